/*
 * A screen with no layout that passes a VIEW intent's URI on to the meeting SDK and finishes, both
 * on a fresh start and on a re-delivered intent.
 */
package com.jalvavik.app.fm.domain.live.zoommeetingui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.belrozo.videobox.mainboard.Mainboard;

/**
 * Receives the meeting URI (zoomus://domain/join?confno=... or /start?...) that MeetingServiceImpl2 sends as a VIEW
 * intent when the SDK's own meeting UI is used, hands it to the SDK's Mainboard, which opens the meeting, and
 * closes. A URI that comes while the SDK is not initialised is dropped.
 */
public class JoinByURLActivity2 extends Activity {

    private static final String TAG = "JoinByURLActivity2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        // finish runs whether or not the URI was used, so the activity never stays on screen.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        finish();
    }

    private void handleIntent(Intent intent) {
        // Other actions and intents without data are ignored without a log entry; only the
        // uninitialised case below is logged.
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            Log.w(TAG, "handleIntent: the meeting SDK is not initialized, the meeting URI is dropped");
            return;
        }
        // The whole URI is passed as text, query included.
        mainboard.notifyUrlAction(uri.toString());
    }
}
