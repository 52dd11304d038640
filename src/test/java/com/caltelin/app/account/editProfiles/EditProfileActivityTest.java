/*
 * Drives the edit-profile screen under Robolectric against the backend that the shared test base
 * calls. A signed-in customer picks a photo and changes name, email and mobile. The test then
 * checks the stored record by logging in with the new email, and checks the Account tab's text and
 * picture. Two more cases check what happens when the update fails: a taken email leaves the
 * screen open with the server's message, and an error status closes the progress dialog without
 * finishing the screen.
 */
package com.caltelin.app.account.editProfiles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.account.AccountFragmentTest;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static com.caltelin.app.login.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EditProfileActivityTest extends AppTestCase {

    @Test // signed in: name/email/mobile sent and answered, shown on the Account tab with the picked photo
    public void editProfileUpdatesTheCustomerAndKeepsThePhoto() throws Exception {
        logIn(null, signUp(), "pass1");
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // Tapping the photo starts a picker activity, and its intent is kept so the result can be
        // delivered back to that same request.
        a.findViewById(R.id.ivEditProfile).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // A solid red 40x40 PNG in the app cache serves as the chosen photo; red is the colour the
        // Account tab's picture is checked for at the end.
        File photo = new File(a.getCacheDir(), "me.png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer is faked as RESULT_OK with a SELECTED_PHOTOS list that holds the one
        // file path.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Arrays.asList(photo.getPath()))));
        // A fresh number per run keeps the email and mobile unused. nanoTime modulo 10^9 gives up
        // to nine digits with no zero padding, so 123456789 makes 6123456789 but 42 makes just
        // 642.
        String n = "6" + System.nanoTime() % 1000000000;
        ((EditText) a.findViewById(R.id.etCustomeName)).setText("Asha Roy");
        ((EditText) a.findViewById(R.id.etCustomerEmail)).setText(n + "@z.in");
        ((EditText) a.findViewById(R.id.etPrimeryNumber)).setText(n);
        a.findViewById(R.id.tvUpdate).performClick();
        // Finishing is the sign the update was accepted; on refusal the screen stays open, as the
        // later cases check.
        waitFor(a::isFinishing);
        // Logging in with the new email and the old password proves the email changed on the
        // server, not only on screen.
        JsonObject c = post("login", "customerEmail", n + "@z.in", "customerPassword", "pass1").getAsJsonObject("customer");
        assertEquals("Asha Roy", c.get("customerName").getAsString());
        assertEquals(n, c.get("customerMobileNo").getAsString());
        BottomNavigationActivity main = AccountFragmentTest.accountTab();
        assertEquals("Asha Roy", text(main, R.id.txtProfileUsername));
        assertEquals(n + "@z.in", text(main, R.id.txtProfileEmail));
        View image = main.findViewById(R.id.imgProfilePic);
        // The picture view is drawn into an off-screen bitmap of its own size. The test waits
        // until the centre pixel is the red of the picked file, because the image may load after
        // the text.
        Bitmap shown = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            image.draw(new Canvas(shown));
            return shown.getPixel(image.getWidth() / 2, image.getHeight() / 2) == Color.RED;
        });
    }

    @Test // an email another customer has: refused with the server's message, screen stays
    public void takenEmailIsRefused() {
        String other = signUp(), m = signUp();
        logIn(null, m, "pass1");
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etCustomeName)).setText("Asha");
        ((EditText) a.findViewById(R.id.etCustomerEmail)).setText(other + "@x.in");
        ((EditText) a.findViewById(R.id.etPrimeryNumber)).setText(m);
        a.findViewById(R.id.tvUpdate).performClick();
        // The progress dialog closing marks that the answer was handled, so the toast can be read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test // the server answers the update with an error status: the progress ends, the screen stays
    public void anErrorStatusEndsTheProgress() throws Exception {
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etCustomeName)).setText("Asha Roy");
        // The answering scope wraps only the click and the wait, and it is closed before the final
        // check.
        try (AutoCloseable s = answering(500, "")) {
            a.findViewById(R.id.tvUpdate).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // Not finishing shows that the error answer was not taken as success.
        assertFalse(a.isFinishing());
    }
}
