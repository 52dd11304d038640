/*
 * Robolectric test that writes a small PNG into the app's cache directory, starts
 * UploadPrescriptionActivity with that file's path as the "selected_image" extra, and checks the
 * full-size popup.
 */
package com.caltelin.app.uploadPrescription;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadPrescriptionActivityTest extends AppTestCase {

    // Tapping the prescription opens it full size; Close dismisses the popup.
    @Test
    public void tappingThePrescriptionOpensItFullSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "prescription.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x60 PNG is written so the activity has a file it can decode from the given
            // path.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UploadPrescriptionActivity screen = Robolectric.buildActivity(UploadPrescriptionActivity.class,
                new Intent(app, UploadPrescriptionActivity.class).putExtra("selected_image", photo.getPath())).setup().get();
        screen.findViewById(R.id.ivPriscription).performClick();
        // The shadow application gives back the most recently shown PopupWindow.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ImageView full = popup.getContentView().findViewById(R.id.ivPhotoFull);
        // The full-size image may be set later than the click, so the test waits until it has a
        // drawable before it asserts.
        waitFor(() -> full.getDrawable() != null);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvClosePhoto).performClick();
        assertFalse(popup.isShowing());
    }
}
