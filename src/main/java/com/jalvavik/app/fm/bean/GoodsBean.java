/*
 * Just the product id used to open the store's product page.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 积分商城的商品（/wap/point/product），点开是商城的商品页
 */
public class GoodsBean implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
