package com.caltelin.app.orderMedicine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.searchPharamacy.PharmacyListActivity;
import com.caltelin.app.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderMedicineActivityTest extends AppTestCase {

    // Search lists the pharmacies near the last delivery address; with none saved it shows "No pharmacy found".
    @Test
    public void searchListsPharmaciesNearTheSavedLocationOrNoneWithoutOne() {
        View none = search().findViewById(R.id.tvNoParmacy);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        AppConstants.editor.putString("latitude", "22.5735").putString("longitude", "88.4331").apply();
        RecyclerView list = search().findViewById(R.id.rvPharmacyList);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Sector V Medicos", ((TextView) list.getChildAt(0).findViewById(R.id.tvPharmacyName)).getText().toString());
    }

    // Upload tapped twice: each popup's close dismisses that popup.
    @Test
    public void eachUploadPopupClosesItself() {
        OrderMedicineActivity screen = Robolectric.buildActivity(OrderMedicineActivity.class).setup().get();
        screen.findViewById(R.id.tvUploadPrescription).performClick();
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        screen.findViewById(R.id.tvUploadPrescription).performClick();
        PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        first.getContentView().findViewById(R.id.llClose).performClick();
        assertTrue(!first.isShowing() && second.isShowing());
        second.getContentView().findViewById(R.id.llClose).performClick();
        assertFalse(second.isShowing());
    }

    private static PharmacyListActivity search() {
        OrderMedicineActivity screen = Robolectric.buildActivity(OrderMedicineActivity.class).setup().get();
        screen.findViewById(R.id.tvSearch).performClick();
        return Robolectric.buildActivity(PharmacyListActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }
}
