/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

/**
 * The chat manager of one-to-one chats (ChatInfo type V2TIM_C2C), shared by their layouts.
 */
public class C2CChatManagerKit extends ChatManagerKit {

    private static final C2CChatManagerKit sInstance = new C2CChatManagerKit();

    private C2CChatManagerKit() {
    }

    public static C2CChatManagerKit getInstance() {
        return sInstance;
    }

    @Override
    protected boolean isGroup() {
        return false;
    }
}
