/*
 * Wraps the meeting SDK's join call for the logged-in user and, for joins by meeting number,
 * reports the join as a learning record. Both public join methods fill JoinMeetingParams and pass
 * through joinMeeting, which fetches the meeting service, sets the display name and hands the
 * result code straight back. Only joinMeetingWithNumber checks that code, and on 0 it builds a
 * LearningRecordsInfo from the account, network and device data and uploads it. The helper holds
 * no state besides its lazily created single instance.
 */
package com.jalvavik.app.fm.domain.live;

import android.content.Context;
import android.text.TextUtils;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.DeviceInfoBean;
import com.jalvavik.app.fm.bean.LearningRecordsInfo;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.ReadRecordUpload;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.utils.AppUtils;
import com.jalvavik.app.fm.utils.NetworkUtils;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * Joins a meeting of the meeting SDK as the logged-in user (the user's name, or the phone number when there is no
 * name, is the name shown in the meeting). The return value is the meeting service's: 0 once the join is under
 * way, 99 for bad arguments, 101 while another meeting is in progress, 100 when the meeting service is missing.
 */
public class JoinMeetingHelper {

    /**
     * Returned when ZoomSDK yields no meeting service, so callers get a nonzero code without any
     * join attempt.
     */
    private static final int MEETING_ERROR_UNKNOWN = 100;

    private static JoinMeetingHelper mJoinMeetingHelper;

    private JoinMeetingHelper() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static JoinMeetingHelper getInstance() {
        if (mJoinMeetingHelper == null) {
            mJoinMeetingHelper = new JoinMeetingHelper();
        }
        return mJoinMeetingHelper;
    }

    /**
     * Joins by meeting number. Once the join is under way, a "join" learning record of the live is uploaded; the
     * matching "leave" record is sent by LiveHelper when the meeting disconnects.
     */
    public int joinMeetingWithNumber(Context context, String meetingNo, String meetingPassword, String liveId) {
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = meetingNo;
        params.password = meetingPassword;
        int ret = joinMeeting(context, params);
        // Any nonzero code sends no record, so a failed attempt is never logged as a join.
        if (ret == 0) {
            uploadJoinRecord(context, liveId);
        }
        return ret;
    }

    /**
     * Sends no learning record, unlike the meeting-number path, and takes no live id.
     */
    public int joinMeetingWithVanityId(Context context, String vanityId, String meetingPassword) {
        JoinMeetingParams params = new JoinMeetingParams();
        params.vanityID = vanityId;
        params.password = meetingPassword;
        return joinMeeting(context, params);
    }

    private int joinMeeting(Context context, JoinMeetingParams params) {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (meetingService == null) {
            return MEETING_ERROR_UNKNOWN;
        }
        // Set here for both join paths, overwriting any display name already in params.
        params.displayName = getDisplayName();
        JoinMeetingOptions options = new JoinMeetingOptions();
        return meetingService.joinMeetingWithParams(context, params, options);
    }

    /**
     * Falls back to the phone only when the name is null or empty; the phone is returned as is,
     * even if empty.
     */
    private String getDisplayName() {
        User user = AccountHelper.getUser();
        if (!TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return user.getPhone();
    }

    /**
     * Same fields as LiveHelper's "leave" record; an empty live id is sent as "0".
     */
    private void uploadJoinRecord(Context context, String liveId) {
        LearningRecordsInfo learningRecordsInfo = new LearningRecordsInfo();

        // The user's name and phone are each written to two fields of the record.
        User user = AccountHelper.getUser();
        learningRecordsInfo.setId(user.getId());
        learningRecordsInfo.setUname(user.getName());
        learningRecordsInfo.setUphone(user.getPhone());
        learningRecordsInfo.setName(user.getName());
        learningRecordsInfo.setPhone(user.getPhone());
        learningRecordsInfo.setAppVersion("6.8.9");
        // Network type is read through the application context, not the context argument.
        learningRecordsInfo.setConnectionType(NetworkUtils.getNetwork(BaseApplication.context()));

        // 优先使用缓存的设备信息，没有时现取
        DeviceInfoBean deviceInfoBean = SharedPreferencesHelper.load(XDJYApplication.context(), DeviceInfoBean.class);
        // With a cached DeviceInfoBean, all eight device fields are copied from it and nothing is
        // measured.
        if (null != deviceInfoBean) {
            learningRecordsInfo.setDeviceModel(deviceInfoBean.getDevice_model());
            learningRecordsInfo.setDeviceName(deviceInfoBean.getDevice_name());
            learningRecordsInfo.setDeviceId(deviceInfoBean.getDevice_id());

            learningRecordsInfo.setScreenHeight(deviceInfoBean.getScreen_height());
            learningRecordsInfo.setScreenWidth(deviceInfoBean.getScreen_width());
            learningRecordsInfo.setSystemType(deviceInfoBean.getSystem_type());
            learningRecordsInfo.setSystemVersion(deviceInfoBean.getSystem_version());
            learningRecordsInfo.setOperator(deviceInfoBean.getOperator_name());
        } else {
            learningRecordsInfo.setDeviceModel(android.os.Build.MODEL);
            learningRecordsInfo.setDeviceName(android.os.Build.MANUFACTURER);
            learningRecordsInfo.setDeviceId(AppUtils.getUniquePsudoID());

            // Screen sizes are measured through the passed context and stored as strings, so a
            // height of 2340 becomes "2340".
            learningRecordsInfo.setScreenHeight(String.valueOf(ScreenUtils.getHeight(context)));
            learningRecordsInfo.setScreenWidth(String.valueOf(ScreenUtils.getWidth(context)));
            // System type is "android_" followed by the app's BUGLY_APP_CHANNEL meta-data value.
            learningRecordsInfo.setSystemType("android_" + XDJYApplication.getAppMetaData(XDJYApplication.context(), "BUGLY_APP_CHANNEL"));
            learningRecordsInfo.setSystemVersion(android.os.Build.VERSION.RELEASE);
            learningRecordsInfo.setOperator(NetworkUtils.getOperatorName(context));
        }
        // Action, type and resource type are the same for every join record.
        learningRecordsInfo.setAction("join");
        learningRecordsInfo.setType("live");
        learningRecordsInfo.setResourceType("online");
        learningRecordsInfo.setLive_id(TextUtils.isEmpty(liveId) ? "0" : liveId);

        ReadRecordUpload.uploadLiveData(learningRecordsInfo);
    }
}
