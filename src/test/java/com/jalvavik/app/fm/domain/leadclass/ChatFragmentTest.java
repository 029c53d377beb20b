/*
 * Opens LeadClassLiveActivity for a live id, waits out the back end calls, finds ChatFragment
 * among the page's nested fragments and switches the pager to its tab. For user 8 on live 501 the
 * sign-in chain succeeds, so the empty layout is hidden and the server history, then a newly sent
 * message, show up in order. For user 9 on live 502 the IM sign-in fails, and the empty layout's
 * not-started text is shown instead. Each test gets its own back end served from the test
 * resources folder, with ApiService pointed at it.
 */
package com.jalvavik.app.fm.domain.leadclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.widget.EmptyLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The open class's chat tab: user signature from the back end, IM sign-in, user info, joining the
 * class's group, the server history shown, and a message sent into the group listed below it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ChatFragmentTest {

    /**
     * A new back end is built for each test instance and is started in setUp.
     */
    private final StubBackend backend = new StubBackend();

    @Before
    public void setUp() throws Exception {
        // ApiService's base URL is static, so it is set before any screen starts and points at
        // this test's server.
        ApiService.setBaseUrl(backend.start(new File("src/test/resources/backend")));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void joinsTheClassGroupShowsItsHistoryAndSends() throws Exception {
        signIn(8L);
        ChatFragment chat = openClassChat(501);
        EmptyLayout empty = chat.getView().findViewById(R.id.emptyLayout);
        assertEquals(View.GONE, empty.getVisibility());
        // The tall screen in the class's qualifiers lets the RecyclerView lay out every message,
        // since only rows that are laid out are children that texts can read.
        List<String> shown = texts(chat.mChatLayout.getMessageLayout());
        // a custom element shows its data, a nameless sender the fixed name; a text element its text
        assertTrue(shown.toString(), shown.contains("欢迎来到公开课"));
        // Each assertion prints the whole list on failure, so a missing entry can be seen among
        // the rest.
        assertTrue(shown.toString(), shown.contains("行动商学院"));
        assertTrue(shown.toString(), shown.contains("李同学"));
        assertTrue(shown.toString(), shown.contains("老师好"));

        // The test relies on child 0 being the text field and child 1 the send button.
        ViewGroup input = chat.mChatLayout.getInputLayout();
        ((EditText) input.getChildAt(0)).setText("什么时候有回放？");
        input.getChildAt(1).performClick();
        run(300);
        shown = texts(chat.mChatLayout.getMessageLayout());
        assertTrue(shown.toString(), shown.contains("什么时候有回放？"));
        // The sent message must come below the last history entry.
        assertTrue(shown.indexOf("什么时候有回放？") > shown.indexOf("老师好"));
    }

    @Test
    public void aFailedIMSignInShowsTheNotStartedPage() throws Exception {
        // the back end hands user 9 an empty signature, which the IM sign-in refuses
        signIn(9L);
        ChatFragment chat = openClassChat(502);
        EmptyLayout empty = chat.getView().findViewById(R.id.emptyLayout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // texts on the EmptyLayout collects its labels, among them the not-started message.
        assertTrue(texts(empty).contains("公开课互动暂未开始"));
    }

    /**
     * Logs a user in locally with a fixed name and a hash built from the id; for example, 8 gives
     * hash-8.
     */
    private static void signIn(long userId) {
        User user = new User();
        user.setId(userId);
        user.setName("示例学员");
        user.setHash("hash-" + userId);
        AccountHelper.login(user);
    }

    private static ChatFragment openClassChat(long liveId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeadClassLiveActivity.class);
        intent.putExtra("liveId", liveId);
        LeadClassLiveActivity activity = Robolectric.buildActivity(LeadClassLiveActivity.class, intent).setup().get();
        // Three seconds of real time give the back end calls room to answer while the looper keeps
        // running.
        run(3000);
        // ChatFragment sits in a child fragment's pager, so the search descends through the child
        // managers.
        ChatFragment chat = find(activity.getSupportFragmentManager());
        assertNotNull(chat);
        // the third tab, 互动
        ViewPager pager = chat.getParentFragment().getView().findViewById(R.id.viewpager);
        // Index 2 is the third tab; the chat's views are only checked after that tab is selected.
        pager.setCurrentItem(2);
        run(200);
        return chat;
    }

    /**
     * Searches depth first and returns the first ChatFragment in this manager or in any nested
     * one, or null when there is none.
     */
    private static ChatFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ChatFragment) {
                return (ChatFragment) fragment;
            }
            ChatFragment child = find(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Lets the main looper run while the stand-in back end answers. */
    private static void run(long millis) throws InterruptedException {
        // Uses a wall-clock deadline, so run(300) idles about 15 times, 20 ms apart.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle so that work posted during the final sleep still runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects TextView texts depth first in layout order, so indexOf can compare the positions of
     * messages.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
