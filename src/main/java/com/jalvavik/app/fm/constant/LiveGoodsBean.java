/*
 * Holds a product pushed in a live room. It is serializable, so it can travel in an Intent or
 * Bundle.
 */
package com.jalvavik.app.fm.constant;

import java.io.Serializable;

/**
 * 直播间推送的商品：content 是商品 id，name 是商品名，image 是弹出的商品图
 */
public class LiveGoodsBean implements Serializable {
    private String content;
    private String name;
    private String image;

    public String getContent() {
        return content;
    }

    /**
     * content is the only field with a setter, so the product id can be set after parsing.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
