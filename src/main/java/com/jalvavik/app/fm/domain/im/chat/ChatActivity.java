/*
 * Shows one chat session, taken from the "chatInfo" serializable extra, by putting a new
 * ChatFragment into fl_content; with no session it clears the title and shows empty_view instead.
 * The extra is read in initBundle when the page is created and in onNewIntent when it is reopened,
 * and both paths end in showChat. initWidget has to find headTitleLayout before its first showChat
 * call, because showChat sets the title on it.
 */
package com.jalvavik.app.fm.domain.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;

/**
 * 聊天页：Intent 里的 "chatInfo"（会话信息）交给 ChatFragment 显示；没有会话信息时显示空页面。
 */
public class ChatActivity extends BaseActivity {

    /**
     * 由 ChatActivity_ViewBinding 绑定
     */
    RelativeLayout empty_view;
    /**
     * 不在 ChatActivity_ViewBinding 里，自己查找
     */
    private HeadTitleLayout headTitleLayout;

    private ChatInfo chatInfo;

    @Override
    protected int getContentView() {
        return R.layout.activity_chat;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing bundle or a missing key leaves chatInfo null, which showChat turns into the
        // empty state; returning true lets the page open either way.
        chatInfo = bundle == null ? null : (ChatInfo) bundle.getSerializable("chatInfo");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout = findViewById(R.id.headTitleLayout);
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called only after headTitleLayout is assigned above, since showChat sets the title on
        // it.
        showChat();
    }

    /**
     * 从通知等处再次打开同一页面时换成新的会话
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new session, not the one
        // that first opened the page.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        chatInfo = bundle == null ? null : (ChatInfo) bundle.getSerializable("chatInfo");
        showChat();
    }

    private void showChat() {
        if (chatInfo == null) {
            headTitleLayout.setTitle("");
            empty_view.setVisibility(View.VISIBLE);
            return;
        }
        empty_view.setVisibility(View.GONE);
        headTitleLayout.setTitle(TextUtils.isEmpty(chatInfo.getChatName()) ? "" : chatInfo.getChatName());
        // A new fragment is built on every call, each with its own "chatInfo" argument, and placed
        // in fl_content under the tag "ChatFragment".
        ChatFragment fragment = new ChatFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("chatInfo", chatInfo);
        fragment.setArguments(arguments);
        replaceFragment(R.id.fl_content, fragment, "ChatFragment");
    }
}
