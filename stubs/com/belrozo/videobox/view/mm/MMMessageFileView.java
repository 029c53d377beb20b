/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * The base of the file-message views: the subclass inflates its layout and names the bubble; the base finds the
 * sender's name (R.id.txtScreenName) and the bubble panel (R.id.panel_textMessage) in it and fills them from the
 * message item. */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.zoom.videomeetings.R;

public abstract class MMMessageFileView extends LinearLayout {

    protected MMMessageItem mMessageItem;
    protected TextView mTxtScreenName;
    protected View mPanelMessage;

    public MMMessageFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MMMessageFileView(Context context) {
        super(context);
        initView();
    }

    protected abstract void inflateLayout();

    protected abstract Drawable getMesageBackgroudDrawable();

    protected void initView() {
        inflateLayout();
        mTxtScreenName = findViewById(R.id.txtScreenName);
        mPanelMessage = findViewById(R.id.panel_textMessage);
    }

    public void setMessageItem(MMMessageItem messageItem) {
        mMessageItem = messageItem;
        if (mTxtScreenName != null) {
            mTxtScreenName.setText(messageItem.fromScreenName);
        }
        if (mPanelMessage != null) {
            mPanelMessage.setBackground(getMesageBackgroudDrawable());
        }
    }
}
