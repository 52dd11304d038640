/*
 * Drives the account tab of BottomNavigationActivity for a guest and for a signed-in user.
 * accountTab builds the activity, taps the account item and waits for the profile header. The
 * tests then read header texts, click rows and compare next(a) with activity class names, using
 * helpers from LoginActivityTest. The signed-in case follows Logout through its confirmation
 * dialog and then checks a new guest view.
 */
package com.caltelin.app.account;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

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

import java.io.File;
import java.io.FileOutputStream;

import static com.caltelin.app.login.LoginActivityTest.*;
import static org.junit.Assert.*;

public class AccountFragmentTest extends AppTestCase {

    public static BottomNavigationActivity accountTab() {
        BottomNavigationActivity a = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        a.findViewById(R.id.navigation_account).performClick();
        // The fragment's views exist only after the tab switch has been processed, so the test
        // polls until txtProfileUsername is in the hierarchy.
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

    @Test // signed in: profile and account rows shown; Logout clears the signed-in state and the profile photo
    public void signedInViewAndLogout() throws Exception {
        String m = signUp();
        logIn(null, m, "pass1");
        // Saves a 40 × 40 solid red PNG as the profile photo, so the last check can tell whether
        // that photo is still shown after logout.
        File photo = File.createTempFile("photo", ".png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Written before accountTab builds the screen, so the path is already stored when the tab
        // loads the profile.
        AppConstants.editor.putString("profie_image_saved", photo.getPath()).apply();
        BottomNavigationActivity a = accountTab();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llAfterLogin).getVisibility());
        assertEquals("Asha", text(a, R.id.txtProfileUsername));
        assertEquals(m + "@x.in", text(a, R.id.txtProfileEmail));
        a.findViewById(R.id.llEditProfile).performClick();
        assertEquals(EditProfileActivity.class.getName(), next(a));
        a.findViewById(R.id.llChangePassword).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), next(a));
        // Logout first asks for confirmation; clicking the positive button of the latest
        // AlertDialog confirms it.
        a.findViewById(R.id.llLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming logout finishes this activity, so the test waits for that before it checks
        // the stored state.
        waitFor(a::isFinishing);
        // With true as the default, this passes only if "isLogin" is present and false; a removed
        // key would fail the assertion.
        assertFalse(AppConstants.sharedpreferences.getBoolean("isLogin", true));
        // Robolectric records the started Intent without launching it, so next(a) shows that
        // logout started BottomNavigationActivity again.
        assertEquals(BottomNavigationActivity.class.getName(), next(a));
        // A fresh activity stands for the relaunched screen, so the guest header can be checked on
        // it.
        BottomNavigationActivity guest = accountTab();
        assertGuest(guest);
        ImageView avatar = guest.findViewById(R.id.imgProfilePic);
        // The avatar's drawable can arrive after layout, so the test polls until one is set before
        // drawing it.
        waitFor(() -> avatar.getDrawable() != null);
        Bitmap shown = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(shown));
        // The centre pixel would be Color.RED if the saved photo were still displayed, so any
        // other colour shows that logout stopped showing it.
        assertNotEquals(Color.RED, shown.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2));
    }
}
