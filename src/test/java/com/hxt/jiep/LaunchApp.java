/*
 * Runs the packaged app end to end in one Robolectric test. The ApiServer is started first, the
 * launcher activity is built from the package manager's launch intent, and the test polls until
 * that activity starts another one. The next activity is then built from that intent and rendered.
 * open turns an intent's component name into an activity class and drives it through setup. show
 * lays out the decor view at the configured display size, prints its visible texts through dump,
 * and writes the drawing to a PNG. The server is stopped in finally whether the test passes or
 * fails.
 */
package com.hxt.jiep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortalor.flome.server.ApiServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: with the API server stand-in running, the launcher activity that the manifest
 * names is created by Robolectric (with the manifest's application class) and routes; the screen
 * it opens is shown, its texts printed and target/screenshots/start.png written.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // The package manager resolves the activity that the manifest marks as the launcher.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = open(launch);
            Intent next = null;
            // The test polls up to 300 times, 50 ms apart (about 15 s), idling the main looper
            // each round so posted work runs, until another activity has been started.
            for (int i = 0; i < 300 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
            }
            // If nothing was started within the limit, the test fails and names the activity that
            // did not route.
            if (next == null) throw new AssertionError(splash.getClass().getSimpleName() + " did not route");
            // Prints the "config" entry of the "flome_preferences" file, or "(none)" if it is
            // absent.
            System.out.println("Config saved from the API server stand-in: "
                    + app.getSharedPreferences("flome_preferences", 0).getString("config", "(none)"));
            System.out.println(splash.getClass().getSimpleName() + " routed to " + next.getComponent().getShortClassName());
            Activity screen = open(next);
            // Idling here lets posted UI work finish before the screen is measured and drawn.
            shadowOf(Looper.getMainLooper()).idle();
            show(screen, new File("target/screenshots/start.png"));
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Started " + type.getName());
        // setup drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // With w360dp-h640dp at xhdpi (density 2), the display is 720 by 1280 pixels.
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        // No real window lays the views out, so EXACTLY specs force the root to fill the whole
        // display.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        System.out.println("On screen (" + activity.getClass().getSimpleName() + "):");
        dump(root);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screenshots under the working directory if it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v) {
        // An invisible or gone view is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Prints non-empty texts only, in depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i));
        }
    }
}
