/*
 * Converts density-independent pixels to screen pixels using the density of the context's display
 * metrics.
 */
package com.jalvavik.app.fm.domain.player.utils;

import android.content.Context;

/**
 * dp 与 px 换算。
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to pixels, rounded to the nearest pixel: 30dp at density 3 gives 90.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values instead of truncating them.
        return (int) (dpValue * scale + 0.5f);
    }
}
