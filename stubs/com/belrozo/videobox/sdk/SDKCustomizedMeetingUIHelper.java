/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * Whether the app's own (customized) meeting UI is in use: allowed by the SDK and chosen in its preference. */
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PreferenceUtil;

public class SDKCustomizedMeetingUIHelper {

    public static boolean isSdkUsingCustomizedMeetingUI() {
        return PTApp.getInstance().isSdkEnableCustomizedUI()
                && PreferenceUtil.readBooleanValue("sdk_use_customized_meeting_ui", false);
    }
}
