/*
 * Turns raw sensor angles into three device positions: portrait, landscape and reverse landscape.
 * It reports only the moves between them. The constructor enables an OrientationEventListener that
 * feeds every angle to onSensorOrientation. That method filters out angles while auto-rotate is
 * off and maps the rest to a position, then calls the listener with whether the move came from or
 * went to portrait. destroy() must be called to stop the sensor.
 */
package com.jalvavik.app.fm.domain.player.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * 屏幕方向监听：根据重力感应判断手机转到竖屏、横屏或反向横屏，通知播放器切换全屏/小屏。
 * <p>
 * Watching starts when the watchdog is created and stops in destroy(). Turns are reported only while
 * the system's auto-rotate setting is on, and only when the device moved into a different one of the
 * three positions.
 */
public class OrientationWatchDog {

    private enum Orientation {
        Port, Land_Forward, Land_Reverse
    }

    private final Context context;
    private OrientationEventListener orientationEventListener;
    /**
     * Starting at Port means a first portrait reading reports nothing, and a first landscape
     * reading reports fromPort true.
     */
    private Orientation lastOrientation = Orientation.Port;
    private OnOrientationListener onOrientationListener;

    public OrientationWatchDog(Context context) {
        // The sensor listener is bound to the application context, so it does not hold the
        // caller's Activity.
        this.context = context.getApplicationContext();
        orientationEventListener = new OrientationEventListener(this.context) {
            @Override
            public void onOrientationChanged(int orientation) {
                onSensorOrientation(orientation);
            }
        };
        // On devices that cannot detect orientation, the listener is never enabled and no
        // callbacks ever come.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.onOrientationListener = listener;
    }

    /**
     * After destroy(), no more callbacks arrive. Calling it again does nothing because of the null
     * checks.
     */
    public void destroy() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
        onOrientationListener = null;
    }

    /**
     * Degrees are the device's clockwise turn from its natural position: within 30 of 0 is portrait,
     * 240–300 is landscape (top to the left) and 60–120 is reverse landscape. Angles in between keep
     * the last position, so small wobbles do not flip the screen.
     */
    private void onSensorOrientation(int orientation) {
        // ORIENTATION_UNKNOWN is reported when the device lies roughly flat. Those readings leave
        // the last position unchanged.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN || !isAutoRotateOn()) {
            return;
        }
        Orientation now;
        if (orientation <= 30 || orientation >= 330) {
            now = Orientation.Port;
        } else if (orientation >= 240 && orientation <= 300) {
            now = Orientation.Land_Forward;
        } else if (orientation >= 60 && orientation <= 120) {
            now = Orientation.Land_Reverse;
        } else {
            return;
        }
        // Only a change of position goes on. Staying in one position over many sensor readings
        // reports once.
        if (now == lastOrientation) {
            return;
        }
        Orientation before = lastOrientation;
        lastOrientation = now;
        if (onOrientationListener == null) {
            return;
        }
        // Example: going from Land_Forward to Land_Reverse calls changedToLandReverseScape(false).
        // Going from Port to Land_Forward calls changedToLandForwardScape(true).
        boolean fromPort = before == Orientation.Port;
        if (now == Orientation.Port) {
            // now is Port and differs from the last position, so the previous one was a landscape
            // and this argument is true.
            onOrientationListener.changedToPortrait(!fromPort);
        } else if (now == Orientation.Land_Forward) {
            onOrientationListener.changedToLandForwardScape(fromPort);
        } else {
            onOrientationListener.changedToLandReverseScape(fromPort);
        }
    }

    private boolean isAutoRotateOn() {
        try {
            // Auto-rotate counts as on only when the setting is 1. A missing setting counts as
            // off.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public interface OnOrientationListener {
        /**
         * 转到横屏
         *
         * @param fromPort 是否从竖屏转过来
         */
        void changedToLandForwardScape(boolean fromPort);

        /**
         * 转到反向横屏
         *
         * @param fromPort 是否从竖屏转过来
         */
        void changedToLandReverseScape(boolean fromPort);

        /**
         * 转到竖屏
         *
         * @param fromLand 是否从横屏转过来
         */
        void changedToPortrait(boolean fromLand);
    }
}
