/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * A participant of the running conference (the stand-in knows only the user itself). */
package com.belrozo.videobox.confapp;

public class CmmUser {

    private final boolean mIsHost;

    CmmUser(boolean isHost) {
        mIsHost = isHost;
    }

    public boolean isHost() {
        return mIsHost;
    }
}
