/*
 * Stand-in for the camera QR-code scanner that MeFragment starts for a result (no camera, no decoder
 * here). It scans nothing: it hands back the text it is started with.
 *
 * Input:  the Intent extra EXTRA_SCAN_TEXT ("scanText"), a String — the text the QR code would hold.
 * Result: RESULT_OK with that text under "codedContent" (the key MeFragment reads), or
 *         RESULT_CANCELED when no text was given (as if the user backed out of the scanner).
 */
package com.jalvavik.app.fm.domain.main.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class CaptureActivity extends Activity {

    /** The text the stand-in "scans". */
    public static final String EXTRA_SCAN_TEXT = "scanText";
    private static final String DECODED_CONTENT_KEY = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (TextUtils.isEmpty(text)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(DECODED_CONTENT_KEY, text);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
