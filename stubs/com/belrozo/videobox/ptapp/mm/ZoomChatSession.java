/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * A conversation of the SDK's messenger, with a group or with one contact (the stand-in serves no messenger). */
package com.belrozo.videobox.ptapp.mm;

public class ZoomChatSession {

    private final ZoomGroup mSessionGroup;
    private final ZoomBuddy mSessionBuddy;

    ZoomChatSession(ZoomGroup sessionGroup, ZoomBuddy sessionBuddy) {
        mSessionGroup = sessionGroup;
        mSessionBuddy = sessionBuddy;
    }

    public ZoomGroup getSessionGroup() {
        return mSessionGroup;
    }

    public ZoomBuddy getSessionBuddy() {
        return mSessionBuddy;
    }
}
