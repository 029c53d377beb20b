/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * The SDK's application object: here a wrapper of the app's context, made when ZoomSDK is initialized (null
 * before). Meeting and app run in one process in the stand-in. */
package com.belrozo.videobox;

import android.content.Context;
import android.content.ContextWrapper;

public class VideoBoxApplication extends ContextWrapper {

    private static VideoBoxApplication sInstance;

    private boolean mConfUIPreloaded;

    private VideoBoxApplication(Context base) {
        super(base);
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            Context appContext = context.getApplicationContext();
            sInstance = new VideoBoxApplication(appContext != null ? appContext : context);
        }
    }

    public static synchronized VideoBoxApplication getInstance() {
        return sInstance;
    }

    /**
     * The stand-in runs the conference in the app's own process, which is the PT (main) process.
     */
    public boolean isPTApp() {
        return true;
    }

    public void setConfUIPreloaded(boolean preloaded) {
        mConfUIPreloaded = preloaded;
    }
}
