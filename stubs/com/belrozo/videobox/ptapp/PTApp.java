/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * The PT (main) app object. It allows the customized meeting UI and adds no watermark; the active meeting is the
 * simulated conference's; there is no phone line (no call-out) and no chat messenger. Zoom web links
 * (https://domain/j/<number>) are turned into join URLs for the Mainboard. */
package com.belrozo.videobox.ptapp;

import android.net.Uri;
import android.text.TextUtils;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class PTApp {

    private static PTApp sInstance;

    private int mAudioDSCP;
    private int mVideoDSCP;

    private PTApp() {
    }

    public static synchronized PTApp getInstance() {
        if (sInstance == null) {
            sInstance = new PTApp();
        }
        return sInstance;
    }

    public boolean isSdkNeedWaterMark() {
        return false;
    }

    public boolean isSdkEnableCustomizedUI() {
        return true;
    }

    /**
     * True when the link is a Zoom meeting link (path /j/<meeting number>) and was handed to the Mainboard.
     */
    public boolean handleZoomWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null || uri.getPathSegments().size() != 2 || !"j".equals(uri.getPathSegments().get(0))) {
            return false;
        }
        String meetingNo = uri.getPathSegments().get(1);
        if (!TextUtils.isDigitsOnly(meetingNo) || !Mainboard.getMainboard().isInitialized()) {
            return false;
        }
        Uri.Builder join = new Uri.Builder().scheme("zoomus").authority(uri.getHost()).path("/join")
                .appendQueryParameter("confno", meetingNo);
        String password = uri.getQueryParameter("pwd");
        if (!TextUtils.isEmpty(password)) {
            join.appendQueryParameter("pwd", password);
        }
        Mainboard.getMainboard().notifyUrlAction(join.build().toString());
        return true;
    }

    public String getActiveCallId() {
        return ConfMgr.getInstance().getActiveCallId();
    }

    public long getActiveMeetingNo() {
        return ConfMgr.getInstance().getActiveMeetingNo();
    }

    public boolean inviteCallOutUser(String phoneNumber, String name) {
        return false;
    }

    public boolean cancelCallOut() {
        return false;
    }

    public boolean isCallOutInProgress(int[] status) {
        return false;
    }

    public int getCallOutStatus() {
        return 0;
    }

    /**
     * The stand-in sends no media, so the DSCP marks are only kept.
     */
    public synchronized void configSdkDSCP(int audioDSCP, int videoDSCP, boolean needReset) {
        mAudioDSCP = audioDSCP;
        mVideoDSCP = videoDSCP;
    }

    public ZoomMessenger getZoomMessenger() {
        return null;
    }
}
