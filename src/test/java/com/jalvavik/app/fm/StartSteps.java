/*
 * Static steps for tests of the app's start. startSplash launches the manifest's launcher and
 * checks that it is SplashActivity. assertStartedMain and nextMain consume the splash's next
 * started intent, and nextMain builds MainActivity from it. agreementView and hasText let a test
 * find and read the agreement dialog, and run pumps the main looper between steps so back-end
 * replies are delivered.
 */
package com.jalvavik.app.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps of the app's start shared by the start tests: launch the splash, follow it to MainActivity, run the main
 * looper while the stand-in back end answers.
 */
public final class StartSteps {

    private StartSteps() {
    }

    public static void grantStorage() {
        // Grants the permission on the shadow application, so the app's checks for it report it as
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the manifest's launcher activity (SplashActivity) the way a launcher does. */
    public static SplashActivity startSplash() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        // Fails at once if the manifest's launcher is any class other than SplashActivity, instead
        // of building the wrong screen.
        assertEquals(SplashActivity.class.getName(), launcher);
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** Asserts the splash went on to MainActivity and closed; returns the intent it started it with. */
    public static Intent assertStartedMain(Activity splash) {
        // getNextStartedActivity removes the intent it returns, so this works once per launch; a
        // second call on the same splash gets null and fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("MainActivity started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing is true once the splash has called finish().
        assertTrue(splash.isFinishing());
        return next;
    }

    /** Builds the MainActivity the splash started and lets it load from the back end. */
    public static MainActivity nextMain(Activity splash) throws InterruptedException {
        Intent next = assertStartedMain(splash);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Gives MainActivity three seconds of looper time to have its first requests answered.
        run(3000);
        return main;
    }

    /** A view of the splash's agreement dialog while it shows, else null. */
    public static View agreementView(FragmentActivity activity, int id) {
        // Finds the dialog by the tag "AgreementsDialog". A dialog that was never created, or is
        // dismissed or hidden, gives null, and so does an id the dialog lacks.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("AgreementsDialog");
        if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                && ((DialogFragment) f).getDialog().isShowing()) {
            return ((DialogFragment) f).getDialog().getWindow().getDecorView().findViewById(id);
        }
        return null;
    }

    /** Whether a TextView under view shows exactly text. */
    public static boolean hasText(View view, String text) {
        // contentEquals compares characters only, so styled text matches its plain string, while a
        // partial match does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches depth first and stops at the first match.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the main looper run while the stand-in back end answers. */
    public static void run(long millis) throws InterruptedException {
        // Idles every 20 ms until millis have passed, then once more for tasks posted during the
        // last sleep.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
