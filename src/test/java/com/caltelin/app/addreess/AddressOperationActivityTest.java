/*
 * Exercises choosing an address on the way to an order. Saved addresses set up through backend
 * calls are listed, opened for editing or adding, deleted after a confirm dialog, and selected by
 * radio or by row tap; the chosen address, pharmacy and prescription must then reach the cart.
 * Other cases check that progress dialogs close on an empty list and on a failed update. They also
 * check that the list reloads when the screen comes back to the front, with the checked row
 * following deletes.
 */
package com.caltelin.app.addreess;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.addreess.model.response.core.AddressModel;
import com.caltelin.app.reviewOrder.ReviewOrderActivity;
import com.caltelin.app.searchPharamacy.PharmacyListActivity;
import com.caltelin.app.utils.AppConstants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Base64;

import static com.caltelin.app.reviewOrder.ReviewOrderActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressOperationActivityTest extends AppTestCase {

    @Test // placed from the list: after a delete, the first of two chosen: the ids cut between the steps still name this prescription, pharmacy and address
    public void listedAddressesOpenForEditAndAddAndTheOneSelectedAfterADeleteIsTheOneInTheCart() throws Exception {
        signIn(deviceId);
        // Three addresses, H-1 to H-3, are saved so that after the first is deleted the cart must
        // name H-2.
        for (String h : new String[]{"H-1", "H-2", "H-3"}) {
            post("saveDeliveryAddress", "deviceId", deviceId, "custName", "Asha", "custHouseNo", h, "custStreetName", "Lake Rd",
                    "custLandmark", "Park", "custPincode", "700091", "custMobile", "9830012345");
        }
        // The prescription is uploaded from the base's photo file as Base64. Its id goes into
        // preferences under prescription_id before the pharmacy list opens.
        String rx = post("uploadPrescription", "deviceId", deviceId, "prescriptionImage", Base64.getEncoder().encodeToString(Files.readAllBytes(photo().toPath())),
                "orderType", "1", "orderQuantity", "1", "termsConditions", "agree", "additionalNotes", "", "pharmacyId", "")
                .getAsJsonObject("prescription").get("prescriptionId").getAsString();
        AppConstants.editor.putString("prescription_id", rx).apply();
        // Latitude and longitude are passed as strings in the intent extras.
        PharmacyListActivity list = Robolectric.buildActivity(PharmacyListActivity.class,
                new Intent().putExtra("latitude", "22.578").putExtra("longitude", "88.425")).setup().get();
        // The order is placed from the second pharmacy row; that pharmacy's name is what review
        // and cart must show.
        row(list, R.id.rvPharmacyList, 1).findViewById(R.id.tvPlaceOrder).performClick();
        AddressOperationActivity a = next(list, AddressOperationActivity.class);
        // Rows are formatted with surrounding spaces: H-2, Lake Rd, pincode 700091 and landmark
        // Park become " H-2, Lake Rd, Pincode - 700091, near to Park ".
        assertEquals(" H-2, Lake Rd, Pincode - 700091, near to Park ", text(row(a, R.id.rvAddressList, 1), R.id.tvFullAddress));
        row(a, R.id.rvAddressList, 0).findViewById(R.id.tvEditAddress).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        // Edit passes the row's AddressModel as a serializable extra; row 0 holds H-1.
        assertEquals("H-1", ((AddressModel) edit.getSerializableExtra("addressModel")).getCustomerHouseNo());
        a.findViewById(R.id.tvAddNewAddress).performClick();
        assertEquals(AddAddressActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tvSelectDeliveryPrefrence).performClick();
        // Going on with no address chosen is refused with a toast.
        assertEquals("Please Select a delivery address", ShadowToast.getTextOfLatestToast());

        // Deleting row 0 removes H-1 only after the dialog's positive button is pressed; the list
        // then reloads to two rows.
        row(a, R.id.rvAddressList, 0).findViewById(R.id.tvDeleteAddress).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView rv = a.findViewById(R.id.rvAddressList);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // With H-1 gone, the first address is H-2, which the review screen must show once it
        // loads.
        ReviewOrderActivity review = payCashForFirstAddress(a);
        View v = review.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.tvDeliveryAddress).contains("H-2"));
        assertEquals("City Centre Pharmacy", text(v, R.id.tvPharmacyName));
        review.findViewById(R.id.tvViewInCart).performClick();
        waitFor(() -> "Order added to cart".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = post("getAllOrderInCart", "deviceId", deviceId).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("H-2", order.get("custHouseNo").getAsString());
        assertEquals("City Centre Pharmacy", order.get("pharmacyName").getAsString());
        // The cart's orderId is the prescription id without its first three characters.
        assertEquals(rx.substring(3), order.get("orderId").getAsString());
    }

    @Test // an ok answer with no addresses ends the list's progress; an error status ends the update's
    public void anEmptyListAndAnErrorStatusEndTheProgress() throws Exception {
        // An ok answer whose addresses array is empty; the list's progress dialog must still
        // close.
        try (AutoCloseable s = answering(200, "{\"ok\":true,\"message\":\"No saved address\",\"addresses\":[]}")) {
            Robolectric.buildActivity(AddressOperationActivity.class).setup();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // The flag is set before the add-address screen is built, so the screen sees it from its
        // start.
        AppConstants.editor.putBoolean("isAddressUpdate", true).apply();
        try (AutoCloseable s = answering(500, "")) {
            AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
            saveAddress(a);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The failed update leaves the form open.
            assertFalse(a.isFinishing());
        }
    }

    @Test // an address added meanwhile is listed on coming back; the checked radio stays on the chosen address through a delete above it, and a tap on a row checks that row
    public void addressAddedMeanwhileIsListedAndTheCheckedRowFollowsDeletesAndTaps() {
        for (String h : new String[]{"H-1", "H-2"}) {
            post("saveDeliveryAddress", "deviceId", deviceId, "custName", "Asha", "custHouseNo", h, "custStreetName", "Lake Rd");
        }
        ActivityController<AddressOperationActivity> c = Robolectric.buildActivity(AddressOperationActivity.class).setup();
        AddressOperationActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.rvAddressList);
        // The adapter is set only once the list request answers, so both its presence and the
        // count are waited for.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // Pausing and stopping, then restarting and resuming, takes the same activity through a
        // return to the front. The third address, saved while it is stopped, must appear without
        // the activity being rebuilt.
        c.pause().stop();
        post("saveDeliveryAddress", "deviceId", deviceId, "custName", "Asha", "custHouseNo", "H-3", "custStreetName", "Lake Rd");
        c.restart().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 3);

        // Row 1 (H-2) is checked and then row 0 (H-1) is deleted, so the checked address moves to
        // index 0.
        row(a, R.id.rvAddressList, 1).findViewById(R.id.rbAddressSelect).performClick();
        row(a, R.id.rvAddressList, 0).findViewById(R.id.tvDeleteAddress).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(checked(a, 0));
        assertFalse(checked(a, 1));
        // A tap on the row itself, not on its radio, must move the check.
        row(a, R.id.rvAddressList, 1).performClick();
        assertTrue(checked(a, 1));
        assertFalse(checked(a, 0));
    }

    /**
     * Whether the radio in shown address row i is checked.
     */
    private static boolean checked(AddressOperationActivity a, int i) {
        return ((RadioButton) row(a, R.id.rvAddressList, i).findViewById(R.id.rbAddressSelect)).isChecked();
    }
}
