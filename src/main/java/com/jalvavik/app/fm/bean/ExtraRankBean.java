/*
 * Unlike most beans here it has setters, so rank tabs can be built in code as well as parsed;
 * title alone selects the ranking kind.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 排行榜的一个标签页：标题决定排行种类（学习时长、学习成绩、班级排名），id 是课程的 radio_id
 */
public class ExtraRankBean implements Serializable {

    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
