/*
 * Robolectric tests of the screen that picks a city and an area and saves them as the user's
 * location. choose() drives the two spinners, taps save and returns the intent the screen starts.
 * location() opens that intent as the main navigation screen and reads its location label. Tests
 * cover the first save reached from home, the update branch taken when is_user_locate is already
 * set, saves that must send nothing, and a failing city list that must close the progress.
 */
package com.caltelin.app.preferedLocation;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.utils.AppConstants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AddLocationActivityTest extends AppTestCase {

    // Home's location opens this screen; the chosen city and area are saved and shown on the main screen.
    @Test
    public void savesTheChosenCityAndAreaAndTheMainScreenShowsThem() {
        BottomNavigationActivity main = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        main.findViewById(R.id.tvLocation).performClick();
        // The home screen's location tap starts this screen, which is built from that intent.
        AddLocationActivity screen = Robolectric.buildActivity(AddLocationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // City position 2 with area position 1 is expected to read "Mumbai, Andheri" on the main
        // screen.
        assertEquals("Mumbai, Andheri", location(choose(screen, 2, 1, "Andheri")));
        assertEquals("Location saved!", ShadowToast.getTextOfLatestToast());
        // Saves a delivery address through the backend with only a name; the checks below expect
        // its city and area to be the ones chosen above.
        post("saveDeliveryAddress", "deviceId", deviceId, "custName", "A");
        JsonObject address = post("getDeliveryAddress", "deviceId", deviceId).getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals("Mumbai", address.get("cityName").getAsString());
        assertEquals("Andheri", address.get("areaName").getAsString());
    }

    // With a location already chosen, save takes the update branch; save before a choice, or with
    // the area of the city chosen before, sends nothing.
    @Test
    public void updatesAChosenLocationAndSaveWithoutAChoiceDoesNothing() {
        // Marks a location as already chosen before the screen is built, so its save takes the
        // update branch.
        AppConstants.editor.putBoolean("is_user_locate", true).apply();
        AddLocationActivity screen = Robolectric.buildActivity(AddLocationActivity.class).setup().get();
        // Waits for the progress dialog from loading the cities to close before the first save.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.tvSaveLocation).performClick();
        // No dialog after a save with nothing chosen means no request was sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Spinner cities = screen.findViewById(R.id.spnSelectCity);
        Spinner areas = screen.findViewById(R.id.spnSelectArea);
        waitFor(() -> cities.getCount() == 4);
        cities.setSelection(2);
        waitFor(() -> "Andheri".equals(areas.getItemAtPosition(1)));
        areas.setSelection(1);
        waitFor(() -> true);
        // Switching to city 3 leaves area position 1 selected from the earlier city's list; the
        // save that follows must send nothing.
        cities.setSelection(3);
        waitFor(() -> "Kothrud".equals(areas.getItemAtPosition(1)));
        screen.findViewById(R.id.tvSaveLocation).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A full choice after that goes through, and the main screen is expected to show "Pune,
        // Hadapsar".
        assertEquals("Pune, Hadapsar", location(choose(screen, 3, 2, "Hadapsar")));
    }

    // The city list cannot be had: the progress closes and the screen takes touches again.
    @Test
    public void cityListFailureClosesTheProgress() throws Exception {
        // answering(500, "") stays open for the try block and is closed when it ends; inside it,
        // the city list request fails.
        try (AutoCloseable s = answering(500, "")) {
            AddLocationActivity screen = Robolectric.buildActivity(AddLocationActivity.class).setup().get();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // A result of 0 means FLAG_NOT_TOUCHABLE is cleared, so touches reach the screen
            // again.
            assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    private Intent choose(AddLocationActivity screen, int city, int area, String areaName) {
        Spinner cities = screen.findViewById(R.id.spnSelectCity);
        Spinner areas = screen.findViewById(R.id.spnSelectArea);
        // All four cities must be loaded before a position is selected.
        waitFor(() -> cities.getCount() == 4);
        cities.setSelection(city);
        // The spinner under Robolectric asks for the areas twice; an answer for an earlier city may come late.
        waitFor(() -> areaName.equals(areas.getItemAtPosition(area)));
        areas.setSelection(area);
        waitFor(() -> true);
        screen.findViewById(R.id.tvSaveLocation).performClick();
        // The save answers asynchronously, so this waits for a started activity; peek leaves it
        // queued for getNextStartedActivity.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String location(Intent next) {
        // The main screen built from the save's intent shows the location label being checked.
        BottomNavigationActivity main = Robolectric.buildActivity(BottomNavigationActivity.class, next).setup().get();
        return ((TextView) main.findViewById(R.id.tvLocation)).getText().toString();
    }
}
