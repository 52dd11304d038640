/*
 * Screen that shows an order summary before the order goes to the cart. onCreate binds the views
 * and wires the clicks. setViews then takes a PaymentMethodModel from the intent extra or, failing
 * that, from JSON saved in shared preferences, strips fixed-length prefixes from its ids and sends
 * a review-order request. onReviewOrderSuccess fills the widgets and keeps the model for the
 * prescription-image tap. The same stripped ids feed the add-to-cart request sent from
 * tvViewInCart. showProgress and hideProgress pair one reusable dialog with a window flag that
 * stops the window taking touches while a request is pending.
 */
package com.caltelin.app.reviewOrder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caltelin.app.R;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.cartOperation.viewInterfaces.AddToCartView;
import com.caltelin.app.login.LoginActivity;
import com.caltelin.app.paymentMethod.model.response.core.PaymentMethodModel;
import com.caltelin.app.reviewOrder.model.response.core.ReviewOrderModel;
import com.caltelin.app.reviewOrder.viewInterfaces.ReviewOrderView;
import com.caltelin.app.servers.apiCall.CallAdToCartApi;
import com.caltelin.app.servers.apiCall.CallReviewOrderApi;
import com.caltelin.app.utils.AppConstants;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.caltelin.app.utils.PhotoFullPopupWindow;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

/**
 * Acts as its own click listener and as the callback target for both the review-order and the
 * add-to-cart requests.
 */
public class ReviewOrderActivity extends AppCompatActivity implements View.OnClickListener, ReviewOrderView,
        AddToCartView {

    private TextView tvAddedNotes, tvOrderedMedicineType, tvPharmacyName, tvDeliveryAddress,
            tvPharmacyAddress, tvPharmacyDiscount, tvOrderedQuantity, tvMinimumOrder, tvPharmacyDistance,
            tvTotalPrice, tvPaymentMode;
    private MaterialBadgeTextView tvViewInCart, tvCancelOrder;
    private RatingBar rtPharmacy;
    private ImageView ivPrecriptionImage, ivPharmacyImage;
    private Dialog pdProgress;
    /**
     * Ids are held with their prefixes already removed by setViews and are sent unchanged by both
     * requests; they stay null when no model is found.
     */
    private String imagePath, prescriptionId, pharmacyId, deliveryAddressId, paymentMethodType, deviceId;
    /**
     * Last response passed to onReviewOrderSuccess, possibly null; only the prescription-image tap
     * reads it.
     */
    ReviewOrderModel reviewOrderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_order_activity_layout1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // initViews must run first, because initActions and the response callbacks dereference the
        // views it binds.
        initViews();
        initActions();
        setViews();
    }

    /**
     * An incoming model is written back to preferences, so a later launch without the extra can
     * rebuild the same request.
     */
    private void setViews() {
        try {
            PaymentMethodModel addPaymentModel = (PaymentMethodModel) getIntent()
                    .getSerializableExtra("addPaymentMethod");
            if (addPaymentModel != null) {
                // Saved before any id is read, so the stored copy is the full model with its
                // prefixes intact.
                AppConstants.editor.putString("payment_model", new Gson().toJson(addPaymentModel));
                AppConstants.editor.apply();

                deviceId = addPaymentModel.getDeviceId();
                // Fixed-length prefixes are dropped: three characters from the prescription id,
                // two from the pharmacy id and one from the address id, so a pharmacy id "ab17"
                // becomes "17"; substring requires each id to be at least as long as its prefix.
                prescriptionId = addPaymentModel.getPrescriptionId().substring(3);
                pharmacyId = addPaymentModel.getPharmacyId().substring(2);
                deliveryAddressId = addPaymentModel.getDeliveryAddressId().substring(1);
                paymentMethodType = addPaymentModel.getPaymentMethodType();

                // Progress is shown before the request; both review callbacks hide it.
                showProgress();
                CallReviewOrderApi.handleReviewOrderRequest(deviceId, prescriptionId, pharmacyId, deliveryAddressId,
                        paymentMethodType, this);
            } else {
                // No model passed in: fall back to the last one stored in preferences
                PaymentMethodModel savedPaymentModel = new Gson()
                        .fromJson(AppConstants.sharedpreferences.getString("payment_model", ""),
                                PaymentMethodModel.class);
                // When nothing was ever saved, Gson returns null for the empty default, so no
                // request is sent and the views keep their layout values.
                if (savedPaymentModel != null) {
                    deviceId = savedPaymentModel.getDeviceId();
                    prescriptionId = savedPaymentModel.getPrescriptionId().substring(3);
                    pharmacyId = savedPaymentModel.getPharmacyId().substring(2);
                    deliveryAddressId = savedPaymentModel.getDeliveryAddressId().substring(1);
                    paymentMethodType = savedPaymentModel.getPaymentMethodType();

                    showProgress();
                    CallReviewOrderApi.handleReviewOrderRequest(deviceId, prescriptionId, pharmacyId, deliveryAddressId,
                            paymentMethodType, this);
                }
            }

        } catch (JsonSyntaxException e) {
            // Only malformed saved JSON lands here, leaving the screen without a request.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow simply finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        tvViewInCart = findViewById(R.id.tvViewInCart);
        tvCancelOrder = findViewById(R.id.tvCancelOrder);
        ivPrecriptionImage = findViewById(R.id.ivPrecriptionImage);
        ivPharmacyImage = findViewById(R.id.ivPharmacyImage);

        tvPharmacyName = findViewById(R.id.tvPharmacyName);
        rtPharmacy = findViewById(R.id.rtPharmacy);
        tvMinimumOrder = findViewById(R.id.tvMinimumOrder);
        tvPharmacyAddress = findViewById(R.id.tvPharmacyAddress);
        tvPharmacyDistance = findViewById(R.id.tvPharmacyDistance);
        tvPharmacyDiscount = findViewById(R.id.tvPharmacyDiscount);

        tvOrderedMedicineType = findViewById(R.id.tvOrderedMedicineType);
        tvOrderedQuantity = findViewById(R.id.tvOrderedQuantity);
        tvDeliveryAddress = findViewById(R.id.tvDeliveryAddress);
        tvAddedNotes = findViewById(R.id.tvAddedNotes);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        tvPaymentMode = findViewById(R.id.tvPaymentMode);

    }

    /**
     * Only these three views react to taps; each routes to onClick.
     */
    private void initActions() {
        tvViewInCart.setOnClickListener(this);
        tvCancelOrder.setOnClickListener(this);
        ivPrecriptionImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPrecriptionImage:
                // reviewOrderModel is set only by onReviewOrderSuccess, so a tap before that
                // response, or after a null one, does nothing.
                if(reviewOrderModel != null && reviewOrderModel.getPrescriptionImage() != null
                        && !reviewOrderModel.getPrescriptionImage().equalsIgnoreCase("")){
                    new PhotoFullPopupWindow(this, R.layout.popup_photo_full, ivPrecriptionImage,
                            reviewOrderModel.getPrescriptionImage(), null);
                }
                break;
            case R.id.tvCancelOrder:
                cancelOrder();
                break;
            case R.id.tvViewInCart:
                // A logged-in user sends add-to-cart with the same ids as the review request plus
                // the stored customer id, which is empty if absent; otherwise the login screen
                // opens with this screen's name in the extra.
                if (AppConstants.sharedpreferences.getBoolean("isLogin", false)) {
                    showProgress();
                    CallAdToCartApi.handleAddToCartRequest(deviceId, prescriptionId, pharmacyId, deliveryAddressId,
                            paymentMethodType, AppConstants.sharedpreferences.getString("customer_id",""), this);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("activityName", "ReviewOrderActivity");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Only asks for confirmation and shows a toast; Ok sends no request, changes no stored value
     * and leaves the screen open. setCancelable(false) means only the two buttons close the
     * dialog.
     */
    public void cancelOrder() {
        new AlertDialog.Builder(this)
                .setTitle("Warning!").setCancelable(false)
                .setMessage("Are you sure you want to cancelled the order?")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(ReviewOrderActivity.this, "Order Cancelled Successfully!",
                                Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onReviewOrderSuccess(ReviewOrderModel reviewOrderModel) {
        // Stored before the null check, so a null response also replaces any earlier model and
        // turns the image tap into a no-op.
        this.reviewOrderModel = reviewOrderModel;
        hideProgress();
        if (reviewOrderModel != null) {
            try {
                tvPharmacyName.setText(reviewOrderModel.getPharmacyName());
                // An empty minimum order shows a fixed message instead of a blank.
                if(reviewOrderModel.getMinimumOrder().equalsIgnoreCase("")){
                    tvMinimumOrder.setText("No minimum order");
                } else {
                    tvMinimumOrder.setText(reviewOrderModel.getMinimumOrder());
                }
                tvPharmacyAddress.setText(reviewOrderModel.getPharmacyAddress());
                tvPharmacyDiscount.setText(reviewOrderModel.getDiscount() + "%");
                // Order type "1" means the whole prescription; any other value is rendered as
                // coloured HTML, so "3" shows as "Secquence No: 3 of Prescription".
                if (reviewOrderModel.getOrderType().equalsIgnoreCase("1")) {
                    tvOrderedMedicineType.setText("All medicine mentioned in prescription");
                } else {
                    String sequence = "<font COLOR='#38a102'><b>Secquence No: </b></font>" +
                            "<font COLOR='#1fa2f2'><i>"+reviewOrderModel.getOrderType()+" of Prescription";
                    tvOrderedMedicineType.setText(Html.fromHtml(sequence));
                }

                // The quantity line is set only when a quantity is present; otherwise the layout
                // text stays.
                if(!reviewOrderModel.getOrderQuantity().equalsIgnoreCase("")){
                    String quantity = "<font COLOR='#38a102'><b>Quantity: </b></font>" +
                            "<font COLOR='#1fa2f2'><i>"+reviewOrderModel.getOrderQuantity()+" Stripe";
                    tvOrderedQuantity.setText(Html.fromHtml(quantity));
                }
                // Fields fill the pattern in order, so house "12", street "Main Rd", pincode
                // "560001" and landmark "Park" give " 12, Main Rd, Pincode - 560001, near to Park
                // ".
                tvDeliveryAddress.setText(String.format(" %s, %s, Pincode - %s, near to %s ",
                        reviewOrderModel.getCustomerHouseNo(), reviewOrderModel.getCustomerStreetName(),
                        reviewOrderModel.getCustomerPincode(), reviewOrderModel.getCustomerLandmark()));
                tvAddedNotes.setText(reviewOrderModel.getAdditionalNotes());
                // Payment type "1" is shown as Cash on Delivery; any other value is shown as it
                // arrives.
                if (reviewOrderModel.getPaymentMethodType().equalsIgnoreCase("1")) {
                    tvPaymentMode.setText("Cash on Delivery");
                } else {
                    tvPaymentMode.setText(reviewOrderModel.getPaymentMethodType());
                }

                if (reviewOrderModel.getPrescriptionImage() != null &&
                        !reviewOrderModel.getPrescriptionImage().equalsIgnoreCase("")) {
                    Glide.with(this).load(reviewOrderModel.getPrescriptionImage()).into(ivPrecriptionImage);
                }
                // A remote pharmacy image is loaded only when it is non-empty and contains the
                // fixed API host string; every other value falls back to the bundled drawable.
                if (!reviewOrderModel.getPharmacyImage().equalsIgnoreCase("") && reviewOrderModel.getPharmacyImage()
                        .contains("https://pharmacy-host.example/api")) {
                    Glide.with(this).load(reviewOrderModel.getPharmacyImage()).into(ivPharmacyImage);
                } else {
                    Glide.with(this).load(R.drawable.pharmacy_image).into(ivPharmacyImage);
                }
                // Set last, so a rating that is not a number (empty or missing) leaves only the
                // stars empty.
                rtPharmacy.setRating(Float.parseFloat(String.valueOf(reviewOrderModel.getRating())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                rtPharmacy.setRating(0);
            }
        }
    }

    @Override
    public void onReviewOrderFailure(String msg) {
        hideProgress();
    }

    /**
     * The dialog is created on the first call and reused afterwards; each call shows it and sets
     * the touch-blocking flag until hideProgress clears it.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this);
            pdProgress.show();
            // The window flag is set on first creation and on every later show, since
            // hideProgress clears it.
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so the touch flag is
     * cleared only when a showing dialog is dismissed.
     */
    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            Objects.requireNonNull(this).getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * The JPEG compression writes into a stream that is never used; the bitmap itself is inserted
     * into MediaStore. insertImage can return null, and then so does this.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Decodes Base64 text to bytes and then to a Bitmap; BitmapFactory returns null when the bytes
     * are not a decodable image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    @Override
    public void onAddToCartSuccess(String successMessage) {
        Toast.makeText(this, "Order added to cart", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getApplicationContext(), BottomNavigationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("cartCout", "1");
        startActivity(intent);
        finish();
    }

    @Override
    public void onAddToCartFailure(String msg) {
        // Only hides the progress dialog; msg is not shown and the user stays on this screen.
        hideProgress();
    }
}
