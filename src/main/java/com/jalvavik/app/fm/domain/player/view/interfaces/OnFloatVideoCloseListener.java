/*
 * A callback that carries no data; the listener does all the closing work.
 */
package com.jalvavik.app.fm.domain.player.view.interfaces;

/**
 * 悬浮窗关闭按钮的点击监听
 */
public interface OnFloatVideoCloseListener {
    void onClick();
}
