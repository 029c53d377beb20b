/*
 * Moves a given SalesLivePlayerView into a small floating overlay window and keeps static
 * references to both, so any screen can later query, close or destroy it. showFloatVideo sizes the
 * window at 245 by 138 dp, marks the player's cover as floating, shows the window and then
 * attaches the player. closeWindow detaches the player and clears both references. onDestoryV
 * destroys the player first and then closes the window. Only one window is tracked at a time.
 */
package com.jalvavik.app.fm.widget.floatvideo;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.domain.live.jigoulive.SalesLivePlayerView;

/**
 * 悬浮显示视频
 */
public class FloatLeadClassVideoHelper {

    private static SalesLivePlayerView floatLivePlayerView;

    private static FloatWindow mFloatWindow;

    public static void showFloatVideo(SalesLivePlayerView playerView) {
        Context context = XDJYApplication.getInstance();
        floatLivePlayerView = playerView;
        FrameLayout windowVideoContainer = new FrameLayout(context);
        // 视频默认宽高
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 245 by 138 dp to pixels with rounding; at density 2.0 this gives 490 by 276.
        int width = (int) (245 * density + 0.5f);
        int height = (int) (138 * density + 0.5f);
        // The Y offset handed to the window is the screen height minus 80 px, for example 1840 on
        // a 1920 px tall screen.
        int screenHeight = ScreenUtil.getScreenHeight(context) - 80;
        // 设置悬浮视频
        int windowType = 2002;
        // Android 8.0 及以上使用 TYPE_APPLICATION_OVERLAY
        if (Build.VERSION.SDK_INT >= 26) {
            windowType = 2038;
        }

        mFloatWindow = new FloatWindow(context.getApplicationContext(),
                windowVideoContainer,
                new FloatWindowParams()
                        .setWindowType(windowType)
                        .setX(230)
                        .setY(screenHeight)
                        .setWidth(width)
                        .setHeight(height)
                        .setDefaultAnimation(true));
        mFloatWindow.show();
        playerView.showFloatVideoCover(true);
        // The player is added only after show(), filling the window's container in both width and
        // height.
        mFloatWindow.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void closeWindow() {
        if (mFloatWindow != null) {
            mFloatWindow.removeAllViews();
            mFloatWindow.close();
            floatLivePlayerView = null;
            mFloatWindow = null;
        }
    }

    public static SalesLivePlayerView getFloatLivePlayerView() {
        if (floatLivePlayerView != null) {
            return floatLivePlayerView;
        }
        return null;
    }

    /**
     * Destroys the tracked player before closing the window; does nothing when no player is
     * tracked.
     */
    public static void onDestoryV(){
        if (floatLivePlayerView != null) {
            floatLivePlayerView.onDestory();
            closeWindow();
        }
    }

    public static boolean isFloatvideoShow() {
        return mFloatWindow != null ? mFloatWindow.isWindowShow() : false;
    }
}
