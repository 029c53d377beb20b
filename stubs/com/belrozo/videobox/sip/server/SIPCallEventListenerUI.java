/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * SIP call events. */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.sip.CmmSIPCallRegResult;

import us.zoom.androidlib.util.IListener;

public class SIPCallEventListenerUI {

    public interface ISIPCallEventListener extends IListener {

        void OnCallTerminate(String callID, int type);

        void OnCallStatusUpdate(String callId, int status);

        void OnRegisterResult(CmmSIPCallRegResult result);
    }

    /**
     * Handles nothing; listeners override what they need.
     */
    public static class SimpleSIPCallEventListener implements ISIPCallEventListener {

        @Override
        public void OnCallTerminate(String callID, int type) {
        }

        @Override
        public void OnCallStatusUpdate(String callId, int status) {
        }

        @Override
        public void OnRegisterResult(CmmSIPCallRegResult result) {
        }
    }
}
