/*
 * Lets the user pick a city, then an area, from server-supplied lists and saves that choice for
 * the device. onCreate fetches cities when a device id is stored, and the city callback fills the
 * first spinner. Each real city pick triggers an area fetch, whose callback fills the second
 * spinner. Both lists are cached as JSON, and each picked id is written to shared preferences at
 * once. Pressing save sends the chosen ids through an update or a save request, depending on a
 * stored flag. Success records the location, sets that flag and moves to the bottom-navigation
 * screen.
 */
package com.caltelin.app.preferedLocation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.caltelin.app.R;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.preferedLocation.model.response.core.AreaName;
import com.caltelin.app.preferedLocation.model.response.core.CityName;
import com.caltelin.app.preferedLocation.model.response.core.CustomerArea;
import com.caltelin.app.preferedLocation.viewInterfaces.AreaListView;
import com.caltelin.app.preferedLocation.viewInterfaces.CityListView;
import com.caltelin.app.preferedLocation.viewInterfaces.SaveAreaView;
import com.caltelin.app.servers.apiCall.CallAreaListtApi;
import com.caltelin.app.servers.apiCall.CallGetCityListApi;
import com.caltelin.app.servers.apiCall.CallSaveCustomerAreaApi;
import com.caltelin.app.servers.apiCall.CallUpdateCustomerAreaApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddLocationActivity extends AppCompatActivity implements View.OnClickListener, CityListView, AreaListView, SaveAreaView {

    private Spinner spnSelectArea;
    private Spinner spnSelectCity;
    private MaterialBadgeTextView tvSaveLocation;
    /**
     * Kept so spinner positions can be mapped back to ids; each successful fetch replaces it.
     */
    private List<CityName> cityNameList;
    private List<AreaName> areaNameList;

    private String selectedCity;
    private String selectedArea;

    /**
     * Both ids stay null until the user picks a real entry in the matching spinner; picking a
     * city clears the area id.
     */
    private String selectedCityId;
    private String selectedAreaId;

    private Dialog pdProgress;
    /**
     * The names are held only to build the display string stored after a successful save.
     */
    private String selectedCityName;
    private String selectedAreaName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_location_activity_layout);

        initViews();
        initActions();
        // Without a stored device id no request is made, and the city spinner stays empty.
        if (!AppConstants.sharedpreferences.getString("device_id", "").equalsIgnoreCase("")) {
            showProgress();
            CallGetCityListApi.handleGetCityListRequest(AppConstants.sharedpreferences.getString("device_id", ""), this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setViews();
    }

    private void setViews() {
    }

    private void initViews() {
        spnSelectArea = findViewById(R.id.spnSelectArea);
        spnSelectCity = findViewById(R.id.spnSelectCity);
        tvSaveLocation = findViewById(R.id.tvSaveLocation);
    }

    private void initActions() {
        tvSaveLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSaveLocation:
                saveLocation();
                break;

        }
    }

    /**
     * Requires a picked city and area; without them nothing is sent and a toast asks for them.
     */
    private void saveLocation() {
        try {
            // An id of "0" on either side also blocks the request.
            if (selectedCityId != null && selectedAreaId != null && !selectedCityId.equalsIgnoreCase("0") && !selectedAreaId.equalsIgnoreCase("0")) {
                showProgress();
                // The stored flag chooses the endpoint: false selects save, and onSaveAreaSuccess
                // sets it true so later saves use update. Both calls send the device id, both
                // chosen ids and the stored fcm_key, and report back to this activity as
                // SaveAreaView.
                if (AppConstants.sharedpreferences.getBoolean("is_user_locate", false)) {
                    CallUpdateCustomerAreaApi.handleUpdateCustomerAreaRequest(AppConstants.sharedpreferences.getString("device_id", ""),
                            selectedCityId, selectedAreaId, AppConstants.sharedpreferences.getString("fcm_key", ""), this);
                } else {
                    CallSaveCustomerAreaApi.handleSaveCustomerAreaRequest(AppConstants.sharedpreferences.getString("device_id", ""),
                            selectedCityId, selectedAreaId, AppConstants.sharedpreferences.getString("fcm_key", ""), this
                    );

                }

            } else {
                Toast.makeText(this, "Please select a city and an area", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFetchCityListSuccess(final List<CityName> cityNameList) {
        hideProgress();
        this.cityNameList = cityNameList;
        // The list is cached before the spinner is filled, so the cache keeps the server's order,
        // which the spinner labels also follow.
        saveCityList(this, cityNameList);
        populateCityList();
        // Setting a new listener replaces any earlier one; the anonymous class reads the
        // callback's list parameter, not the field.
        spnSelectCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the "Select City" placeholder added by getCityName, so real
                // entries are shifted by one: position 3 maps to cityNameList index 2.
                if (position > 0) {
                    selectedCityId = cityNameList.get(position - 1).getCityId();
                    // The id is persisted as soon as it is picked, before the user presses save.
                    AppConstants.editor.putString("selectedCityId", selectedCityId);
                    AppConstants.editor.apply();
                    selectedCityName = cityNameList.get(position - 1).getCityName();
                    // An area of the previous city does not belong to this one.
                    selectedAreaId = null;
                    if (!selectedCityId.equalsIgnoreCase("0")) {
                        // The area request shows no progress dialog; its result arrives in
                        // onFetchAreaListSuccess.
                        CallAreaListtApi.handleAreaListApiRequest(AppConstants.sharedpreferences.getString("device_id", ""), selectedCityId, AddLocationActivity.this);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds the spinner labels with the placeholder at index 0, followed by the city names in
     * list order, so two cities give three labels.
     */
    private List<String> getCityName() {
        List<String> list = new ArrayList<>();
        list.add(0, "Select City");
        for (int count = 0; count < cityNameList.size(); count++) {
            list.add(cityNameList.get(count).getCityName());
        }

        return list;
    }


    private void populateCityList() {
        List<String> list = new ArrayList<>(getCityName());
        // A fresh adapter is built on each fetch, so the spinner always shows the latest list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSelectCity.setAdapter(dataAdapter);
    }

    @Override
    public void onFetchCityListFailure(String errorMessage) {
        hideProgress();
    }

    @Override
    public void onFetchAreaListSuccess(final List<AreaName> areaNameList) {
        // Each area response overwrites the previous list, so position lookups always use the most
        // recent response.
        this.areaNameList = areaNameList;
        saveAreaList(this, areaNameList);
        pupulateAreaNameList();
        spnSelectArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Same placeholder offset as the city spinner: position 1 maps to areaNameList
                // index 0.
                if (position > 0) {
                    selectedAreaId = areaNameList.get(position - 1).getAreaId();
                    AppConstants.editor.putString("selectedAreaId", selectedAreaId);
                    AppConstants.editor.apply();
                    selectedAreaName = areaNameList.get(position - 1).getAreaName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Mirrors getCityName, with a "Select Area" placeholder at index 0.
     */
    private List<String> getAreaName() {
        List<String> list = new ArrayList<>();
        list.add(0, "Select Area");
        for (int count = 0; count < areaNameList.size(); count++) {
            list.add(areaNameList.get(count).getAreaName());
        }

        return list;
    }

    private void pupulateAreaNameList() {
        List<String> list = new ArrayList<>(getAreaName());
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSelectArea.setAdapter(dataAdapter);
    }

    @Override
    public void onFetchAreaListFailure(String errorMessage) {

    }

    @Override
    public void onSaveAreaSuccess(CustomerArea customerArea) {
        hideProgress();
        Toast.makeText(this, "Location saved!", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, BottomNavigationActivity.class);
        // Setting this flag makes the next saveLocation call take the update path.
        AppConstants.editor.putBoolean("is_user_locate", true);
        // Stores the display text as the city name, a comma and a space, then the area name, so
        // names "X" and "Y" give "X, Y".
        AppConstants.editor.putString("user_location_selected", selectedCityName + ", " + selectedAreaName);
        AppConstants.editor.apply();
        startActivity(intent);
        // finish removes this screen, so going back from the bottom-navigation screen does not
        // return here.
        finish();
    }

    @Override
    public void onSaveAreaFailure(String errorMessage) {
        // Failure only clears the progress dialog; the picks stay in the spinners, so save can be
        // pressed again.
        hideProgress();
    }

    /**
     * Only the first call builds the dialog; every call sets the not-touchable flag.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this);
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            Objects.requireNonNull(this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }
    }

    /**
     * Serialises the whole list with Gson into one preference string under "save_city_lit",
     * replacing any earlier value.
     */
    public void saveCityList(Context context, List<CityName> cityNameList) {
        Gson gson = new Gson();
        String json = gson.toJson(cityNameList);
        AppConstants.editor.putString("save_city_lit", json);
        AppConstants.editor.apply();
    }

    /**
     * Stores the list under "save_area_lits", so each area fetch overwrites the areas cached for
     * the previous city.
     */
    public void saveAreaList(Context context, List<AreaName> areaNameList) {
        Gson gson = new Gson();
        String json = gson.toJson(areaNameList);
        AppConstants.editor.putString("save_area_lits", json);
        AppConstants.editor.apply();
    }

}
