/*
 * WebView that forwards every scroll change, with the new and previous offsets unchanged, to one
 * replaceable listener after the base class has handled it.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 发现页等页面的 WebView：把内容的滚动位置变化转给 OnScrollChangeListener，
 * 调用方据此判断是否滑到了页面底部。
 */
public class FoundWebView extends WebView {

    public interface OnScrollChangeListener {
        /**
         * @param l    当前横向滚动位置
         * @param t    当前纵向滚动位置
         * @param oldl 上一次横向滚动位置
         * @param oldt 上一次纵向滚动位置
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public FoundWebView(Context context) {
        super(context);
    }

    public FoundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoundWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overloads View's own setOnScrollChangeListener, which takes a different listener type.
     * Passing null clears only this listener.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Base handling, including any View-level scroll listener, runs before this listener sees
        // the new position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
