/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * Display names of chat contacts. */
package com.belrozo.videobox.ptapp.mm;

import android.text.TextUtils;

public class BuddyNameUtil {

    /**
     * The contact's screen name, or its JID when it has none; empty for no contact.
     */
    public static String getMyDisplayName(ZoomBuddy buddy) {
        if (buddy == null) {
            return "";
        }
        if (!TextUtils.isEmpty(buddy.getScreenName())) {
            return buddy.getScreenName();
        }
        return buddy.getJid() == null ? "" : buddy.getJid();
    }
}
