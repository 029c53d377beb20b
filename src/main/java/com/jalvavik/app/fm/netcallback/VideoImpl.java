/*
 * Shows a web page's fullscreen video view over the whole window and restores the page afterwards.
 * onShowCustomView saves the requested orientation, adds a black container to the decor view,
 * hides the WebView and forces landscape. onHideCustomView undoes each step and then tells the
 * page through the saved callback. mCustomView marks the fullscreen state, which isVideoState
 * reports.
 */
package com.jalvavik.app.fm.netcallback;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 网页里的视频全屏播放：网页请求全屏时，把视频的 View 铺满整个窗口并横屏；退出全屏时恢复。
 */
public class VideoImpl implements IVideo {

    private final Activity mActivity;
    private final WebView mWebView;

    private View mCustomView;
    private FrameLayout mFullscreenContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private int mOriginalOrientation;

    public VideoImpl(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // 没有界面可用或已在全屏中：立即告诉网页全屏结束
        if (mActivity == null || mActivity.isFinishing() || mCustomView != null) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return;
        }
        // Saved so that leaving fullscreen returns to whatever orientation was requested before,
        // not to a fixed one.
        mOriginalOrientation = mActivity.getRequestedOrientation();

        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        mFullscreenContainer = new FrameLayout(mActivity);
        mFullscreenContainer.setBackgroundColor(Color.BLACK);
        mFullscreenContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added to the decor view so it covers the whole window above the normal content.
        decorView.addView(mFullscreenContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A non-null mCustomView makes later show requests return at once, so only one video is
        // shown fullscreen.
        mCustomView = view;
        mCustomViewCallback = callback;
        if (mWebView != null) {
            // INVISIBLE rather than GONE keeps the WebView's layout while it is hidden.
            mWebView.setVisibility(View.INVISIBLE);
        }
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        // Nothing to undo if fullscreen was never entered or has already been left.
        if (mCustomView == null) {
            return;
        }
        if (mFullscreenContainer != null) {
            mFullscreenContainer.removeAllViews();
            ViewGroup parent = (ViewGroup) mFullscreenContainer.getParent();
            if (parent != null) {
                parent.removeView(mFullscreenContainer);
            }
        }
        mFullscreenContainer = null;
        mCustomView = null;
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
        if (mActivity != null) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.setRequestedOrientation(mOriginalOrientation);
        }
        // The callback is cleared before it is invoked, so a re-entrant hide sees null and the
        // page is notified only once.
        WebChromeClient.CustomViewCallback callback = mCustomViewCallback;
        mCustomViewCallback = null;
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }

    @Override
    public boolean isVideoState() {
        return mCustomView != null;
    }
}
