/*
 * Robolectric tests of the flow that starts by choosing a pharmacy: address, nearby list, details,
 * prescription upload, choice of medicines by prescription number, review and cart. It reuses the
 * helpers and the Kolkata geocoder shadow from the review order tests. It adds its own helpers:
 * pharmacy() builds a fixed model, bind() simulates a recycled row and assertStars() checks the
 * star bar. open(), tap() and placeOrder() drive the medicine information screen and then submit
 * the review through the backend. Tests cover the chosen pharmacy reaching the cart, no pharmacy
 * nearby, a list found on resume after a failure, decimal ratings, strip counts kept across picks
 * and a trip to the terms screen, the checked option deciding the order, and a missing photo.
 */
package com.caltelin.app.selectPharmacyModule;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RatingBar;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.addreess.AddAddressActivity;
import com.caltelin.app.addreess.AddressOperationActivity;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.orderMedicine.OrderMedicineActivity;
import com.caltelin.app.reviewOrder.ReviewOrderActivity;
import com.caltelin.app.searchPharamacy.model.response.core.PharmacyModel;
import com.caltelin.app.selectPharmacyModule.adapters.SelectPharmacyAdapter;
import com.caltelin.app.selectPharmacyModule.selectMedicineInformation.SelectMedicineInformationActivity;
import com.caltelin.app.selectPharmacyModule.selectPharmacyDetails.SelectPharmacyDetailsActivity;
import com.caltelin.app.selectPharmacyModule.selectUploadPrescription.SelectUploadPrescriptionActivity;
import com.caltelin.app.utils.AppConstants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.caltelin.app.reviewOrder.ReviewOrderActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Kolkata shadow places every saved address at one fixed point, so the nearby list is the same
 * on each run.
 */
@Config(shadows = Kolkata.class)
public class SelectPharmacyActivityTest extends AppTestCase {

    @Test // the second pharmacy, not the nearest, is the one the upload and the cart carry
    public void chosenPharmacyGetsThePrescriptionAndTheOrderReachesTheCart() throws Exception {
        // Signs in first, so the cart is reached without a login detour.
        signIn(deviceId);
        BottomNavigationActivity home = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        home.findViewById(R.id.tvSelectPharmacy).performClick();
        AddAddressActivity address = next(home, AddAddressActivity.class);
        saveAddress(address);
        SelectPharmacyActivity pharmacies = next(address, SelectPharmacyActivity.class);
        // Row 1, the second pharmacy, is chosen rather than row 0.
        View second = row(pharmacies, R.id.rvPharmacyList, 1);
        assertEquals("City Centre Pharmacy", text(second, R.id.tvPharmacyName));
        assertStars(4f, row(pharmacies, R.id.rvPharmacyList, 0));
        second.findViewById(R.id.tvViewDetails).performClick();
        SelectPharmacyDetailsActivity details = next(pharmacies, SelectPharmacyDetailsActivity.class);
        details.findViewById(R.id.tvUploadPrescriptions).performClick();
        // The details screen's upload starts the order screen, and the photo pick from there leads
        // to this flow's upload screen.
        SelectUploadPrescriptionActivity upload = pickPhoto(next(details, OrderMedicineActivity.class), SelectUploadPrescriptionActivity.class);
        upload.findViewById(R.id.tvNext).performClick();
        SelectMedicineInformationActivity info = next(upload, SelectMedicineInformationActivity.class);
        info.findViewById(R.id.rbSelectedNumber).performClick();
        GridView grid = info.findViewById(R.id.gvNumberView);
        // Clicks grid position 1 with id 1, which is prescription number 2 in the review text
        // checked below.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // Waits for the strip row that the pick adds.
        row(info, R.id.lvDynamic, 0);
        ((CheckBox) info.findViewById(R.id.cbTermsCondition)).setChecked(true);
        info.findViewById(R.id.tvPlaceOrder).performClick();
        AddressOperationActivity addresses = next(info, AddressOperationActivity.class);
        ReviewOrderActivity review = payCashForFirstAddress(addresses);
        View v = review.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.tvPharmacyName).equals("City Centre Pharmacy"));
        assertEquals("Secquence No: 2 of Prescription", text(v, R.id.tvOrderedMedicineType));
        review.findViewById(R.id.tvViewInCart).performClick();
        next(review, BottomNavigationActivity.class);
        JsonObject order = post("getAllOrderInCart", "deviceId", deviceId).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("City Centre Pharmacy", order.get("pharmacyName").getAsString());
        // The cart's orderType carries the chosen number "2".
        assertEquals("2", order.get("orderType").getAsString());
    }

    @Test // a saved address with no pharmacy within 3 km: the notice instead of the list
    public void addressWithNoPharmacyNearShowsTheNoPharmacyNotice() {
        // Coordinates far from the listed pharmacies, so none is expected in range.
        AppConstants.editor.putString("latitude", "28.61").putString("longitude", "77.21").apply();
        SelectPharmacyActivity s = Robolectric.buildActivity(SelectPharmacyActivity.class).setup().get();
        View none = s.findViewById(R.id.tvNoParmacy);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, s.findViewById(R.id.rvPharmacyList).getVisibility());
    }

    @Test // a failed list request, then one on resume that finds pharmacies: the list instead of the notice
    public void listFoundOnResumeAfterAFailureIsShown() throws Exception {
        AppConstants.editor.putString("latitude", "22.5735").putString("longitude", "88.4331").apply();
        ActivityController<SelectPharmacyActivity> c;
        // The request while answering(500, "") is open fails and the notice shows; closing the
        // block lets the next request succeed.
        try (AutoCloseable s = answering(500, "")) {
            c = Robolectric.buildActivity(SelectPharmacyActivity.class).setup();
            waitFor(() -> c.get().findViewById(R.id.tvNoParmacy).getVisibility() == View.VISIBLE);
        }
        // Pausing and resuming is expected to request the list again.
        c.pause().resume();
        row(c.get(), R.id.rvPharmacyList, 0);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.rvPharmacyList).getVisibility());
        assertEquals(View.GONE, c.get().findViewById(R.id.tvNoParmacy).getVisibility());
    }

    /**
     * Only id, rating, distance "1.5" and image are set; every other field stays at its
     * PharmacyModel default.
     */
    public static PharmacyModel pharmacy(String rating, String image) {
        PharmacyModel p = new PharmacyModel();
        p.setPharmacyId("1");
        p.setPharmacyRating(rating);
        p.setPharmacyDistance("1.5");
        p.setPharmacyImage(image);
        return p;
    }

    /** Binds the positions one after another to one row, as a recycled row is, and returns the row. */
    public static <H extends RecyclerView.ViewHolder> View bind(RecyclerView.Adapter<H> a, RecyclerView parent, int... positions) {
        // One holder of view type 0 is created once; each position rebinds it, so later binds must
        // overwrite what earlier ones set.
        H h = a.createViewHolder(parent, 0);
        for (int p : positions) {
            a.bindViewHolder(h, p);
        }
        return h.itemView;
    }

    public static void assertStars(float rating, View v) {
        RatingBar r = v.findViewById(R.id.rtPharmacy);
        assertEquals(5, r.getNumStars());
        // A tolerance of 0.5 means that for 4.5 any rating from 4 to 5 passes, since whole stars
        // may be drawn.
        assertEquals(rating, r.getRating(), 0.5f);
    }

    @Test // "4.5" fills four and a half of five stars (whole stars drawn), in the row and the details
    public void decimalRatingFillsTheStarsOfTheRowAndTheDetails() {
        PharmacyModel p = pharmacy("4.5", "");
        SelectPharmacyActivity s = Robolectric.buildActivity(SelectPharmacyActivity.class).setup().get();
        assertStars(4.5f, bind(new SelectPharmacyAdapter(s, Arrays.asList(p), s), s.findViewById(R.id.rvPharmacyList), 0));
        Intent i = new Intent(s, SelectPharmacyDetailsActivity.class).putExtra("pharmacyModel", p);
        assertStars(4.5f, Robolectric.buildActivity(SelectPharmacyDetailsActivity.class, i).setup().get().findViewById(R.id.rtPharmacy));
    }

    private static ActivityController<SelectMedicineInformationActivity> open(String image) {
        // The screen reads the photo path and the pharmacy id from these preferences, so they are
        // applied before setup.
        AppConstants.editor.putString("selected_image_saved", image).putString("pharmacy_id", "2").apply();
        return Robolectric.buildActivity(SelectMedicineInformationActivity.class).setup();
    }

    private static void tap(GridView grid, int number) {
        // Grid positions count from 0, so tap(grid, 3) clicks position 2 with id 2.
        grid.performItemClick(grid.getAdapter().getView(number - 1, null, grid), number - 1, number - 1);
    }

    private JsonObject placeOrder(SelectMedicineInformationActivity info) {
        ((CheckBox) info.findViewById(R.id.cbTermsCondition)).setChecked(true);
        info.findViewById(R.id.tvPlaceOrder).performClick();
        // Only the start of the address screen is awaited; the address and review are then sent
        // straight to the backend.
        next(info, AddressOperationActivity.class);
        // The prescription id saved by the upload; its first three characters are dropped before
        // it goes to reviewOrder.
        String rx = AppConstants.sharedpreferences.getString("prescription_id", "");
        // Saves a delivery address and reads back its id, then submits the review with payment
        // type "1" and returns the order object.
        post("saveDeliveryAddress", "deviceId", deviceId, "custName", "A", "custHouseNo", "1", "custStreetName", "S",
                "custLandmark", "L", "custPincode", "7", "custMobile", "9");
        String address = post("getDeliveryAddress", "deviceId", deviceId).getAsJsonArray("addresses").get(0)
                .getAsJsonObject().get("deliveryAddressId").getAsString();
        return post("reviewOrder", "deviceId", deviceId, "prescriptionId", rx.substring(3), "deliveryAddressId", address,
                "paymentMethodType", "1").getAsJsonObject("order");
    }

    @Test // 3 raised to 2 strips, then 7 and 9 chosen, 7 raised to 3, 9 to 2, 7 unchosen, 5 chosen, the terms screen seen
    public void stripCountsStayThroughLaterPicksAndTheTermsScreen() throws Exception {
        ActivityController<SelectMedicineInformationActivity> c = open(photo().getPath());
        SelectMedicineInformationActivity info = c.get();
        info.findViewById(R.id.rbSelectedNumber).performClick();
        GridView grid = info.findViewById(R.id.gvNumberView);
        // Number 3 gets the row at index 0, which is raised to 2 strips.
        tap(grid, 3);
        row(info, R.id.lvDynamic, 0).findViewById(R.id.ivIncrease).performClick();
        // Waits for the row to lay out again after the increase.
        row(info, R.id.lvDynamic, 0);
        tap(grid, 7);
        tap(grid, 9);
        // Numbers 7 and 9 add rows 1 and 2; two increases give 7 three strips and one gives 9 two.
        row(info, R.id.lvDynamic, 1).findViewById(R.id.ivIncrease).performClick();
        row(info, R.id.lvDynamic, 1).findViewById(R.id.ivIncrease).performClick();
        row(info, R.id.lvDynamic, 2).findViewById(R.id.ivIncrease).performClick();
        // Unchoosing 7 removes its row, so 9 moves to row 1 and must keep its 2 strips; choosing 5
        // adds a row with 1 strip.
        tap(grid, 7);
        row(info, R.id.lvDynamic, 1);
        tap(grid, 5);
        // Opening the terms and replaying pause through resume is the return from that screen, and
        // the counts must survive it.
        info.findViewById(R.id.tvViewTerms).performClick();
        shadowOf(info).getNextStartedActivity();
        c.pause().stop().restart().start().resume();
        // Three rows must be back before placing the order.
        row(info, R.id.lvDynamic, 2);
        JsonObject order = placeOrder(info);
        // What is left is numbers 3, 9 and 5 with strips 2, 2 and 1, in pick order.
        assertEquals("3, 9, 5", order.get("orderType").getAsString());
        assertEquals("2, 2, 1", order.get("orderQuantity").getAsString());
    }

    @Test // the numbers option with none chosen is refused; 2 chosen, then all medicines: the order is for all
    public void theCheckedOptionDecidesTheOrder() throws Exception {
        SelectMedicineInformationActivity info = open(photo().getPath()).get();
        info.findViewById(R.id.rbSelectedNumber).performClick();
        // With the numbers option checked and none picked, place order is refused with this toast.
        info.findViewById(R.id.tvPlaceOrder).performClick();
        assertEquals("Please select the numbers of the medicines.", ShadowToast.getTextOfLatestToast());
        tap(info.findViewById(R.id.gvNumberView), 2);
        // Picking 2 and then switching to all medicines with one increase must order all
        // medicines, with orderType "1" and quantity "2".
        info.findViewById(R.id.rbAllMedicine).performClick();
        info.findViewById(R.id.ivIncrease).performClick();
        JsonObject order = placeOrder(info);
        assertEquals("1", order.get("orderType").getAsString());
        assertEquals("2", order.get("orderQuantity").getAsString());
    }

    @Test // the saved photo is gone: that is said and nothing is uploaded
    public void unreadablePhotoIsReportedNotUploaded() {
        // Points the saved path at a file in the cache that is never written.
        SelectMedicineInformationActivity info = open(RuntimeEnvironment.getApplication().getCacheDir() + "/gone.jpg").get();
        info.findViewById(R.id.rbAllMedicine).performClick();
        ((CheckBox) info.findViewById(R.id.cbTermsCondition)).setChecked(true);
        info.findViewById(R.id.tvPlaceOrder).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().equals("Could not read the prescription photo, please upload it again."));
        // After the failure toast, no next screen is started.
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
