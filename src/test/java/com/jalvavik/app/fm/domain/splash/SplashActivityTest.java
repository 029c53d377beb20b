/*
 * Runs the app's start from SplashActivity to MainActivity against a StubBackend serving files
 * from a folder, using helpers from StartSteps. ApiService's base URL is pointed at that back end
 * before any splash starts. The first test agrees on a first start and follows the guest login and
 * the banner wait into the home tab. The second covers refusing, a kept agreement with a recent
 * permission prompt, and a kept banner shown as an ad. The third checks that a missing banner file
 * or an unreachable back end still ends in MainActivity.
 */
package com.jalvavik.app.fm.domain.splash;

import static com.jalvavik.app.fm.StartSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.BannerBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.main.home.HomeFragment;
import com.jalvavik.app.fm.domain.nav.NavFragment;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The start job: Application -> SplashActivity (agreement, permissions, start-up banner) -> MainActivity with its first tab,
 * against the stand-in back end and the sample data in src/test/resources/backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A relative path, so the tests must run from the module folder.
     */
    private static final File SAMPLE = new File("src/test/resources/backend");

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * One back end per test, stopped after it. The third test also stops it itself before its
     * second start.
     */
    private final StubBackend backend = new StubBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void firstStartAgreedReachesMainWithHomeTabFromBackEnd() throws Exception {
        ApiService.setBaseUrl(backend.start(SAMPLE));
        assertSame(RuntimeEnvironment.getApplication(), XDJYApplication.getInstance());
        grantStorage();

        SplashActivity splash = startSplash();
        View agree = agreementView(splash, R.id.tv_confirm);
        assertNotNull("first start shows the agreement dialog", agree);
        assertNull(shadowOf(splash).getNextStartedActivity());

        agree.performClick();
        // Agreeing stores 1332 under agreeState. Refusing leaves it unset, read here as the
        // default 0.
        assertEquals(1332, XDJYApplication.get("agreeState", 0));
        assertEquals("the guest is logged in", 8L, (long) AccountHelper.getUserId());
        assertNotNull(AccountHelper.getToken());
        // peek leaves the intent queued, so nextMain can still take it after run(1500).
        assertNull("waits for the start-up banner", shadowOf(splash).peekNextStartedActivity());
        run(1500);
        MainActivity main = nextMain(splash);

        NavFragment nav = (NavFragment) main.getSupportFragmentManager().findFragmentById(R.id.fag_nav);
        Fragment home = nav.getCurrentNavButton().getFragment();
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
        // classify/list2.json of the sample data
        assertTrue(hasText(home.getView(), "领导力（示例）") && hasText(home.getView(), "营销（示例）"));
    }

    @Test
    public void agreementKeptGoesStraightThroughAndRefusingFinishes() throws Exception {
        ApiService.setBaseUrl(backend.start(SAMPLE));

        // refusing: the splash closes, nothing is kept, nothing else opens
        SplashActivity refused = startSplash();
        // tv_cancle is the refuse button of the agreement view.
        agreementView(refused, R.id.tv_cancle).performClick();
        assertTrue(refused.isFinishing());
        assertEquals(0, XDJYApplication.get("agreeState", 0));
        assertNull(shadowOf(refused).getNextStartedActivity());

        // agreement kept, permission prompt answered within 48 hours: straight to MainActivity
        XDJYApplication.set("agreeState", 1332);
        // One minute back is inside the window, and the 0 set further down puts the prompt outside
        // it again.
        XDJYApplication.set("permissionTime", System.currentTimeMillis() - 60_000L);
        SplashActivity kept = startSplash();
        assertNull(agreementView(kept, R.id.tv_confirm));
        assertStartedMain(kept);

        // permissions granted and the back end's banner (id 101) kept from an earlier start: it is shown as the ad,
        // and skipping it reaches MainActivity
        XDJYApplication.set("permissionTime", 0L);
        grantStorage();
        BannerBean saved = new BannerBean();
        saved.setId("101");
        saved.setImage("file:///nowhere/101.jpg");
        // The saved banner's image URI names a file that does not exist, yet the skip view must
        // still show after run(1000).
        SharedPreferencesHelper.save(RuntimeEnvironment.getApplication(), saved);
        SplashActivity withAd = startSplash();
        assertNull(agreementView(withAd, R.id.tv_confirm));
        run(1000);
        // Found through the window's decor view rather than a content view.
        View skipAd = withAd.getWindow().getDecorView().findViewById(R.id.tv_jumpad);
        assertNotNull("the kept banner is shown", skipAd);
        assertNull("the ad holds the start", shadowOf(withAd).peekNextStartedActivity());
        skipAd.performClick();
        assertStartedMain(withAd);
    }

    @Test
    public void failedBannerRequestStillReachesMain() throws Exception {
        grantStorage();
        XDJYApplication.set("agreeState", 1332);

        // the back end has no banner file: 404 with its message shown, then on to MainActivity
        ApiService.setBaseUrl(backend.start(temp.newFolder("no-banner")));
        SplashActivity splash = startSplash();
        run(1500);
        // The toast carries the back end's 404 message for the banner path.
        assertEquals("接口不存在: /api/banner/list", ShadowToast.getTextOfLatestToast());
        assertStartedMain(splash);
        // Stopped here; the @After call stops it a second time.
        backend.stop();

        // the back end is down
        StubBackend stopped = new StubBackend();
        // Started and stopped at once, so the base URL points at a port with no server behind it.
        ApiService.setBaseUrl(stopped.start(SAMPLE));
        stopped.stop();
        SplashActivity offline = startSplash();
        run(1500);
        assertStartedMain(offline);
    }
}
