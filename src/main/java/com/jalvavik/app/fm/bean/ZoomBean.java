/*
 * Setup values for the meeting SDK: key, secret and domain strings, exposed only through getters
 * and holding no logic.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 会议 SDK 的初始化参数（/api/common/ios）
 */
public class ZoomBean implements Serializable {
    private String zoomApiKey;
    private String zoomApiSecret;
    private String zoomApiDomain;

    public String getZoomApiKey() {
        return zoomApiKey;
    }

    public String getZoomApiSecret() {
        return zoomApiSecret;
    }

    public String getZoomApiDomain() {
        return zoomApiDomain;
    }
}
