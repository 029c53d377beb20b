/*
 * Contract for a floating window that can be shown or closed, optionally with given animators. It
 * also covers enabling dragging, resizing, and show and close callbacks, plus shared constants for
 * animation duration and minimum move distance.
 */
package com.jalvavik.app.fm.widget.floatvideo;

import android.animation.Animator;

public interface IWindow {

    public interface OnWindowListener {
        void onShow();
        void onClose();
    }

    int DURATION_ANIMATION = 200;
    int MIN_MOVE_DISTANCE = 20;

    void setDragEnable(boolean canDrag);

    void setOnWindowListener(OnWindowListener l);

    void updateWindowViewLayout(int width, int height);

    boolean isWindowShow();

    /**
     * 显示
     */
    boolean show();

    /**
     * 给予传入的属性动画
     */
    boolean show(Animator... animators);

    /**
     * 关闭
     */
    void close();

    /**
     * 给予传入的属性动画关闭
     */
    void close(Animator... animators);
}
