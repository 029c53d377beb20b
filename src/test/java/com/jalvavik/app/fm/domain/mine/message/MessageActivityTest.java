/*
 * A Robolectric test of the message center: the backend's message count response is turned into
 * one row per message kind, each with its own title and unread count. It finds the MessageFragment
 * among the activity's fragments and reads the rows from its adapter.
 */
package com.jalvavik.app.fm.domain.mine.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.MessageBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message center: each kind of message shows in its row with its own unread count. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void eachRowCarriesItsOwnCount() throws Exception {
        // The response gives the invite and 校长汇 kinds separate counts of 3 and 5, next to a total
        // of 8 that no row should show.
        backend = Screens.backendWith(temp.getRoot(), "api/message/number.json", "{"
                + "\"inviteMessage\": {\"content\": \"邀请\", \"create_time\": 1700000000}, \"inviteNum\": \"3\","
                + "\"xzhMessage\": {\"content\": \"校长汇\", \"create_time\": 1700000000}, \"xzhNum\": \"5\","
                + "\"totalNum\": \"8\"}");
        Screens.signIn();
        MessageActivity page = Screens.start(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        // The loop keeps the last MessageFragment it finds; if there were none, rows would stay
        // null and the adapter lookup would throw.
        MessageFragment rows = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                rows = (MessageFragment) fragment;
            }
        }
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<MessageBean, ?> adapter = (BaseQuickAdapter<MessageBean, ?>) rows.mRecyclerView.getAdapter();
        // Exactly two rows, invites first: each takes its count from its own field, 3 from
        // inviteNum and 5 from xzhNum, not from totalNum.
        assertEquals(2, adapter.getData().size());
        assertEquals("邀请记录", adapter.getData().get(0).getTitle());
        assertEquals("3", adapter.getData().get(0).getNumber());
        assertEquals("校长汇消息", adapter.getData().get(1).getTitle());
        assertEquals("5", adapter.getData().get(1).getNumber());
    }
}
