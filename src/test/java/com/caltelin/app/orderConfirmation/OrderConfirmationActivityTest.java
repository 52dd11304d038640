/*
 * Robolectric tests of the order confirmation screen, each building it from an order read back
 * from the backend's cart list and passed as the "orderModel" intent extra. One test checks that
 * an unpriced order shows waiting text and that a refused confirm leaves the order's state
 * unchanged. Another checks that a decimal rating and a minimum order still fill the screen, and
 * that image taps with no image or no order open nothing. The last two check that cancel changes
 * the order's state and starts the home navigation screen, and that a priced order's Start Timer
 * opens a countdown that ticks as the main looper idles.
 */
package com.caltelin.app.orderConfirmation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.cartOperation.getAllOrders.model.response.core.OrderModel;
import com.caltelin.app.timer.TimerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.caltelin.app.cartOperation.CartOperationActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class OrderConfirmationActivityTest extends AppTestCase {

    /** Opens the confirmation screen as the cart does, with the cart's only order. */
    private OrderConfirmationActivity open() {
        // Takes element 0 of the orders array, so each caller first places exactly one order for
        // deviceId; with an empty cart the get(0) throws.
        return open(post("getAllOrderInCart", "deviceId", deviceId).getAsJsonArray("orders").get(0));
    }

    private OrderConfirmationActivity open(JsonElement order) {
        // Goes through Gson into OrderModel, so a test's edits to the JSON, such as a decimal
        // rating, reach the screen the same way the app's model parses them.
        OrderModel model = new Gson().fromJson(order, OrderModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmationActivity.class).putExtra("orderModel", model);
        // setup() drives the lifecycle through resume, so the views are already filled when the
        // activity comes back.
        return Robolectric.buildActivity(OrderConfirmationActivity.class, intent).setup().get();
    }

    @Test
    public void unpricedOrderShowsWaitingAndConfirmIsRefusedWithoutARequest() {
        // Keeps the new order's number so its state can be read back from the backend after the
        // refused confirm.
        String n = order(deviceId);
        OrderConfirmationActivity screen = open();
        View root = screen.getWindow().getDecorView(), confirm = screen.findViewById(R.id.tvConfirmOrder);
        assertEquals("Gross Total: ₹ Waiting for Pharmacy Confirmation", text(root, R.id.tvGrossTotal));
        assertEquals("Net Amount: ₹ wiil be updated after your order confirmed by Pharmacy", text(root, R.id.tvTotalPrice));
        assertFalse(confirm.isClickable());
        // The click is performed even though the view reports not clickable; a dialog asks first,
        // and its positive button must only raise a toast.
        confirm.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Waiting for Pharmacy for confirm your order".equals(ShadowToast.getTextOfLatestToast()));
        // The same dialog still being the latest shows that no further dialog appeared after the
        // refusal.
        assertSame(ask, ShadowDialog.getLatestDialog());
        // The order's state is expected to read "0" after the refusal, the same as for a fresh
        // order.
        assertEquals("0", state(deviceId, n));
    }

    @Test // a decimal rating still fills the screen; no prescription image or no order: taps do nothing
    public void decimalRatingFillsTheScreenAndNothingOpensWithoutAnImageOrOrder() {
        order(deviceId);
        JsonObject o = post("getAllOrderInCart", "deviceId", deviceId).getAsJsonArray("orders").get(0).getAsJsonObject();
        // The rating is sent as a decimal string, and removing prescriptionImage leaves the image
        // view with nothing to open.
        o.addProperty("pharmacyRating", "3.5");
        o.addProperty("pharmacyMinimumOrder", "150");
        o.remove("prescriptionImage");
        OrderConfirmationActivity screen = open(o);
        View root = screen.getWindow().getDecorView();
        assertEquals("150", text(root, R.id.tvMinimumOrder));
        assertEquals("Net Amount: ₹ wiil be updated after your order confirmed by Pharmacy", text(root, R.id.tvTotalPrice));
        assertFalse(screen.findViewById(R.id.tvConfirmOrder).isClickable());
        RatingBar stars = screen.findViewById(R.id.rtPharmacy);
        assertEquals(5, stars.getNumStars());
        // A "3.5" rating is expected to fill 4 of the 5 stars.
        assertEquals(4f, stars.getRating(), 0f);
        screen.findViewById(R.id.ivPrecriptionImage).performClick();
        // Built with no intent at all, so the screen has no order; confirm must stay unclickable
        // and the image tap must open nothing.
        OrderConfirmationActivity none = Robolectric.buildActivity(OrderConfirmationActivity.class).setup().get();
        assertFalse(none.findViewById(R.id.tvConfirmOrder).isClickable());
        none.findViewById(R.id.ivPrecriptionImage).performClick();
        // One check covers both image taps above, since either would have left a popup as the
        // latest.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void cancelMovesTheOrderToCancelledAndGoesHome() {
        String n = order(deviceId);
        OrderConfirmationActivity screen = open();
        screen.findViewById(R.id.tvCancelOrder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Order Cancelled Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // After the cancel, the backend is expected to report state "4" for this order.
        assertEquals("4", state(deviceId, n));
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startTimerOpensATwoHourCountdown() {
        String n = order(deviceId);
        // Prices the order at 250 with a discount of 10; the unpriced test above shows confirm is
        // refused without a price.
        post("pharmacyPriceOrder", "prescriptionId", n, "price", "250", "discount", "10");
        OrderConfirmationActivity screen = open();
        button(confirm(screen), "Start Timer").performClick();
        // Starting the timer leaves the confirmation screen open rather than finishing it.
        assertFalse(screen.isFinishing());
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        View root = timer.getWindow().getDecorView();
        // The countdown shows 01:59:59 just after setup; idling the main looper for three seconds
        // moves it to 01:59:56, one step per second.
        assertEquals("01:59:59", text(root, R.id.tvTimer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("01:59:56", text(root, R.id.tvTimer));
    }
}
