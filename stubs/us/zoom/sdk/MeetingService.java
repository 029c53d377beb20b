/* Stand-in for the Zoom meeting SDK (us.zoom.sdk, not served): a meeting SDK is not rebuilt here; the stand-in lets
 * the app's code run (initialize answers its callback, join/start report meeting states to the registered listeners,
 * no audio or video). The meeting service the app reaches through ZoomSDK.getMeetingService(). */
package us.zoom.sdk;

import android.content.Context;

public interface MeetingService {

    void addListener(MeetingServiceListener listener);

    void removeListener(MeetingServiceListener listener);

    int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options);

    void leaveCurrentMeeting(boolean end);

    MeetingStatus getMeetingStatus();

    long getCurrentRtcMeetingNumber();
}
