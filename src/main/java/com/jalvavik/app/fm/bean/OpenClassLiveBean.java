/*
 * Read-only serializable detail of one open-class live room: display text, stream address, timing,
 * reservation, ranking entry, mini-program guide and share image, plus the lecturer. Every field
 * is filled only by deserialization. start_time is an absolute time in seconds while countdown is
 * a relative number of seconds, so the two are not interchangeable; for example, countdown 3600
 * means one hour is left whatever start_time holds.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 公开课直播间详情（/api/wxapp-live/index）
 */
public class OpenClassLiveBean implements Serializable {
    private long id;
    private String name;
    private String image;
    private String describe;
    private String articleLink;
    /**
     * learn_num is a string, unlike the numeric counts in some other beans, so it must be parsed
     * before any arithmetic.
     */
    private String learn_num;
    /** ongoing、ending、waiting */
    private String liveStatus;
    private String live_url;
    /** 秒 */
    private long start_time;
    /** 距开播的秒数 */
    private long countdown;
    /** 1 为已预约 */
    private int userStatus;
    /** 1 为显示排行榜入口 */
    private int ranking;
    /** 2 为引导去小程序 */
    private int wxapp;
    private String wxapp_image;
    private String wxapp_path;
    private String share_image;
    private LecturerBean lecturer;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescribe() {
        return describe;
    }

    public String getArticleLink() {
        return articleLink;
    }

    public String getLearn_num() {
        return learn_num;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getLive_url() {
        return live_url;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getCountdown() {
        return countdown;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getRanking() {
        return ranking;
    }

    public int getWxapp() {
        return wxapp;
    }

    public String getWxapp_image() {
        return wxapp_image;
    }

    public String getWxapp_path() {
        return wxapp_path;
    }

    public String getShare_image() {
        return share_image;
    }

    public LecturerBean getLecturer() {
        return lecturer;
    }
}
