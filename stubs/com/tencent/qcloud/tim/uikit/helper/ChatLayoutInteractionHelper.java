/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.helper;

import android.content.Context;
import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

/**
 * The look of the lecturer's notice channel: custom messages drawn as text with a picture, and no
 * input bar, as the channel is read-only.
 */
public class ChatLayoutInteractionHelper {

    private final Context mContext;

    public ChatLayoutInteractionHelper(Context context) {
        mContext = context;
    }

    public void customizeChatLayout(ChatLayout layout) {
        // Pictures of the notices load for the screen this helper was made for.
        layout.getMessageLayout().setOnCustomMessageDrawListener(new CustomHelloMessageDraw(mContext));
        layout.getInputLayout().setVisibility(View.GONE);
    }
}
