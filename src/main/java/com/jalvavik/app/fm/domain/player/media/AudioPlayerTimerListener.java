package com.jalvavik.app.fm.domain.player.media;

/**
 * 定时关闭倒计时的监听
 */
public interface AudioPlayerTimerListener {
    /**
     * @param millisUntilFinish 离定时关闭还剩的毫秒数
     */
    void onTimer(long millisUntilFinish);
}
