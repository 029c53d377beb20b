/*
 * Serializable holder of video metadata with a play auth string and a request id; each setter
 * stores its argument as given, and fields start null.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class MediaBean implements Serializable {
    private VideoMetaBean videoMetaBean;
    /**
     * Field names start with a capital letter, but the accessors use the usual getPlayAuth and
     * getRequestId forms.
     */
    private String PlayAuth;
    private String RequestId;

    public void setVideoMetaBean(VideoMetaBean videoMetaBean) {
        this.videoMetaBean = videoMetaBean;
    }

    public VideoMetaBean getVideoMetaBean() {
        return videoMetaBean;
    }

    public void setPlayAuth(String playAuth) {
        this.PlayAuth = playAuth;
    }

    public String getPlayAuth() {
        return PlayAuth;
    }

    public void setRequestId(String requestId) {
        this.RequestId = requestId;
    }

    public String getRequestId() {
        return RequestId;
    }
}
