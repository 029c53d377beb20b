/*
 * Stand-in for the Aliyun player SDK (not served): what the player learnt about the media once it is
 * prepared. The stand-in fills it from the source's container metadata (see StandInPlayer).
 */
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private String mediaType;
    private int duration;
    private List<TrackInfo> trackInfos;

    /**
     * @param mediaType "video" or "audio"
     * @param duration  milliseconds, 0 when unknown (live streams)
     */
    public MediaInfo(String mediaType, int duration, List<TrackInfo> trackInfos) {
        this.mediaType = mediaType;
        this.duration = duration;
        this.trackInfos = trackInfos == null ? new ArrayList<TrackInfo>() : trackInfos;
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
