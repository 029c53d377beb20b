/*
 * Plays a live-shift stream on a SurfaceView inside this RelativeLayout and manages its controls,
 * screen mode and learning records. Construction inflates the control layout, creates and
 * configures the player, binds the surface holder to it, and sets up network and orientation
 * watchers from the current activity. playVideo pauses the audio service, closes other floating
 * players, requests audio focus, hands the LiveShift to the player and uploads a "join" record.
 * onDestory uploads a "leave" record, then stops and releases the player. The player's error and
 * state callbacks update retryCount and currentState, which decide retries and what isPlaying
 * reports.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.AliLiveShiftPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.LiveShift;
import com.cicada.player.utils.Logger;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.DeviceInfoBean;
import com.jalvavik.app.fm.bean.LearningRecordsInfo;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.leadclass.LeadClassLiveActivity;
import com.jalvavik.app.fm.domain.player.ReadRecordUpload;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.domain.player.media.Notifier;
import com.jalvavik.app.fm.domain.player.utils.NetWatchdog;
import com.jalvavik.app.fm.domain.player.utils.OrientationWatchDog;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.video.VideoFocusManager;
import com.jalvavik.app.fm.domain.player.view.gesture.GestureView;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnChangeModelClickListener;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;
import com.jalvavik.app.fm.domain.player.widget.LockPortraitListener;
import com.jalvavik.app.fm.utils.AppUtils;
import com.jalvavik.app.fm.utils.NetworkUtils;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;
import com.jalvavik.app.fm.utils.ToastUtils;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;

import java.lang.ref.WeakReference;

public class SalesLivePlayerView extends RelativeLayout {
    private String TAG = this.getClass().getSimpleName(); // 日志标记字段
    private AliLiveShiftPlayer aliLiveShiftPlayer;// 播放器对象
    private VideoFocusManager videoFocusManager;
    /**
     * smallView is the tap area that shows or hides the control bars; ivChangeToFull switches
     * between Small and Full screen mode.
     */
    private View smallView, ivChangeToFull;
    private ImageView ivBackSmall;
    private RelativeLayout rlTitle, rlBottom, clContainer;
    private TextureView audienceViewOneSmall;// 小屏观众视图
    private SurfaceView mSurfaceView;// 预览View
    private ImageView floatControl;
    private LockPortraitListener mLockPortraitListener = null; // 强制竖屏接口
    private boolean mIsFullScreenLocked = false; // 全屏锁定模式
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small; // 当前屏幕模式
    /**
     * Set only by the state listener: true after state value 3, false after any other value.
     * isPlaying returns it.
     */
    private boolean currentState = false;
    /**
     * Kept so error retries, the float-mode button and both upload records use the id from the
     * latest playVideo call.
     */
    private long liveId;
    /**
     * Saved so the error listener can pass the same source back into playVideo on a retry.
     */
    private LiveShift liveShift;
    /**
     * Decides which control bar a tap on smallView toggles: rlFloat when true, rlBottom when
     * false. Set through showFloatVideoCover.
     */
    private boolean showFloatCover = false;
    /**
     * Counts join records sent since the last onDestory. initData stops uploading once it is past
     * 10.
     */
    private int count = 0;
    /**
     * Raised on each error retry and reset to 0 when the player reports state 3, so the retry
     * limit applies to consecutive failures.
     */
    private int retryCount = 0;
    private RelativeLayout rlFloat;
    private ImageView ivBackFull;
    private LivePlayerView.OnOrientationChangeListener orientationChangeListener;
    private OrientationWatchDog mOrientationWatchDog;
    private NetWatchdog mNetWatchdog;
    private GestureView mGestureView;
    private Context context;
    private OnChangeModelClickListener mOnChangeModelClickListener;

    /**
     * Each constructor stores the context before initLiveView, because the player factory, audio
     * focus manager and screen size lookups all read this field.
     */
    public SalesLivePlayerView(Context context) {
        super(context);
        this.context = context;
        initLiveView();
    }

    public SalesLivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLiveView();
    }

    public SalesLivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLiveView();
    }

    /**
     * Order matters. initPlayControllView assigns mSurfaceView and the bar views, and
     * initSurfaceView calls getHolder on mSurfaceView, so it must come after. initViewList creates
     * the player that the surface callbacks bind to.
     */
    public void initLiveView() {
        videoFocusManager = new VideoFocusManager(context);

        // The watchers need an Activity. If AppManager has none at construction time, mNetWatchdog
        // is never created.
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null) {
            initNetWatchdog(activity);
        }
        initOrientationWatchdog();
        initPlayControllView();
        initViewList();
        initSurfaceView();
    }

    /**
     * Binds the player's output to the surface lifecycle. Each callback checks the player for null
     * before using it.
     */
    public void initSurfaceView() {
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Logger.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                if (aliLiveShiftPlayer != null) {
                    // setDisplay attaches output to the new surface, and redraw asks the player to
                    // repaint onto it at once.
                    aliLiveShiftPlayer.setDisplay(surfaceHolder);
                    aliLiveShiftPlayer.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
                Logger.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
                if (aliLiveShiftPlayer != null) {
                    // A size change keeps the same holder, so only a repaint is requested.
                    aliLiveShiftPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Logger.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
                if (aliLiveShiftPlayer != null) {
                    // Detaches the player from a surface that is going away. surfaceCreated binds
                    // the next one.
                    aliLiveShiftPlayer.setDisplay(null);
                }
            }
        });
    }


    /**
     * Called by outside callers and also by the error listener for each retry, so every retry runs
     * the whole sequence again: pausing audio, closing floating players, requesting focus,
     * preparing and uploading a join record. If focus is refused, nothing plays, but the join
     * record is still uploaded. A null liveShift returns after the toast, before initData runs.
     */
    public void playVideo(final LiveShift liveShift, long liveId) {
        AudioService service = AudioServiceManager.get().getService();
        if (service != null) {
            service.pause();
        }
        // Other player views and the temporary-audience float video are torn down before this
        // player starts.
        AliyunPlayerProvide.get().destoryAllView();
        FloatTempAudienceVideoHelper.onDestoryV();
        // Stored before the focus and null checks, so a later retry or float-mode tap uses these
        // values even when this call plays nothing.
        this.liveShift = liveShift;
        this.liveId = liveId;
        if (videoFocusManager.requestAudioFocus()) {
            if (liveShift == null) {
                ToastUtils.showCommonToast("直播异常，请退出该界面重新进入");
                return;
            }
            mSurfaceView.setVisibility(VISIBLE);
            // initViewList set auto play on, so prepare leads into playback without a separate
            // start call.
            aliLiveShiftPlayer.setDataSource(liveShift);
            aliLiveShiftPlayer.prepare();
            // The notification is posted from a new thread. It reads only the title of the final
            // liveShift parameter.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ContentBean contentBean = new ContentBean();
                    contentBean.setTitle(liveShift.getTitle());
                    CourseBean courseBean = new CourseBean();
                    courseBean.setPlayListType(44);
                    // 通知栏显示
                    Notifier.get().showPlay(contentBean, courseBean, 1);
                }
            }).start();
        }
        // 上传阅读数据
        initData();
    }

    /**
     * Each network event shows a toast naming the event. Playback is not changed by these
     * listeners.
     */
    private void initNetWatchdog(Context context) {
        mNetWatchdog = new NetWatchdog(context);
        mNetWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                BaseApplication.showToast("onWifiTo4G");
            }

            @Override
            public void on4GToWifi() {
                BaseApplication.showToast("on4GToWifi");
            }

            @Override
            public void onNetDisconnected() {
                BaseApplication.showToast("onNetDisconnected");
            }
        });
        mNetWatchdog.setNetConnectedListener(new NetWatchdog.NetConnectedListener() {
            @Override
            public void onReNetConnected(boolean isReconnect) {
                BaseApplication.showToast("onReNetConnected");
            }

            @Override
            public void onNetUnConnected() {
                BaseApplication.showToast("onNetUnConnected");
            }
        });
    }

    public void initPlayControllView() {
        // The layout is inflated without a parent and then added through addSubView with
        // MATCH_PARENT params. The root's XML layout params are not applied when inflating with a
        // null root.
        View view_content = LayoutInflater.from(getContext()).inflate(R.layout.temp_join_audience_live, null, false);
        smallView = view_content.findViewById(R.id.small_view);

        rlTitle = (RelativeLayout) view_content.findViewById(R.id.rl_title);
        rlBottom = (RelativeLayout) view_content.findViewById(R.id.rl_bottom);
        mSurfaceView = (SurfaceView) view_content.findViewById(R.id.playView_small);
        clContainer = view_content.findViewById(R.id.cl_container);

        audienceViewOneSmall = (TextureView) view_content.findViewById(R.id.audienceViewOne_small);
        ivChangeToFull = view_content.findViewById(R.id.iv_change_to_full_small);
        ivBackSmall = (ImageView) view_content.findViewById(R.id.iv_back_small);
        floatControl = view_content.findViewById(R.id.alivc_float_control);
        rlFloat = view_content.findViewById(R.id.rl_float);
        ImageView ivFloatClose = view_content.findViewById(R.id.iv_float_close);
        ImageView ivFloatMode = view_content.findViewById(R.id.iv_float_mode);

        addSubView(view_content);
        // The bottom bar and float control start hidden, and a tap on smallView shows them.
        hideButton();
        // Closing the float window also runs onDestory, which uploads the leave record and
        // releases the player.
        ivFloatClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FloatLeadClassVideoHelper.closeWindow();
                onDestory();
            }
        });
        // Reopens the full live page for the stored liveId, starting it from the application
        // instance.
        ivFloatMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LeadClassLiveActivity.startFromFloat(XDJYApplication.getInstance(), liveId);
            }
        });
        smallView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rlBottom != null) {
                    // The controls of the current mode count: the float bar in the float window,
                    // the bottom bar on the page. A tap hides them when shown, shows them otherwise.
                    if ((showFloatCover ? rlFloat : rlBottom).getVisibility() == View.VISIBLE) {
                        if (showFloatCover) {
                            hideFloatButton();
                        } else hideButton();
                    } else {
                        if (showFloatCover) {
                            showFloatButton();
                        } else showButton();
                    }
                }
            }
        });
        // Hands the tap to the listener set through setOnChangeModelClickListener. Nothing happens
        // if none is set.
        floatControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChangeModelClickListener != null) {
                    mOnChangeModelClickListener.onClick();
                }
            }
        });
        // In Small mode, back finishes the current activity. In Full mode it returns to Small mode
        // instead.
        ivBackSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    final Activity activity = AppManager.getInstance().currentActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    changeScreenMode(AliyunScreenMode.Small, false);
                }
            }
        });
        // Toggles the mode. The lock in changeScreenMode can still keep it in Full.
        ivChangeToFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    changeScreenMode(AliyunScreenMode.Full, false);
                } else {
                    changeScreenMode(AliyunScreenMode.Small, false);
                }
            }
        });
    }

    private void showFloatButton() {
        rlFloat.setVisibility(View.VISIBLE);
    }

    /**
     * The bottom bar and the float control are always hidden and shown together.
     */
    private void hideButton() {
        rlBottom.setVisibility(View.GONE);
        floatControl.setVisibility(View.GONE);
    }

    /**
     * Asking to show the bars in Full mode does nothing, so a tap in Full mode cannot bring the
     * bottom bar back.
     */
    private void showButton() {
        if (mCurrentScreenMode != AliyunScreenMode.Full) {// 全屏模式下不显示底bar
            rlBottom.setVisibility(View.VISIBLE);
            floatControl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides bars. Entering float mode hides the page bar, and leaving it hides the float bar.
     * The other bar stays hidden until the next tap on smallView.
     */
    public void showFloatVideoCover(boolean isShow) {
        showFloatCover = isShow;
        if (isShow) hideButton();
        else hideFloatButton();
    }

    private void hideFloatButton() {
        rlFloat.setVisibility(View.GONE);
    }

    /**
     * The title bar is shown in landscape and hidden in portrait. Any other orientation value
     * leaves it as it was. The orientation is read from the view's resources after super has run.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mCurrentOrientation = getResources().getConfiguration().orientation;

        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlTitle.setVisibility(VISIBLE);
        } else if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            rlTitle.setVisibility(GONE);
        }
    }

    /**
     * Reports the last state seen by the state listener; the player itself is not queried.
     */
    public boolean isPlaying() {
        return currentState;
    }

    /**
     * 创建直播时移播放器,设置播放参数和各类监听
     */
    protected void initViewList() {
        // The config object is read, edited and written back. Edits take effect only through the
        // setConfig call below.
        aliLiveShiftPlayer = AliPlayerFactory.createAliLiveShiftPlayer(context);

        PlayerConfig config = aliLiveShiftPlayer.getConfig();
        config.mNetworkTimeout = 5000;
        config.mNetworkRetryCount = 2;
        config.mMaxDelayTime = 0;
        config.mMaxBufferDuration = 150;
        config.mHighBufferDuration = 10;
        config.mStartBufferDuration = 10;
        aliLiveShiftPlayer.setConfig(config);
        aliLiveShiftPlayer.setAutoPlay(true);

        // After the eleventh failure in a row, retryCount is already 10, so the error only stops
        // the player. Playback then stays stopped until playVideo is called from outside. Each
        // retry also goes through initData, so it can add another join upload until count passes
        // 10.
        aliLiveShiftPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.e(TAG, "msg: " + errorInfo.getMsg() + " code:" + errorInfo.getCode());
                if (aliLiveShiftPlayer != null) aliLiveShiftPlayer.stop();
                // Restarts playback from the saved liveShift and liveId after stopping, up to 10
                // times in a row without reaching the playing state.
                if (retryCount < 10) {
                    retryCount++;
                    playVideo(liveShift, liveId);
                }
            }
        });

        aliLiveShiftPlayer.setOnSeekLiveCompletionListener(new AliLiveShiftPlayer.OnSeekLiveCompletionListener() {
            @Override
            public void onSeekLiveCompletion(long l) {

            }
        });
        // Compares raw state values. State 5 closes everything only while the float lead-class
        // video is shown, and otherwise falls through to the last branch. State 3 marks playing
        // and clears the retry counter.
        aliLiveShiftPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                if (newState == 5 && FloatLeadClassVideoHelper.isFloatvideoShow()) {
                    // onDestory runs before the float window is closed, so the leave record is
                    // uploaded and the player released first.
                    onDestory();
                    FloatLeadClassVideoHelper.closeWindow();
                } else if (newState == 3) {
                    currentState = true;
                    retryCount = 0;
                } else {
                    currentState = false;
                }
            }
        });
    }

    /**
     * Fills this layout with the inflated view, because the inflater was given no parent to size
     * it.
     */
    private void addSubView(View view) {
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(view, layoutParams);
    }

    /**
     * Holds the view through a WeakReference, so the orientation watchdog does not keep the view
     * alive. Callbacks after the view is collected are dropped.
     */
    private static class InnerOrientationListener implements OrientationWatchDog.OnOrientationListener {

        private WeakReference<SalesLivePlayerView> playerViewWeakReference;

        public InnerOrientationListener(SalesLivePlayerView livePlayerView) {
            playerViewWeakReference = new WeakReference<>(livePlayerView);
        }

        @Override
        public void changedToLandForwardScape(boolean fromPort) {
            SalesLivePlayerView livePlayerView = playerViewWeakReference.get();
            if (livePlayerView != null) {
                livePlayerView.changedToLandForwardScape(fromPort);
            }
        }

        @Override
        public void changedToLandReverseScape(boolean fromPort) {
            SalesLivePlayerView livePlayerView = playerViewWeakReference.get();
            if (livePlayerView != null) {
                livePlayerView.changedToLandReverseScape(fromPort);
            }
        }

        @Override
        public void changedToPortrait(boolean fromPort) {
            SalesLivePlayerView livePlayerView = playerViewWeakReference.get();
            if (livePlayerView != null) {
                livePlayerView.changedToPortrait(fromPort);
            }
        }
    }

    /**
     * Acts only when the device turns from portrait. It switches to Full mode in normal landscape,
     * then reports the resulting mode to the listener.
     */
    private void changedToLandForwardScape(boolean isPort) {
        if (!isPort) {
            // 当前已经是横屏模式
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, false);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isPort, mCurrentScreenMode);
        }
    }

    /**
     * Same as the forward case, except the activity is asked for reverse landscape.
     */
    private void changedToLandReverseScape(boolean isPort) {
        if (!isPort) {
            // 当前已经是横屏模式
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, true);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isPort, mCurrentScreenMode);
        }
    }

    /**
     * Ignored while the full-screen lock is on. From Full mode it returns to Small only when no
     * lock-portrait listener is set and isPort is true. In every unlocked case the listener is
     * told the current mode, even when that mode did not change.
     */
    private void changedToPortrait(boolean isPort) {
        if (mIsFullScreenLocked) {
            return;
        }
        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            if (!(getLockPortraitMode() != null || !isPort)) {
                changeScreenMode(AliyunScreenMode.Small, false);
            }
        }
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isPort, mCurrentScreenMode);
        }
    }

    /**
     * 初始化横竖屏监听
     */
    private void initOrientationWatchdog() {
        final Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null) {
            mOrientationWatchDog = new OrientationWatchDog(activity);
            mOrientationWatchDog.setOnOrientationListener(new InnerOrientationListener(this));
        }
    }

    /**
     * 设置屏幕的模式,横屏全屏或竖屏非全屏
     *
     * @param screenMode     想要设置的屏幕的模式
     * @param isReverseScape 是否是反向横屏
     */
    public void changeScreenMode(AliyunScreenMode screenMode, boolean isReverseScape) {
        Log.d(TAG, "mIsFullScreenLocked = " + mIsFullScreenLocked + " ， targetMode = " + screenMode);
        AliyunScreenMode finalScreenMode = screenMode;
        if (mIsFullScreenLocked) {
            // 处于全屏锁定模式下,就不允许修改屏幕模式
            finalScreenMode = AliyunScreenMode.Full;
        }
        // The stored mode is updated only when the requested mode differs from it, and it then
        // takes the lock-adjusted value.
        if (screenMode != mCurrentScreenMode) {
            mCurrentScreenMode = finalScreenMode;
        }

        // Without a current activity, only the stored mode changes. No orientation or size is
        // applied.
        final Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null) {

            if (finalScreenMode == AliyunScreenMode.Full) {
                // Bars are hidden on entering Full, because showButton will not show them in that
                // mode.
                hideButton();
                if (!(getLockPortraitMode() != null)) {
                    if (isReverseScape) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else {
                    ViewGroup.LayoutParams aliVcVideoViewLayoutParams = this.getLayoutParams();
                    aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else if (finalScreenMode == AliyunScreenMode.Small) {
                if (!(getLockPortraitMode() != null)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ViewGroup.LayoutParams aliVcVideoViewLayoutParams = this.getLayoutParams();
                    // Keeps a 16:9 box across the screen width, for example a width of 1080 gives
                    // a height of 1080 * 9 / 16 = 607.5, truncated to 607.
                    aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(context) * 9.0f /
                            16);  //锁定竖屏后依旧进行尺寸变换
                    aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        }
    }

    /**
     * 设置强制竖屏
     *
     * @param lockPortraitListener
     */
    public void setLockPortraitMode(LockPortraitListener lockPortraitListener) {
        // Any non-null listener makes changeScreenMode resize the view instead of rotating the
        // activity. It also stops changedToPortrait from leaving Full mode.
        mLockPortraitListener = lockPortraitListener;
    }

    public LockPortraitListener getLockPortraitMode() {
        return mLockPortraitListener;
    }

    public void setOrientationChangeListener(LivePlayerView.OnOrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    /**
     * Builds and uploads a "leave" record of type "live", then releases resources. Called by the
     * float close button and by the state listener. User fields come straight from
     * AccountHelper.getUser().
     */
    public void onDestory() {
        LearningRecordsInfo learningRecordsInfo = new LearningRecordsInfo();
        User user = AccountHelper.getUser();
        learningRecordsInfo.setId(user.getId());
        learningRecordsInfo.setUname(user.getName());
        learningRecordsInfo.setUphone(user.getPhone());

        learningRecordsInfo.setName(user.getName());
        learningRecordsInfo.setPhone(user.getPhone());
        learningRecordsInfo.setAppVersion("6.8.9");
        learningRecordsInfo.setConnectionType(NetworkUtils.getNetwork(BaseApplication.context()));
        // Stored device info is preferred when present. Otherwise the values come from Build,
        // ScreenUtils and network lookups, and the system type joins "android" with a channel
        // value read from app metadata.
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
            learningRecordsInfo.setSystemType("android" + "_" + XDJYApplication.getAppMetaData(XDJYApplication.context(), "BUGLY_APP_CHANNEL"));
            learningRecordsInfo.setSystemVersion(Build.VERSION.RELEASE);
            learningRecordsInfo.setOperator(NetworkUtils.getOperatorName(context));
        }
        learningRecordsInfo.setAction("leave");
        learningRecordsInfo.setType("live");
        // String.valueOf of a long is never empty, so this stores the decimal liveId, which is "0"
        // only when liveId is 0.
        learningRecordsInfo.setLive_id(TextUtils.isEmpty(String.valueOf(liveId)) ? "0" : String.valueOf(liveId));
        learningRecordsInfo.setResourceType("online");
        ReadRecordUpload.uploadLiveData(learningRecordsInfo);

        // 停止监听屏幕方向监听
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.destroy();
        }
        // Cleared after destroy so a second onDestory call skips it.
        mOrientationWatchDog = null;
        if (aliLiveShiftPlayer != null) {
            // The player is stopped and released but the field keeps the released instance.
            aliLiveShiftPlayer.stop();
            aliLiveShiftPlayer.release();
        }
        if (videoFocusManager != null)
            videoFocusManager.abandonAudioFocus();
        // Resetting the counter lets a later playVideo upload join records again.
        count = 0;
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean isPort, AliyunScreenMode currentMode);
    }

    /**
     * Uploads a "join" record of type "openclasslive" built the same way as the leave record.
     * count starts at 0 and the check rejects only values above 10, so calls with count 0 through
     * 10 upload. That gives 11 uploads per session, and the twelfth call returns early.
     */
    public void initData() {
        if (count > 10) return;
        count++;
        LearningRecordsInfo learningRecordsInfo = new LearningRecordsInfo();
        User user = AccountHelper.getUser();
        learningRecordsInfo.setId(user.getId());
        learningRecordsInfo.setUname(user.getName());
        learningRecordsInfo.setUphone(user.getPhone());

        learningRecordsInfo.setName(user.getName());
        learningRecordsInfo.setPhone(user.getPhone());
        learningRecordsInfo.setAppVersion("6.8.9");
        learningRecordsInfo.setConnectionType(NetworkUtils.getNetwork(BaseApplication.context()));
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
            learningRecordsInfo.setDeviceModel(Build.MODEL);
            learningRecordsInfo.setDeviceName(Build.MANUFACTURER);
            learningRecordsInfo.setDeviceId(AppUtils.getUniquePsudoID());
            learningRecordsInfo.setScreenHeight(String.valueOf(ScreenUtils.getHeight(context)));
            learningRecordsInfo.setScreenWidth(String.valueOf(ScreenUtils.getWidth(context)));
            learningRecordsInfo.setSystemType("android" + "_" + XDJYApplication.getAppMetaData(XDJYApplication.context(), "BUGLY_APP_CHANNEL"));
            learningRecordsInfo.setSystemVersion(Build.VERSION.RELEASE);
            learningRecordsInfo.setOperator(NetworkUtils.getOperatorName(context));
        }
        learningRecordsInfo.setAction("join");
        learningRecordsInfo.setType("openclasslive");
        learningRecordsInfo.setResourceType("online");
        learningRecordsInfo.setLive_id(TextUtils.isEmpty(String.valueOf(liveId)) ? "0" : String.valueOf(liveId));

        ReadRecordUpload.uploadLiveData(learningRecordsInfo);

    }

    /**
     * Sizes clContainer from the current orientation. In landscape, the local named screenWidth
     * holds the screen height: a height of 1080 gives a width of 1080 * 16 / 9 = 1920 and a height
     * of 1080. In portrait, the width is MATCH_PARENT and the height is the screen width * 9 / 16,
     * for example 1080 gives 607.
     */
    public void updatePlayerViewMode() {
        int mCurrentOrientation = getResources().getConfiguration().orientation;
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = clContainer.getLayoutParams();
            float screenWidth = ScreenUtils.getHeight(XDJYApplication.context());
            layoutParams.width = (int) (screenWidth * 16.0f / 9);
            layoutParams.height = ScreenUtils.getHeight(XDJYApplication.context());
            clContainer.setLayoutParams(layoutParams);
        } else if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = clContainer.getLayoutParams();
            float screenWidth = ScreenUtils.getWidth(XDJYApplication.context());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (screenWidth * 9.0f / 16);
            clContainer.setLayoutParams(layoutParams);
        }
    }

    public void onVideoPause() {
    }

    public void onVideoonRsume() {
    }

    /**
     * The listener is called when floatControl is tapped.
     */
    public void setOnChangeModelClickListener(OnChangeModelClickListener changeModelClickListener) {
        this.mOnChangeModelClickListener = changeModelClickListener;
    }
}
