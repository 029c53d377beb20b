/*
 * Converts dp to pixels with half-up rounding, using the application context when none is given.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.content.res.Resources;

import com.jalvavik.app.fm.base.BaseApplication;

/**
 * dp 与像素的换算。
 */
public class DensityUtil {

    /**
     * dp 转像素，按应用的屏幕密度计算，四舍五入。
     */
    public static int dip2px(float dpValue) {
        return dip2px(BaseApplication.context(), dpValue);
    }

    /**
     * A null context (the application not created yet) falls back to the system display metrics.
     */
    public static int dip2px(Context context, float dpValue) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        final float scale = resources.getDisplayMetrics().density;
        // Example: 3.5 dp at density 3 gives 10.5 + 0.5 = 11 px. Negative values truncate toward
        // zero instead: -1.2 dp at density 1 gives -0.7, which becomes 0.
        return (int) (dpValue * scale + 0.5f);
    }
}
