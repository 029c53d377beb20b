/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * A chat group of the SDK's messenger (the stand-in serves no messenger: PTApp.getZoomMessenger() is null). */
package com.belrozo.videobox.ptapp.mm;

public class ZoomGroup {

    private final String mGroupName;

    ZoomGroup(String groupName) {
        mGroupName = groupName;
    }

    public String getGroupName() {
        return mGroupName;
    }
}
