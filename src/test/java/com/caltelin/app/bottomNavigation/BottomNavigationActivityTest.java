/*
 * Checks the main tab screen. With one order in the cart, the badge shows its count, the push
 * token ends up in preferences, and the three tabs swap which fragment's views are present. With
 * an empty cart, the badge is hidden and a guest's notifications tab opens no progress dialog and
 * shows no rows. cartOrder sets up the account, prescription, address and cart entry through
 * backend calls for any device id.
 */
package com.caltelin.app.bottomNavigation;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.utils.AppConstants;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class BottomNavigationActivityTest extends AppTestCase {

    public static String[] cartOrder(String deviceId) {
        String mail = deviceId + "@mail.in";
        post("addAccount", "deviceId", deviceId, "customerName", "Asha", "customerEmail", mail, "customerMobileNo", deviceId, "customerPassword", "pw");
        String customer = post("login", "deviceId", deviceId, "customerEmail", mail, "customerPassword", "pw")
                .getAsJsonObject("customer").get("customerId").getAsString();
        String prescription = post("uploadPrescription", "deviceId", deviceId, "prescriptionImage", "AAAA", "orderType", "all", "pharmacyId", "1")
                .getAsJsonObject("prescription").get("prescriptionId").getAsString();
        post("saveDeliveryAddress", "deviceId", deviceId, "custName", "Asha", "cityId", "1", "areaId", "1");
        // The first listed address is used, which is the one just saved when the device had none
        // before.
        String address = post("getDeliveryAddress", "deviceId", deviceId).getAsJsonArray("addresses").get(0).getAsJsonObject().get("deliveryAddressId").getAsString();
        post("addToCart", "deviceId", deviceId, "prescriptionId", prescription, "pharmacyId", "1", "deliveryAddressId", address,
                "paymentMethodType", "COD", "customerId", customer);
        return new String[]{customer, prescription};
    }

    // Home shows the cart count and sends the push key; the tabs switch the screen shown.
    @Test
    public void homeShowsTheCartCountSendsThePushKeyAndTheTabsSwitchScreens() {
        cartOrder(deviceId);
        BottomNavigationActivity main = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.tvCartCount);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The one cart order shows as badge text 1.
        assertEquals("1", badge.getText().toString());
        // Waits until the value stored under fcm_key equals the current Firebase token.
        waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(AppConstants.sharedpreferences.getString("fcm_key", "")));
        main.findViewById(R.id.navigation_notifications).performClick();
        // A tab switch replaces the fragment, so the new tab's view appearing and the old tab's
        // view leaving are both waited for.
        waitFor(() -> main.findViewById(R.id.rvNotification) != null && main.findViewById(R.id.tvLocation) == null);
        main.findViewById(R.id.navigation_account).performClick();
        waitFor(() -> main.findViewById(R.id.txtProfileUsername) != null);
        // The backend login in cartOrder does not sign the app in, so the Account tab still greets
        // a guest.
        assertEquals("Hello Guest", ((TextView) main.findViewById(R.id.txtProfileUsername)).getText().toString());
        main.findViewById(R.id.navigation_home).performClick();
        waitFor(() -> main.findViewById(R.id.tvLocation) != null && main.findViewById(R.id.txtProfileUsername) == null);
    }

    // An empty cart hides the badge; a guest's Notifications tab asks nothing and shows no rows.
    @Test
    public void anEmptyCartHidesTheBadgeAndAGuestGetsNoNotifications() {
        BottomNavigationActivity main = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        // The progress dialog from the home screen's start is kept, so a later check can tell
        // whether another dialog opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.tvCartCount).getVisibility());
        main.findViewById(R.id.navigation_notifications).performClick();
        waitFor(() -> main.findViewById(R.id.rvNotification) != null);
        // The same dialog still being the latest shows the notifications tab opened no progress
        // dialog of its own.
        assertEquals(progress, ShadowDialog.getLatestDialog());
        // No adapter and a hidden no-orders text: for a guest the tab shows neither rows nor the
        // empty message.
        assertNull(((RecyclerView) main.findViewById(R.id.rvNotification)).getAdapter());
        assertEquals(View.GONE, main.findViewById(R.id.tvNoOrderFound).getVisibility());
    }
}
