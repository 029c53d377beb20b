/* Stand-in for the Zoom meeting SDK (us.zoom.sdk, not served): a meeting SDK is not rebuilt here; the stand-in lets
 * the app's code run (initialize answers its callback, join/start report meeting states to the registered listeners,
 * no audio or video).
 * The SDK's meeting service. The app holds its own copy of the SDK's implementation (MeetingServiceImpl2, which
 * listens to the conference bridges and builds the meeting URI); this stand-in hands every call to it, and tells it
 * when the simulated conference is gone so its status returns to IDLE. */
package us.zoom.sdk;

import android.content.Context;

import com.belrozo.videobox.confapp.ConfMgr;
import com.jalvavik.app.fm.domain.live.zoommeetingui.MeetingServiceImpl2;

class MeetingServiceImpl implements MeetingService {

    private final MeetingServiceImpl2 mImpl;

    MeetingServiceImpl(ZoomSDK sdk) {
        mImpl = new MeetingServiceImpl2(sdk);
        ConfMgr.getInstance().addConfInstanceListener(new ConfMgr.IConfInstanceListener() {
            @Override
            public void onConfInstanceDestroyed() {
                mImpl.notifyVideoConfInstanceDestroyed();
            }
        });
    }

    @Override
    public void addListener(MeetingServiceListener listener) {
        mImpl.addListener(listener);
    }

    @Override
    public void removeListener(MeetingServiceListener listener) {
        mImpl.removeListener(listener);
    }

    @Override
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        return mImpl.joinMeetingWithParams(context, params, options);
    }

    @Override
    public void leaveCurrentMeeting(boolean end) {
        mImpl.leaveCurrentMeeting(end);
    }

    @Override
    public MeetingStatus getMeetingStatus() {
        return mImpl.getMeetingStatus();
    }

    @Override
    public long getCurrentRtcMeetingNumber() {
        return mImpl.getCurrentRtcMeetingNumber();
    }
}
