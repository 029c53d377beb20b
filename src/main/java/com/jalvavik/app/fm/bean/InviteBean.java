/*
 * One invite poster template, read-only; radio holds the gifted course and is null when the
 * response carries none, as in plain poster lists.
 */
package com.jalvavik.app.fm.bean;

/**
 * 邀请海报模板（/api/personal/spokesman），赠课时带上所赠课程（/api/personal/radio-trial）
 */
public class InviteBean {

    private long id;
    private String name;
    /**
     * 海报图
     */
    private String image;
    /**
     * 赠送的课程
     */
    private RadioBean radio;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public RadioBean getRadio() {
        return radio;
    }
}
