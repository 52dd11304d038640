/*
 * Walks the intro slider with its Next button until the label becomes Got It. A further tap opens
 * the main screen and finishes the slider. The test then checks that a second launch skips
 * straight to the main screen, which means finishing the first launch left a record that later
 * launches read.
 */
package com.caltelin.app.introSlider;

import android.content.Intent;
import android.widget.Button;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeScreenActivityTest extends AppTestCase {

    @Test
    public void nextWalksThePagesThenOpensTheMainScreenAndLaterLaunchesSkipTheSlider() {
        WelcomeScreenActivity slider = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get();
        Button next = slider.findViewById(R.id.next);
        // Three taps reach the page whose button reads Got It. The fourth tap leaves the slider.
        for (int i = 0; i < 3; i++) {
            next.performClick();
        }
        assertEquals("Got It", next.getText().toString());
        next.performClick();
        Intent started = shadowOf(slider).getNextStartedActivity();
        assertEquals(BottomNavigationActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(slider.isFinishing());

        // The new slider starts BottomNavigationActivity on its own, without a click.
        WelcomeScreenActivity again = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get();
        assertEquals(BottomNavigationActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
