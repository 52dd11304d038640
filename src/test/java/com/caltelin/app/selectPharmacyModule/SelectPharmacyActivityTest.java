package com.caltelin.app.selectPharmacyModule;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.addreess.AddAddressActivity;
import com.caltelin.app.addreess.AddressOperationActivity;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.orderMedicine.OrderMedicineActivity;
import com.caltelin.app.reviewOrder.ReviewOrderActivity;
import com.caltelin.app.selectPharmacyModule.selectMedicineInformation.SelectMedicineInformationActivity;
import com.caltelin.app.selectPharmacyModule.selectPharmacyDetails.SelectPharmacyDetailsActivity;
import com.caltelin.app.selectPharmacyModule.selectUploadPrescription.SelectUploadPrescriptionActivity;
import com.caltelin.app.utils.AppConstants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.caltelin.app.reviewOrder.ReviewOrderActivityTest.*;
import static org.junit.Assert.assertEquals;

@Config(shadows = Kolkata.class)
public class SelectPharmacyActivityTest extends AppTestCase {

    @Test // the second pharmacy, not the nearest, is the one the upload and the cart carry
    public void chosenPharmacyGetsThePrescriptionAndTheOrderReachesTheCart() throws Exception {
        signIn(deviceId);
        BottomNavigationActivity home = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        home.findViewById(R.id.tvSelectPharmacy).performClick();
        AddAddressActivity address = next(home, AddAddressActivity.class);
        saveAddress(address);
        SelectPharmacyActivity pharmacies = next(address, SelectPharmacyActivity.class);
        View second = row(pharmacies, R.id.rvPharmacyList, 1);
        assertEquals("City Centre Pharmacy", text(second, R.id.tvPharmacyName));
        second.findViewById(R.id.tvViewDetails).performClick();
        SelectPharmacyDetailsActivity details = next(pharmacies, SelectPharmacyDetailsActivity.class);
        details.findViewById(R.id.tvUploadPrescriptions).performClick();
        SelectUploadPrescriptionActivity upload = pickPhoto(next(details, OrderMedicineActivity.class), SelectUploadPrescriptionActivity.class);
        upload.findViewById(R.id.tvNext).performClick();
        SelectMedicineInformationActivity info = next(upload, SelectMedicineInformationActivity.class);
        info.findViewById(R.id.rbSelectedNumber).performClick();
        GridView grid = info.findViewById(R.id.gvNumberView);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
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
        assertEquals("2", order.get("orderType").getAsString());
    }

    @Test // a saved address with no pharmacy within 3 km: the notice instead of the list
    public void addressWithNoPharmacyNearShowsTheNoPharmacyNotice() {
        AppConstants.editor.putString("latitude", "28.61").putString("longitude", "77.21").apply();
        SelectPharmacyActivity s = Robolectric.buildActivity(SelectPharmacyActivity.class).setup().get();
        View none = s.findViewById(R.id.tvNoParmacy);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, s.findViewById(R.id.rvPharmacyList).getVisibility());
    }
}
