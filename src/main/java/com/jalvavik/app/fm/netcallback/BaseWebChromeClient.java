/*
 * WebChromeClient that forwards full-screen custom view show and hide events to an IVideo; with a
 * null IVideo both events do nothing.
 */
package com.jalvavik.app.fm.netcallback;

import android.view.View;
import android.webkit.WebChromeClient;

public abstract class BaseWebChromeClient extends WebChromeClient {
    private IVideo mIVideo;

    public BaseWebChromeClient(IVideo iVideo) {
        mIVideo = iVideo;
    }


    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (mIVideo != null) {
            mIVideo.onShowCustomView(view, callback);
        }
    }
    @Override
    public void onHideCustomView() {
        if (mIVideo != null) {
            mIVideo.onHideCustomView();
        }
    }
}
