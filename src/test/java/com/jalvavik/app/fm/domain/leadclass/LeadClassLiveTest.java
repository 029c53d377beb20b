/*
 * Starts the open class live page on the stub back end for a signed-in user and checks four
 * behaviours. endLive posts event 10 through EventBusUtil with an end payload. The dialog under
 * the tag chooseCourseDialogFragment then shows either a home button or a cover for the next live;
 * either choice finishes the page, and the cover also posts event 17. On live 502 a tap on the ask
 * button posts event 5 and adds LiveAttentionDialogFragment, and a tap on the player's tap view
 * toggles its bottom bar. The QR page is opened twice and must load its code each time without an
 * uncaught exception on any thread.
 */
package com.jalvavik.app.fm.domain.leadclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.constant.EndContentBean;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The open class's live page: the class-end dialog (event 10) and the WeChat QR page it leads to,
 * 提问 on a live that is on, and the player's tap on its controls.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadClassLiveTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens live 501 and ends it with the given content; returns the class-end dialog's view. */
    private View endLive(LeadClassLiveActivity[] live, String content) throws InterruptedException {
        // The one-element array hands the started activity back to the caller, which needs it to
        // check isFinishing.
        live[0] = Screens.start(LeadClassLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeadClassLiveActivity.class).putExtra("liveId", 501L));
        MessageEvent<EndContentBean> end = new MessageEvent<>(10);
        // toJson quotes the inner JSON, so content holds it as a string: {"nextId":"0"} becomes
        // {"content":"{\"nextId\":\"0\"}"}.
        end.setData(new Gson().fromJson("{\"content\":" + new Gson().toJson(content) + "}", EndContentBean.class));
        EventBusUtil.sendEvent(end);
        // Lets the event be handled and the dialog shown before the dialog is looked up.
        Screens.run(300);
        LiveCloseDialogFragment dialog = (LiveCloseDialogFragment) live[0].getSupportFragmentManager()
                .findFragmentByTag("chooseCourseDialogFragment");
        // The dialog's views live under its window's decor view, which the activity's findViewById
        // would not reach.
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void withoutANextLiveTheDialogOffersTheHomePage() throws Exception {
        LeadClassLiveActivity[] live = new LeadClassLiveActivity[1];
        // With nextId "0" the home button shows, while the cover and the close button stay hidden.
        View dialog = endLive(live, "{\"nextId\":\"0\"}");
        TextView home = dialog.findViewById(R.id.tv_notify);
        assertTrue(home.isShown());
        assertEquals("返回首页", home.getText().toString());
        assertFalse(dialog.findViewById(R.id.iv_cover).isShown());
        assertFalse(dialog.findViewById(R.id.iv_close).isShown());

        home.performClick();
        Screens.run(100);
        // The home button finishes the live page.
        assertTrue(live[0].isFinishing());
    }

    @Test
    public void aNextLiveIsOfferedByItsCover() throws Exception {
        LeadClassLiveActivity[] live = new LeadClassLiveActivity[1];
        View dialog = endLive(live, "{\"nextId\":\"88\"}");
        assertFalse(dialog.findViewById(R.id.tv_notify).isShown());
        assertTrue(dialog.findViewById(R.id.iv_close).isShown());
        assertTrue(dialog.findViewById(R.id.iv_cover).isShown());

        // The listener is registered only around the click, so only the events that the click
        // causes are recorded.
        Screens.Events events = new Screens.Events().register();
        dialog.findViewById(R.id.iv_cover).performClick();
        Screens.run(100);
        events.unregister();
        assertTrue(events.codes.contains(17));
        assertTrue(live[0].isFinishing());
    }

    /** Opens live 502, which the sample data has on (ongoing). */
    private LeadClassLiveActivity openOngoingLive() throws InterruptedException {
        // The page is started for live 502, and Screens.start returns the running activity.
        return Screens.start(LeadClassLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeadClassLiveActivity.class).putExtra("liveId", 502L));
    }

    @Test
    public void askReservesTheClassAndOffersTheServiceAccount() throws Exception {
        LeadClassLiveActivity live = openOngoingLive();
        View ask = live.findViewById(R.id.rl_ask);
        assertTrue(ask.isShown());
        // isShown alone doesn't prove the button is on screen; a visible rect does.
        assertTrue(ask.getGlobalVisibleRect(new Rect()));

        Screens.Events events = new Screens.Events().register();
        ask.performClick();
        Screens.run(500);
        events.unregister();
        // Code 5 must be among the events, and the attention dialog must be added.
        assertTrue(events.codes.contains(5));
        assertNotNull(live.getSupportFragmentManager().findFragmentByTag("LiveAttentionDialogFragment"));
    }

    @Test
    public void aTapOnThePlayerShowsItsBarAndASecondTapHidesIt() throws Exception {
        LeadClassLiveActivity live = openOngoingLive();
        View player = live.findViewById(R.id.live_player_view);
        View tap = player.findViewById(R.id.small_view);
        View bottom = player.findViewById(R.id.rl_bottom);
        assertTrue(tap.isShown());
        assertFalse(bottom.isShown());

        // No looper run happens between the taps, so the toggle must complete within the click
        // itself.
        tap.performClick();
        assertTrue(bottom.isShown());
        tap.performClick();
        assertFalse(bottom.isShown());
    }

    @Test
    public void theQrPageShowsItsCodeOnEveryVisit() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Collects uncaught exceptions from any thread, so a crash outside the test thread fails
        // the final assertion instead of going unseen.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // The second visit opens the same page again after the first was finished, which a single
        // visit wouldn't cover.
        for (int visit = 0; visit < 2; visit++) {
            AttentionActivity page = Robolectric.buildActivity(AttentionActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AttentionActivity.class).putExtra("wxserver", 1)).setup().get();
            Screens.run(1500);
            assertNotNull(((ImageView) page.findViewById(R.id.iv_qr_code)).getDrawable());
            // Finishing the page before the next visit makes the second page a fresh instance.
            page.finish();
        }
        // The collected crashes are printed on failure.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
