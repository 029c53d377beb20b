/*
 * Reads device state through the app-wide context from BaseApplication, so callers need no Context
 * of their own. The network checks reuse NetworkConnectUtil.
 */
package com.jalvavik.app.fm.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.jalvavik.app.fm.base.BaseApplication;

/**
 * 设备状态（网络、屏幕、剪贴板），使用应用 Context。
 */
public class TDevice {

    public static boolean hasInternet() {
        return NetworkUtils.isNetworkAvailable(BaseApplication.context());
    }

    /**
     * 当前是否连接 Wi-Fi。
     */
    public static boolean isWifiOpen() {
        return NetworkConnectUtil.getDataNetworkType(BaseApplication.context()) == NetworkConnectUtil.NETWORK_WIFI;
    }

    /**
     * 屏幕宽度（像素）。
     */
    public static float getScreenWidth() {
        // Width in the current orientation, an int widened to float.
        return BaseApplication.context().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 复制文字到剪贴板。
     */
    public static void copyTextToBoard(String text) {
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.context()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip has a null label, and it replaces whatever the primary clip held before.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
