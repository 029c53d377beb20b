/*
 * Checks the two agreement links on the three screens that show them: the splash's agreement
 * dialog, the phone login page, and the login dialog that MainActivity opens for a guest. Each
 * test starts the stub backend, opens the screen and hands the agreement TextView to
 * assertLinksOpen. For each bracketed title it taps the ClickableSpan under it and asserts that
 * exactly one ContentRedirectActivity was started, with the matching title. The user is cleared
 * first so the main screen is reached as a guest.
 */
package com.jalvavik.app.fm.domain.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.StartSteps;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.splash.SplashActivity;
import com.jalvavik.app.fm.utils.AppGoToUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The agreement links in the splash's agreement dialog, the login page and the login dialog:
 * 《服务使用协议》 opens article 290, 《隐私政策》 article 291 (wap/article/info@id=...).
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementLinksTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // The login-dialog case relies on starting as a guest.
        AccountHelper.clearUserCache();
        backend = Screens.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void splashAgreementDialog() throws Exception {
        SplashActivity splash = StartSteps.startSplash();
        // The agreement text sits inside the splash's dialog, so StartSteps looks the view up
        // there rather than in the activity.
        assertLinksOpen(splash, (TextView) StartSteps.agreementView(splash, R.id.tv_bottom_content));
    }

    @Test
    public void loginPage() throws Exception {
        PhoneVerifyActivity page = Screens.start(PhoneVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class).putExtra("verifyType", "login"));
        assertLinksOpen(page, (TextView) page.findViewById(R.id.tv_agreement));
    }

    @Test
    public void loginDialog() throws Exception {
        // 游客要登录：一键登录拿不到号码，弹出手机号登录弹窗
        MainActivity main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppGoToUtils.goToLogin(main);
        // Runs queued work so the dialog fragment is attached before it is looked up by its tag.
        Screens.run(300);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PhoneVerifyDialogFragment");
        // The TextView is found in the fragment's Dialog, whose views are outside the activity's
        // hierarchy.
        assertLinksOpen(main, (TextView) dialog.getDialog().findViewById(R.id.tv_agreement));
    }

    private static void assertLinksOpen(Activity screen, TextView text) throws InterruptedException {
        // Called before the first tap; its return value is not used here.
        Screens.started(screen);
        assertOpens(screen, text, "《服务使用协议》", "服务使用协议");
        assertOpens(screen, text, "《隐私政策》", "隐私政策");
    }

    /** Taps the span over link and checks the article page it opens. */
    private static void assertOpens(Activity screen, TextView text, String link, String title) throws InterruptedException {
        Spanned spanned = (Spanned) text.getText();
        // indexOf finds the bracketed title; if it is missing, at is -1 and the range below finds
        // no span, so the length assert fails.
        int at = spanned.toString().indexOf(link);
        // The range at+1..at+2 covers the first character inside the bracket, so only the span
        // over the title matches, not one that merely ends at its edge.
        ClickableSpan[] spans = spanned.getSpans(at + 1, at + 2, ClickableSpan.class);
        assertEquals(1, spans.length);
        // The span's onClick is called directly; no touch is simulated.
        spans[0].onClick(text);
        Screens.run(1000);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContentRedirectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra(ContentRedirectActivity.TITLE));
        // A second started activity would mean one tap opened two pages.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
