/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * The SDK's main board, which takes the meeting URLs (scheme://domain/join?confno=... or /start?confno=...): a URL
 * with a meeting number (or a vanity ID) opens the simulated conference, as host for /start; one naming no meeting
 * fails with "meeting does not exist". Initialized once ZoomSDK is. */
package com.belrozo.videobox.mainboard;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;

public class Mainboard {

    private static final String TAG = "Mainboard";
    private static final int CONF_FAIL_MEETING_NOT_EXIST = 15;

    private static Mainboard sMainboard;

    private Mainboard() {
    }

    public static synchronized Mainboard getMainboard() {
        if (sMainboard == null) {
            sMainboard = new Mainboard();
        }
        return sMainboard;
    }

    public boolean isInitialized() {
        return VideoBoxApplication.getInstance() != null;
    }

    public void notifyUrlAction(String url) {
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        String path = uri != null ? uri.getPath() : null;
        boolean start = "/start".equals(path);
        if (!start && !"/join".equals(path)) {
            Log.w(TAG, "notifyUrlAction: not a meeting URL");
            return;
        }
        long meetingNo;
        try {
            meetingNo = Long.parseLong(uri.getQueryParameter("confno"));
        } catch (NumberFormatException e) {
            meetingNo = 0L;
        }
        if (meetingNo == 0L && TextUtils.isEmpty(uri.getQueryParameter("sdkVanityID"))) {
            ConfMgr.getInstance().failConference(CONF_FAIL_MEETING_NOT_EXIST);
            return;
        }
        if (!ConfMgr.getInstance().startConference(meetingNo, start)) {
            Log.w(TAG, "notifyUrlAction: a conference is already running");
        }
    }
}
