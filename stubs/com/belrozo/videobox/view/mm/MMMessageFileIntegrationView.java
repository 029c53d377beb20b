/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * The base of the views for files shared from an integration (cloud drive): laid out like a file message. */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;

public abstract class MMMessageFileIntegrationView extends MMMessageFileView {

    public MMMessageFileIntegrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMMessageFileIntegrationView(Context context) {
        super(context);
    }
}
