/*
 * A one-method callback; the state it passes describes the button, not a command.
 */
package com.jalvavik.app.fm.domain.player.view.interfaces;

/**
 * 播放/暂停按钮的点击监听；参数是按钮当前显示的状态，由监听方决定播放还是暂停
 */
public interface OnPlayStateClickListener {
    void onPlayStateClick(PlayState playState);
}
