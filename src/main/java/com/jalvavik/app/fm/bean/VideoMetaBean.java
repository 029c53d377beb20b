/*
 * Carries video metadata as four strings, including Duration as text rather than a number. Field
 * names are capitalised while the setters take lower-case parameters, so each setter assigns
 * through this.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class VideoMetaBean implements Serializable {

    /**
     * Because Duration is a String, a caller must parse it before comparing or adding durations.
     */
    private String Duration;
    private String Status;
    private String Title;
    private String VideoId;

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setDuration(String duration) {
        this.Duration = duration;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public void setVideoId(String videoId) {
        this.VideoId = videoId;
    }

    public String getDuration() {
        return this.Duration;
    }

    public String getStatus() {
        return this.Status;
    }

    public String getTitle() {
        return this.Title;
    }

    public String getVideoId() {
        return this.VideoId;
    }
}
