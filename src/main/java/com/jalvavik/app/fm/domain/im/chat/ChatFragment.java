/*
 * Shows a chat from the TIM UI kit inside a fragment. Each onResume reads the ChatInfo stored
 * under the argument key chatInfo and stops if it is missing. Otherwise it sets up the chat layout
 * and applies the shared helper's customization. The title bar is hidden but still gets listeners,
 * and a long press on a message opens its popup menu. On pause, playback on the shared AudioPlayer
 * stops, and on destroy the layout leaves the chat.
 */
package com.jalvavik.app.fm.domain.im.chat;

import android.view.View;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;

/**
 * 聊天界面
 */
public class ChatFragment extends BaseFragment {

    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;

    private ChatInfo mChatInfo;

    private TitleBarLayout mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment;
    }

    /**
     * Must run only after mChatInfo is set: setChatInfo and the type check both read it, and a
     * null value would fail at getType.
     */
    private void initView() {
        // 初始化聊天面板
        mChatLayout.initDefault();
        // 传入会话基本信息
        mChatLayout.setChatInfo(mChatInfo);

        // 获取标题栏面板并隐藏
        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setVisibility(View.GONE);
        // 设置标题栏左侧按钮的返回事件
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        if (mChatInfo.getType() == 1) {
            // 设置标题栏右侧按钮的事件
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // 设置消息列表点击监听
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The menu gets the adapter position minus one, so a long press at position 3
                // opens the menu for index 2.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The arguments are read on every resume, so initView and the customization run again each
        // time the fragment comes back to the foreground.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        initView();
        ChatLayoutHelper.getInstance().customizeChatLayout(mChatLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

}
