/*
 * Tests that the select-pharmacy button on the home tab of BottomNavigationActivity routes by the
 * isDeliveryAddressSaved preference. While the preference is unset, the address form opens with a
 * HomeFragment extra. Once it is true, the pharmacy list opens instead.
 */
package com.caltelin.app.home;

import android.content.Intent;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.addreess.AddAddressActivity;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.selectPharmacyModule.SelectPharmacyActivity;
import com.caltelin.app.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestCase {

    // The chosen-pharmacy button asks for an address while none is saved, else opens the pharmacy list.
    @Test
    public void choosePharmacyAsksForAnAddressFirstThenOpensThePharmacyList() {
        BottomNavigationActivity main = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        main.findViewById(R.id.tvSelectPharmacy).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
        // The extra's key and its value are both the string HomeFragment.
        assertEquals("HomeFragment", next.getStringExtra("HomeFragment"));
        // The flag is read when the button is clicked, so setting it on the open activity changes
        // the next click without a relaunch.
        AppConstants.editor.putBoolean("isDeliveryAddressSaved", true).apply();
        main.findViewById(R.id.tvSelectPharmacy).performClick();
        assertEquals(SelectPharmacyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
