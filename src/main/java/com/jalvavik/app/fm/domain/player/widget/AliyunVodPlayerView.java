/*
 * Stacks the player's layers in one RelativeLayout in the order they are built. Later layers sit
 * on top: surface, cover, gesture layer, loading and gesture tips, tip overlay, title and control
 * bars, speed panel, playlist, end pages, float controls. User input from gestures, buttons, the
 * seek bar and the panels goes into the AliyunPlayerManager the view owns. That manager's
 * MediaPlayerListener callbacks come back here and update the UI. Playback events write
 * mCurrentId, mDuration and mPlayList, which the input handlers read. mIsFloat switches between
 * the full controls and the float controls. mHandler runs the controls' auto-hide and a deferred
 * initData on the main looper.
 */
package com.jalvavik.app.fm.domain.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.bumptech.glide.Glide;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.player.AliyunPlayerManager;
import com.jalvavik.app.fm.domain.player.MediaPlayerListener;
import com.jalvavik.app.fm.domain.player.PlayerGoToUtils;
import com.jalvavik.app.fm.domain.player.QuickBarPlayerListener;
import com.jalvavik.app.fm.domain.player.utils.OrientationWatchDog;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.domain.player.view.control.FloatControlView;
import com.jalvavik.app.fm.domain.player.view.gesture.GestureView;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnChangeModelClickListener;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnFloatVideoCloseListener;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnPlayStateClickListener;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnProgressClickListener;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnXuanJiItemClickListener;
import com.jalvavik.app.fm.domain.player.view.interfaces.PlayState;
import com.jalvavik.app.fm.domain.player.view.interfaces.Theme;
import com.jalvavik.app.fm.domain.player.view.interfaces.ViewAction;
import com.jalvavik.app.fm.domain.player.view.playlist.PlayListView;
import com.jalvavik.app.fm.domain.player.view.speed.SmallSpeedView;
import com.jalvavik.app.fm.domain.player.view.speed.SpeedView;
import com.jalvavik.app.fm.domain.player.view.tipsview.PlayOverView;
import com.jalvavik.app.fm.domain.player.view.tipsview.ReplayView;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.widget.floatvideo.FloatVideoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播视频播放器控件：画面、封面、手势层、标题栏、底部控制条（播放/暂停、进度、倍速、选集、小窗、全屏）、
 * 加载与提示、播放结束页，以及悬浮窗里的精简控制条。
 * <p>
 * Playback is done by its own AliyunPlayerManager, which reports back through MediaPlayerListener.
 * One instance is shared app-wide through AliyunPlayerProvide and moves between the video screens,
 * the quick-play bar and the floating window, so the view keeps no reference to a screen: it finds
 * the current activity through AppManager when it needs one. Its control layers are built in code.
 */
public class AliyunVodPlayerView extends RelativeLayout implements MediaPlayerListener<ContentBean> {

    /**
     * How many milliseconds the controls stay up after the last interaction before mAutoHide runs.
     */
    private static final int AUTO_HIDE_DELAY = 5000;
    /** Step of the float window's rewind and fast-forward buttons. */
    private static final long SKIP_STEP_MS = 15000;
    /**
     * Background shared by the title bar, the control bar and the gesture tip.
     */
    private static final int BAR_COLOR = 0x66000000;
    /**
     * Colour of the action text on the tip overlay.
     */
    private static final int THEME_COLOR = 0xFFC09251;

    /**
     * 播放结束页的按钮回调
     */
    public interface OnPlayerOverListener {
        void onExam();

        void onExercise();
    }

    /**
     * true once the current item played to its end without moving on; cleared when an item starts
     * preparing or is replayed.
     */
    public boolean isAutoComplete = false;
    /**
     * Set by rePlay and used once by onPrepared to return to position 0. reset clears it.
     */
    private boolean mReplayFromStart;

    /**
     * Bound to the main looper, so posted runnables always touch views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once in the constructor and never replaced. vodOnDestroy calls its onDestory.
     */
    private AliyunPlayerManager mAliyunPlayerManager;

    private SurfaceView mSurfaceView;
    private ImageView mCoverView;
    private GestureView mGestureView;
    private ProgressBar mLoadingView;
    private LinearLayout mTipView;
    private TextView mTipText;
    private TextView mTipAction;
    private TextView mGestureTipView;
    private LinearLayout mTitleBar;
    private TextView mTitleView;
    private TextView mXuanJiButton;
    private TextView mSpeedButton;
    private LinearLayout mControlBar;
    private ImageView mPlayStateButton;
    private TextView mPositionView;
    private SeekBar mSeekBar;
    private TextView mDurationView;
    private TextView mFloatButton;
    private TextView mScreenModeButton;
    private SmallSpeedView mSpeedView;
    private PlayListView mPlayListView;
    private PlayOverView mPlayOverView;
    private ReplayView mReplayView;
    private FloatControlView mFloatControlView;

    /**
     * Written only by changeScreenMode. It drives panel sizes, the title bar rule and the back
     * button.
     */
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;
    private boolean mTitleBarCanShow = true;
    /**
     * Remembered so that hideFloatControlview can restore the float button the way the screen left
     * it.
     */
    private boolean mFloatButtonShow = true;
    /**
     * true while the view sits in the floating window. Slides then do nothing, and taps and
     * controls go to mFloatControlView.
     */
    private boolean mIsFloat = false;
    /**
     * true while a finger holds the seek bar thumb. Progress updates and auto-hide both wait for
     * it.
     */
    private boolean mSeekBarTouching = false;
    /**
     * Set only when onStop paused running playback, so onResume never starts a video the user had
     * paused.
     */
    private boolean mPausedByStop = false;
    /**
     * Id of the item last reported by startPrepare, or 0. The playlist highlight and
     * playCurrentData compare against it.
     */
    private long mCurrentId = 0;
    private long mDuration = 0;
    private CourseBean mCourseBean;
    /**
     * This view's own copy of the list, used for the selection button and the playlist panel.
     */
    private List<ContentBean> mPlayList = new ArrayList<>();
    private OrientationWatchDog mOrientationWatchDog;

    /** Gesture state: seek target while sliding horizontally, start values for brightness/volume. */
    private long mGestureSeekTarget = -1;
    /**
     * -1 means not yet read in the current slide. The first slide callback stores the value, and
     * onGestureEnd sets it back to -1.
     */
    private long mGestureStartPosition = -1;
    private int mGestureStartBrightness = -1;
    private float mGestureStartVolume = -1;

    private OnChangeModelClickListener mOnChangeModelClickListener;
    private OnXuanJiItemClickListener mOnXuanJiItemClickListener;
    private OnPlayerOverListener mOnPlayerOverListener;
    private QuickBarPlayerListener mQuickBarPlayerListener;

    /**
     * Does nothing while the seek bar is held; onStopTrackingTouch schedules it again.
     */
    private final Runnable mAutoHide = new Runnable() {
        @Override
        public void run() {
            if (!mSeekBarTouching) {
                hideControlView();
            }
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The manager is created first because the listeners attached by the later steps all call into
     * it. hideControlView at the end makes the bars start hidden.
     */
    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        initPlayerManager();
        initSurfaceView();
        initCoverView();
        initGestureView();
        initTipViews();
        initTitleBar();
        initControlBar();
        initSpeedView();
        initPlayListView();
        initPlayOverViews();
        initFloatControlView();
        hideControlView();
    }

    // ------------------------------------------------------------------ building

    private void initPlayerManager() {
        mAliyunPlayerManager = new AliyunPlayerManager();
        mAliyunPlayerManager.initAliyunPlayerConfig(getContext());
        // This view receives every player event, so the manager must not be given another
        // listener.
        mAliyunPlayerManager.setMediaPlayerListener(this);
    }

    private void initSurfaceView() {
        mSurfaceView = new SurfaceView(getContext());
        addSubView(mSurfaceView);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Every new surface is handed over again, including the one created after the view
                // moves into or out of the floating window.
                mAliyunPlayerManager.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mAliyunPlayerManager.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The player stays alive while the view moves between windows; it only loses the
                // surface until the next one is created.
                mAliyunPlayerManager.setDisplay(null);
            }
        });
    }

    /**
     * Added above the surface so a poster covers the picture until onFirstFrameStart hides it.
     */
    private void initCoverView() {
        mCoverView = new ImageView(getContext());
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addSubView(mCoverView);
    }

    private void initGestureView() {
        mGestureView = new GestureView(getContext());
        addSubView(mGestureView);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onHorizontalDistance(float downX, float nowX) {
                // Only the seek target and the tip change while the finger moves. The actual seek
                // happens once, in onGestureEnd.
                long duration = mAliyunPlayerManager.getDuration();
                if (mIsFloat || duration <= 0 || getWidth() <= 0) {
                    return;
                }
                // The start position is read once per slide, and each later call works from it
                // using the total finger movement.
                if (mGestureStartPosition < 0) {
                    mGestureStartPosition = mAliyunPlayerManager.getCurrentDuration();
                }
                // A slide across the whole width moves through the whole length.
                long target = mGestureStartPosition + (long) ((nowX - downX) * duration / getWidth());
                // Example: duration 600000 ms, width 1000 px, start 60000 ms. A 250 px slide right
                // gives 60000 + 250 × 600000 / 1000 = 210000 ms. The result is then clamped to
                // 0..duration.
                mGestureSeekTarget = Math.max(0, Math.min(duration, target));
                showGestureTip(TimeFormater.formatMs(mGestureSeekTarget) + " / " + TimeFormater.formatMs(duration));
            }

            @Override
            public void onLeftVerticalDistance(float downY, float nowY) {
                Activity activity = currentActivity();
                if (mIsFloat || activity == null || getHeight() <= 0) {
                    return;
                }
                Window window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Brightness is kept as a percent. The window value is a 0–1 fraction.
                if (mGestureStartBrightness < 0) {
                    // An unset window brightness (-1) starts from the middle.
                    mGestureStartBrightness = params.screenBrightness < 0 ? 50 : (int) (params.screenBrightness * 100);
                }
                // An upward slide raises the value. With height 500 px and a start of 50, a 100 px
                // move up gives 50 + 100 × 100 / 500 = 70, clamped to 0..100.
                int brightness = clampPercent(mGestureStartBrightness + (int) ((downY - nowY) * 100 / getHeight()));
                // A percent of 0 is written as 0.01 rather than 0. 70 becomes 0.70.
                params.screenBrightness = Math.max(0.01f, brightness / 100f);
                window.setAttributes(params);
                // The same percent is also passed to the manager.
                mAliyunPlayerManager.setScreenBrightness(brightness);
                showGestureTip("亮度 " + brightness + "%");
            }

            @Override
            public void onRightVerticalDistance(float downY, float nowY) {
                if (mIsFloat || getHeight() <= 0) {
                    return;
                }
                // The manager's volume is treated as a 0–100 percent: the result is clamped to
                // that range.
                if (mGestureStartVolume < 0) {
                    mGestureStartVolume = mAliyunPlayerManager.getCurrentVolume();
                }
                // With height 400 px and a start of 40, sliding up 100 px gives 40 + 100 × 100 /
                // 400 = 65.
                int volume = clampPercent((int) (mGestureStartVolume + (downY - nowY) * 100 / getHeight()));
                mAliyunPlayerManager.setStreamVolume(volume);
                showGestureTip("音量 " + volume + "%");
            }

            @Override
            public void onGestureEnd() {
                // Only a horizontal slide sets a target, so only a horizontal slide ends with a
                // seek.
                if (mGestureSeekTarget >= 0) {
                    mAliyunPlayerManager.seekTo(mGestureSeekTarget);
                }
                // With the target back at -1, updateProgress moves the seek bar again.
                mGestureSeekTarget = -1;
                mGestureStartPosition = -1;
                mGestureStartBrightness = -1;
                mGestureStartVolume = -1;
                mGestureTipView.setVisibility(GONE);
            }

            @Override
            public void onSingleTap() {
                // In the floating window a tap toggles the float controls instead of the bars.
                if (mIsFloat) {
                    if (mFloatControlView.getIsHidden()) {
                        mFloatControlView.show();
                    } else {
                        mFloatControlView.hide(ViewAction.HideType.Normal);
                    }
                    return;
                }
                // The bars' state is read from the control bar alone; the title bar follows it
                // through updateTitleBar.
                if (mControlBar.getVisibility() == VISIBLE) {
                    hideControlView();
                } else {
                    showControlView();
                }
            }

            @Override
            public void onDoubleTap() {
                // A double tap toggles playback in every mode, including the floating window.
                mAliyunPlayerManager.switchPlayerState();
            }
        });
    }

    private void initTipViews() {
        mLoadingView = new ProgressBar(getContext());
        mLoadingView.setIndeterminate(true);
        // The spinner is 40 dp square and centred; the gesture tip below sits in the same centre
        // spot.
        LayoutParams loadingParams = new LayoutParams(dp(40), dp(40));
        loadingParams.addRule(CENTER_IN_PARENT);
        addView(mLoadingView, loadingParams);
        mLoadingView.setVisibility(GONE);

        mGestureTipView = newText(15, Color.WHITE);
        mGestureTipView.setBackgroundColor(BAR_COLOR);
        mGestureTipView.setPadding(dp(12), dp(6), dp(12), dp(6));
        LayoutParams gestureParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gestureParams.addRule(CENTER_IN_PARENT);
        addView(mGestureTipView, gestureParams);
        mGestureTipView.setVisibility(GONE);

        // A single full-size overlay reused for every message. showTip swaps its text and the
        // action's listener.
        mTipView = new LinearLayout(getContext());
        mTipView.setOrientation(LinearLayout.VERTICAL);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setBackgroundColor(0xCC000000);
        // Being clickable, it swallows touches, so the gesture layer under it cannot toggle the
        // controls while a tip is up.
        mTipView.setClickable(true);
        mTipText = newText(14, Color.WHITE);
        mTipText.setGravity(Gravity.CENTER);
        mTipView.addView(mTipText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTipAction = newText(14, THEME_COLOR);
        mTipAction.setPadding(dp(16), dp(10), dp(16), dp(10));
        mTipView.addView(mTipAction, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addSubView(mTipView);
        mTipView.setVisibility(GONE);
    }

    private void initTitleBar() {
        mTitleBar = new LinearLayout(getContext());
        mTitleBar.setOrientation(LinearLayout.HORIZONTAL);
        mTitleBar.setGravity(Gravity.CENTER_VERTICAL);
        mTitleBar.setBackgroundColor(BAR_COLOR);
        mTitleBar.setPadding(dp(8), 0, dp(8), 0);

        TextView back = newText(24, Color.WHITE);
        back.setText("‹");
        back.setPadding(dp(8), 0, dp(12), 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full screen first goes back to the small player; the small player closes the screen.
                if (mScreenMode == AliyunScreenMode.Full) {
                    changeScreenMode(AliyunScreenMode.Small, false);
                } else {
                    Activity activity = currentActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        mTitleBar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleView = newText(15, Color.WHITE);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        // Hidden until updateXuanJiButton sees at least two items.
        mXuanJiButton = newText(14, Color.WHITE);
        mXuanJiButton.setText("选集");
        mXuanJiButton.setPadding(dp(10), 0, dp(10), 0);
        mXuanJiButton.setVisibility(GONE);
        mXuanJiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideControlView();
                // The list is pushed again with mCurrentId right before opening, so the playing
                // item is the one highlighted. Closing the panel brings the controls back through
                // onHide.
                mPlayListView.setPlayList(mPlayList, mCurrentId);
                mPlayListView.show(mScreenMode);
            }
        });
        mTitleBar.addView(mXuanJiButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mSpeedButton = newText(14, Color.WHITE);
        mSpeedButton.setText("倍速");
        mSpeedButton.setPadding(dp(10), 0, dp(10), 0);
        mSpeedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bars are hidden first so they do not sit over the speed panel.
                hideControlView();
                mSpeedView.show(mScreenMode);
            }
        });
        mTitleBar.addView(mSpeedButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Both bars are 44 dp high, pinned to the top and the bottom.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        params.addRule(ALIGN_PARENT_TOP);
        addView(mTitleBar, params);
    }

    private void initControlBar() {
        mControlBar = new LinearLayout(getContext());
        mControlBar.setOrientation(LinearLayout.HORIZONTAL);
        mControlBar.setGravity(Gravity.CENTER_VERTICAL);
        mControlBar.setBackgroundColor(BAR_COLOR);
        mControlBar.setPadding(dp(8), 0, dp(8), 0);

        mPlayStateButton = new ImageView(getContext());
        mPlayStateButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayStateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any press restarts the 5-second hide timer, so the bar stays up while it is
                // being used.
                mAliyunPlayerManager.switchPlayerState();
                startAutoHide();
            }
        });
        mControlBar.addView(mPlayStateButton, new LinearLayout.LayoutParams(dp(36), dp(36)));

        mPositionView = newText(12, Color.WHITE);
        mPositionView.setText(TimeFormater.formatMs(0));
        mControlBar.addView(mPositionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Its max is the duration in milliseconds, set by onPrepared and updateProgress, so
        // progress values are positions in milliseconds.
        mSeekBar = new SeekBar(getContext());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's own moves update the label here; player positions reach it
                // through updateProgress.
                if (fromUser) {
                    mPositionView.setText(TimeFormater.formatMs(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancelling the pending hide keeps the bar from vanishing under the finger.
                mSeekBarTouching = true;
                mHandler.removeCallbacks(mAutoHide);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mSeekBarTouching = false;
                // The seek is sent only when the finger lifts, at the thumb's position in
                // milliseconds.
                mAliyunPlayerManager.realySeekToFunction(seekBar.getProgress());
                startAutoHide();
            }
        });
        mControlBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        mDurationView = newText(12, Color.WHITE);
        mDurationView.setText(TimeFormater.formatMs(0));
        mControlBar.addView(mDurationView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mFloatButton = newText(13, Color.WHITE);
        mFloatButton.setText("小窗");
        mFloatButton.setPadding(dp(10), 0, dp(6), 0);
        mFloatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen decides whether and how the player moves into the floating window.
                if (mOnChangeModelClickListener != null) {
                    mOnChangeModelClickListener.onClick();
                }
            }
        });
        mControlBar.addView(mFloatButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Its label is switched between 全屏 and 小屏 by changeScreenMode.
        mScreenModeButton = newText(13, Color.WHITE);
        mScreenModeButton.setText("全屏");
        mScreenModeButton.setPadding(dp(6), 0, dp(4), 0);
        mScreenModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreenMode(mScreenMode == AliyunScreenMode.Full ? AliyunScreenMode.Small : AliyunScreenMode.Full, false);
            }
        });
        mControlBar.addView(mScreenModeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(mControlBar, params);
    }

    /**
     * SmallSpeedView must be a direct child: in full screen it reads this view's portrait lock.
     */
    private void initSpeedView() {
        mSpeedView = new SmallSpeedView(getContext());
        mSpeedView.setTheme(Theme.Gold);
        mSpeedView.setOnSpeedClickListener(new SpeedView.OnSpeedClickListener() {
            @Override
            public void onSpeedClick(SpeedView.SpeedValue speedValue) {
                // The rate goes to the manager, and the title bar button shows it. onPrepared
                // reads the speed back from the manager for each new item.
                mAliyunPlayerManager.setCurrentSpeed(speedValue.getSpeed());
                showSpeedLabel(speedValue.getSpeed());
            }
        });
        addSubView(mSpeedView);
    }

    private void initPlayListView() {
        mPlayListView = new PlayListView(getContext());
        mPlayListView.setOnItemClickListener(new PlayListView.OnItemClickListener() {
            @Override
            public void onItemClickListener(ContentBean contentBean) {
                // An item with no id cannot be played and is ignored without closing anything
                // further.
                if (contentBean == null || contentBean.getId() == null) {
                    return;
                }
                // Keeping the course's content id current means that returning from the floating
                // window through goToPlayer opens the item picked here.
                if (mCourseBean != null) {
                    mCourseBean.setContentId(String.valueOf(contentBean.getId()));
                }
                // The listener only ever gets isSelect true from this panel.
                mAliyunPlayerManager.setPlaySource(String.valueOf(contentBean.getId()));
                if (mOnXuanJiItemClickListener != null) {
                    mOnXuanJiItemClickListener.listOnItemClickListener(contentBean, true);
                }
            }

            @Override
            public void onHide() {
                showControlView();
            }
        });
        addSubView(mPlayListView);
    }

    /**
     * Both end pages start hidden; onAutoCompletion picks which one to show.
     */
    private void initPlayOverViews() {
        mPlayOverView = new PlayOverView(getContext());
        mPlayOverView.setTheme(Theme.Gold);
        mPlayOverView.setOnPlayOverViewListener(new PlayOverView.OnPlayOverViewClickListener() {
            @Override
            public void onExam() {
                if (mOnPlayerOverListener != null) {
                    mOnPlayerOverListener.onExam();
                }
            }

            @Override
            public void onExercise() {
                if (mOnPlayerOverListener != null) {
                    mOnPlayerOverListener.onExercise();
                }
            }
        });
        addSubView(mPlayOverView);
        mPlayOverView.setVisibility(GONE);

        mReplayView = new ReplayView(getContext());
        mReplayView.setTheme(Theme.Gold);
        mReplayView.setOnReplayClickListener(new ReplayView.OnReplayClickListener() {
            @Override
            public void onReplay() {
                rePlay();
            }
        });
        addSubView(mReplayView);
        mReplayView.setVisibility(GONE);
    }

    /**
     * These controls are used only while mIsFloat is set, and each of their callbacks goes into
     * the manager or to the screens.
     */
    private void initFloatControlView() {
        mFloatControlView = new FloatControlView(getContext());
        mFloatControlView.setTheme(Theme.Gold);
        mFloatControlView.setOnCloseClickListener(new OnFloatVideoCloseListener() {
            @Override
            public void onClick() {
                // Closing the window ends the video: the shared player is released and the quick
                // bar is told playback is over.
                FloatVideoHelper.closeWindow();
                AliyunPlayerProvide.get().clearAliyunPlayerView();
                EventBusUtil.sendEvent(new MessageEvent(19));
            }
        });
        mFloatControlView.setOnChangeModelClickListener(new OnChangeModelClickListener() {
            @Override
            public void onClick() {
                // Back to the full player screen; it takes this view out of the window when it opens.
                Activity activity = currentActivity();
                if (activity != null && mCourseBean != null) {
                    PlayerGoToUtils.goToPlayer(activity, mCourseBean);
                }
            }
        });
        mFloatControlView.setOnPlayStateClickListener(new OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick(PlayState playState) {
                if (playState == PlayState.Playing) {
                    pause();
                } else {
                    start();
                }
            }
        });
        mFloatControlView.setOnProgressClickListener(new OnProgressClickListener() {
            @Override
            public void onClick(int type) {
                long position = mAliyunPlayerManager.getCurrentDuration();
                // Type 1 rewinds and any other value moves forward, by SKIP_STEP_MS. Rewinding
                // from 10000 ms gives -5000, which becomes 0 below.
                long target = type == 1 ? position - SKIP_STEP_MS : position + SKIP_STEP_MS;
                long duration = mAliyunPlayerManager.getDuration();
                // The upper clamp applies only once the duration is known: at 95000 of 100000 ms,
                // forward gives 110000, which is cut to 100000.
                if (duration > 0) {
                    target = Math.min(target, duration);
                }
                mAliyunPlayerManager.seekTo(Math.max(0, target));
                // The float controls are shown again after each skip.
                mFloatControlView.show();
            }
        });
        // The float controls get 6 dp rounded corners.
        mFloatControlView.setRoundRectShape(dp(6));
        addSubView(mFloatControlView);
        mFloatControlView.setVisibility(GONE);
    }

    // ------------------------------------------------------------------ public API used by the screens

    public AliyunPlayerManager getAliyunPlayerManager() {
        return mAliyunPlayerManager;
    }

    /**
     * Plays one item on its own, e.g. a classmate video or the video of a question. The item's own id
     * is used; the id passed only fills in an item that has none.
     */
    public void playCurrentData(ContentBean contentBean, String contentId) {
        if (contentBean == null) {
            return;
        }
        // A contentId that does not parse as a number is only logged, and the item keeps a null
        // id.
        if (contentBean.getId() == null && !TextUtils.isEmpty(contentId)) {
            try {
                contentBean.setId(Long.valueOf(contentId.trim()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // An item without a play type is played as video (1): the player only starts audio (2) and
        // video (1) items.
        if (contentBean.getCurrentPlayType() == 0) {
            contentBean.setCurrentPlayType(1);
        }
        // A one-item course is built so the manager receives the single item the same way it
        // receives a list.
        final CourseBean courseBean = new CourseBean();
        courseBean.setContentId(String.valueOf(contentBean.getId()));
        courseBean.setTitle(contentBean.getTitle());
        courseBean.setPlayListType(contentBean.getPlayListType());
        courseBean.setPlayerType(contentBean.getCurrentPlayType());
        courseBean.setDownload(false);
        final List<ContentBean> list = new ArrayList<>();
        list.add(contentBean);
        // These fields change before playback switches, so the selection button hides at once for
        // the one-item list.
        mCourseBean = courseBean;
        mPlayList = list;
        updateXuanJiButton();
        // Another video still playing stops first, and the list follows once the player has told
        // the stop (on the main looper): the manager sets no source for an item that is current and
        // playing, and the new list's only item would be taken for it.
        if (contentBean.getId() == null || contentBean.getId() != mCurrentId) {
            mAliyunPlayerManager.stop();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted on the main looper, this runs after the stop has been handled.
                    // vodOnDestroy clears it if the view is destroyed first.
                    mAliyunPlayerManager.initData(list, courseBean);
                }
            });
            return;
        }
        // The item already loaded here is handed over at once, without stopping.
        mAliyunPlayerManager.initData(list, courseBean);
    }

    /**
     * Plays the course's list from the item named by courseBean.getContentId().
     */
    public void playListData(List<ContentBean> contentBeans, CourseBean courseBean) {
        // Either argument being null leaves everything unchanged.
        if (contentBeans == null || courseBean == null) {
            return;
        }
        mCourseBean = courseBean;
        // A copy is kept, so appends from later list loads do not change the caller's list.
        mPlayList = new ArrayList<>(contentBeans);
        updateXuanJiButton();
        mAliyunPlayerManager.playListData(contentBeans, courseBean);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAliyunPlayerManager.setAutoPlay(autoPlay);
    }

    public void setIsEmba(boolean isEmba) {
        mAliyunPlayerManager.setIsEmba(isEmba);
    }

    /**
     * The play and pause commands go straight to the manager; the buttons follow through the state
     * callbacks.
     */
    @Override
    public void start() {
        mAliyunPlayerManager.start();
    }

    @Override
    public void pause() {
        mAliyunPlayerManager.pause();
    }

    public boolean isPlaying() {
        return mAliyunPlayerManager.isPlaying();
    }

    /**
     * Id of the item loaded in this player, 0 when none.
     */
    public long getCurrentId() {
        return mCurrentId;
    }

    /**
     * This is the manager's current item, whether the content is audio or video.
     */
    public ContentBean getCurrentVideo() {
        return mAliyunPlayerManager.getCurrentAudio();
    }

    public long getCurrentPosition() {
        return mAliyunPlayerManager.getCurrentDuration();
    }

    public long getDuration() {
        return mAliyunPlayerManager.getDuration();
    }

    /**
     * Plays the current item again from the start, e.g. from the replay button after it ended.
     */
    public void rePlay() {
        isAutoComplete = false;
        mPlayOverView.setVisibility(GONE);
        mReplayView.setVisibility(GONE);
        // This clears any End hide type, so the gesture layer and the float controls can show
        // again.
        mGestureView.setHideType(ViewAction.HideType.Normal);
        mGestureView.show();
        mFloatControlView.setHideType(ViewAction.HideType.Normal);
        // The manager prepares at the last reported position, which is the end, and a stopped
        // player drops a seek: go back to 0 first, and again once it is prepared.
        mReplayFromStart = true;
        mAliyunPlayerManager.seekTo(0);
        mAliyunPlayerManager.replay();
    }

    /**
     * 屏幕方向切换：全屏转横屏（isReverse 为反向横屏），小屏回竖屏。The screens resize this view
     * when their configuration changes.
     */
    public void changeScreenMode(AliyunScreenMode targetMode, boolean isReverse) {
        // A null mode is ignored and leaves everything unchanged.
        if (targetMode == null) {
            return;
        }
        // The mode is stored and the labels are updated even in the floating window. Only the
        // orientation request below is skipped there.
        mScreenMode = targetMode;
        mScreenModeButton.setText(targetMode == AliyunScreenMode.Full ? "小屏" : "全屏");
        mPlayOverView.setScreenModeStatus(targetMode);
        mReplayView.setScreenModeStatus(targetMode);
        mFloatControlView.setScreenModeStatus(targetMode);
        updateTitleBar();
        Activity activity = currentActivity();
        if (activity != null && !mIsFloat) {
            if (targetMode == AliyunScreenMode.Full) {
                // Example: Full with isReverse true asks for reverse landscape; Small always asks
                // for portrait.
                activity.setRequestedOrientation(isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public AliyunScreenMode getScreenMode() {
        return mScreenMode;
    }

    /**
     * This view never locks the screen to portrait (no screen asks it to), so full screen always turns
     * the activity.
     */
    public LockPortraitListener getLockPortraitMode() {
        return null;
    }

    /**
     * 显示控制条，5 秒后自动隐藏。In the floating window the small float controls show instead.
     */
    public void showControlView() {
        // Returns early, so the bars and the auto-hide timer are left alone in the floating
        // window.
        if (mIsFloat) {
            mFloatControlView.show();
            return;
        }
        // The control bar must be visible before updateTitleBar, because that rule reads it.
        mControlBar.setVisibility(VISIBLE);
        updateTitleBar();
        startAutoHide();
    }

    public void hideControlView() {
        // The pending hide is cancelled so it cannot fire later against bars shown again in the
        // meantime.
        mHandler.removeCallbacks(mAutoHide);
        mControlBar.setVisibility(GONE);
        mTitleBar.setVisibility(GONE);
    }

    /**
     * Clears every layer over the picture (controls, tips, loading) for an embedded player; a tap
     * brings the controls back.
     */
    public void hideView() {
        // This does not touch the end pages, the speed panel or the playlist.
        hideControlView();
        mTipView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mGestureTipView.setVisibility(GONE);
    }

    public void setTitleBarCanShow(boolean canShow) {
        mTitleBarCanShow = canShow;
        updateTitleBar();
    }

    /**
     * For screens where the player cannot go into the floating window.
     */
    public void setFloatButtonHide() {
        // Stored as well, so returning from the floating window keeps the button hidden.
        mFloatButtonShow = false;
        mFloatButton.setVisibility(GONE);
    }

    public void setCoverUri(String coverUri) {
        // An empty address leaves the cover as it was.
        if (TextUtils.isEmpty(coverUri)) {
            return;
        }
        mCoverView.setVisibility(VISIBLE);
        // Loading with the application context ties the request to the application, not to one
        // screen, since this view moves between screens.
        Glide.with(getContext().getApplicationContext()).load(coverUri).into(mCoverView);
    }

    /**
     * The view has been put into the floating window of this size: only the small float controls
     * are used there.
     */
    public void updateCoverView(int width, int height) {
        // From here on, slides do nothing and taps and completion go to the float controls.
        mIsFloat = true;
        hideControlView();
        mTipView.setVisibility(GONE);
        mSpeedView.setVisibility(GONE);
        mPlayListView.setVisibility(GONE);
        // Only the cover is resized to the window. The other layers follow this view's own size.
        ViewGroup.LayoutParams params = mCoverView.getLayoutParams();
        params.width = width;
        params.height = height;
        mCoverView.setLayoutParams(params);
        // The float controls get the current state before they first show, since they may have
        // missed the earlier state callbacks.
        mFloatControlView.setPlayState(isPlaying() ? PlayState.Playing : PlayState.NotPlaying);
        mFloatControlView.setVisibility(VISIBLE);
        mFloatControlView.show();
    }

    /**
     * The view has come back from the floating window into a screen.
     */
    public void hideFloatControlview() {
        // Layers hidden by updateCoverView are not all restored here: the bars reappear on the
        // next tap.
        mIsFloat = false;
        mFloatControlView.hide(ViewAction.HideType.Normal);
        mFloatControlView.setVisibility(GONE);
        mSpeedView.setVisibility(VISIBLE);
        ViewGroup.LayoutParams params = mCoverView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mCoverView.setLayoutParams(params);
        // The float button comes back only if setFloatButtonHide was never called.
        mFloatButton.setVisibility(mFloatButtonShow ? VISIBLE : GONE);
    }

    public void setOnChangeModelClickListener(OnChangeModelClickListener listener) {
        mOnChangeModelClickListener = listener;
    }

    public void setOnXuanJiItemClickListener(OnXuanJiItemClickListener listener) {
        mOnXuanJiItemClickListener = listener;
    }

    public void setOnPlayerOverListener(OnPlayerOverListener listener) {
        mOnPlayerOverListener = listener;
    }

    public void setQucikBarPlayerListener(QuickBarPlayerListener listener) {
        mQuickBarPlayerListener = listener;
    }

    /**
     * The screen came back: playback paused by onStop carries on.
     */
    public void onResume() {
        // Resumes only playback that onStop paused, and consumes the flag.
        if (mPausedByStop) {
            mPausedByStop = false;
            mAliyunPlayerManager.start();
        }
    }

    /**
     * The screen went to the background: playing video is paused until onResume.
     */
    public void onStop() {
        // If nothing is playing, the flag stays false and onResume does nothing.
        if (mAliyunPlayerManager.isPlaying()) {
            mPausedByStop = true;
            mAliyunPlayerManager.pause();
        }
    }

    /**
     * Stops and releases the player for good; the view cannot play afterwards.
     */
    public void vodOnDestroy() {
        // Removing every callback also drops a pending initData posted by playCurrentData and the
        // auto-hide timer.
        mHandler.removeCallbacksAndMessages(null);
        mAliyunPlayerManager.onDestory();
        // getCurrentId reports 0 from now on.
        mCurrentId = 0;
        mQuickBarPlayerListener = null;
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.destroy();
            mOrientationWatchDog = null;
        }
    }

    // ------------------------------------------------------------------ orientation

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new watchdog is made on each attach, because detaching destroys the old one.
        if (mOrientationWatchDog == null) {
            mOrientationWatchDog = new OrientationWatchDog(getContext());
            mOrientationWatchDog.setOnOrientationListener(new OrientationWatchDog.OnOrientationListener() {
                @Override
                public void changedToLandForwardScape(boolean fromPort) {
                    // Only a turn out of portrait switches to full screen, and never in the
                    // floating window.
                    if (fromPort && !mIsFloat) {
                        changeScreenMode(AliyunScreenMode.Full, false);
                    }
                }

                @Override
                public void changedToLandReverseScape(boolean fromPort) {
                    if (fromPort && !mIsFloat) {
                        changeScreenMode(AliyunScreenMode.Full, true);
                    }
                }

                @Override
                public void changedToPortrait(boolean fromLand) {
                    // Returning to portrait only leaves full screen; a small player is left as it
                    // is.
                    if (fromLand && !mIsFloat && mScreenMode == AliyunScreenMode.Full) {
                        changeScreenMode(AliyunScreenMode.Small, false);
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Moving between screens or the floating window detaches the view, so timers and the
        // watchdog are stopped here and the watchdog is rebuilt on the next attach.
        mHandler.removeCallbacks(mAutoHide);
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.destroy();
            mOrientationWatchDog = null;
        }
    }

    // ------------------------------------------------------------------ MediaPlayerListener: commands

    @Override
    public void play(String id) {
        // The id goes to the manager as the new play source.
        mAliyunPlayerManager.setPlaySource(id);
    }

    @Override
    public void stop() {
        mAliyunPlayerManager.stop();
    }

    @Override
    public void startOrPause() {
        mAliyunPlayerManager.switchPlayerState();
    }

    @Override
    public void seekTo(long position) {
        mAliyunPlayerManager.seekTo(position);
    }

    @Override
    public void playPre() {
        mAliyunPlayerManager.onPre();
    }

    @Override
    public void playNext() {
        mAliyunPlayerManager.onNext();
    }

    /**
     * newState is not used: the button always toggles the manager's state.
     */
    @Override
    public void onPlayStateBtnClickListener(int newState) {
        mAliyunPlayerManager.switchPlayerState();
    }

    // ------------------------------------------------------------------ MediaPlayerListener: player events

    /**
     * A new source is about to load: everything from the last one is cleared.
     */
    @Override
    public void reset() {
        isAutoComplete = false;
        mReplayFromStart = false;
        mDuration = 0;
        // With max 0 the bar is empty until onPrepared sets the new duration.
        mSeekBar.setMax(0);
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mPositionView.setText(TimeFormater.formatMs(0));
        mDurationView.setText(TimeFormater.formatMs(0));
        mPlayOverView.setVisibility(GONE);
        mReplayView.setVisibility(GONE);
        mTipView.setVisibility(GONE);
        setPlayState(false);
    }

    @Override
    public void startPrepare(ContentBean newData, boolean scrollUpOrDown) {
        if (newData == null) {
            return;
        }
        // An item without an id is recorded as 0, the same value as no item.
        mCurrentId = newData.getId() == null ? 0 : newData.getId();
        isAutoComplete = false;
        mTitleView.setText(newData.getTitle());
        mPlayOverView.setVisibility(GONE);
        mReplayView.setVisibility(GONE);
        mGestureView.setHideType(ViewAction.HideType.Normal);
        mGestureView.show();
        // The cover is reloaded only when scrollUpOrDown is false, using the poster first and the
        // image if there is no poster.
        if (!scrollUpOrDown) {
            String cover = !TextUtils.isEmpty(newData.getPoster()) ? newData.getPoster() : newData.getImage();
            setCoverUri(cover);
        }
    }

    @Override
    public void prepareMediaUI() {
        // An old tip is removed, and the spinner shows until onPrepared, the first frame or a load
        // callback hides it.
        mTipView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepared(ContentBean mCurrentPlayData, MediaInfo mediaInfo) {
        mLoadingView.setVisibility(GONE);
        // The duration is read from the manager, not from the MediaInfo passed in.
        mDuration = mAliyunPlayerManager.getDuration();
        mSeekBar.setMax((int) mDuration);
        mDurationView.setText(TimeFormater.formatMs(mDuration));
        mFloatControlView.setMediaInfo(mediaInfo);
        // The label is re-read from the manager, so it matches whatever speed is in effect for the
        // new item.
        showSpeedLabel(mAliyunPlayerManager.getCurrentSpeed());
        if (mCurrentPlayData != null) {
            mTitleView.setText(mCurrentPlayData.getTitle());
        }
        // This is the second half of rePlay: once prepared, the player is sent back to 0 a single
        // time.
        if (mReplayFromStart) {
            mReplayFromStart = false;
            mAliyunPlayerManager.seekTo(0);
        }
    }

    @Override
    public void onFirstFrameStart() {
        mLoadingView.setVisibility(GONE);
        // The cover stays up until real frames arrive.
        mCoverView.setVisibility(GONE);
    }

    @Override
    public void onStateChanged(int newState) {
        // The state code is not used; the buttons follow isPlaying() at the moment of the change.
        setPlayState(mAliyunPlayerManager.isPlaying());
    }

    @Override
    public void setPlayStatePlay() {
        setPlayState(true);
    }

    @Override
    public void setPlayStatePause() {
        setPlayState(false);
    }

    @Override
    public void onAutoPlayStarted() {
        isAutoComplete = false;
    }

    @Override
    public void onLoadStart() {
        mLoadingView.setVisibility(VISIBLE);
    }

    @Override
    public void onLoadEnd() {
        mLoadingView.setVisibility(GONE);
    }

    @Override
    public void onLoadProgress(int percent) {
        mLoadingView.setVisibility(percent >= 100 ? GONE : VISIBLE);
    }

    @Override
    public void onBufferingUpdate(int bufferingProgress) {
        // Converts a buffered percent into a seek bar position in milliseconds: duration 200000 ms
        // at 30% gives 60000.
        mSeekBar.setSecondaryProgress((int) (mDuration * bufferingProgress / 100));
    }

    /**
     * The player manager reports (position, buffered position, duration), in milliseconds.
     */
    @Override
    public void updateProgress(long currentPosition, long bufferedPosition, long duration) {
        mDuration = duration;
        // While the thumb is held or a gesture seek is pending, the bar and the position label are
        // left alone so the playing position does not pull them back.
        if (!mSeekBarTouching && mGestureSeekTarget < 0) {
            mSeekBar.setMax((int) duration);
            mSeekBar.setProgress((int) currentPosition);
            mSeekBar.setSecondaryProgress((int) bufferedPosition);
            mPositionView.setText(TimeFormater.formatMs(currentPosition));
        }
        // The duration label, the float controls and the quick bar are updated on every report,
        // whatever the bar is doing.
        mDurationView.setText(TimeFormater.formatMs(duration));
        mFloatControlView.setVideoBufferPosition((int) bufferedPosition);
        mFloatControlView.setVideoPosition((int) currentPosition);
        if (mQuickBarPlayerListener != null) {
            mQuickBarPlayerListener.currentProgress(currentPosition, duration);
        }
    }

    @Override
    public void onSeekComplete() {
        // After a seek lands, the bar jumps to the position the player reports, not the one asked
        // for.
        long position = mAliyunPlayerManager.getCurrentDuration();
        mSeekBar.setProgress((int) position);
        mPositionView.setText(TimeFormater.formatMs(position));
    }

    /**
     * Positions reach the view through updateProgress; the raw player events need nothing more here.
     */
    @Override
    public void onInfo(InfoBean infoBean) {
    }

    /**
     * The item that was playing is being replaced by another one (its startPrepare follows): a tip
     * left from the old item no longer applies.
     */
    @Override
    public void onCompletion(ContentBean mCurrentPlayData) {
        mTipView.setVisibility(GONE);
    }

    /**
     * The item played to its end. Lists that move on by themselves (types 19, 21, 23) load the next
     * item; at the end of those lists, and for any other item, the end page is shown: the exam and
     * exercise page when the screen listens for it, the replay page otherwise.
     */
    @Override
    public void onAutoCompletion(ContentBean mCurrentPlayData) {
        setPlayState(false);
        // Example: with five items and the manager at index 3, 3 < 4 and a type-21 item moves on.
        // At index 4 the end page is shown.
        boolean movesOn = mCurrentPlayData != null
                && (mCurrentPlayData.getPlayListType() == 19 || mCurrentPlayData.getPlayListType() == 21 || mCurrentPlayData.getPlayListType() == 23)
                && mAliyunPlayerManager.getCurrentIndex() < mAliyunPlayerManager.getPlayList().size() - 1;
        // Moving on leaves isAutoComplete false and tells the quick bar nothing.
        if (movesOn) {
            return;
        }
        isAutoComplete = true;
        hideControlView();
        // In the floating window the float controls are hidden with End, and neither end page is
        // shown.
        if (mIsFloat) {
            mFloatControlView.hide(ViewAction.HideType.End);
        } else if (mOnPlayerOverListener != null) {
            mPlayOverView.setScreenModeStatus(mScreenMode);
            mPlayOverView.setVisibility(VISIBLE);
        } else {
            mReplayView.setScreenModeStatus(mScreenMode);
            mReplayView.setVisibility(VISIBLE);
        }
        // The quick bar hears about every end that shows an end page or the floating-window hide.
        if (mQuickBarPlayerListener != null) {
            mQuickBarPlayerListener.onCompletion();
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        mLoadingView.setVisibility(GONE);
        setPlayState(false);
        // A null error or an empty message gives the short text alone. Otherwise the player's
        // message is appended after the colon.
        String message = errorInfo == null || TextUtils.isEmpty(errorInfo.getMsg()) ? "播放出错了" : "播放出错了：" + errorInfo.getMsg();
        showTip(message, "重试", new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCurrent();
            }
        });
        if (mQuickBarPlayerListener != null) {
            mQuickBarPlayerListener.onError();
        }
    }

    @Override
    public void onTimeExpiredError() {
        showTip("播放地址已过期", "重新加载", new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCurrent();
            }
        });
    }

    /**
     * An expired play address is fetched again for the same item and quality.
     */
    @Override
    public void onUrlTimeExpired(String id, String currentQuality) {
        if (!TextUtils.isEmpty(currentQuality)) {
            mAliyunPlayerManager.setCurrentQuality(currentQuality);
        }
        // The manager's current item is used, not the id passed in.
        ContentBean current = mAliyunPlayerManager.getCurrentAudio();
        if (current != null) {
            mAliyunPlayerManager.getQuickPlayUrlByVid(current, current.getFile_origion());
        }
    }

    @Override
    public void onReplaySuccess() {
        isAutoComplete = false;
        mReplayView.setVisibility(GONE);
        mPlayOverView.setVisibility(GONE);
    }

    /**
     * No sound data is handed to this view; it draws no waveform.
     */
    @Override
    public void onPcmData(byte[] pcmData, int size) {
    }

    @Override
    public void onChangeQualitySuccess(TrackInfo trackInfo) {
        // Only a non-empty definition replaces the stored quality.
        if (trackInfo != null && !TextUtils.isEmpty(trackInfo.getVodDefinition())) {
            mAliyunPlayerManager.setCurrentQuality(trackInfo.getVodDefinition());
        }
    }

    @Override
    public void onChangeQualityFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
        showTip("清晰度切换失败", "重试", new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCurrent();
            }
        });
    }

    /**
     * The player asks whether to stream video over the mobile network.
     */
    @Override
    public void showNetChangeTipView() {
        mLoadingView.setVisibility(GONE);
        showTip("当前为移动网络，继续播放将消耗流量", "继续播放", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is marked as shown before reloading.
                mAliyunPlayerManager.setHaveShowNetTip(true);
                reloadCurrent();
            }
        });
    }

    @Override
    public void hideTipView() {
        mTipView.setVisibility(GONE);
    }

    @Override
    public void setForceQuality(boolean forceQuality) {
        // Every source this view plays falls back to another quality when the one asked for is
        // missing, so there is no forced-quality state to show.
    }

    @Override
    public void onWifiTo4G() {
        // The tip shows only if something was playing, and playback is paused first.
        if (mAliyunPlayerManager.isPlaying()) {
            mAliyunPlayerManager.pause();
            showNetChangeTipView();
        }
    }

    @Override
    public void on4GToWifi() {
        mTipView.setVisibility(GONE);
    }

    @Override
    public void onReNetConnected() {
        mTipView.setVisibility(GONE);
    }

    @Override
    public void onNetDisconnected() {
        showTip("网络已断开，请检查网络", "重试", new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCurrent();
            }
        });
    }

    @Override
    public void onNetUnConnected() {
        onNetDisconnected();
    }

    @Override
    public void setNewDataSuccess(List<ContentBean> newPlayListData) {
        // A null list leaves the current one in place. Otherwise the panel is refreshed with the
        // playing item highlighted.
        if (newPlayListData != null) {
            mPlayList = new ArrayList<>(newPlayListData);
            updateXuanJiButton();
            mPlayListView.setPlayList(mPlayList, mCurrentId);
        }
    }

    @Override
    public void addMoreDataSuccess(List<ContentBean> addMorePlayListData) {
        appendToPlayList(addMorePlayListData);
    }

    @Override
    public void loadMoreDataSuccess(List<ContentBean> loadMorePlayList) {
        appendToPlayList(loadMorePlayList);
    }

    /**
     * A list that could not be loaded leaves the one shown as it is.
     */
    @Override
    public void setNewDataFailed(List<ContentBean> newPlayListData) {
    }

    @Override
    public void addMoreDataFailed(List<ContentBean> addMorePlayListData) {
    }

    @Override
    public void loadMoreDataFailed(List<ContentBean> loadMorePlayList) {
    }

    // ------------------------------------------------------------------ helpers

    private void appendToPlayList(List<ContentBean> more) {
        // Null or empty pages change nothing.
        if (more == null || more.isEmpty()) {
            return;
        }
        mPlayList.addAll(more);
        updateXuanJiButton();
        mPlayListView.setPlayList(mPlayList, mCurrentId);
    }

    /**
     * Loads the current item's source again (after an error, a network tip or an expired address).
     */
    private void reloadCurrent() {
        mTipView.setVisibility(GONE);
        // With no current item, this only hides the tip.
        if (mAliyunPlayerManager.getCurrentAudio() != null) {
            mAliyunPlayerManager.setCurrentVideoResource();
        }
    }

    private void setPlayState(boolean playing) {
        // Keeps the bar's button and the float controls showing the same state.
        mPlayStateButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mFloatControlView.setPlayState(playing ? PlayState.Playing : PlayState.NotPlaying);
    }

    private void showTip(String message, String action, OnClickListener onAction) {
        // The overlay is reused, so a new tip replaces the previous text and its action.
        mTipText.setText(message);
        mTipAction.setText(action);
        mTipAction.setOnClickListener(onAction);
        mTipView.setVisibility(VISIBLE);
    }

    private void showGestureTip(String text) {
        mGestureTipView.setText(text);
        mGestureTipView.setVisibility(VISIBLE);
    }

    private void showSpeedLabel(float speed) {
        // 1 shows as 倍速. Any other speed is printed as a float, so 1.5 shows as "1.5X" and 2 as
        // "2.0X".
        mSpeedButton.setText(speed == 1f ? "倍速" : speed + "X");
    }

    private void updateXuanJiButton() {
        // The button shows only when there is more than one item to choose from.
        mXuanJiButton.setVisibility(mPlayList.size() > 1 ? VISIBLE : GONE);
    }

    /**
     * The title bar shows with the controls, in full screen always, in the small player only when the
     * screen allows it.
     */
    private void updateTitleBar() {
        boolean show = mControlBar.getVisibility() == VISIBLE && (mTitleBarCanShow || mScreenMode == AliyunScreenMode.Full);
        mTitleBar.setVisibility(show ? VISIBLE : GONE);
    }

    private void startAutoHide() {
        // Removing first keeps at most one hide pending, timed from the latest call.
        mHandler.removeCallbacks(mAutoHide);
        mHandler.postDelayed(mAutoHide, AUTO_HIDE_DELAY);
    }

    private Activity currentActivity() {
        // Uses the view's own context when it is an activity. Otherwise it falls back to
        // AppManager's current activity, which can be null.
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        return AppManager.getInstance().currentActivity();
    }

    private void addSubView(View view) {
        // A layer that fills the whole player; its place in the stack depends on when it is added.
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView newText(int sizeSp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    private static int clampPercent(int value) {
        // Limits a value to 0..100: 130 becomes 100 and -5 becomes 0.
        return Math.max(0, Math.min(100, value));
    }

    private int dp(float value) {
        // Converts dp to pixels, rounding to nearest: at density 2.625, 12 dp is 31.5 + 0.5 = 32
        // px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
