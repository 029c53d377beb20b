/* Stand-in for the Zoom SDK's us.zoom.androidlib.util.OsUtil (the SDK is not served): platform version checks. */
package us.zoom.androidlib.util;

import android.os.Build;

public class OsUtil {

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
