/*
 * Read-only serializable summary of one episode: id, title, cover image, description and share
 * image, all filled by deserialization. id is a primitive long, so a missing id reads as 0.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 单集（音频/视频）的简要信息
 */
public class RadioBean implements Serializable {
    private long id;
    private String title;
    private String image;
    private String describe;
    private String share_image;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDescribe() {
        return describe;
    }

    public String getShare_image() {
        return share_image;
    }
}
