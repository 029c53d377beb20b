/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * The chat manager of group chats, shared by every group chat layout.
 */
public class GroupChatManagerKit extends ChatManagerKit {

    private static final GroupChatManagerKit sInstance = new GroupChatManagerKit();

    private String mShownNickName;
    private boolean mOnlyShowNickName;

    private GroupChatManagerKit() {
    }

    public static GroupChatManagerKit getInstance() {
        return sInstance;
    }

    @Override
    protected boolean isGroup() {
        return true;
    }

    /**
     * With onlyShow true, messages arriving from others are shown only when sent under nickName
     * (one's own stay shown); with false every message is shown again.
     */
    public void controlMessageshow(String nickName, boolean onlyShow) {
        mShownNickName = nickName;
        mOnlyShowNickName = onlyShow;
    }

    @Override
    protected boolean isMessageShown(MessageInfo messageInfo) {
        if (!mOnlyShowNickName || messageInfo.isSelf()) {
            return true;
        }
        String senderNickName = messageInfo.getTimMessage() == null ? null : messageInfo.getTimMessage().getNickName();
        return TextUtils.equals(mShownNickName == null ? "" : mShownNickName, senderNickName == null ? "" : senderNickName);
    }
}
