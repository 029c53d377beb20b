/*
 * Tests the group chat end to end in the IM layer under TUIKit. After an IM login, a tap on
 * TestActivity's content view must start ChatActivity, and that intent is then built into a real
 * ChatActivity. A padded message typed into ChatLayout's input and sent must clear the input and
 * appear trimmed in the message list. It must also come first in the group's history and show
 * again when the chat is reopened with the same intent. A second test starts ChatActivity with an
 * empty intent and expects its empty view and no ChatFragment.
 */
package com.jalvavik.app.fm.domain.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.domain.TestActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen: TestActivity joins its IM group and opens ChatActivity, whose ChatFragment sends
 * through TUIKit's ChatLayout into the IM stand-in and lists what was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void sendsAMessageIntoTheGroupAndListsIt() {
        // IM sign-in, as the splash screen does once the user signature is known
        TUIKit.login("8", "sig-8", null);
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.tv_content).performClick();
        idle();
        // Robolectric only records started activities, so the intent is read back here and
        // launched by hand below.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        idle();
        // A hidden empty view means the intent led to a conversation.
        assertEquals(View.GONE, chat.findViewById(R.id.empty_view).getVisibility());
        // no loading page over the chat and its input
        assertFalse(chat.findViewById(R.id.emptyLayout).isShown());
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // The test relies on child 0 of the input layout being the text field and child 1 the send
        // button; the spaces around the typed text check that the sent text is trimmed.
        ViewGroup input = layout.getInputLayout();
        ((EditText) input.getChildAt(0)).setText("  今天的作业是什么？ ");
        input.getChildAt(1).performClick();
        idle();

        assertEquals("", ((EditText) input.getChildAt(0)).getText().toString());
        assertTrue(texts(layout.getMessageLayout()).contains("今天的作业是什么？"));
        final List<V2TIMMessage> history = new ArrayList<>();
        // Reads up to 20 of the group's messages straight from the IM manager, to show that the
        // send reached the group and not only the list.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList("zxsxy86", 20, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        history.addAll(messages);
                    }

                    // An error leaves history empty, so get(0) below fails the test with an index
                    // error.
                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        idle();
        // newest first
        assertEquals("今天的作业是什么？", history.get(0).getTextElem().getText());

        // the chat opened again shows the group's history
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        idle();
        // This is a new activity from the same intent, so its list must be loaded back from the
        // group's history.
        MessageLayout messages = ((ChatLayout) again.findViewById(R.id.chat_layout)).getMessageLayout();
        assertTrue(texts(messages).contains("今天的作业是什么？"));
    }

    @Test
    public void withoutAConversationShowsTheEmptyPage() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()).setup().get();
        idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.empty_view).getVisibility());
        // No fragment is added under that tag when there is no conversation.
        assertNull(chat.getSupportFragmentManager().findFragmentByTag("ChatFragment"));
    }

    /**
     * Runs five passes because work run by one idle can post more work, and a single pass could
     * leave callbacks pending.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Walks the tree depth first and collects the text of every TextView, EditTexts included, in
     * layout order; other leaf views add nothing.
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
