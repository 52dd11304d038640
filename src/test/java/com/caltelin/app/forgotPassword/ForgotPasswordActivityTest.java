/*
 * Tests the forgot-password screen. The happy path opens it from login for a registered mobile.
 * The temporary password is taken from what the app prints to standard output and then used to log
 * in, proving that it replaced pass1. The refusal test covers an empty field, which is caught
 * locally, and an unregistered mobile, which the backend refuses.
 */
package com.caltelin.app.forgotPassword;

import android.widget.EditText;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.login.LoginActivity;
import com.caltelin.app.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static com.caltelin.app.login.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordActivityTest extends AppTestCase {

    @Test // from login's "Forgot password": the printed temporary password logs in, the old one no longer
    public void temporaryPasswordReplacesTheOldOne() {
        String m = signUp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgotPassword).performClick();
        // Reusing the intent that login started keeps any extras it carries.
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.etMobileNumber)).setText(m);
        // The temporary password appears only on standard output, so System.out is swapped for a
        // buffer while the request runs. With autoflush on, each println reaches the buffer at
        // once.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream sysOut = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            a.findViewById(R.id.tvSubmit).performClick();
            waitFor(a::isFinishing);
        } finally {
            // Restoring the stream in finally keeps later output going to the console even if the
            // wait throws.
            System.setOut(sysOut);
        }
        assertEquals("A temporary password has been sent to " + m, ShadowToast.getTextOfLatestToast());
        assertFalse(logsIn("customerMobileNumber", m, "pass1"));
        // (?s) lets .* cross line breaks, so only the digits after "temporary password is" are
        // kept. For example, text ending "temporary password is 482913" yields 482913. If the
        // phrase is missing, replaceAll returns the whole text unchanged and that login fails.
        logIn(null, m, out.toString().replaceAll("(?s).*temporary password is (\\d+).*", "$1"));
        // isLogin being set shows the screen itself accepted the temporary password, not just the
        // API.
        assertTrue(AppConstants.sharedpreferences.getBoolean("isLogin", false));
    }

    @Test // empty mobile: toast, nothing sent; unknown mobile: the stand-in's refusal shown, screen stays
    public void emptyOrUnknownMobileIsRefused() {
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        a.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) a.findViewById(R.id.etMobileNumber)).setText("1234");
        a.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
