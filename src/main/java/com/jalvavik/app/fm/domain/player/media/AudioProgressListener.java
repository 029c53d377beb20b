package com.jalvavik.app.fm.domain.player.media;

/**
 * 音频播放进度的监听
 */
public interface AudioProgressListener {
    /**
     * @param progress       当前播放位置，毫秒
     * @param secondProgress 缓冲位置，毫秒
     * @param duration       总时长，毫秒
     */
    void onProgress(long progress, int secondProgress, long duration);
}
