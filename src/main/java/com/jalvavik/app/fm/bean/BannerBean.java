/*
 * Carries one home page banner: an id, a title, an image, and a bind_type with its bind_value, all
 * kept as Strings, plus an errorFlag that starts false.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * @desc 首页banner信息
 */
public class BannerBean implements Serializable {
    private boolean errorFlag;

    public void setErrorFlag(boolean errorFlag) {
        this.errorFlag = errorFlag;
    }

    public boolean isErrorFlag() {
        return errorFlag;
    }

    private String id;
    private String title;
    private String image;
    /**
     * bind_value is stored next to bind_type with no parsing, so its meaning depends on how
     * callers read the pair.
     */
    private String bind_type;
    private String bind_value;

    /**
     * These are String constants such as "live", "radio" and "outlink". bind_type is a free
     * String, and nothing in this class checks it against them, so any value a caller sets is
     * stored as it is.
     */
    public final static  String LIVE = "live";
    public final static  String RADIO = "radio";
    public final static  String OUTLINK = "outlink";
    public final static  String OPEN = "open";
    public final static  String RENEW = "renew";
    public final static  String ARTICLE = "article";
    public final static  String EMBA = "emba";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBind_type() {
        return bind_type;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }

    public String getBind_value() {
        return bind_value;
    }

    public void setBind_value(String bind_value) {
        this.bind_value = bind_value;
    }
}
