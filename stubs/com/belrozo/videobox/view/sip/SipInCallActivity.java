/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * The SDK's in-call screen for SIP phone calls. The stand-in has no SIP calls: returnToSip opens it only for a
 * running call, and it has nothing to show, so it closes at once. */
package com.belrozo.videobox.view.sip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.app.ZMActivity;

public class SipInCallActivity extends ZMActivity {

    public static void returnToSip(Context context) {
        if (context == null || CmmSIPCallManager.getInstance().getCurrentCallID() == null) {
            return;
        }
        Intent intent = new Intent(context, SipInCallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
