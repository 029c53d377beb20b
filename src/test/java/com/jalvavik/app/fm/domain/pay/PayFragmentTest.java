/*
 * Runs PayActivity with an empty PayBean against a StubBackend and checks that PayFragment reports
 * a purchase as paid only when the payment SDK answers paid. setUp finds the PayFragment among the
 * activity's fragments and records every status string it reports in results. Each test can then
 * compare the full sequence of steps across attempts. PayTask.setAnswerForTest fixes Alipay's
 * reply, and tearDown resets it to null so one test's answer does not reach the next.
 */
package com.jalvavik.app.fm.domain.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.PayBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Buying a term: the order is made and handed to Alipay / WeChat; without their answer of paid nothing counts as paid. */
@RunWith(RobolectricTestRunner.class)
public class PayFragmentTest {

    private StubBackend backend;
    private PayActivity activity;
    private PayFragment pay;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The cached user is cleared before signIn so each test starts from a fresh stored
        // account.
        AccountHelper.clearUserCache();
        Screens.signIn();
        backend = Screens.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("payBean", new PayBean());
        activity = Screens.start(PayActivity.class, intent);
        // Keeps the last PayFragment found; if none is attached, pay stays null and setPayResult
        // below throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PayFragment) {
                pay = (PayFragment) fragment;
            }
        }
        // Every status string goes through onPayResultSuccess, failures included, so results holds
        // the whole ordered sequence.
        pay.setPayResult(new PayFragment.PayResultListener() {
            @Override
            public void onPayResultSuccess(String data) {
                results.add(data);
            }
        });
    }

    @After
    public void tearDown() {
        PayTask.setAnswerForTest(null, null);
        backend.stop();
    }

    private void choose(int position) throws InterruptedException {
        RecyclerView ways = activity.findViewById(R.id.rv_pay);
        // The list is measured and laid out by hand to a 1080×600 box so its view holders exist;
        // without layout, findViewHolderForAdapterPosition would return null.
        ways.measure(0, 0);
        ways.layout(0, 0, 1080, 600);
        // Position 1 is the row both Alipay cases pick; the other case leaves the default WeChat
        // row chosen.
        ways.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.run(100);
    }

    private void tapPay() throws InterruptedException {
        activity.findViewById(R.id.btnPay).performClick();
        Screens.run(1500);
    }

    private void assertNotPaid() {
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // RESULT_CANCELED is also the default result code, so this holds whether the activity set
        // a cancel result or set none at all.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void alipayAnsweringUnpaidIsNotPaid() throws Exception {
        // 商品信息来自 /api/term/index：售价 16800，原价 19800
        assertEquals("16800", ((TextView) activity.findViewById(R.id.tv_pay_value)).getText().toString());
        choose(1);
        tapPay();

        // No answer is set in this test, and the start-then-fail sequence shows Alipay's reply
        // without a set answer counts as not paid.
        assertEquals(Arrays.asList("支付开始", "支付失败"), results);
        assertNotPaid();
    }

    @Test
    public void wechatWithoutAnswerAndCancelledAlipayAreNotPaid() throws Exception {
        // 默认微信：本机没有微信，支付没有发出
        tapPay();
        // With WeChat only the start step is reported, no failure step, yet assertNotPaid still
        // expects the "支付失败" toast.
        assertEquals(Arrays.asList("支付开始"), results);
        assertNotPaid();

        // 支付宝取消
        PayTask.setAnswerForTest("6001", "用户取消");
        choose(1);
        tapPay();
        // results keeps growing across both attempts. The cancel code 6001 adds a second start and
        // then "取消支付" instead of "支付失败".
        assertEquals(Arrays.asList("支付开始", "支付开始", "取消支付"), results);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
