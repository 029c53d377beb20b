/*
 * Callback that receives the screen mode to lock to, either FIX_MODE_SMALL or FIX_MODE_FULL.
 */
package com.jalvavik.app.fm.domain.player.widget;

public interface LockPortraitListener {
    /**
     * 返回竖屏模式
     */
    int FIX_MODE_SMALL = 1;
    /**
     * 返回全屏模式
     */
    int FIX_MODE_FULL = 2;

    void onLockScreenMode(int mode);
}
