/*
 * Runs as a Robolectric JUnit test, from a JUnit runner or through main, and walks the app from
 * its first screen to the one it comes to rest on. Each screen is built and set up through
 * Robolectric, given AppTestSupport.settle(1500), and then asked for the next activity it started;
 * the walk ends at the first screen that starts none.
 */
package com.app.findr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.findr.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part (backend stand-in on loopback, a device id, permissions, a GPS fix), launches
 * SplashActivity, follows the screens it opens, prints the screen reached with its texts and writes target/start.png.
 * Device id: system property findr.device (default "device-1").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    public static void main(String[] args) {
        // runClasses honours the class's RunWith, so the Robolectric runner and its Config still
        // apply when started from main; the exit code is 0 only when every test passed.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.device(System.getProperty("findr.device", "device-1"), 40.7128, -74.0060);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.settle(1500);
        Intent next;
        // getNextStartedActivity takes the intents the shadow recorded, in order. Only the newest
        // activity is checked, so further starts from a screen already left are not followed.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // The intent is rebuilt into a fresh activity with that intent, so its extras reach
            // the new screen; an implicit intent has no component and would throw here.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            AppTestSupport.settle(1500);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Texts: " + AppTestSupport.texts(root));
        // The size is that of the laid-out decor view under the qualifiers, 360x640 dp at xhdpi,
        // so 720x1280 pixels; a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }
}
