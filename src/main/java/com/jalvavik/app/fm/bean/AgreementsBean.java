/*
 * Title and body of one agreement, read-only after parsing, with content meant to be rendered as
 * HTML.
 */
package com.jalvavik.app.fm.bean;

/**
 * 协议（用户协议、隐私政策）
 */
public class AgreementsBean {

    private String title;
    /**
     * 协议正文（html）
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
