/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * The SDK's chat messenger: the user and the conversations by id (the stand-in serves none: PTApp.getZoomMessenger()
 * is null). */
package com.belrozo.videobox.ptapp.mm;

import java.util.Map;

public class ZoomMessenger {

    private final ZoomBuddy mMyself;
    private final Map<String, ZoomChatSession> mSessions;

    ZoomMessenger(ZoomBuddy myself, Map<String, ZoomChatSession> sessions) {
        mMyself = myself;
        mSessions = sessions;
    }

    public ZoomBuddy getMyself() {
        return mMyself;
    }

    public ZoomChatSession getSessionById(String sessionId) {
        return sessionId == null ? null : mSessions.get(sessionId);
    }
}
