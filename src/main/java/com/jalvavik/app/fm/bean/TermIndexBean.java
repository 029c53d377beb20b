/*
 * Term product entry with a type, a display name, an image and three price figures. All fields are
 * read-only here, and the doubles stay 0.0 unless they are filled.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 学期商品（定金/延期）
 */
public class TermIndexBean implements Serializable {
    /** delay 为延期 */
    private String type;
    private String name;
    private String image;
    private double price;
    private double origin_price;
    private double sale_price;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public double getSale_price() {
        return sale_price;
    }
}
