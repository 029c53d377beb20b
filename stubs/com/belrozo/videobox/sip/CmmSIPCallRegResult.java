/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * The result of a SIP registration. */
package com.belrozo.videobox.sip;

public class CmmSIPCallRegResult {

    private final boolean mRegistered;

    public CmmSIPCallRegResult(boolean registered) {
        mRegistered = registered;
    }

    public boolean isRegistered() {
        return mRegistered;
    }
}
