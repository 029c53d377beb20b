/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

/**
 * The chat layout the app puts in its layouts: group chats go through GroupChatManagerKit,
 * one-to-one chats through C2CChatManagerKit.
 */
public class ChatLayout extends AbsChatLayout {

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ChatManagerKit getChatManager() {
        ChatInfo chatInfo = getChatInfo();
        if (chatInfo != null && chatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            return C2CChatManagerKit.getInstance();
        }
        return GroupChatManagerKit.getInstance();
    }
}
