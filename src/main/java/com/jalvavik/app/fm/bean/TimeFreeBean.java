/*
 * Carries one content item's display data: id, title, description, two image strings, price,
 * learner count, media type and lecturer. Every field has a matching getter and setter that store
 * and return the value unchanged, with nothing checked.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class TimeFreeBean implements Serializable {

    private int id;
    private String title;
    private String describe;
    private String image_poster;
    private String image_align;
    /**
     * price is a double, so sums and equality checks carry binary rounding; for example 0.1 + 0.2
     * gives 0.30000000000000004, not 0.3.
     */
    private double price;
    /**
     * learn_num is a String, not a number, so any count arithmetic needs the caller to parse it
     * first.
     */
    private String learn_num;
    private String media_type;

    private String lecturer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImage_poster() {
        return image_poster;
    }

    public void setImage_poster(String image_poster) {
        this.image_poster = image_poster;
    }

    public String getImage_align() {
        return image_align;
    }

    public void setImage_align(String image_align) {
        this.image_align = image_align;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLearn_num() {
        return learn_num;
    }

    public void setLearn_num(String learn_num) {
        this.learn_num = learn_num;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getLecturer() {
        return lecturer;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }
}
