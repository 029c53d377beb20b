/*
 * Serializable poster data: title, image and the list of selected bites are settable, while author
 * has no setter and is filled only by deserialization.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 金句海报：所选金句和它所在单集的标题、封面
 */
public class SoundBiteInfo implements Serializable {
    private String title;
    private String image;
    private String author;
    private List<SoundBiteBean> soundBiteBeans;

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

    public String getAuthor() {
        return author;
    }

    public List<SoundBiteBean> getSoundBiteBeans() {
        return soundBiteBeans;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show up here.
     */
    public void setSoundBiteBeans(List<SoundBiteBean> soundBiteBeans) {
        this.soundBiteBeans = soundBiteBeans;
    }
}
