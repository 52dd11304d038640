package com.caltelin.app.account;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.account.editProfiles.EditProfileActivity;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.changePassword.ChangePasswordActivity;
import com.caltelin.app.login.LoginActivity;
import com.caltelin.app.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.caltelin.app.login.LoginActivityTest.*;
import static org.junit.Assert.*;

public class AccountFragmentTest extends AppTestCase {

    public static BottomNavigationActivity accountTab() {
        BottomNavigationActivity a = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        a.findViewById(R.id.navigation_account).performClick();
        waitFor(() -> a.findViewById(R.id.txtProfileUsername) != null);
        return a;
    }

    private static void assertGuest(BottomNavigationActivity a) {
        assertEquals(View.GONE, a.findViewById(R.id.llAfterLogin).getVisibility());
        assertEquals("Hello Guest", text(a, R.id.txtProfileUsername));
        assertEquals("Please sign in", text(a, R.id.txtProfileEmail));
    }

    @Test // guest: account rows hidden, "Please sign in" opens the login screen
    public void guestViewAsksToSignIn() {
        BottomNavigationActivity a = accountTab();
        assertGuest(a);
        a.findViewById(R.id.txtProfileEmail).performClick();
        assertEquals(LoginActivity.class.getName(), next(a));
    }

    @Test // signed in: profile and account rows shown; Logout clears the signed-in state
    public void signedInViewAndLogout() {
        String m = signUp();
        logIn(null, m, "pass1");
        BottomNavigationActivity a = accountTab();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llAfterLogin).getVisibility());
        assertEquals("Asha", text(a, R.id.txtProfileUsername));
        assertEquals(m + "@x.in", text(a, R.id.txtProfileEmail));
        a.findViewById(R.id.llEditProfile).performClick();
        assertEquals(EditProfileActivity.class.getName(), next(a));
        a.findViewById(R.id.llChangePassword).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), next(a));
        a.findViewById(R.id.llLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        assertFalse(AppConstants.sharedpreferences.getBoolean("isLogin", true));
        assertEquals(BottomNavigationActivity.class.getName(), next(a));
        assertGuest(accountTab());
    }
}
