/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.helper;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

/**
 * The app's look of its chats: custom messages are drawn as text with a picture.
 */
public class ChatLayoutHelper {

    private static final ChatLayoutHelper sInstance = new ChatLayoutHelper();

    private ChatLayout mChatLayout;

    private ChatLayoutHelper() {
    }

    public static ChatLayoutHelper getInstance() {
        return sInstance;
    }

    public void customizeChatLayout(ChatLayout layout) {
        mChatLayout = layout;
        layout.getMessageLayout().setOnCustomMessageDrawListener(new CustomHelloMessageDraw(null));
    }

    /** Takes the customisation off the last customised layout and lets go of it. */
    public void desctoryHelper() {
        if (mChatLayout != null) {
            mChatLayout.getMessageLayout().setOnCustomMessageDrawListener(null);
            mChatLayout = null;
        }
    }
}
