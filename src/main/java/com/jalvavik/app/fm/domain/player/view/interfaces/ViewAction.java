/*
 * One contract for resetting, showing, hiding and re-laying-out each control layer, with a hide
 * reason that decides whether a later show takes effect.
 */
package com.jalvavik.app.fm.domain.player.view.interfaces;

import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;

/**
 * 播放器上层控件（控制条、手势层等）的显示与隐藏
 */
public interface ViewAction {

    /**
     * 隐藏的原因
     */
    enum HideType {
        /** 普通隐藏，之后可以再显示 */
        Normal,
        /** 播放结束后的隐藏，之后 show() 不再显示，直到重新设置隐藏类型 */
        End
    }

    /**
     * 回到初始状态
     */
    void reset();

    void show();

    void hide(HideType hideType);

    /**
     * 小屏/全屏切换时调整界面
     */
    void setScreenModeStatus(AliyunScreenMode screenMode);
}
