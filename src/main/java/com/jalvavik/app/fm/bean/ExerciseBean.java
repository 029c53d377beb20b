/*
 * Only a getter, so id comes solely from parsing.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 随堂小测；id 用来取考试链接，没有时整个对象为 null
 */
public class ExerciseBean implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
