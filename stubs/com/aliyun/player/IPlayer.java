/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry): the common player
 * interface. Only what the app calls is here. The player behind it (StandInPlayer) renders nothing and
 * decodes nothing: it walks through the SDK's states on the calls, keeps position and speed, and calls
 * the listeners the app sets. See StandInPlayer for the details.
 */
package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;

public interface IPlayer {

    /** 播放器状态：空闲，尚未设置数据源 */
    int idle = 0;
    /** 已设置数据源 */
    int initalized = 1;
    /** 准备完成 */
    int prepared = 2;
    /** 播放中 */
    int started = 3;
    /** 暂停 */
    int paused = 4;
    /** 停止 */
    int stopped = 5;
    /** 播放完成 */
    int completion = 6;
    /** 出错 */
    int error = 7;

    void setDisplay(SurfaceHolder holder);

    void redraw();

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long position);

    void seekTo(long position, SeekMode mode);

    long getDuration();

    MediaInfo getMediaInfo();

    void setAutoPlay(boolean autoPlay);

    void setLoop(boolean loop);

    void setSpeed(float speed);

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void setRotateMode(RotateMode mode);

    void setScaleMode(ScaleMode mode);

    void setMirrorMode(MirrorMode mode);

    void snapshot();

    Object getOption(Option option);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnLoadingStatusListener(OnLoadingStatusListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnRenderingStartListener(OnRenderingStartListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float kbps);

        void onLoadingEnd();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnTrackChangedListener {
        void onChangedSuccess(com.aliyun.player.nativeclass.TrackInfo trackInfo);

        void onChangedFail(com.aliyun.player.nativeclass.TrackInfo trackInfo, ErrorInfo errorInfo);
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    /** 跳转模式 */
    enum SeekMode {
        /**
         * Only Accurate is declared here; the SDK also has Inaccurate, which stops at a nearby key
         * frame.
         */
        Accurate
    }

    /*
     * Rendering settings. The app passes them through without naming a value, and the stand-in draws
     * nothing, so no values are listed.
     */

    /** 画面旋转角度 */
    enum RotateMode {
    }

    /** 画面缩放模式 */
    enum ScaleMode {
    }

    /** 画面镜像模式 */
    enum MirrorMode {
    }

    /** getOption 可读取的运行参数 */
    enum Option {
        /**
         * The SDK offers further options, such as bitrates; only RenderFPS is declared here.
         */
        RenderFPS
    }
}
