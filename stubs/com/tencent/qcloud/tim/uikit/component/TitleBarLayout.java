/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar over a chat: a back button on the left, the chat's name in the middle, and a button on
 * the right that shows once it has a listener.
 */
public class TitleBarLayout extends LinearLayout {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;

    /**
     * There is only a code-built constructor, with no (Context, AttributeSet) one, so unlike
     * TUIKit's bar this view cannot be inflated from a layout file.
     */
    public TitleBarLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(12);

        mLeftView = new TextView(context);
        mLeftView.setText("\u2039 返回");
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setTextColor(0xFF333333);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(padding, 0, padding, 0);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(0xFF333333);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTitleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        mRightView = new TextView(context);
        mRightView.setText("\u00b7\u00b7\u00b7");
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mRightView.setTextColor(0xFF333333);
        mRightView.setGravity(Gravity.CENTER_VERTICAL);
        mRightView.setPadding(padding, 0, padding, 0);
        mRightView.setVisibility(INVISIBLE);
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightView.setOnClickListener(listener);
        mRightView.setVisibility(listener == null ? INVISIBLE : VISIBLE);
    }

    /** Shows the chat's name. */
    public void setTitle(String title) {
        // Takes only the title, unlike TUIKit's setTitle, which also takes the position (left,
        // middle or right) to write it in.
        mTitleView.setText(title);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
