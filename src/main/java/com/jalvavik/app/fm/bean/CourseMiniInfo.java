/*
 * List-item model for a course summary shown in a BaseRecyclerViewAdapterHelper multi-type list.
 * Fields are plain holders filled from JSON. getItemType chooses the row type only from whether
 * webUrl is set, so entries that carry a web link use a different layout from plain course
 * entries.
 */
package com.jalvavik.app.fm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CourseMiniInfo implements Serializable, MultiItemEntity {
    private int id;
    private int user_like;
    private int like_num;
    private String title;
    private String describe;
    private String image_poster;
    /**
     * total_num is an int while learn_num and now_num are Strings, so any arithmetic between them
     * needs parsing first.
     */
    private int total_num;
    private String learn_num;
    private String now_num;
    private String media_type;
    private double price;
    private String image_align;
    /**
     * Typed as Object, so Gson fills it with a generic map, list, number, String or Boolean,
     * whatever shape the JSON has. Callers must cast or check it.
     */
    private Object user;
    /**
     * Stays null when the JSON has no lecturer array. It is not replaced by an empty list.
     */
    private List<LecturerBean> lecturer;
    private String webUrl;


    public int getUser_like() {
        return user_like;
    }

    public void setUser_like(int user_like) {
        this.user_like = user_like;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getNow_num() {
        return now_num;
    }

    public void setNow_num(String now_num) {
        this.now_num = now_num;
    }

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

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getImage_align() {
        return image_align;
    }

    public void setImage_align(String image_align) {
        this.image_align = image_align;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public List<LecturerBean> getLecturer() {
        return lecturer;
    }

    public void setLecturer(List<LecturerBean> lecturer) {
        this.lecturer = lecturer;
    }


    @Override
    public int getItemType() {
        // Only null counts as "no URL": an empty string webUrl still gives type 2. Absent gives 1.
        return webUrl != null ? 2 : 1;
    }
}
