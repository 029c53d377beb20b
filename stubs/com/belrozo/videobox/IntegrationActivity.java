/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * The SDK's entry activity for returning to its own meeting screen. The stand-in has no meeting screen of its own
 * (the app's customized UI is the only one), so it closes at once. */
package com.belrozo.videobox;

import android.app.Activity;
import android.os.Bundle;

public class IntegrationActivity extends Activity {

    public static final String ACTION_RETURN_TO_CONF = "com.belrozo.videobox.IntegrationActivity.ACTION_RETURN_TO_CONF";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
