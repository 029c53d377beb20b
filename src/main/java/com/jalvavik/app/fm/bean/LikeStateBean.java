/*
 * Holds one int like status, 0 until set; no range is enforced.
 */
package com.jalvavik.app.fm.bean;

public class LikeStateBean {

    private int likeStatus;

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }
}
