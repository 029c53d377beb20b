/*
 * Serializable summary of the newest message in one category; the server fields are read-only,
 * while title, number and resId have setters so the client can fill or override them. resId is an
 * int resource id set on the client side and is not part of the server data.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 消息中心的一类消息（官方通知、直播、邀请、校长汇）的最新一条
 */
public class MessageBean implements Serializable {
    /** 消息类型：notify、live、invite、xzh */
    private String type;
    private String title;
    private String content;
    /** 秒 */
    private long create_time;
    /** 打开方式：app、column、radio、link、trial 等 */
    private String open_type;
    /** 打开目标的 id 或链接 */
    private String open_id;
    /** 未读条数，可能为空 */
    private String number;
    /** 列表图标，客户端填的 mipmap 资源 */
    private int resId;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Raw seconds; multiply by 1000 before handing it to Java APIs that expect milliseconds.
     */
    public long getCreate_time() {
        return create_time;
    }

    public String getOpen_type() {
        return open_type;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
