/*
 * Displays one order, received as the serializable "orderModel" intent extra, and lets the
 * customer confirm or cancel it. onCreate binds the views, attaches click handlers, stamps a
 * creation timestamp and then fills the screen from the model. The confirm button is enabled only
 * when a net payable amount is set. Confirm and cancel each pass through a confirmation dialog,
 * show a blocking progress dialog and call CallPlaceOrderApi or CallCancelOrderApi with this
 * activity as the callback. A successful cancel returns straight to BottomNavigationActivity, a
 * successful order placement goes there through a confirmation dialog, and any failure just hides
 * the progress.
 */
package com.caltelin.app.orderConfirmation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.caltelin.app.cartOperation.getAllOrders.model.response.core.OrderModel;
import com.caltelin.app.orderConfirmation.viewInterfaces.CancelOrderView;
import com.caltelin.app.orderConfirmation.viewInterfaces.PlaceOrderView;
import com.caltelin.app.servers.apiCall.CallCancelOrderApi;
import com.caltelin.app.servers.apiCall.CallPlaceOrderApi;
import com.caltelin.app.timer.TimerActivity;
import com.caltelin.app.utils.DialogHandler;
import com.caltelin.app.utils.MaterialBadgeTextView;
import com.caltelin.app.utils.PhotoFullPopupWindow;
import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

public class OrderConfirmationActivity extends AppCompatActivity implements View.OnClickListener, PlaceOrderView, CancelOrderView {

    private static final int APP_PERMISSION_REQUEST = 102;
    private static CountDownTimer countDownTimer;
    private MaterialBadgeTextView tvConfirmOrder;
    private MaterialBadgeTextView tvCancelOrder;
    private ImageView ivPrecriptionImage;
    private String imagePath;
    private TextView tvPharmacyName;
    private RatingBar rtPharmacy;
    private TextView tvMinimumOrder;
    private TextView tvPharmacyAddress;
    private TextView tvPharmacyDiscount;
    private TextView tvOrderedMedicineType;
    private TextView tvOrderedQuantity;
    private TextView tvDeliveryAddress;
    private TextView tvAddedNotes;
    private TextView tvGrossTotal;
    private TextView tvDiscount;
    private TextView tvTotalPrice;
    private TextView tvPaymentMode;
    private ImageView ivInvoice;
    private OrderModel orderModel;
    private Dialog pdProgress;
    private ImageView ivPharmacyImage;
    SimpleDateFormat simpledateformat;
    Calendar calander;
    /**
     * Timestamp text formatted once in onCreate and sent with both the cancel and the place-order
     * request, so it records when the screen opened, not when the button was pressed.
     */
    String Date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirmation_activity_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // initViews must come first because initActions and setViews both use the view fields.
        // initActions must also run before setViews, because setOnClickListener makes a view
        // clickable again and would undo the setClickable(false) that setViews applies to the
        // confirm button.
        initViews();
        initActions();

        calander = Calendar.getInstance();
        // Day-month-year followed by 24-hour time, formatted in the default locale.
        simpledateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date = simpledateformat.format(calander.getTime());


        setViews();
    }

    private void setViews() {

        // Unclickable until the net amount below is found set, so a missing order or an early
        // stop leaves nothing to confirm.
        tvConfirmOrder.setClickable(false);
        try {
            // get intent data

            Intent i = getIntent();
            if (i != null){
                // A missing extra leaves orderModel null, and every field below keeps its layout
                // default.
                this.orderModel =(OrderModel) getIntent().getSerializableExtra("orderModel");

                if (orderModel != null) {

                    tvPharmacyName.setText(orderModel.getPharmacyName());


                    // A value of exactly "0" means no minimum; any other is shown as it is.
                    if (orderModel.getMinimumOrder().equalsIgnoreCase("0")){
                        tvMinimumOrder.setText("No minimum order");
                    } else {
                        tvMinimumOrder.setText(orderModel.getMinimumOrder());
                    }


                    tvPharmacyAddress.setText(orderModel.getPharmacyAddress());
                    tvPharmacyDiscount.setText(orderModel.getDiscount() + "%");

                    // Order type "1" shows the whole-prescription text; any other value is shown
                    // as a sequence number inside coloured HTML.
                    if (orderModel.getOrderType().equalsIgnoreCase("1")){

                        tvOrderedMedicineType.setText("All medicine mentioned in prescription");

                    }else {
                        String htmlText = "<font COLOR='#38a102'><b>Secquence No: </b></font><font COLOR='#1fa2f2'><i>"+orderModel.getOrderType() +" of Prescription";
                        tvOrderedMedicineType.setText(Html.fromHtml(htmlText));

                    }


                    // The quantity is shown only when it is non-empty, again as coloured HTML.
                    if (!orderModel.getOrderQuantity().equalsIgnoreCase("")){
                        String htmlText = "<font COLOR='#38a102'><b>Quantity: </b></font><font COLOR='#1fa2f2'><i>"+orderModel.getOrderQuantity() +" Stripe";
                        tvOrderedQuantity.setText(Html.fromHtml(htmlText));
                    }

                    tvDeliveryAddress.setText(String.format(" %s, %s, Pincode - %s, near to %s ",
                            orderModel.getCustHouseNo(), orderModel.getCustStreetName(), orderModel.getCustPincode(), orderModel.getCustLandmark()));
                    tvAddedNotes.setText(orderModel.getAdditionalNotes());


                    // Payment type "1" shows cash on delivery; every other value shows the
                    // online-payment label.
                    if (orderModel.getPaymentMethodType().equalsIgnoreCase("1")){
                        tvPaymentMode.setText("Cash on Delivery");

                    }else {
                        tvPaymentMode.setText("PayTm");

                    }

                    // Null and "0" both count as no price yet, so a placeholder is shown instead
                    // of an amount.
                    if ( orderModel.getPrice()!=null && !orderModel.getPrice().equalsIgnoreCase("0")){
                        tvGrossTotal.setText("Gross Total: ₹ " + orderModel.getPrice());
                    }else {
                        tvGrossTotal.setText("Gross Total: ₹ Waiting for Pharmacy Confirmation");
                    }

                    if ( orderModel.getMedicineDiscount()!=null &&!orderModel.getMedicineDiscount().equalsIgnoreCase("0")) {
                        tvDiscount.setText("Toatal Discount: % " + orderModel.getMedicineDiscount());
                    }else {
                        tvDiscount.setText("Total Discount: NA");

                    }
                    // A set net amount is the only thing that enables confirming here: the button
                    // gets the primary colour and becomes clickable. Otherwise it is greyed out
                    // and unclickable.
                    if ( orderModel.getNetPayableAmount()!=null && !orderModel.getNetPayableAmount().equalsIgnoreCase("0")){
                        tvTotalPrice.setText("Net Amount: ₹ " + orderModel.getNetPayableAmount());

                        tvConfirmOrder.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        tvConfirmOrder.setClickable(true);
                    }else {
                        tvTotalPrice.setText("Net Amount: ₹ wiil be updated after your order confirmed by Pharmacy");

                        tvConfirmOrder.setBackgroundColor(getResources().getColor(R.color.darker_gray));
                        tvConfirmOrder.setClickable(false);
                    }

                    // set prescriptionImage
                    if (orderModel.getPrescriptionImage() != null && !orderModel.getPrescriptionImage().equalsIgnoreCase("")) {

                        Glide.with(this)
                                .load(orderModel.getPrescriptionImage())
                                .into(ivPrecriptionImage);


                    }


                    // The remote pharmacy image is used only when the URL is non-empty and
                    // contains the fixed prefix checked here. Anything else falls back to the
                    // bundled pharmacy_image drawable.
                    if (!orderModel.getPharmacyImage().equalsIgnoreCase("")&& orderModel.getPharmacyImage().contains("https://pharmacy-app.example/api")) {


                        Glide.with(this)
                                .load(orderModel.getPharmacyImage())
                                .into(ivPharmacyImage);

                    }else {
                        Glide.with(this)
                                .load(R.drawable.pharmacy_image)
                                .into(ivPharmacyImage);
                    }

                    // The rating, such as "4" or "4.5", is set last, so one that is not a number
                    // (empty or missing) leaves only the stars empty.
                    rtPharmacy.setRating(Float.parseFloat(String.valueOf(orderModel.getRating())));
                }
            }

        } catch (NumberFormatException | Resources.NotFoundException e) {
            // Only number-parsing and missing-resource errors are caught, and the screen stays
            // partly filled.
            e.printStackTrace();
            rtPharmacy.setRating(0);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        tvConfirmOrder = findViewById(R.id.tvConfirmOrder);
        tvCancelOrder = findViewById(R.id.tvCancelOrder);
        ivPrecriptionImage = findViewById(R.id.ivPrecriptionImage);
        ivPharmacyImage = findViewById(R.id.ivPharmacyImage);
        ivInvoice = findViewById(R.id.ivInvoice);

        tvPharmacyName = findViewById(R.id.tvPharmacyName);

        rtPharmacy = findViewById(R.id.rtPharmacy);
        tvMinimumOrder = findViewById(R.id.tvMinimumOrder);
        tvPharmacyAddress = findViewById(R.id.tvPharmacyAddress);
        tvPharmacyDiscount = findViewById(R.id.tvPharmacyDiscount);
        tvOrderedMedicineType = findViewById(R.id.tvOrderedMedicineType);
        tvOrderedQuantity = findViewById(R.id.tvOrderedQuantity);
        tvDeliveryAddress = findViewById(R.id.tvDeliveryAddress);
        tvAddedNotes = findViewById(R.id.tvAddedNotes);
        tvGrossTotal = findViewById(R.id.tvGrossTotal);
        tvDiscount = findViewById(R.id.tvDiscount);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        tvPaymentMode = findViewById(R.id.tvPaymentMode);
    }

    private void initActions() {

        tvConfirmOrder.setOnClickListener(this);
        tvCancelOrder.setOnClickListener(this);
        // All three views share this activity's onClick, which dispatches on the view id.
        ivPrecriptionImage.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Opens the prescription full screen in a PhotoFullPopupWindow when an image path is
            // present.
            case R.id.ivPrecriptionImage:
                // show prescriptionImage full screen
                if (orderModel != null && orderModel.getPrescriptionImage() != null && !orderModel.getPrescriptionImage().equalsIgnoreCase("")) {


                    new PhotoFullPopupWindow(this, R.layout.popup_photo_full, ivPrecriptionImage, orderModel.getPrescriptionImage(), null);

                }
                break;



            case R.id.tvCancelOrder:

                cancelOrder();

                break;

            case R.id.tvConfirmOrder:

                confirmOrder();

                break;

        }
    }


    /**
     * Asks for confirmation in a dialog that back presses and outside taps cannot dismiss. Ok
     * shows the progress dialog and sends the device id, order id, the fixed "1" and the creation
     * timestamp. The answer comes back through onCancelOrderSuccess or onCancelOrderFailure.
     */
    public void cancelOrder(){
        new AlertDialog.Builder(this)
                .setTitle("Warning!")
                .setCancelable(false)
                .setMessage("Are you sure you want to cancelled the order?")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        showProgress();
                        CallCancelOrderApi.handleCancelOrderRequest(orderModel.getDeviceId(), orderModel.getOrderId(), "1", Date, OrderConfirmationActivity.this);
                        dialog.dismiss();

                    }

                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }

                })
                .show();
    }





    /**
     * Confirms through a non-cancellable dialog and checks the net amount again before sending
     * anything.
     */
    public void confirmOrder(){
        new AlertDialog.Builder(this)
                .setTitle("Information!")
                .setCancelable(false)
                .setMessage("Are you sure you want to confirmed the order?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // An amount of "0" or a single space counts as unpriced. The button is
                        // greyed and disabled, a toast asks the user to wait, and no request is
                        // sent.
                        if (orderModel.getNetPayableAmount().equalsIgnoreCase("0") || orderModel.getNetPayableAmount().equalsIgnoreCase(" ")){

                            tvConfirmOrder.setBackgroundColor(getResources().getColor(R.color.darker_gray));
                            tvConfirmOrder.setClickable(false);
                            Toast.makeText(OrderConfirmationActivity.this, "Waiting for Pharmacy for confirm your order", Toast.LENGTH_SHORT).show();

                        }else {

                            tvConfirmOrder.setClickable(true);
                            tvConfirmOrder.setBackgroundColor(getResources().getColor(R.color.colorPrimary));




                            showProgress();
                            // Sends the device id, order id, the fixed "1", the creation timestamp
                            // and the pharmacy id. The reply arrives through onPlaceOrderSuccess
                            // or onPlaceOrderFailure.
                            CallPlaceOrderApi.handlePlaceOrderRequest(orderModel.getDeviceId(), orderModel.getOrderId(),  "1", Date, orderModel.getPharmacyId(), OrderConfirmationActivity.this);


                        }

                        // The dialog is dismissed in both branches.
                        dialog.dismiss();

                    }

                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }

                })
                .show();
    }




    /**
     * Builds the order-placed dialog, which cannot be cancelled. Ok returns to
     * BottomNavigationActivity, clearing activities above an existing instance, and finishes this
     * one. Start Timer opens TimerActivity on top and leaves this activity in the stack.
     */
    private void showConfirmation() {

        new FancyGifDialog.Builder(this)
                .setTitle("Order confirmed")
                .setMessage("You will receive your order in 2 hours")
                .setPositiveBtnBackground("#FF4081")
                .setNegativeBtnText("Start Timer")
                .setNegativeBtnBackground("#FFA9A7A8")
                .setPositiveBtnText("Ok")
                .setGifResource(R.drawable.gif8)
                .isCancellable(false)
                .OnPositiveClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {

                        Intent intent = new Intent(getApplicationContext(), BottomNavigationActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                    }
                })
                .OnNegativeClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {
                        startActivity(new Intent(OrderConfirmationActivity.this, TimerActivity.class));
                    }
                })

                .build();
    }




    /**
     * Runs when placing the order succeeds: hides the progress, shows a toast and builds the
     * confirmation dialog. msg is not used.
     */
    @Override
    public void onPlaceOrderSuccess(String msg) {

        hideProgress();
        Toast.makeText(this, "Order Placed Succesfully!" , Toast.LENGTH_SHORT).show();
        showConfirmation();

    }

    /**
     * Failure only hides the progress; msg is discarded and nothing is shown to the user.
     */
    @Override
    public void onPlaceOrderFailure(String msg) {

        hideProgress();
    }

    /**
     * After a successful cancel, returns to BottomNavigationActivity and finishes, so pressing
     * back does not reopen this order.
     */
    @Override
    public void onCancelOrderSuccess(String msg) {

        hideProgress();

        Toast.makeText(this, "Order Cancelled Successfully!" , Toast.LENGTH_SHORT).show();


        Intent i = new Intent(getApplicationContext(), BottomNavigationActivity.class);
        // Clear the activities above an existing instance of the target
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * As with a failed placement, only the progress is hidden.
     */
    @Override
    public void onCancelOrderFailure(String msg) {
        hideProgress();
    }

    /**
     * Creates the progress dialog lazily and reuses it afterwards. Each time it sets
     * FLAG_NOT_TOUCHABLE, which makes the window ignore touches.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this);
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            pdProgress.show();
            Objects.requireNonNull(this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Dismisses the dialog only if it is showing, then clears FLAG_NOT_TOUCHABLE so the window
     * accepts input again. With no dialog showing it does nothing.
     */
    public void hideProgress() {

        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
            Objects.requireNonNull(this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }

    }


}
