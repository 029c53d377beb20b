/*
 * The colour themes that the player's layers accept through their setTheme calls.
 */
package com.jalvavik.app.fm.domain.player.view.interfaces;

/**
 * 播放器界面的主题色
 */
public enum Theme {
    Blue,
    Green,
    Orange,
    Red,
    Gold
}
