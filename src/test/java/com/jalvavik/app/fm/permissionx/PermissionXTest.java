/*
 * Exercises PermissionX from a real FragmentActivity under Robolectric, playing the system
 * permission prompt by hand. request() wires up the explain, forward-to-settings and result
 * callbacks the app's screens use, and records what they receive in fields. answer() feeds a
 * chosen result for the last request back into the activity, and dialog() returns the rationale
 * dialog PermissionX shows, so its buttons can be clicked. After every step the main looper is
 * drained, since the library's work and its dialogs are posted there. A separate test runs the
 * splash screen end to end and checks where it goes and what it stores.
 */
package com.jalvavik.app.fm.permissionx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.splash.SplashActivity;
import com.jalvavik.app.fm.permissionx.dialog.RationaleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * PermissionX as the screens call it: granted -> allGranted; denied -> the denied list; the explain and
 * go-to-settings dialogs in between.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionXTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    /**
     * Stays null until the result callback fires, so assertNull(allGranted) means no final answer
     * has been delivered yet.
     */
    private Boolean allGranted;
    private List<String> granted;
    private List<String> denied;
    /**
     * The denied list handed to the explain callback; null means that callback never ran for the
     * current request.
     */
    private List<String> explained;

    @Test
    public void splashOpensTheMainPageAndRemembersADenial() {
        XDJYApplication.set("agreeState", 1332);
        // denied: main page, prompt held back for 48 hours
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // Nothing is granted in this first pass, so the click ends in a denial.
        splash.findViewById(R.id.positiveBtn).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Any stored time above 0 shows the denial was recorded.
        assertTrue(XDJYApplication.get("permissionTime", 0L) > 0);

        // granted: main page, asked again next time
        XDJYApplication.set("permissionTime", 0L);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // Granted before the click, so this run ends in a grant.
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.findViewById(R.id.positiveBtn).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A grant leaves the time at 0.
        assertEquals(0L, XDJYApplication.get("permissionTime", 0L));
    }

    @Test
    public void grantedAtOnceOrAfterTheExplanation() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);

        // already granted: no system prompt
        request(activity, CAMERA);
        assertTrue(allGranted);
        // No request reached the system, because CAMERA was already held.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // only the missing one is asked for; denied with a reason -> explanation -> asked again -> granted
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
        request(activity, CAMERA, AUDIO);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // CAMERA is already held, so only AUDIO is put to the system.
        assertEquals(Collections.singletonList(AUDIO), Arrays.asList(asked.requestedPermissions));
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(Collections.singletonList(AUDIO), explained);
        // The request is paused on the explanation dialog, so no result has arrived yet.
        assertNull(allGranted);
        // The positive button asks again; idle lets that new request reach the activity before it
        // is answered.
        dialog().getPositiveButton().performClick();
        idle();
        // The shadow is granted too, so the permission's state agrees with the answer given next.
        shadowOf(activity.getApplication()).grantPermissions(AUDIO);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(allGranted);
        // Both are granted, in request order: CAMERA from the start and AUDIO after the second
        // prompt.
        assertEquals(Arrays.asList(CAMERA, AUDIO), granted);
        assertTrue(denied.isEmpty());
    }

    @Test
    public void deniedForGoodOrInterruptedEndsInTheDeniedList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // permanently denied, go-to-settings dialog cancelled
        request(activity, CAMERA);
        // No rationale flag is set, so a denial counts as permanent: explained stays null and the
        // settings dialog opens instead.
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertNull(explained);
        // Cancelling the settings dialog ends the request with CAMERA in the denied list.
        dialog().getNegativeButton().performClick();
        idle();
        assertFalse(allGranted);
        assertEquals(Collections.singletonList(CAMERA), denied);
        assertTrue(granted.isEmpty());

        // the system prompt interrupted: empty answer is a cancellation, not a grant
        request(activity, CAMERA);
        answer(activity, null);
        // The empty answer ended in a denial: allGranted is false, not true.
        assertFalse(allGranted);
        assertEquals(Collections.singletonList(CAMERA), denied);
    }

    @Test
    public void permanentDenialIsFixedInSettings() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        request(activity, CAMERA);
        answer(activity, PackageManager.PERMISSION_DENIED);
        // Accepting the settings dialog opens the app-details screen and leaves the request open,
        // so allGranted stays null.
        dialog().getPositiveButton().performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertNull(allGranted);

        // switched on in settings, back to the app
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // Coming back from settings arrives as an activity result. The outcome follows the
        // permission that is now granted, not the RESULT_CANCELED code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(allGranted);
        assertEquals(Collections.singletonList(CAMERA), granted);
    }

    /** Calls PermissionX the way MeFragment/AddressBookFragment do. */
    private void request(FragmentActivity activity, String... permissions) {
        // Clears what an earlier request set, so the assertions see only this request's callbacks.
        allGranted = null;
        explained = null;
        PermissionX.init(activity)
                .permissions(permissions)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    explained = deniedList;
                    // Showing the dialog keeps the request going; its buttons decide whether to
                    // ask again or give up.
                    scope.showRequestReasonDialog(deniedList, "请授予权限", "允许", "取消");
                })
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(deniedList, "请在设置中开启权限", "允许", "取消"))
                .request((all, grantedList, deniedList) -> {
                    allGranted = all;
                    granted = grantedList;
                    denied = deniedList;
                });
        // Drains the main looper so the library's prompt has been issued before the caller
        // inspects it.
        idle();
    }

    /** The system prompt's answer for every permission of the last request (null: interrupted, empty arrays). */
    private static void answer(Activity activity, Integer result) {
        // Answers the request the library made last, reusing its request code and permission
        // names.
        ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        Intent data = null;
        if (result != null) {
            // Every requested permission gets the same result.
            int[] results = new int[last.requestedPermissions.length];
            Arrays.fill(results, result);
            data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, last.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        }
        // Calls Activity's dispatchRequestPermissionsResult by reflection, since it is not public
        // API. It is the path a real answer from the system takes, so the library's listener
        // receives the result under its own request code.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, last.requestCode), ClassParameter.from(Intent.class, data));
        idle();
    }

    private static RationaleDialog dialog() {
        // Fails if the latest dialog is no longer showing, so a click never goes to a dismissed
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return (RationaleDialog) ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // Runs everything queued on the main looper, including posted dialog and fragment work.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
