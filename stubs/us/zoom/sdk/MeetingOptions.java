/* Stand-in for the Zoom meeting SDK (us.zoom.sdk, not served): a meeting SDK is not rebuilt here; the stand-in lets
 * the app's code run (initialize answers its callback, join/start report meeting states to the registered listeners,
 * no audio or video). Options shared by join, start and instant meetings; they are written into the meeting URI. */
package us.zoom.sdk;

public class MeetingOptions {
    public boolean no_driving_mode;
    public boolean no_invite;
    public boolean no_meeting_end_message;
    public boolean no_meeting_error_message;
    public boolean no_titlebar;
    public boolean no_bottom_toolbar;
    public boolean no_dial_in_via_phone;
    public boolean no_dial_out_to_phone;
    public boolean no_disconnect_audio;
    public boolean no_share;
    public boolean no_video;
    public boolean no_webinar_register_dialog;
    public boolean no_unmute_confirm_dialog;
    public int invite_options;
    public int meeting_views_options;
    public String participant_id;
    public String custom_meeting_id;
}
