/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * The SDK's handler on the main thread. */
package com.belrozo.videobox.sdk;

import android.os.Handler;
import android.os.Looper;

public class SDKMainHandler extends Handler {

    private static SDKMainHandler sInstance;

    private SDKMainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized SDKMainHandler getInstance() {
        if (sInstance == null) {
            sInstance = new SDKMainHandler();
        }
        return sInstance;
    }
}
