package com.jalvavik.app.fm.domain.player.view.interfaces;

/**
 * 控制条上显示的播放状态
 */
public enum PlayState {
    /** 播放中 */
    Playing,
    /** 未播放（暂停、停止、准备中） */
    NotPlaying
}
