/*
 * Checks the orders screen. Orders are set up through backend calls; then each of the three tabs
 * must show only the rows in its own state. An order's details must show the computed net amount
 * and open the prescription and invoice images in full-size popups. The three row adapters must
 * rebind a reused row without keeping anything of the order bound before. The rows helper leaves
 * the current tab's list in a field that the first test reads afterwards, so rows must run before
 * that field is used.
 */
package com.caltelin.app.account.manageOrders;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.account.manageOrders.cancelOrder.CancelOrderFragment;
import com.caltelin.app.account.manageOrders.cancelOrder.adapters.CanceledOrderAdapter;
import com.caltelin.app.account.manageOrders.completeOrder.CompleteOrderFragment;
import com.caltelin.app.account.manageOrders.completeOrder.adapters.CompleteOrderAdapter;
import com.caltelin.app.account.manageOrders.models.AllOrderModel;
import com.caltelin.app.account.manageOrders.runningOrders.RunningOrderFragment;
import com.caltelin.app.account.manageOrders.runningOrders.adapters.RunningOrderAdapter;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.utils.PhotoFullPopupWindow;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.caltelin.app.cartOperation.CartOperationActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ManageOrderActivityTest extends AppTestCase {

    /**
     * Fragment classes in tab order (0 running, 1 cancelled, 2 completed), so rows can find the
     * page that belongs to the selected tab.
     */
    private static final Class<?>[] PAGES = {RunningOrderFragment.class, CancelOrderFragment.class, CompleteOrderFragment.class};
    /**
     * Set by rows to the selected tab's list and left there. After rows(screen, 2) it holds the
     * completed tab's list, which the first test taps into.
     */
    private RecyclerView list;

    /** Selects a tab and returns its shown rows as "order id, status". */
    private List<String> rows(ManageOrderActivity screen, int tab) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // All three pages use the same list id, so the page is found by its class. The wait ends
        // once that page's list has laid out all four orders the first test creates; the count is
        // fixed at four.
        waitFor(() -> {
            Fragment page = screen.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getClass() == PAGES[tab]).findFirst().orElse(null);
            list = page == null ? null : page.getView().findViewById(R.id.rvRunningOrderList);
            return list != null && list.getChildCount() == 4;
        });
        List<String> shown = new ArrayList<>();
        // Every tab lays out all four orders but hides the rows not in its state, so only rows
        // with a visible container are collected. With the first test's data, each tab yields
        // exactly one row.
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.rlViewContainer).getVisibility() == View.VISIBLE) {
                shown.add(text(row, R.id.tvOrderId) + ", " + text(row, R.id.tvStatus));
            }
        }
        return shown;
    }

    /**
     * Taps an image, checks that a full-photo popup opens and waits for its image to load, then
     * closes it. The popup is returned so a caller can tell two popups apart.
     */
    private PopupWindow tapForPopup(View image) {
        image.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof PhotoFullPopupWindow && popup.isShowing());
        ImageView full = popup.getContentView().findViewById(R.id.ivPhotoFull);
        waitFor(() -> full.getDrawable() != null);
        popup.getContentView().findViewById(R.id.tvClosePhoto).performClick();
        return popup;
    }

    @Test
    public void tabsListRunningCancelledAndCompletedOrdersAndDetailsShowImagesFullSize() {
        // Four orders for one device: one to be placed, one cancelled, one delivered, and one left
        // untouched, which no tab may show.
        String placed = order(deviceId), cancelled = order(deviceId), delivered = order(deviceId);
        order(deviceId);
        for (String n : new String[]{placed, delivered}) {
            // Each order is priced at 250 with discount 10 and then placed. The details later show
            // 225, so the discount counts as 10 percent: 250 - 25.
            post("pharmacyPriceOrder", "prescriptionId", n, "price", "250", "discount", "10");
            post("placeOrder", "deviceId", deviceId, "prescriptionId", n, "placedBy", "1", "dateTime", "x", "pharmacyId", "1");
        }
        post("cancelOrder", "deviceId", deviceId, "prescriptionId", cancelled, "placedBy", "1", "dateTime", "x");
        // Delivery carries a generated JPEG as the invoice, which the details screen opens as its
        // second popup.
        post("pharmacyDeliverOrder", "prescriptionId", delivered, "invoiceImage", jpeg());

        BottomNavigationActivity main = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_account);
        // The Account tab's views are built after the tab switch, so the manage-orders entry is
        // waited for before it is tapped.
        waitFor(() -> main.findViewById(R.id.llManageOrders) != null);
        main.findViewById(R.id.llManageOrders).performClick();
        // The orders screen is built from the intent the tap started, so it gets whatever extras
        // the Account tab put in it.
        ManageOrderActivity screen = Robolectric.buildActivity(ManageOrderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Rows read "DKP" followed by the number that order() returned, then the status text of
        // that tab.
        assertEquals("[DKP" + placed + ", On the way]", rows(screen, 0).toString());
        assertEquals("[DKP" + cancelled + ", Cancelled by user]", rows(screen, 1).toString());
        assertEquals("[DKP" + delivered + ", Delivered]", rows(screen, 2).toString());

        // With the list left on the completed tab, the row at index 2 is the delivered order, so
        // its details carry an invoice.
        list.getChildAt(2).findViewById(R.id.rlViewContainer).performClick();
        OrdersDetailsActivity details = Robolectric.buildActivity(OrdersDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Net Amount: ₹ 225", text(details.getWindow().getDecorView(), R.id.tvTotalPrice));
        PopupWindow prescription = tapForPopup(details.findViewById(R.id.ivPrecriptionImage));
        // Prescription and invoice must each open their own popup window, so the second tap's
        // window must differ from the first.
        assertTrue(tapForPopup(details.findViewById(R.id.ivInvoice)) != prescription);
    }

    /** This device's first order as the stand-in lists it, with the given fields changed. */
    private AllOrderModel model(String... namesAndValues) {
        // Fetches the device's orders anew on each call and takes the first. The pairs are applied
        // as name then value, so an odd count reads past the end of the array.
        JsonObject o = post("getAllOrderById", "deviceId", deviceId).getAsJsonArray("orders").get(0).getAsJsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // Gson's addProperty stores a null value as a JSON null, which becomes a null field in
            // the model.
            o.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        return new Gson().fromJson(o, AllOrderModel.class);
    }

    @Test // details: the rating fills stars, the minimum order shows, a decimal rating still shows the order; no prescription: a tap opens nothing
    public void detailsShowRatingAndMinimumOrderAndAnOrderWithoutPrescription() {
        order(deviceId);
        // The details screen reads its order from the allOrderModel extra; here that is the first
        // order with rating 4 and minimum order 200.
        OrdersDetailsActivity d = Robolectric.buildActivity(OrdersDetailsActivity.class, new Intent().putExtra("allOrderModel",
                model("pharmacyRating", "4", "pharmacyMinimumOrder", "200"))).setup().get();
        RatingBar stars = d.findViewById(R.id.rtPharmacy);
        assertEquals(5, stars.getNumStars());
        // Rating 4 fills four of the five stars.
        assertEquals(4, stars.getRating(), 0);
        assertEquals("200", text(d.getWindow().getDecorView(), R.id.tvMinimumOrder));
        // Second model: a decimal rating and no prescription image.
        d = Robolectric.buildActivity(OrdersDetailsActivity.class, new Intent().putExtra("allOrderModel",
                model("pharmacyRating", "4.5", "prescriptionImage", null))).setup().get();
        // The address joins order()'s house number, street, pincode and landmark with commas and
        // no spaces: 12, Lake Road, 700091, Park.
        assertEquals("12,Lake Road,700091,Park", text(d.getWindow().getDecorView(), R.id.tvDeliveryAddress));
        d.findViewById(R.id.ivPrecriptionImage).performClick();
        // With no image, the tap must open no popup at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test // a row recycled from another order, then a hidden one, shows its own order: visible, no earlier image, tap or pharmacy name; a date without a time
    public void recycledRowsShowTheirOwnOrder() {
        order(deviceId);
        ManageOrderActivity screen = Robolectric.buildActivity(ManageOrderActivity.class).setup().get();
        // The state given to each adapter, by loop index: running 2, cancelled 4, completed 3.
        // State 0 is used below for the hidden row.
        String[] states = {"2", "4", "3"};
        for (int t = 0; t < 3; t++) {
            // Three orders per adapter: one in the tab's state, one hidden in state 0, and one in
            // the tab's state again with an empty prescription image, an empty pharmacy name and a
            // date with no time.
            List<AllOrderModel> orders = Arrays.asList(model("active", states[t]), model("active", "0"),
                    model("active", states[t], "prescriptionImage", "", "pharmacyName", "", "created", "2019-05-01"));
            RecyclerView.Adapter adapter = t == 0 ? new RunningOrderAdapter(screen, orders, null)
                    : t == 1 ? new CanceledOrderAdapter(screen, orders, null) : new CompleteOrderAdapter(screen, orders, null);
            // One holder is created and then bound to all three positions in turn, so it goes
            // through the reuse the test is named for.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(screen), 0);
            ImageView image = holder.itemView.findViewById(R.id.ivPrescriptionImage);
            adapter.bindViewHolder(holder, 0);
            // The first binding must finish loading its image before the rebinds, so that an image
            // left over from it would be visible on the reused row.
            waitFor(() -> image.getDrawable() != null);
            adapter.bindViewHolder(holder, 1);
            adapter.bindViewHolder(holder, 2);
            for (int id : new int[]{R.id.rlViewContainer, R.id.tvOrderId, R.id.ivPrescriptionImage}) {
                assertEquals(View.VISIBLE, holder.itemView.findViewById(id).getVisibility());
            }
            // After the last binding the row must be visible again after being hidden, and must
            // hold no image from the first order.
            assertNull(image.getDrawable());
            assertEquals("", text(holder.itemView, R.id.tvDPharmacyName));
            // A created value with no time part is shown as it stands.
            assertEquals("2019-05-01", text(holder.itemView, R.id.tvDateTime));
            image.performClick();
            // With an empty image, the tap must not open a popup.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        }
    }

    @Test // the server answers the order list with an error status: the no-orders text shows
    public void anErrorStatusShowsTheNoOrdersText() throws Exception {
        // The screen is built inside the answering(500, "") scope, so its first order-list request
        // meets that answer.
        try (AutoCloseable s = answering(500, "")) {
            ManageOrderActivity screen = Robolectric.buildActivity(ManageOrderActivity.class).setup().get();
            // The no-orders text sits in a fragment that appears later, so both its presence and
            // its visibility are waited for.
            waitFor(() -> screen.findViewById(R.id.tvNoOrderFound) != null
                    && screen.findViewById(R.id.tvNoOrderFound).getVisibility() == View.VISIBLE);
        }
    }
}
