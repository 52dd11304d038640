/*
 * Shows one pharmacy's details, which arrive as a serialized intent extra, and lets the user place
 * an order with that pharmacy. onCreate reads the model and binds the views and the click handler,
 * and onResume copies the model's fields into the views. A tap on the order button shows a
 * touch-blocking progress dialog and sends an add-pharmacy request, with this activity as the
 * callback. onAddPharmacySuccess or onAddPharmacyFailure hides the dialog, and success then opens
 * the address screen carrying the response model.
 */
package com.caltelin.app.pharmacyDetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltelin.app.R;
import com.caltelin.app.addreess.AddressOperationActivity;
import com.caltelin.app.searchPharamacy.addPharmacy.model.response.core.AddPharmacyModel;
import com.caltelin.app.searchPharamacy.addPharmacy.viewInterfaces.AddPharmacyView;
import com.caltelin.app.searchPharamacy.model.response.core.PharmacyModel;
import com.caltelin.app.servers.apiCall.CallAddPharmacyApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.caltelin.app.utils.PhotoFullPopupWindow;

import java.util.Objects;

public class PharmacyDetailsActivity extends AppCompatActivity implements View.OnClickListener, AddPharmacyView {

    /**
     * Read once in onCreate from the "pharmacyModel" extra. If the extra is absent it stays null,
     * and setViews then leaves every view untouched.
     */
    private PharmacyModel pharmacyModel;
    private TextView tvTitle;
    private ImageView ivPharmacyImage;
    private TextView tvPharmacyName;
    private RatingBar rtPharmacy;
    private TextView tvMinimumOrder;
    private TextView tvPharmacyDistance;
    private TextView tvPharmacyAddress;
    private TextView tvPrefered;
    private TextView tvBussinessHour;
    private TextView tvClosedOn;
    private RecyclerView rvReviewRatings;
    private MaterialBadgeTextView tvPlaceOrder;
    /**
     * Created by the first showProgress call and reused by later ones.
     */
    private Dialog pdProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_details_activity_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title text is hidden and the up arrow shown; pressing the arrow arrives as
        // android.R.id.home in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getIntent() != null) {
            pharmacyModel = (PharmacyModel) getIntent().getSerializableExtra("pharmacyModel");
        }
        // Views must be looked up before initActions attaches the listener, otherwise tvPlaceOrder
        // would still be null.
        initViews();
        initActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the views are rebound from the same model each time the screen
        // returns to the foreground.
        setViews();
    }

    private void setViews() {
        if (pharmacyModel != null) {
            tvPharmacyName.setText(pharmacyModel.getPharmacyName());
            // The rating string may have a decimal part; it fills that many of the bar's stars.
            rtPharmacy.setRating(Float.parseFloat(pharmacyModel.getPharmacyRating()));
            tvMinimumOrder.setText(pharmacyModel.getPharmacyMinimumOrder());
            tvPharmacyAddress.setText(pharmacyModel.getPharmacyAddress());
            tvPharmacyDistance.setText(pharmacyModel.getPharmacyDistance());
            tvBussinessHour.setText(pharmacyModel.getPharmacyOpens());
            tvClosedOn.setText(pharmacyModel.getPharmacyCloses());
            // The remote image loads only when the string is non-empty and contains a fixed
            // prefix. Any other value falls back to the bundled drawable, and this branch attaches
            // no tap handler.
            if (!pharmacyModel.getPharmacyImage().equalsIgnoreCase("") && pharmacyModel.getPharmacyImage().contains("https://pharmacy-app.example/api")) {
                Glide.with(this).load(pharmacyModel.getPharmacyImage()).into(ivPharmacyImage);
                ivPharmacyImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping opens the full-size image in a popup anchored to the image view,
                        // loaded from the model's image string.
                        new PhotoFullPopupWindow(PharmacyDetailsActivity.this, R.layout.popup_photo_full, ivPharmacyImage, PharmacyDetailsActivity.this.pharmacyModel.getPharmacyImage(), null);
                    }
                });
            } else {
                Glide.with(this).load(R.drawable.pharmacy_image).into(ivPharmacyImage);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation closes this screen and returns to whichever activity started it.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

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
        tvPlaceOrder = findViewById(R.id.tvPlaceOrder);
        tvBussinessHour = findViewById(R.id.tvBussinessHour);
        tvClosedOn = findViewById(R.id.tvClosedOn);
    }

    private void initActions() {
        tvPlaceOrder.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPlaceOrder:
                showProgress();
                // Sends the stored device id, the stored prescription id with its first three
                // characters removed (a seven-character value keeps its last four, a shorter or
                // missing one goes as ""), and this pharmacy's id. The result comes back through the
                // AddPharmacyView callbacks below.
                String prescriptionId = AppConstants.sharedpreferences.getString("prescription_id", "");
                CallAddPharmacyApi.handleAddPharmacyRequest(AppConstants.sharedpreferences.getString("device_id", ""), prescriptionId.substring(Math.min(3, prescriptionId.length())),
                        pharmacyModel.getPharmacyId(), this);
                break;
        }

    }

    /**
     * Only the first call builds the dialog; every call shows it and sets the window's
     * not-touchable flag.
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

    /**
     * Does nothing unless the dialog exists and is showing, so a second call in a row has no
     * effect.
     */
    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            Objects.requireNonNull(this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public void onAddPharmacySuccess(AddPharmacyModel addPharmacyModel) {
        // The dialog is hidden before navigating, which also clears the window's not-touchable
        // flag.
        hideProgress();
        Intent addressIntent = new Intent(this, AddressOperationActivity.class);
        // The whole response model goes to the address screen under the "addPharmacy" key.
        addressIntent.putExtra("addPharmacy", addPharmacyModel);
        startActivity(addressIntent);
    }

    @Override
    public void onAddPharmacyFailure(String errorMessage) {
        // Failure only hides the progress dialog and restores touch; the error message is not
        // displayed.
        hideProgress();
    }
}
