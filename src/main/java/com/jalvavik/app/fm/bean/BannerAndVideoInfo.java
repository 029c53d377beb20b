/*
 * Pairs one ImageBean and one VideoBean in a single serializable object, with an errorFlag that
 * starts false and changes only through setErrorFlag; either part stays null until it is set.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class BannerAndVideoInfo implements Serializable {
    private boolean errorFlag;

    public void setErrorFlag(boolean errorFlag) {
        this.errorFlag = errorFlag;
    }

    public boolean isErrorFlag() {
        return errorFlag;
    }

    private ImageBean image;
    private VideoBean video;

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public ImageBean getImage() {
        return image;
    }

    public VideoBean getVideo() {
        return video;
    }
}
