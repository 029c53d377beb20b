/*
 * Extends the SDK's join parameters by one public field; everything else is inherited unchanged.
 */
package com.jalvavik.app.fm.domain.live.zoommeetingui;

import us.zoom.sdk.JoinMeetingParams;

/**
 * Join parameters of a user who is not logged in to the meeting service but holds its access token;
 * MeetingServiceImpl2 adds the token to the join URI as it is.
 */
public class JoinMeetingParam4WithoutLogin2 extends JoinMeetingParams {
    public String zoomAccessToken;
}
