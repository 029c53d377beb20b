/*
 * Static helpers for Robolectric screen tests. backend and backendWith start a StubBackend and
 * give its start result to ApiService.setBaseUrl. start builds an activity and then pumps the main
 * looper with run, so replies from the back end are delivered. signIn stores a fixed User through
 * AccountHelper, and started and Events read back which activities were launched and which
 * EventBus codes were posted. Nothing here stops the returned StubBackend; callers must.
 */
package com.jalvavik.app.fm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.account.AccountHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the screen tests: the stand-in back end on the sample data, a main looper that
 * runs while answers arrive, a signed-in account and the app's events.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the stand-in back end on src/test/resources/backend and points the app at it. */
    public static StubBackend backend() throws IOException {
        StubBackend backend = new StubBackend();
        ApiService.setBaseUrl(backend.start(new File("src/test/resources/backend")));
        return backend;
    }

    /** Starts the stand-in back end on folder holding only the data file for path, and points the app at it. */
    public static StubBackend backendWith(File folder, String path, String data) throws IOException {
        File file = new File(folder, path);
        // Creates the folders that path names, so a nested path such as api/user/info lands inside
        // folder.
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StubBackend backend = new StubBackend();
        ApiService.setBaseUrl(backend.start(folder));
        return backend;
    }

    /** Lets the main looper run while the back end answers. */
    public static void run(long millis) throws InterruptedException {
        // Idles the main looper and then sleeps 20 ms until millis have passed, so run(800) idles
        // about 40 times. Each idle runs whatever the back end's replies have posted to the main
        // looper by then, and the final idle catches tasks posted during the last sleep.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume, and run(800) lets its first
        // requests be answered before the caller inspects it.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        run(800);
        return activity;
    }

    /** Signs in the sample account the way the login flow stores it. */
    public static User signIn() {
        User user = new User();
        user.setId(9L);
        user.setHash("TEST_HASH");
        user.setName("登录学员");
        user.setStatus("1");
        AccountHelper.login(user);
        return user;
    }

    /** Names of the activities the given one started, in order. */
    public static List<String> started(Activity from) {
        List<String> names = new ArrayList<>();
        Intent next;
        // Each getNextStartedActivity call removes the intent it returns, so the loop empties the
        // queue and a later call sees only newer launches; intents without a component are
        // dropped.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                names.add(next.getComponent().getClassName());
            }
        }
        return names;
    }

    /** Records the codes of the app's EventBus events while registered. */
    public static class Events {
        /**
         * Filled on the thread that posts the event, because onEvent uses EventBus's default
         * thread mode.
         */
        public final List<Integer> codes = new ArrayList<>();

        public Events register() {
            // Call this before the action under test and pair it with unregister, or this object
            // keeps collecting codes from the default bus.
            EventBus.getDefault().register(this);
            return this;
        }

        public void unregister() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onEvent(com.jalvavik.app.fm.utils.MessageEvent event) {
            codes.add(event.getCode());
        }
    }
}
