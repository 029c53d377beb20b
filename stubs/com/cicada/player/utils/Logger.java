/*
 * Stand-in for the Cicada logger bundled with the Aliyun player SDK (not served): debug lines go to
 * android.util.Log.
 */
package com.cicada.player.utils;

import android.util.Log;

public class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
