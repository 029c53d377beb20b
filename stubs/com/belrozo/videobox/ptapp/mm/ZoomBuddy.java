/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * A chat contact of the SDK's messenger (the stand-in serves no messenger: PTApp.getZoomMessenger() is null). */
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {

    private final String mJid;
    private final String mScreenName;

    ZoomBuddy(String jid, String screenName) {
        mJid = jid;
        mScreenName = screenName;
    }

    public String getJid() {
        return mJid;
    }

    public String getScreenName() {
        return mScreenName;
    }
}
