/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * The PT process's UI event hub. The stand-in has no phone line and no PT events, so only conference failures are
 * ever reported (by the simulated conference). */
package com.belrozo.videobox.ptapp;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

public class PTUI {

    public interface IConfFailListener extends IListener {
        void onConfFail(int reason, int errorCode);
    }

    public interface IInviteByCallOutListener extends IListener {
        void onCallOutStatusChanged(int callOutStatus);
    }

    public interface ICallMeListener extends IListener {
        void onCallMeStatusChanged(int callMeStatus);
    }

    public interface IPTUIListener extends IListener {
        void onPTAppEvent(int eventId, long data);

        void onDataNetworkStatusChanged(boolean connected);

        void onPTAppCustomEvent(int eventId, long data);
    }

    private static PTUI sInstance;

    private final ListenerList mConfFailListeners = new ListenerList();
    private final ListenerList mInviteByCallOutListeners = new ListenerList();
    private final ListenerList mCallMeListeners = new ListenerList();
    private final ListenerList mPTUIListeners = new ListenerList();

    private PTUI() {
    }

    public static synchronized PTUI getInstance() {
        if (sInstance == null) {
            sInstance = new PTUI();
        }
        return sInstance;
    }

    public void addConfFailListener(IConfFailListener listener) {
        mConfFailListeners.add(listener);
    }

    public void addInviteByCallOutListener(IInviteByCallOutListener listener) {
        mInviteByCallOutListeners.add(listener);
    }

    public void addCallMeListener(ICallMeListener listener) {
        mCallMeListeners.add(listener);
    }

    public void addPTUIListener(IPTUIListener listener) {
        mPTUIListeners.add(listener);
    }

    public void sinkConfFail(int reason, int errorCode) {
        for (IListener listener : mConfFailListeners.getAll()) {
            ((IConfFailListener) listener).onConfFail(reason, errorCode);
        }
    }
}
