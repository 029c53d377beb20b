/*
 * Hosts the app's main tabbed screen and routes the user into content from external links, push
 * extras and event-bus messages. On creation it registers itself with the application, checks for
 * a login token (sending token-less users to the login flow and finishing), restores stored
 * downloads, then asks MainPresenter for user info. The bottom navigation is normally built only
 * once that request returns, whether it succeeds or fails. Event-bus codes select a tab, remove
 * the quick bar or join a stored live room. gotoActivity turns a JSON payload into a specific
 * screen, and the update dialog's result installs a downloaded package.
 */
package com.jalvavik.app.fm.domain.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.LastPlayInfo;
import com.jalvavik.app.fm.bean.NewAgreementsBean;
import com.jalvavik.app.fm.bean.PayBean;
import com.jalvavik.app.fm.bean.RoomInfo;
import com.jalvavik.app.fm.bean.SubScribeBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.bean.VersionBean;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.LoginRegistTransitActivity;
import com.jalvavik.app.fm.domain.audition.AuditionGiftActivity;
import com.jalvavik.app.fm.domain.invite.InviteFriendActivity;
import com.jalvavik.app.fm.domain.leadclass.LeadClassLiveActivity;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.domain.main.emba.EmbaFragment;
import com.jalvavik.app.fm.domain.mine.AgreementsDialog;
import com.jalvavik.app.fm.domain.nav.NavFragment;
import com.jalvavik.app.fm.domain.nav.NavigationButton;
import com.jalvavik.app.fm.domain.onetoone.newzego.ZegoActivity;
import com.jalvavik.app.fm.domain.pay.PayActivity;
import com.jalvavik.app.fm.domain.player.ReadRecordUpload;
import com.jalvavik.app.fm.domain.player.media.AudioPlayerActivity;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.video.VideoListPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.domain.update.CheckUpdateManager;
import com.jalvavik.app.fm.domain.update.UpdateDialogFragment;
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadTask;
import com.jalvavik.app.fm.interf.OnTabReselectListener;
import com.jalvavik.app.fm.utils.AbScreenUtils;
import com.jalvavik.app.fm.utils.AppConfig;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.utils.JumpUtils;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;

import im.zego.goclass.classroom.ClassRoomManager;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements NavFragment.OnNavigationReselectListener, MainContract.View, CheckUpdateManager.RequestPermissions {
    private static final int PERMISSION_CODE = 100;
    private NavFragment mNavBar;
    public static int type = 0;
    /**
     * Read from the "comeType" extra in initBundle; it is 0 when the extra is absent.
     */
    private int comeType;
    private MainPresenter mainPresenter;
    /**
     * Created on the first agreement response and reused afterwards, so later responses re-show
     * the same dialog instead of stacking new ones.
     */
    private AgreementsDialog agreementsDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * initBundle reads this back with getInt, so launches through the plain start(Context)
     * overload end up with comeType 0.
     */
    public static void start(Context context, int comeType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("comeType", comeType);
        context.startActivity(intent);
    }

    /**
     * 首页外链打开
     *
     * @param context
     */
    public static void startOpen(Context context, String jumpType, String jumpValue) {
        // initBundle dispatches the jump only when both extras are non-null, and it trims them
        // there, so surrounding whitespace in these values is harmless.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("jumpType", jumpType);
        intent.putExtra("jumpValue", jumpValue);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void showNetworkError(int strId) {

    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return this new one, so handleIntent sees
        // the fresh link rather than the one that first launched the activity.
        setIntent(intent);
        handleIntent(getIntent());
    }

    /**
     * 处理外部访问
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // A missing or empty token always ends here: the login flow is opened and this activity
        // finishes, so no external jump is processed for a logged-out user.
        String token = AccountHelper.getToken();
        if (TextUtils.isEmpty(token)) {
            LoginRegistTransitActivity.start(this);
            finish();
            return;
        }

        if (intent == null) {
            return;
        }
        JumpUtils.handleIntent(this, intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            // getInt yields 0 when the extra is missing, which is what the plain start(Context)
            // overload produces.
            comeType = bundle.getInt("comeType");
            String jumpType = bundle.getString("jumpType");
            String jumpValue = bundle.getString("jumpValue");
            // The jump runs only when both extras are present; if either is missing it is skipped
            // without any message.
            if (jumpType != null && jumpValue != null) {

                JumpUtils.gotoActivitySplash(this, jumpType.trim(), jumpValue.trim());

            }
        }
        // Runs on every creation, with or without a bundle, so the token check is applied on each
        // launch.
        handleIntent(getIntent());
        return true;
    }

    /**
     * Called from onUserInfoSuccess and onFail, so the tabs appear only after the user-info
     * request returns; receiveEvent can also build them on demand.
     */
    public void showFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            mNavBar = (NavFragment) fragmentManager.findFragmentById(R.id.fag_nav);
            if (mNavBar != null) {
                // setup places tab content into fl_content and registers this activity as the
                // reselect listener, which routes repeated taps to onReselect.
                mNavBar.setup(this, fragmentManager, R.id.fl_content, this);
            }

            // With no saved last-play record the quick bar is hidden; with a record whose content
            // is missing, the user only gets a toast suggesting they press play or switch between
            // audio and video.
            LastPlayInfo lastPlayInfo = SharedPreferencesHelper.load(XDJYApplication.context(), LastPlayInfo.class);
            if (lastPlayInfo == null) {
                hideQuickbar();
            } else {
                if (lastPlayInfo.getContentBean() == null) {

                    XDJYApplication.showToast("尝试点击播放按钮或者切换音视频");
                }
            }
        } catch (Exception e) {
            // Any failure while building the tabs is only printed, which can leave mNavBar null
            // for onActivityResult and receiveEvent.
            e.printStackTrace();
        }
    }

    @Override
    protected void initBeforeView() {
        super.initBeforeView();
        // Registers this instance with the application before the layout is built, giving the
        // application a reference to the main screen.
        XDJYApplication.getInstance().setMainActivity(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // initData and onUserInfoSuccess both dereference this presenter, so it has to be created
        // before they run.
        mainPresenter = new MainPresenter(this, this);
        // Restores stored downloads every time the main screen is created.
        downloadDataCompensation();
    }


    /**
     * Returns its argument unchanged, so downloadDataCompensation restores every stored record.
     */
    public List<Progress> filterUserIdData(List<Progress> list) {
        return list;
    }

    @Override
    protected void initData() {
        super.initData();
        // The response drives the rest of startup: success caches the user, shows the tabs and
        // checks lead-class status, while failure still shows the tabs.
        mainPresenter.getUserInfo();
        initAliCloudPush();
        checkUpdate();
        ReadRecordUpload.uploadAllData();

        // Pre-fetches phone information for one-key login; the result code and message are only
        // logged, and nothing in this activity reads them.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                //预取号的结果
                Log.e("VVV", "预取号code=" + code + "result=" + result);
            }
        });

    }

    private void initAliCloudPush() {

        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        // Binds the push account to the current user id converted to text. Both callbacks only
        // log, so a failed bind is not retried here.
        mPushService.bindAccount(String.valueOf(AccountHelper.getUserId()), new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("bindAccount", s);
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.d("bindAccount", s);
            }
        });
    }

    @Override
    public void call(VersionBean versionBean) {
        // Shown when the update check reports a new version. The dialog is 366dp wide and three
        // quarters of the screen height tall, for example 1800 px on a 2400 px screen.
        NewBaseDialogFragment newBaseDialogFragment = UpdateDialogFragment.newBuilder()
                .setUpdateInfo(versionBean)
                .setSize(DensityUtil.dip2px(this, 366),
                        AbScreenUtils.getScreenHeight(this, false) * 3 / 4)
                .setGravity(Gravity.CENTER)
                .build()
                .setDialogDismissListener(new DialogDismissListener() {
                    @Override
                    public void dismiss(DialogFragment df) {

                    }
                })
                .setDialogResultListener(new DialogResultListener<String>() {
                    @Override
                    public void result(String result) {

                        // Any result from the dialog starts installation of the downloaded
                        // package; installApk returns without doing anything if the file is
                        // absent.
                        installApk();

                    }
                });
        newBaseDialogFragment.show(getSupportFragmentManager(), "UpdateDialogFragment");
        // Made non-cancelable so back presses and outside taps cannot dismiss the update prompt.
        newBaseDialogFragment.setCancelable(false);
    }


    /**
     * Passes this activity to the manager as its caller, which is how call(VersionBean) gets
     * invoked to show the update dialog.
     */
    private void checkUpdate() {
        //第一步创建CheckUpdateManager对象
        CheckUpdateManager manager = new CheckUpdateManager(this, false);
        //最后一步设置请求权限的调用者
        manager.setCaller(this);
        //调用checkUpdate方法开始检测更新的流程
        manager.checkUpdate(false);
    }

    /**
     * 重复点击导航标签时通知当前fragment
     *
     * @param tab
     */
    @Override
    public void onReselect(NavigationButton tab) {
        // Only fragments that implement OnTabReselectListener react to a second tap on their tab;
        // the rest ignore it.
        Fragment fragment = tab.getFragment();
        if (fragment != null && fragment instanceof OnTabReselectListener) {
            // 进行强转
            OnTabReselectListener listener = (OnTabReselectListener) fragment;
            // 进行对点击事件的处理
            listener.onTabReselect();
        }
    }

    @Override
    public void onUserInfoSuccess(User user) {
        // The user is cached before showFragment, so the tab fragments built next see the fresh
        // profile. It is also cached before checkLeadClass, whose response reads AccountHelper's
        // visitor and VIP flags.
        AccountHelper.updateUserCache(user);

        showFragment();

        mainPresenter.checkLeadClass();
    }

    @Override
    public void onCheckLeadClassSuccess(SubScribeBean subScribeBean) {

    }

    @Override
    public void onFail() {
        // The tabs are still shown when user info fails, so the screen stays usable, but the
        // lead-class check is skipped.
        showFragment();
    }

    @Override
    public void onUserAgreementSuccess(NewAgreementsBean agreementsBean) {
        if (agreementsBean != null) {
            // Sizes the dialog from the screen. For example, on a 1080x2340 px screen at density 3
            // it is 1080-222=858 px wide and 2340-852=1488 px tall.
            int height = ScreenUtils.getHeight(this) - DensityUtil.dip2px(284);
            int width = ScreenUtils.getWidth(this) - DensityUtil.dip2px(74);
            if (agreementsDialog == null) {
                // An empty agreement id falls back to "0". Size and id are fixed when the dialog
                // is first created, so later responses reuse them.
                agreementsDialog = AgreementsDialog.newBuilder()
                        .setSize(width, height)
                        .setGravity(Gravity.CENTER)
                        .setAgreementId(agreementsBean != null ? (TextUtils.isEmpty(agreementsBean.getId()) ? "0" : agreementsBean.getId()) : "0")
                        .build();
                // Back presses and outside taps cannot dismiss the dialog; only its result
                // callback closes it, apart from onBackPressed below.
                agreementsDialog.setCancelable(false);
                agreementsDialog.setDialogResultListener(new DialogResultListener() {
                    @Override
                    public void result(Object result) {
                        agreementsDialog.dismiss();
                    }
                }).setDialogDismissListener(new DialogDismissListener() {
                    @Override
                    public void dismiss(DialogFragment df) {

                    }
                });
            }
            // Showing a dialog fragment that is already added throws, so a repeat response while
            // the dialog is up is ignored.
            if (!agreementsDialog.isAdded()) {
                agreementsDialog.show(getSupportFragmentManager(), "AgreementsDialog");
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // dismissAllowingStateLoss avoids the exception a plain dismiss can raise after state
            // is saved. The back press then continues to super, so one press both closes the
            // dialog and leaves the screen.
            if (agreementsDialog != null && agreementsDialog.isVisible()) {
                agreementsDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }


    /**
     * 挂起后台下载恢复
     */
    public void downloadDataCompensation() {
        // Rebuilds download tasks from every stored record and tags each one with course id,
        // content id and player type. For example, course 12, content 345 and player type 1 give
        // the tag "12_345_1".
        List<Progress> dataList = DownloadManager.getInstance().getAll();
        List<Progress> list = filterUserIdData(dataList);

        List<DownloadTask> tasks = OkDownload.restore(list);

        for (DownloadTask task : tasks) {
            try {
                // The extras are cast to course and content beans. A record holding other types
                // throws here, and the catch skips that task's tag rather than stopping the loop.
                CourseBean courseBean = (CourseBean) task.progress.extra1;
                ContentBean contentBean = (ContentBean) task.progress.extra2;
                // Without both beans, the task keeps whatever tag it was restored with.
                if (courseBean != null && contentBean != null) {
                    task.progress.tag = String.format("%s_%s_%s", courseBean.getCourseId(), contentBean.getId(), courseBean.getPlayerType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any result returning to this screen refreshes the current tab only when it is an
            // EmbaFragment. An exception here, such as when the tabs were never built, is only
            // printed.
            if (mNavBar.getCurrentNavButton().getFragment() instanceof EmbaFragment) {
                EmbaFragment fragment = (EmbaFragment) mNavBar.getCurrentNavButton().getFragment();
                fragment.onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set from outside through setRoomInfo and used by join when event code 16 arrives; join does
     * nothing while this is null.
     */
    RoomInfo roomInfo;

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void join() {
        if (roomInfo == null) {
            return;
        }
        joinRoom(roomInfo);
    }

    /**
     * Created on first use and then reused, so repeated calls only change the message.
     */
    private ProgressDialog mWaitDialog;


    protected void showLoadingDialog(String title) {
        if (mWaitDialog == null) {
            mWaitDialog = DialogHelper.getProgressDialog(this, true);
        }
        mWaitDialog.setMessage(title);
        mWaitDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Returns immediately if no loading dialog has been created yet.
        if (mWaitDialog == null) {
            return;
        }
        mWaitDialog.dismiss();
    }

    private void joinRoom(RoomInfo roomInfo) {
        // Only rooms whose platform is "zego" are handled; any other platform value returns
        // without feedback.
        if ("zego".equals(roomInfo.getPlatForm())) {
            showLoadingDialog("正进入直播间，请稍候...");
            // Logs into the room with its id and the cached user's name. The loading dialog is
            // closed on both success and failure, and only success opens the room screen.
            ClassRoomManager.login(roomInfo.getRid(), AccountHelper.getUser().getName(), 2, 1, new com.jalvavik.app.fm.okhttp.callback.CommonCallback() {
                @Override
                public void success() {
                    super.success();
                    Intent intent = new Intent(MainActivity.this, ZegoActivity.class);
                    startActivity(intent);
                    dismissLoadingDialog();
                }

                @Override
                public void faile() {
                    super.faile();
                    dismissLoadingDialog();
                }
            });
        }
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // Code 4 picks a tab by VIP status, code 8 removes the quick bar container, and code 16
        // joins the stored room; any other code reaches only the base handler.
        if (event.getCode() == 4) {
            // The tabs may not exist yet if the user-info request has not returned, so they are
            // set up here on demand.
            if (mNavBar == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                mNavBar = (NavFragment) fragmentManager.findFragmentById(R.id.fag_nav);
                if (mNavBar != null) {
                    mNavBar.setup(this, fragmentManager, R.id.fl_content, this);
                }
            }
            // VIP users land on tab position 1 and everyone else on position 0.
            if (AccountHelper.isVip()) {
                mNavBar.selectPos(1);
            } else {
                mNavBar.selectPos(0);
            }
        } else if (event.getCode() == 8) {
            removequickContanierView();
        } else if (event.getCode() == 16) {
            join();
        }
    }

    /**
     * Parses a JSON payload with an open type and id and opens the matching screen; a malformed
     * payload is only printed.
     */
    public void gotoActivity(String extraMap) {

        try {
            JSONObject jsonObject = new JSONObject(extraMap);
            String openId = jsonObject.optString("openId");
            String openType = jsonObject.optString("openType");
            // optString returns an empty string for a missing key, so this falls back to the
            // "open_type" key. For example, {"open_type":"mall","openId":"0"} resolves to "mall".
            if (openType == null || openType.isEmpty()) {
                openType = jsonObject.optString("open_type");
            }


            // The "open" type is handled before the login gate, so it works for logged-out users;
            // its openId has to be numeric for parseLong.
            if (openType.equals("open")) {
                Log.i("mainactivity", "open: " + extraMap);
                LeadClassLiveActivity.start(this, Long.parseLong(openId));
                return;
            }
            // For every other type, a true result means the user was sent to log in, and the jump
            // is dropped.
            if (AppGoToUtils.goToLogin(this)) {
                return;
            }
            //根据类型分发点击事件
            switch (openType) {
                case "outlink": {

                    Log.i("mainactivity", "outlink: " + extraMap);
                    UrlRedirectActivity.start(this, "", openId);
                }
                break;
                case "emba": {

                    Log.i("mainactivity", "emba: " + extraMap);
                    // Builds a course bean holding only what the video player is given: the
                    // payload's content id plus a fixed course id, title and player type.
                    CourseBean courseBean = new CourseBean();
                    courseBean.setCourseId(0);
                    courseBean.setContentId(openId);
                    courseBean.setTitle("在线EMBA");
                    courseBean.setPlayerType(1);
                    VideoPlayerActivity.start(this, courseBean);
                }
                break;
                case "article": {

                    Log.i("mainactivity", "article: " + extraMap);
                    String articleUrlFormat = "https://m.learning-portal.example/#/article?&id=%s&showtitle=1&uid=%s";
                    // The article URL gets the payload id and the current user id in its two
                    // placeholders.
                    String url = String.format(articleUrlFormat, openId, AccountHelper.getUserId());
                    UrlRedirectActivity.start(MainActivity.this, "", url, 0, openId);
                }
                break;
                case "live": {

                    Log.i("mainactivity", "live: " + extraMap);
                    LiveHelper.getInstance().startLive(MainActivity.this, openId, null);

                }
                break;
                case "radio": {

                    Log.i("mainactivity", "radio: " + extraMap);
                    // Audio opens with fixed course, player and list settings; only the content id
                    // comes from the payload.
                    CourseBean courseBean = new CourseBean();
                    courseBean.setCourseId(3);
                    courseBean.setPlayerType(2);
                    courseBean.setPlayListType(19);
                    courseBean.setContentId(openId);
                    courseBean.setTitle("每日商道");
                    AudioPlayerActivity.start(this, courseBean);
                }
                break;
                case "short_video": {

                    Log.i("mainactivity", "short_video: " + extraMap);
                    CourseBean courseBean = new CourseBean();
                    courseBean.setCourseId(4);
                    courseBean.setContentId(openId);
                    courseBean.setTitle("精华知识点");
                    courseBean.setPlayListType(8);
                    VideoListPlayerActivity.start(this, courseBean);
                }
                break;
                case "invite_friend": {

                    Log.i("mainactivity", "invite_friend: " + extraMap);
                    InviteFriendActivity.start(this);
                }
                break;
                case "mall": {

                    Log.i("mainactivity", "mall: " + extraMap);
                    String mallUrl;
                    // An openId of "0" opens the user's points home page; any other id opens that
                    // goods item. For example, openId "57" appends /57 after the user id.
                    if (!openId.equals("0")) {
                        mallUrl = "https://m.learning-portal.example/#/pointsGoods/" + AccountHelper.getUserId() + "/" + openId;
                    } else {
                        mallUrl = "https://m.learning-portal.example/#/pointsHome/" + AccountHelper.getUserId();
                    }
                    UrlRedirectActivity.start(this, "", mallUrl);
                }
                break;
                case "gift_pack": {

                    Log.i("mainactivity", "gift_pack: " + extraMap);
                    AuditionGiftActivity.startActivity(this);
                }
                break;
                case "renew": {

                    Log.i("mainactivity", "renew: " + extraMap);
                    // Payment starts with a blank PayBean; nothing from the payload is passed on.
                    PayBean payBean = new PayBean();
                    PayActivity.start(this, payBean);
                }
                break;
                case "otherEmba": {
                    CourseBean courseBean = new CourseBean();
                    courseBean.setCourseId(11);
                    courseBean.setContentId(openId);
                    courseBean.setTitle("非EMBA");
                    courseBean.setPlayerType(1);
                    VideoPlayerActivity.start(this, courseBean);
                }
                break;
                case "xd_adlink": {
                    // The link comes from openId, with the login token added as hash and
                    // device=android appended.
                    UrlRedirectActivity.start(this, "", openId + "?hash=" + AccountHelper.getToken()
                            + "&device=android");
                }
                break;
                default:
                    // Types not listed above are passed to JumpUtils with the raw type and id.
                    JumpUtils.gotoActivityBanner(MainActivity.this, openType, openId);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void installApk() {
        // Expects the update package under a fixed name in the default save path; if the file is
        // not there, nothing happens.
        File file = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "xdjy.apk");
        if (!file.exists()) return;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {//如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.jalvavik.app.fm.provider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(intent);

        } else {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Older versions accept a plain file URI.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
        }

    }
}
