/*
 * One tutor in the home strip, carrying only a poster address that may be null.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 首页辅导老师横条里的一位老师
 */
public class EffectiveTutorBean implements Serializable {

    /**
     * 老师的海报图
     */
    private String poster;

    public String getPoster() {
        return poster;
    }
}
