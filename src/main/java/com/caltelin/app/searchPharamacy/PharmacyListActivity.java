/*
 * Shows a list of pharmacies for a location and lets the user start an order with one of them. On
 * creation it takes latitude and longitude from the intent extras, falling back to values stored
 * in shared preferences, then requests the list while a progress dialog is showing. The success
 * callback keeps the list and gives it to an adapter, whose row buttons call back here by
 * position. Placing an order sends the prescription id and pharmacy id to the add-pharmacy call,
 * and its success opens the address screen with the returned model. Both requests share one
 * progress dialog.
 */
package com.caltelin.app.searchPharamacy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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

import com.caltelin.app.R;
import com.caltelin.app.addreess.AddressOperationActivity;
import com.caltelin.app.pharmacyDetail.PharmacyDetailsActivity;
import com.caltelin.app.searchPharamacy.adapters.PharmacyListAdapter;
import com.caltelin.app.searchPharamacy.addPharmacy.model.response.core.AddPharmacyModel;
import com.caltelin.app.searchPharamacy.addPharmacy.viewInterfaces.AddPharmacyView;
import com.caltelin.app.searchPharamacy.model.response.core.PharmacyModel;
import com.caltelin.app.searchPharamacy.viewInterfaces.PharmacyListView;
import com.caltelin.app.servers.apiCall.CallAddPharmacyApi;
import com.caltelin.app.servers.apiCall.CallPharmacyListApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;

import java.util.List;

public class PharmacyListActivity extends AppCompatActivity implements PharmacyListAdapter.PharmacyListAdapterListner,
        PharmacyListView, AddPharmacyView {

    private TextView tvTitle;
    private TextView tvPharmacyNote;
    private TextView tvNoParmacy;
    /**
     * Stays null until onPharmacyListSuccess. Position-based row callbacks index into it, and they
     * can only arrive once an adapter built from this same list is attached.
     */
    private List<PharmacyModel> pharmacyModelList;
    private RecyclerView rvPharmacyList;
    /**
     * Created on the first showProgress call and reused by every later request.
     */
    private Dialog pdProgress;
    /**
     * Coordinates are sent to the list request as strings. Each is "" when neither the intent nor
     * the preferences hold a value.
     */
    private String longitude;
    private String latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_list_activity_layout);
        Toolbar parmacyToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(parmacyToolbar);
        if (getSupportActionBar() != null) {
            // Get a support ActionBar corresponding to this toolbar
            ActionBar ab = getSupportActionBar();
            // Enable the Up button
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // initViews must run before setViews, because setViews writes to tvPharmacyNote.
        initViews();
        initActions();
        if (getIntent() != null) {
            latitude = getIntent().getStringExtra("latitude");
            longitude = getIntent().getStringExtra("longitude");

            // When the extra is absent, the stored preference is used. Otherwise the else branch
            // reads the same extra again, so the value stays the same.
            if (latitude == null) {
                latitude = AppConstants.sharedpreferences.getString("latitude", "");
            }else{
                latitude = getIntent().getStringExtra("latitude");
            }

            if (longitude == null) {
                longitude = AppConstants.sharedpreferences.getString("longitude", "");
            }else{
                longitude = getIntent().getStringExtra("longitude");
            }

        }
        // Runs last because it fires the list request with the coordinates resolved above.
        setViews();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setViews() {
        rvPharmacyList = findViewById(R.id.rvPharmacyList);
        rvPharmacyList.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvPharmacyList.setLayoutManager(mLayoutManager);
        rvPharmacyList.setItemAnimator(new DefaultItemAnimator());
        rvPharmacyList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        if (AppConstants.sharedpreferences.getBoolean("isAddressUpdate", false)) {
            tvPharmacyNote.setText("Showing all Pharmacy as per last search");
        }
        // Shown before the request. Both the success and failure callbacks hide it.
        showProgress();
        // Sends the stored device id, the resolved coordinates and a fixed "3" argument. The
        // result comes back through onPharmacyListSuccess or onPharmacyListFailure on this
        // activity.
        CallPharmacyListApi.handlePharmacyListRequest(AppConstants.sharedpreferences.getString("device_id", ""),
               latitude,
               longitude,
               "3",
                this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initActions() {


    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvPharmacyNote = findViewById(R.id.tvPharmacyNote);
        tvNoParmacy = findViewById(R.id.tvNoParmacy);
        rvPharmacyList = findViewById(R.id.rvPharmacyList);

    }

    //Click Listener for row click
    @Override
    public void onRowClicked(int position) {

    }

    //Click Listner for Row Long Click
    @Override
    public void onRowLongClicked(int position) {
    }

    @Override
    public void onPlaceOrderClicked(int position) {
        PharmacyModel pharmacyModel = pharmacyModelList.get(position);
        showProgress();
        // The first three characters of the stored prescription id are dropped. For example, a
        // seven-character value sends its last four; a shorter or missing one sends "".
        String prescriptionId = AppConstants.sharedpreferences.getString("prescription_id", "");
        CallAddPharmacyApi.handleAddPharmacyRequest(AppConstants.sharedpreferences.getString("device_id", ""),
                prescriptionId.substring(Math.min(3, prescriptionId.length())),
                pharmacyModel.getPharmacyId(),
                this);

    }

    @Override
    public void onViewDetailsClicked(int position) {
        // Passing the model as an extra compiles only because PharmacyModel is Serializable.
        PharmacyModel pharmacyModel = pharmacyModelList.get(position);
        Intent go = new Intent(this, PharmacyDetailsActivity.class);
        go.putExtra("pharmacyModel", pharmacyModel);
        startActivity(go);
    }


    @Override
    public void onPharmacyListSuccess(List<PharmacyModel> pharmacyModelList) {
        hideProgress();
        // Keeps the list so later position-based clicks read the same objects the adapter shows.
        this.pharmacyModelList = pharmacyModelList;
        PharmacyListAdapter adapter = new PharmacyListAdapter(this,
                pharmacyModelList, this);
        rvPharmacyList.setAdapter(adapter);
    }

    @Override
    public void onPharmacyListFailure(String message) {
        // On failure the empty-state texts are shown and the list is hidden, so no rows or row
        // callbacks remain visible.
        tvNoParmacy.setVisibility(View.VISIBLE);
        tvPharmacyNote.setVisibility(View.VISIBLE);
        rvPharmacyList.setVisibility(View.GONE);
        hideProgress();
    }


    @Override
    public void onAddPharmacySuccess(AddPharmacyModel addPharmacyModel) {
        hideProgress();
        // The add-pharmacy response is passed on to the address screen, which continues the order.
        Intent go = new Intent(PharmacyListActivity.this, AddressOperationActivity.class);
        go.putExtra("addPharmacy", addPharmacyModel);
        startActivity(go);
    }

    @Override
    public void onAddPharmacyFailure(String message) {
        // The user stays on the list and can pick again.
        hideProgress();
    }



    //--------------------------------- Show Hide Progress ------------------------

    /**
     * method to show progress layout
     */
    public void showProgress() {
        // The first call creates the dialog; every call makes the window ignore touches until
        // hideProgress.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(PharmacyListActivity.this);
            pdProgress.show();
            PharmacyListActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            pdProgress.show();
            PharmacyListActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * method to hide progress layout
     */
    public void hideProgress() {
        // Dismisses and clears the touch flag only when the dialog is showing, so calling this
        // twice, or before any showProgress, does nothing.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            PharmacyListActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
