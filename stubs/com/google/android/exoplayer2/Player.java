/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): the player interface,
 * with only what ReplayControl uses. The player behind it (StandInExoPlayer) renders and decodes
 * nothing.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {

    /** 无媒体或已停止 */
    int STATE_IDLE = 1;
    /** 加载中 */
    int STATE_BUFFERING = 2;
    /** 可以播放 */
    int STATE_READY = 3;
    /** 播放到结尾 */
    int STATE_ENDED = 4;

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void stop();

    void release();

    /** Milliseconds, or a negative value while the length is unknown. */
    long getDuration();

    long getContentPosition();

    long getBufferedPosition();

    interface EventListener {
        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onSeekProcessed();
    }
}
