/*
 * Opens the 我的 tab of MainActivity against the sample back end and checks what it shows and opens,
 * both for a guest and for a signed-in user. meTab starts the activity, taps the tab and returns
 * the MeFragment's view. Tests sign in before or after that, tap rows, then read the started
 * activities, fragments or dialogs. The login test follows PhoneVerifyDialogFragment from the
 * phone step to the code step and back. The clock-in tests read the share card twice: once filled
 * from the back end, and once from a ClockInBean built in the test.
 */
package com.jalvavik.app.fm.domain.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.ClockInBean;
import com.jalvavik.app.fm.domain.ClockInShareDialog;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.PhoneVerifyDialogFragment;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.mine.order.OrderActivity;
import com.jalvavik.app.fm.domain.mine.setting.SettingActivity;
import com.jalvavik.app.fm.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** The "我的" tab of the main screen: the user's data from the back end, and the entries it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // Cleared so every test begins as a guest until it calls Screens.signIn.
        AccountHelper.clearUserCache();
        backend = Screens.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Set by meTab; the tests read it for started activities, fragments and as the dialog's
     * context.
     */
    private MainActivity main;

    private View meTab() throws InterruptedException {
        // Each call starts a new MainActivity, so a test that calls meTab twice would replace
        // main.
        main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.started(main);
        main.findViewById(R.id.nav_item_me).performClick();
        Screens.run(1500);
        // Returns the view of the first MeFragment in the manager.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no MeFragment shown");
    }

    private static String text(View root, int id) {
        // The id must name a TextView, or the cast throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheUserAndOpensSettings() throws Exception {
        Screens.signIn();
        View me = meTab();

        // /api/user/info：名字、今日学习（600 秒 = 10 分钟）、累计学习（36000 秒 = 10 小时）
        assertEquals("示例学员 ", text(me, R.id.tv_name));
        // The expected values include the spaces around the number, so the label's padding text
        // must not change.
        assertEquals(" 10 ", text(me, R.id.tv_today_learn));
        assertEquals(" 10 ", text(me, R.id.tv_total_learn));
        // The continue-learning count is 12 in the sample user info.
        assertEquals(" 12 ", text(me, R.id.tv_continue_learn));
        // 没有头像（face 为空）：提示完善资料
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_complete_info).getVisibility());
        // 用户信息已存下
        assertEquals("示例公司", AccountHelper.getUser().getCompany());

        me.findViewById(R.id.rl_setting).performClick();
        Screens.run(100); // ButterKnife re-enables clicks on the main looper
        // get(0) is the first activity started since meTab read the list, which must be the
        // settings screen.
        assertEquals(SettingActivity.class.getName(), Screens.started(main).get(0));
    }

    @Test
    public void ordersNeedALoggedInAccount() throws Exception {
        View me = meTab();
        // meTab does not sign in, so this part runs as a guest.
        assertFalse(AccountHelper.isLogin());
        me.findViewById(R.id.rl_order).performClick();
        Screens.run(300);
        List<String> started = Screens.started(main);
        // A guest's tap must not open the order screen.
        assertFalse(started.contains(OrderActivity.class.getName()));
        // 游客：弹出手机号登录
        boolean loginShown = false;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // |= over every fragment, so any PhoneVerifyDialogFragment instance in the manager
            // counts.
            loginShown |= fragment instanceof PhoneVerifyDialogFragment;
        }
        assertTrue(loginShown);

        // Tapping the same view again after signing in shows the row checks the login on each tap,
        // not when the tab was built.
        Screens.signIn();
        me.findViewById(R.id.rl_order).performClick();
        Screens.run(300);
        started = Screens.started(main);
        assertTrue(started.contains(OrderActivity.class.getName()));
    }

    @Test
    public void theLoginDialogShowsOneStepAtATime() throws Exception {
        View me = meTab();
        me.findViewById(R.id.rl_order).performClick();
        Screens.run(300);
        // Found by the tag the dialog is shown with, then its window's decor view is searched.
        View login = ((PhoneVerifyDialogFragment) main.getSupportFragmentManager().findFragmentByTag("PhoneVerifyDialogFragment"))
                .getDialog().getWindow().getDecorView();
        assertStep(login, true);

        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000000");
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        // The number is filled and the box checked first; only then does tapping 获取验证码 move to the
        // code step.
        login.findViewById(R.id.tv_get_code).performClick();
        Screens.run(300);
        assertStep(login, false);
        assertEquals("输入验证码", text(login, R.id.tv_title));
        assertTrue(login.findViewById(R.id.tv_timer_count).isShown());

        // Back from the code step returns to the phone step within the same dialog.
        login.findViewById(R.id.iv_back).performClick();
        Screens.run(100);
        assertStep(login, true);
    }

    /** The phone step or the code step shows, never both; 点击重试 waits for the countdown's end. */
    private static void assertStep(View login, boolean phoneStep) {
        assertEquals(phoneStep, login.findViewById(R.id.et_login_username).isShown());
        assertEquals(phoneStep, login.findViewById(R.id.tv_get_code).isShown());
        assertEquals(!phoneStep, login.findViewById(R.id.et_login_verify_code).isShown());
        assertEquals(!phoneStep, login.findViewById(R.id.iv_back).isShown());
        assertFalse(login.findViewById(R.id.tv_click).isShown());
    }

    @Test
    public void clockInShowsTheCardOfToday() throws Exception {
        View me = meTab();
        // The sign-in happens after the tab is built; the tap then reads the signed-in user.
        Screens.signIn(); // 样例 /api/user/info 是游客
        me.findViewById(R.id.rl_clock_in).performClick();
        Screens.run(1500);

        // /api/sign-today/info-v2 的句子和比例，天数和学习时长取 /api/user/info（30 天，36000 秒）
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the share card, already showing.
        assertTrue(dialog instanceof ClockInShareDialog && dialog.isShowing());
        View card = dialog.getWindow().getDecorView();
        Calendar today = Calendar.getInstance();
        // The date and the weekday are separated by four spaces, with both taken from the device
        // clock.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(today.getTime()) + "    " + StringUtils.formatWeek(today),
                text(card, R.id.tv_time));
        // Only the shape of the lunar date is checked: a word ending in 年, two spaces, then
        // another word.
        assertTrue(text(card, R.id.tv_lunar_time).matches("\\S+年  \\S+"));
        assertEquals("管理是一种实践。", text(card, R.id.tv_des2));
        // 30 days comes from /api/user/info rather than the sign-today answer.
        assertEquals("30天", text(card, R.id.tv_count_clock));
        assertEquals("85%的同学", text(card, R.id.tv_action_more));
        // 36000 seconds divided by 3600 gives the 10 hours shown.
        assertEquals("10小时", text(card, R.id.tv_week_learn));
    }

    @Test
    public void clockInCardTakesAThreeDigitFontColor() throws Exception {
        // meTab is called only to get a started MainActivity to use as the dialog's context.
        meTab();
        Screens.signIn();
        ClockInBean bean = new ClockInBean();
        bean.setContent("管理是一种实践。");
        bean.setFont_color("#645");
        bean.setCircle_color("#FE8");
        // The bean is set before show, so the card is filled from it rather than from the back
        // end.
        ClockInShareDialog dialog = new ClockInShareDialog(main).clockBean(bean);
        dialog.show();
        Screens.run(100);

        // #645 即 #664455，卡片其余部分照常填好
        View card = dialog.getWindow().getDecorView();
        // Each digit of #645 is doubled, 6 to 66, 4 to 44 and 5 to 55, and an opaque FF alpha is
        // added in front.
        assertEquals(0xFF664455, ((TextView) card.findViewById(R.id.tv_des2)).getCurrentTextColor());
        // The date line is filled as usual even when the card comes from a bean built in code.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(Calendar.getInstance().getTime()) + "    "
                + StringUtils.formatWeek(Calendar.getInstance()), text(card, R.id.tv_time));
    }
}
