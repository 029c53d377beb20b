/*
 * Drives the verification-code page against the stub backend. codePage opens
 * PhoneVerifyStepTwoActivity for a login with a given phone. type sets the code and runs queued
 * work for a second, so the check and its request finish. Events records bus codes between
 * register and unregister. In the stub data, 13800000000 with 123456 returns user 9, and
 * 13700000000 gets no user back. The asserts read AccountHelper, the recorded events and the
 * activities each page started.
 */
package com.jalvavik.app.fm.domain.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.constant.EventConstant;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Phone login: the code page (PhoneVerifyStepTwo) checks the typed code through LoginPresenter;
 * an existing account is stored and the login event posted.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    private StubBackend backend;
    private Screens.Events events;

    @Before
    public void setUp() throws Exception {
        // Starts logged out, so isLogin can only turn true through this login.
        AccountHelper.clearUserCache();
        backend = Screens.backend();
        // Registered before any page opens, so a login event posted while a page starts is still
        // caught.
        events = new Screens.Events().register();
    }

    @After
    public void tearDown() {
        // Teardown runs in the reverse order of setup.
        events.unregister();
        backend.stop();
    }

    private PhoneVerifyStepTwoActivity codePage(String phone) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneVerifyStepTwoActivity.class)
                .putExtra("zip", "86").putExtra("verifyType", "login").putExtra("phone", phone);
        return Screens.start(PhoneVerifyStepTwoActivity.class, intent);
    }

    private static void type(PhoneVerifyStepTwoActivity page, String code) throws InterruptedException {
        ((EditText) page.findViewById(R.id.et_login_verify_code)).setText(code);
        Screens.run(1000);
    }

    @Test
    public void rightCodeLogsIn() throws Exception {
        PhoneVerifyStepTwoActivity page = codePage("13800000000");
        type(page, "123456");

        assertTrue(AccountHelper.isLogin());
        // Long.valueOf compares against the boxed Long that getUserId returns.
        assertEquals(Long.valueOf(9L), AccountHelper.getUserId());
        assertEquals("LOGIN_HASH", AccountHelper.getToken());
        assertEquals("新登录学员", AccountHelper.getUser().getName());
        // Exactly one event, LOGIN_SUCCESS, is posted.
        assertEquals(Collections.singletonList(EventConstant.LOGIN_SUCCESS), events.codes);
        assertTrue(Screens.started(page).contains(MainActivity.class.getName()));
    }

    @Test
    public void shortOrRejectedCodeDoesNotLogIn() throws Exception {
        // 不满 6 位：不校验，下一步不可点
        PhoneVerifyStepTwoActivity page = codePage("13800000000");
        type(page, "12345");
        // With five digits the next button stays disabled.
        assertFalse(page.findViewById(R.id.tv_next).isEnabled());
        assertFalse(AccountHelper.isLogin());

        // 服务端没有认这个验证码（没有返回用户）
        PhoneVerifyStepTwoActivity rejected = codePage("13700000000");
        type(rejected, "654321");
        assertFalse(AccountHelper.isLogin());
        // events is shared by both attempts in this test, so an empty list covers both.
        assertTrue(events.codes.isEmpty());
        // Only the activities started by the rejected page are checked.
        assertFalse(Screens.started(rejected).contains(MainActivity.class.getName()));
    }
}
