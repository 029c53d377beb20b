/*
 * A single Robolectric test that walks the app's start the way a person would. It resolves the
 * manifest's launcher, taps the agreement dialog's confirm button and the splash's skip button
 * when they exist, and then builds each activity the previous one started until none is left. save
 * draws the window and any showing dialog into one PNG after each step, and run pumps the main
 * looper so back-end replies land between steps.
 */
package com.jalvavik.app.fm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app the way a launcher does, against the stand-in back end and its sample data
 * (src/test/resources/backend), and saves a PNG of each screen it reaches under target/start/.
 * Run: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * A person's taps: agree to the agreement, skip the permission prompt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp") // a phone's screen: the agreement dialog shows whole, buttons included
public class StartApp {

    private final File out = new File("target/start");

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to the console, so the app's logs appear beside the test's
        // own output.
        ShadowLog.stream = System.out;
        StubBackend backend = new StubBackend();
        ApiService.setBaseUrl(backend.start(new File("src/test/resources/backend")));
        try {
            out.mkdirs();
            // queryIntentActivities returns this package's activities that declare MAIN and
            // LAUNCHER, and get(0) throws if there are none.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launch, 0);
            Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                    .asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            run(1000);
            save(splash, "1-splash.png");

            // Each tap is skipped when its view is absent, so the walk goes on whether or not the
            // dialog or the skip button appeared.
            View agree = dialogView(splash, R.id.tv_confirm);
            if (agree != null) {
                agree.performClick();
                run(1000);
            }
            save(splash, "2-after-agreement.png");
            View skip = splash.getWindow().getDecorView().findViewById(R.id.tv_jump);
            if (skip != null) {
                skip.performClick();
            }
            run(2000);

            Intent next = shadowOf(splash).getNextStartedActivity();
            // Each screen is built from the intent its predecessor started and given three seconds
            // to load before it is saved. Files are named 3- plus the class's simple name, so a
            // screen reached twice overwrites its earlier picture.
            while (next != null) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                run(3000);
                save(activity, "3-" + screen.getSimpleName() + ".png");
                next = shadowOf(activity).getNextStartedActivity();
                // An intent with no component names no class to build, so it ends the walk.
                if (next != null && next.getComponent() == null) {
                    next = null;
                }
            }
        } finally {
            // Runs even when a step throws, so the back end never outlives the test.
            backend.stop();
        }
    }

    /** Lets the main looper run while the stand-in back end answers. */
    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks only in the DialogFragments of a FragmentActivity whose dialog exists and returns the
     * first view with that id. A plain Activity, or a dialog shown without a fragment, yields
     * null.
     */
    private static View dialogView(Activity activity, int id) {
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    View v = ((DialogFragment) f).getDialog().getWindow().getDecorView().findViewById(id);
                    if (v != null) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    /** Draws the activity's window and, over it, any dialog it shows. */
    private void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid out
        // still gives a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    View d = dialog.getWindow().getDecorView();
                    // Dims what is already drawn with black at alpha 120 of 255, about 47 percent,
                    // like a dialog's backdrop.
                    canvas.drawARGB(120, 0, 0, 0);
                    canvas.save();
                    // Centres the dialog: a 360 px wide bitmap and a 300 px wide dialog give a
                    // shift of (360 - 300) / 2 = 30 px. Save and restore keep this shift from
                    // carrying over to the next dialog.
                    canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
                    d.draw(canvas);
                    canvas.restore();
                }
            }
        }
        try (FileOutputStream os = new FileOutputStream(new File(out, name))) {
            // PNG is lossless, so the quality value of 100 has no effect; try-with-resources
            // closes the file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
