/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * The SIP phone manager. The stand-in has no SIP account or server: there are no calls, no password is asked for,
 * and a registration attempt is answered "not registered" on the main thread. */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.sdk.SDKMainHandler;
import com.belrozo.videobox.sip.CmmSIPCallRegResult;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

public class CmmSIPCallManager {

    private static final int MAX_CALLS_COUNT = 2;

    private static CmmSIPCallManager sInstance;

    private final ListenerList mListenerList = new ListenerList();
    private boolean mHasAutoShowPasswordInputDialog;

    private CmmSIPCallManager() {
    }

    public static synchronized CmmSIPCallManager getInstance() {
        if (sInstance == null) {
            sInstance = new CmmSIPCallManager();
        }
        return sInstance;
    }

    public void addListener(SIPCallEventListenerUI.ISIPCallEventListener listener) {
        mListenerList.add(listener);
    }

    public void removeListener(SIPCallEventListenerUI.ISIPCallEventListener listener) {
        mListenerList.remove(listener);
    }

    public String getCurrentCallID() {
        return null;
    }

    public CmmSIPCallItem getCallItemByCallID(String callId) {
        return null;
    }

    public long getCallElapsedTime(String callId) {
        return 0;
    }

    public int getSipIdCountInCache() {
        return 0;
    }

    public boolean isInCall(CmmSIPCallItem item) {
        return false;
    }

    public boolean isInHold(CmmSIPCallItem item) {
        return false;
    }

    public boolean isAccepted(CmmSIPCallItem item) {
        return false;
    }

    public boolean isTransferring(CmmSIPCallItem item) {
        return false;
    }

    public boolean hasOtherTransfering(CmmSIPCallItem item) {
        return false;
    }

    /**
     * True while another call can still be added.
     */
    public boolean isInMaxCallsCount() {
        return getSipIdCountInCache() < MAX_CALLS_COUNT;
    }

    public boolean isCloudPBXEnabled() {
        return false;
    }

    public boolean needInputPassword() {
        return false;
    }

    public synchronized void setHasAutoShowPasswordInputDialog(boolean hasAutoShow) {
        mHasAutoShowPasswordInputDialog = hasAutoShow;
    }

    public void registrar(String password) {
        SDKMainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                CmmSIPCallRegResult result = new CmmSIPCallRegResult(false);
                for (IListener listener : mListenerList.getAll()) {
                    ((SIPCallEventListenerUI.ISIPCallEventListener) listener).OnRegisterResult(result);
                }
            }
        });
    }
}
