/*
 * Declares what a media player controller or view implements. This covers playback commands (play,
 * pause, seek, previous, next), events raised by the player library (prepared, buffering, first
 * frame, quality change, errors, completion), network-change notices, and results of playlist
 * loads typed by T. Single-item events carry a ContentBean, while list results carry List<T>.
 */
package com.jalvavik.app.fm.domain.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.jalvavik.app.fm.bean.ContentBean;

import java.util.List;

/**
 * 播放器状态监听器
 */
public interface MediaPlayerListener<T> {

    /**
     * Selects content by id, whereas onPrepared and the completion callbacks pass the full
     * ContentBean.
     */
    void play(String id);

    void pause();

    void start();

    void stop();

    void reset();

    void startOrPause();

    /**
     * 播放器状态监听
     */
    void onStateChanged(int newState);

    /**
     * 播放状态监听
     *
     * @param bufferingProgress 播放缓冲进度0~100
     */
    void onBufferingUpdate(int bufferingProgress);

    void onReplaySuccess();

    void onTimeExpiredError();

    /**
     * Gives the id and current quality of the item whose playback URL expired.
     */
    void onUrlTimeExpired(String id, String currentQuality);

    void onPrepared(ContentBean mCurrentPlayData, MediaInfo mediaInfo);

    void onFirstFrameStart();

    void setPlayStatePlay();

    void setPlayStatePause();

    /**
     * 视频缓冲结束事件
     */
    void onLoadEnd();

    /**
     * 视频缓冲开始事件
     */
    void onLoadStart();

    void onPcmData(byte[] pcmData, int size);

    /**
     * 切换清晰度结果事件
     */
    void onChangeQualitySuccess(TrackInfo trackInfo);

    void onChangeQualityFail(TrackInfo trackInfo, ErrorInfo errorInfo);

    void onSeekComplete();

    void onInfo(com.aliyun.player.bean.InfoBean infoBean);

    void onLoadProgress(int percent);

    void onCompletion(ContentBean mCurrentPlayData);

    void onAutoCompletion(ContentBean mCurrentPlayData);

    void onError(ErrorInfo errorInfo);

    void showNetChangeTipView();

    void on4GToWifi();

    void onWifiTo4G();

    void onAutoPlayStarted();

    void startPrepare(ContentBean newData, boolean scrollUpOrDown);

    /**
     * 设置播放进度
     */
    void updateProgress(long currentPosition, long duration, long bufferedPosition);

    /**
     * seekbar滑动结束后，调用此方法定位播放位置
     *
     * @param position 要定位的播放位置
     */
    void seekTo(long position);

    /**
     * 设置是否强制切换清晰度
     */
    void setForceQuality(boolean scrollUpOrDown);

    /**
     * 前一曲
     */
    void playPre();

    /**
     * 下一曲
     */
    void playNext();

    void onPlayStateBtnClickListener(int newState);

    void prepareMediaUI();

    void onReNetConnected();

    void onNetDisconnected();

    void onNetUnConnected();

    /**
     * These list callbacks take List<T>, the interface's type parameter. Each has a success and a
     * failure variant that receive the list involved.
     */
    void addMoreDataSuccess(List<T> addMorePlayListData);

    void addMoreDataFailed(List<T> addMorePlayListData);

    void setNewDataSuccess(List<T> newPlayListData);

    void setNewDataFailed(List<T> newPlayListData);

    void hideTipView();

    void loadMoreDataSuccess(List<T> loadMorePlayList);

    void loadMoreDataFailed(List<T> loadMorePlayList);

}
