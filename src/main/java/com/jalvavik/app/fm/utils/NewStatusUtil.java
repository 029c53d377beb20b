/*
 * Adjusts the status bar of an activity's window: transparent with content drawn beneath it, a
 * solid colour, or dark or light icons. The colour methods clear the translucent flag and add
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before setStatusBarColor, because the colour is not drawn
 * otherwise. Layout and icon shade both work by editing the decor view's system UI visibility
 * bits.
 */
package com.jalvavik.app.fm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏的颜色、透明和字体深浅。
 */
public class NewStatusUtil {

    public static int getStatusBarHeight(Context context) {
        // Delegates to StatusBarUtil, so both classes give the same value.
        return StatusBarUtil.getStatusBarHeight(context);
    }

    /**
     * 状态栏透明，内容延伸到状态栏下面。
     */
    public static void transparencyBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        // The new bits are ORed into the current value, so flags set elsewhere, such as the
        // light-status-bar bit, survive. LAYOUT_FULLSCREEN lets the layout extend under the bar,
        // and LAYOUT_STABLE keeps the insets steady as bars show and hide.
        int flags = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 用颜色资源设置状态栏颜色。
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (activity == null) {
            return;
        }
        setStatusBarNoResoureColor(activity, ContextCompat.getColor(activity, colorId));
    }

    /**
     * 用颜色值（ARGB）设置状态栏颜色。
     */
    public static void setStatusBarNoResoureColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * dark 为 true 时状态栏字体和图标为深色（用于浅色背景），false 时为浅色。需要 Android 6.0。
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing only this bit leaves every other visibility flag as it was.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
