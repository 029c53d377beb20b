/*
 * Read-only pair of a term id and its purchase status, filled from the response.
 */
package com.jalvavik.app.fm.bean;

/**
 * 学期的购买信息（/api/course/buy-info）
 */
public class BuyInfoBean {

    private int id;
    /**
     * 2 表示已购买
     */
    private int status;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
