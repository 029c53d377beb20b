/*
 * Checks the logout path of SettingActivity. The logout row is visible only for a signed-in
 * account, and tapping it opens an AlertDialog. The confirm helper clicks the row and returns the
 * newest dialog from ShadowDialog, so it must be called on an activity where the row is shown.
 * Pressing the positive button clears the login and token, sends one LOGIN_OUT event, starts
 * LoginRegistTransitActivity and finishes the screen. Pressing the negative button leaves all of
 * these unchanged.
 */
package com.jalvavik.app.fm.domain.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.constant.EventConstant;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.LoginRegistTransitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Settings: logging out clears the stored account, tells the other screens and goes to login. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        // Each test starts signed out, so an account left behind by another test cannot show the
        // logout row to the visitor case.
        AccountHelper.clearUserCache();
    }

    private SettingActivity open() throws InterruptedException {
        return Screens.start(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    private static AlertDialog confirm(SettingActivity activity) {
        activity.findViewById(R.id.tv_setting_logout).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void logoutClearsTheAccount() throws Exception {
        Screens.signIn();
        // Registered before the activity opens so the LOGIN_OUT event cannot be missed; the
        // finally block unregisters it so later tests do not record into it.
        Screens.Events events = new Screens.Events().register();
        try {
            SettingActivity activity = open();
            assertTrue(AccountHelper.isLogin());
            confirm(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.run(200);

            assertFalse(AccountHelper.isLogin());
            assertNull(AccountHelper.getToken());
            // singletonList demands exactly one event, so a duplicated LOGIN_OUT would fail here.
            assertEquals(Collections.singletonList(EventConstant.LOGIN_OUT), events.codes);
            assertEquals(Collections.singletonList(LoginRegistTransitActivity.class.getName()),
                    Screens.started(activity));
            assertTrue(activity.isFinishing());
        } finally {
            events.unregister();
        }
    }

    @Test
    public void logoutNeedsAnAccountAndConfirmation() throws Exception {
        // 没有登录：不显示退出登录
        SettingActivity visitor = open();
        // This screen is opened before signIn, so it sees no account and hides the row.
        assertEquals(View.GONE, visitor.findViewById(R.id.tv_setting_logout).getVisibility());

        // 取消确认框：账号保留
        Screens.signIn();
        SettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_setting_logout).getVisibility());
        confirm(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.run(200);
        assertTrue(AccountHelper.isLogin());
        // The token is still the one Screens.signIn stored, so cancelling did not touch the
        // account.
        assertEquals("TEST_HASH", AccountHelper.getToken());
        assertFalse(activity.isFinishing());
    }
}
