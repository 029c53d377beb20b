/*
 * Wraps one Aliyun live time-shift player in a layout that adds its own surface, gesture layer,
 * control overlay and question list, and sends playback telemetry while it plays. Building the
 * view creates the player, sets up the views and starts two main-thread loops: a 2-second loop
 * that grades the network and a 10-second loop that posts a report. playVideo hands a LiveShift
 * source to the player and auto-play starts it. Player errors replay the same source. onDestory
 * sends a "leave" record, stops both loops and releases the player. The grading fields vkbps and
 * netQuality are written by the network loop and read when each report is built.
 */
package com.jalvavik.app.fm.domain.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.player.AliLiveShiftPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.LiveShift;
import com.cicada.player.utils.Logger;
import com.google.gson.Gson;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.DeviceInfoBean;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.bean.JIGouLiveInfo;
import com.jalvavik.app.fm.bean.LearningRecordsInfo;
import com.jalvavik.app.fm.bean.QuestionListBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.live.jigoulive.BudleLiveInfo;
import com.jalvavik.app.fm.domain.live.jigoulive.LivePlayerView;
import com.jalvavik.app.fm.domain.live.jigoulive.TempAudienceJoinLiveActivity;
import com.jalvavik.app.fm.domain.live.jigoulive.question.QuestionListView;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.domain.player.media.Notifier;
import com.jalvavik.app.fm.domain.player.utils.NetWatchdog;
import com.jalvavik.app.fm.domain.player.utils.OrientationWatchDog;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.video.VideoFocusManager;
import com.jalvavik.app.fm.domain.player.view.gesture.GestureView;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnChangeModelClickListener;
import com.jalvavik.app.fm.domain.player.view.interfaces.ViewAction;
import com.jalvavik.app.fm.domain.player.view.playlist.PlayListView;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;
import com.jalvavik.app.fm.domain.player.widget.LockPortraitListener;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.netcallback.NetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AppUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.NetworkConnectUtil;
import com.jalvavik.app.fm.utils.NetworkUtils;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;
import com.jalvavik.app.fm.utils.ToastUtils;
import com.jalvavik.app.fm.utils.Utils;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import us.zoom.androidlib.util.ZMLog;

/**
 * A live-stream player view. Every constructor runs initLiveView, so the player exists once
 * construction ends, while playVideo has not been called yet.
 */
public class AliyunLivePlayerView extends RelativeLayout {
    private String TAG = getClass().getSimpleName();



    private SurfaceView mSurfaceView;
    private GestureView mGestureView;
    private QuestionListView mQuestionListView;
    private VideoFocusManager videoFocusManager;


    /**
     * Created in initViewList and set to null by onDestory. Methods that run after onDestory
     * without a null check would touch a missing player.
     */
    private AliLiveShiftPlayer aliLiveShiftPlayer;
    private LockPortraitListener mLockPortraitListener = null;
    private OrientationWatchDog mOrientationWatchDog;
    private LiveShift liveShift;
    private BudleLiveInfo budleLiveInfo;
    /**
     * When true, changeScreenMode always resolves to Full and changedToPortrait returns at once.
     */
    private boolean mIsFullScreenLocked = false;
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    private LivePlayerView.OnOrientationChangeListener orientationChangeListener;
    private NetWatchdog mNetWatchdog;
    private Context context;
    private ConstraintLayout cl_live_control;
    private OnChangeModelClickListener mOnChangeModelClickListener;


    /**
     * Reports the last player state seen by the state listener: true only while that state is
     * IPlayer.started.
     */
    public boolean isPlaying() {
        return currentState;
    }

    /**
     * Hides the whole control overlay right away. The flag only decides which inner bar
     * onSingleTap shows the next time the overlay is opened.
     */
    public void setFloatShow(boolean floatShow) {
        this.floatShow = floatShow;
        cl_live_control.setVisibility(GONE);
    }

    public void setCloseActivityListener(addCloseActivityListener closeListener) {
        this.closeListener = closeListener;
    }


    /**
     * Called from the player error listener after repeated EIO errors while the network still
     * counts as available, so the host can close its screen.
     */
    public interface addCloseActivityListener {
        void setCloseListener();
    }

    private addCloseActivityListener closeListener;
    // 播放控件
    private ImageView iv_back;
    private ImageView iv_change_model;
    private View cl_container;
    public TextView tvNetQualitSmall;
    public TextView tvDefinitionSmall;
    /**
     * Drives the 10-second report loop. onDestory sets it to null, and the loop's null check then
     * stops it from posting again.
     */
    private Handler handler = new Handler();
    /**
     * Drives the 2-second network-grading loop. It is cleared and set to null in onDestory, like
     * handler.
     */
    private Handler netListenerHandler = new Handler();
    private Runnable netRunnable;
    private Runnable runnable;
    /**
     * Total received bytes at the previous network tick. onNetworkState replaces it each tick, so
     * the next tick measures only the bytes received since then.
     */
    private long beginTX = 0;
    private double videoFps;
    /**
     * Holds a rounded KB/s figure on mobile data, but a 0–100 signal-weakness score on Wi-Fi. Each
     * report copies it as kbs.
     */
    private double vkbps = 0;
    /**
     * Quality string sent in reports, from "0" (best) to "3" (worst). It stays null until the
     * first network tick sets it.
     */
    private String netQuality;
    private JIGouLiveInfo jiGouLiveInfo;

    /**
     * Counts ERROR_GENERAL_EIO errors seen by this view. The close listener is called from the
     * eleventh one onward.
     */
    private int count = 0;
    /**
     * Counts replays since the player last reached started. The state listener sets it back to 0.
     */
    private int retryCount = 0;
    /**
     * Mirrors whether the player is in the started state. isPlaying returns it.
     */
    private boolean currentState = false;

    public AliyunLivePlayerView(Context context) {
        super(context);
        this.context = context;
        initLiveView();
    }

    public AliyunLivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLiveView();

    }

    public AliyunLivePlayerView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLiveView();

    }

    /**
     * The order of these steps matters. initPlayControllView inflates the layout that holds
     * mSurfaceView, floatControl and the definition label, so initSurfaceView and initControllView
     * must run after it. Views added later are drawn above earlier ones, so the gesture layer sits
     * under the controls and the question list is on top.
     */
    public void initLiveView() {
        videoFocusManager = new VideoFocusManager(context);
        initNetListener();
        initOrientationWatchdog();
        initNetWatchdog(context);
        initGestureView();
        initPlayControllView();
        initSurfaceView();
        initViewList();
        initControllView();
        initQuestionListView();

        // Sets the baseline for the first throughput sample. The network runnable posted above
        // runs only after the current message ends, so it already sees this value.
        beginTX = TrafficStats.getTotalRxBytes();

        // Each run sends one report and then posts itself again 10 s later. Once onDestory has set
        // handler to null, the chain ends.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    postRecod();
                    //每隔10秒循环执行
                    handler.postDelayed(this, 10000);
                }
            }
        };
        handler.postDelayed(runnable, 10000);
    }

    /**
     * Links the player to the surface as the surface comes and goes. The null checks matter
     * because the callback is added before initViewList creates the player.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void initSurfaceView() {
        SurfaceHolder holder = mSurfaceView.getHolder();
        // This call is deprecated and ignored on newer Android versions. It only has an effect on
        // very old ones.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                // Reattaches the player whenever a new surface is created, for example after the
                // view returns from the background, and redraws the current frame.
                if (aliLiveShiftPlayer != null) {
                    aliLiveShiftPlayer.setDisplay(surfaceHolder);
                    aliLiveShiftPlayer.redraw();
                }
            }

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
                if (aliLiveShiftPlayer != null) {
                    aliLiveShiftPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                Logger.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
                // Detaches the surface so the player does not render into a destroyed surface.
                if (aliLiveShiftPlayer != null) {
                    aliLiveShiftPlayer.setDisplay(null);
                }
            }
        });
    }

    private void initQuestionListView() {



        // Needs a current activity from AppManager. Without one, mQuestionListView stays null, and
        // the back button handler uses it without a check.
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null) {
            mQuestionListView = new QuestionListView(activity);
            mQuestionListView.setOnItemClickListener(new PlayListView.OnItemClickListener() {

                @Override
                public void onItemClickListener(ContentBean value) {
                }

                @Override
                public void onHide() {

                }
            });
            addSubView(mQuestionListView);
        }
    }



    /**
     * Every network change from the watchdog is only shown as a toast. Playback is neither paused
     * nor restarted here.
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


    /**
     * Gives the two pull URLs used by the definition toggle and the stream ID used in reports.
     * Without it, that toggle has no URLs to read.
     */
    public void setJiGouLiveInfo(JIGouLiveInfo jiGouLiveInfo) {
        this.jiGouLiveInfo = jiGouLiveInfo;
    }

    /**
     * Starts or restarts playback of a source. It first pauses the audio service, removes other
     * player views and closes the floating lead-class video, so only one player is active. The
     * error listener and the definition toggle call it again with the stored source.
     */
    public void playVideo(LiveShift shift, BudleLiveInfo budleLiveInfo) {

        //如果有音乐播放，打断音乐播放

        AudioService service = AudioServiceManager.get().getService();
        if (service != null) {
            service.pause();
        }

        AliyunPlayerProvide.get().destoryAllView();

        FloatLeadClassVideoHelper.onDestoryV();

        // The source is stored before the focus and null checks. A later retry or definition
        // switch therefore reuses it, even if this call returns early.
        liveShift = shift;
        this.budleLiveInfo = budleLiveInfo;

        // If audio focus is refused, playback is not prepared at all, and no retry follows from
        // here.
        if (!videoFocusManager.requestAudioFocus()) {
            return;
        }
        if (shift == null) {
            ToastUtils.showCommonToast("直播异常，请退出该界面重新进入");
            return;
        }
        mSurfaceView.setVisibility(VISIBLE);
        // setAutoPlay(true) in initViewList makes prepare enough: playback starts once preparation
        // finishes, with no start() call.
        aliLiveShiftPlayer.setDataSource(shift);
        aliLiveShiftPlayer.prepare();


        //通知栏赋值
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Builds the notification off the main thread from the stream title only, with
                // playlist type 43 and a final argument of 1 passed to Notifier.showPlay.
                ContentBean model = new ContentBean();
                model.setTitle(shift.getTitle());
                CourseBean courseBean = new CourseBean();
                courseBean.setPlayListType(43);
                Notifier.get().showPlay(model, courseBean, 1);
            }
        }).start();
    }

    public AliyunScreenMode getCurrentScreenMode() {
        return mCurrentScreenMode;
    }

    /**
     * Adds a full-size gesture layer. Only single taps do anything. The vertical, horizontal, end
     * and double-tap callbacks are left empty.
     */
    private void initGestureView() {
        /* 滑动手势层 */
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null) {
            mGestureView = new GestureView(activity);
            addSubView(mGestureView);
            mGestureView.setOnGestureListener(new GestureView.GestureListener() {
                @Override
                public void onLeftVerticalDistance(float downY, float distanceX) {

                }

                @Override
                public void onRightVerticalDistance(float downY, float distanceX) {

                }

                @Override
                public void onHorizontalDistance(float downX, float distanceX) {

                }

                @Override
                public void onGestureEnd() {

                }

                @Override
                public void onSingleTap() {
                    // Toggles the control overlay. When it opens, floatShow decides which inner
                    // bar shows: rlFloat with the float close and mode buttons, or the normal
                    // rlControl bar.
                    if (null != cl_live_control) {
                        if (cl_live_control.getVisibility() != VISIBLE) {
                            cl_live_control.setVisibility(VISIBLE);
                            if (floatShow) {
                                rlFloat.setVisibility(VISIBLE);
                                rlControl.setVisibility(GONE);
                            } else {
                                rlFloat.setVisibility(GONE);
                                rlControl.setVisibility(VISIBLE);
                            }

                        } else {
                            cl_live_control.setVisibility(GONE);
                        }
                    }
                }

                @Override
                public void onDoubleTap() {

                }
            });
            // Shows the gesture layer at once so taps are caught from the start.
            mGestureView.setHideType(ViewAction.HideType.Normal);
            mGestureView.show();
        }
    }

    /**
     * Inflates directly_live_view, finds the views the other methods use, and adds the whole
     * layout full size. The float buttons are local because only the listeners below need them.
     */
    public void initPlayControllView() {
        // Inflating with a null root drops the layout's own root params. addSubView gives it
        // MATCH_PARENT for both sides instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.directly_live_view, null, false);
        cl_container = view.findViewById(R.id.cl_container);
        iv_back = view.findViewById(R.id.iv_back);
        mSurfaceView = (SurfaceView) view.findViewById(R.id.playView_small);
        cl_live_control = view.findViewById(R.id.cl_live_control);
        iv_change_model = view.findViewById(R.id.iv_change_model);
        tvDefinitionSmall = view.findViewById(R.id.tv_definition_small);
        tvNetQualitSmall = view.findViewById(R.id.tv_netQuality_small);
        floatControl = view.findViewById(R.id.alivc_float_control);
        rlFloat = view.findViewById(R.id.rl_float);
        rlControl = view.findViewById(R.id.rl_control_view);
        ImageView floatCLose = view.findViewById(R.id.iv_float_close);
        ImageView floatMode = view.findViewById(R.id.iv_float_mode);

        addSubView(view);

        // Hides the controls 5 s after the view is built, no matter when playback starts. A single
        // tap brings them back.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                cl_live_control.setVisibility(GONE);
            }
        }, 5000);

        // Float close runs the full teardown, including the leave report and any exam-link lookup,
        // and only then closes the floating window.
        floatCLose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDestory();
                FloatTempAudienceVideoHelper.closeWindow();
            }
        });

        // Reopens the full live screen from the floating window. It needs the info passed to
        // playVideo, so nothing happens before the first play.
        floatMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (budleLiveInfo != null) {
                    TempAudienceJoinLiveActivity.startFromFloat(XDJYApplication.getInstance(), budleLiveInfo);
                }
            }
        });
    }

    /**
     * Wires the tappable controls. It must run after initPlayControllView, which assigns
     * floatControl, tvDefinitionSmall, iv_back and iv_change_model.
     */
    protected void initControllView() {
        floatControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChangeModelClickListener != null) {
                    mOnChangeModelClickListener.onClick();
                }
            }
        });

        tvDefinitionSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDefine starts true, paired with getPullUrl. The first tap stops the player,
                // moves to getPullUrl2 with the "标清" label, and restarts through playVideo. The
                // next tap goes back to getPullUrl and "高清". It needs jiGouLiveInfo and a prior
                // playVideo to have set it and liveShift.
                if (isDefine) {
                    aliLiveShiftPlayer.stop();
                    isDefine = false;
                    liveShift.setTimeLineUrl(jiGouLiveInfo.getPullUrl2());
                    playVideo(liveShift, budleLiveInfo);
                    tvDefinitionSmall.setText("标清");
                    ToastUtils.showCommonToast("切换为标清");
                } else {
                    aliLiveShiftPlayer.stop();
                    isDefine = true;
                    liveShift.setTimeLineUrl(jiGouLiveInfo.getPullUrl());
                    playVideo(liveShift, budleLiveInfo);
                    tvDefinitionSmall.setText("高清");
                    ToastUtils.showCommonToast("切换为高清");

                }
            }
        });

        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen, back only returns to small mode, and only while the question
                // list's main view is hidden. In small mode it finishes the current activity.
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    if (!mQuestionListView.getMainViewVisibility()) {
                        changeScreenMode(AliyunScreenMode.Small, false);
                    }
                } else {
                    Activity activity = AppManager.getInstance().currentActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        //  全屏模式与小屏切换
        iv_change_model.setOnClickListener(new OnClickListener() {
            // Switches between full and small mode, always with the normal landscape direction,
            // not the reverse one.
            @Override
            public void onClick(View v) {
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    changeScreenMode(AliyunScreenMode.Small, false);
                } else {
                    changeScreenMode(AliyunScreenMode.Full, false);
                }

            }
        });

    }

    /**
     * Checks for landscape but does nothing in either orientation. Layout changes for rotation are
     * handled in updatePlayerViewMode and changeScreenMode.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
    }

    /**
     * Creates and configures the player and adds its error, time-shift and state listeners. Only
     * this method creates the player, so the other init steps must not use it before this runs.
     */
    protected void initViewList() {
        // 初始化播放器
        aliLiveShiftPlayer = AliPlayerFactory.createAliLiveShiftPlayer(context);
        // 初始化player配置
        PlayerConfig mPlayerConfig = aliLiveShiftPlayer.getConfig();
        // The timeout is 5000 ms. A max delay time of 0 and buffer durations in the player's own
        // units tune how close to live and how deep the buffer runs.
        mPlayerConfig.mNetworkTimeout = 5000;   //超时时间
        mPlayerConfig.mNetworkRetryCount = 2; // 网络重试次数。
        mPlayerConfig.mMaxDelayTime = 0;    //最大延迟时间
        mPlayerConfig.mMaxBufferDuration = 150;    //最大缓冲区时长。
        mPlayerConfig.mHighBufferDuration = 10;    //高缓冲时长。
        mPlayerConfig.mStartBufferDuration = 10;  //起播缓冲区时长。
        aliLiveShiftPlayer.setConfig(mPlayerConfig);
        //设置播放器预加载之后准备工作，自动播放
        aliLiveShiftPlayer.setAutoPlay(true);
        //播放出错事件。
        aliLiveShiftPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            // Every error is logged. Replays are limited by retryCount. EIO errors are also
            // counted apart, to decide when to ask the host to close.
            @Override
            public void onError(ErrorInfo errorInfo) {

                Log.e(TAG, "msg: " + errorInfo.getMsg() + " code:" + errorInfo.getCode());

                // An error triggers an immediate replay of the same stream, up to 10 times in a row
                // without reaching the started state.
                if (retryCount < 10) {
                    retryCount++;
                    playVideo(liveShift, budleLiveInfo);
                }

                // count is separate from retryCount and is not reset when play starts. The host is
                // only told to close if the network still counts as available, so that time is not
                // spent on pure connectivity loss.
                if (errorInfo.getCode() == ErrorCode.ERROR_GENERAL_EIO) {
                    count++;
                    if (count > 10) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            if (closeListener != null) {
                                closeListener.setCloseListener();
                            }
                        }
                    }

                }
            }
        });

        //时移进度更新事件
        aliLiveShiftPlayer.setOnTimeShiftUpdaterListener(new AliLiveShiftPlayer.OnTimeShiftUpdaterListener() {
            // Each time-shift update reads the media info, and the result is discarded.
            @Override
            public void onUpdater(long startTime, long endTime, long currentTime) {
                //加载渲染方面信息
                aliLiveShiftPlayer.getMediaInfo();

            }
        });

        // A stop while the floating window is shown runs the full teardown, closes the window and
        // skips the state flags. Any other state updates currentState, and reaching started resets
        // the replay counter.
        aliLiveShiftPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {

                if (newState == IPlayer.stopped && FloatTempAudienceVideoHelper.isFloatvideoShow()) {
                    onDestory();
                    FloatTempAudienceVideoHelper.closeWindow();
                } else {
                    if (newState == IPlayer.started) {
                        currentState = true;
                        retryCount = 0;
                    } else {
                        currentState = false;
                    }
                }
            }
        });
    }

    private void initNetListener() {
        // Grades the network first and only then schedules the next run 2 s later. It stops once
        // onDestory has set netListenerHandler to null.
        netRunnable = new Runnable() {
            @Override
            public void run() {
                onNetworkState();
                if (netListenerHandler != null) {
                    //每隔2秒循环执行
                    netListenerHandler.postDelayed(this, 2000);
                }
            }
        };
        netListenerHandler.post(netRunnable);
    }

    private void onNetworkState() {

        // A type of 1 goes to the Wi-Fi signal path. Any other type uses the measured byte
        // throughput if a network is available, and otherwise shows the no-network level.
        int dataNetwork = NetworkConnectUtil.getDataNetworkType(context);
        if (dataNetwork == 1) {
            notifyWifiSignal();

        } else if (NetworkUtils.isNetworkAvailable(context)) {
            // Skipped while the baseline is 0 or lower, as when TrafficStats has no data. A
            // negative value is its unsupported marker. vkbps then keeps its last value.
            if (beginTX > 0) {
                long TX = TrafficStats.getTotalRxBytes();
                // Bytes received since the last tick, about 2 s ago. Dividing by 2048 turns it
                // into KB per second: for example, 102400 bytes gives 50, which is level 2 and
                // quality "1".
                long Adjust = TX - beginTX;
                beginTX = TX;
                vkbps = Utils.getCeilDouble(Adjust / 2048.0F);
                Logger.d(TAG, " vkbps = " + vkbps);
                // Thresholds in KB/s: up to 20 is level 4, up to 30 level 3, up to 60 level 2, and
                // above that level 1. The two worst levels both use quality "3".
                if (vkbps <= 20) {
                    onPlayQualityUpdate(4);
                    netQuality = "3";
                } else if (vkbps > 20 && vkbps <= 30) {
                    onPlayQualityUpdate(3);
                    netQuality = "2";
                } else if (vkbps > 30 && vkbps <= 60) {
                    onPlayQualityUpdate(2);
                    netQuality = "1";
                } else if (vkbps > 60) {
                    onPlayQualityUpdate(1);
                    netQuality = "0";
                }
            }

            Log.e("kbs", "vkbps: " + vkbps);
            Log.e("kbs", "beginTX: " + beginTX);

        } else {
            // With no available network the label shows level 5, and vkbps keeps its old value.
            onPlayQualityUpdate(5);
            netQuality = "3";

        }

    }

    /**
     * Reads the current Wi-Fi RSSI and maps it to a display level and report quality. Any
     * exception is logged and then dropped, so a failed read leaves the last values in place.
     */
    public void notifyWifiSignal() {
        Context appContext = context;
        if (appContext == null) {
            return;
        }
        try {
            WifiManager wifiMgr = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr == null) {
                return;
            }

            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            if (wifiInfo != null) {
                // calculateSignalLevel with 101 levels returns 0–100, higher is stronger. Taken
                // from 100 it gives a weakness score, 0 for the strongest signal: up to 30 is level
                // 1 / "0", up to 50 level 2 / "1", up to 60 level 3 / "2", up to 80 level 4 / "3",
                // anything weaker level 5 / "3". For example, signal level 70 becomes 30, level 1.
                // The same number is stored in vkbps, so Wi-Fi reports carry this score rather
                // than a throughput.
                vkbps = 100 - WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101);
                int level = (int) vkbps;
                // The score is never negative, so the first branch catches every strong signal.
                // Anything above 80 falls to level 5.
                if (level >= 0 && level <= 30) {
                    onPlayQualityUpdate(1);
                    netQuality = "0";
                } else if (level > 30 && level <= 50) {
                    onPlayQualityUpdate(2);
                    netQuality = "1";
                } else if (level > 50 && level <= 60) {
                    onPlayQualityUpdate(3);
                    netQuality = "2";
                } else if (level > 60 && level <= 80) {
                    onPlayQualityUpdate(4);
                    netQuality = "3";
                } else {
                    onPlayQualityUpdate(5);
                    netQuality = "3";
                }

                Log.e("kbs", "vkbps: " + vkbps);
                Log.e("kbs", "beginTX: " + beginTX);
            }
        } catch (Throwable e) {
            ZMLog.w("TAG", e, "notifyWifiSignal failure");
        }
    }

    /**
     * Maps level 1 to 4 to the wifi5 to wifi2 icons and labels. Any other value, 5 included, shows
     * wifi1 and the no-network label.
     */
    public void onPlayQualityUpdate(int level) {
        String netWorkState = null;
        Drawable drawable = null;
        Log.d("onPlayQualityUpdate", "onPlayQualityUpdate");
        if (1 == level) {
            netWorkState = "网络正常";
            drawable = getResources().getDrawable(R.mipmap.wifi5);
        } else if (2 == level) {
            netWorkState = "网络良好";
            drawable = getResources().getDrawable(R.mipmap.wifi4);
        } else if (3 == level) {
            netWorkState = "网络差";
            drawable = getResources().getDrawable(R.mipmap.wifi3);
        } else if (4 == level) {
            netWorkState = "网络极差";
            drawable = getResources().getDrawable(R.mipmap.wifi2);
        } else {
            netWorkState = "无网络";
            drawable = getResources().getDrawable(R.mipmap.wifi1);
        }

        tvNetQualitSmall.setText(netWorkState);
        // setCompoundDrawables needs bounds set first. The drawable's minimum size is used so the
        // icon sits at its own size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvNetQualitSmall.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * Holds one record at a time: postRecod adds it, serialises the list and clears it.
     */
    private List<LearningRecordsInfo> learningRecordsInfos = new ArrayList<>();

    /**
     * Runs every 10 s from the handler loop. It samples the render FPS, builds one record with
     * error codes of 0, and posts it to /wap/report/multi as type "bitrate".
     */
    private void postRecod() {

        // If the player has not rendered yet and the option is null, videoFps keeps its last
        // value, which is 0.0 before the first sample.
        Object obj = aliLiveShiftPlayer.getOption(IPlayer.Option.RenderFPS); //帧率
        if (obj != null) {
            String temp = String.valueOf(obj);
            if (temp != null) {
                videoFps = Utils.getCeilDouble(Float.parseFloat(temp));
                Logger.d(TAG, " fps1 = " + videoFps);
            }
        }


        LearningRecordsInfo info = productData(0, 0);

        learningRecordsInfos.add(info);

        Map<String, String> params1 = new HashMap<>();
        params1.put("type", "bitrate");
        // The list is turned into a JSON string before clearing, so the request still carries the
        // record removed on the next line.
        params1.put("data", new Gson().toJson(learningRecordsInfos));
        ApiService.postAsync(true, "/wap/report/multi", params1, new NetCallBack<Object>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, boolean isCache, int id) {
                Log.i("############aliyun", "6666666");
            }

        }, System.currentTimeMillis());

        learningRecordsInfos.clear();
    }

    /**
     * Builds a telemetry record from the logged-in user, if any, the device, the current time and
     * the latest fps, vkbps and netQuality. The two codes are stored as strings.
     */
    public LearningRecordsInfo productData(int errorCode, int internalErrorCode) {

        LearningRecordsInfo info = new LearningRecordsInfo();

        User userInfo = AccountHelper.getUser();
        if (userInfo != null) {
            info.setId(userInfo.getId());
            info.setUid(String.valueOf(userInfo.getId()));
            info.setUname(userInfo.getName());
            info.setUphone(userInfo.getPhone());
        }

        // The app version is a fixed string, not read from the package.
        info.setAppVersion("6.8.9");
        info.setConnectionType(NetworkUtils.getNetwork(XDJYApplication.context()));

        info.setDeviceModel(Build.MODEL);
        String now = DateUtil.getStrTime(System.currentTimeMillis());

        info.setNowTime(now);
        info.setTime(now);
        info.setDeviceName(Build.MANUFACTURER);
        info.setDeviceId(AppUtils.getUniquePsudoID());
        info.setErrorCode(String.valueOf(errorCode));
        info.setInternalErrorCode(String.valueOf(internalErrorCode));
        // The stream ID is left unset until setJiGouLiveInfo has been called.
        if (jiGouLiveInfo != null) {
            info.setStreamID(jiGouLiveInfo.getLiveId());
        }
        info.setQuality(netQuality);
        info.setFps(String.valueOf(videoFps));
        info.setKbs(String.valueOf(vkbps));

        info.setScreenHeight(String.valueOf(ScreenUtils.getHeight(XDJYApplication.context())));
        info.setScreenWidth(String.valueOf(ScreenUtils.getWidth(XDJYApplication.context())));
        info.setSystemType("android_" + XDJYApplication.getAppMetaData(XDJYApplication.context(), "BUGLY_APP_CHANNEL"));
        info.setSystemVersion(Build.VERSION.RELEASE);
        info.setType("live");
        info.setResourceType("online");
        info.setOperator(NetworkUtils.getOperatorName(XDJYApplication.context()));
        return info;
    }


    /**
     * true means the player is on getPullUrl with the "高清" label. The definition click handler
     * flips it.
     */
    private boolean isDefine = true;

    /**
     * Every layer is added full size over this view. Call order sets the stacking.
     */
    private void addSubView(View view) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }


    /**
     * Only moves to full screen when the turn comes from portrait. The listener is told about the
     * mode that results.
     */
    private void changedToLandForwardScape(boolean fromPort) {
        if (!fromPort)
            return;
        changeScreenMode(AliyunScreenMode.Full, false);
        if (null != orientationChangeListener) {
            orientationChangeListener.orientationChange(fromPort, mCurrentScreenMode);
        }
    }

    /**
     * Same as the forward case, but asks for reverse landscape.
     */
    private void changedToLandReverseScape(boolean fromPort) {
        if (!fromPort)
            return;
        changeScreenMode(AliyunScreenMode.Full, true);
        if (null != orientationChangeListener) {
            orientationChangeListener.orientationChange(fromPort, mCurrentScreenMode);
        }
    }


    /**
     * Returns to small mode only when full screen is not locked, no portrait lock listener is set,
     * and the turn comes from landscape. The listener is told in every case that is not locked.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void changedToPortrait(boolean fromLand) {
        if (mIsFullScreenLocked) {
            return;
        }

        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            if (getLockPortraitMode() == null && fromLand) {
                changeScreenMode(AliyunScreenMode.Small, false);
            }
        }


        if (null != orientationChangeListener) {
            orientationChangeListener.orientationChange(fromLand, mCurrentScreenMode);
        }
    }

    /**
     * The watchdog is only created when AppManager has a current activity.
     */
    private void initOrientationWatchdog() {
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null) {
            mOrientationWatchDog = new OrientationWatchDog(activity);
            mOrientationWatchDog.setOnOrientationListener(new InnerOrientationListener(this));
        }
    }

    /**
     * Static, so the watchdog does not hold the outer view strongly. Callbacks are dropped once
     * the view has been collected.
     */
    private static class InnerOrientationListener implements OrientationWatchDog.OnOrientationListener {
        private WeakReference<AliyunLivePlayerView> aliyunVodPlayerViewWeakReference;

        public InnerOrientationListener(AliyunLivePlayerView playerView) {
            aliyunVodPlayerViewWeakReference = new WeakReference<AliyunLivePlayerView>(playerView);
        }

        @Override
        public void changedToLandForwardScape(boolean fromPort) {
            AliyunLivePlayerView playerView = aliyunVodPlayerViewWeakReference.get();
            if (null != playerView) {
                playerView.changedToLandForwardScape(fromPort);
            }
        }

        @Override
        public void changedToLandReverseScape(boolean fromPort) {
            AliyunLivePlayerView playerView = aliyunVodPlayerViewWeakReference.get();
            if (null != playerView) {
                playerView.changedToLandReverseScape(fromPort);
            }
        }

        @Override
        public void changedToPortrait(boolean fromPort) {
            AliyunLivePlayerView playerView = aliyunVodPlayerViewWeakReference.get();
            if (null != playerView) {
                playerView.changedToPortrait(fromPort);
            }

        }
    }

    /**
     * 切换全屏和小屏模式
     *
     * @param targetMode
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void changeScreenMode(AliyunScreenMode targetMode, boolean isReverse) {

        // Resolves the mode to use: Full when locked, otherwise the target. It then updates the
        // question list, the float button and either the activity orientation or this view's size.
        Log.d(TAG, "mIsFullScreenLocked = " + mIsFullScreenLocked + " ， targetMode = " + targetMode);
        AliyunScreenMode finalScreenMode;

        if (mIsFullScreenLocked) { // 强制全屏
            finalScreenMode = AliyunScreenMode.Full;
        } else {
            finalScreenMode = targetMode;
        }


        // The compare uses targetMode, not finalScreenMode. When the target already equals the
        // current mode, the stored mode stays as it is.
        if (targetMode != mCurrentScreenMode) {
            mCurrentScreenMode = finalScreenMode;
        }

        // The question list is told about every resolved mode, even when the stored mode does not
        // change.
        if (null != mQuestionListView) {
            mQuestionListView.setScreenMode(finalScreenMode);
        }
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null) {

            // Full mode hides the float button. Without a portrait lock listener it rotates the
            // activity. With one, it changes this view's params to fill its parent and leaves the
            // activity as it is.
            if (finalScreenMode == AliyunScreenMode.Full) {
                floatControl.setVisibility(GONE);
                // A set LockPortraitListener means the screen must stay portrait, so resizing
                // takes the place of rotation.
                if (getLockPortraitMode() == null) {
                    if (isReverse) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else {
                    ViewGroup.LayoutParams avLayoutParams = this.getLayoutParams();
                    avLayoutParams.height = LayoutParams.MATCH_PARENT;
                    avLayoutParams.width = LayoutParams.MATCH_PARENT;
                }
            } else if (finalScreenMode == AliyunScreenMode.Small) {
                // Small mode shows the float button again. It either asks for portrait or sets a
                // 16:9 height.
                floatControl.setVisibility(VISIBLE);
                if (getLockPortraitMode() == null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ViewGroup.LayoutParams avLayoutParams = this.getLayoutParams();
                    // The height is 9/16 of the screen width. For example, 1080 px gives 607 after
                    // truncation.
                    avLayoutParams.height = (int) (ScreenUtils.getWidth(context) * 9.0f / 16);
                    avLayoutParams.width = LayoutParams.MATCH_PARENT;
                }
            }

        }
    }


    /**
     * Setting a listener here makes changeScreenMode resize the view instead of rotating the
     * activity.
     */
    public void setLockPortraitMode(LockPortraitListener listener) {
        this.mLockPortraitListener = listener;
    }


    public LockPortraitListener getLockPortraitMode() {
        return this.mLockPortraitListener;
    }

    /**
     * Gets the fromPort/fromLand flag and the resulting mode after each orientation change from
     * the watchdog.
     */
    public void setOrientationChangeListener(LivePlayerView.OnOrientationChangeListener listener) {
        this.orientationChangeListener = listener;
    }

    /**
     * Chosen by the host through setFloatShow. Read only by the single-tap handler.
     */
    private boolean floatShow = false;

    /**
     * Tears the view down. It first uploads a "leave" record, then stops both loops, the
     * orientation watchdog and the player, and gives up audio focus. If the live started more than
     * 50 minutes ago, it last fetches the exam link.
     */
    public void onDestory() {

        // 上报离开直播的行为记录
        LearningRecordsInfo info = new LearningRecordsInfo();
        // Uses the logged-in user with no null check, unlike productData.
        User userInfo = AccountHelper.getUser();
        info.setId(userInfo.getId());
        info.setUname(userInfo.getName());
        info.setUphone(userInfo.getPhone());
        info.setName(userInfo.getName());
        info.setPhone(userInfo.getPhone());
        info.setAppVersion("6.8.9");
        info.setConnectionType(NetworkUtils.getNetwork(BaseApplication.context()));
        // Device fields come from the saved DeviceInfoBean when one exists, and are otherwise read
        // live from the device.
        DeviceInfoBean infoBean = SharedPreferencesHelper.load(XDJYApplication.context(), DeviceInfoBean.class);
        if (infoBean != null) {
            info.setDeviceModel(infoBean.getDevice_model());
            info.setDeviceName(infoBean.getDevice_name());
            info.setDeviceId(infoBean.getDevice_id());
            info.setScreenHeight(infoBean.getScreen_height());
            info.setScreenWidth(infoBean.getScreen_width());
            info.setSystemType(infoBean.getSystem_type());
            info.setSystemVersion(infoBean.getSystem_version());
            info.setOperator(infoBean.getOperator_name());
        } else {
            info.setDeviceModel(Build.MODEL);
            info.setDeviceName(Build.MANUFACTURER);
            info.setDeviceId(AppUtils.getUniquePsudoID());
            info.setScreenHeight(String.valueOf(ScreenUtils.getHeight(context)));
            info.setScreenWidth(String.valueOf(ScreenUtils.getWidth(context)));
            info.setSystemType("android_" + XDJYApplication.getAppMetaData(XDJYApplication.context(), "BUGLY_APP_CHANNEL"));
            info.setSystemVersion(Build.VERSION.RELEASE);
            info.setOperator(NetworkUtils.getOperatorName(context));
        }
        info.setAction("leave");
        info.setType("live");
        // An empty live ID is sent as "0". Without live info, no live ID is set.
        if (budleLiveInfo != null) {
            info.setLive_id(TextUtils.isEmpty(budleLiveInfo.getLiveId()) ? "0" : budleLiveInfo.getLiveId());
        }
        info.setResourceType("online");
        ReadRecordUpload.uploadLiveData(info);
        // Clearing each handler and then setting it to null stops both loops. Their runnables
        // check for null before posting again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (netListenerHandler != null) {
            netListenerHandler.removeCallbacksAndMessages(null);
            netListenerHandler = null;
        }

        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.destroy();
        }
        mOrientationWatchDog = null;
        // Stop comes before release, and the field is set to null so the surface callbacks skip
        // the released player.
        if (aliLiveShiftPlayer != null) {
            aliLiveShiftPlayer.stop();
            aliLiveShiftPlayer.release();
            aliLiveShiftPlayer = null;
        }

        if (videoFocusManager != null) {
            videoFocusManager.abandonAudioFocus();
        }
        // isGoToQues returns false on any exception, such as missing live info or an unparsable
        // start time. The question ID is only read after it returns true.
        if (isGoToQues()) {
            //去做题
            getExamLinkByType(budleLiveInfo.getQuestion_id() + "", "question");
        }
    }


    /**
     * start_time is taken in seconds and scaled to ms. The result is true when more than 3,000,000
     * ms, or 50 minutes, have passed: for example, 3,000,001 ms after start returns true.
     */
    public boolean isGoToQues() {
        boolean isCompleted = false;
        try {
            long currentTime = System.currentTimeMillis();
            long startTime = Long.parseLong(budleLiveInfo.getStart_time());
            //直播开始已超过50分钟
            long differ = currentTime - startTime * 1000;
            if (differ > 3000000) {
                isCompleted = true;
            }
            return isCompleted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取指定类型的练题链接
     */
    public void getExamLinkByType(String examId, String type) {
        // Asks the exam-info API for the link of the given exam and type, using the current
        // activity for the dialog callback. Without an activity, nothing is requested.
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("term_exam_id", examId);
            params1.put("type", type);
            ApiService.getAsync(true, false, "/api/term-radio/exam-info", params1, new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), activity, false) {
                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    super.onError(call, response, e, id);

                    Log.d("onError", e.toString());
                }

                @Override
                public void onResponse(ExamInfoBean response, boolean isCache, int id) {
                    // The saved question_id and start_time values are only set to empty on a
                    // non-empty link, and then the link opens in UrlRedirectActivity.
                    if (response != null && !TextUtils.isEmpty(response.getLink())) {
                        XDJYApplication.set("question_id","");
                        XDJYApplication.set("start_time","");

                        UrlRedirectActivity.start(activity, response.getLink(), response.getLink());
                    }


                }
            }, this);
        }
    }

    /**
     * Sizes the container to 16:9 for the current orientation. In landscape, a height of 1080
     * gives a width of 1920. In portrait, the width fills the parent and the height is width ×
     * 9/16.
     */
    public void updatePlayerViewMode() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = cl_container.getLayoutParams();
            params.width = (int) (ScreenUtils.getHeight(XDJYApplication.context()) * 16f / 9);
            params.height = ScreenUtils.getHeight(XDJYApplication.context());
            cl_container.setLayoutParams(params);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams params = cl_container.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (ScreenUtils.getWidth(XDJYApplication.context()) * 9f / 16);
            cl_container.setLayoutParams(params);
        }

    }


    /**
     * Shows the list in the current screen mode. A null model, or a list never created because
     * there was no activity, does nothing.
     */
    public void showQuestionListView(QuestionListBean questionListBean) {
        if (mQuestionListView != null) {
            if (questionListBean != null) {
                mQuestionListView.setModel(questionListBean);
                mQuestionListView.show(mCurrentScreenMode);
            }
        }
    }


    /**
     * Empty. Pausing the view does not pause the player here.
     */
    public void onVideoPause() {

    }

    public void onVideoonRsume(){

    }


    private RelativeLayout rlControl;
    private RelativeLayout rlFloat;
    private ImageView floatControl;


    /**
     * Has the same shape as LivePlayerView.OnOrientationChangeListener, but
     * setOrientationChangeListener takes that other type.
     */
    public interface OnOrientationChangeListener {
        /**
         * 屏幕方向改变监听器
         */
        void orientationChange(boolean orientation, AliyunScreenMode currenMode);
    }

    /**
     * Called when floatControl is tapped. With no listener set, the tap does nothing.
     */
    public void setOnChangeModelClickListener(OnChangeModelClickListener l) {
        this.mOnChangeModelClickListener = l;
    }

}
