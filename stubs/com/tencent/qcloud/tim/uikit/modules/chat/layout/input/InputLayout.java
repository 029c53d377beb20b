/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * The input bar under a chat: a text field and a send button that hands the text, as a text
 * message, to the chat's MessageHandler.
 */
public class InputLayout extends LinearLayout {

    /** Sends what the user typed. */
    public interface MessageHandler {
        void sendMessage(MessageInfo messageInfo);
    }

    private final EditText mTextInput;
    private MessageHandler mMessageHandler;

    /**
     * Only a text field and a send button are built here. TUIKit's own InputLayout also offers
     * voice, emoji and more-action input (photos, camera, files).
     */
    public InputLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFF6F6F6);
        setPadding(dp(10), dp(6), dp(10), dp(6));

        mTextInput = new EditText(context);
        mTextInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextInput.setMaxLines(4);
        mTextInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mTextInput.setPadding(dp(8), dp(6), dp(8), dp(6));
        GradientDrawable inputBackground = new GradientDrawable();
        inputBackground.setColor(Color.WHITE);
        inputBackground.setCornerRadius(dp(4));
        mTextInput.setBackground(inputBackground);
        mTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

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
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        LayoutParams sendParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = dp(8);
        addView(sendButton, sendParams);
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        mMessageHandler = messageHandler;
    }

    /** Empties the text field. */
    public void clearInput() {
        mTextInput.setText("");
    }

    /** Closes the soft keyboard and takes the focus off the text field. */
    public void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        }
        mTextInput.clearFocus();
    }

    private void send() {
        String text = mTextInput.getText().toString().trim();
        if (TextUtils.isEmpty(text) || mMessageHandler == null) {
            return;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createTextMessage(text));
        info.setSelf(true);
        info.setRead(true);
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(text);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        mTextInput.setText("");
        mMessageHandler.sendMessage(info);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
