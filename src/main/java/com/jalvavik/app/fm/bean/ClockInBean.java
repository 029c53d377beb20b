/*
 * Holds the data for one check-in: counts and durations of the user's sign-ins, a create_time, and
 * the look of the check-in page with its text, author, colors, background image and an action
 * value. It only stores what a caller sets; no method derives one field from another.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * @desc 打卡bean
 */
public class ClockInBean implements Serializable {
    /**
     * The counters mix types: duration_register and reals_total are Strings while duration_sign
     * and reals_week are longs, so adding or comparing them needs the String ones parsed first.
     */
    private String duration_register;
    private long create_time;
    private String reals_total;//用户累计签到次数
    private long duration_sign;
    private long reals_week;

    public String getDuration_register() {
        return duration_register;
    }

    public void setDuration_register(String duration_register) {
        this.duration_register = duration_register;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getReals_total() {
        return reals_total;
    }

    public void setReals_total(String reals_total) {
        this.reals_total = reals_total;
    }

    public void setDuration_sign(long duration_sign) {
        this.duration_sign = duration_sign;
    }


    public void setReals_week(long reals_week) {
        this.reals_week = reals_week;
    }

    public long getDuration_sign() {
        return duration_sign;
    }

    public long getReals_week() {
        return reals_week;
    }

    private String author; // 文本的作者

    private String content;    //文本的内容
    /**
     * circle_color and font_color are stored as raw Strings; this class does not parse or check a
     * color format.
     */
    private String circle_color;
    private String font_color;
    private String image; //打卡页面背景图
    private long action; //是否会动作（摇一摇动作）

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCircle_color() {
        return circle_color;
    }

    public void setCircle_color(String circle_color) {
        this.circle_color = circle_color;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * action is a long rather than a boolean, so any number that was set is kept as it is, and a
     * caller that tests it as a flag has to decide which values count as on.
     */
    public long getAction() {
        return action;
    }

    public void setAction(long action) {
        this.action = action;
    }
}
