/*
 * Carries the inputs of one payment request: product id, sort name, channel number, amount, and
 * optional course and coupon ids. All are set and read through plain accessors without checks.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class PayBean implements Serializable {
    private long productId;

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    private String sortName;

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getProductId() {
        return productId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getMoney() {
        return money;
    }

    private String channelNo;
    /**
     * money is a double passed through exactly as set; no rounding or currency scale is applied
     * here.
     */
    private double money;
    private String courseId;
    /**
     * courseId and couponId are strings and stay null when never set.
     */
    private String couponId;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCouponId() {
        return couponId;
    }
}
