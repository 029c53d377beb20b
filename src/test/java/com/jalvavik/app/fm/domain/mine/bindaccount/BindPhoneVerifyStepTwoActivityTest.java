/*
 * Robolectric tests of the phone-change steps: the code for the current phone must be accepted by
 * the backend before the page for the new phone opens, and the new phone's code can be sent again
 * by message or by voice once the countdown ends. Each test serves a JSON response file from a
 * temporary folder through a stub backend, signs in, and starts the page with zip and phone
 * extras.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


/**
 * Changing the phone: the code sent to the current phone (CurrentPhoneActivity -> this page) is
 * checked by /api/common/check-phone-code before the new phone is asked for; the new phone's code
 * can be sent again, by message or by voice.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneVerifyStepTwoActivityTest {

    /**
     * Gives Screens.backendWith a fresh folder per test to write its response file into.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void onlyAnAcceptedCodeGoesOnToTheNewPhone() throws Exception {
        // 后端只认 246810，别的验证码答 404 错误
        backend = Screens.backendWith(temp.getRoot(), "api/common/check-phone-code@code=246810.json",
                "{\"zip\": \"86\", \"phone\": \"13800000000\"}");
        Screens.signIn();
        BindPhoneVerifyStepTwoActivity page = Screens.start(BindPhoneVerifyStepTwoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BindPhoneVerifyStepTwoActivity.class).putExtra("zip", "86").putExtra("phone", "13800000000"));
        EditText code = page.findViewById(R.id.et_login_verify_code);

        // Entering the code is enough to send it for checking; a rejected code starts no activity.
        code.setText("135790");
        Screens.run(1000);
        assertNull(shadowOf(page).getNextStartedActivity());

        code.setText("246810");
        Screens.run(1000);
        Intent next = shadowOf(page).getNextStartedActivity();
        // The accepted code opens BindPhoneVerifyActivity in "bind" mode to ask for the new phone.
        assertEquals(BindPhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bind", next.getStringExtra("verifyType"));
        // A second read returning null shows that the page started only one activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theNewPhonesCodeIsSentAgainAfterTheCountdown() throws Exception {
        backend = Screens.backendWith(temp.getRoot(), "api/common/get-phone-code.json", "{}");
        Screens.signIn();
        BindPhoneVerifyStepTwoTwoActivity page = Screens.start(BindPhoneVerifyStepTwoTwoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BindPhoneVerifyStepTwoTwoActivity.class).putExtra("zip", "86").putExtra("phone", "13900000000"));
        TextView resend = page.findViewById(R.id.tv_timer_count);
        // Idling 61 s of main looper time lets the resend countdown finish, so the button is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        // 重新发送：发码成功后按钮又不能点
        resend.performClick();
        Screens.run(1000);
        assertFalse(resend.isEnabled());

        // 语音验证码：确认后发码
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        page.findViewById(R.id.tv_voice).performClick();
        Screens.run(300);
        DialogFragment voice = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("VoiceConfirmDialog");
        // The voice code is sent only after the confirm button in the VoiceConfirmDialog is
        // pressed.
        voice.getDialog().findViewById(R.id.tv_confirm).performClick();
        Screens.run(1000);
        assertFalse(resend.isEnabled());
    }
}
