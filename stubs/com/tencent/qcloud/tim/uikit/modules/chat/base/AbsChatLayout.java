/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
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
    private LinearLayout mInputLayout;
    private EditText mInputText;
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

        mInputLayout = new LinearLayout(context);
        mInputLayout.setOrientation(HORIZONTAL);
        mInputLayout.setGravity(Gravity.CENTER_VERTICAL);
        mInputLayout.setBackgroundColor(0xFFF6F6F6);
        mInputLayout.setPadding(dp(10), dp(6), dp(10), dp(6));
        mInputText = new EditText(context);
        mInputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mInputText.setMaxLines(4);
        mInputText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mInputText.setPadding(dp(8), dp(6), dp(8), dp(6));
        GradientDrawable inputBackground = new GradientDrawable();
        inputBackground.setColor(Color.WHITE);
        inputBackground.setCornerRadius(dp(4));
        mInputText.setBackground(inputBackground);
        mInputLayout.addView(mInputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView sendButton = new TextView(context);
        sendButton.setText("发送");
        sendButton.setTextColor(Color.WHITE);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        sendButton.setGravity(Gravity.CENTER);
        GradientDrawable sendBackground = new GradientDrawable();
        sendBackground.setColor(0xFF2D7EF7);
        sendBackground.setCornerRadius(dp(4));
        sendButton.setBackground(sendBackground);
        sendButton.setPadding(dp(14), dp(6), dp(14), dp(6));
        LayoutParams sendParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = dp(8);
        mInputLayout.addView(sendButton, sendParams);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInput();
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
        mInputText.setText("");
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

    private void sendInput() {
        final String text = mInputText.getText().toString().trim();
        ChatManagerKit manager = getChatManager();
        if (TextUtils.isEmpty(text) || manager == null || mChatInfo == null) {
            return;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createTextMessage(text));
        info.setSelf(true);
        info.setRead(true);
        info.setGroup(mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP);
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(text);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        manager.sendMessage(mChatInfo, info, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (text.equals(mInputText.getText().toString().trim())) {
                    mInputText.setText("");
                }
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
    public View getInputLayout() {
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
