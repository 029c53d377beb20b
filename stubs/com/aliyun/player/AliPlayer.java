/*
 * Stand-in for the Aliyun player SDK (not served): the VOD player interface (URL, VidAuth and VidSts
 * sources, cache settings, quality tracks). Created by AliPlayerFactory; see StandInPlayer.
 */
package com.aliyun.player;

import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;

public interface AliPlayer extends IPlayer {

    void setDataSource(UrlSource source);

    void setDataSource(VidAuth source);

    void setDataSource(VidSts source);

    void setCacheConfig(CacheConfig cacheConfig);

    /**
     * Switches to the track with this index (see MediaInfo.getTrackInfos); the result comes back
     * through the OnTrackChangedListener.
     */
    void selectTrack(int index);

    void setOnTrackChangedListener(OnTrackChangedListener listener);
}
