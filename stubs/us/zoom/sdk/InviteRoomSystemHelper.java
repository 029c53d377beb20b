/* Stand-in for the Zoom meeting SDK (us.zoom.sdk, not served): a meeting SDK is not rebuilt here; the stand-in lets
 * the app's code run (initialize answers its callback, join/start report meeting states to the registered listeners,
 * no audio or video). The app only declares a field of this type and never calls it, so the class carries no members. */
package us.zoom.sdk;

public class InviteRoomSystemHelper {
}
