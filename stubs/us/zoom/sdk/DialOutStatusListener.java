/* Stand-in for the Zoom meeting SDK (us.zoom.sdk, not served): a meeting SDK is not rebuilt here; the stand-in lets
 * the app's code run (initialize answers its callback, join/start report meeting states to the registered listeners,
 * no audio or video). Receives dial-out (call me / invite by phone) status changes. */
package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

public interface DialOutStatusListener extends IListener {

    void onDialOutStatusChanged(int status);
}
