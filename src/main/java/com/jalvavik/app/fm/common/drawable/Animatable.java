/*
 * Platform Animatable plus shared frame and animation timings.
 */
package com.jalvavik.app.fm.common.drawable;

/**
 * 属性动画接口
 */
public interface Animatable extends android.graphics.drawable.Animatable {
    /**
     * Integer division gives 16 ms per frame, not 16.67.
     */
    int FRAME_DURATION = 1000 / 60;
    int ANIMATION_DURATION = 250;
}
