/*
 * Wraps a playlist entry; check getRadioInfo() for null before reading it.
 */
package com.jalvavik.app.fm.bean;

/**
 * 学期播放列表的一项（/api/term-radio/playlist），内容在 radioInfo 里
 */
public class EmbaContentBean {

    private ContentBean radioInfo;

    public ContentBean getRadioInfo() {
        return radioInfo;
    }
}
