/*
 * Holds the web domain, SDK key and secret, and app ID and sign as compile-time constants.
 */
package com.jalvavik.app.fm.zoom;

public interface AuthConstants {


    String WEB_DOMAIN = "www.zoomus.cn";

    // 在这里面输入您的 appKey & appSecret

    String SDK_KEY = "YOUR_SDK_KEY";
    String SDK_SECRET = "YOUR_SDK_SECRET";

    long APP_ID = 0L;
    String APP_SIGN ="YOUR_APP_SIGN";
}
