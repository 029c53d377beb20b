/*
 * One lesson entry, exposed through getters only, so its fields are filled only by a reflective
 * parser or by deserialization, and missing keys stay null or zero.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 学期里的一节课程（回放列表 /api/course/playback，也是课程表项里的 radio）
 */
public class ContentTypeListTerm implements Serializable {

    private long id;
    private long column_id;
    private String title;
    private String describe;
    private String image;
    /**
     * poster and image are separate URLs, and either may be null.
     */
    private String poster;

    public long getId() {
        return id;
    }

    public long getColumn_id() {
        return column_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImage() {
        return image;
    }

    public String getPoster() {
        return poster;
    }
}
