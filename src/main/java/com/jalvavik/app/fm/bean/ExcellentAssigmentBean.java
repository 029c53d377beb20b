/*
 * Holds only an article id and a cover image; opening the item means loading the article by that
 * id.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 优秀作业（/api/article/best），点开是文章页
 */
public class ExcellentAssigmentBean implements Serializable {

    /**
     * 文章 id
     */
    private int id;
    private String image;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
