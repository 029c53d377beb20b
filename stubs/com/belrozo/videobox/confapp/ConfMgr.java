/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * The conference manager, which here is the simulated conference: startConference (from the Mainboard's URL
 * action) reports on the main thread connecting (conf status 2) and then the conf, audio, video and share ready
 * messages (8, 5, 6, 62) that make the meeting service report in-meeting; leaving or ending reports conf status 14
 * (disconnecting) and then tells the conf-instance listeners the conference is gone. One conference at a time. */
package com.belrozo.videobox.confapp;

import com.belrozo.annotate.ZoomAnnotate;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.sdk.SDKMainHandler;

import java.util.UUID;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

public class ConfMgr {

    private static final int CONF_STATUS_CONNECTING = 2;
    private static final int CONF_STATUS_LEAVING = 14;
    private static final int CONF_CMD_AUDIO_READY = 5;
    private static final int CONF_CMD_VIDEO_READY = 6;
    private static final int CONF_CMD_CONF_READY = 8;
    private static final int CONF_CMD_SHARE_READY = 62;

    public interface IConfInstanceListener extends IListener {
        void onConfInstanceDestroyed();
    }

    private static ConfMgr sInstance;

    private final ListenerList mConfInstanceListeners = new ListenerList();
    private CmmConfStatus mConfStatus;
    private CmmUser mMyself;
    private long mMeetingNo;
    private String mCallId = "";

    private ConfMgr() {
    }

    public static synchronized ConfMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ConfMgr();
        }
        return sInstance;
    }

    public void addConfInstanceListener(IConfInstanceListener listener) {
        mConfInstanceListeners.add(listener);
    }

    /**
     * Opens the simulated conference; false when one is already running.
     */
    public boolean startConference(long meetingNo, boolean asHost) {
        final CmmConfStatus conf;
        synchronized (this) {
            if (mConfStatus != null) {
                return false;
            }
            conf = new CmmConfStatus(asHost);
            mConfStatus = conf;
            mMyself = new CmmUser(asHost);
            mMeetingNo = meetingNo;
            mCallId = UUID.randomUUID().toString();
        }
        postConfStatus(conf, CONF_STATUS_CONNECTING);
        postConfMessage(conf, CONF_CMD_CONF_READY);
        postConfMessage(conf, CONF_CMD_AUDIO_READY);
        postConfMessage(conf, CONF_CMD_VIDEO_READY);
        postConfMessage(conf, CONF_CMD_SHARE_READY);
        return true;
    }

    /**
     * A URL that names no meeting: the conference fails with the given reason and its instance is gone.
     */
    public void failConference(final int reason) {
        SDKMainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                PTUI.getInstance().sinkConfFail(reason, 0);
                notifyConfInstanceDestroyed();
            }
        });
    }

    public void leaveConference() {
        closeConference();
    }

    /**
     * Ends the meeting for everyone; with only the user in the simulated conference it is the same as leaving.
     */
    public void endConference() {
        closeConference();
    }

    public synchronized CmmConfStatus getConfStatusObj() {
        return mConfStatus;
    }

    public synchronized CmmUser getMyself() {
        return mMyself;
    }

    /**
     * Nothing is shared in the simulated conference, so there is no annotation.
     */
    public ZoomAnnotate getZoomAnnotateMgr() {
        return null;
    }

    public synchronized long getActiveMeetingNo() {
        return mMeetingNo;
    }

    public synchronized String getActiveCallId() {
        return mCallId;
    }

    private void closeConference() {
        synchronized (this) {
            if (mConfStatus == null) {
                return;
            }
            mConfStatus = null;
            mMyself = null;
            mMeetingNo = 0;
            mCallId = "";
        }
        SDKMainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SdkConfUIBridge.getInstance().sinkConfStatusChanged(CONF_STATUS_LEAVING);
                notifyConfInstanceDestroyed();
            }
        });
    }

    private void notifyConfInstanceDestroyed() {
        for (IListener listener : mConfInstanceListeners.getAll()) {
            ((IConfInstanceListener) listener).onConfInstanceDestroyed();
        }
    }

    /**
     * A step of a conference that was left before it ran is dropped.
     */
    private synchronized boolean isCurrent(CmmConfStatus conf) {
        return mConfStatus == conf;
    }

    private void postConfStatus(final CmmConfStatus conf, final int confStatus) {
        SDKMainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (isCurrent(conf)) {
                    SdkConfUIBridge.getInstance().sinkConfStatusChanged(confStatus);
                }
            }
        });
    }

    private void postConfMessage(final CmmConfStatus conf, final int message) {
        SDKMainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (isCurrent(conf)) {
                    SdkConfUIBridge.getInstance().sinkConfStatusChanged2(message, 0);
                }
            }
        });
    }
}
