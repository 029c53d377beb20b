/*
 * Shows the shared player view, taken from AliyunPlayerProvide, in a floating overlay window and
 * tracks that window in one static field. When haveBuy is true the window gets only a width, so
 * its height is left to whatever FloatWindowParams uses by default; otherwise the height is fixed
 * at 138 dp. After the window is shown, the player's cover view is resized to the computed size
 * and a MessageEvent with code 19 is posted through EventBusUtil. closeWindow acts only while
 * isFloatvideoShow reports the window as shown.
 */
package com.jalvavik.app.fm.widget.floatvideo;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;

/**
 * 悬浮显示视频
 */
public class FloatVideoHelper {

    private static FloatWindow mFloatWindow;

    public static void showFloatVideo(boolean haveBuy) {
        Context context = XDJYApplication.getInstance();
        AliyunVodPlayerView videoView = AliyunPlayerProvide.get().getAliyunPlayerView();
        FrameLayout windowVideoContainer = new FrameLayout(context);
        // 视频默认宽高
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0 the window comes out at 490 by 276 pixels.
        int width = (int) (245 * density + 0.5f);
        int height = (int) (138 * density + 0.5f);
        int screenHeight = ScreenUtil.getScreenHeight(context) - 80;
        // 设置悬浮视频
        int windowType = 2002;
        // Android 8.0 及以上使用 TYPE_APPLICATION_OVERLAY
        if (Build.VERSION.SDK_INT >= 26) {
            windowType = 2038;
        }

        if (haveBuy) {// 不设置固定高度
            mFloatWindow = new FloatWindow(context.getApplicationContext(),
                    windowVideoContainer,
                    new FloatWindowParams()
                            .setWindowType(windowType)
                            .setX(230)
                            .setY(screenHeight)
                            .setWidth(width)
                            .setDefaultAnimation(true));
        } else {
            mFloatWindow = new FloatWindow(context.getApplicationContext(),
                    windowVideoContainer,
                    new FloatWindowParams()
                            .setWindowType(windowType)
                            .setX(230)
                            .setY(screenHeight)
                            .setWidth(width)
                            .setHeight(height)
                            .setDefaultAnimation(true));
        }
        mFloatWindow.show();
        // The cover is resized using the computed height even when haveBuy leaves the window
        // height unset.
        videoView.updateCoverView(width, height);
        mFloatWindow.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MessageEvent<Object> loginMsg2 = new MessageEvent<>(19);
        EventBusUtil.sendEvent(loginMsg2);
    }

    public static void closeWindow() {
        // A window that exists but reports itself as not shown is neither closed nor cleared here.
        if (isFloatvideoShow()) {
            mFloatWindow.removeAllViews();
            mFloatWindow.close();
            mFloatWindow = null;
        }
    }

    public static boolean isFloatvideoShow() {
        return mFloatWindow != null ? mFloatWindow.isWindowShow() : false;
    }
}
