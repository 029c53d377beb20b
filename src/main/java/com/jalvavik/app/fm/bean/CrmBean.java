/*
 * Carries one behaviour event to be reported. The caller fills it through the setters, choosing
 * way and the radio or video fields to match the kind of event, and then passes it on to be sent.
 */
package com.jalvavik.app.fm.bean;

/**
 * 上报给 CRM 的一次用户行为（打开应用、点击音视频、分享、支付）
 */
public class CrmBean {

    private int uid;
    private String name;
    /**
     * 操作时间（秒）
     */
    private String operate_time;
    /**
     * open / close / share / pay
     */
    private String way;
    private String radio_id;
    private String radio_name;
    /**
     * "radio" 或 "video"
     */
    private String radio_type;
    private String video_id;
    private String video_name;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperate_time() {
        return operate_time;
    }

    /**
     * Seconds, not milliseconds, stored as a String: divide System.currentTimeMillis() by 1000
     * before calling String.valueOf.
     */
    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    public String getWay() {
        return way;
    }

    /**
     * Holds one of open, close, share or pay; nothing here checks that other strings are kept out.
     */
    public void setWay(String way) {
        this.way = way;
    }

    public String getRadio_id() {
        return radio_id;
    }

    public void setRadio_id(String radio_id) {
        this.radio_id = radio_id;
    }

    public String getRadio_name() {
        return radio_name;
    }

    public void setRadio_name(String radio_name) {
        this.radio_name = radio_name;
    }

    public String getRadio_type() {
        return radio_type;
    }

    public void setRadio_type(String radio_type) {
        this.radio_type = radio_type;
    }

    /**
     * video_id and video_name have no setters, so they are set only by reflection and otherwise
     * stay null.
     */
    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_name() {
        return video_name;
    }
}
