/*
 * Gathers the parameters of analytics events in one flat serializable object, grouped by its
 * Chinese comments into course, login, practice, column, popup, article, media and banner sets. No
 * method links one field to another: a caller fills the group it needs and reads the same fields
 * back through the getters. Fields never set stay null, 0 or false. An unset class_id, article_id
 * or media_id therefore reads the same as the id 0, and an unset is_practice or is_locked reads as
 * false.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class BuryingPointBean implements Serializable {


    /**
     * 神策用户数据采集
     */
    //课程名称(课程播放统一使用媒体标题，其余传对应的title)
    private String course_title;
    /**
     * type is a free String with no comment or fixed values here, so its meaning rests with the
     * code that fills it.
     */
    private String type;
    //登录方式
    private String send_type;
    //区号
    private String area_code;

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setWechat_login_type(String wechat_login_type) {
        this.wechat_login_type = wechat_login_type;
    }

    public String getWechat_login_type() {
        return wechat_login_type;
    }

    public void setIs_practice(boolean is_practice) {
        this.is_practice = is_practice;
    }

    public boolean isIs_practice() {
        return is_practice;
    }

    //微信授权登录方式
    private String wechat_login_type;

    //四个固定问题的题目
    private String anchor_title;
    /**
     * anchor_time is kept as a String, not a number, so any time format the caller gives passes
     * through unchanged.
     */
    private String anchor_time;
    private boolean is_practice;//课程是否为随堂练

    public void setAnchor_time(String anchor_time) {
        this.anchor_time = anchor_time;
    }

    public void setAnchor_title(String anchor_title) {
        this.anchor_title = anchor_title;
    }

    public String getAnchor_time() {
        return anchor_time;
    }

    public String getAnchor_title() {
        return anchor_title;
    }

    //专栏数据埋点参数
    private long class_id;
    private String class_title;

    /**
     * class_id is a primitive long paired with class_title; setting only one of the two leaves the
     * other at 0 or null.
     */
    public void setClass_id(long class_id) {
        this.class_id = class_id;
    }

    public long getClass_id() {
        return class_id;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getClass_title() {
        return class_title;
    }

    //弹框埋点参数
    private String modName;//弹框名称模块名称
    /**
     * modName and buryingPointType describe a popup event; both are plain Strings and are not
     * checked against any list of values.
     */
    private String buryingPointType;//埋点类型

    public void setModName(String modName) {
        this.modName = modName;
    }

    public String getModName() {
        return modName;
    }

    public void setBuryingPointType(String buryingPointType) {
        this.buryingPointType = buryingPointType;
    }

    public String getBuryingPointType() {
        return buryingPointType;
    }


    /**
     * 感悟详情数据埋点
     */
    //感悟名称
    private String article_title;

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    //感悟id
    private long article_id;

    public long getArticle_id() {
        return article_id;
    }

    public void setArticle_id(long article_id) {
        this.article_id = article_id;
    }

    //媒体标题
    private String media_title;


    public String getMedia_title() {
        return media_title;
    }

    public void setMedia_title(String media_title) {
        this.media_title = media_title;
    }

    //媒体id
    private long media_id;


    public long getMedia_id() {
        return media_id;
    }

    public void setMedia_id(long media_id) {
        this.media_id = media_id;
    }

    //banner点击数据埋点参数
    private boolean is_locked;
    /**
     * banner_name and media_type belong with is_locked to the banner click event; the getter for
     * is_locked is named isIs_locked after the field name.
     */
    private String banner_name;
    private String media_type;


    public boolean isIs_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

}
