/*
 * Read-only serializable holder of one playable file's url, filled by deserialization.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 音频的一个播放文件（/api/radio-file/list），分享时取其地址
 */
public class PlayRadioBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
