/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * A chat screen in one view: title bar, message list and an input bar that sends text through the
 * chat manager of getChatManager(). Subclasses choose the manager and may load messages their own
 * way.
 */
public abstract class AbsChatLayout extends LinearLayout {

    private static final String TAG = "AbsChatLayout";

    private TitleBarLayout mTitleBar;
    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private ChatInfo mChatInfo;
    private ChatManagerKit mAttachedManager;
    private boolean mLoading;
    private boolean mNoMoreMessages;

    private final ChatManagerKit.MessageListener mMessageListener = new ChatManagerKit.MessageListener() {
        @Override
        public void onNewMessage(MessageInfo messageInfo) {
            mMessageLayout.addMessage(messageInfo);
        }
    };

    public AbsChatLayout(Context context) {
        super(context);
        init(context);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** The manager that loads and sends this chat's messages; null for a chat that only shows. */
    public abstract ChatManagerKit getChatManager();

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF2F3F5);

        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        mMessageLayout = new MessageLayout(context);
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mMessageLayout.setOnLoadMoreHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                if (!mNoMoreMessages && mChatInfo != null) {
                    loadChatMessages(mMessageLayout.getFirstMessage());
                }
            }
        });
        mMessageLayout.setOnDeleteMessageListener(new MessageLayout.OnDeleteMessageListener() {
            @Override
            public void onDeleteMessage(int index, MessageInfo messageInfo) {
                ChatManagerKit manager = getChatManager();
                if (manager != null) {
                    manager.deleteMessage(messageInfo);
                }
            }
        });

        mInputLayout = new InputLayout(context);
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo messageInfo) {
                send(messageInfo);
            }
        });
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Puts the layout in its default state: empty list, input bar shown, and a back button that
     * closes the hosting activity (callers may set their own afterwards).
     */
    public void initDefault() {
        mMessageLayout.setMessages(null);
        mInputLayout.setVisibility(VISIBLE);
        mInputLayout.clearInput();
        mTitleBar.setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * Shows chatInfo: its systemInfos alone and read-only when set; otherwise its groupInfos when
     * set, or else the IM history, with new messages of the conversation added as they come.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        if (chatInfo == null) {
            return;
        }
        mTitleBar.setTitle(chatInfo.getChatName());
        mLoading = false;
        mMessageLayout.setLoading(false);
        detachFromManager();
        List<MessageInfo> systemInfos = chatInfo.getSystemInfos();
        if (systemInfos != null) {
            mNoMoreMessages = true;
            mInputLayout.setVisibility(GONE);
            mMessageLayout.setMessages(systemInfos);
            return;
        }
        ChatManagerKit manager = getChatManager();
        if (manager != null) {
            manager.attachChat(chatInfo, mMessageListener);
            mAttachedManager = manager;
        } else {
            mInputLayout.setVisibility(GONE);
        }
        if (chatInfo.getGroupInfos() != null) {
            // Server history stands in for the IM history, which is not paged into it.
            mNoMoreMessages = true;
            mMessageLayout.setMessages(chatInfo.getGroupInfos());
        } else {
            mNoMoreMessages = false;
            mMessageLayout.setMessages(null);
            loadChatMessages(null);
        }
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    /**
     * Loads the page of history before lastMessage (the newest page when null) from the chat
     * manager and shows it above the list.
     */
    public void loadChatMessages(final MessageInfo lastMessage) {
        final ChatManagerKit manager = getChatManager();
        final ChatInfo chatInfo = mChatInfo;
        if (manager == null || chatInfo == null || mLoading) {
            return;
        }
        mLoading = true;
        mMessageLayout.setLoading(true);
        manager.loadChatMessages(chatInfo, lastMessage, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mLoading = false;
                mMessageLayout.setLoading(false);
                if (chatInfo != mChatInfo) {
                    return;
                }
                @SuppressWarnings("unchecked")
                List<MessageInfo> messages = (List<MessageInfo>) data;
                if (messages.size() < ChatManagerKit.MESSAGE_PAGE_SIZE) {
                    mNoMoreMessages = true;
                }
                if (lastMessage == null) {
                    mMessageLayout.setMessages(messages);
                } else {
                    mMessageLayout.addOlderMessages(messages);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                mLoading = false;
                mMessageLayout.setLoading(false);
                Log.w(TAG, "load messages failed: " + module + " " + errCode + " " + errMsg);
            }
        });
    }

    private void send(MessageInfo info) {
        ChatManagerKit manager = getChatManager();
        if (manager == null || mChatInfo == null) {
            return;
        }
        info.setGroup(mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP);
        // The sent message is added to the list only after the send succeeds, and a failure shows
        // just a toast. TUIKit instead lists the message at once in a sending state and marks it
        // failed if the send does not go through.
        manager.sendMessage(mChatInfo, info, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mMessageLayout.addMessage((MessageInfo) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("发送失败：" + errCode + " " + errMsg);
            }
        });
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    /** The bar with the text field and the send button. */
    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    /** Leaves the chat: new messages stop arriving here and voice playback stops. */
    public void exitChat() {
        detachFromManager();
        AudioPlayer.getInstance().stopPlay();
    }

    private void detachFromManager() {
        if (mAttachedManager != null) {
            mAttachedManager.detachChat(mMessageListener);
            mAttachedManager = null;
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
