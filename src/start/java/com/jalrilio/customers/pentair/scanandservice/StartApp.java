/*
 * Walks the app's screens as a Robolectric test. It opens the launcher activity, runs the main
 * looper until idle, draws the window into a PNG named after the screen number and activity, then
 * waits for the activity that this one starts and repeats. The walk ends when nothing starts
 * within WAIT_MS or after MAX_SCREENS screens. Native graphics mode makes Robolectric draw real
 * pixels, so the pictures are not blank.
 */
package com.jalrilio.customers.pentair.scanandservice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric (README: the start command): its application, readied by
 * {@link TestScanAndServiceApplication} (the stand-in server of stubs/ among what a device has), then the launcher
 * activity through the manifest's launcher intent. It follows the screens that open, prints each
 * activity shown and saves a picture of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Caps the walk, so screens that keep starting one another still end it.
     */
    private static final int MAX_SCREENS = 5;
    private static final long WAIT_MS = 5000L;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the package declares no launcher activity; the loop then runs zero times.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Runs the work that setup posted to the main looper before the picture is taken.
            shadowOf(Looper.getMainLooper()).idle();
            String name = activity.getClass().getSimpleName();
            File png = new File(dir, screen + "-" + name + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("Screen " + screen + ": " + name + " (" + png + ")");
            intent = nextStarted(activity);
        }
    }

    /** The activity the current one starts, waiting for timers and background threads that start it late. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Polls every 100 ms, about 50 tries within the 5000 ms; null ends the walk in start.
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component cannot be turned into an activity class, so it is
            // passed over and polling continues.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(100L);
        }
        return null;
    }

    private static void save(View root, File png) throws Exception {
        // A window not yet laid out has width 0, so 1080 by 1920 is used; with ARGB_8888 that
        // bitmap takes 1080*1920*4 = 8,294,400 bytes.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the encoder ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
