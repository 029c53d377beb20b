/*
 * Read-only serializable list entry: type tells a caller which of the nested message, user and
 * radio objects to read, and this class does not enforce that pairing.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 消息列表的一条：关注、点赞、评论或某类通知
 */
public class MessageCenterBean implements Serializable {
    /** subscribe、zan、comment、xzh 等 */
    private String type;
    private String user_id;
    /**
     * Primitive long, so a missing radio id reads as 0, not null.
     */
    private long radio_id;
    private String content;
    /** 秒 */
    private long create_time;
    private MessageBean message;
    private User user;
    private RadioBean radio;

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public long getRadio_id() {
        return radio_id;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public MessageBean getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }

    public RadioBean getRadio() {
        return radio;
    }
}
