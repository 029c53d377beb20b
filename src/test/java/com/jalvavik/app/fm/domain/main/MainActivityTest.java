/*
 * Starts the app from the splash screen against the sample back end, with the agreement state and
 * a current permission time already stored, and follows StartSteps into MainActivity. One test
 * taps each NavFragment tab in turn. It checks the tapped button is selected, its page is visible,
 * and every other page in the content container is hidden. It also checks that home comes back as
 * the very instance first shown. The other test opens the discover tab and checks that its list
 * fills even when some of its requests fail.
 */
package com.jalvavik.app.fm.domain.main;

import static com.jalvavik.app.fm.StartSteps.nextMain;
import static com.jalvavik.app.fm.StartSteps.run;
import static com.jalvavik.app.fm.StartSteps.startSplash;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.domain.main.discover.DiscoverAdapter;
import com.jalvavik.app.fm.domain.main.discover.DiscoverFragment;
import com.jalvavik.app.fm.domain.main.emba.EmbaFragment;
import com.jalvavik.app.fm.domain.main.home.HomeFragment;
import com.jalvavik.app.fm.domain.main.me.MeFragment;
import com.jalvavik.app.fm.domain.nav.NavFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * MainActivity reached from the splash on a second start: its tab bar (NavFragment) switches pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final StubBackend backend = new StubBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void eachTabOpensItsPage() throws Exception {
        ApiService.setBaseUrl(backend.start(new File("src/test/resources/backend")));
        // Both values are written before startSplash, because the start path that follows depends
        // on what is stored.
        XDJYApplication.set("agreeState", 1332);
        XDJYApplication.set("permissionTime", System.currentTimeMillis());
        MainActivity main = nextMain(startSplash());
        NavFragment nav = (NavFragment) main.getSupportFragmentManager().findFragmentById(R.id.fag_nav);
        // Kept for the final assertSame, which compares it with the home page after the loop.
        Fragment home = nav.getCurrentNavButton().getFragment();

        // Home comes last, so the loop ends on the tab that was current at the start; tabs and
        // pages match by index.
        int[] tabs = {R.id.nav_item_emba, R.id.nav_item_discover, R.id.nav_item_me, R.id.nav_item_home};
        Class<?>[] pages = {EmbaFragment.class, DiscoverFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            View tab = main.findViewById(tabs[i]);
            tab.performClick();
            // 500 ms lets the fragment transaction and the page's first requests complete.
            run(500);
            Fragment page = nav.getCurrentNavButton().getFragment();
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(page));
            assertTrue(tab.isSelected());
            assertTrue(page.isVisible());
            for (Fragment other : main.getSupportFragmentManager().getFragments()) {
                // Only fragments in fl_content are pages. The nav fragment and the page just
                // chosen are skipped.
                if (other != page && other != nav && other.getId() == R.id.fl_content) {
                    assertFalse(other.getClass().getSimpleName() + " hidden", other.isVisible());
                }
            }
        }
        assertSame("home is shown again, not made anew", home, nav.getCurrentNavButton().getFragment());
    }

    /** The sample data has no witness-video or daily-hot answers: those rows fail, the rest still shows. */
    @Test
    public void discoverShowsItsListWhenSomeRequestsFail() throws Exception {
        ApiService.setBaseUrl(backend.start(new File("src/test/resources/backend")));
        XDJYApplication.set("agreeState", 1332);
        XDJYApplication.set("permissionTime", System.currentTimeMillis());
        MainActivity main = nextMain(startSplash());
        main.findViewById(R.id.nav_item_discover).performClick();
        // 3000 ms lets every request, the failing ones included, answer before the list is read.
        run(3000);
        NavFragment nav = (NavFragment) main.getSupportFragmentManager().findFragmentById(R.id.fag_nav);
        RecyclerView list = nav.getCurrentNavButton().getFragment().getView().findViewById(R.id.recyclerView);
        // A non-empty list shows the failed requests did not stop the others from filling it.
        assertFalse(((DiscoverAdapter) list.getAdapter()).getData().isEmpty());
    }
}
