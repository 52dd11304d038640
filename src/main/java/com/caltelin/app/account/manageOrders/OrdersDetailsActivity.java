/*
 * Shows one order's details, taken from the serialized AllOrderModel extra under the key
 * "allOrderModel". onCreate inflates the layout, sets up the toolbar with an up arrow, then runs
 * initViews, initActions and setViews in that order. setViews fills the pharmacy, order, address,
 * payment and price fields from the model and loads the prescription, invoice and pharmacy images
 * with Glide. Tapping the prescription or invoice image opens it full size in a
 * PhotoFullPopupWindow, and the up arrow finishes the activity.
 */
package com.caltelin.app.account.manageOrders;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltelin.app.R;
import com.caltelin.app.account.manageOrders.models.AllOrderModel;
import com.caltelin.app.utils.PhotoFullPopupWindow;

public class OrdersDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    AllOrderModel allOrderModel;
    private String deliveryAddressId;
    private String paymentMethodType;

    private String deviceId;

    private String prescriptionId;

    private String pharmacyId;

    private TextView tvPharmacyName;

    private RatingBar rtPharmacy;

    private TextView tvMinimumOrder;

    private TextView tvPharmacyAddress;

    private TextView tvPharmacyDiscount;

    private TextView tvOrderedMedicineType;

    private TextView tvOrderedQuantity;

    private TextView tvDeliveryAddress;

    private TextView tvTotalPrice;
    private TextView tvPaymentMode;

    private ImageView ivPharmacyImage;

    private ImageView ivPrecriptionImage;
    private ImageView ivInvoice;

    private LinearLayout llInvoice;

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.runing_order_activity_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // The action bar is only configured when present; the up arrow it enables arrives in
        // onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Views must be looked up before setViews writes into them, and the prescription listener
        // from initActions is replaced by the one setViews installs when a prescription image
        // exists.
        initViews();
        initActions();
        setViews();
    }

    private void setViews() {
        if (getIntent() != null) {
            // This is the same key the order list uses when it starts this activity; a missing
            // extra leaves allOrderModel null and every field as the layout set it.
            allOrderModel = (AllOrderModel) getIntent().getSerializableExtra("allOrderModel");
            // Only NumberFormatException from the rating parse is caught; a decimal rating such as
            // "4.5" parses, and an empty one counts as no stars, so the other fields are filled.
            try {
                if (allOrderModel != null) {
                    tvPharmacyName.setText(allOrderModel.getPharmacyName());
                    // The rating string becomes the number of stars filled, so "4" fills four
                    // stars.
                    rtPharmacy.setRating(allOrderModel.getRating().isEmpty() ? 0 : Float.parseFloat(allOrderModel.getRating()));
                    if (allOrderModel.getMinimumOrder().equalsIgnoreCase("")) {
                        tvMinimumOrder.setText("No minimum order");
                    } else {
                        tvMinimumOrder.setText(allOrderModel.getMinimumOrder());
                    }
                    tvPharmacyAddress.setText(allOrderModel.getPharmacyAddress());
                    // %% yields a literal percent sign, so a discount of "10" shows as "10%".
                    tvPharmacyDiscount.setText(String.format("%s%%", allOrderModel.getDiscount()));
                    // Order type "1" is shown as the whole prescription; any other value is
                    // printed as a sequence number in colored HTML, so "3" gives "3 of
                    // Prescription".
                    if (allOrderModel.getOrderType().equalsIgnoreCase("1")) {
                        tvOrderedMedicineType.setText("All medicine mentioned in prescription");

                    } else {
                        String sequenceText = "<font COLOR='#38a102'><b>Secquence No: </b></font><font COLOR='#1fa2f2'><i>"
                                + allOrderModel.getOrderType() + " of Prescription";
                        tvOrderedMedicineType.setText(Html.fromHtml(sequenceText));
                    }
                    // The quantity line is written only for a non-empty quantity, so "2" becomes
                    // "Quantity: 2 Stripe".
                    if (!allOrderModel.getOrderQuantity().equalsIgnoreCase("")) {
                        String quantityText = "<font COLOR='#38a102'><b>Quantity: </b></font><font COLOR='#1fa2f2'><i>"
                                + allOrderModel.getOrderQuantity() + " Stripe";
                        tvOrderedQuantity.setText(Html.fromHtml(quantityText));

                    }
                    // Joined as house number, street, pin code and landmark with commas and no
                    // spaces, e.g. "12,Main St,110001,Near Park".
                    tvDeliveryAddress.setText(String.format("%s,%s,%s,%s", allOrderModel.getCustHouseNo(),
                            allOrderModel.getCustStreetName(), allOrderModel.getCustPincode(), allOrderModel.getCustLandmark()));
                    if (allOrderModel.getPaymentMethodType() != null && allOrderModel.getPaymentMethodType().equalsIgnoreCase("1")) {
                        tvPaymentMode.setText("Cash on Delivery");

                    } else {
                        tvPaymentMode.setText("PayTm");


                    }
                    if (allOrderModel.getPrescriptionImage() != null && !allOrderModel.getPrescriptionImage().equalsIgnoreCase("")) {
                        Glide.with(this).load(allOrderModel.getPrescriptionImage()).into(ivPrecriptionImage);

                        ivPrecriptionImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!allOrderModel.getPrescriptionImage().equalsIgnoreCase("")) {


                                    new PhotoFullPopupWindow(OrdersDetailsActivity.this, R.layout.popup_photo_full, ivPrecriptionImage, allOrderModel.getPrescriptionImage(), null);

                                }
                            }
                        });
                    }

                    // A missing or empty invoice hides the whole invoice row; otherwise the row is
                    // shown, the image is loaded and a tap opens it full size.
                    if (allOrderModel.getInvoiceImage() == null || allOrderModel.getInvoiceImage().equalsIgnoreCase("")) {

                        llInvoice.setVisibility(View.GONE);
                    } else {
                        llInvoice.setVisibility(View.VISIBLE);
                        Glide.with(this).load(allOrderModel.getInvoiceImage()).into(ivInvoice);

                        ivInvoice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                if (!allOrderModel.getInvoiceImage().equalsIgnoreCase("")) {


                                    new PhotoFullPopupWindow(OrdersDetailsActivity.this, R.layout.popup_photo_full, ivInvoice, allOrderModel.getInvoiceImage(), null);

                                }
                            }
                        });
                    }

                    // The pharmacy image loads only when it is non-empty and contains the expected
                    // backend prefix; anything else falls back to the bundled pharmacy_image
                    // drawable.
                    if (!allOrderModel.getPharmacyImage().equalsIgnoreCase("") && allOrderModel.getPharmacyImage().contains("https://app-backend.example/api")) {
                        Glide.with(this).load(allOrderModel.getPharmacyImage()).into(ivPharmacyImage);
                    } else {
                        Glide.with(this).load(R.drawable.pharmacy_image).into(ivPharmacyImage);

                    }


                    // The total is written only for a non-empty amount other than exactly "0", so
                    // "250" shows "Net Amount: ₹ 250".
                    if (!allOrderModel.getNetPayableAmount().equalsIgnoreCase("0") && !allOrderModel.getNetPayableAmount().equalsIgnoreCase("")) {
                        tvTotalPrice.setText("Net Amount: ₹ " + allOrderModel.getNetPayableAmount());
                    }

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is consumed here, and it closes this screen; other items go to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    private void initViews() {
        llInvoice = findViewById(R.id.llInvoice);
        ivInvoice = findViewById(R.id.ivInvoice);
        ivPrecriptionImage = findViewById(R.id.ivPrecriptionImage);
        ivPharmacyImage = findViewById(R.id.ivPharmacyImage);
        tvPharmacyName = findViewById(R.id.tvPharmacyName);
        rtPharmacy = findViewById(R.id.rtPharmacy);
        tvMinimumOrder = findViewById(R.id.tvMinimumOrder);
        tvPharmacyAddress = findViewById(R.id.tvPharmacyAddress);
        tvPharmacyDiscount = findViewById(R.id.tvPharmacyDiscount);
        tvOrderedMedicineType = findViewById(R.id.tvOrderedMedicineType);
        tvOrderedQuantity = findViewById(R.id.tvOrderedQuantity);
        tvDeliveryAddress = findViewById(R.id.tvDeliveryAddress);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        tvPaymentMode = findViewById(R.id.tvPaymentMode);

    }


    /**
     * Routes prescription-image taps to onClick until setViews installs its own listener on the
     * same view.
     */
    private void initActions() {
        ivPrecriptionImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ivPrecriptionImage) {
            if (allOrderModel != null && allOrderModel.getPrescriptionImage() != null && !allOrderModel.getPrescriptionImage().equalsIgnoreCase("")) {

                new PhotoFullPopupWindow(this, R.layout.popup_photo_full, ivPrecriptionImage, allOrderModel.getPrescriptionImage(), null);

            }

        }
    }
}
