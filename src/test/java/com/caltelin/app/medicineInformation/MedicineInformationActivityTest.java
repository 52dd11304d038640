/*
 * Tests the medicine information screen. There a customer with a chosen prescription photo picks
 * either the whole prescription or numbered medicines with strip counts, agrees to the terms and
 * uploads. open stores a photo path before building the screen. tap and the imported row helper
 * simulate the number grid and the selection list. upload finishes the flow through the API and
 * returns the order the backend recorded, so the tests can check exactly what the screen sent.
 * Helpers such as photo, row and next come statically from ReviewOrderActivityTest.
 */
package com.caltelin.app.medicineInformation;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.addreess.AddAddressActivity;
import com.caltelin.app.termsCondition.TermsConditionActivity;
import com.caltelin.app.utils.AppConstants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.caltelin.app.reviewOrder.ReviewOrderActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MedicineInformationActivityTest extends AppTestCase {

    /**
     * Kept so a test can drive the lifecycle, as when returning from the terms screen.
     */
    private ActivityController<MedicineInformationActivity> screen;

    private MedicineInformationActivity open() throws Exception {
        // The screen reads the photo path from selected_image_saved, so the path must be stored
        // before setup runs.
        AppConstants.editor.putString("selected_image_saved", photo().getPath()).apply();
        screen = Robolectric.buildActivity(MedicineInformationActivity.class).setup();
        return screen.get();
    }

    /**
     * number is 1-based, as the grid shows it, while position and id are 0-based. For example,
     * number 3 clicks position 2 with id 2. The item view is built fresh from the adapter only to
     * pass to the click.
     */
    private static void tap(GridView grid, int number) {
        grid.performItemClick(grid.getAdapter().getView(number - 1, null, grid), number - 1, number - 1);
    }

    /** Uploads with the terms agreed and returns the order as the stand-in's review shows it. */
    private JsonObject upload(MedicineInformationActivity info) {
        ((CheckBox) info.findViewById(R.id.cbTermsCondition)).setChecked(true);
        // The click uploads the prescription. The address form must open next before the stored
        // prescription_id is read.
        info.findViewById(R.id.tvSelectPharmacy).performClick();
        next(info, AddAddressActivity.class);
        String rx = AppConstants.sharedpreferences.getString("prescription_id", "");
        // Saves an address for this device and reads back its id, since the reviewOrder call needs
        // one.
        post("saveDeliveryAddress", "deviceId", deviceId, "custName", "A", "custHouseNo", "1", "custStreetName", "S",
                "custLandmark", "L", "custPincode", "7", "custMobile", "9");
        String address = post("getDeliveryAddress", "deviceId", deviceId).getAsJsonArray("addresses").get(0)
                .getAsJsonObject().get("deliveryAddressId").getAsString();
        // The stored id carries three leading characters that the API does not take, hence
        // substring(3).
        return post("reviewOrder", "deviceId", deviceId, "prescriptionId", rx.substring(3), "pharmacyId", "1",
                "deliveryAddressId", address, "paymentMethodType", "1").getAsJsonObject("order");
    }

    @Test // 3, 7, 9, 2 chosen, 3 unchosen, 9 raised to 3 strips and 2 to 2, 5 chosen, back from the terms: the stand-in records "7, 9, 2, 5" and "1, 3, 2, 1"
    public void sequenceNumbersChosenAndUnchosenReachTheOrderWithTheirStripCounts() throws Exception {
        MedicineInformationActivity info = open();
        info.findViewById(R.id.rbSelectedNumber).performClick();
        GridView grid = info.findViewById(R.id.gvNumberView);
        tap(grid, 3);
        tap(grid, 7);
        tap(grid, 9);
        tap(grid, 2);
        tap(grid, 3);
        // Rows are 0-based. With 3 removed, the rows are 7, 9 and 2, and row 1 holding 9 shows the
        // removal shifted the later rows up.
        assertEquals("9", text(row(info, R.id.lvDynamic, 1), R.id.tvItemSelected));
        // Two increases take 9 from 1 strip to 3. The one increase below takes 2 from 1 strip to
        // 2.
        row(info, R.id.lvDynamic, 1).findViewById(R.id.ivIncrease).performClick();
        row(info, R.id.lvDynamic, 1).findViewById(R.id.ivIncrease).performClick();
        row(info, R.id.lvDynamic, 2).findViewById(R.id.ivIncrease).performClick();
        ((EditText) info.findViewById(R.id.etReason)).setText("No syrups");
        tap(grid, 5);
        info.findViewById(R.id.tvViewTerms).performClick();
        shadowOf(info).getNextStartedActivity();
        // Going to the terms screen and back replays the lifecycle. The choices, counts and notes
        // must survive it.
        screen.pause().stop().restart().start().resume();
        // Row 3, the newly added 5, must still be present after the restart.
        row(info, R.id.lvDynamic, 3);
        JsonObject order = upload(info);
        assertEquals("7, 9, 2, 5", order.get("orderType").getAsString());
        assertEquals("1, 3, 2, 1", order.get("orderQuantity").getAsString());
        assertEquals("No syrups", order.get("additionalNotes").getAsString());
    }

    @Test // 3 and 7 chosen, then the whole-prescription option with 2 strips: the whole prescription is ordered
    public void wholePrescriptionChosenAfterNumbersOrdersTheWholePrescription() throws Exception {
        MedicineInformationActivity info = open();
        info.findViewById(R.id.rbSelectedNumber).performClick();
        GridView grid = info.findViewById(R.id.gvNumberView);
        tap(grid, 3);
        tap(grid, 7);
        // Row 1 confirms that both numbers were listed before switching options.
        row(info, R.id.lvDynamic, 1);
        info.findViewById(R.id.rbAllMedicine).performClick();
        // With the whole-prescription option, one increase takes the count from 1 to 2, as the
        // order shows.
        info.findViewById(R.id.ivIncrease).performClick();
        JsonObject order = upload(info);
        // orderType becomes 1 instead of the numbers picked earlier, so switching options discards
        // them.
        assertEquals("1", order.get("orderType").getAsString());
        assertEquals("2", order.get("orderQuantity").getAsString());
    }

    @Test // refusals send nothing; the call asks for CALL_PHONE first
    public void uploadNeedsAMedicineTypeAndTheTermsWhileTermsAndCallOpen() throws Exception {
        MedicineInformationActivity info = open();
        info.findViewById(R.id.tvSelectPharmacy).performClick();
        // The three refusals come in turn: first no medicine type, then numbered type with no
        // numbers picked, then terms not agreed.
        assertEquals("Please select anyone option of medicine type.", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.rbSelectedNumber).performClick();
        info.findViewById(R.id.tvSelectPharmacy).performClick();
        assertEquals("Please select the numbers of the medicines.", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.rbAllMedicine).performClick();
        info.findViewById(R.id.tvSelectPharmacy).performClick();
        assertEquals("Please agree our terms and conditions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
        // No stored prescription id shows that none of the refusals uploaded anything.
        assertEquals("", AppConstants.sharedpreferences.getString("prescription_id", ""));

        info.findViewById(R.id.tvViewTerms).performClick();
        assertEquals(TermsConditionActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.tvCall).performClick();
        // Without the permission, the tap only requests CALL_PHONE. Any intent it started is
        // drained next, so the following read belongs to the second tap.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(info).getNextStartedActivity();
        // Granting the permission at application level lets the second tap place the call
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        info.findViewById(R.id.tvCall).performClick();
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:012 34567890", call.getDataString());
    }

    @Test // the server answers the upload with an error status: the progress ends, no next screen
    public void anErrorStatusEndsTheUploadProgress() throws Exception {
        MedicineInformationActivity info = open();
        info.findViewById(R.id.rbAllMedicine).performClick();
        ((CheckBox) info.findViewById(R.id.cbTermsCondition)).setChecked(true);
        // Within this block, requests get status 500 and an empty body. The override ends when the
        // block closes.
        try (AutoCloseable s = answering(500, "")) {
            info.findViewById(R.id.tvSelectPharmacy).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // The progress dialog closing while no next screen opens shows that the error stopped the
        // flow.
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
