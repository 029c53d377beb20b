/*
 * Stand-in for the Aliyun player SDK (not served): the live time-shift player interface. Created by
 * AliPlayerFactory; see StandInPlayer. A live source has no length: position runs while started and the
 * time-shift listener hears about it on every tick.
 */
package com.aliyun.player;

import com.aliyun.player.source.LiveShift;

public interface AliLiveShiftPlayer extends IPlayer {

    void setDataSource(LiveShift liveShift);

    void setOnTimeShiftUpdaterListener(OnTimeShiftUpdaterListener listener);

    void setOnSeekLiveCompletionListener(OnSeekLiveCompletionListener listener);

    interface OnTimeShiftUpdaterListener {
        /**
         * Times are in seconds since the epoch: the start of the time line, its live end and the
         * current playing point.
         */
        void onUpdater(long startTime, long endTime, long currentTime);
    }

    interface OnSeekLiveCompletionListener {
        void onSeekLiveCompletion(long playTime);
    }
}
