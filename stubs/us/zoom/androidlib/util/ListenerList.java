/* Stand-in for the Zoom SDK's us.zoom.androidlib.util.ListenerList (the SDK is not served): a thread-safe list of
 * listeners; a listener is held once however often it is added, and getAll hands out a snapshot. */
package us.zoom.androidlib.util;

import java.util.ArrayList;
import java.util.List;

public class ListenerList {

    private final List<IListener> mListeners = new ArrayList<>();

    public synchronized void add(IListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void remove(IListener listener) {
        mListeners.remove(listener);
    }

    public synchronized IListener[] getAll() {
        return mListeners.toArray(new IListener[0]);
    }
}
