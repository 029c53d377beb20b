/*
 * Read-only serializable holder of the single link string for the QR code.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 关注公众号页的二维码链接
 */
public class QrCodeBean implements Serializable {
    private String link;

    public String getLink() {
        return link;
    }
}
