package com.jalvavik.app.fm.domain.player.view.tipsview;

/**
 * 播放器当前的错误状态，决定提示与能否继续播放
 */
public enum ErrorInfo {
    /** 无错误 */
    Normal,
    /** 没有网络 */
    UnConnectInternet
}
