/*
 * Built on the client rather than parsed: callers fill in the image resource id and the title
 * through the setters for each certificate card.
 */
package com.jalvavik.app.fm.bean;

/**
 * 我的证书列表的一项（本地生成）
 */
public class CertificatesBean {

    /**
     * 封面图片资源
     */
    private int resId;
    private String title;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
