/*
 * Boots the app once inside Robolectric against a local PharmacyBackend. The test starts the
 * backend, points RestClient at it through the "api.base.url" property, builds whichever activity
 * the package manager reports as the launcher, and drains the main looper. It then prints the
 * visible text and saves a PNG of the decor view. The property has to be set before the first
 * RestClient.getInstance call, because the client reads it only when it is constructed.
 */
package com.caltelin.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.PharmacyBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host on these machines: the backend stand-in on this
 * machine (port from -Dbackend.port, default 8089), then the manifest's launcher activity. Prints
 * what the first screen shows and saves a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger falls back to 8089 when -Dbackend.port is unset or not a valid
        // integer.
        PharmacyBackend backend = PharmacyBackend.start(Integer.getInteger("backend.port", 8089));
        System.setProperty("api.base.url", "http://127.0.0.1:" + backend.port() + "/");
        try {
            // The start screen is looked up from the manifest rather than named, so the test
            // follows a change of launcher activity.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.caltelin.app");
            // setup() runs create, start, postCreate, resume and visible, so the view tree is
            // attached and laid out before it is read.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            // Runs main-thread work that is already queued, such as posted callbacks, before the
            // screen is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Started " + activity.getClass().getName() + " against " + System.getProperty("api.base.url"));
            System.out.println("The screen shows:");
            print(activity.getWindow().getDecorView());
            View root = activity.getWindow().getDecorView();
            // The size comes from the layout pass on the 360×640 dp xhdpi screen set in @Config;
            // NATIVE graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist, or the stream fails to open.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: target/start-screen.png");
        } finally {
            // Stops the backend even when launching or drawing throws.
            backend.stop();
        }
    }

    private static void print(View view) {
        // isShown also checks every ancestor, so returning here skips a hidden branch together
        // with all its children.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, and getGlobalVisibleRect is false for views that are clipped
        // away entirely.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
