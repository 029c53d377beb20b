/*
 * Reads the platform's status bar height dimension, with a density-based fallback.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;

/**
 * 状态栏尺寸。
 */
public class StatusBarUtil {

    /**
     * 状态栏高度（像素），取系统的 status_bar_height，取不到时按 25dp 计算。
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // Rounds 25dp to pixels: at density 2.75, 68.75 + 0.5 is truncated to 69.
        return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
