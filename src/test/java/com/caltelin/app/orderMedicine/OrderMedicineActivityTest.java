/*
 * Robolectric tests of the medicine order screen's search and upload entries. search() opens the
 * order screen, taps search and builds the pharmacy list from the intent that was started. What
 * the list holds depends on the latitude and longitude stored through AppConstants.editor, which
 * tests set before calling it. Other tests check that each upload popup closes only itself, that
 * placing an order with no prescription lets the screen take touches again, and that a recycled
 * row rebound to a pharmacy with no photo shows its own rating and opens nothing.
 */
package com.caltelin.app.orderMedicine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.pharmacyDetail.PharmacyDetailsActivity;
import com.caltelin.app.searchPharamacy.PharmacyListActivity;
import com.caltelin.app.searchPharamacy.adapters.PharmacyListAdapter;
import com.caltelin.app.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.caltelin.app.reviewOrder.ReviewOrderActivityTest.next;
import static com.caltelin.app.selectPharmacyModule.SelectPharmacyActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderMedicineActivityTest extends AppTestCase {

    // Search lists the pharmacies near the last delivery address; with none saved it shows "No pharmacy found".
    @Test
    public void searchListsPharmaciesNearTheSavedLocationOrNoneWithoutOne() {
        // With no coordinates stored yet, the search finds nothing and the notice becomes visible
        // once it answers.
        View none = search().findViewById(R.id.tvNoParmacy);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        // The next search() builds a new list screen, which reads these stored coordinates and is
        // expected to find one pharmacy.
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
        // Each tap shows a new popup, so the latest popup is taken right after each tap to keep
        // both.
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        screen.findViewById(R.id.tvUploadPrescription).performClick();
        PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        first.getContentView().findViewById(R.id.llClose).performClick();
        // Closing the first popup must leave the second one still showing.
        assertTrue(!first.isShowing() && second.isShowing());
        second.getContentView().findViewById(R.id.llClose).performClick();
        assertFalse(second.isShowing());
    }

    private static PharmacyListActivity search() {
        OrderMedicineActivity screen = Robolectric.buildActivity(OrderMedicineActivity.class).setup().get();
        screen.findViewById(R.id.tvSearch).performClick();
        // Building from the started intent carries whatever extras the order screen put in.
        return Robolectric.buildActivity(PharmacyListActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    // Searched with no prescription uploaded: the stars show the rating; place order, on the list and the details, is sent (and refused) without a crash.
    @Test
    public void searchedPharmacyShowsItsStarsAndPlacesNoOrderWithoutAPrescription() {
        AppConstants.editor.putString("latitude", "22.5735").putString("longitude", "88.4331").apply();
        PharmacyListActivity s = search();
        RecyclerView list = s.findViewById(R.id.rvPharmacyList);
        waitFor(() -> list.getChildCount() == 1);
        // assertStars allows 0.5 either way, so a row showing 4 filled stars passes.
        assertStars(4f, list.getChildAt(0));
        list.getChildAt(0).findViewById(R.id.tvPlaceOrder).performClick();
        // The request is refused because no prescription was uploaded; once FLAG_NOT_TOUCHABLE is
        // cleared, the screen has left its blocked state without crashing.
        waitFor(() -> (s.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        list.getChildAt(0).findViewById(R.id.tvViewDetails).performClick();
        // next() also fails if any screen other than the details was started.
        PharmacyDetailsActivity details = next(s, PharmacyDetailsActivity.class);
        assertStars(4f, details.findViewById(R.id.rtPharmacy));
        details.findViewById(R.id.tvPlaceOrder).performClick();
        // A model built in the test with rating "4.5" and an empty image, handed over as the
        // "pharmacyModel" extra.
        Intent i = new Intent(s, PharmacyDetailsActivity.class).putExtra("pharmacyModel", pharmacy("4.5", ""));
        assertStars(4.5f, Robolectric.buildActivity(PharmacyDetailsActivity.class, i).setup().get().findViewById(R.id.rtPharmacy));
    }

    // A row that showed a pharmacy's photo, rebound to one without: "4.5" stars, and a tap on the placeholder opens nothing.
    @Test
    public void reboundRowShowsItsOwnRatingAndNoOtherPhoto() {
        PharmacyListActivity s = search();
        // Binds position 0, which has an image URL, and then position 1, which has an empty one,
        // to a single holder; the row keeps anything from position 0 that the adapter does not
        // reset.
        View row = bind(new PharmacyListAdapter(s, Arrays.asList(pharmacy("4", "https://pharmacy-app.example/api/p.jpg"),
                pharmacy("4.5", "")), s), s.findViewById(R.id.rvPharmacyList), 0, 1);
        assertStars(4.5f, row);
        row.findViewById(R.id.ivPharmacyImage).performClick();
        // No popup may open from the placeholder, even though the row first showed an image.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
