/*
 * Read-only serializable wrapper that exposes one ContentBean under the name radio.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 每日推荐的一条，内容在 radio
 */
public class RecommondDaily implements Serializable {
    private ContentBean radio;

    public ContentBean getRadio() {
        return radio;
    }
}
