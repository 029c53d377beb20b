/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * Status of the running conference. The stand-in has no phone line, so no call-out can start; its conferences
 * are never locked. */
package com.belrozo.videobox.confapp;

public class CmmConfStatus {

    private final boolean mIsHost;

    CmmConfStatus(boolean isHost) {
        mIsHost = isHost;
    }

    public boolean isHost() {
        return mIsHost;
    }

    public boolean isConfLocked() {
        return false;
    }

    public boolean startCallOut(String phoneNumber) {
        return false;
    }

    public boolean hangUp() {
        return false;
    }

    public boolean isCallOutInProgress() {
        return false;
    }

    public int getCallMeStatus() {
        return 0;
    }
}
