/*
 * Tests the notifications tab of BottomNavigationActivity. notifications marks a customer as
 * signed in, opens the tab and waits for its list. The list is then checked for real data created
 * through the API, for an empty account, and for canned answers from answering that cover a date
 * without a time and a reply without a list. Rows are read through this file's own view-based text
 * helper.
 */
package com.caltelin.app.notifications;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.caltelin.app.bottomNavigation.BottomNavigationActivityTest.cartOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NotificationFragmentTest extends AppTestCase {

    // A signed-in customer sees the notification written when the pharmacy priced the order.
    @Test
    public void listsTheNotificationOfAPricedOrder() {
        // cartOrder returns the customer id first and the prescription id second, as they are used
        // here.
        String[] order = cartOrder(deviceId);
        // Pricing the order writes the notification. A price of 250 with a 10 percent discount
        // gives the net 225 in the message.
        post("pharmacyPriceOrder", "prescriptionId", order[1], "price", "250", "discount", "10");
        RecyclerView list = notifications(order[0]).findViewById(R.id.rvNotification);
        // The list fills asynchronously. Waiting for exactly one row also shows that this fresh
        // customer has no other notification.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The order is shown with DKP in place of the first three characters of the prescription
        // id.
        assertEquals("Your order DKP" + order[1].substring(3) + " is priced by Sector V Medicos: net amount Rs 225. Please confirm it.",
                text(row, R.id.tvNotificationMessage));
        // Date and time go into separate views, in these formats.
        assertTrue(text(row, R.id.tvNotificationDate).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(text(row, R.id.tvNotificationTime).matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    // A signed-in customer without notifications sees the empty-list text.
    @Test
    public void showsTheEmptyTextWhenThereAreNone() {
        BottomNavigationActivity main = notifications(cartOrder(deviceId)[0]);
        // A fresh cart order has no notification, so the empty text shows and the list is hidden.
        waitFor(() -> main.findViewById(R.id.tvNoOrderFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rvNotification).getVisibility());
    }

    // An ok answer whose notification has a date without a time shows the date alone; one that
    // leaves the list out shows the empty-list text.
    @Test
    public void showsADateWithoutTimeAndTheEmptyTextWhenTheListIsLeftOut() throws Exception {
        // The customer id "1" does not matter here, since the answer is canned. created holds only
        // a date, so the time view is left empty.
        try (AutoCloseable s = answering(200, "{\"ok\":true,\"notifications\":[{\"created\":\"2026-12-18\",\"notificationMessage\":\"Hi\"}]}")) {
            RecyclerView list = notifications("1").findViewById(R.id.rvNotification);
            waitFor(() -> list.getChildCount() == 1);
            assertEquals("2026-12-18", text(list.getChildAt(0), R.id.tvNotificationDate));
            assertEquals("", text(list.getChildAt(0), R.id.tvNotificationTime));
        }
        // An ok answer with no notifications array is treated as an empty list.
        try (AutoCloseable s = answering(200, "{\"ok\":true,\"message\":\"No notifications yet\"}")) {
            BottomNavigationActivity main = notifications("1");
            waitFor(() -> main.findViewById(R.id.tvNoOrderFound).getVisibility() == View.VISIBLE);
        }
    }

    private static BottomNavigationActivity notifications(String customerId) {
        // Sets isLogin and customer_id before building the activity, so the tab loads this
        // customer's notifications.
        AppConstants.editor.putBoolean("isLogin", true).putString("customer_id", customerId).apply();
        BottomNavigationActivity main = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        // The tab opens through its menu item. The wait then covers the moment the fragment's list
        // is attached.
        main.findViewById(R.id.navigation_notifications).performClick();
        waitFor(() -> main.findViewById(R.id.rvNotification) != null);
        return main;
    }

    /**
     * Unlike the activity-based text helper in LoginActivityTest, this one reads from a row view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
