/*
 * Runs Host through JUnitCore from main, prints each failure's header and trace to standard error,
 * and exits with 0 on success or 1 otherwise. Host builds LauncherActivity and repeatedly gives
 * the looper half a second. It then follows whatever activity the current one started, until a
 * step starts nothing. The last screen's decor view is drawn to start.png, and every visible
 * non-empty text under it is printed.
 */
package com.belveren.volume.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belveren.volume.LauncherActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -Ptour verify): starts the app as its host does, under
 * Robolectric. It launches LauncherActivity, follows the activities that each one starts, then
 * writes a PNG of the screen that shows to target/tour/start.png and prints the texts on it.
 */
public final class Start {
    private Start() {}

    public static void main(String[] args) {
        // Host is run on its own here, not as part of the suite.
        Result r = new JUnitCore().run(Host.class);
        r.getFailures().forEach(f -> {
            System.err.println(f.getTestHeader());
            System.err.println(f.getTrace());
        });
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The host: Robolectric stands in for the device. Not a test of the suite (run by main only). */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Host {
        @Test
        public void start() throws Exception {
            ActivityController<? extends Activity> top = Robolectric.buildActivity(LauncherActivity.class).setup();
            System.out.println("[start] LauncherActivity");
            Intent next;
            // Ends when settle returns null, that is, when the current activity started nothing
            // during its half second.
            while ((next = settle(top.get())) != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The previous screen is paused and stopped, and destroyed only if it finished
                // itself.
                top.pause().stop();
                if (top.get().isFinishing()) top.destroy();
                top = Robolectric.buildActivity(cls, next).setup();
                System.out.println("[start] " + cls.getSimpleName());
            }
            View root = top.get().getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which the qualifiers set to a 360
            // by 640 dp screen at xhdpi, that is 720 by 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Drawing yields real pixels because GraphicsMode is NATIVE.
            root.draw(new Canvas(bitmap));
            // The tour.out system property overrides the output folder, which defaults to
            // target/tour.
            File png = new File(System.getProperty("tour.out", "target/tour"), "start.png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] screen of " + top.get().getClass().getSimpleName() + " -> " + png.getAbsolutePath());
            printTexts(root);
        }

        /** Lets the main looper run for a while (billing answers, pages attach); returns the next started activity. */
        private static Intent settle(Activity activity) throws InterruptedException {
            // A fixed 500 ms instead of a condition: replies from other threads, such as billing,
            // are applied whenever the looper is idled every 10 ms.
            long end = System.currentTimeMillis() + 500;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Null when the activity started nothing.
            return shadowOf(activity).getNextStartedActivity();
        }

        private static void printTexts(View view) {
            // A hidden view skips its whole subtree. Visible texts print depth-first in child
            // order.
            if (!view.isShown()) return;
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) System.out.println("[text] " + text);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
            }
        }
    }
}
