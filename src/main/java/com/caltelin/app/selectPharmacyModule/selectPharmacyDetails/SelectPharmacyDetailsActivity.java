/*
 * Shows one pharmacy's details, received as a serialized object in the launching intent, and lets
 * the user choose it before ordering medicine. onCreate reads the model, binds the views and wires
 * the upload button. onResume then fills the views from the model each time the screen comes back.
 * The upload button stores the chosen pharmacy id and a selected flag through the editor held in
 * AppConstants, then opens OrderMedicineActivity. The model field is the only state these steps
 * share.
 */
package com.caltelin.app.selectPharmacyModule.selectPharmacyDetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltelin.app.R;
import com.caltelin.app.orderMedicine.OrderMedicineActivity;
import com.caltelin.app.searchPharamacy.model.response.core.PharmacyModel;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.caltelin.app.utils.PhotoFullPopupWindow;

public class SelectPharmacyDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvTitle, tvPharmacyName, tvPharmacyAddress, tvPharmacyDistance;
    private TextView tvMinimumOrder, tvPrefered, tvBussinessHour, tvClosedOn;
    private RecyclerView rvReviewRatings;
    private MaterialBadgeTextView tvUploadPrescriptions;
    private RatingBar rtPharmacy;
    private ImageView ivPharmacyImage;
    /**
     * Stays null when the intent carries no "pharmacyModel" extra; setViews and onClick both check
     * for null before using it.
     */
    private PharmacyModel pharmacyModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pharmacy_details_activity_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (getIntent() != null) {
            // getSerializableExtra returns null for a missing key, so the screen then keeps the
            // layout's default content.
            pharmacyModel = (PharmacyModel) getIntent().getSerializableExtra("pharmacyModel");
        }

        // initViews must run first, because initActions attaches a listener to a view it looks up.
        initViews();
        initActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Filling the views here rather than in onCreate refreshes them on every return to the
        // screen; onResume always follows onCreate, so the views are already bound.
        setViews();
    }

    private void setViews() {
        if (pharmacyModel != null) {
            tvPharmacyName.setText(pharmacyModel.getPharmacyName());
            // The rating text may have a decimal part, for example "4" fills four of the bar's
            // stars.
            rtPharmacy.setRating(Float.parseFloat(pharmacyModel.getPharmacyRating()));
            tvMinimumOrder.setText(pharmacyModel.getPharmacyMinimumOrder());
            tvPharmacyAddress.setText(pharmacyModel.getPharmacyAddress());
            tvPharmacyDistance.setText(pharmacyModel.getPharmacyDistance());
            tvBussinessHour.setText(pharmacyModel.getPharmacyOpens());
            tvClosedOn.setText(pharmacyModel.getPharmacyCloses());
            // A remote image is used only when the text is non-empty and contains the backend
            // address. Only that branch makes the image tappable, so the bundled placeholder has
            // no tap action.
            if (!pharmacyModel.getPharmacyImage().equalsIgnoreCase("") && pharmacyModel.getPharmacyImage().contains("https://pharmacy-backend.example/api")) {
                Glide.with(this)
                        .load(pharmacyModel.getPharmacyImage())
                        .into(ivPharmacyImage);
                ivPharmacyImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new PhotoFullPopupWindow(SelectPharmacyDetailsActivity.this, R.layout.popup_photo_full, ivPharmacyImage, pharmacyModel.getPharmacyImage(), null);
                    }
                });
            } else {
                // Fallback for an empty image value or one from another host.
                Glide.with(this)
                        .load(R.drawable.pharmacy_image)
                        .into(ivPharmacyImage);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen; other items go to the superclass, and a handled
        // item returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    /**
     * Binds every field to its layout id; this must run before setViews or onClick touch any view.
     */
    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        ivPharmacyImage = findViewById(R.id.ivPharmacyImage);
        tvPharmacyName = findViewById(R.id.tvPharmacyName);
        rtPharmacy = findViewById(R.id.rtPharmacy);
        tvMinimumOrder = findViewById(R.id.tvMinimumOrder);
        tvPharmacyAddress = findViewById(R.id.tvPharmacyAddress);
        tvPharmacyDistance = findViewById(R.id.tvPharmacyDistance);
        tvPrefered = findViewById(R.id.tvPrefered);
        rvReviewRatings = findViewById(R.id.rvReviewRatings);
        tvUploadPrescriptions = findViewById(R.id.tvUploadPrescriptions);
        tvBussinessHour = findViewById(R.id.tvBussinessHour);
        tvClosedOn = findViewById(R.id.tvClosedOn);
    }

    private void initActions() {
        tvUploadPrescriptions.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With no model the tap does nothing. Otherwise the id is saved under "pharmacy_id"
            // with "isPharmacySelected" set to true; apply() writes in the background, so the next
            // screen starts without waiting for storage.
            case R.id.tvUploadPrescriptions:
                if (pharmacyModel != null) {
                    AppConstants.editor.putString("pharmacy_id", pharmacyModel.getPharmacyId());
                    AppConstants.editor.putBoolean("isPharmacySelected", true);
                    AppConstants.editor.apply();
                    startActivity(new Intent(SelectPharmacyDetailsActivity.this, OrderMedicineActivity.class));
                }
                break;
        }
    }
}
