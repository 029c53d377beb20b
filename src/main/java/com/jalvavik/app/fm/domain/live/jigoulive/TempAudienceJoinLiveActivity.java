/*
 * Plays a live class stream for a viewer and surrounds it with a chat fragment, a goods button, a
 * class-ranking badge and interactive dialogs. The live info arrives as a serialized intent extra.
 * initWidget attaches the player, either taken over from the floating window or newly built, wires
 * its listeners and starts a ranking poll every 10 seconds. initData uploads a "join" learning
 * record, then reads system notifications to find a goods entry and loads its product details.
 * EventBus codes 9, 11, 12, 14 and 15 drive goods reloads, question dialogs, the class-end dialog
 * and the payment dialog. exitFlag is shared by showVideo, onPause and onDestroy and decides
 * whether this page still owns the player.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.aliyun.player.source.LiveShift;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.utils.PermissionUtils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.DeviceInfoBean;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.bean.GoodsDetailBean;
import com.jalvavik.app.fm.bean.JIGouLiveInfo;
import com.jalvavik.app.fm.bean.LearningRecordsInfo;
import com.jalvavik.app.fm.bean.PkClassInfo;
import com.jalvavik.app.fm.bean.QuestionListBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.constant.LiveGoodsBean;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.audition.ChartRoomEndDialog;
import com.jalvavik.app.fm.domain.audition.ChartRoomGoodsDialog;
import com.jalvavik.app.fm.domain.leadclass.GoodsDetailDialogFragment;
import com.jalvavik.app.fm.domain.live.jigoulive.question.QuestionDialogFragment;
import com.jalvavik.app.fm.domain.player.AliyunLivePlayerView;
import com.jalvavik.app.fm.domain.player.ReadRecordUpload;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnChangeModelClickListener;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.okhttp.gson.GsonUtils;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.utils.AppUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.NetworkUtils;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;
import com.jalvavik.app.fm.utils.ToastUtils;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.MEIZU;
import com.jalvavik.app.fm.widget.floatvideo.MIUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TempAudienceJoinLiveActivity extends BaseActivity {
    @BindView(R.id.live_player_view)
    FrameLayout flivePlayerView;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.iv_pk)
    ImageView ivPk;
    @BindView(R.id.tv_sort_num)
    TextView tvSortNum;
    @BindView(R.id.ll_pk)
    LinearLayout llPk;
    /**
     * Goods entry from the latest "goods" notification or from event 9; the goods icon click does
     * nothing while it is null.
     */
    private LiveGoodsBean liveGoodsBean;
    /**
     * Product details last passed to setGoodsData; null means no goods are shown.
     */
    private GoodsDetailBean goodsDetailBean;
    /**
     * Deserialized from the "live_info" extra; when it is null, initWidget returns early and
     * initData finishes the page.
     */
    private BudleLiveInfo budleLiveInfo;
    private AliyunLivePlayerView livePlayerView;
    private ChartRoomGoodsDialog chartRoomGoodsDialog;
    private ChartRoomEndDialog chartRoomEndDialog;
    private GoodsDetailDialogFragment goodsDetailDialogFragment;
    /**
     * Set only by showVideo; while true, onPause and onDestroy leave the player alone because the
     * floating window now holds it.
     */
    private boolean exitFlag = false;
    /**
     * Remembers whether goods data is present, so that switching back to portrait can show the
     * goods icon again after landscape hid it.
     */
    private boolean showGoods;
    /**
     * Bound to the main looper, so the ranking poll runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private PkClassInfo pkInfo;
    /**
     * Reposts itself after each run, so once started it repeats every 10 seconds until onDestroy
     * removes it.
     */
    private Runnable mTimeCounterRunnable = new Runnable() {
        @Override
        public void run() {
            //每10秒请求一次排名
            getPkInfo();
            mHandler.postDelayed(this, 10000);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_temp_join_live;
    }

    public void setLiveGoodsBean(LiveGoodsBean liveGoodsBean) {
        this.liveGoodsBean = liveGoodsBean;
    }

    public LiveGoodsBean getLiveGoodsBean() {
        return liveGoodsBean;
    }

    /**
     * Non-null details show the goods icon only in portrait and load its image, with the default
     * 1x1 picture as placeholder and error image; null hides the icon.
     */
    public void setGoodsData(GoodsDetailBean goodsDetailBean){
        this.goodsDetailBean=goodsDetailBean;
        if (goodsDetailBean!=null){
            // In landscape the icon stays hidden; updatePlayerViewMode uses showGoods to reveal it
            // when the screen returns to portrait.
            if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
                ivGoods.setVisibility(View.VISIBLE);
            }
            showGoods=true;
            RequestOptions requestOptions = RequestOptions
                    .placeholderOf(R.mipmap.pic_1x1_default).error(R.mipmap.pic_1x1_default);
            Glide.with(BaseApplication.context())
                    .load(goodsDetailBean.getImage())
                    .dontAnimate().apply(requestOptions)
                    .dontAnimate()
                    .into(ivGoods);
        }else {
            showGoods=false;
            ivGoods.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the live info under "live_info", the key initBundle reads back.
     */
    public static void start(Context context, BudleLiveInfo data){
        Intent intent = new Intent(context, TempAudienceJoinLiveActivity.class);
        intent.putExtra("live_info", data);
        context.startActivity(intent);
    }

    /**
     * Same as start, but adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is
     * not an activity, such as a launch from the floating window.
     */
    public static void startFromFloat(Context context, BudleLiveInfo data){
        Intent intent = new Intent(context, TempAudienceJoinLiveActivity.class);
        intent.putExtra("live_info", data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing extra leaves budleLiveInfo null; the method still returns true, and the later
        // null checks handle that case.
        budleLiveInfo = (BudleLiveInfo) bundle.getSerializable("live_info");
        return true;
    }

    @Override
    protected boolean isNeedStatus() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.trans;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    /**
     * True when the player view came from the floating window; playVideo is then not called again
     * on that view.
     */
    private boolean formFloat;
    @Override
    protected void initWidget() {
        super.initWidget();
        if (budleLiveInfo == null){
            return;
        }
        // A non-null view means a floating player exists; it is reused so a single player instance
        // moves between the window and this page.
        AliyunLivePlayerView aliyunFloatLivePlayerView = FloatTempAudienceVideoHelper.getFloatLivePlayerView();
        if (aliyunFloatLivePlayerView != null){
            livePlayerView = aliyunFloatLivePlayerView;
            FloatTempAudienceVideoHelper.closeWindow();
            formFloat = true;
        }else {
            // Built with the application context, so the view holds no reference to this activity
            // and can be handed to the floating window after the page finishes.
            livePlayerView = new AliyunLivePlayerView(XDJYApplication.getInstance());
            formFloat = false;
        }
        // addView throws if the view still has a parent; any exception here finishes the page.
        try {
            // -1 for width and height is MATCH_PARENT.
            flivePlayerView.addView(livePlayerView,new ViewGroup.LayoutParams(-1,-1));
        } catch (Exception e) {
            finish();
        }
        livePlayerView.setFloatShow(false);
        // Sizes the player for the current orientation before playback starts.
        updatePlayerViewMode();

        // Kept app-wide; getExamLinkByType clears both to empty strings once it opens an exam
        // link.
        XDJYApplication.set("question_id", budleLiveInfo.getQuestion_id());
        XDJYApplication.set("start_time", budleLiveInfo.getStart_time());

        // Passes the room, anchor, live id and both pull URLs to the player.
        JIGouLiveInfo jigouLiveInfo = new JIGouLiveInfo();
        jigouLiveInfo.setRoomId(budleLiveInfo.getRoomID());
        jigouLiveInfo.setAnchorID(budleLiveInfo.getAnchorID());
        jigouLiveInfo.setPullUrl(budleLiveInfo.getPullUrl());
        jigouLiveInfo.setLiveId(budleLiveInfo.getLiveId());
        jigouLiveInfo.setPullUrl2(budleLiveInfo.getPullUrl2());
        livePlayerView.setJiGouLiveInfo(jigouLiveInfo);
        // The same pull URL serves as both the play URL and the timeline URL.
        LiveShift computeData = new LiveShift();
        computeData.setUrl(budleLiveInfo.getPullUrl());
        computeData.setTimeLineUrl(budleLiveInfo.getPullUrl());
        computeData.setTitle("正课直播");

        if (!formFloat){
            livePlayerView.playVideo(computeData,budleLiveInfo);
        }

        livePlayerView.setCloseActivityListener(new AliyunLivePlayerView.addCloseActivityListener() {
            @Override
            public void setCloseListener() {
                finish();
            }
        });

        livePlayerView.setOnChangeModelClickListener(new OnChangeModelClickListener() {
            @Override
            public void onClick() {
                // Switching to the floating window is allowed only while the stream is playing.
                // showVideo sets exitFlag so that onPause and onDestroy leave the player running
                // after this page finishes.
                if (livePlayerView.isPlaying()){
                    // On API 23 and later, overlay permission is checked; without it a toast
                    // appears and the overlay settings screen opens. On Meizu Flyme that screen is
                    // opened without the package URI.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!Settings.canDrawOverlays(TempAudienceJoinLiveActivity.this)) {
                            Toast.makeText(TempAudienceJoinLiveActivity.this, "请开启悬浮窗权限", Toast.LENGTH_LONG).show();
                            if(!MEIZU.isMeizuFlymeOS()){
                                Intent intent = new Intent (Settings.ACTION_MANAGE_OVERLAY_PERMISSION,Uri.parse ("package:" + getPackageName()));
                                startActivityForResult(intent,0);
                            }else {
                                Intent intent = new Intent (Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                startActivityForResult(intent,0);
                            }
                        }else {
                            showVideo();
                        }
                    } else {
                        // Below API 23 only MIUI needs its own permission check; other systems go
                        // straight to the floating window.
                        if (MIUI.rom()){
                            if (PermissionUtils.hasPermission(TempAudienceJoinLiveActivity.this)){
                                showVideo();
                            }else{
                                MIUI.req(TempAudienceJoinLiveActivity.this);
                            }
                        }else {
                            showVideo();
                        }
                    }
                }else {
                    Toast.makeText(TempAudienceJoinLiveActivity.this, "直播还未正式播放", Toast.LENGTH_LONG).show();
                }
            }
        });

        // A null live id skips the chat fragment and the keep-screen-on flag. The id is trimmed
        // and parsed as a long, so a non-numeric id makes Long.parseLong throw
        // NumberFormatException.
        if (budleLiveInfo.getLiveId() != null){
            //获取聊天信息
            MasterLiveFragment masterLiveFragment = MasterLiveFragment.newInstance(Long.parseLong(budleLiveInfo.getLiveId().trim()));
            addFragment(R.id.fl_content,masterLiveFragment);
            //屏幕唤醒
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        ivGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // liveGoodsBean stays null until a goods notification or event 9 arrives.
                if (liveGoodsBean==null)return;
                showBottomGoods(liveGoodsBean);
            }
        });
        ivPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pkInfo is stored by any non-null ranking response, even when the rank badge is
                // hidden.
                if (pkInfo!=null){
                    ClassRankActivity.start(TempAudienceJoinLiveActivity.this,pkInfo,budleLiveInfo.getLiveId());
                }else {
                    ToastUtils.showToast("还未获取到班级PK信息");
                }
            }
        });
        //每10秒请求一次排名
        mHandler.postDelayed(mTimeCounterRunnable,10000);
    }
    /**
     * A view can have only one parent, so it is removed from this layout before the floating
     * window adds it. The activity then finishes while the player keeps running, because exitFlag
     * is set first.
     */
    private void showVideo(){
        exitFlag = true;
        flivePlayerView.removeView(livePlayerView);
        FloatTempAudienceVideoHelper.showFloatVideo(livePlayerView);
        finish();
    }

    /**
     * Asks for camera and microphone through PermissionX, with a reason dialog and a dialog that
     * forwards to system settings after denial.
     */
    public void requestExternalStorage() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason((scope, deniedList,beforeRequest) -> {
                    //需要运行时权限，说明理由弹窗
                    scope.showRequestReasonDialog(deniedList,
                            "本功能需要录音和相机权限才能正常使用",
                            "允许","取消");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    //权限被拒绝，去系统设置页授权弹窗
                    scope.showForwardToSettingsDialog(deniedList,
                            "本功能需要录音和相机权限才能正常使用",
                            "允许","取消");
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // Playback starts only when every requested permission is granted. This
                        // live info omits the second pull URL and the stream title set in
                        // initWidget, and a player taken from the floating window is not
                        // restarted.
                        if (allGranted) {
                            JIGouLiveInfo jigouLiveInfo = new JIGouLiveInfo();
                            jigouLiveInfo.setRoomId(budleLiveInfo.getRoomID());
                            jigouLiveInfo.setAnchorID(budleLiveInfo.getAnchorID());
                            jigouLiveInfo.setPullUrl(budleLiveInfo.getPullUrl());
                            jigouLiveInfo.setLiveId(budleLiveInfo.getLiveId());
                            livePlayerView.setJiGouLiveInfo(jigouLiveInfo);
                            LiveShift computeData = new LiveShift();
                            computeData.setUrl(budleLiveInfo.getPullUrl());
                            computeData.setTimeLineUrl(budleLiveInfo.getPullUrl());

                            if (!formFloat){
                                livePlayerView.playVideo(computeData,budleLiveInfo);
                            }
                        } else {
                            // Any denied permission only shows a toast; nothing is played.
                            Toast.makeText(TempAudienceJoinLiveActivity.this,"未给予功能所需权限",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        //上传播放记录
        if (budleLiveInfo == null){
            finish();
            return;
        }
        // The record holds the current user's id, name and phone, each name and phone set twice
        // under two field names.
        LearningRecordsInfo learningRecordsInfo = new LearningRecordsInfo();
        User user = AccountHelper.getUser();
        learningRecordsInfo.setId(user.getId());
        learningRecordsInfo.setUname(user.getName());
        learningRecordsInfo.setUphone(user.getPhone());
        learningRecordsInfo.setName(user.getName());
        learningRecordsInfo.setPhone(user.getPhone());
        learningRecordsInfo.setAppVersion("6.8.9");
        learningRecordsInfo.setConnectionType(NetworkUtils.getNetwork(BaseApplication.context()));
        // Cached device info from shared preferences is used when present; otherwise values come
        // from Build, the screen size and the network operator.
        DeviceInfoBean deviceInfoBean = SharedPreferencesHelper.load(XDJYApplication.context(), DeviceInfoBean.class);
        if (deviceInfoBean != null) {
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
            learningRecordsInfo.setScreenHeight(String.valueOf(ScreenUtils.getHeight(BaseApplication.context())));
            learningRecordsInfo.setScreenWidth(String.valueOf(ScreenUtils.getWidth(BaseApplication.context())));
            // System type becomes "android_" followed by the BUGLY_APP_CHANNEL meta-data value.
            learningRecordsInfo.setSystemType("android_"
                    + XDJYApplication.getAppMetaData(XDJYApplication.context(),
                    "BUGLY_APP_CHANNEL"));
            learningRecordsInfo.setSystemVersion(android.os.Build.VERSION.RELEASE);
            learningRecordsInfo.setOperator(NetworkUtils.getOperatorName(BaseApplication.context()));
        }
        learningRecordsInfo.setAction("join");
        learningRecordsInfo.setType("live");
        learningRecordsInfo.setResourceType("online");
        // A null or empty live id is sent as "0".
        learningRecordsInfo.setLive_id(TextUtils.isEmpty(budleLiveInfo.getLiveId()) ? "0" : budleLiveInfo.getLiveId());
        ReadRecordUpload.uploadLiveData(learningRecordsInfo);

        // Loads goods from notifications, then fetches the ranking once right away.
        initView();
        getPkInfo();
    }

    /**
     * With a null live id neither notifications nor goods are requested.
     */
    private void initView() {
        if (budleLiveInfo.getLiveId() == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The group id is "zxsxy" followed by the trimmed live id.
        params.put("groupId", "zxsxy" + budleLiveInfo.getLiveId().trim());

        ApiService.getAsync(true, "/wap/tencent-im/system-notification", params, new DialogNetCallBack<List<String>>(new JsonGenericsSerializator(), (BaseActivity) this, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(List<String> response, boolean isCache, int id) {
                // A null list is treated as empty, so loadGoods still runs, with a null product
                // id.
                if (response == null) {
                    response = new ArrayList<>();
                }
                String productId = null;

                // Each entry is parsed as JSON; every "goods" entry replaces liveGoodsBean, so the
                // last one in the list wins. A malformed entry is printed and skipped.
                for (String jsonStr : response) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String type = jsonObject.optString("type");
                        if (type.equals("goods")) {
                            liveGoodsBean = GsonUtils.fromJson(jsonStr, LiveGoodsBean.class);
                            if (liveGoodsBean != null) {
                                productId = liveGoodsBean.getContent();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // String.valueOf on a null id gives the text "null", which loadGoods then sends as
                // the id.
                loadGoods(productId);
            }
        }, (BaseActivity) this);
    }
    /**
     * Shared by the first call and the 10-second poll. It trims the live id, and does nothing when
     * the id is null.
     */
    private void getPkInfo() {
        if (budleLiveInfo.getLiveId() == null){
            return;
        }
        Map<String, String> params1 = new HashMap<>();
        params1.put("liveId", budleLiveInfo.getLiveId().trim());

        ApiService.getAsync(true, "/api/live/my-class-ranking", params1, new DialogNetCallBack<PkClassInfo>(new JsonGenericsSerializator(), (BaseActivity) this, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(PkClassInfo response, boolean isCache, int id) {
                // A ranking of 3 shows "第3名"; a null or non-positive ranking hides the badge, and
                // a null response hides it without touching pkInfo.
                if (response!=null){
                    pkInfo=response;
                    if (response.getRanking()!=null&&response.getRanking()>0){
                        tvSortNum.setVisibility(View.VISIBLE);
                        tvSortNum.setText(String.format("第%s名",response.getRanking()));
                    }else {
                        tvSortNum.setVisibility(View.GONE);
                    }
                }else {
                    tvSortNum.setVisibility(View.GONE);
                }
            }
        }, this);
    }



    /**
     * false gives a dark-icon status bar in black with margin mode 1 and clears fullscreen; true
     * gives a transparent bar with a translucent black color, margin mode 0 and fullscreen.
     */
    public void setScreenStatusBar(boolean hideStatusBar) {
        if (!hideStatusBar) {
            NewStatusUtil.setLightStatusBar(this, false);
            NewStatusUtil.setStatusBarColor(this, R.color.color_000000);
            setBackIconMargin(this, flivePlayerView, 1);
        } else {
            NewStatusUtil.transparencyBar(this);
            NewStatusUtil.setStatusBarColor(this, R.color.color_10_black);
            setBackIconMargin(this, flivePlayerView, 0);
        }

        if(!hideStatusBar){
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // ANDing with the complement clears only the fullscreen bit and keeps the other window
            // flags.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }else{
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // ORing sets the fullscreen bit without changing the other flags.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * 按当前横竖屏刷新播放器和页面控件的显示模式
     */
    public void updatePlayerViewMode() {
        // Nothing changes before initWidget has created the player.
        if (livePlayerView != null) {
            livePlayerView.updatePlayerViewMode();
            int orientation = getResources().getConfiguration().orientation;
            // Landscape gives full screen to the player and hides the goods icon and the PK area.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setScreenStatusBar(true);
                ivGoods.setVisibility(View.GONE);
                llPk.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = livePlayerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                livePlayerView.setLayoutParams(layoutParams);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait shows the PK area, and the goods icon only when showGoods is set.
                setScreenStatusBar(false);
                if (showGoods){
                    ivGoods.setVisibility(View.VISIBLE);
                }
                llPk.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = livePlayerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // A 16:9 area at full width; for example a 1080 px wide screen gives 1080 * 9 / 16
                // = 607.5, cast to 607 px.
                layoutParams.height = (int) ((float) (ScreenUtils.getWidth(XDJYApplication.context()) * 9.0f / 16.0f));
                livePlayerView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both branches make the same call, so the layout refreshes on any configuration change.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updatePlayerViewMode();
        } else {
            updatePlayerViewMode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //活动回到前台，刷新播放器的横竖屏状态
        updatePlayerViewMode();
        if (livePlayerView != null) {
            // Resumes playback of whichever player view this page holds, taken over or new.
            livePlayerView.onVideoonRsume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After showVideo hands the player to the floating window, pausing here would stop the
        // floating playback.
        if (!exitFlag){
            if (livePlayerView != null) {
                livePlayerView.onVideoPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed only when this page still owns it.
        if (!exitFlag){
            if (livePlayerView != null) {
                livePlayerView.onDestory();
            }
        }
        super.onDestroy();
        // Stops the 10-second ranking poll; without this the runnable would keep firing after the
        // page is gone.
        mHandler.removeCallbacks(mTimeCounterRunnable);
    }

    @Override
    public void finish() {
        super.finish();
        // Logs every finish, including the one from showVideo and the class-end dialog.
        Log.d("ZGJoinLiveHelper", "finish");
    }

    /**
     * Requests exam info for a term exam id and type; only a non-empty link has any effect, and
     * errors are just logged.
     */
    public void getExamLinkByType(String term_exam_id, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("term_exam_id", term_exam_id);
        params.put("type", type);
        ApiService.getAsync(true, false, "/api/term-radio/exam-info", params, new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), this, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                Log.d("onError", e.toString());
            }

            @Override
            public void onResponse(ExamInfoBean response, boolean isCache, int id) {
                // After opening the exam link the stored question id and start time are cleared;
                // the link is passed as both arguments of UrlRedirectActivity.start.
                if (response != null && !TextUtils.isEmpty(response.getLink())) {
                    //清空
                    XDJYApplication.set("question_id", "");
                    XDJYApplication.set("start_time", "");
                    UrlRedirectActivity.start(TempAudienceJoinLiveActivity.this, response.getLink(), response.getLink());
                }
            }

        }, this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        try {
            // Code 11 carries a question list as JSON. In full-screen mode it is shown inside the
            // player; otherwise it opens as a centered dialog that cannot be cancelled.
            if (event.getCode() == 11) { // 答题互动
                String param = (String) event.getData();
                Log.d("QUESTION_INTERACTION", param);
                QuestionListBean questionModel = GsonUtils.fromJson(param, QuestionListBean.class);
                if (AliyunScreenMode.Full == livePlayerView.getCurrentScreenMode()) {
                    //定制横屏的样式，全屏
                    livePlayerView.showQuestionListView(questionModel);
                } else {
                    //此种弹窗主要用于defaultPlayer
                    int width = ScreenUtils.getWidth(XDJYApplication.context());
                    // The dialog is 60 dp narrower than the screen width, with wrap-content
                    // height.
                    width = width - DensityUtil.dip2px(60);
                    QuestionDialogFragment questionDialogFragment = QuestionDialogFragment.newBuilder()
                            .setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setGravity(Gravity.CENTER)
                            .setModel(questionModel)
                            .build();
                    //是否可以取消
                    questionDialogFragment.setCancelable(false);
                    questionDialogFragment.setDialogResultListener(new DialogResultListener() {
                        @Override
                        public void result(Object result) {
                            // Any result closes the dialog, allowing state loss so that it works
                            // after the state has been saved.
                            questionDialogFragment.dismissAllowingStateLoss();
                        }
                    }).setDialogDismissListener(new DialogDismissListener() {
                        @Override
                        public void dismiss(DialogFragment dialogFragment) {
                            dialogFragment.dismissAllowingStateLoss();
                        }
                    }).show(getSupportFragmentManager(), "questionDialogFragment");
                }

            } else if (event.getCode() == 12) { // 下课
                // Code 12 ends the class. The dialog is built once and reused, and the isAdded
                // check keeps a repeated event from showing it twice.
                if (chartRoomEndDialog == null) {
                    chartRoomEndDialog = ChartRoomEndDialog.newBuilder().setGravity(Gravity.CENTER).setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).build();
                    chartRoomEndDialog.setCancelable(false);
                    chartRoomEndDialog.setDialogResultListener(new DialogResultListener() {
                        @Override
                        public void result(Object result) {
                            //下课了
                            MessageEvent messageEvent = new MessageEvent(13);
                            // Posts event 13 before closing the dialog and finishing the page.
                            EventBusUtil.sendEvent(messageEvent);
                            chartRoomEndDialog.dismiss();
                            finish();
                        }
                    }).setDialogDismissListener(new DialogDismissListener() {
                        @Override
                        public void dismiss(DialogFragment dialogFragment) {
                        }
                    });
                }
                if (!chartRoomEndDialog.isAdded()) {
                    chartRoomEndDialog.show(getSupportFragmentManager(), "chartRoomEndDialog");
                }
            } else if (event.getCode() == 9) { // 收到直播商品数据，加载商品详情页数据
                // Code 9 stores the event's goods entry, even when it is null, and loads product
                // details only for a non-null entry.
                LiveGoodsBean liveGoodsBean = (LiveGoodsBean) event.getData();
                this.liveGoodsBean = liveGoodsBean;
                if (liveGoodsBean != null) {
                    loadGoods(liveGoodsBean.getContent());
                }
            } else if (event.getCode() == 14) { // 购买按钮商品跳到付款弹窗
                Configuration mConfiguration = getResources().getConfiguration();
                int orientation = mConfiguration.orientation;
                // Code 14 is ignored in landscape, where the goods views are hidden.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return;
                }
                // Fetches product details for the goods entry in the event; the image URL from the
                // response goes to the payment dialog.
                LiveGoodsBean liveGoodsBean = (LiveGoodsBean) event.getData();
                Map<String, String> params = new HashMap<>();
                params.put("id", liveGoodsBean.getContent());
                params.put("user_id", String.valueOf(AccountHelper.getUserId()));
                ApiService.getAsync(true, "/wap/point/product-info", params, new DialogNetCallBack<GoodsDetailBean>(new JsonGenericsSerializator(), (BaseActivity) this, false) {

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(GoodsDetailBean response, boolean isCache, int id) {
                        if (response != null) {
                            String url = response.getImage();
                            // An open payment dialog gets the new URL and fresh listeners in place
                            // of a new dialog.
                            if (chartRoomGoodsDialog != null && chartRoomGoodsDialog.isAdded()) {
                                chartRoomGoodsDialog.setNewUrl(url);
                                chartRoomGoodsDialog.setDialogResultListener(new DialogResultListener() {
                                    @Override
                                    public void result(Object result) {
                                        // Confirming the payment dialog opens the goods detail
                                        // sheet, which also closes this dialog.
                                        showBottomGoods(liveGoodsBean);
                                    }
                                }).setDialogDismissListener(new DialogDismissListener() {
                                    @Override
                                    public void dismiss(DialogFragment dialogFragment) {
                                        dialogFragment.dismissAllowingStateLoss();
                                    }
                                });
                            } else {
                                // No open dialog, so a centered one that cannot be cancelled is
                                // built and shown.
                                chartRoomGoodsDialog = ChartRoomGoodsDialog.newBuilder().setGravity(Gravity.CENTER).setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).setUrl(url).build();
                                chartRoomGoodsDialog.setCancelable(false);
                                chartRoomGoodsDialog.setDialogResultListener(new DialogResultListener() {
                                    @Override
                                    public void result(Object result) {
                                        showBottomGoods(liveGoodsBean);
                                    }
                                }).setDialogDismissListener(new DialogDismissListener() {
                                    @Override
                                    public void dismiss(DialogFragment dialogFragment) {
                                        dialogFragment.dismissAllowingStateLoss();
                                    }
                                });
                                if (!chartRoomGoodsDialog.isAdded()) {
                                    chartRoomGoodsDialog.show(getSupportFragmentManager(), "chartRoomGoodsDialog");
                                }
                            }
                        }
                    }
                }, (BaseActivity) TempAudienceJoinLiveActivity.this);

            } else if (event.getCode() == 15) { // 商品支付详情页关闭按钮
                // Code 15 closes the payment dialog and drops the reference, so the next code 14
                // builds a new one.
                if (chartRoomGoodsDialog != null && chartRoomGoodsDialog.isAdded()) {
                    chartRoomGoodsDialog.dismiss();
                    chartRoomGoodsDialog = null;
                }
            }
        } catch (Exception e) {
            // Any failure while handling an event, such as a wrong data type in a cast, is printed
            // and the event is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Records a tracking event when live info is present, then shows or updates the goods detail
     * sheet. The payment dialog is closed in both cases.
     */
    private void showBottomGoods(LiveGoodsBean liveGoodsBean) {
        if (budleLiveInfo != null){
            BuryingPointUtils.OpenEmba_goods("emba",budleLiveInfo.getLiveId(),
                    liveGoodsBean.getName(),liveGoodsBean.getContent());
        }
        //如果弹窗以及存在就切换商品id，没有就创建并展示商品详情
        if (goodsDetailDialogFragment != null && goodsDetailDialogFragment.isAdded()) {
            goodsDetailDialogFragment.setNewModel(liveGoodsBean);
            //关闭付款二维码
            if (chartRoomGoodsDialog != null && chartRoomGoodsDialog.isAdded()) {
                chartRoomGoodsDialog.dismiss();
                chartRoomGoodsDialog = null;
            }
            return;
        }
        int height = ScreenUtils.getHeight(TempAudienceJoinLiveActivity.this);
        // The sheet spans the full width and is 200 dp shorter than the screen, anchored to the
        // bottom.
        height = height - DensityUtil.dip2px(200);
        goodsDetailDialogFragment = GoodsDetailDialogFragment.newBuilder()
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, height)
                .setGravity(Gravity.BOTTOM)
                .setModel(liveGoodsBean)
                .setType(2)
                .build();

        //是否可以取消
        goodsDetailDialogFragment.setCancelable(true);
        goodsDetailDialogFragment.setDialogResultListener(new DialogResultListener() {
            @Override
            public void result(Object result) {
                goodsDetailDialogFragment.dismissAllowingStateLoss();
            }
        }).setDialogDismissListener(new DialogDismissListener() {
            @Override
            public void dismiss(DialogFragment dialogFragment) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }).show(getSupportFragmentManager(), "goodsDetailDialogFragment");
        //关闭付款二维码
        if (chartRoomGoodsDialog != null && chartRoomGoodsDialog.isAdded()) {
            chartRoomGoodsDialog.dismiss();
            chartRoomGoodsDialog = null;
        }
    }

    /**
     * Requests product details with the id and current user id; a non-null result goes to
     * setGoodsData, while errors and null results leave the current goods display as it is.
     */
    public void loadGoods(String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(productId));
        params.put("user_id", String.valueOf(AccountHelper.getUserId()));
        ApiService.getAsync(true, "/wap/point/product-info", params, new DialogNetCallBack<GoodsDetailBean>(new JsonGenericsSerializator(), (BaseActivity) this, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
            }

            @Override
            public void onResponse(GoodsDetailBean result, boolean isCache, int id) {
                if (result!=null){
                    setGoodsData(result);
                }
            }

        }, (BaseActivity) TempAudienceJoinLiveActivity.this);
    }
}
