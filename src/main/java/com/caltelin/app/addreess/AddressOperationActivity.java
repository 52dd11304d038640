/*
 * Lists the device's saved delivery addresses and sends the chosen one, together with a
 * prescription and pharmacy, to the server before opening payment. onCreate takes the
 * prescription, pharmacy and device ids from an AddPharmacyModel extra or, without that extra,
 * from shared preferences. onResume then fetches the address list, which is stored as JSON under
 * added_address, read back and shown through AddressAdapter; its row callbacks set
 * deliveryAddressId. Tapping the preference button sends the ids when the adapter reports a
 * selection, and a successful reply opens PaymentActivity with the returned model.
 */
package com.caltelin.app.addreess;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.caltelin.app.R;
import com.caltelin.app.addreess.adapters.AddressAdapter;
import com.caltelin.app.addreess.addDeliveryAddress.model.response.core.AddDeliveryAddressModel;
import com.caltelin.app.addreess.addDeliveryAddress.viewInterfaces.AddDeliveryAddressView;
import com.caltelin.app.addreess.model.response.core.AddressModel;
import com.caltelin.app.addreess.viewInterfaces.GetDeliveryAddressView;
import com.caltelin.app.paymentMethod.PaymentActivity;
import com.caltelin.app.searchPharamacy.addPharmacy.model.response.core.AddPharmacyModel;
import com.caltelin.app.servers.apiCall.CallAddDeliveryAddessApi;
import com.caltelin.app.servers.apiCall.CallGetDeliveryAddressApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddressOperationActivity extends AppCompatActivity implements View.OnClickListener, AddressAdapter.AddressAdapterListner, GetDeliveryAddressView, AddDeliveryAddressView {


    private TextView tvTitle;
    /**
     * Static, so it holds the view of whichever instance ran initViews last.
     */
    public static MaterialBadgeTextView tvSelectDeliveryPrefrence;
    private TextView tvAddNewAddress;
    /**
     * Drops the first three characters of the id from the model or preferences, so "ABC123"
     * becomes "123"; stays null if that step throws.
     */
    private String prescriptionId;
    /**
     * From the model the first two characters are dropped; from preferences the stored value is
     * used whole.
     */
    private String pharmacyId;
    /**
     * Set only by onRowClicked and null until a row is tapped.
     */
    private String deliveryAddressId;
    private String deviceId;
    /**
     * Replaced on each successful fetch by the copy read back from preferences.
     */
    private List<AddressModel> addressModelList;
    private Dialog pdProgress;
    private RecyclerView rvAddressList;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_operarion_activity_layout);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        }

        if (getIntent() != null) {

            try

            {
                AddPharmacyModel addPharmacyModel = (AddPharmacyModel) getIntent().getSerializableExtra("addPharmacy");

                // The fields are still null when onCreate runs, so each test comes down to whether
                // the extra is absent: absent reads preferences, present reads the model.
                if ((prescriptionId == null || prescriptionId.equalsIgnoreCase("")) && addPharmacyModel == null)
                    prescriptionId = AppConstants.sharedpreferences.getString("prescription_id", "").substring(3);
                else
                    prescriptionId = addPharmacyModel.getPrescriptionId().substring(3);


                if ((pharmacyId == null || pharmacyId.equalsIgnoreCase("")) && addPharmacyModel == null)
                    pharmacyId = AppConstants.sharedpreferences.getString("pharmacy_id", "");
                else
                    pharmacyId = Objects.requireNonNull(addPharmacyModel).getPharmacyId().substring(2);


                if ((deviceId == null || deviceId.equalsIgnoreCase("")) && addPharmacyModel == null)
                    deviceId = AppConstants.sharedpreferences.getString("device_id", "");
                else
                    deviceId = Objects.requireNonNull(addPharmacyModel).getDeviceId();


            } catch (Exception exp)

            {
                // Any failure here, such as a stored id shorter than three characters, is printed
                // and leaves the later ids unset, and onCreate goes on to set up the views.
                exp.printStackTrace();
            }


        }

        // setViews runs after initViews and builds the list that onGetDeliveryAddressListSuccess
        // later fills.
        initViews();
        initActions();
        setViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so an address added or edited in AddAddressActivity is listed
        // on coming back.
        showProgress();
        CallGetDeliveryAddressApi.handleGetDeliveryAddressListRequest(AppConstants.sharedpreferences.getString("device_id", ""), this);
    }

    private void setViews() {

        // A vertical linear list with divider lines; the adapter is set only once addresses
        // arrive.
        rvAddressList = findViewById(R.id.rvAddressList);
        rvAddressList.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAddressList.setLayoutManager(layoutManager);
        rvAddressList.setItemAnimator(new DefaultItemAnimator());
        rvAddressList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void initViews() {
        addressModelList = new ArrayList<>();
        tvTitle = findViewById(R.id.tvTitle);
        tvSelectDeliveryPrefrence = findViewById(R.id.tvSelectDeliveryPrefrence);
        tvAddNewAddress = findViewById(R.id.tvAddNewAddress);
    }

    private void initActions() {
        tvAddNewAddress.setOnClickListener(this);
        tvSelectDeliveryPrefrence.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tvAddNewAddress:
                // Opened with no extras, AddAddressActivity just finishes after a successful
                // geocode, and onResume here then fetches the list again.
                Intent intent = new Intent(this, AddAddressActivity.class);
                startActivity(intent);

                break;
            case R.id.tvSelectDeliveryPrefrence:
                // AddressAdapter.isAddressSelected is a static flag on the adapter; when it is
                // true, the three ids and the tapped address id are sent.
                if (AddressAdapter.isAddressSelected) {

                    showProgress();

                    CallAddDeliveryAddessApi.handleAddDeliveryAddessRequest(deviceId, prescriptionId,
                            pharmacyId, deliveryAddressId, AddressOperationActivity.this);
                } else {
                    Toast.makeText(this, "Please Select a delivery address", Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }

    @Override
    public void onRowClicked(final int position) {
        // Indexes the same list as the adapter, so a deleted row shifts both alike.
        deliveryAddressId = addressModelList.get(position).getDeliveryAddressId();
    }

    @Override
    public void onEditAddressClcked(final int position) {
        // The tapped model is passed under the addressModel extra.
        AddressModel addressModel = addressModelList.get(position);
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra("addressModel", addressModel);
        startActivity(intent);
    }

    @Override
    public void onDeleteAddressClicked(final int position) {

    }

    @Override
    public void onAddressSelect(final int position) {

    }

    @Override
    public void onRowLongClicked(final int position) {

    }


    /**
     * Returns a new empty list when nothing is stored; otherwise Gson rebuilds AddressModel
     * objects through the TypeToken, which keeps the element type that a raw List would lose.
     */
    public static List<AddressModel> loadCustomerAddressList() {
        final Gson gson = new Gson();
        final String json = AppConstants.sharedpreferences.getString("added_address", "");
        final List<AddressModel> customerAddressList;

        if (json.isEmpty()) {
            customerAddressList = new ArrayList<>();
        } else {
            final Type type = new TypeToken<List<AddressModel>>() {
            }.getType();
            customerAddressList = gson.fromJson(json, type);


        }

        return customerAddressList;
    }


    @Override
    public void onGetDeliveryAddressListSuccess(final List<AddressModel> addressModelList) {
        hideProgress();
        this.addressModelList = addressModelList;
        // The list is written to preferences and read back, so the adapter and the row taps share
        // a fresh deserialised copy instead of the API list itself.
        saveCustomerAddress(this, this.addressModelList);
        this.addressModelList = loadCustomerAddressList();
        AddressAdapter adapter = new AddressAdapter(AddressOperationActivity.this, this.addressModelList, this);
        rvAddressList.setAdapter(adapter);
    }

    @Override
    public void onGetDeliveryAddressListFailure(final String message) {
        hideProgress();
    }


    public void saveCustomerAddress(final Context context, final List currentAddressList) {
        AppConstants.editor.putString("added_address", new Gson().toJson(currentAddressList));
        AppConstants.editor.apply();
    }

    @Override
    public void onddDeliveryAddressSuccess(final AddDeliveryAddressModel addDeliveryAddressModel) {
        hideProgress();
        // Payment opens on top, and this screen stays in the back stack.
        Intent intent = new Intent(AddressOperationActivity.this, PaymentActivity.class);
        intent.putExtra("addDeliveryAddress", addDeliveryAddressModel);
        startActivity(intent);
    }


    @Override
    public void onddDeliveryAddressFailure(final String message) {
        hideProgress();
    }


    /**
     * Reuses one dialog and sets FLAG_NOT_TOUCHABLE on the window with each show; hideProgress
     * clears it.
     */
    public void showProgress() {

        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this);
            pdProgress.show();
            // block touches while the progress dialog is shown
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Clears the touch block only when the dialog was showing, so extra calls do nothing.
     */
    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();

            Objects.requireNonNull(this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
