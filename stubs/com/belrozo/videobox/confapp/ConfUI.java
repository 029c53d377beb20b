/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * The conference's audio controls; the stand-in has no audio device, it only keeps whether audio is paused. */
package com.belrozo.videobox.confapp;

public class ConfUI {

    private static ConfUI sInstance;

    private boolean mAudioPaused;

    private ConfUI() {
    }

    public static synchronized ConfUI getInstance() {
        if (sInstance == null) {
            sInstance = new ConfUI();
        }
        return sInstance;
    }

    public synchronized void pauseAudio() {
        mAudioPaused = true;
    }

    public synchronized void resumeAudio() {
        mAudioPaused = false;
    }

    /**
     * The microphone can be taken back while a conference runs and its audio is not paused.
     */
    public synchronized boolean tryRetrieveMicrophone() {
        return ConfMgr.getInstance().getConfStatusObj() != null && !mAudioPaused;
    }
}
