/*
 * Tests the login screen and also holds the static helpers that the other screen tests import.
 * signUp registers a unique customer directly through post. logIn drives this screen. logsIn asks
 * the backend whether a set of credentials works. next and text read the next started activity and
 * a view's text. The tests log in by email and by mobile, check where the screen goes and what it
 * stores in AppConstants.sharedpreferences, and check that bad input is refused.
 */
package com.caltelin.app.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.reviewOrder.ReviewOrderActivity;
import com.caltelin.app.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    /**
     * Registers through the API rather than a screen, so tests that need an account do not depend
     * on the create-account form. The mobile is 9 followed by nanoTime mod 10^9, for example
     * 9123456789, and the email is that number at x.in. The password is always pass1. The post's
     * result is ignored, so a failed registration only shows up later, when a login fails.
     */
    public static String signUp() {
        String m = "9" + System.nanoTime() % 1000000000;
        post("addAccount", "customerName", "Asha", "customerEmail", m + "@x.in", "customerMobileNo", m, "customerPassword", "pass1");
        return m;
    }

    /**
     * intent may be null, and login may be an email or a mobile number. The wait needs a progress
     * dialog to have been shown, so this helper suits only input that passes the screen's own
     * checks.
     */
    public static LoginActivity logIn(Intent intent, String login, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.editTextEmail)).setText(login);
        ((EditText) a.findViewById(R.id.editTextPassword)).setText(password);
        a.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /**
     * Returns the ok flag of a login request. field is customerEmail or customerMobileNumber.
     */
    public static boolean logsIn(String field, String value, String password) {
        return post("login", field, value, "customerPassword", password).get("ok").getAsBoolean();
    }

    /**
     * Takes the next started intent off Robolectric's queue, so a second call reads the one after
     * it. If nothing was started, getNextStartedActivity returns null and this throws.
     */
    public static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test // by email: the main screen opens with the customer stored
    public void logInByEmailOpensTheMainScreenAndStoresTheCustomer() {
        String m = signUp();
        LoginActivity a = logIn(null, m + "@x.in", "pass1");
        assertEquals(BottomNavigationActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
        SharedPreferences p = AppConstants.sharedpreferences;
        assertTrue(p.getBoolean("isLogin", false));
        assertEquals(m, p.getString("customer_mobile", ""));
        // Compares against the id that the backend returns for the same credentials, so the stored
        // customer_id must be the server's value.
        assertEquals(post("login", "customerEmail", m + "@x.in", "customerPassword", "pass1").getAsJsonObject("customer")
                .get("customerId").getAsString(), p.getString("customer_id", ""));
        // login_model is checked loosely, only for containing the email.
        assertTrue(p.getString("login_model", "").contains(m + "@x.in"));
    }

    @Test // by mobile number, asked by the order review: back to the review
    public void logInByMobileFromTheReviewReturnsToIt() {
        String m = signUp();
        // The activityName extra decides where a successful login goes, here back to
        // ReviewOrderActivity.
        LoginActivity a = logIn(new Intent().putExtra("activityName", "ReviewOrderActivity"), m, "pass1");
        assertEquals(ReviewOrderActivity.class.getName(), next(a));
    }

    @Test // empty fields: toast, nothing sent; unknown login: toast, still signed out
    public void emptyFieldsAndUnknownLoginAreRefused() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please enter email/mobile number", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.editTextEmail)).setText("a@b.in");
        a.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // A real account with the wrong password: unlike the checks above, this request is sent
        // and then refused.
        a = logIn(null, signUp() + "@x.in", "wrong");
        assertEquals("Please enter correct email/password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(AppConstants.sharedpreferences.getBoolean("isLogin", false));
    }
}
