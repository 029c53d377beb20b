/*
 * Read-only product details for a live-room recommendation.
 */
package com.jalvavik.app.fm.bean;

/**
 * 直播间推荐的商品详情（/wap/point/product-info）
 */
public class GoodsDetailBean {

    private int id;
    private String name;
    private String image;
    /**
     * 价格
     */
    private String point;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Price as a String; parse it before comparing or summing, and expect null.
     */
    public String getPoint() {
        return point;
    }
}
