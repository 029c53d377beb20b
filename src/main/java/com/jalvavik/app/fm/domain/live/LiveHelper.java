/*
 * Takes a course or live id and sends the user to the right screen. It first asks the server for
 * the live's state. Based on the state, countdown, type and a numeric flag, it then joins a Zoom
 * meeting, opens an audience screen fed by a pull URL, starts another live screen, shows a
 * start-time dialog, or opens the player or a web page. The instance from getInstance keeps the
 * context, meeting number and live id between an entry call and the later SDK callbacks, because
 * the same object is registered as the Zoom meeting listener. Content methods send non-VIP users
 * to a fixed store page. When a meeting disconnects, a leave record is built and uploaded, and the
 * stored meeting number is cleared.
 */
package com.jalvavik.app.fm.domain.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.DeviceInfoBean;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.bean.LearningRecordsInfo;
import com.jalvavik.app.fm.bean.RoomInfo;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.bean.VerifyLiveBean;
import com.jalvavik.app.fm.bean.ZoomBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.live.customizedmeetingui.MyMeetingActivity;
import com.jalvavik.app.fm.domain.live.jigoulive.AudienceJoinLiveActivity;
import com.jalvavik.app.fm.domain.live.jigoulive.BudleLiveInfo;
import com.jalvavik.app.fm.domain.live.jigoulive.TempAudienceJoinLiveActivity;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.player.PlayerGoToUtils;
import com.jalvavik.app.fm.domain.player.ReadRecordUpload;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.AppUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.utils.NetworkUtils;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;
import com.jalvavik.app.fm.zoom.InitAuthSDKCallback;
import com.jalvavik.app.fm.zoom.InitAuthSDKHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingSettingsHelper;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * Implements MeetingServiceListener so that the object starting a join also receives that
 * meeting's status changes. registerListener adds it and removeLister takes it off again.
 */
public class LiveHelper implements MeetingServiceListener {
    /**
     * Created on first use inside getInstance and reused for every later call to it.
     */
    private static LiveHelper liveHepler;
    /**
     * Set in initZoomSDK and read later inside the SDK init callback to change meeting settings.
     * onDestory clears it.
     */
    private ZoomSDK mZoomSDK;
    /**
     * The last context given to startLive or initZoomSDK. getRoomInfo, checkChannelEnterable and
     * the CONNECTING and DISCONNECTING status handling read it, so one of those entry calls must
     * run before them.
     */
    private Context context;
    private boolean isJoining;
    /**
     * Written by startItem, handleLogic and initZoomSDK, then read when the SDK init callback
     * fires. On a disconnect an empty value skips the upload, and setting it to null after an
     * upload makes later disconnect events return early until a new number is set.
     */
    private String meetingNumber;
    /**
     * Only startLive writes this field, storing the trimmed id. onDestory clears it. The leave
     * record sent on disconnect takes its live id from here, not from the liveId parameters of the
     * other methods.
     */
    private String liveId;
    /**
     * Filled only by a successful getRoomInfo response.
     */
    private RoomInfo roomInfo;
    /**
     * The lock on the class object makes the null check and the creation one step, so two threads
     * calling at the same time get the same object.
     */
    public static LiveHelper getInstance(){
        synchronized(LiveHelper.class){
            if(liveHepler == null) {
                liveHepler = new LiveHelper();
            }
        }
        return liveHepler;
    }

    private static final int RC_CAMERA_RECORD_AUDIO = 1001;
    /**
     * Stores the context and the trimmed id in fields. The request itself sends the id exactly as
     * passed: " 42 " is sent with its spaces, while the field keeps "42". The type parameter is
     * added only when both the course and its type are non-null. A response then goes through
     * handleLogic.
     */
    public void startLive(final Context context,final String liveId, final CourseInfo courseInfo){
        this.context = context;
        this.liveId = liveId.trim();
        Map<String, String> params = new HashMap<>();
        params.put("id", liveId);
        if (null!=courseInfo&&null!=courseInfo.getType()){
            params.put("type",courseInfo.getType());
        }
        ApiService.getAsync(true, false, "/api/live/info", params, new DialogNetCallBack<VerifyLiveBean>(new JsonGenericsSerializator(), context, true) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Leaves error handling to DialogNetCallBack; no fallback route runs on failure.
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(VerifyLiveBean verifyLiveBean, boolean cache, int id) {
                // A null body means the server knows no such live, so a toast asks the user to
                // pick another course instead of routing.
                if (verifyLiveBean!=null){
                    handleLogic(context,verifyLiveBean,liveId,courseInfo);
                }else {
                    XDJYApplication.showToast("该课程暂不存在，请先选择其他课程学习");
                }
            }
        },context);
    }

    /**
     * The activity is cast to MainActivity, so a different activity type fails with
     * ClassCastException before any permission is asked. Camera, audio recording and storage are
     * requested together. Only when all three are granted is the live info fetched and passed to
     * startItem; any denial ends in a short toast.
     */
    public void startItemLive(final Activity context,final String liveId, final CourseInfo courseInfo){
        PermissionX.init((MainActivity) context)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        // Shows the reason dialog with the denied permissions and allow/cancel
                        // buttons.
                        scope.showRequestReasonDialog(deniedList, "本功能需要相机、录音和存储权限", "允许", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        // Offers a jump to system settings for permissions the normal prompt can
                        // no longer grant.
                        scope.showForwardToSettingsDialog(deniedList, "本功能需要相机、录音和存储权限才能正常运行", "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            Map<String, String> params = new HashMap<>();
                            params.put("id", liveId);
                            // Unlike startLive, no type parameter is sent here, and a null body is
                            // ignored without a toast.
                            ApiService.getAsync(true, false, "/api/live/info", params, new DialogNetCallBack<VerifyLiveBean>(new JsonGenericsSerializator(), context, true) {
                                @Override
                                public void onError(Call call, Response response, Exception e, int id) {
                                    super.onError(call, response, e, id);
                                }

                                @Override
                                public void onResponse(VerifyLiveBean verifyLiveBean, boolean cache, int id) {
                                    if (verifyLiveBean!=null){
                                        startItem(context,verifyLiveBean,liveId,courseInfo);
                                    }
                                }
                            },context);
                        } else {
                            Toast.makeText(context, "未给予所需权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * Follows the same tree as handleLogic while the live is running with countdown "0". It
     * differs in two places: a non-zero countdown plays the course video through goToRaido, and
     * the "ending" state opens the player directly. A null state makes the String switch throw
     * NullPointerException. States other than "ongoing" and "ending" fall through without any
     * action.
     */
    public void startItem(final Activity context,final VerifyLiveBean verifyLiveBean,final String liveId,final CourseInfo courseInfo){
        switch (verifyLiveBean.getState()){
            case "ongoing":{

                // The countdown is compared as text. "0" means the live has started; "30" or null
                // takes the else branch.
                if ("0".equals(verifyLiveBean.getCountdown())){
                    //直播现在正式开始
                    if ("zoom".equals(verifyLiveBean.getType())){
                        // Only the flag value 1 goes the meeting-SDK way; any other value needs a
                        // pull URL.
                        if (1 == verifyLiveBean.getZoom_user_id()) {
                            // A missing meeting info or an empty meeting id shows a "room is being
                            // prepared" toast and joins nothing.
                            if(verifyLiveBean.getMeeting_info() == null || TextUtils.isEmpty(verifyLiveBean.getMeeting_info().getMeeting_id())){
                                BaseApplication.showToast("直播间筹备中，请稍后再试");
                            }else {
                                // Stored before the call even though initZoomSDK writes it again,
                                // so the field is set either way.
                                meetingNumber = verifyLiveBean.getMeeting_info().getMeeting_id();
                                initZoomSDK(context, meetingNumber,liveId);
                            }
                        }else {
                            // An empty or null pull URL gets the same "being prepared" toast as a
                            // missing meeting id.
                            if(!TextUtils.isEmpty(verifyLiveBean.getPull_url())) {
                                initJiGouSDK(context,verifyLiveBean ,liveId);
                            }else {
                                BaseApplication.showToast("直播间筹备中，请稍后再试");
                            }

                        }
                    }else {
                        // For non-zoom types, flag 1 starts the other live screen with start time
                        // and question id.
                        if (1L == verifyLiveBean.getZoom_user_id()) {
                            initAgora(liveId, verifyLiveBean.getStart_time(),verifyLiveBean.getQuestion_id());
                        }else {
                            if(!TextUtils.isEmpty(verifyLiveBean.getPull_url())) {
                                initJiGouSDK(context,verifyLiveBean ,liveId);
                            }else {
                                BaseApplication.showToast("直播间筹备中，请稍后再试");
                            }

                        }
                    }
                }else {
                    //视频播放---------开始
                    goToRaido(context,courseInfo);
                    // //视频播放---------结束
                }

            }
            break;
            case "ending":{
                // A null course does nothing. Playback is preferred over the video, and this path
                // skips the VIP check that goToPlayBack and goToRaido perform.
                if (null!=courseInfo){
                    if (courseInfo.getPlayback()!=null){
                        //视频点播---------开始
                        CourseBean courseBean = new CourseBean();
                        // Course id 0, the content id as text, a fixed title, the course info id
                        // and player type 1 are what PlayerGoToUtils.goToPlayer gets from every
                        // CourseBean built in this class.
                        courseBean.setCourseId(0L);
                        courseBean.setContentId(String.valueOf(courseInfo.getPlayback().getId()));
                        courseBean.setTitle("在线EMBA");
                        courseBean.setCourseInfoId(courseInfo.getId());
                        courseBean.setPlayerType(1);
                        PlayerGoToUtils.goToPlayer(context, courseBean);
                        // //视频点播---------结束
                    }else {
                        //视频播放---------开始
                        CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(0L);
                        // Here getRadio() must be non-null when there is no playback, because
                        // nothing in this method catches the failure.
                        courseBean.setContentId(String.valueOf(courseInfo.getRadio().getId()));
                        courseBean.setTitle("在线EMBA");
                        courseBean.setCourseInfoId(courseInfo.getId());
                        courseBean.setPlayerType(1);
                        PlayerGoToUtils.goToPlayer(context, courseBean);
                        // //视频播放---------结束
                    }
                }
            }
        }


    }

    /**
     * Routes to the live only when the state is "ongoing" and the countdown is "0". Any other
     * state or countdown, and also a null body, falls back to flowNew. A network error calls only
     * the parent handler, so neither route runs.
     */
    public void startLearn(final Activity context,final String liveId, final CourseInfo courseInfo)
    {
        Map<String, String> params = new HashMap<>();
        params.put("id", liveId);
        ApiService.getAsync(true, false, "/api/live/info", params, new DialogNetCallBack<VerifyLiveBean>(new JsonGenericsSerializator(), context, true) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(VerifyLiveBean verifyLiveBean, boolean cache, int id) {
                if (null!=verifyLiveBean){
                    if (("ongoing".equals(verifyLiveBean.getState()))&&("0".equals(verifyLiveBean.getCountdown()))){
                        handleLogic(context,verifyLiveBean,liveId,courseInfo);
                    }else {
                        flowNew(context,courseInfo);
                    }
                }else {
                    flowNew(context,courseInfo);
                }
            }
        },context);
    }




    /**
     * Records a learning-start event and then plays either the playback or the course video.
     * Example: the first flag true, a playback present and isUserPlayback false log the playback's
     * title and id and call goToPlayBack; with isUserPlayback true the video is logged and played
     * instead. The event is sent before the VIP check in the goTo methods, so non-VIP users also
     * produce it. Any exception, such as a null video, is printed instead of thrown.
     */
    public void flowNew(Context context,CourseInfo courseInfo) {
        try{
            if (courseInfo.isUserLearnRadio())
            {
                if (null!=courseInfo.getPlayback())
                {
                    if (courseInfo.isUserPlayback())
                    {
                        BuryingPointUtils.Start_Learning(courseInfo.getRadio().getTitle(),String.valueOf(courseInfo.getRadio().getId()));
                        goToRaido(context,courseInfo);
                    }
                    else{
                        BuryingPointUtils.Start_Learning(courseInfo.getPlayback().getTitle(),String.valueOf(courseInfo.getPlayback().getId()));
                        goToPlayBack(context,courseInfo);
                    }

                }else {
                    BuryingPointUtils.Start_Learning(courseInfo.getRadio().getTitle(),String.valueOf(courseInfo.getRadio().getId()));
                    goToRaido(context,courseInfo);
                }

            }else
            {
                BuryingPointUtils.Start_Learning(courseInfo.getRadio().getTitle(),String.valueOf(courseInfo.getRadio().getId()));
                goToRaido(context,courseInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Walks a fixed order. If the first flag is false, the video plays. Otherwise a false
     * isUserExam opens the exam page; if that is true, a false isUserExercise opens the exercise
     * page; if both are true, the same playback-or-video choice as flowNew is made. Unlike
     * flowNew, there is no catch here, so a null part of the course reaches the caller.
     */
    public void flow(Context context,CourseInfo courseInfo)
    {
        if (courseInfo.isUserLearnRadio())
        {
            if (courseInfo.isUserExam())
            {
                if (courseInfo.isUserExercise())
                {

                    if (null!=courseInfo.getPlayback())
                    {
                        if (courseInfo.isUserPlayback())
                        {
                            goToRaido(context,courseInfo);
                        }
                        else{
                            goToPlayBack(context,courseInfo);
                        }

                    }else {
                        goToRaido(context,courseInfo);
                    }

                }
                else{
                    goToExercise(context,courseInfo);
                }
            }
            else
            {
                goToExam(context,courseInfo);
            }
        }else
        {
            goToRaido(context,courseInfo);
        }
    }

    public void goToQuestion(Context context,CourseInfo courseInfo) {
        // VIP users get the exam link of type "survey" for the course's question id. Other users
        // are sent to the store page.
        if (AccountHelper.isVip()){

            getExamLinkByType(context,String.valueOf(courseInfo.getQuestion_id()),"survey");
        }else {
            UrlRedirectActivity.start(context, "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
        }
    }

    /**
     * For VIP users a null playback does nothing, with no message. Non-VIP users always get the
     * store page.
     */
    public  void goToPlayBack(Context context,CourseInfo courseInfo){
        if (AccountHelper.isVip()){
            if (null!=courseInfo.getPlayback()){
                //视频点播---------开始
                CourseBean courseBean = new CourseBean();
                courseBean.setCourseId(0L);
                courseBean.setContentId(String.valueOf(courseInfo.getPlayback().getId()));
                courseBean.setTitle("在线EMBA");
                courseBean.setCourseInfoId(courseInfo.getId());
                courseBean.setPlayerType(1);
                PlayerGoToUtils.goToPlayer(context, courseBean);
                // //视频点播---------结束
            }
        }else {
            UrlRedirectActivity.start(context, "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
        }
    }



    public  void goToExercise(Context context,CourseInfo courseInfo){
        if (AccountHelper.isVip()){
            // The same link is passed as both arguments of UrlRedirectActivity.start. A null
            // exercise object throws, since there is no catch here.
            UrlRedirectActivity.start(context,courseInfo.getUserExercise().getLink(),courseInfo.getUserExercise().getLink());
        }else {
            UrlRedirectActivity.start(context, "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
        }
    }

    public void goToExam(Context context,CourseInfo courseInfo) {
        if (AccountHelper.isVip()){
            // Follows the same pattern as goToExercise, using the exam object's link.
            UrlRedirectActivity.start(context,courseInfo.getUserExam().getLink(),courseInfo.getUserExam().getLink());
        }else {
            UrlRedirectActivity.start(context, "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
        }
    }

    /**
     * Wrapped in try so that a null video or course is printed and not thrown, leaving the user on
     * the current screen.
     */
    public  void goToRaido(Context context,CourseInfo courseInfo){
        try{
            if (AccountHelper.isVip()){
                //视频播放---------开始
                CourseBean courseBean = new CourseBean();
                courseBean.setCourseId(0L);
                courseBean.setContentId(String.valueOf(courseInfo.getRadio().getId()));
                courseBean.setTitle("在线EMBA");
                courseBean.setCourseInfoId(courseInfo.getId());
                courseBean.setPlayerType(1);
                PlayerGoToUtils.goToPlayer(context, courseBean);
                // //视频播放---------结束
            }else {
                UrlRedirectActivity.start(context, "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when the SDK returns no meeting service. initZoomSDK calls this on each entry
     * before any join is tried.
     */
    private void registerListener(MeetingServiceListener listener) {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if(meetingService != null) {
            meetingService.addListener(listener);
        }
    }
//-----------------------------------------------------------极光------------------------------
    public void initJiGouSDK(final Context context,final VerifyLiveBean verifyLiveBean, final String liveId){
        // Fills the launch bundle with a fixed room id and anchor id, both pull URLs, question id,
        // start time and live id for the temporary audience screen.
        BudleLiveInfo budleLiveInfo = new BudleLiveInfo();
        budleLiveInfo.setRoomID("2019");
        budleLiveInfo.setAnchorID(String.valueOf(2));
        budleLiveInfo.setPullUrl(verifyLiveBean.getPull_url());
        budleLiveInfo.setPullUrl2(verifyLiveBean.getPull_url2());
        budleLiveInfo.setQuestion_id(verifyLiveBean.getQuestion_id());
        budleLiveInfo.setStart_time(verifyLiveBean.getStart_time());
        budleLiveInfo.setLiveId(liveId);

        TempAudienceJoinLiveActivity.start(context,budleLiveInfo);
    }
    /**
     * Builds a lighter bundle in which the live id also serves as room id and no pull URLs are
     * set, then starts AudienceJoinLiveActivity.
     */
    public void initJiGouSDK(final Context context, final String liveId){
        BudleLiveInfo budleLiveInfo = new BudleLiveInfo();
        budleLiveInfo.setRoomID(liveId);
        budleLiveInfo.setAnchorID(String.valueOf(2));
        budleLiveInfo.setLiveId(liveId);

        AudienceJoinLiveActivity.start(context,budleLiveInfo);
    }
//-----------------------------------------------------------极光------------------------------

    public void initAgora(final String liveId, final String start_time, final String question_id){
        // Goes straight to startLiveActivity; getRoomInfo is not called on this path, so roomInfo
        // is left as it was.
        startLiveActivity(liveId,start_time,question_id);

    }

    /**
     * Requests a room with role "2". The callback is built on the context field, so it needs an
     * earlier startLive or initZoomSDK. Unlike the other requests, this object rather than a
     * context is the last argument. A non-null result is stored in roomInfo before the live screen
     * starts; a null result does nothing.
     */
    public void getRoomInfo(String liveId, final String start_time, final String question_id)
    {
        Map<String, String> params = new HashMap<>();
        params.put("id", liveId);
        params.put("role","2");
        ApiService.getAsync(true, false, "/api/agora/create-room", params, new DialogNetCallBack<RoomInfo>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(RoomInfo data, boolean cache, int id) {
                if (null!=data){
                    roomInfo = data;
                    startLiveActivity(liveId,start_time,question_id);

                }
            }
        },this);
    }

    /**
     * Reads the user's name from AccountHelper.getUser(), so a missing user throws
     * NullPointerException. The intent is started through the context field.
     */
    public void startLiveActivity(String liveId,String start_time,String question_id)
    {
        Intent intent = createIntent(AccountHelper.getUser().getName(),liveId,start_time,question_id);
        checkChannelEnterable(intent);
    }

    private Intent createIntent(String yourName,String course_id,String start_time,String question_id)
    {
        Intent intent = new Intent();
        return intent;
    }
    /**
     * Uses the context field rather than a parameter, so it depends on an earlier entry call and
     * on onDestory not having run since.
     */
    private void checkChannelEnterable(Intent intent){
        context.startActivity(intent);
    }


    /**
     * The main router for startLive and startLearn. A running live with countdown "0" is routed
     * like in startItem. A running live that has not started shows its start time in a dialog. An
     * ended live opens the exam page of type "question". Other states do nothing, and a null state
     * throws from the String switch.
     */
    public void handleLogic(final Context context,final VerifyLiveBean verifyLiveBean,final String liveId,final CourseInfo courseInfo) {
        switch (verifyLiveBean.getState()){
            case "ongoing":{

                if ("0".equals(verifyLiveBean.getCountdown())){
                    //直播现在正式开始
                    if ("zoom".equals(verifyLiveBean.getType())){
                        if (1 == verifyLiveBean.getZoom_user_id()) {
                            if(verifyLiveBean.getMeeting_info() == null || TextUtils.isEmpty(verifyLiveBean.getMeeting_info().getMeeting_id())){
                                BaseApplication.showToast("直播间筹备中，请稍后再试");
                            }else {
                                meetingNumber = verifyLiveBean.getMeeting_info().getMeeting_id();
                                initZoomSDK(context, meetingNumber,liveId);
                            }
                        }else {
                            if(!TextUtils.isEmpty(verifyLiveBean.getPull_url())) {
                                initJiGouSDK(context,verifyLiveBean ,liveId);
                            }else {
                                BaseApplication.showToast("直播间筹备中，请稍后再试");
                            }

                        }
                    }else {
                        if (1L == verifyLiveBean.getZoom_user_id()) {
                            initAgora(liveId, verifyLiveBean.getStart_time(),verifyLiveBean.getQuestion_id());
                        }else {
                            if(!TextUtils.isEmpty(verifyLiveBean.getPull_url())) {
                                initJiGouSDK(context,verifyLiveBean ,liveId);
                            }else {
                                BaseApplication.showToast("直播间筹备中，请稍后再试");
                            }

                        }
                    }
                }else {
                    // 直播尚未开始，提示开始时间
                    try {
                        String start_time = verifyLiveBean.getStart_time();
                        // The start time is read as seconds and multiplied by 1000 for
                        // milliseconds, so "60" becomes 60000. A non-numeric or null value throws,
                        // is caught below and shows no dialog.
                        String conveTime = DateUtil.convertLiveTime(Long.parseLong(start_time)*1000);
                        // A null courseInfo throws here, inside the try, so it is only printed. A
                        // null type picks the dialog that suggests studying the course first; a
                        // set type picks a plain notice.
                        if (null == courseInfo.getType()){
                                DialogHelper.getConfirmDialog(context, "", "案例课于"+conveTime+"，先去学习课程吧～", "","学习课程",true,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            //视频播放---------开始
                                            if (AccountHelper.isVip()){

                                                // For VIP users the video opens only when
                                                // unlock_status is exactly "1". Any other value,
                                                // including null, gets a "not yet unlocked" toast.
                                                if("1".equals(courseInfo.getUnlock_status()))
                                                {
                                                    CourseBean courseBean = new CourseBean();
                                                    courseBean.setCourseId(0L);
                                                    courseBean.setContentId(String.valueOf(courseInfo.getRadio().getId()));
                                                    courseBean.setTitle("在线EMBA");
                                                    courseBean.setCourseInfoId(courseInfo.getId());
                                                    courseBean.setPlayerType(1);
                                                    PlayerGoToUtils.goToPlayer(context, courseBean);
                                                }
                                                else{
                                                    // Uses the application context for the toast, so it
                                                    // does not depend on the dialog's context.
                                                    Toast.makeText(BaseApplication.context(), "该课程尚未解锁，请耐心等待", Toast.LENGTH_SHORT).show();
                                                }

                                            }else {
                                                UrlRedirectActivity.start(context, "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
                                            }
                                            // //视频播放---------结束
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            // Any failure in the click, such as a null video, is
                                            // printed and a "please wait" toast is shown instead.
                                            XDJYApplication.showToast("准备中，请稍候");
                                        }

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    // The second button runs exactly the same steps as the first,
                                    // so either choice leads to the same result.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            //视频播放---------开始
                                            if (AccountHelper.isVip()){

                                                if("1".equals(courseInfo.getUnlock_status()))
                                                {
                                                    CourseBean courseBean = new CourseBean();
                                                    courseBean.setCourseId(0L);
                                                    courseBean.setContentId(String.valueOf(courseInfo.getRadio().getId()));
                                                    courseBean.setTitle("在线EMBA");
                                                    courseBean.setCourseInfoId(courseInfo.getId());
                                                    courseBean.setPlayerType(1);
                                                    PlayerGoToUtils.goToPlayer(context, courseBean);
                                                }
                                                else{
                                                    Toast.makeText(BaseApplication.context(), "该课程尚未解锁，请耐心等待", Toast.LENGTH_SHORT).show();
                                                }

                                            }else {
                                                UrlRedirectActivity.start(context, "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
                                            }
                                            // //视频播放---------结束
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            XDJYApplication.showToast("准备中，请稍候");
                                        }

                                    }
                                }).show();
                        }
                        else{
                            // Only shows the start time. Both buttons just dismiss the dialog.
                            DialogHelper.getConfirmDialog(context, "", "直播课堂于"+conveTime, "","确定",true,new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }

            break;
            case "ending":{
                if (null != courseInfo) {
                    // Without a course there is nothing to look up. Otherwise the question id is
                    // turned into text with String.valueOf and the exam link of type "question" is
                    // requested.
                    getExamLinkByType(context, String.valueOf(courseInfo.getQuestion_id()),"question");
                }

            }
            break;
            default:break;
        }



    }



    /**
     * Posts nothing itself. It sends a GET with the exam id and type, then opens the returned link
     * as both arguments of UrlRedirectActivity.start. A null body opens nothing.
     */
    public void getExamLinkByType(Context context,String term_exam_id,String type)
    {
        Map<String, String> params = new HashMap<>();
        params.put("term_exam_id", term_exam_id);
        params.put("type",type);
        ApiService.getAsync(true, false, "/api/term-radio/exam-info", params, new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                // On failure the exception text is logged after the parent handler runs; no page
                // is opened.
                Log.d("onError", e.toString());
            }

            @Override
            public void onResponse(ExamInfoBean examInfoBean, boolean cache, int id) {
                if (null!=examInfoBean) {
                    UrlRedirectActivity.start(context, examInfoBean.getLink(),examInfoBean.getLink());
                }
            }
        },context);

    }

    /**
     * If the SDK is already initialized, the join starts at once. Otherwise, when the SDK is not
     * logged in, keys are fetched and the SDK is initialized before joining.
     */
    public void initZoomSDK(final Context context, String meetingNo, final String liveId) {
        // Stores the meeting number and context first because the asynchronous init callback reads
        // them later. An empty number with an initialized SDK still falls through to the login
        // check. If the SDK is logged in but not initialized, nothing happens.
        meetingNumber = meetingNo;
        this.context = context;
        registerListener(this);
        this.mZoomSDK  = ZoomSDK.getInstance();
        if(mZoomSDK.isInitialized() && !TextUtils.isEmpty(meetingNo)) {
            starJoinMeeting(context, meetingNo,liveId);
        }
        else if(!mZoomSDK.isLoggedIn()){
            Map<String ,String> params = new HashMap<>();
            // Sends an empty parameter map. A null body shows a maintenance toast and stops before
            // any SDK init.
            ApiService.postAsync(true, "/api/common/ios",params, new DialogNetCallBack<ZoomBean>(new JsonGenericsSerializator(), context, false) {
                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    super.onError(call, response, e, id);
                }

                @Override
                public void onResponse(final ZoomBean zoomBean, boolean cache, int id) {
                    if (null == zoomBean) {
                        XDJYApplication.showToast("直播间维护中");
                        return;
                    }
                    InitAuthSDKHelper.getInstance().initSDK(context, new InitAuthSDKCallback() {
                        @Override
                        public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                            Log.e("onZoomSDKInit", errorCode + "==" + internalErrorCode);
                            try {
                                // A positive error code is uploaded as debug data tagged
                                // "Initialize". The meeting settings below are still applied after
                                // a failed init.
                                if (errorCode > 0) {
                                    ReadRecordUpload.uploadDebugLiveData(errorCode, internalErrorCode, "Initialize");
                                }
                                MeetingSettingsHelper meetingSettingsHelper = mZoomSDK.getMeetingSettingsHelper();
                                // 不显示用户加入或离开会议的提示
                                meetingSettingsHelper.setNoUserJoinOrLeaveTipEnabled(true);
                                //自动连接到VOIP
                                meetingSettingsHelper.setAutoConnectVoIPWhenJoinMeeting(true);

                                // Joins only when init succeeded (code 0). The number is read from
                                // the field at callback time, so another initZoomSDK call before
                                // this fires decides which meeting is joined.
                                if(!TextUtils.isEmpty(meetingNumber) && errorCode == 0){
                                    starJoinMeeting(context, meetingNumber,liveId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, zoomBean.getZoomApiKey(), zoomBean.getZoomApiSecret(), zoomBean.getZoomApiDomain());
                }
            },context);
        }
    }







    /**
     * The two guards require exactly one of meeting number and vanity id to be non-empty. A null
     * meetingNo throws on length(). The SDK must be initialized, otherwise a toast is shown and
     * nothing is joined.
     */
    public void starJoinMeeting(Context context, String meetingNo,String liveId) {

        String vanityID = "";

        if(meetingNo.length() == 0 && vanityID.length() == 0) {
            BaseApplication.showToast("You need to enter a meeting number/ vanity id which you want to join.");
            return;
        }

        if(meetingNo.length() != 0 && vanityID.length() != 0) {
            BaseApplication.showToast("Both meeting number and vanity id have value,  just set one of them");
            return;
        }

        // judge ZoomSDK has been initialized successfully
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(!zoomSDK.isInitialized()) {
            BaseApplication.showToast("ZoomSDK has not been initialized successfully");
            return;
        }


        int ret;
        if (vanityID.length() != 0) {
            ret = JoinMeetingHelper.getInstance().joinMeetingWithVanityId(context, vanityID, "");
        } else {
            // JoinMeetingHelper receives the live id along with the number. Its return code is
            // only logged, never acted on.
            ret = JoinMeetingHelper.getInstance().joinMeetingWithNumber(context, meetingNo, "",liveId);
        }
        Log.i("starJoinMeeting", "onClickBtnJoinMeeting, ret=" + ret);
    }

    /**
     * Opens the custom meeting screen only when the SDK's customized meeting UI setting is on;
     * otherwise nothing is started here.
     */
    public void showMeetingUI(Context context)
    {
        if(ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()) {
            Intent intent = new Intent(context, MyMeetingActivity.class);
            // REORDER_TO_FRONT brings an existing instance of the screen forward instead of
            // stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            context.startActivity(intent);
        }
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        // Positive error codes are uploaded with the status name as the tag, before any other
        // handling.
        if (errorCode > 0) {
            ReadRecordUpload.uploadDebugLiveData(errorCode, internalErrorCode, meetingStatus.toString());
        }
        // A failed status with error code 4 shows a toast saying the Zoom SDK version is too low.
        if(meetingStatus == MeetingStatus.MEETING_STATUS_FAILED && errorCode == 4) {
            XDJYApplication.showToast("ZoomSDK版本太低!");
        }


        // Uses the context field, so the screen opens from whichever context the last entry call
        // stored.
        if(meetingStatus == MeetingStatus.MEETING_STATUS_CONNECTING) {
            showMeetingUI(context);
        }


        if(meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
            // An empty or cleared number means no join from this helper is active, so no leave
            // record is sent.
            if (TextUtils.isEmpty(meetingNumber)){
                return;
            }
            LearningRecordsInfo learningRecordsInfo = new LearningRecordsInfo();

            // A null user from AccountHelper throws here. The user's name and phone fill both
            // pairs of fields.
            User user = AccountHelper.getUser();
            learningRecordsInfo.setId(user.getId());
            learningRecordsInfo.setUname(user.getName());
            learningRecordsInfo.setUphone(user.getPhone());
            learningRecordsInfo.setName(user.getName());
            learningRecordsInfo.setPhone(user.getPhone());
            learningRecordsInfo.setAppVersion("6.8.9");
            learningRecordsInfo.setConnectionType(NetworkUtils.getNetwork(BaseApplication.context()));

            // Device details saved in preferences take priority. Without them the record is filled
            // from Build values, screen size and network helpers, with screen sizes stored as
            // text.
            DeviceInfoBean deviceInfoBean = SharedPreferencesHelper.load(XDJYApplication.context(), DeviceInfoBean.class);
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

                learningRecordsInfo.setScreenHeight(String.valueOf(ScreenUtils.getHeight(context)));
                learningRecordsInfo.setScreenWidth(String.valueOf(ScreenUtils.getWidth(context)));
                // The system type is "android_" followed by the app channel from the manifest
                // meta-data.
                learningRecordsInfo.setSystemType("android_" + XDJYApplication.getAppMetaData(XDJYApplication.context(), "BUGLY_APP_CHANNEL"));
                learningRecordsInfo.setSystemVersion(android.os.Build.VERSION.RELEASE);
                learningRecordsInfo.setOperator(NetworkUtils.getOperatorName(context));
            }
            // Marks the record as a live leave event of resource type "online".
            learningRecordsInfo.setAction("leave");
            learningRecordsInfo.setType("live");
            learningRecordsInfo.setResourceType("online");
            // String.valueOf turns a null liveId field into the text "null" rather than throwing.
            learningRecordsInfo.setLive_id(String.valueOf(liveId));

            ReadRecordUpload.uploadLiveData(learningRecordsInfo);

            // Cleared after the upload so a repeated DISCONNECTING event returns early at the
            // check above.
            meetingNumber = null;

        }
    }

    /**
     * Removes the listener and drops the context, SDK reference and live id. meetingNumber and
     * roomInfo are kept. Calls that read the context field need a new entry call afterwards.
     */
    public void onDestory(){
        removeLister(this);
        mZoomSDK = null;
        context = null;
        liveId = null;
    }
    /**
     * The listener is removed only when the SDK reports itself initialized; otherwise this call
     * does nothing.
     */
    private void removeLister(MeetingServiceListener listener) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        // judge ZoomSDK has been initialized successfully
        if(zoomSDK.isInitialized()) {
            MeetingService meetingService = zoomSDK.getMeetingService();
            meetingService.removeListener(listener);
        }
    }


}
