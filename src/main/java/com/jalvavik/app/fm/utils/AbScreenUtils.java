/*
 * Converts between dp and pixels and reads the screen size from the context's display metrics. The
 * width and height getters return pixels directly, or pass them through the private px2dp when dp
 * is asked for. Every call reads the metrics afresh, so nothing is cached.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp 换算。
 */
public class AbScreenUtils {

    /**
     * 屏幕宽度（像素）。
     */
    public static int getScreenWidth(Context context) {
        return getScreenWidth(context, false);
    }

    /**
     * 屏幕宽度；isDp 为 true 时以 dp 为单位，否则为像素。
     */
    public static int getScreenWidth(Context context, boolean isDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        return isDp ? px2dp(context, width) : width;
    }

    /**
     * 屏幕高度；isDp 为 true 时以 dp 为单位，否则为像素。
     */
    public static int getScreenHeight(Context context, boolean isDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        return isDp ? px2dp(context, height) : height;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
