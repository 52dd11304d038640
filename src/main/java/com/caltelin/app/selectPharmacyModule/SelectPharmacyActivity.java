/*
 * Screen that lists pharmacies near a location and lets the user pick one. onCreate chooses the
 * coordinates from Intent extras, falling back to saved preferences. Every onResume sets up the
 * list and sends a request through CallPharmacyListApi. The results come back through the
 * PharmacyListView callbacks. Success stores the list and attaches a new SelectPharmacyAdapter,
 * whose button callbacks index into that stored list. One button saves the pharmacy id in
 * preferences and opens ordering. The other passes the Serializable model to the detail screen. A
 * progress dialog blocks touches from request start until either callback arrives.
 */
package com.caltelin.app.selectPharmacyModule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.caltelin.app.R;
import com.caltelin.app.orderMedicine.OrderMedicineActivity;
import com.caltelin.app.searchPharamacy.model.response.core.PharmacyModel;
import com.caltelin.app.searchPharamacy.viewInterfaces.PharmacyListView;
import com.caltelin.app.selectPharmacyModule.adapters.SelectPharmacyAdapter;
import com.caltelin.app.selectPharmacyModule.selectPharmacyDetails.SelectPharmacyDetailsActivity;
import com.caltelin.app.servers.apiCall.CallPharmacyListApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;

import java.util.List;
import java.util.Objects;

public class SelectPharmacyActivity extends AppCompatActivity implements SelectPharmacyAdapter.SelectPharmacyAdapterListner, PharmacyListView {

    private TextView tvTitle;
    private RecyclerView rvPharmacyList;
    private TextView tvPharmacyNote;
    private TextView tvNoParmacy;
    private String latitude;
    private String longitude;
    private Dialog pdProgress;
    /**
     * Set only in onPharmacyListSuccess; the adapter callbacks index into it, so it must be the
     * same list the current adapter was built from.
     */
    private List<PharmacyModel> pharmacyModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pharmacy_activity_layout);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initViews();
        initActions();

        try {
            if (getIntent() != null) {
                latitude = getIntent().getStringExtra("latitude");
                longitude = getIntent().getStringExtra("longitude");

                // An extra that is absent falls back to the saved preference, and to an empty
                // string if none was saved; the else branches read the same extra again, so the
                // value stays as read above.
                if (latitude == null) {
                    latitude = AppConstants.sharedpreferences.getString("latitude", "");
                } else {
                    latitude = getIntent().getStringExtra("latitude");
                }
                if (longitude == null) {
                    longitude = AppConstants.sharedpreferences.getString("longitude", "");
                } else {
                    longitude = getIntent().getStringExtra("longitude");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is fetched again after coming back
        // from the order or detail screens.
        setViews();
    }

    private void setViews() {
        rvPharmacyList = findViewById(R.id.rvPharmacyList);
        rvPharmacyList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvPharmacyList.setLayoutManager(linearLayoutManager);
        rvPharmacyList.setItemAnimator(new DefaultItemAnimator());
        rvPharmacyList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // When the "isAddressUpdate" preference is true, the note tells the user the list reflects
        // the last search.
        if (AppConstants.sharedpreferences.getBoolean("isAddressUpdate", false)) {
            tvPharmacyNote.setText("Showing all Pharmacy as per last search");
        }

        // The dialog opened here is dismissed by whichever of the success or failure callbacks
        // arrives.
        showProgress();
        // Sends the saved device id (empty if absent) and the coordinates chosen in onCreate; the
        // "3" argument is passed through unchanged.
        CallPharmacyListApi.handlePharmacyListRequest(AppConstants.sharedpreferences.getString("device_id", ""), latitude, longitude, "3", this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar Up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        rvPharmacyList = findViewById(R.id.rvPharmacyList);
        tvPharmacyNote = findViewById(R.id.tvPharmacyNote);
        tvNoParmacy = findViewById(R.id.tvNoParmacy);
    }

    /**
     * Records the chosen pharmacy before ordering; apply updates the in-memory preferences at
     * once, so the next screen can read "pharmacy_id" and "isPharmacySelected" immediately even
     * though the disk write happens later.
     */
    @Override
    public void onUploadPrescriptionClicked(int position) {
        PharmacyModel pharmacyModel = pharmacyModelList.get(position);

        AppConstants.editor.putString("pharmacy_id", pharmacyModel.getPharmacyId());
        AppConstants.editor.putBoolean("isPharmacySelected", true);
        AppConstants.editor.apply();

        startActivity(new Intent(SelectPharmacyActivity.this, OrderMedicineActivity.class));
    }

    @Override
    public void onViewDetailsClicked(int position) {
        PharmacyModel pharmacyModel = pharmacyModelList.get(position);

        Intent intent = new Intent(SelectPharmacyActivity.this, SelectPharmacyDetailsActivity.class);
        // The whole model goes as a Serializable extra under "pharmacyModel", so the detail screen
        // needs no further request.
        intent.putExtra("pharmacyModel", pharmacyModel);
        startActivity(intent);
    }

    /**
     * Row taps and long presses are deliberately no-ops; only the two buttons act.
     */
    @Override
    public void onRowClicked(int position) {

    }

    @Override
    public void onRowLongClicked(int position) {

    }

    private void initActions() {

    }

    @Override
    public void onPharmacyListSuccess(List<PharmacyModel> pharmacyModelList) {
        hideProgress();
        this.pharmacyModelList = pharmacyModelList;
        // A failed request before this one hid the list and showed the notice.
        tvNoParmacy.setVisibility(View.GONE);
        rvPharmacyList.setVisibility(View.VISIBLE);
        tvPharmacyNote.setVisibility(View.VISIBLE);
        // Each success builds a fresh adapter around the new list instead of updating an existing
        // one.
        SelectPharmacyAdapter selectPharmacyAdapter = new SelectPharmacyAdapter(SelectPharmacyActivity.this, pharmacyModelList, this);
        rvPharmacyList.setAdapter(selectPharmacyAdapter);
    }

    @Override
    public void onPharmacyListFailure(String message) {
        hideProgress();
        tvNoParmacy.setVisibility(View.VISIBLE);
        rvPharmacyList.setVisibility(View.GONE);
        tvPharmacyNote.setVisibility(View.GONE);
    }

    public void showProgress() {
        // The dialog is created once and reused. FLAG_NOT_TOUCHABLE makes the window ignore
        // touches while loading, which prevents taps on stale rows.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this);
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void hideProgress() {
        // Dismisses only a dialog that is showing, so repeated calls are harmless; clearing the
        // flag makes the window accept touches again.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            Objects.requireNonNull(this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
