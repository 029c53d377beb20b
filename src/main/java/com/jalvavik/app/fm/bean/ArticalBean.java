/*
 * Like state of one article: its id, whether the current user has liked it, and the total like
 * count, all read-only.
 */
package com.jalvavik.app.fm.bean;

/**
 * 文章/讲义详情里的点赞信息
 */
public class ArticalBean {

    private int id;
    /**
     * 1 表示已点赞
     */
    private int likeStatus;
    private int like_num;

    public int getId() {
        return id;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public int getLike_num() {
        return like_num;
    }
}
