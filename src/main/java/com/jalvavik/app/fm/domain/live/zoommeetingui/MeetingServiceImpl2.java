package com.jalvavik.app.fm.domain.live.zoommeetingui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.utils.ZmStringUtils;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.sdk.SDKCustomizedMeetingUIHelper;
import com.belrozo.videobox.sdk.SDKMainHandler;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.PreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.sdk.DialOutStatusListener;
import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.InviteRoomSystemHelper;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.StartMeetingParams;
import us.zoom.sdk.StartMeetingParams4NormalUser;
import us.zoom.sdk.StartMeetingParamsWithoutLogin;
import us.zoom.sdk.ZoomSDK;

/**
 * Implements the three PTUI listener interfaces so the constructor can register this object, which
 * routes conference failures and call-out/call-me status changes to onConfFail,
 * onCallOutStatusChanged and onCallMeStatusChanged.
 */
public class MeetingServiceImpl2 implements PTUI.IConfFailListener,
        PTUI.IInviteByCallOutListener,
        PTUI.ICallMeListener {
    /**
     * The readiness bits have the same values as the literals handleOnConfStatusChanged2 ORs into
     * mInmeetingMask: message 5 sets 8, message 6 sets 4, message 8 sets 1 and message 62 sets 2.
     * All four together make 15.
     */
    private static final int AUDIO_READY_MASK = 8;
    private static final int CONF_READY_MASK = 1;
    private static final int SHARE_READY_MASK = 2;
    private static final int VIDEO_READY_MASK = 4;
    /**
     * Same values as the literals appendOptions ORs into the zc parameter: 8 for no audio, 16 for
     * no video.
     */
    private static final int ZC_OPTIONS_NO_AUDIO = 8;
    private static final int ZC_OPTIONS_NO_VIDEO = 16;
    /**
     * Assigned once in the static block at the end of the class.
     */
    private static final String TAG;
    private InviteRoomSystemHelper mInviteRoomSystemHelper;
    /**
     * Supplies login state, initialization state and the domain placed after the scheme in every
     * start or join URI.
     */
    private ZoomSDK mZoomSdk;
    private boolean isConfInstanceExist = false;
    /**
     * Only notifyMeetingStatus writes this field. Readers should go through getMeetingStatus,
     * which reports IDLE whenever the SDK is not initialized.
     */
    private MeetingStatus mMeetingStatus = MeetingStatus.MEETING_STATUS_IDLE;
    /**
     * Bits gathered from conference messages until all four readiness bits are present. It is
     * cleared when it reaches 15 and when the conference instance is destroyed.
     */
    private int mInmeetingMask = 0;
    /**
     * Holds the MeetingServiceListener objects. notifyMeetingStatus casts every entry to that
     * type.
     */
    private ListenerList mListenerList = new ListenerList();
    /**
     * Holds the DialOutStatusListener objects. sinkCallOutStatusChanged casts every entry to that
     * type.
     */
    private ListenerList mCallOutListenerList = new ListenerList();
    /**
     * Forwards the three conference UI callbacks to the private handlers below. Their boolean
     * results come from handleOnConfStatusChanged and handleOnConfStatusChanged2, and both of
     * those always return true.
     */
    private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
        @Override
        public boolean onConfStatusChanged(int confStatus) {
            return MeetingServiceImpl2.this.handleOnConfStatusChanged(confStatus);
        }

        public boolean onConfStatusChanged2(int message, long result) {
            return MeetingServiceImpl2.this.handleOnConfStatusChanged2(message, result);
        }

        @Override
        public void onJoinConfConfirmPasswordValidateResult(boolean result, boolean isWaitingForHostStatus) {
            MeetingServiceImpl2.this.handleJoinConfConfirmPasswordValidateResult(result, isWaitingForHostStatus);
        }
    };
    /**
     * Only onPTAppEvent acts. The network-status and custom-event callbacks are left empty.
     */
    private PTUI.IPTUIListener mPTUIListener = new PTUI.IPTUIListener() {
        @Override
        public void onPTAppEvent(int eventId, long data) {
            // PT event 58 leaves the meeting without ending it, then reports FAILED with error
            // code 4 and the event data as the internal code.
            if (eventId == 58) {
                // The leave must come first. leaveCurrentMeeting only acts in the connecting,
                // in-meeting, waiting-room and waiting-for-host states, so reporting FAILED first
                // would make it do nothing.
                MeetingServiceImpl2.this.leaveCurrentMeeting(false);
                MeetingServiceImpl2.this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 4, (int) data);
            }

        }

        @Override
        public void onDataNetworkStatusChanged(boolean b) {
        }

        @Override
        public void onPTAppCustomEvent(int eventId, long data) {
        }
    };

    /**
     * Registers with the conference bridge and PTUI as soon as the object is built, so status,
     * failure and dial-out callbacks reach it from then on.
     */
    public MeetingServiceImpl2(ZoomSDK sdk) {
        this.mZoomSdk = sdk;
        SdkConfUIBridge.getInstance().addListener(this.mSDKConfUIListener);
        PTUI.getInstance().addConfFailListener(this);
        PTUI.getInstance().addInviteByCallOutListener(this);
        PTUI.getInstance().addCallMeListener(this);
        PTUI.getInstance().addPTUIListener(this.mPTUIListener);
    }

    /**
     * Listeners are called through SDKMainHandler whenever the status changes. Adding the same
     * listener twice depends on ListenerList's own handling.
     */
    public void addListener(MeetingServiceListener listener) {
        this.mListenerList.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        this.mListenerList.remove(listener);
    }

    /**
     * Listeners receive only non-zero call-out and call-me statuses, delivered on the thread that
     * raised the PTUI callback.
     */
    public void addDialOutListener(DialOutStatusListener listener) {
        this.mCallOutListenerList.add(listener);
    }

    public void removeDialOutListener(DialOutStatusListener listener) {
        this.mCallOutListenerList.remove(listener);
    }


    /**
     * Returns 101 when no user is logged in. Otherwise it delegates with a new
     * StartMeetingParams4NormalUser whose fields are not set here; when its meeting number and
     * vanity ID are empty, the URI gets confno=0.
     */
    public int startInstantMeeting(Context context, MeetingOptions opts) {
        if (!this.mZoomSdk.isLoggedIn()) {
            return 101;
        } else {
            StartMeetingParams4NormalUser param = new StartMeetingParams4NormalUser();
            return this.startMeetingWithParams(context, param, opts);
        }
    }

    /**
     * Returns 0 once the URI has been dispatched, 101 when a meeting is active or the login state
     * conflicts, 99 for rejected parameters, and 100 when display-name encoding or URI parsing
     * fails. A 0 only means the URI was handed off; the outcome arrives later through the status
     * listeners.
     */
    public int startMeetingWithParams(Context context, StartMeetingParams param, MeetingOptions opts) {
        // Starting is allowed only from IDLE. Because getMeetingStatus reports IDLE when the SDK
        // is uninitialized, that case passes this check.
        if (this.getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE) {
            Log.e(TAG, "startMeetingWithParams: Already has a meeting in progress or is starting.");
            return 101;
        } else if (context != null && param != null) {
            // While logged out, StartMeetingParamsWithoutLogin is the only accepted parameter
            // type.
            if (!this.mZoomSdk.isLoggedIn() && !(param instanceof StartMeetingParamsWithoutLogin)) {
                Log.e(TAG, "startMeetingWithParams: no login user  cannot start instant meeting");
                return 99;
            } else if (!ZmStringUtils.isEmptyOrNull(param.meetingNo) && !ZmStringUtils.isEmptyOrNull(param.vanityID)) {
                Log.e(TAG, "startMeetingWithParams: Both meetingNo and vanityID have value,  please just set one of them");
                return 99;
            } else {
                if (param instanceof StartMeetingParamsWithoutLogin) {
                    StartMeetingParamsWithoutLogin paramsWithoutLogin = (StartMeetingParamsWithoutLogin) param;
                    // For userType 0, a meeting number must parse as a long and must not be zero.
                    // The vanity ID is already known to be empty here, so "0" and "abc" both
                    // return 99.
                    if (paramsWithoutLogin.userType == 0 && !ZmStringUtils.isEmptyOrNull(param.meetingNo)) {
                        try {
                            long meetingNo = Long.parseLong(param.meetingNo);
                            if (meetingNo == 0L && ZmStringUtils.isEmptyOrNull(param.vanityID)) {
                                return 99;
                            }
                        } catch (Exception e) {
                            return 99;
                        }
                    }
                }

                StringBuilder sUri = new StringBuilder();
                sUri.append(this.getZoomScheme(context) + "://");
                sUri.append(this.mZoomSdk.getDomain());
                sUri.append("/start?");
                sUri.append("confno=");
                // The meeting number wins. Next comes the vanity ID behind a literal 0, so "team"
                // gives "confno=0&sdkVanityID=team". With neither set, confno is just 0.
                if (!ZmStringUtils.isEmptyOrNull(param.meetingNo)) {
                    sUri.append(param.meetingNo);
                } else if (!ZmStringUtils.isEmptyOrNull(param.vanityID)) {
                    this.appendUrlParam("0&sdkVanityID=", param.vanityID, sUri);
                } else {
                    sUri.append("0");
                }

                String userId;
                Uri uri;
                if (param instanceof StartMeetingParamsWithoutLogin) {
                    // A without-login start must name a meeting or vanity ID, or it returns 99. It
                    // also refuses with 101 when a user is logged in.
                    if (!ZmStringUtils.isEmptyOrNull(param.meetingNo) || !ZmStringUtils.isEmptyOrNull(param.vanityID)) {
                        if (this.mZoomSdk.isLoggedIn()) {
                            return 101;
                        }

                        StartMeetingParamsWithoutLogin paramsWithoutLogin = (StartMeetingParamsWithoutLogin) param;
                        if (!ZmStringUtils.isEmptyOrNull(paramsWithoutLogin.userId) && !ZmStringUtils.isEmptyOrNull(paramsWithoutLogin.zoomAccessToken) && !ZmStringUtils.isEmptyOrNull(paramsWithoutLogin.displayName)) {
                            // userType values -1 through 4 build the identity parameters. Any
                            // other value returns 99.
                            switch (paramsWithoutLogin.userType) {
                                case -1:
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    // stype carries the mapped type, so userType 3 becomes
                                    // "&stype=2". The same userId is sent as both sid and uid, and
                                    // appendUrlParam drops any key whose value is blank.
                                    this.appendUrlParam("&stype=", "" + this.getMappingUserType(paramsWithoutLogin.userType), sUri);
                                    this.appendUrlParam("&sid=", paramsWithoutLogin.userId, sUri);
                                    this.appendUrlParam("&uid=", paramsWithoutLogin.userId, sUri);
                                    this.appendUrlParam("&zak=", paramsWithoutLogin.zoomAccessToken, sUri);

                                    try {
                                        // Newlines are removed before UTF-8 URL encoding, so "Ann
                                        // Lee" is sent as "Ann+Lee". The break leaves the switch
                                        // on success; an encoding failure returns 100.
                                        userId = paramsWithoutLogin.displayName.replaceAll("\n", "");
                                        userId = URLEncoder.encode(userId, "UTF-8");
                                        this.appendUrlParam("&uname=", userId, sUri);
                                        break;
                                    } catch (UnsupportedEncodingException e) {
                                        Log.e(TAG, "startMeetingWithParams: URL encode displayName failed", e);
                                        return 100;
                                    }
                                default:
                                    Log.e(TAG, "StartMeetingParamsWithoutLogin: invalid userType: " + paramsWithoutLogin.userType);
                                    return 99;
                            }
                        } else {
                            Log.e(TAG, "StartMeetingParams4APIUser:  userId, zoomToken and displayName cannot be null or empty");
                            return 99;
                        }
                    } else {
                        return 99;
                    }
                } else {
                    if (!(param instanceof StartMeetingParams)) {
                        return 99;
                    }

                    // Regular start parameters need a logged-in user and return 101 otherwise.
                    if (!this.mZoomSdk.isLoggedIn()) {
                        return 101;
                    }
                }

                // Options go after the meeting and identity parameters, so they always follow
                // confno in the query.
                this.appendOptions(opts, sUri);

                try {
                    // A parse failure is logged and returns 100 without dispatching anything.
                    uri = Uri.parse(sUri.toString());
                } catch (Exception e) {
                    Log.e(TAG, "startMeetingWithParams: Parse URL failed", e);
                    return 100;
                }

                this.handleUriAction(context, uri);
                return 0;
            }
        } else {
            Log.e(TAG, "startMeetingWithParams: context cannot be null or empty");
            return 99;
        }
    }


    /**
     * Translates the caller's userType into the value sent as stype: 0→99, 1→100, 2→0, 3→2, 4→101.
     * The value -1 and any unlisted value give 102, but the caller only passes -1 through 4.
     */
    private int getMappingUserType(int userType) {
        switch (userType) {
            case -1:
            default:
                return 102;
            case 0:
                return 99;
            case 1:
                return 100;
            case 2:
                return 0;
            case 3:
                return 2;
            case 4:
                return 101;
        }
    }

    /**
     * Appends key and value together, or nothing when the value is empty or only whitespace. The
     * value is appended as given, so callers encode it first where needed.
     */
    private void appendUrlParam(String key, String value, StringBuilder sUri) {
        if (!ZmStringUtils.isEmptyOrSpace(value)) {
            sUri.append(key);
            sUri.append(value);
        }

    }

    /**
     * Uses the same codes as startMeetingWithParams: 101 when a meeting is already active, 99 for
     * rejected parameters, 100 for encoding or parse failures, and 0 after dispatch.
     */
    public int joinMeetingWithParams(Context context, JoinMeetingParams param, JoinMeetingOptions opts) {
        if (this.getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE) {
            Log.e(TAG, "joinMeeting: Already has a meeting in progress or is starting.");
            return 101;
        } else if (context != null && param != null && (!ZmStringUtils.isEmptyOrNull(param.meetingNo) || !ZmStringUtils.isEmptyOrNull(param.vanityID))) {
            if (!ZmStringUtils.isEmptyOrNull(param.meetingNo) && !ZmStringUtils.isEmptyOrNull(param.vanityID)) {
                Log.e(TAG, "joinMeetingWithParams: Both meetingNo and vanityID have value,  please just set one of them");
                return 99;
            } else {
                Uri uri;
                // A meeting number that fails to parse is treated as 0, so both "0" and "12a"
                // return 99.
                if (!ZmStringUtils.isEmptyOrSpace(param.meetingNo)) {
                    long meetingValue;
                    try {
                        meetingValue = Long.parseLong(param.meetingNo);
                    } catch (NumberFormatException e) {
                        meetingValue = 0L;
                    }

                    if (meetingValue == 0L) {
                        return 99;
                    }
                }

                StringBuilder sUri = new StringBuilder();
                sUri.append(this.getZoomScheme(context) + "://");
                sUri.append(this.mZoomSdk.getDomain());
                sUri.append("/join?confno=");
                // A non-blank vanity ID goes behind confno=0. Otherwise the meeting number fills
                // confno.
                if (!ZmStringUtils.isEmptyOrSpace(param.vanityID)) {
                    sUri.append("0&sdkVanityID=");
                    sUri.append(param.vanityID);
                } else {
                    sUri.append(param.meetingNo);
                }

                // The uname key is always written. A null display name leaves it with an empty
                // value.
                sUri.append("&uname=");

                try {
                    if (param.displayName != null) {
                        String displayName = param.displayName.replaceAll("\n", "");
                        displayName = URLEncoder.encode(displayName, "UTF-8");
                        sUri.append(displayName);
                    }
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "joinMeeting: URL encode displayName failed", e);
                    return 100;
                }

                // A password is added only when non-empty, URL-encoded as UTF-8.
                if (!ZmStringUtils.isEmptyOrNull(param.password)) {
                    sUri.append("&pwd=");

                    try {
                        String password = URLEncoder.encode(param.password, "UTF-8");
                        sUri.append(password);
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "joinMeeting: URL encode displayName failed", e);
                        return 100;
                    }
                }

                // For the JoinMeetingParam4WithoutLogin2 subtype, a non-empty zoomAccessToken is
                // appended after its own fixed key.
                if (param != null && param instanceof JoinMeetingParam4WithoutLogin2) {
                    JoinMeetingParam4WithoutLogin2 withoutLogin = (JoinMeetingParam4WithoutLogin2) param;
                    if (!ZmStringUtils.isEmptyOrNull(withoutLogin.zoomAccessToken)) {
                        sUri.append("&toke4enfrocelogin=");
                        sUri.append(withoutLogin.zoomAccessToken);
                    }
                }

                // Applies the same watermark and option parameters as a start.
                this.appendOptions(opts, sUri);
                // the URI carries the password and access token, so it is not logged
                Log.i(TAG, "joinMeetingWithParams: join URI built");

                try {
                    uri = Uri.parse(sUri.toString());
                } catch (Exception e) {
                    Log.e(TAG, "joinMeetingWithParams: Parse URL failed", e);
                    return 100;
                }

                this.handleUriAction(context, uri);
                return 0;
            }
        } else {
            Log.e(TAG, "joinMeetingWithParams: context, meetingNo, vanityID and displayName cannot be null or empty");
            return 99;
        }
    }

    /**
     * There are two dispatch paths. When the SDK allows a customized UI and the
     * "sdk_use_customized_meeting_ui" preference is true, the conf UI is marked preloaded and the
     * URI string goes to Mainboard. Otherwise a VIEW intent carrying the URI starts
     * JoinByURLActivity2.
     */
    private void handleUriAction(Context context, Uri uri) {
        if (PTApp.getInstance().isSdkEnableCustomizedUI() && PreferenceUtil.readBooleanValue("sdk_use_customized_meeting_ui", false)) {
            VideoBoxApplication.getInstance().setConfUIPreloaded(true);
            Mainboard.getMainboard().notifyUrlAction(uri.toString());
        } else {
            Intent intent = new Intent(context, JoinByURLActivity2.class);
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            // The flag is set on every intent here. returnToMeeting adds the same value only for
            // non-Activity contexts.
            intent.addFlags(268435456);
            intent.setData(uri);
            context.startActivity(intent);
        }

    }

    /**
     * Reports IDLE whenever the SDK is uninitialized, whatever mMeetingStatus holds, so start and
     * join checks pass in that case.
     */
    public MeetingStatus getMeetingStatus() {
        return !this.mZoomSdk.isInitialized() ? MeetingStatus.MEETING_STATUS_IDLE : this.mMeetingStatus;
    }

    /**
     * Acts only in the connecting, in-meeting, waiting-room and waiting-for-host states. The
     * conference is ended only when end is true and the status object says the user is host; a
     * missing status object or a non-host user leaves instead.
     */
    public void leaveCurrentMeeting(boolean end) {
        if (this.getMeetingStatus() == MeetingStatus.MEETING_STATUS_CONNECTING || this.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING || this.getMeetingStatus() == MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM || this.getMeetingStatus() == MeetingStatus.MEETING_STATUS_WAITINGFORHOST) {
            ConfMgr confMgr = ConfMgr.getInstance();
            CmmConfStatus status = confMgr.getConfStatusObj();
            if (status != null && end && status.isHost()) {
                confMgr.endConference();
            } else {
                confMgr.leaveConference();
            }
        }

    }

    /**
     * Audio is paused only while in the meeting. In every other state the call does nothing.
     */
    public void pauseCurrentMeeting() {
        if (this.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
            ConfUI.getInstance().pauseAudio();
        }

    }

    /**
     * Mirrors pauseCurrentMeeting: audio is resumed only in the in-meeting state.
     */
    public void resumeCurrentMeeting() {
        if (this.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
            ConfUI.getInstance().resumeAudio();
        }

    }

    /**
     * Does nothing when the customized meeting UI is in use or no meeting is active. A null
     * context falls back to the application instance.
     */
    public void returnToMeeting(Context context) {
        if (!SDKCustomizedMeetingUIHelper.isSdkUsingCustomizedMeetingUI()) {
            if (this.getMeetingStatus() == MeetingStatus.MEETING_STATUS_CONNECTING || this.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING || this.getMeetingStatus() == MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM || this.getMeetingStatus() == MeetingStatus.MEETING_STATUS_WAITINGFORHOST) {
                if (context == null) {
                    context = VideoBoxApplication.getInstance();
                }

                Intent clickIntent = new Intent(context, IntegrationActivity.class);
                clickIntent.setAction(IntegrationActivity.ACTION_RETURN_TO_CONF);
                // An Activity context can start the activity directly. Other contexts get the
                // extra flag.
                if (!(context instanceof Activity)) {
                    clickIntent.addFlags(268435456);
                }

                context.startActivity(clickIntent);
            }

        }
    }

    /**
     * Returns an empty string before SDK initialization instead of querying PTApp.
     */
    public String getCurrentRtcMeetingID() {
        return !this.mZoomSdk.isInitialized() ? "" : PTApp.getInstance().getActiveCallId();
    }

    /**
     * Returns 0 before SDK initialization instead of querying PTApp.
     */
    public long getCurrentRtcMeetingNumber() {
        return !this.mZoomSdk.isInitialized() ? 0L : PTApp.getInstance().getActiveMeetingNo();
    }

    /**
     * Returns false outside the in-meeting state or when no conference status object exists.
     */
    public boolean isCurrentMeetingLocked() {
        if (this.getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING) {
            return false;
        } else {
            ConfMgr confMgr = ConfMgr.getInstance();
            CmmConfStatus status = confMgr.getConfStatusObj();
            return status != null && status.isConfLocked();
        }
    }

    /**
     * Reads the host flag from the local user in ConfMgr. It returns false outside the meeting or
     * when that user is missing.
     */
    public boolean isCurrentMeetingHost() {
        if (this.getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING) {
            return false;
        } else {
            ConfMgr confMgr = ConfMgr.getInstance();
            CmmUser me = confMgr.getMyself();
            return me != null && me.isHost();
        }
    }

    /**
     * Refuses when not in the meeting or when a dial-out is already running on either channel.
     * With callMe true the conference status object calls the participant and identifiedName is
     * not used; otherwise PTApp invites the participant by name.
     */
    public boolean dialOutUser(String participant, String identifiedName, boolean callMe) {
        if (this.getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING) {
            return false;
        } else if (this.isDialOutInProgress()) {
            return false;
        } else {
            ConfMgr confMgr;
            CmmConfStatus status;
            if (callMe) {
                confMgr = ConfMgr.getInstance();
                status = confMgr.getConfStatusObj();
                return status != null && status.startCallOut(participant);
            } else {
                return PTApp.getInstance().inviteCallOutUser(participant, identifiedName);
            }
        }
    }

    /**
     * Proceeds only when a dial-out is running on either channel, then hangs up the call-me call
     * or cancels the PTApp call-out according to callMe.
     */
    public boolean cancelDialOut(boolean callMe) {
        if (this.getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING) {
            return false;
        } else if (!this.isDialOutInProgress()) {
            return false;
        } else {
            ConfMgr confMgr;
            CmmConfStatus status;
            if (callMe) {
                confMgr = ConfMgr.getInstance();
                status = confMgr.getConfStatusObj();
                return status != null && status.hangUp();
            } else {
                return PTApp.getInstance().cancelCallOut();
            }
        }
    }

    /**
     * A channel counts as busy only when its in-progress flag is true and its status is non-zero.
     * The result is true when either channel is busy.
     */
    public boolean isDialOutInProgress() {
        return this.isDialOutInProgress(true) && this.getCallOutStatus(true) != 0 || this.isDialOutInProgress(false) && this.getCallOutStatus(false) != 0;
    }

    /**
     * With callMe false, PTApp answers; with callMe true, the conference status object answers.
     * Both give false outside the meeting.
     */
    private boolean isDialOutInProgress(boolean callMe) {
        if (this.getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING) {
            return false;
        } else if (!callMe) {
            return PTApp.getInstance().isCallOutInProgress((int[]) null);
        } else {
            ConfMgr confMgr = ConfMgr.getInstance();
            CmmConfStatus status = confMgr.getConfStatusObj();
            return status != null && status.isCallOutInProgress();
        }
    }

    /**
     * Returns 0 outside the meeting or when the conference status object is missing, and
     * isDialOutInProgress treats 0 as idle.
     */
    private int getCallOutStatus(boolean callMe) {
        if (this.getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING) {
            return 0;
        } else if (callMe) {
            ConfMgr confMgr = ConfMgr.getInstance();
            CmmConfStatus status = confMgr.getConfStatusObj();
            return status != null ? status.getCallMeStatus() : 0;
        } else {
            return PTApp.getInstance().getCallOutStatus();
        }
    }

    /**
     * The DSCP values reach PTApp only when the application reports isPTApp. Otherwise the call
     * has no effect.
     */
    public void configDSCP(int audioDSPC, int videoDSCP, boolean bNeedReset) {
        VideoBoxApplication application = VideoBoxApplication.getInstance();
        if (application.isPTApp()) {
            PTApp.getInstance().configSdkDSCP(audioDSPC, videoDSCP, bNeedReset);
        }

    }

    /**
     * 1、MEETING_STATUS_CONNECTING 连接中
     * 2、MEETING_STATUS_DISCONNECTING 连接断开，原因有很多，目前暂不区分
     * 3、MEETING_STATUS_WEBINAR_PROMOTE webinar升主持人
     * 4、MEETING_STATUS_WEBINAR_DEPROMOTE webinar降成员
     */
    private boolean handleOnConfStatusChanged(int status) {
        // Begins from the current status, so any code not listed re-notifies the same status, and
        // notifyMeetingStatus drops that as a duplicate.
        MeetingStatus newMeetingStatus = this.mMeetingStatus;
        switch (status) {
            case 2:
            case 5:
            case 10:
                newMeetingStatus = MeetingStatus.MEETING_STATUS_CONNECTING;
                // Codes 2, 5 and 10 all map to CONNECTING and mark the conference instance as
                // existing.
                isConfInstanceExist = true;
                break;
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 15:
            case 18:
            case 19:
            case 20:
            default:
                break;
            case 14:
                newMeetingStatus = MeetingStatus.MEETING_STATUS_DISCONNECTING;
                break;
            case 16:
                newMeetingStatus = MeetingStatus.MEETING_STATUS_WEBINAR_PROMOTE;
                break;
            case 17:
                newMeetingStatus = MeetingStatus.MEETING_STATUS_WEBINAR_DEPROMOTE;
                break;
            case 21:
                newMeetingStatus = MeetingStatus.MEETING_STATUS_RECONNECTING;
        }

        // The result is always true, and that value is what the bridge listener returns.
        this.notifyMeetingStatus(newMeetingStatus, 0, 0);
        return true;
    }

    /**
     * 1、MEETING_STATUS_INMEETING 会议中
     */
    private boolean handleOnConfStatusChanged2(int message, long result) {
        // Message 39 moves straight to INMEETING without waiting for the readiness bits.
        MeetingStatus newMeetingStatus = this.mMeetingStatus;

        if (message == 39) {
            newMeetingStatus = MeetingStatus.MEETING_STATUS_INMEETING;
            this.notifyMeetingStatus(newMeetingStatus, 0, 0);
            return true;
        }
        boolean inmeetingStautsLogic = true;
        // Each readiness message sets one bit. For example, 8 then 62 gives 3, then 6 gives 7, and
        // then 5 gives 15.
        switch (message) {
            case 5:
                this.mInmeetingMask |= 8;
                break;
            case 6:
                this.mInmeetingMask |= 4;
                break;
            case 8:
                this.mInmeetingMask |= 1;
                break;
            case 62:
                this.mInmeetingMask |= 2;
                break;
            default:
                inmeetingStautsLogic = false;
        }
        // Once all bits are present the mask is cleared before notifying, so a later conference
        // starts gathering from 0.
        if (inmeetingStautsLogic && this.isReady2InMeeting(this.mInmeetingMask)) {
            newMeetingStatus = MeetingStatus.MEETING_STATUS_INMEETING;
            this.mInmeetingMask = 0;
            this.notifyMeetingStatus(newMeetingStatus, 0, 0);
        }

        return true;
    }

    /**
     * 异常场景，自定义失败
     */
    public void onConfFail(int reason, int errorCode) {
        // Each reason maps to a FAILED error code, and the caller's errorCode is passed on as the
        // internal code. For example, reason 11 reports error 5 and reason 26 reports error 20.
        // Reason 1 reports nothing, and unlisted reasons report 100.
        switch (reason) {
            case 1:
                break;
            case 4:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 4, errorCode);
                break;
            case 5:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 15, errorCode);
                break;
            case 8:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 21, errorCode);
                break;
            case 10:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 10, errorCode);
                break;
            case 11:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 5, errorCode);
                break;
            case 12:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 6, errorCode);
                break;
            case 13:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 11, errorCode);
                break;
            case 14:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 8, errorCode);
                break;
            case 15:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 9, errorCode);
                break;
            case 17:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 13, errorCode);
                break;
            case 18:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 14, errorCode);
                break;
            case 19:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 7, errorCode);
                break;
            case 20:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 12, errorCode);
                break;
            case 21:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 16, errorCode);
                break;
            case 22:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 17, errorCode);
                break;
            case 23:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 18, errorCode);
                break;
            case 24:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 19, errorCode);
                break;
            case 26:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 20, errorCode);
                break;
            default:
                this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED, 100, errorCode);
        }

    }

    /**
     * The field is updated on the caller's thread, and the listener loop is handed to
     * SDKMainHandler, so listeners always find mMeetingStatus already holding the new value.
     */
    private void notifyMeetingStatus(final MeetingStatus status, final int errorCode, final int internalErrorCode) {
        // A repeat of the current status is dropped with its error codes. A second FAILED while
        // already FAILED never reaches listeners.
        if (status != this.mMeetingStatus) {
            if (status != null && this.mMeetingStatus != null) {
                ZMLog.d(TAG, "notifyMeetingStatus: old status=" + this.mMeetingStatus + " new status" + status);
            }

            this.mMeetingStatus = status;

            SDKMainHandler.getInstance().post(new Runnable() {
                public void run() {
                    // getAll takes the listener list when the runnable runs, not when the status
                    // changed.
                    IListener[] listeners = MeetingServiceImpl2.this.mListenerList.getAll();
                    if (listeners != null) {
                        IListener[] listenerArray = listeners;
                        int len = listeners.length;

                        for (int i = 0; i < len; ++i) {
                            IListener listener = listenerArray[i];
                            MeetingServiceListener l = (MeetingServiceListener) listener;
                            l.onMeetingStatusChanged(status, errorCode, internalErrorCode);
                        }

                    }
                }
            });
        }
    }

    /**
     * Only a valid password combined with waiting for the host changes the status, to
     * WAITINGFORHOST. Every other combination is ignored.
     */
    private void handleJoinConfConfirmPasswordValidateResult(boolean valid, boolean isWaitingForHostStatus) {
        if (valid && isWaitingForHostStatus) {
            this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_WAITINGFORHOST, 0, 0);
        }
    }

    /**
     * 15 is 1|2|4|8, meaning the conference, share, video and audio messages have all arrived.
     */
    private boolean isReady2InMeeting(int inMeetingMask) {
        return inMeetingMask == 15;
    }

    /**
     * Call-out and call-me changes share one delivery path and reach the same listeners.
     */
    public void onCallOutStatusChanged(int callOutStatus) {
        this.sinkCallOutStatusChanged(callOutStatus);
    }

    public void onCallMeStatusChanged(int callMeStatus) {
        this.sinkCallOutStatusChanged(callMeStatus);
    }

    /**
     * Status 0 is never delivered. Other values go to every dial-out listener synchronously on the
     * calling thread, unlike meeting status, which is posted.
     */
    private void sinkCallOutStatusChanged(final int status) {
        if (status != 0) {
            IListener[] listeners = this.mCallOutListenerList.getAll();
            if (listeners != null) {
                IListener[] listenerArray = listeners;
                int len = listeners.length;

                for (int i = 0; i < len; ++i) {
                    IListener listener = listenerArray[i];
                    DialOutStatusListener l = (DialOutStatusListener) listener;
                    l.onDialOutStatusChanged(status);
                }
            }
        }
    }

    /**
     * The watermark flag depends only on PTApp and comes first. With null options nothing else is
     * added, including zc.
     */
    private void appendOptions(MeetingOptions opts, StringBuilder sUri) {
        if (PTApp.getInstance().isSdkNeedWaterMark()) {
            sUri.append("&show_water_mark=1");
        }

        if (opts != null) {
            boolean keepVoip = false;
            // The participant id is URL-encoded as UTF-8. If encoding fails, the error is logged
            // and the key is left with no value.
            if (!ZmStringUtils.isEmptyOrNull(opts.participant_id)) {
                sUri.append("&participantid=");

                try {
                    sUri.append(URLEncoder.encode(opts.participant_id, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "URL encode participantid failed", e);
                }
            }

            if (!ZmStringUtils.isEmptyOrNull(opts.custom_meeting_id)) {
                sUri.append("&custom_meeting_id=");

                try {
                    sUri.append(URLEncoder.encode(opts.custom_meeting_id, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "URL encode custom_meeting_id failed", e);
                }
            }

            if (opts.no_driving_mode) {
                sUri.append("&no_driving_mode=1");
            }

            if (opts.no_invite) {
                sUri.append("&no_invite=1");
            }

            if (opts.no_meeting_end_message) {
                sUri.append("&no_meeting_end_message=1");
            }

            if (opts.no_meeting_error_message) {
                sUri.append("&no_meeting_error_message=1");
            }

            if (opts.no_titlebar) {
                sUri.append("&no_titlebar=1");
            }

            if (opts.no_bottom_toolbar) {
                sUri.append("&no_bottom_toolbar=1");
                // keep_voip=1 follows both no_bottom_toolbar and no_disconnect_audio, so it
                // appears twice when both are set.
                if (!keepVoip) {
                    sUri.append("&keep_voip=1");
                }
            }

            if (opts.no_dial_in_via_phone) {
                sUri.append("&no_dial_in_via_phone=1");
            }

            if (opts.no_webinar_register_dialog) {
                sUri.append("&no_webinar_register_dialog=1");
            }

            if (opts.no_unmute_confirm_dialog) {
                sUri.append("&no_unmute_dialog=1");
            }

            if (opts.no_dial_out_to_phone) {
                sUri.append("&no_dial_out_to_phone=1");
            }

            if (opts.no_disconnect_audio) {
                sUri.append("&no_disconnect_audio=1");
                if (!keepVoip) {
                    sUri.append("&keep_voip=1");
                }
            }

            if (opts.no_share) {
                sUri.append("&no_share=1");
            }

            // The two view and invite option values are always written, even when they hold their
            // defaults.
            sUri.append("&meeting_views_options=" + opts.meeting_views_options);
            sUri.append("&invite_options=" + opts.invite_options);
            // zc combines the no-video and no-audio bits. no_video with no_audio gives 16|8 = 24,
            // which is sent as "&zc=24".
            int zc = 0;
            if (opts.no_video) {
                zc |= 16;
            }

            String tk;
            // Join options can add a URL-encoded webinar token and the audio bit. Start options
            // add only the audio bit. Instant-meeting options contribute only the video bit.
            if (opts instanceof JoinMeetingOptions) {
                JoinMeetingOptions joinOpts = (JoinMeetingOptions) opts;
                if (!ZmStringUtils.isEmptyOrNull(joinOpts.webinar_token)) {
                    sUri.append("&tk=");

                    try {
                        tk = URLEncoder.encode(joinOpts.webinar_token, "UTF-8");
                        sUri.append(tk);
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "URL encode webinar_token failed", e);
                    }
                }

                if (joinOpts.no_audio) {
                    zc |= 8;
                }
            } else if (opts instanceof StartMeetingOptions) {
                StartMeetingOptions startOpts = (StartMeetingOptions) opts;
                if (startOpts.no_audio) {
                    zc |= 8;
                }
            } else {
                boolean isInstantOpts = opts instanceof InstantMeetingOptions;
            }

            sUri.append("&zc=" + zc);
        }

    }

    /**
     * Reads the scheme from the app's string resources and falls back to "zoomus" when that string
     * is empty.
     */
    private String getZoomScheme(Context context) {
        String scheme = context.getString(R.string.zm_zoom_scheme);
        if (ZmStringUtils.isEmptyOrNull(scheme)) {
            scheme = "zoomus";
        }

        return scheme;
    }
    /**
     * Returns false outside the in-meeting state. Otherwise it returns ConfUI's own result.
     */
    public boolean tryRetrieveMicrophone() {
        return this.getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING ? false : ConfUI.getInstance().tryRetrieveMicrophone();
    }

    /**
     * Clears the readiness bits so none carry into the next conference, then reports IDLE, which
     * lets start and join run again.
     */
    public void notifyVideoConfInstanceDestroyed() {
        this.isConfInstanceExist = false;
        this.mInmeetingMask = 0;
        this.notifyMeetingStatus(MeetingStatus.MEETING_STATUS_IDLE, 0, 0);
    }

    /**
     * Conference notifications are removed only when the customized meeting UI is not in use.
     */
    public void removeMeetingNotification(Context context) {
        if (!SDKCustomizedMeetingUIHelper.isSdkUsingCustomizedMeetingUI()) {
            NotificationMgr.removeConfNotification(context);
        }
    }

    /**
     * Passes the URL to PTApp unchanged and returns its result.
     */
    public boolean handZoomWebUrl(String url) {
        return PTApp.getInstance().handleZoomWebUrl(url);
    }

    static {
        // The log tag comes from the MeetingService interface's simple name.
        TAG = MeetingService.class.getSimpleName();
    }
}
