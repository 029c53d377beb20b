package com.jalvavik.app.fm.utils;

import android.content.Context;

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

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
