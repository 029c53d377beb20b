/* Stand-in for the Zoom meeting SDK (us.zoom.sdk, not served): a meeting SDK is not rebuilt here; the stand-in lets
 * the app's code run (initialize answers its callback, join/start report meeting states to the registered listeners,
 * no audio or video).
 * Meeting settings; the customized-meeting-UI choice is kept in the SDK preference that the meeting service reads
 * ("sdk_use_customized_meeting_ui"), the other two switches are only kept (the stand-in shows no join/leave tips and
 * has no audio to connect). */
package us.zoom.sdk;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PreferenceUtil;

public class MeetingSettingsHelper {

    static final String KEY_USE_CUSTOMIZED_MEETING_UI = "sdk_use_customized_meeting_ui";

    private boolean mNoUserJoinOrLeaveTipEnabled;
    private boolean mAutoConnectVoIPWhenJoinMeeting;

    MeetingSettingsHelper() {
    }

    public void setCustomizedMeetingUIEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue(KEY_USE_CUSTOMIZED_MEETING_UI, enabled);
    }

    public boolean isCustomizedMeetingUIEnabled() {
        return PTApp.getInstance().isSdkEnableCustomizedUI()
                && PreferenceUtil.readBooleanValue(KEY_USE_CUSTOMIZED_MEETING_UI, false);
    }

    public void setNoUserJoinOrLeaveTipEnabled(boolean enabled) {
        mNoUserJoinOrLeaveTipEnabled = enabled;
    }

    public void setAutoConnectVoIPWhenJoinMeeting(boolean enabled) {
        mAutoConnectVoIPWhenJoinMeeting = enabled;
    }
}
