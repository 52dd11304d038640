/*
 * Tests that the two delivery-preference radio buttons act as one exclusive choice, and that a
 * choice reveals the link to the payment screen. The second test also reads the static
 * isPreferenceSelected flag. Because the flag is static, it belongs to the class rather than to
 * the screen instance under test.
 */
package com.caltelin.app.deliveryPreference;

import android.view.View;
import android.widget.RadioButton;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.paymentMethod.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeliveryPreferenceActivityTest extends AppTestCase {

    // Picking buy once, then buy regularly, checks one at a time and shows the payment link, which opens payment.
    @Test
    public void choosingAPreferenceShowsThePaymentLink() {
        DeliveryPreferenceActivity screen = Robolectric.buildActivity(DeliveryPreferenceActivity.class).setup().get();
        View pay = screen.findViewById(R.id.tvSelectPaymentMethod);
        RadioButton once = screen.findViewById(R.id.rbBuyOnce), regular = screen.findViewById(R.id.rbBuyRegular);
        // The payment link stays hidden until a preference is tapped.
        assertEquals(View.GONE, pay.getVisibility());
        once.performClick();
        assertTrue(once.isChecked() && !regular.isChecked());
        assertEquals(View.VISIBLE, pay.getVisibility());
        regular.performClick();
        assertTrue(regular.isChecked() && !once.isChecked());
        pay.performClick();
        // The link starts PaymentActivity; the intent is read from Robolectric's record of started
        // activities.
        assertEquals(PaymentActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    // A tap chooses the tapped button: buy regularly first on a fresh screen, buy once tapped twice.
    @Test
    public void eachTapChoosesTheTappedPreference() {
        DeliveryPreferenceActivity screen = Robolectric.buildActivity(DeliveryPreferenceActivity.class).setup().get();
        RadioButton once = screen.findViewById(R.id.rbBuyOnce), regular = screen.findViewById(R.id.rbBuyRegular);
        // On a fresh screen, tapping buy regularly checks that button but leaves
        // isPreferenceSelected false. The flag turns true only after buy once is tapped, as the
        // checks below show.
        regular.performClick();
        assertTrue(regular.isChecked() && !once.isChecked());
        assertFalse(DeliveryPreferenceActivity.isPreferenceSelected);
        once.performClick();
        // A second tap on a button that is already checked must not uncheck it or reset the flag.
        once.performClick();
        assertTrue(once.isChecked() && !regular.isChecked());
        assertTrue(DeliveryPreferenceActivity.isPreferenceSelected);
    }
}
