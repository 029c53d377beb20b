/*
 * Serializable question entry; num and asked have setters so a caller can update the count and the
 * flag in place, while every other field comes only from deserialization.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 直播间提问列表的一条
 */
public class QuestionBean implements Serializable {
    private long id;
    private String content;
    /** 想问同一问题的人数 */
    private int num;
    /** 1 为自己已点过同问 */
    private int asked;
    /** 是否自己的提问 */
    private boolean self;
    private User user;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getAsked() {
        return asked;
    }

    /**
     * asked uses the int 1 for true, unlike self, which is a boolean.
     */
    public void setAsked(int asked) {
        this.asked = asked;
    }

    public boolean isSelf() {
        return self;
    }

    public User getUser() {
        return user;
    }
}
