/*
 * Reports network changes to two optional listeners. The constructor records the current network
 * kind and registers a receiver for connectivity broadcasts. Each broadcast reads the kind again
 * and compares it with the last one. Disconnects and reconnects go to both listeners, and switches
 * between wifi and mobile go to the change listener. All kinds other than wifi and mobile are
 * folded into the wifi kind.
 */
package com.jalvavik.app.fm.domain.player.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

/**
 * 网络变化监听：wifi 与移动网络互切、断网、重新联网时通知播放器。
 * <p>
 * Watching starts when the watchdog is created: a connectivity receiver is registered on the
 * application context. The receiver holds the watchdog only weakly; once its owner drops the
 * watchdog, the next broadcast finds it gone and the receiver unregisters itself.
 */
public class NetWatchdog {

    /**
     * These three kinds are all the watchdog tracks. Only a move between two of them produces a
     * callback.
     */
    private static final int NET_NONE = 0;
    private static final int NET_WIFI = 1;
    private static final int NET_MOBILE = 2;

    private final Context context;
    /**
     * This is seeded in the constructor and replaced on every broadcast, before the listeners run.
     */
    private int lastNetType;
    private NetChangeListener netChangeListener;
    private NetConnectedListener netConnectedListener;

    public NetWatchdog(Context context) {
        // Using the application context means the receiver and later lookups do not keep an
        // Activity alive.
        this.context = context.getApplicationContext();
        // Seeding this before registering makes the sticky broadcast delivered on registration
        // compare equal, so nothing is reported at startup.
        this.lastNetType = currentNetType(this.context);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            // The receiver gets only a weak reference. The watchdog's owner must keep the watchdog
            // itself reachable, or callbacks stop.
            this.context.registerReceiver(new WatchReceiver(this), filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners may be set or replaced at any time. A null listener just skips its callbacks.
     */
    public void setNetChangeListener(NetChangeListener listener) {
        this.netChangeListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    /**
     * 当前是否用移动网络（非 wifi）联网。
     */
    public static boolean is4GConnected(Context context) {
        // This is a one-off check that needs no registered watchdog.
        return currentNetType(context) == NET_MOBILE;
    }

    /**
     * Compares the network now with the one seen last and reports the change. Repeated broadcasts for
     * the same kind of network (including the sticky one sent on registration) report nothing.
     */
    private void onConnectivityChanged() {
        int netType = currentNetType(context);
        int previous = lastNetType;
        // lastNetType is updated before the early return, so every broadcast leaves it matching
        // the current network.
        lastNetType = netType;
        if (netType == previous) {
            return;
        }
        // Losing the network notifies both listeners and skips the reconnect path below.
        if (netType == NET_NONE) {
            if (netChangeListener != null) {
                netChangeListener.onNetDisconnected();
            }
            if (netConnectedListener != null) {
                netConnectedListener.onNetUnConnected();
            }
            return;
        }
        // Only direct switches between wifi and mobile reach the change listener. Coming back from
        // no network does not.
        if (previous == NET_WIFI && netType == NET_MOBILE) {
            if (netChangeListener != null) {
                netChangeListener.onWifiTo4G();
            }
        } else if (previous == NET_MOBILE && netType == NET_WIFI) {
            if (netChangeListener != null) {
                netChangeListener.on4GToWifi();
            }
        }
        // Examples: NONE→WIFI calls only onReNetConnected(true). WIFI→MOBILE calls onWifiTo4G,
        // then onReNetConnected(false).
        if (netConnectedListener != null) {
            // true when the network came back after being lost, false for a switch between kinds.
            netConnectedListener.onReNetConnected(previous == NET_NONE);
        }
    }

    private static int currentNetType(Context context) {
        // A missing ConnectivityManager counts as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NET_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network that is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NET_MOBILE;
        }
        // Ethernet and the like count as unmetered, like wifi.
        return NET_WIFI;
    }

    private static class WatchReceiver extends BroadcastReceiver {
        private final WeakReference<NetWatchdog> watchdogReference;

        WatchReceiver(NetWatchdog watchdog) {
            watchdogReference = new WeakReference<>(watchdog);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // null means the watchdog has been collected, so there is no one left to notify.
            NetWatchdog watchdog = watchdogReference.get();
            if (watchdog == null) {
                try {
                    // The receiver was registered on the application context, so it is
                    // unregistered from that same context.
                    context.getApplicationContext().unregisterReceiver(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            watchdog.onConnectivityChanged();
        }
    }

    /**
     * The callbacks run on whatever thread delivers the connectivity broadcast.
     */
    public interface NetChangeListener {
        /** wifi 切到移动网络 */
        void onWifiTo4G();

        /** 移动网络切到 wifi */
        void on4GToWifi();

        /** 网络断开 */
        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        /**
         * 网络已连接
         *
         * @param isReconnect true when the network came back after being lost
         */
        void onReNetConnected(boolean isReconnect);

        /** 网络未连接 */
        void onNetUnConnected();
    }
}
