/*
 * Read-only serializable join-ranking row holding the user and an optional participation record.
 * UserLiveBean has no fields, so only whether it is null carries any information.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 班级参与排行的一条
 */
public class RankJoinBean implements Serializable {
    private User user;
    /** 参与记录，未参与为 null */
    private UserLiveBean userLive;

    public User getUser() {
        return user;
    }

    public UserLiveBean getUserLive() {
        return userLive;
    }

    /**
     * 参与记录，界面只看它是否存在
     */
    public static class UserLiveBean implements Serializable {
    }
}
