/*
 * A callback that carries no data; the listener decides where playback goes.
 */
package com.jalvavik.app.fm.domain.player.view.interfaces;

/**
 * 切换播放模式（页面内播放 / 悬浮窗播放）按钮的点击监听
 */
public interface OnChangeModelClickListener {
    void onClick();
}
