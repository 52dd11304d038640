/*
 * Tests the create-account screen. It checks one signup reached from the login screen, then checks
 * local form checks and refusals for an email or mobile that is already taken. Results are
 * confirmed against the backend with post and logsIn, not only on screen. Each run uses mobile
 * numbers built from the clock, so repeated runs never collide with earlier accounts.
 */
package com.caltelin.app.createAccount;

import android.content.Intent;
import android.widget.EditText;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.caltelin.app.login.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CreateAccountActivityTest extends AppTestCase {

    /**
     * Fills the five fields in the order of ids, so f needs at least five values. Extra values,
     * such as the expected toast in the forms table, are ignored. A null intent gives a plain
     * launch.
     */
    private CreateAccountActivity submit(Intent intent, String... f) {
        CreateAccountActivity a = Robolectric.buildActivity(CreateAccountActivity.class, intent).setup().get();
        int[] ids = {R.id.etName, R.id.etEmailId, R.id.etMobileNumber, R.id.etPassword, R.id.etConfirmPassword};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(f[i]);
        }
        a.findViewById(R.id.tvCreateAccount).performClick();
        return a;
    }

    @Test // from login's "Create account": the account is made and the login screen opens
    public void signUpCreatesTheAccountAndOpensLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvCreateAccount).performClick();
        // The prefix 8 keeps these numbers apart from signUp's 9 and the 7 used below. For
        // example, a remainder of 123456789 gives 8123456789.
        String m = "8" + System.nanoTime() % 1000000000;
        // Launching with the intent that login started carries any extras login put on it.
        CreateAccountActivity a = submit(shadowOf(login).getNextStartedActivity(), "Ravi", m + "@y.in", m, "pw9", "pw9");
        waitFor(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(a));
        // Logging in by email and reading back customerName shows that the name was stored, not
        // only that some account exists.
        assertEquals("Ravi", post("login", "customerEmail", m + "@y.in", "customerPassword", "pw9")
                .getAsJsonObject("customer").get("customerName").getAsString());
        assertTrue(logsIn("customerMobileNumber", m, "pw9"));
    }

    @Test // an empty field or unlike passwords: toast, nothing sent; a taken email or mobile: refused with the server's message, no account made
    public void incompleteFormsAndTakenEmailOrMobileAreRefused() {
        // Each row holds name, email, mobile, password, confirmation and then the expected toast.
        // Each row breaks one rule, so the toast names that rule. The last row differs from a
        // valid form only in its confirmation.
        String[][] forms = {{"", "e", "1", "p", "p", "Please enter name"}, {"N", " ", "1", "p", "p", "Please enter email"},
                {"N", "e", " ", "p", "p", "Please enter mobile number"}, {"N", "e", "1", "", "", "Please enter password"},
                {"N", "e", "1", "p", "q", "Please enter the correct password"}};
        for (String[] f : forms) {
            submit(null, f);
            assertEquals(f[5], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
        // m is a registered mobile, and n is a fresh one that has never been used.
        String m = signUp(), n = "7" + System.nanoTime() % 1000000000;
        // Each pair mixes one taken value with one fresh value, so the refusal can come only from
        // the taken field. The first pair has a taken email and the second a taken mobile.
        for (String[] f : new String[][]{{m + "@x.in", n, "email"}, {n + "@x.in", m, "mobile number"}}) {
            CreateAccountActivity a = submit(null, "N", f[0], f[1], "p", "p");
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("This " + f[2] + " is already registered", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // The refused attempts must not have created an account under either fresh value.
        assertFalse(logsIn("customerMobileNumber", n, "p"));
        assertFalse(logsIn("customerEmail", n + "@x.in", "p"));
    }
}
