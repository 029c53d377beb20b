/*
 * A pop-up advert read from the response. Every field is read-only except dailogType, which is set
 * on the client after parsing to mark which kind of dialog this is.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 首页弹窗广告（/api/index/notice、/api/index/notice-renew）
 */
public class AdvDialogBean implements Serializable {

    private int id;
    private String title;
    private String image;
    /**
     * 跳转类型，与 banner 的 bind_type 同义
     */
    private String link_type;
    /**
     * Interpreted according to link_type.
     */
    private String link_value;
    /**
     * 本地标记，续费弹窗为 "renew"
     */
    private String dailogType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_value() {
        return link_value;
    }

    public String getDailogType() {
        return dailogType;
    }

    public void setDailogType(String dailogType) {
        this.dailogType = dailogType;
    }
}
