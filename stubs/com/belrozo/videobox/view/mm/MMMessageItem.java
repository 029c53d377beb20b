/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * A chat message as the message views show it. */
package com.belrozo.videobox.view.mm;

public class MMMessageItem {
    public String sessionId;
    public String fromJid;
    public String fromScreenName;
    public int messageType;
    public long serverSideTime;
    public boolean isGroupMessage;
    public boolean isStarredMessageView;
    public boolean onlyMessageShow;
}
