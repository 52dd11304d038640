/*
 * Robolectric tests of the prescription ordering flow: upload or address entry, pharmacy choice,
 * payment, review and cart, plus shared helpers that other test classes import statically. The
 * Kolkata shadow replaces Geocoder lookups so that every address resolves to fixed coordinates
 * except a Pune one, and it records whether the lookup ran on the main looper. next() chains
 * screens by building each started activity, row() waits for list rows to be laid out, and
 * saveAddress(), photo(), pickPhoto(), signIn() and payCashForFirstAddress() drive the common
 * steps. Tests check an address's city and area with an off-UI-thread lookup, the full flow
 * including a login detour, and how the review shows the rating and minimum order.
 */
package com.caltelin.app.reviewOrder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.addreess.AddAddressActivity;
import com.caltelin.app.addreess.AddressOperationActivity;
import com.caltelin.app.cartOperation.CartOperationActivityTest;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.login.LoginActivity;
import com.caltelin.app.medicineInformation.MedicineInformationActivity;
import com.caltelin.app.paymentMethod.PaymentActivity;
import com.caltelin.app.pharmacyDetail.PharmacyDetailsActivity;
import com.caltelin.app.reviewOrder.model.response.core.ReviewOrderModel;
import com.caltelin.app.orderMedicine.OrderMedicineActivity;
import com.caltelin.app.searchPharamacy.PharmacyListActivity;
import com.caltelin.app.uploadPrescription.UploadPrescriptionActivity;
import com.caltelin.app.utils.AppConstants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import droidninja.filepicker.FilePickerConst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applies the Kolkata shadow to every test here, so Geocoder answers come from it.
 */
@Config(shadows = ReviewOrderActivityTest.Kolkata.class)
public class ReviewOrderActivityTest extends AppTestCase {

    /** Places every address in Kolkata, except one in Pune (no match); notes whether it ran on the UI thread. */
    @Implements(Geocoder.class)
    public static class Kolkata {
        /**
         * Static, so it is shared by all tests; a test must preset it before a save to tell a
         * fresh lookup from a value left over.
         */
        public static boolean onUiThread;

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Compares loopers rather than threads, so any thread without the main looper counts
            // as off the UI thread.
            onUiThread = Looper.myLooper() == Looper.getMainLooper();
            // Only a name ending in ",Pune" gets no result; max is not used.
            if (name.endsWith(",Pune")) {
                return Collections.emptyList();
            }
            // Every other name gets one address at the same point, so pharmacy distances are
            // fixed; the flow test expects 0.97km for the first row.
            Address a = new Address(Locale.US);
            a.setLatitude(22.578);
            a.setLongitude(88.425);
            return Collections.singletonList(a);
        }
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // The next screen may start only after an asynchronous response, so this waits for it;
        // peek leaves the intent for getNextStartedActivity.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails with both class names if a different screen was started.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    public static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        // Waits both for the row to exist and for pending layout to finish, so a row rebound after
        // a click is returned with its new content; callers also call it only to wait.
        waitFor(() -> rv.getChildCount() > i && !rv.isLayoutRequested());
        return rv.getChildAt(i);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static void saveAddress(Activity a) {
        // Fields and values pair by index, so both arrays must keep the same length and order.
        int[] fields = {R.id.etPatientName, R.id.etBuildingName, R.id.etStreetName, R.id.etLandMark, R.id.etPincode, R.id.etMobileNumber};
        // These values reappear in the flow test's expected review address and cart house number.
        String[] values = {"Asha Roy", "BL-4", "Sector V", "Near Webel", "700091", "9830012345"};
        for (int k = 0; k < fields.length; k++) {
            ((EditText) a.findViewById(fields[k])).setText(values[k]);
        }
        a.findViewById(R.id.tvSaveAddress).performClick();
    }

    public static File photo() throws Exception {
        // Always the same name in the cache directory, so each call overwrites the previous photo.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rx.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 40 by 60 bitmap saved as a JPEG at quality 90.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Selects the first listed address, pays cash on delivery and returns the review screen. */
    public static ReviewOrderActivity payCashForFirstAddress(AddressOperationActivity addresses) {
        // Selects the first address's radio button.
        row(addresses, R.id.rvAddressList, 0).findViewById(R.id.rbAddressSelect).performClick();
        // The second row() call waits for the list to lay out again after the radio click, before
        // delivery preference is tapped.
        row(addresses, R.id.rvAddressList, 0);
        addresses.findViewById(R.id.tvSelectDeliveryPrefrence).performClick();
        PaymentActivity payment = next(addresses, PaymentActivity.class);
        payment.findViewById(R.id.llCOD).performClick();
        return next(payment, ReviewOrderActivity.class);
    }

    public static void signIn(String deviceId) {
        // Creates the account on the backend and logs in with the same email and password, with
        // email and mobile derived from deviceId.
        post("addAccount", "customerName", "Asha", "customerEmail", deviceId + "@t.in", "customerMobileNo", deviceId, "customerPassword", "pw");
        JsonObject c = post("login", "deviceId", deviceId, "customerEmail", deviceId + "@t.in", "customerPassword", "pw").getAsJsonObject("customer");
        // Storing isLogin and the returned customerId is what makes the screens treat the user as
        // signed in.
        AppConstants.editor.putBoolean("isLogin", true).putString("customer_id", c.get("customerId").getAsString()).apply();
    }

    public static <T extends Activity> T pickPhoto(OrderMedicineActivity order, Class<T> type) throws Exception {
        order.findViewById(R.id.tvUploadPrescription).performClick();
        // Taps the camera entry in the latest popup; the intent it starts is treated as the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llCamera).performClick();
        Intent picker = shadowOf(order).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo().getPath()));
        // Answers the picker with RESULT_OK and a one-path list under KEY_SELECTED_MEDIA, the key
        // the file picker library returns selections under.
        shadowOf(order).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, paths));
        return next(order, type);
    }

    @Test // the chosen city and area are saved with the address, looked up off the UI thread; no match asks for a correct location
    public void addressSavesItsCityAndAreaAndOneThatCannotBePlacedAsksForACorrectLocation() {
        // Opened with the extra value "MedicineInformationActivity", as the medicine information
        // screen does.
        AddAddressActivity address = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("MedicineInfoActivity", "MedicineInformationActivity")).setup().get();
        Spinner cities = address.findViewById(R.id.spnSelectCity);
        Spinner areas = address.findViewById(R.id.spnSelectArea);
        waitFor(() -> cities.getCount() == 4);
        // City position 3 is Pune; waiting for Kothrud at area position 1 keeps the selection from
        // landing in an earlier area list.
        cities.setSelection(3);
        waitFor(() -> "Kothrud".equals(areas.getItemAtPosition(1)));
        areas.setSelection(1);
        waitFor(() -> true);
        // Preset to true, so a false afterwards can only come from a lookup run off the main
        // looper.
        Kolkata.onUiThread = true;
        saveAddress(address);
        // The Pune address gets no geocoder result, and the screen answers with this toast.
        waitFor(() -> "Please add a correct location.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Kolkata.onUiThread);
        // No next screen is started for an address that cannot be placed.
        assertNull(shadowOf(address).getNextStartedActivity());
        // The address is still stored on the backend with the chosen city and area.
        JsonObject saved = post("getDeliveryAddress", "deviceId", deviceId).getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals("Pune", saved.get("cityName").getAsString());
        assertEquals("Kothrud", saved.get("areaName").getAsString());
    }

    @Test // the signed-out add to cart asks for a login, which comes back to the review
    public void uploadedPrescriptionGoesThroughAddressPharmacyPaymentAndReviewIntoTheCart() throws Exception {
        UploadPrescriptionActivity upload = pickPhoto(Robolectric.buildActivity(OrderMedicineActivity.class).setup().get(), UploadPrescriptionActivity.class);
        upload.findViewById(R.id.tvNext).performClick();
        MedicineInformationActivity info = next(upload, MedicineInformationActivity.class);
        // Choosing all medicines and raising once gives the "Quantity: 2 Stripe" on the review and
        // the cart quantity "2" checked later.
        info.findViewById(R.id.rbAllMedicine).performClick();
        info.findViewById(R.id.ivIncrease).performClick();
        ((EditText) info.findViewById(R.id.etReason)).setText("Evening please");
        ((CheckBox) info.findViewById(R.id.cbTermsCondition)).setChecked(true);
        info.findViewById(R.id.tvSelectPharmacy).performClick();
        AddAddressActivity address = next(info, AddAddressActivity.class);
        saveAddress(address);
        PharmacyListActivity list = next(address, PharmacyListActivity.class);
        // The first row is expected to be Sector V Medicos at 0.97km from the shadow's fixed
        // point.
        assertEquals("Sector V Medicos", text(row(list, R.id.rvPharmacyList, 0), R.id.tvPharmacyName));
        assertEquals("0.97km", text(row(list, R.id.rvPharmacyList, 0), R.id.tvPharmacyDistance));
        // The second pharmacy is chosen, so the later checks show that its name is carried
        // through.
        View second = row(list, R.id.rvPharmacyList, 1);
        assertEquals("City Centre Pharmacy", text(second, R.id.tvPharmacyName));
        second.findViewById(R.id.tvViewDetails).performClick();
        PharmacyDetailsActivity details = next(list, PharmacyDetailsActivity.class);
        assertEquals("DC Block, Salt Lake, Kolkata 700064", text(details.getWindow().getDecorView(), R.id.tvPharmacyAddress));
        details.findViewById(R.id.tvPlaceOrder).performClick();
        AddressOperationActivity addresses = next(details, AddressOperationActivity.class);
        ReviewOrderActivity review = payCashForFirstAddress(addresses);
        View v = review.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.tvPharmacyName).equals("City Centre Pharmacy"));
        assertEquals("All medicine mentioned in prescription", text(v, R.id.tvOrderedMedicineType));
        assertEquals("Quantity: 2 Stripe", text(v, R.id.tvOrderedQuantity));
        // The review's address line is built from the saveAddress() values, with the landmark
        // after "near to".
        assertEquals(" BL-4, Sector V, Pincode - 700091, near to Near Webel ", text(v, R.id.tvDeliveryAddress));
        assertEquals("Evening please", text(v, R.id.tvAddedNotes));
        assertEquals("Cash on Delivery", text(v, R.id.tvPaymentMode));

        // The account is created only now, so the user is still signed out when the cart is tapped
        // but can then log in.
        post("addAccount", "customerName", "Asha", "customerEmail", deviceId + "@t.in", "customerMobileNo", deviceId, "customerPassword", "pw");
        review.findViewById(R.id.tvViewInCart).performClick();
        LoginActivity login = next(review, LoginActivity.class);
        // The login screen is told it came from the review, and submitting it is expected to start
        // the review again.
        assertEquals("ReviewOrderActivity", login.getIntent().getStringExtra("activityName"));
        ((EditText) login.findViewById(R.id.editTextEmail)).setText(deviceId + "@t.in");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("pw");
        login.findViewById(R.id.tvSubmit).performClick();
        ReviewOrderActivity again = next(login, ReviewOrderActivity.class);
        // The review built anew must load the same pharmacy before the cart tap.
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.tvPharmacyName).equals("City Centre Pharmacy"));
        again.findViewById(R.id.tvViewInCart).performClick();
        next(again, BottomNavigationActivity.class);
        // The second cart tap, now signed in, adds the order and goes home with this toast.
        assertEquals("Order added to cart", ShadowToast.getTextOfLatestToast());
        // The cart entry on the backend carries the chosen pharmacy, the saved house number and
        // the raised quantity.
        JsonObject cart = post("getAllOrderInCart", "deviceId", deviceId).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("City Centre Pharmacy", cart.get("pharmacyName").getAsString());
        assertEquals("BL-4", cart.get("custHouseNo").getAsString());
        assertEquals("2", cart.get("orderQuantity").getAsString());
    }

    @Test // an image tap before any review does nothing; then the stars, the minimum order, and an empty rating
    public void reviewShowsRatingAndMinimumOrderAndAnEarlyImageTapDoesNothing() {
        // Built with no intent, so no review has loaded yet.
        ReviewOrderActivity review = Robolectric.buildActivity(ReviewOrderActivity.class).setup().get();
        review.findViewById(R.id.ivPrecriptionImage).performClick();
        // The early image tap must leave no popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        CartOperationActivityTest.order(deviceId);
        JsonObject o = post("getAllOrderInCart", "deviceId", deviceId).getAsJsonArray("orders").get(0).getAsJsonObject();
        o.addProperty("pharmacyMinimumOrder", "200");
        // A real cart order's JSON, with a minimum order added, serves as the review model through
        // the success callback called directly.
        review.onReviewOrderSuccess(new Gson().fromJson(o, ReviewOrderModel.class));
        View v = review.getWindow().getDecorView();
        RatingBar stars = review.findViewById(R.id.rtPharmacy);
        assertEquals(5, stars.getNumStars());
        assertEquals(4f, stars.getRating(), 0f);
        assertEquals("200", text(v, R.id.tvMinimumOrder));
        // An empty rating string must leave 0 filled stars, while the address still updates from
        // the same call.
        o.addProperty("pharmacyRating", "");
        o.addProperty("pharmacyAddress", "New Town");
        review.onReviewOrderSuccess(new Gson().fromJson(o, ReviewOrderModel.class));
        assertEquals("New Town", text(v, R.id.tvPharmacyAddress));
        assertEquals(0f, stars.getRating(), 0f);
    }
}
