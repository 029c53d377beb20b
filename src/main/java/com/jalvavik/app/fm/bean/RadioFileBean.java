/*
 * Pairs an id with two AudioBean references, one held as audio and one as video, all starting
 * null. The fixed serialVersionUID keeps earlier serialized instances readable while the fields
 * stay compatible.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class RadioFileBean implements Serializable {

    private static final long serialVersionUID = 536871008;

    private Long id;
    private AudioBean audio;
    /**
     * The video slot reuses the AudioBean type instead of a separate one.
     */
    private AudioBean video;


    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public AudioBean getAudio() {
        return audio;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    public void setVideo(AudioBean video) {
        this.video = video;
    }

    public AudioBean getVideo() {
        return video;
    }
}
