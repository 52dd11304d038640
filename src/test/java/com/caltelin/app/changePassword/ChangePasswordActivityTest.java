/*
 * Tests the change-password screen under Robolectric. Each test registers a fresh customer with
 * the shared signUp helper, whose starting password is pass1. It then fills both password fields
 * through submit. Each outcome is checked twice: on screen, by the toast and whether the activity
 * finishes, and against the backend, by trying logins with logsIn. All of these helpers are
 * imported statically from LoginActivityTest.
 */
package com.caltelin.app.changePassword;

import android.widget.EditText;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.caltelin.app.login.LoginActivityTest.*;
import static org.junit.Assert.*;

public class ChangePasswordActivityTest extends AppTestCase {

    /**
     * Builds a new activity on every call, so each submission starts from a fresh screen. The
     * click on tvChangePassword runs the local checks and, if they pass, sends the request.
     */
    private ChangePasswordActivity submit(String oldPassword, String newPassword) {
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etOldPassword)).setText(oldPassword);
        ((EditText) a.findViewById(R.id.etNewPassword)).setText(newPassword);
        a.findViewById(R.id.tvChangePassword).performClick();
        return a;
    }

    @Test // signed in: the new password logs in, the old one no longer
    public void changePasswordReplacesThePassword() {
        String m = signUp();
        // Signing in stores customer_mobile in preferences, which tells the screen whose password
        // to change. The second test sets that value directly instead.
        logIn(null, m, "pass1");
        ChangePasswordActivity a = submit("pass1", "newpass");
        // The request is asynchronous, and the screen finishes only on success, so the toast can
        // be read only after this wait.
        waitFor(a::isFinishing);
        assertEquals("Password has been changed successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("customerMobileNumber", m, "newpass"));
        assertFalse(logsIn("customerMobileNumber", m, "pass1"));
    }

    @Test // empty fields: toast, nothing sent; wrong old password: refused with the server's message, screen stays, password kept
    public void emptyFieldsAndWrongOldPasswordAreRefused() {
        String m = signUp();
        AppConstants.editor.putString("customer_mobile", m).apply();
        submit("", "x");
        assertEquals("Please enter the old password", ShadowToast.getTextOfLatestToast());
        // A lone space is refused like an empty field, so blank input counts as missing.
        submit("pass1", " ");
        assertEquals("Please enter the new password", ShadowToast.getTextOfLatestToast());
        // No progress dialog has appeared, which shows that neither refusal reached the network.
        assertNull(ShadowDialog.getLatestDialog());
        ChangePasswordActivity a = submit("bad", "newpass");
        // The screen does not finish when the request is refused, so the progress dialog closing
        // is the only sign that the answer has arrived.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Old password is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(logsIn("customerMobileNumber", m, "pass1"));
    }
}
