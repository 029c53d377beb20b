/* Stand-in for the Zoom SDK's us.zoom.androidlib.util.ZMLog (the SDK is not served): writes to android.util.Log. */
package us.zoom.androidlib.util;

import android.util.Log;

public class ZMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, Throwable throwable, String msg) {
        Log.w(tag, msg, throwable);
    }
}
