/*
 * Receiver for WebView full-screen video views, plus a query for the video state.
 */
package com.jalvavik.app.fm.netcallback;

import android.view.View;
import android.webkit.WebChromeClient;

public interface IVideo {
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
    void onHideCustomView();

    boolean isVideoState();
}
