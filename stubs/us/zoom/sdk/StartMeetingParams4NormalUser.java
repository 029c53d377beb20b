/* Stand-in for the Zoom meeting SDK (us.zoom.sdk, not served): a meeting SDK is not rebuilt here; the stand-in lets
 * the app's code run (initialize answers its callback, join/start report meeting states to the registered listeners,
 * no audio or video). Start parameters of a logged-in user. */
package us.zoom.sdk;

public class StartMeetingParams4NormalUser extends StartMeetingParams {
}
