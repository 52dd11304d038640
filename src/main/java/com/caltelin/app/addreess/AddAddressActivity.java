/*
 * Collects a delivery address in a form, sends it to the server, then geocodes it to a latitude
 * and longitude and opens the next screen. onCreate requests the city list with the stored device
 * id. A successful city fetch fills the city spinner, and picking a city requests that city's
 * areas, which fill the area spinner. Saving checks the form, writes the address parts to shared
 * preferences and calls the create or update API. On a successful save those stored parts are
 * joined into one string and geocoded on a worker thread, and the coordinates go to a pharmacy
 * screen chosen from the intent extras.
 */
package com.caltelin.app.addreess;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caltelin.app.R;
import com.caltelin.app.addreess.model.response.core.AddressModel;
import com.caltelin.app.addreess.viewInterfaces.SaveDeliveryAddressView;
import com.caltelin.app.preferedLocation.model.response.core.AreaName;
import com.caltelin.app.preferedLocation.model.response.core.CityName;
import com.caltelin.app.preferedLocation.viewInterfaces.AreaListView;
import com.caltelin.app.preferedLocation.viewInterfaces.CityListView;
import com.caltelin.app.searchPharamacy.PharmacyListActivity;
import com.caltelin.app.selectPharmacyModule.SelectPharmacyActivity;
import com.caltelin.app.servers.apiCall.CallAreaListtApi;
import com.caltelin.app.servers.apiCall.CallGetCityListApi;
import com.caltelin.app.servers.apiCall.CallSaveDeliveryAddressApi;
import com.caltelin.app.servers.apiCall.CallUpdateDeliveryAddressApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener, CityListView, AreaListView, SaveDeliveryAddressView {

    private TextView tvTitle;
    /**
     * Tapping this view routes through onClick to saveAddress.
     */
    private MaterialBadgeTextView tvSaveAddress;
    /**
     * Created by the first showProgress call and reused after that; null until the first save
     * attempt.
     */
    private Dialog pdProgress;
    /**
     * Shows the delivery window for Home or Work and is hidden for Other.
     */
    private TextView tvDeliveryDayTime;
    private RadioGroup rgAddressType;
    /**
     * Set to Home, Work or Other by the radio listener in setViews; null until a button is first
     * checked.
     */
    private String addressType;
    /**
     * Keeps the last Home or Work window; choosing Other leaves the earlier value in place.
     */
    private String addressTypeDayTime;
    private EditText etPatientName, etBuildingName, etStreetName, etLandMark, etPincode, etMobileNumber;
    private Spinner spnSelectCity, spnSelectArea;
    /**
     * Replaced by the server list on each city fetch; spinner position p maps to element p - 1
     * because the placeholder takes position 0.
     */
    private List<CityName> cityNameList;
    private List<AreaName> areaNameList;
    /**
     * selectedCityId and selectedAreaId are passed to the save or update call and stay null until
     * a spinner item past the placeholder is chosen.
     */
    private String selectedCityId, selectedAreaId, selectedCity, selectedArea;
    /**
     * Read from intent extras in onCreate and compared in getLatLngFromAddress to pick the screen
     * that follows geocoding; each is null when its extra is absent.
     */
    private String sourceActivityName;
    private String sourceFragmentName;
    /**
     * These start empty rather than null, so they can be stored and joined into the geocoding
     * string before any pick; an empty name leaves an empty part between two commas.
     */
    private String selectedCityName = "";
    private String selectedAreaName = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_activity_layout);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The lists start empty so the label builders can loop over them before any fetch replaces
        // them.
        cityNameList = new ArrayList<>();
        areaNameList = new ArrayList<>();


        // Hides the toolbar's own title and shows the up arrow, which onOptionsItemSelected turns
        // into finish.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The two source names come from extras whose keys are those literal strings.
        if (getIntent() != null) {
            sourceActivityName = getIntent().getStringExtra("MedicineInfoActivity");
            sourceFragmentName = getIntent().getStringExtra("HomeFragment");
            AddressModel addressModel = (AddressModel) getIntent().getSerializableExtra("addressModel");
        }

        // initViews must run first, because initActions attaches a listener to a view that
        // initViews looks up.
        initViews();
        initActions();

        // The city list is requested only when a device id is stored; without one the city spinner
        // gets no adapter and no city can be picked.
        if (!AppConstants.sharedpreferences.getString("device_id", "").equalsIgnoreCase(""))
            CallGetCityListApi.handleGetCityListRequest(AppConstants.sharedpreferences.getString("device_id", ""), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The radio listener is attached on every resume; setting it again replaces the earlier
        // listener.
        setViews();

    }

    private void setViews() {

        rgAddressType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The buttons are checked in the order Home, Work, Other, and inside a RadioGroup
                // only one can be checked at a time.
                RadioButton rbHome = group.findViewById(R.id.rbHome);
                RadioButton rbWork = group.findViewById(R.id.rbWork);
                RadioButton rbOther = group.findViewById(R.id.rbOther);

                if (rbHome.isChecked()) {
                    tvDeliveryDayTime.setVisibility(View.VISIBLE);
                    addressType = "Home";
                    addressTypeDayTime = "Deliver 9am, all days";
                    tvDeliveryDayTime.setText(addressTypeDayTime);
                } else if (rbWork.isChecked()) {
                    tvDeliveryDayTime.setVisibility(View.VISIBLE);
                    addressType = "Work";
                    addressTypeDayTime = "Deliver 10am - 5pm, Monday to Friday";
                    tvDeliveryDayTime.setText(addressTypeDayTime);
                } else if (rbOther.isChecked()) {
                    // Hiding the text does not clear addressTypeDayTime, so the earlier window
                    // stays in that field.
                    tvDeliveryDayTime.setVisibility(View.GONE);
                    addressType = "Other";
                }

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow just closes this screen without saving.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Every form view is bound here, before any listener or API callback reads it.
     */
    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvSaveAddress = findViewById(R.id.tvSaveAddress);
        tvDeliveryDayTime = findViewById(R.id.tvDeliveryDayTime);
        rgAddressType = findViewById(R.id.rgAddressType);
        etPatientName = findViewById(R.id.etPatientName);
        etBuildingName = findViewById(R.id.etBuildingName);
        etStreetName = findViewById(R.id.etStreetName);
        etLandMark = findViewById(R.id.etLandMark);
        etPincode = findViewById(R.id.etPincode);
        etMobileNumber = findViewById(R.id.etMobileNumber);
        spnSelectArea = findViewById(R.id.spnSelectArea);
        spnSelectCity = findViewById(R.id.spnSelectCity);
    }

    private void initActions() {
        // Only the save view gets a click listener, so onClick sees only that id.
        tvSaveAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tvSaveAddress:
                saveAddress();
                break;
        }
    }

    /**
     * Checks the fields in form order and shows a toast for the first empty one. A field holding
     * only spaces counts as empty, as it would be sent trimmed to empty.
     */
    private void saveAddress() {

        if (etPatientName.getText().toString().trim().equalsIgnoreCase(""))
            Toast.makeText(this, "Please enter name", Toast.LENGTH_SHORT).show();
        else if (etBuildingName.getText().toString().trim().equalsIgnoreCase(""))
            Toast.makeText(this, "Please enter Flat/ House No/ Floor/ Building", Toast.LENGTH_SHORT).show();
        else if (etStreetName.getText().toString().trim().equalsIgnoreCase(""))
            Toast.makeText(this, "Please enter Street Name", Toast.LENGTH_SHORT).show();
        else if (etLandMark.getText().toString().trim().equalsIgnoreCase(""))
            Toast.makeText(this, "Please enter Landmark", Toast.LENGTH_SHORT).show();
        else if (etPincode.getText().toString().trim().equalsIgnoreCase(""))
            Toast.makeText(this, "Please enter Pincode", Toast.LENGTH_SHORT).show();
        else if (etMobileNumber.getText().toString().trim().equalsIgnoreCase(""))
            Toast.makeText(this, "Please enter Mobile Number", Toast.LENGTH_SHORT).show();
        else {

            // The progress dialog stays up until onSaveDeliveryAddressSuccess or
            // onSaveDeliveryAddressFailure hides it and lifts the touch block.
            showProgress();

            // The parts are written before the request so onSaveDeliveryAddressSuccess can rebuild
            // the address from preferences; apply writes to disk in the background, but the values
            // can be read back from memory at once.
            AppConstants.editor.putString("house_name", etBuildingName.getText().toString().trim());
            AppConstants.editor.putString("street_name", etStreetName.getText().toString().trim());
            AppConstants.editor.putString("landmark", etLandMark.getText().toString().trim());
            AppConstants.editor.putString("city_name", selectedCityName);
            AppConstants.editor.putString("area_name", selectedAreaName);
            AppConstants.editor.putString("pincode", etPincode.getText().toString().trim());
            AppConstants.editor.apply();

            // The isAddressUpdate flag decides between update and create. It is not set anywhere
            // in this class. The chosen city and area ids fill the cityId and areaId fields.
            if (AppConstants.sharedpreferences.getBoolean("isAddressUpdate", false))
                CallUpdateDeliveryAddressApi.handleUpdateDeliveryAddressRequest(AppConstants.sharedpreferences.getString("device_id", ""),
                        etPatientName.getText().toString().trim(), selectedCityId, selectedAreaId,
                        etBuildingName.getText().toString().trim(), etStreetName.getText().toString().trim(), etLandMark.getText().toString().trim(),
                        etPincode.getText().toString().trim(), etMobileNumber.getText().toString().trim(), this);
            else
                CallSaveDeliveryAddressApi.handleSaveDeliveryAddressRequest(AppConstants.sharedpreferences.getString("device_id", ""),
                        etPatientName.getText().toString().trim(), selectedCityId, selectedAreaId,
                        etBuildingName.getText().toString().trim(), etStreetName.getText().toString().trim(), etLandMark.getText().toString().trim(),
                        etPincode.getText().toString().trim(), etMobileNumber.getText().toString().trim(), this);


        }


    }


    /**
     * Serialises the given list with Gson under added_address, replacing any earlier value;
     * AddressOperationActivity.loadCustomerAddressList reads the same key back.
     */
    public void saveCustomerAddress(final Context context, final List currentAddressList) {
        AppConstants.editor.putString("added_address", new Gson().toJson(currentAddressList));
        AppConstants.editor.apply();
    }

    @Override
    public void onSaveDeliveryAddressSuccess(String message) {
        hideProgress();
        // Joins house, street, area, pincode, landmark and city with commas, for example "12,Main
        // St,,400001,Near Park,City A" when no area was picked.
        final String finalAddress = AppConstants.sharedpreferences.getString("house_name", "") + "," +
                AppConstants.sharedpreferences.getString("street_name", "") + "," +
                AppConstants.sharedpreferences.getString("area_name", "") + "," +
                AppConstants.sharedpreferences.getString("pincode", "") + "," +
                AppConstants.sharedpreferences.getString("landmark", "") + "," +
                AppConstants.sharedpreferences.getString("city_name", "");

        // Geocoder.getFromLocationName is a blocking call, so it runs on a worker thread;
        // getLatLngFromAddress hands its outcome back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getLatLngFromAddress(finalAddress, AddAddressActivity.this);
            }
        }).start();


    }

    @Override
    public void onSaveDeliveryAddressFailure(String message) {
        // A failed save only hides the progress, so the form keeps its values for another try.
        hideProgress();
    }


    public void showProgress() {

        // The dialog is created once and reused. The touch-blocking flag is set on every show.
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
     * Clears the touch block only when the dialog was showing, so a call before any show, or a
     * second call, does nothing.
     */
    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();

            Objects.requireNonNull(this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }


    @Override
    public void onFetchCityListSuccess(final List<CityName> cityNameList) {
        // The field is replaced before populateCityList, which builds its labels from the field.
        this.cityNameList = cityNameList;
        populateCityList();

        // The listener is set after the adapter; a Spinner reports its starting position 0 once
        // laid out, and the position guard ignores that call.
        spnSelectCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the "Select City" placeholder
                if (position > 0) {
                    // With cities [A, B], position 2 maps to index 1, city B.
                    selectedCityId = cityNameList.get(position - 1).getCityId();
                    selectedCityName = cityNameList.get(position - 1).getCityName();
                    // An area of the previous city does not belong to this one.
                    selectedAreaId = null;
                    selectedAreaName = "";

                    // A city id of "0" sends no area request, so the area spinner keeps whatever
                    // it showed before.
                    if (!selectedCityId.equalsIgnoreCase("0"))
                        CallAreaListtApi.handleAreaListApiRequest(AppConstants.sharedpreferences.getString("device_id", ""), selectedCityId, AddAddressActivity.this);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * A failed city fetch leaves the spinner as it was; no progress dialog is open for this
     * request.
     */
    @Override
    public void onFetchCityListFailure(String message) {

    }

    /**
     * Label i + 1 is city i because of the placeholder at 0; an empty city list yields only the
     * placeholder.
     */
    private List<String> getCityName() {
        List<String> listCityName = new ArrayList<>();
        listCityName.add(0, "Select City");
        for (int i = 0; i < cityNameList.size(); i++) {
            listCityName.add(cityNameList.get(i).getCityName());
        }

        return listCityName;
    }

    private void populateCityList() {

        // The adapter gets its own copy of the labels.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<>(getCityName()));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSelectCity.setAdapter(adapter);

    }

    /**
     * Each area fetch sets a new adapter, so the area spinner goes back to the placeholder.
     */
    @Override
    public void onFetchAreaListSuccess(final List<AreaName> areaNameList) {
        this.areaNameList = areaNameList;
        pupulateAreaNameList();
        // The listener reads the areaNameList parameter it was created with, which is the list
        // just shown, so picks line up with the labels.
        spnSelectArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // position 0 is the "Select Area" placeholder
                if (position > 0) {
                    // Uses the same offset of one as the city spinner. Picking a city clears the
                    // area, until a new area is picked.
                    selectedAreaId = areaNameList.get(position - 1).getAreaId();
                    selectedAreaName = areaNameList.get(position - 1).getAreaName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    public void onFetchAreaListFailure(String message) {

    }

    /**
     * Label i + 1 is area i; an empty area list yields only the "Select Area" label.
     */
    private List<String> getAreaName() {
        List<String> listAreaName = new ArrayList<>();
        listAreaName.add(0, "Select Area");

        for (int i = 0; i < areaNameList.size(); i++) {
            listAreaName.add(areaNameList.get(i).getAreaName());
        }

        return listAreaName;
    }

    private void pupulateAreaNameList() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<>(getAreaName()));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSelectArea.setAdapter(adapter);
    }


    /**
     * Runs on the worker thread started by onSaveDeliveryAddressSuccess, and every UI change is
     * posted with runOnUiThread. On a match it stores isDeliveryAddressSaved and the coordinates,
     * opens the next screen with the coordinates as extras and finishes.
     */
    public void getLatLngFromAddress(String address, Context context) {
        // The default locale is used when the geocoder matches the address string.
        Geocoder coder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses;


        try {
            // Only the first match is requested. An empty or null result, like an I/O failure, shows
            // a toast and leaves the screen open. The outcome is handled on the UI thread.
            addresses = coder.getFromLocationName(address, 1);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (addresses == null || addresses.size() <= 0) {
                        Toast.makeText(AddAddressActivity.this, "Please add a correct location.", Toast.LENGTH_SHORT).show();
                    } else {
                        Address location = addresses.get(0);

                        // A null first entry does nothing: no toast, no stored coordinates, and
                        // the screen stays open.
                        if (location != null) {


                            // The pharmacy list opens when the extra read under the key
                            // MedicineInfoActivity equals MedicineInformationActivity, ignoring
                            // case. Otherwise a HomeFragment extra equal to HomeFragment opens the
                            // select-pharmacy screen, and with neither the screen closes without
                            // storing coordinates.
                            if (sourceActivityName != null && sourceActivityName.equalsIgnoreCase("MedicineInformationActivity")) {
                                AppConstants.editor.putBoolean("isDeliveryAddressSaved", true);
                                AppConstants.editor.putString("latitude", String.valueOf(location.getLatitude()));
                                AppConstants.editor.putString("longitude", String.valueOf(location.getLongitude()));
                                AppConstants.editor.apply();

                                Intent intent = new Intent(AddAddressActivity.this, PharmacyListActivity.class);
                                // Coordinates are written as decimal strings from String.valueOf,
                                // for example "12.9716", both to preferences and to the intent.
                                intent.putExtra("latitude", String.valueOf(location.getLatitude()));
                                intent.putExtra("longitude", String.valueOf(location.getLongitude()));
                                startActivity(intent);
                                finish();
                            } else if (sourceFragmentName != null && sourceFragmentName.equalsIgnoreCase("HomeFragment")) {

                                AppConstants.editor.putBoolean("isDeliveryAddressSaved", true);
                                AppConstants.editor.putString("latitude", String.valueOf(location.getLatitude()));
                                AppConstants.editor.putString("longitude", String.valueOf(location.getLongitude()));
                                AppConstants.editor.apply();

                                Intent intent = new Intent(AddAddressActivity.this, SelectPharmacyActivity.class);
                                intent.putExtra("latitude", String.valueOf(location.getLatitude()));
                                intent.putExtra("longitude", String.valueOf(location.getLongitude()));
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }


                        }
                    }
                }
            });
        } catch (IOException ex) {
            // An I/O failure (for example, no network for the geocoder backend) shows this toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AddAddressActivity.this, "Please add a correct location.", Toast.LENGTH_SHORT).show();
                }
            });
            Log.e("Jordan", "Unable to connect to Geocoder", ex);
        }
    }

    /**
     * Reads the address string from the message bundle when what is 1; messages with other codes
     * fall through the switch untouched.
     */
    class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            switch (message.what) {

                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    break;

            }
        }
    }


}
