package com.jalvavik.app.fm.domain.player;

import com.jalvavik.app.fm.bean.ContentBean;

/**
 * 播放器接口
 * ui显示回调接口方法
 */
public interface UIShowListener {
    /**
     * 播放器prepare方法
     *
     * @param contentBean
     */
    void prepare(ContentBean contentBean, boolean isPlay);

    /**
     * 播放器onPrepared方法
     */
    void onPrepared(ContentBean contentBean);

    /**
     * 滑动播放完了调用
     */
    void onAutoCompletion();

    /**
     * 进度回调
     *
     * @param position  当前播放进度 单位毫秒
     * @param bufferingPercent 当前缓存百分比
     * @param duration  媒体时长也就是播放终点时间
     */
    void updateProgress(long position, int bufferingPercent, long duration);

    /**
     * 播放按钮点击，将要执行的监听
     */
    void onPlayBtnClick(int position);

    /**
     * 手动或者跳转音频资源播放方法被调用后调用
     */
    void onAutoPlayStarted();

    /**
     * 播放暂停后设置播放状态
     */
    void setPlayStatePause();

    /**
     * 播放后设置播放状态
     */
    void setPlayStatePlay();

    /**
     * 播放器缓存回调
     */
    void onBufferingUpdate(int percent);

}
