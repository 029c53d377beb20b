package com.jalvavik.app.fm.domain.onetoone.replay;

/**
 * 自定义播放事件监听器
 */
public interface PlayEventListener {
    //开始播放
    void start();
    //重新播放
    void rePlay();
    //暂停播放
    void pause();
    //停止播放
    void stop();
    //播放准备好
    void onPrepared();
    //跳到指定位置
    void seekTo(long pos);
    //闲置中
    void onIdle();
    //播放结束
    void onCompletion();
    //播放自动结束(完全播放结束)
    void onAutoCompletion();
    //视频缓冲
    void onBufferingUpdate(int per);
    //进度更新
    void updateProgress(long progress, long buffered, long duration);
    //错误回调
    void onError(String msg);
}
