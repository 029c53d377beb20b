/*
 * Holds the text and image of the live-broadcast ending, shown in the closing dialog.
 */
package com.jalvavik.app.fm.constant;

import java.io.Serializable;

/**
 * 直播结束时推送的结束内容，结束弹窗显示文案和图片
 */
public class EndContentBean implements Serializable {
    private String content;
    private String image;

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
