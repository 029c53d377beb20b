/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * The SDK's notifications. The stand-in posts no in-meeting notification; removing it cancels its id. */
package com.belrozo.videobox.util;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationMgr {

    private static final int NOTIFICATION_ID_CONF = 5;

    public static void removeConfNotification(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID_CONF);
        }
    }
}
