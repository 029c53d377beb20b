/*
 * General configuration switch with an optional entry image and link. content can be null, so read
 * status first and null-check content before using its image or link.
 */
package com.jalvavik.app.fm.bean;

/**
 * 通用配置（/api/common/general）
 */
public class CommonParam {

    /**
     * 1 表示开启
     */
    private int status;
    private Content content;

    public int getStatus() {
        return status;
    }

    public Content getContent() {
        return content;
    }

    /**
     * 入口的图片和链接
     */
    public static class Content {
        private String enterImage;
        private String enterLink;

        public String getEnterImage() {
            return enterImage;
        }

        public String getEnterLink() {
            return enterLink;
        }
    }
}
