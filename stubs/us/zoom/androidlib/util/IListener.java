/* Stand-in for the Zoom SDK's us.zoom.androidlib.util.IListener (the SDK is not served): the marker type of every
 * listener kept in a ListenerList. */
package us.zoom.androidlib.util;

public interface IListener {
}
