/*
 * Lazily creates one helper that is both the public entry for starting the meeting SDK and the
 * listener the SDK reports back to. initSDK stores the caller's callback in a shared field and
 * starts initialisation. onZoomSDKInitializeResult later reads that field, so a second initSDK
 * call made before the result arrives replaces the earlier caller's callback.
 */
package com.jalvavik.app.fm.zoom;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Initialises the meeting SDK with the key, secret and domain the server hands out, and passes the result on to
 * the caller's InitAuthSDKCallback. On success the app's own meeting screen (customizedmeetingui.MyMeetingActivity)
 * is switched on, so the meeting runs in it.
 */
public class InitAuthSDKHelper implements ZoomSDKInitializeListener {

    private static final String TAG = "InitAuthSDKHelper";

    private static InitAuthSDKHelper mInitAuthSDKHelper;

    private ZoomSDK mZoomSDK;

    private InitAuthSDKCallback mInitAuthSDKCallback;

    private InitAuthSDKHelper() {
        // The SDK instance is fetched once and reused both for initialising and for the later
        // settings change.
        mZoomSDK = ZoomSDK.getInstance();
    }

    public synchronized static InitAuthSDKHelper getInstance() {
        if (mInitAuthSDKHelper == null) {
            mInitAuthSDKHelper = new InitAuthSDKHelper();
        }
        return mInitAuthSDKHelper;
    }

    /**
     * The callback is the one of the latest call; an empty domain falls back to AuthConstants.WEB_DOMAIN. The SDK
     * answers an already initialised SDK with success again, so the callback always hears back.
     */
    public void initSDK(Context context, InitAuthSDKCallback callback, String appKey, String appSecret, String domain) {
        mInitAuthSDKCallback = callback;
        String webDomain = TextUtils.isEmpty(domain) ? AuthConstants.WEB_DOMAIN : domain;
        mZoomSDK.initialize(context, appKey, appSecret, webDomain, this);
    }

    /**
     * 初始化结果：0 为成功，此时打开自定义会议界面；无论成功与否都回调给调用方
     */
    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        if (errorCode == 0) {
            // Runs before the caller hears of success, so anything the callback starts already
            // uses the customised meeting screen.
            mZoomSDK.getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(true);
        }
        // A null callback is allowed; the result is then only logged.
        if (mInitAuthSDKCallback != null) {
            mInitAuthSDKCallback.onZoomSDKInitializeResult(errorCode, internalErrorCode);
        }
    }
}
