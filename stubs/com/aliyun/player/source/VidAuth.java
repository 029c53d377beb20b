/*
 * Stand-in for the Aliyun player SDK (not served): a VOD source given by video id and play auth. The
 * stand-in has no VOD service behind it: it takes the source as playable when the vid is set, with an
 * unknown length, and offers the requested quality as its one track.
 */
package com.aliyun.player.source;

public class VidAuth {
    private String vid;
    private String playAuth;
    private String title;
    private String quality;
    private boolean forceQuality;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * @param forceQuality true to play only this quality, false to fall back to another one
     */
    public void setQuality(String quality, boolean forceQuality) {
        this.quality = quality;
        // Nothing in this stub reads forceQuality, unlike the SDK, which uses it when choosing a
        // track.
        this.forceQuality = forceQuality;
    }

    public String getQuality() {
        return quality;
    }
}
