/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * The bridge through which the conference reports its status to the SDK's meeting service. */
package com.belrozo.videobox.confapp;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

public class SdkConfUIBridge {

    public interface ISDKConfUIListener extends IListener {

        boolean onConfStatusChanged(int confStatus);

        boolean onConfStatusChanged2(int message, long result);

        void onJoinConfConfirmPasswordValidateResult(boolean result, boolean isWaitingForHostStatus);
    }

    /**
     * Handles nothing; listeners override what they need.
     */
    public static class SimpleSDKConfUIListener implements ISDKConfUIListener {

        @Override
        public boolean onConfStatusChanged(int confStatus) {
            return false;
        }

        @Override
        public boolean onConfStatusChanged2(int message, long result) {
            return false;
        }

        @Override
        public void onJoinConfConfirmPasswordValidateResult(boolean result, boolean isWaitingForHostStatus) {
        }
    }

    private static SdkConfUIBridge sInstance;

    private final ListenerList mListenerList = new ListenerList();

    private SdkConfUIBridge() {
    }

    public static synchronized SdkConfUIBridge getInstance() {
        if (sInstance == null) {
            sInstance = new SdkConfUIBridge();
        }
        return sInstance;
    }

    public void addListener(ISDKConfUIListener listener) {
        mListenerList.add(listener);
    }

    void sinkConfStatusChanged(int confStatus) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKConfUIListener) listener).onConfStatusChanged(confStatus);
        }
    }

    void sinkConfStatusChanged2(int message, long result) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKConfUIListener) listener).onConfStatusChanged2(message, result);
        }
    }
}
