/*
 * Holds cart tests plus shared helpers that other tests import statically. jpeg makes a small
 * image string, order walks a new order through every backend cart step, state reads an order's
 * active value, text reads a TextView, and confirm and button drive the confirmation dialogs. The
 * tests check four things: cart rows show each order's pricing stage, confirming a priced order
 * sets it to state 2 and leads home, a reused row keeps nothing of its old order, and an empty
 * cart shows its message.
 */
package com.caltelin.app.cartOperation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.cartOperation.adapters.CartAdapter;
import com.caltelin.app.cartOperation.getAllOrders.model.response.core.OrderModel;
import com.caltelin.app.orderConfirmation.OrderConfirmationActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartOperationActivityTest extends AppTestCase {

    /**
     * An 8x8 bitmap compressed as JPEG at quality 80 and Base64-encoded with Android's default
     * flags, used as image data in backend calls.
     */
    public static String jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** Puts a new order of device d in the cart through the stand-in's scripts; returns its number. */
    public static String order(String d) {
        // The first three characters of the returned prescription id are dropped. The rest is the
        // order number used by the later calls and returned to the caller.
        String n = post("uploadPrescription", "deviceId", d, "prescriptionImage", jpeg(), "orderType", "1", "orderQuantity", "",
                "termsConditions", "1", "additionalNotes", "Soon", "pharmacyId", "")
                .getAsJsonObject("prescription").get("prescriptionId").getAsString().substring(3);
        post("saveToCartPharmacy", "deviceId", d, "prescriptionId", n, "pharmacyId", "1");
        // Each call saves another address, but the first entry of getDeliveryAddress is the one
        // used.
        post("saveDeliveryAddress", "deviceId", d, "custName", "Asha", "cityId", "1", "areaId", "1", "custHouseNo", "12",
                "custStreetName", "Lake Road", "custLandmark", "Park", "custPincode", "700091", "custMobile", "9000000001");
        String a = post("getDeliveryAddress", "deviceId", d).getAsJsonArray("addresses").get(0).getAsJsonObject()
                .get("deliveryAddressId").getAsString();
        post("saveToCartDeliveryAddress", "deviceId", d, "prescriptionId", n, "pharmacyId", "1", "deliveryAddressId", a);
        post("saveToCartPaymentMethod", "deviceId", d, "prescriptionId", n, "pharmacyId", "1", "deliveryAddressId", a, "paymentMethodType", "1");
        // An account whose email and mobile come from the device id is created and logged in to
        // get the customer id that addToCart needs.
        post("addAccount", "deviceId", d, "customerName", "Asha", "customerEmail", d + "@x.in", "customerMobileNo", d, "customerPassword", "pw");
        String c = post("login", "deviceId", d, "customerEmail", d + "@x.in", "customerMobileNumber", "", "customerPassword", "pw")
                .getAsJsonObject("customer").get("customerId").getAsString();
        // The calling test fails at once if addToCart is refused.
        assertTrue(post("addToCart", "deviceId", d, "prescriptionId", n, "pharmacyId", "1", "deliveryAddressId", a,
                "paymentMethodType", "1", "customerId", c).get("ok").getAsBoolean());
        return n;
    }

    /** The order's state as the stand-in reports it. */
    public static String state(String d, String n) {
        // Scans the device's orders for the number and returns its active value, or null when no
        // order matches.
        for (JsonElement o : post("getAllOrderById", "deviceId", d).getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("orderId").getAsString().equals(n)) {
                return o.getAsJsonObject().get("active").getAsString();
            }
        }
        return null;
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Confirms a priced order on its confirmation screen and returns the order-confirmed dialog. */
    public static Dialog confirm(OrderConfirmationActivity screen) {
        // Tapping confirm brings up an alert whose positive button places the order. The success
        // toast is awaited so that the latest dialog is the one shown after placing.
        screen.findViewById(R.id.tvConfirmOrder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Order Placed Succesfully!".equals(ShadowToast.getTextOfLatestToast()));
        return ShadowDialog.getLatestDialog();
    }

    public static View button(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the label, ignoring case. get(0)
        // throws when nothing matches, so a bare call works as an assertion that the label is
        // shown.
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void listsWaitingOrdersAndConfirmingAPricedOneShowsTheDialogWhoseOkGoesHome() {
        order(deviceId);
        String n = order(deviceId);
        // Only the second order is priced: 250 with discount 10, shown later as 225.
        post("pharmacyPriceOrder", "prescriptionId", n, "price", "250", "discount", "10");
        CartOperationActivity cart = Robolectric.buildActivity(CartOperationActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.rvNewCartList);
        // Rows follow creation order: the unpriced order first, the priced one second.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Waiting for Pharmacy to confirm your order", text(list.getChildAt(0), R.id.tvOrderConfirm));
        assertEquals("Pharmacy waiting for your confirmation", text(list.getChildAt(1), R.id.tvOrderConfirm));
        list.getChildAt(1).findViewById(R.id.llViewContainer).performClick();
        OrderConfirmationActivity screen = Robolectric.buildActivity(OrderConfirmationActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        assertEquals("Net Amount: ₹ 225", text(screen.getWindow().getDecorView(), R.id.tvTotalPrice));
        Dialog done = confirm(screen);
        // Confirming moves the order's active value to 2.
        assertEquals("2", state(deviceId, n));
        assertTrue(done.isShowing());
        button(done, "Order confirmed");
        button(done, "Ok").performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(BottomNavigationActivity.class.getName(), home.getComponent().getClassName());
        // Ok goes home with CLEAR_TOP set and finishes the confirmation screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test // a row reused for an order with a decimal rating and no prescription image keeps nothing of the old order
    public void reusedRowShowsOnlyItsNewOrder() {
        order(deviceId);
        CartOperationActivity cart = Robolectric.buildActivity(CartOperationActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.rvNewCartList);
        waitFor(() -> list.getChildCount() == 1);
        // The row's image and stars views are kept to check later that they are reused, not
        // rebuilt.
        ImageView image = list.getChildAt(0).findViewById(R.id.ivPrecriptionImage);
        RatingBar stars = list.getChildAt(0).findViewById(R.id.rtPharmacy);
        // The first order's image must load before the swap, so its absence afterwards means it
        // was cleared.
        waitFor(() -> image.getDrawable() != null);
        JsonObject o = post("getAllOrderInCart", "deviceId", deviceId).getAsJsonArray("orders").get(0).getAsJsonObject();
        o.addProperty("pharmacyRating", "2.5");
        o.addProperty("pharmacyAddress", "New Town");
        o.addProperty("prescriptionImage", "");
        // swapAdapter with false keeps the existing row views, so the new adapter binds into the
        // same row. The changed order has rating 2.5, a new address and an empty image.
        list.swapAdapter(new CartAdapter(cart, Collections.singletonList(new Gson().fromJson(o, OrderModel.class)), cart), false);
        waitFor(() -> list.getChildCount() == 1 && !list.isLayoutRequested());
        // The same image view proves the row was reused.
        assertSame(image, list.getChildAt(0).findViewById(R.id.ivPrecriptionImage));
        assertEquals("New Town", text(list.getChildAt(0), R.id.tvPharmacyAddress));
        assertNull(image.getDrawable());
        // A 2.5 rating shows as 3 stars.
        assertEquals(3f, stars.getRating(), 0f);
    }

    @Test
    public void emptyCartShowsTheNoOrderText() {
        CartOperationActivity cart = Robolectric.buildActivity(CartOperationActivity.class).setup().get();
        View none = cart.findViewById(R.id.yvNorder);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("No orders in your cart", ((TextView) none).getText().toString());
        // The list is made invisible, not gone, when the cart is empty.
        assertEquals(View.INVISIBLE, cart.findViewById(R.id.rvNewCartList).getVisibility());
    }
}
