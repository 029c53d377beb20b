/*
 * Walks a member through the app by touch in Robolectric, from the splash through the main
 * screen's tabs, the Me entries, the home banner and the audio screen. Each tap first probes that
 * a finger reaches the view, and each screen reached is handed to check, which walks its view tree
 * and adds what it finds to faults. Nothing fails early: the single assertion at the end reports
 * every fault at once. memberData must run before the splash starts, since it logs the member in
 * and prepares the files the stub serves.
 */
package com.jalvavik.app.fm;

import static com.jalvavik.app.fm.StartSteps.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.splash.SplashActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * A member's way in by touch from the launcher on a phone of 360×740 dp: the agreement, the four tabs, a course's
 * audio and the Me tab's entries. On each screen every control and text that shows is more than 0 px, on the screen
 * (or in a list that scrolls) and reached by a finger put down on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

    /**
     * A fresh directory per test holds the copy of the sample back end that memberData edits, so
     * the files under src/test/resources stay untouched.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started inside the test with the copied folder, and stopped in stopBackend even when the
     * test fails.
     */
    private final StubBackend backend = new StubBackend();
    /**
     * Shared by every check call across all screens, with one line per fault holding the screen,
     * view name, position and size.
     */
    private final List<String> faults = new ArrayList<>();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aMemberReachesEveryControlOnThePhone() throws Exception {
        // memberData both prepares the served folder and logs in, so it runs before the splash is
        // started.
        ApiService.setBaseUrl(backend.start(memberData()));
        SplashActivity splash = StartSteps.startSplash();
        run(1000);
        View agree = StartSteps.agreementView(splash, R.id.tv_confirm);
        check("agreement", agree.getRootView());
        tap(agree);
        // The permission prompt may not appear, so it is checked and skipped only when its skip
        // control is shown.
        View skip = splash.findViewById(R.id.tv_jump);
        if (skip != null && skip.isShown()) {
            check("permission prompt", splash.getWindow().getDecorView());
            tap(skip);
        }
        run(2000);
        MainActivity main = StartSteps.nextMain(splash);

        // The Me tab is last, so the entry views found below belong to the tab that is showing.
        int[] tabs = {R.id.nav_item_home, R.id.nav_item_emba, R.id.nav_item_discover, R.id.nav_item_me};
        for (int tab : tabs) {
            tap(main.findViewById(tab));
            run(1500);
            check(main.getResources().getResourceEntryName(tab), main.getWindow().getDecorView());
        }
        // open backs out of each entry's screen, so main is in front again before the next tap.
        int[] entries = {R.id.rl_base_info, R.id.rl_download, R.id.rl_order, R.id.rl_transcript};
        for (int entry : entries) {
            tap(main.findViewById(entry));
            open(main);
        }

        // Back to home so the banner is the one on screen.
        tap(main.findViewById(R.id.nav_item_home));
        run(500);
        View banner = shown(main.getWindow().getDecorView(), v -> v.getId() == R.id.bgaBanner);
        // The click listener may sit on a nested view, so the walk goes down through first
        // children until one has it.
        while (!banner.hasOnClickListeners()) {
            banner = ((ViewGroup) banner).getChildAt(0);
        }
        tap(banner);
        assertEquals("com.jalvavik.app.fm.domain.player.media.AudioPlayerActivity", open(main));
        View audio = shown(main.getWindow().getDecorView(),
                v -> v instanceof TextView && "音频课程".contentEquals(((TextView) v).getText()));
        // The matched text may not take clicks itself, so the walk climbs parents until one is
        // clickable, as tap needs the view that gets pressed.
        while (!audio.isClickable()) {
            audio = (View) audio.getParent();
        }
        tap(audio);
        assertEquals("com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity", open(main));

        // The message joins the faults one per line, so the failure lists them all.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The sample back end, with /api/user/info answering a signed-in member of a running term. */
    private File memberData() throws Exception {
        Path from = new File("src/test/resources/backend").toPath();
        Path to = folder.getRoot().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk visits a directory before its contents, so createDirectories runs before
            // any copy into it; the root maps to the temporary folder itself.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        // Each replace acts only on exactly that text and spacing; if the sample's text differs,
        // that replace silently changes nothing.
        Path info = to.resolve("api/user/info.json");
        String member = new String(Files.readAllBytes(info), StandardCharsets.UTF_8)
                .replace("\"id\": 8,", "\"id\": 9,").replace("\"status\": \"4\"", "\"status\": \"1\"")
                .replace("YOUR_GUEST_USER_HASH", "TEST_HASH").replace("\"expire_time\": 1735660800", "\"expire_time\": 4102444800");
        Files.write(info, member.getBytes(StandardCharsets.UTF_8));
        // the latest course's lesson 3101 plays as the sample's lesson 4101 does
        Files.write(to.resolve("api/term-radio/detail@radio_id=3101.json"),
                "{\"id\": 51, \"radio_id\": \"3101\", \"radioDetail\": {\"id\": 3101, \"title\": \"第1节\"}}"
                        .getBytes(StandardCharsets.UTF_8));
        // The account held by the app is parsed from the same edited text that /api/user/info
        // serves, so the two agree.
        com.jalvavik.app.fm.bean.User user = new com.google.gson.Gson().fromJson(member, com.jalvavik.app.fm.bean.User.class);
        com.jalvavik.app.fm.domain.account.AccountHelper.login(user);
        return to.toFile();
    }

    /** Builds the screen the last tap started, checks it, and leaves it by back; returns its class name. */
    private String open(Activity from) throws Exception {
        run(300);
        // getNextStartedActivity removes the intent it returns, so each call sees only the latest
        // start; null means the tap opened nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a tap opens a screen", next);
        // Built from the intent's class name with the intent itself, so its extras reach the
        // screen; setup takes it through create, start and resume.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        run(1500);
        // A screen that finishes itself while loading fails the test here.
        assertFalse(screen.getClass().getSimpleName() + " stays open", screen.isFinishing());
        check(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        screen.onBackPressed();
        run(300);
        // The full class name lets the caller assert which screen opened.
        return screen.getClass().getName();
    }

    /** Scrolls view into sight, puts a finger down on its middle and lifts it, as a person taps. */
    private void tap(View view) {
        // With immediate set to true, scrolling parents bring the view into sight without
        // animation before it is probed.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        // The probe sends down and cancel, so it never clicks; only after it passes are the real
        // down and up sent.
        assertTrue(name(view) + " is reached by a touch", reached(view));
        float[] c = centre(view);
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        // The up comes 50 ms after the down, well under the long-press timeout, so the view sees a
        // tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c[0], c[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float[] centre(View view) {
        int[] root = new int[2];
        int[] at = new int[2];
        view.getRootView().getLocationOnScreen(root);
        view.getLocationOnScreen(at);
        // Gives the middle in root coordinates, because events go to the root. Example: root at
        // (0,24), view at (40,324) sized 100×48 gives (40+50, 300+24) = (90,324).
        return new float[]{at[0] - root[0] + view.getWidth() / 2f, at[1] - root[1] + view.getHeight() / 2f};
    }

    /** Whether a finger put down on the middle of view presses it or a view inside it, and not one over it. */
    private static boolean reached(View view) {
        float[] c = centre(view);
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        // A view inside a scrolling container sets pressed only after the tap timeout, so the
        // clock moves past it before reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        // A press anywhere in the subtree counts; a view lying over it would take the down instead
        // and leave this subtree unpressed.
        boolean pressed = pressedWithin(view);
        // Cancel rather than up, so no click fires and the pressed state is cleared.
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, c[0], c[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
        return pressed;
    }

    private static boolean pressedWithin(View view) {
        if (view.isPressed()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pressedWithin(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Records each control or text on screen that is 0 px, off the screen or not reached by a touch. */
    private void check(String screen, View root) {
        check(screen, root, root, null);
    }

    /**
     * clip is null outside scrolling containers; inside one it holds the container's left, top,
     * right and bottom in root coordinates.
     */
    private void check(String screen, View root, View view, int[] clip) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view.hasOnClickListeners() && view.isEnabled();
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        // shows keeps an empty clickable wrapper that draws nothing from being counted.
        if ((control || text) && shows(view)) {
            int[] root0 = new int[2];
            int[] at = new int[2];
            root.getLocationOnScreen(root0);
            view.getLocationOnScreen(at);
            int x = at[0] - root0[0];
            int y = at[1] - root0[1];
            String what = screen + ": " + name(view) + " at " + x + "," + y + " " + view.getWidth() + "x" + view.getHeight();
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                faults.add(what + " is 0 px");
                // Returning here also skips the view's children, so a 0 px group gives one fault.
                return;
            }
            // Only views outside scrolling containers must fit the root, since scrolling brings
            // the rest in. Example: root 1080×2220, view at y 2200 with height 48 ends at 2248 >
            // 2220, so it is off the screen.
            if (clip == null && (x < 0 || y < 0 || x + view.getWidth() > root.getWidth() || y + view.getHeight() > root.getHeight())) {
                faults.add(what + " is off the screen");
            } else if (control && inside(clip, x + view.getWidth() / 2, y + view.getHeight() / 2) && !reached(view)) {
                faults.add(what + " is not reached by a touch");
            }
        }
        if (view instanceof ViewGroup) {
            int[] inner = clip;
            // Only the outermost scrolling container sets the clip; nested ones keep the outer
            // bounds.
            if (clip == null && (view instanceof ScrollView || view instanceof NestedScrollView || view instanceof RecyclerView
                    || view instanceof AbsListView || view instanceof ViewPager || view instanceof HorizontalScrollView)) {
                int[] root0 = new int[2];
                int[] at = new int[2];
                root.getLocationOnScreen(root0);
                view.getLocationOnScreen(at);
                inner = new int[]{at[0] - root0[0], at[1] - root0[1], at[0] - root0[0] + view.getWidth(), at[1] - root0[1] + view.getHeight()};
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(screen, root, ((ViewGroup) view).getChildAt(i), inner);
            }
        }
    }

    private static boolean inside(int[] clip, int x, int y) {
        // Right and bottom are exclusive. Example: with clip {0,100,1080,900}, a middle at y 900
        // is outside.
        return clip == null || x >= clip[0] && x < clip[2] && y >= clip[1] && y < clip[3];
    }

    /** Whether view draws anything a person sees: a word, a picture, a background, or a child that does. */
    private static boolean shows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Any background counts, even one that draws nothing visible.
        if (view.getBackground() != null || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first view under view that shows on screen and matches. */
    private static View shown(View view, Predicate<View> match) {
        // Depth first, a parent before its children; isShown also needs every ancestor to be
        // visible. Returns null when nothing matches.
        if (view.isShown() && match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String name(View view) {
        // The resource entry name when the view has an id, else its class's simple name; a text
        // view's text follows in quotes.
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
        return view instanceof TextView ? name + " '" + ((TextView) view).getText() + "'" : name;
    }
}
