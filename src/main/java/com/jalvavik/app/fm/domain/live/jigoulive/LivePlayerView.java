/*
 * Hosts the live-class player screen. It inflates one control layout that holds a portrait
 * ("small") set of widgets and a landscape ("full") set, places it over a gesture layer, and wires
 * the camera, mic, hand, back and mode buttons to the LiveContract presenter. The presenter
 * reports back through the LiveContract.View callbacks, and each filled-in callback updates both
 * widget sets so either orientation shows the same state. Orientation events travel from an
 * OrientationWatchDog, through a weakly held inner listener, into changeScreenMode, which asks the
 * host Activity to rotate unless a portrait-lock listener is set. setPresenter must be called
 * before any control is tapped.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.JIGouLiveInfo;
import com.jalvavik.app.fm.domain.player.utils.OrientationWatchDog;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.view.gesture.GestureView;
import com.jalvavik.app.fm.domain.player.view.interfaces.ViewAction;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;
import com.jalvavik.app.fm.domain.player.widget.LockPortraitListener;

import java.lang.ref.WeakReference;

public class LivePlayerView extends RelativeLayout implements LiveContract.View {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Audience panel of the full layout, looked up in initPlayControllView and shown or hidden
     * only by switchShowAudience.
     */
    private RelativeLayout clAudience;
    /**
     * Starts false, so the first call to switchShowAudience shows the panel.
     */
    private boolean isShowAudience;

    /**
     * Hook that runs inside the constructor, after the control layout is inflated and before the
     * click listeners are wired. An override runs before the subclass's own field initializers, so
     * it cannot rely on them.
     */
    protected void initViewList() {

    }

    ///////////////////////////////////////////////////
    //
    // 功能说明 ## 回调接口
    //
    ///////////////////////////////////////////////////
    public interface OnOrientationChangeListener {
        /**
         * from is the watchdog's flag passed through unchanged; currentMode is mCurrentScreenMode
         * read after any switch has been made.
         */
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }
    ///////////////////////////////////////////////////
    //
    // 功能说明 ## init
    //
    ///////////////////////////////////////////////////
    public LivePlayerView(Context context) {
        // All three constructors end in initLiveView, so the whole view tree and its listeners
        // exist once construction returns, whether the view is made in code or inflated from XML.
        super(context);
        initLiveView();
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLiveView();
    }

    public LivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLiveView();
    }

    /**
     * Assigned only through setPresenter. The click listeners and newPresenter use it directly, so
     * it must be set before the first tap.
     */
    private LiveContract.Presenter mPresenter;

    /**
     * Turns camera and mic on through the presenter already given to setPresenter, and returns
     * that same instance.
     */
    public LiveContract.Presenter newPresenter(JIGouLiveInfo jiGouLiveInfo) {
        mPresenter.camearStatus(true);
        mPresenter.micStatus(true);
        return mPresenter;
    }

    @Override
    public void setPresenter(LiveContract.Presenter presenter) {
        mPresenter = presenter;
    }



    /**
     * 手势控制view
     */
    private GestureView mGestureView;

    ///////////////////////////////////////////////////
    //
    // 功能说明 ## 初始化
    //
    ///////////////////////////////////////////////////
    public void initLiveView() {
        //初始化方向侦听器
        initOrientationWatchdog();
        //初始化手势操作view
        initGestureView();
        //手势页面隐藏时 其他需要处理的view也会相应的隐藏
        mGestureView.setHideType(ViewAction.HideType.Normal);

        // The gesture layer starts visible. It was added first, so every later child draws above
        // it.
        mGestureView.show();
        initPlayControllView();
        //设置view的显示内容
        initViewList();
        initControllView();
    }

    /**
     * 隐藏手势和控制view
     */
    private void hideGestureAndControlViews() {
        if (mGestureView != null) {
            mGestureView.hide(ViewAction.HideType.Normal);
        }
    }

    /**
     * 初始化手势引导view
     */
    private void initGestureView() {
        // Added full-size as the bottom child. Only touches that the control layout above does not
        // consume reach it.
        mGestureView = new GestureView(getContext());
        addSubView(mGestureView);
        // Only a single tap has an effect: it toggles the landscape toolbar. The other gesture
        // callbacks are left empty, so swipes and double taps do nothing.
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onSingleTap() {
                // llFullTools is assigned only in initPlayControllView, which runs after this
                // listener is set, so the check covers a tap that arrives before inflation.
                if (llFullTools!=null){
                    // A toolbar that is GONE or INVISIBLE becomes VISIBLE, and a visible one
                    // becomes GONE. This toggle therefore never produces INVISIBLE.
                    if (llFullTools.getVisibility()!=VISIBLE){
                        llFullTools.setVisibility(VISIBLE);
                    }else{
                        llFullTools.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onLeftVerticalDistance(float downY, float nowY) {

            }

            @Override
            public void onRightVerticalDistance(float downY, float nowY) {

            }

            @Override
            public void onHorizontalDistance(float downX, float nowX) {

            }

            @Override
            public void onGestureEnd() {

            }


            /**
             * 设置窗口亮度, 这里使用Activity的亮度, 防止影响到其他应用
             */
            private void setWindowBrightness(int value) {
                Window window = ((Activity) getContext()).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.screenBrightness = value / 255f;
                window.setAttributes(params);
            }

        });
    }

    /**
     * Fields whose names end in Small belong to the portrait small_view, and those ending in Full
     * belong to the landscape full_view of the same inflated layout. Every one of them is filled
     * by initPlayControllView.
     */
    private ImageView ivBackSmall;
    private ImageView iv2FullSmall;
    private LinearLayout llLoginOutFull;
    private LinearLayout llChangeToSmall;
    private TextView tvFullControl;
    private RelativeLayout rlFullControl;
    private TextureView playViewSmall;
    private TextureView playViewSmallTwo;

    private TextureView audienceViewOneSmall;
    private TextureView audienceViewTwoSmall;

    private TextView swCameraSmall;
    private TextView swMicSmall;
    private LinearLayout llHandStatusSmall;
    private LinearLayout llCameraSmall;
    private LinearLayout llMicSmall;
    private ImageView ivHandStatusSmall;
    private TextView tvHandStatusSmall;

    private Button btnApplyJoinLiveSmall;

    private TextView tvNameSmall;
    private TextView tvNameFull;

    private TextView tvNameOnlineAudienceSmall;
    private TextView tvNameOnlineAudienceFull;
    private TextView tvNetQualitSmall;
    private TextView tvNetQualityFull;
    private TextView tvNetQualityFullTeacher;

    /**
     * Landscape toolbar whose visibility the single-tap gesture flips.
     */
    private LinearLayout llFullTools;
    private LinearLayout llMicFull;
    private LinearLayout llCameraFull;
    private LinearLayout llHandStausFull;

    private TextureView playViewFull;
    private TextureView playViewFullTwo;
    private TextureView audienceViewOneFull;
    private TextureView audienceViewTwoFull;

    private ImageView ivMicFull;
    private TextView tvMicFull;
    private ImageView ivCameraFull;
    private TextView tvCameraFull;
    private ImageView ivHandStatusFull;
    private TextView tvHandStatusFull;


    private TextureView audienceViewThreeSmall;

    private ImageView ivBackFull;
    private       ImageView iv2FullFull;
    /**
     * Swapped by onConfigurationChanged so that only the set matching the current orientation is
     * visible.
     */
    private       View      fullView;
    private       View      smallView;
    private ImageView          ivMicStatusSmall;
    private ImageView          ivCameraStatusSmall;
    /**
     * Both portrait containers are resized to a 16:9 height by updatePlayerViewMode.
     */
    private RelativeLayout rlPlayViewSmall;
    private RelativeLayout rlAudienceViewSmall;

    private Button btnApplyJoinLiveFull;
    /**
     * Landscape video container, resized by updatePlayerViewMode.
     */
    private RelativeLayout rlFullSurfaceView;

    /**
     * Each portrait control and its landscape twin call the same presenter method, so the two
     * layouts behave alike. The labels and icons change only when the presenter calls back through
     * the View callbacks below.
     */
    protected void initControllView() {
        llCameraSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchCamearStatus();
            }
        });

        llHandStatusSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hand state is read from the label itself. Exactly "举手" after trimming means
                // raise. Any other text, including the "放下举手" set by onHandRaiseResult, means
                // lower. The strings in onHandRaiseResult and onHandDownResult must stay in step
                // with this check.
                if ("举手".equals(tvHandStatusSmall.getText().toString().trim())){
                    //举手
                    mPresenter.raiseOrDownHand(true);
                }else {
                    //放下举手
                    mPresenter.raiseOrDownHand(false);
                }
            }
        });

        llMicSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchMicStatus();
            }
        });

        iv2FullSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests normal landscape, never reverse. Only the watchdog path can pass
                // reverse as true.
                changeScreenMode(AliyunScreenMode.Full, false);
            }
        });

        llChangeToSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The landscape "back to small" control requests portrait through the same method.
                changeScreenMode(AliyunScreenMode.Small, false);
            }
        });

        llLoginOutFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context=getContext();
                // Finishes the screen only when the view's context is that Activity itself. In any
                // other context the tap does nothing.
                if (context instanceof AudienceJoinLiveActivity){
                    ((AudienceJoinLiveActivity) context).finish();
                }
            }
        });

        ivBackSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context=getContext();
                if (context instanceof AudienceJoinLiveActivity){
                    ((AudienceJoinLiveActivity) context).finish();
                }
            }
        });

        llMicFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchMicStatus();
            }
        });
        llCameraFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchCamearStatus();
            }
        });
        llHandStausFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same label rule as the portrait hand button, but reads the landscape label.
                if ("举手".equals(tvHandStatusFull.getText().toString().trim())){
                    //举手
                    mPresenter.raiseOrDownHand(true);
                }else {
                    //放下举手
                    mPresenter.raiseOrDownHand(false);
                }
            }
        });

        tvFullControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The landscape control button shows or hides the audience panel.
                switchShowAudience();
            }
        });
    }

    /**
     * Flips isShowAudience and keeps four things in step: panel visibility, control background,
     * button label, and the teacher's network label. That label is visible only while the panel is
     * hidden, so the two never overlap.
     */
    public void switchShowAudience(){
        if (!isShowAudience){
            isShowAudience=true;
            clAudience.setVisibility(View.VISIBLE);
            rlFullControl.setBackground(getResources().getDrawable(R.drawable.live_full_control));
            tvFullControl.setText("隐藏学员");
            tvNetQualityFullTeacher.setVisibility(GONE);
        }else {
            isShowAudience=false;
            clAudience.setVisibility(View.GONE);
            rlFullControl.setBackground(getResources().getDrawable(R.drawable.live_full_control_dark));
            tvFullControl.setText("显示学员");
            tvNetQualityFullTeacher.setVisibility(VISIBLE);
        }

    }


    public void exchangeViewToFull() {

    }

    public void exchangeViewToSmall() {

    }

    public void updatePlayerViewMode() {
        // Uses the current resource orientation, not a parameter. Undefined or square orientations
        // match neither branch, so no sizes change.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = rlFullSurfaceView.getLayoutParams();
            // Fits 16:9 to the screen height. If ScreenUtils.getHeight returns 1080, the width is
            // 16 × 1080 / 9 = 1920 and the height is 1080. The int cast truncates any fraction.
            layoutParams.width = (int) (16.0f * ScreenUtils.getHeight(XDJYApplication.context()) / 9.0f);
            layoutParams.height = ScreenUtils.getHeight(XDJYApplication.context());
            rlFullSurfaceView.setLayoutParams(layoutParams);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = rlPlayViewSmall.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Full width and a 16:9 height. A width of 1080 gives 9 × 1080 / 16 = 607.5, which
            // truncates to 607.
            layoutParams.height = (int) (9.0f * ScreenUtils.getWidth(XDJYApplication.context()) / 16.0f);
            rlPlayViewSmall.setLayoutParams(layoutParams);

            // The same variable is reused. The audience row gets the same 16:9 height as the
            // player row.
            layoutParams = rlAudienceViewSmall.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (9.0f * ScreenUtils.getWidth(XDJYApplication.context()) / 16.0f);
            rlAudienceViewSmall.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Views receive this call only when the host Activity handles orientation changes itself.
        // Otherwise the Activity is recreated and this code does not run.
        super.onConfigurationChanged(newConfig);
        Log.d("onConfigurationChanged","onConfigurationChanged");
        int orientation = getResources().getConfiguration().orientation;
        // Exactly one widget set is visible per orientation. Changing a label in one set does not
        // change the other, which is why the callbacks below write to both.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            smallView.setVisibility(GONE);
            fullView.setVisibility(VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            smallView.setVisibility(VISIBLE);
            fullView.setVisibility(GONE);
        }
    }

    public void initPlayControllView() {

        // Inflated without a parent, so the root's layout params are dropped. addSubView then
        // supplies MATCH_PARENT for both dimensions. Each lookup below expects its id to exist in
        // live_control_view; a missing id leaves the field null, and the later listener wiring or
        // callback throws.
        View controlView = LayoutInflater.from(getContext()).inflate(R.layout.live_control_view, null, false);

        smallView = controlView.findViewById(R.id.small_view);

        playViewSmall = controlView.findViewById(R.id.playView_small);
        playViewSmallTwo = controlView.findViewById(R.id.playView_small_two);
        audienceViewOneSmall=controlView.findViewById(R.id.audienceViewOne_small);
        audienceViewTwoSmall=controlView.findViewById(R.id.audienceViewTwo_small);

        swCameraSmall=controlView.findViewById(R.id.sw_camera_small);
        swMicSmall=controlView.findViewById(R.id.sw_mic_small);
        ivMicStatusSmall=controlView.findViewById(R.id.iv_mic_staus_small);
        ivCameraStatusSmall=controlView.findViewById(R.id.iv_camera_staus_small);
        llCameraSmall=controlView.findViewById(R.id.ll_camera_small);
        llMicSmall=controlView.findViewById(R.id.ll_mic_small);
        tvHandStatusSmall=controlView.findViewById(R.id.tv_hand_status_small);
        llHandStatusSmall=controlView.findViewById(R.id.ll_hand_status_small);
        ivHandStatusSmall=controlView.findViewById(R.id.iv_hand_status_small);

        tvNameSmall=controlView.findViewById(R.id.tv_name_small);
        tvNameOnlineAudienceSmall=controlView.findViewById(R.id.tv_name_online_audience_small);
        tvNetQualitSmall=controlView.findViewById(R.id.tv_netQuality_small);

        rlPlayViewSmall=controlView.findViewById(R.id.rl_play_view_small);
        rlAudienceViewSmall=controlView.findViewById(R.id.rl_audience_view_small);

        llMicFull=controlView.findViewById(R.id.ll_mic_full);
        llCameraFull=controlView.findViewById(R.id.ll_camera_full);
        llHandStausFull=controlView.findViewById(R.id.ll_hand_status_full);
        ivMicFull=controlView.findViewById(R.id.iv_mic_full);
        tvMicFull=controlView.findViewById(R.id.tv_mic_full);
        ivCameraFull=controlView.findViewById(R.id.iv_camera_full);
        tvCameraFull=controlView.findViewById(R.id.tv_camera_full);
        ivHandStatusFull=controlView.findViewById(R.id.iv_hand_status_full);
        tvHandStatusFull=controlView.findViewById(R.id.tv_hand_status_full);

        rlFullSurfaceView=controlView.findViewById(R.id.rl_full_surface_view);

        ivBackSmall=controlView.findViewById(R.id.iv_back_small);
        iv2FullSmall=controlView.findViewById(R.id.iv_change_to_full_small);
        llChangeToSmall=controlView.findViewById(R.id.ll_change_to_small);
        llLoginOutFull=controlView.findViewById(R.id.ll_loginout_full);

        tvFullControl=controlView.findViewById(R.id.tv_full_control);
        rlFullControl=controlView.findViewById(R.id.rl_full_control);

        clAudience=controlView.findViewById(R.id.cl_audience);
        tvNameFull=controlView.findViewById(R.id.tv_name_full);
        tvNameOnlineAudienceFull=controlView.findViewById(R.id.tv_name_online_audience_full);
        tvNetQualityFull=controlView.findViewById(R.id.tv_netQuality_full);
        tvNetQualityFullTeacher=controlView.findViewById(R.id.tv_netQuality_teacher_full);

        llFullTools=controlView.findViewById(R.id.ll_full_tools);

        fullView=controlView.findViewById(R.id.full_view);
        playViewFull=controlView.findViewById(R.id.playView_full);
        playViewFullTwo=controlView.findViewById(R.id.playView_full_two);
        audienceViewOneFull=controlView.findViewById(R.id.audienceViewOne_full);
        audienceViewTwoFull=controlView.findViewById(R.id.audienceViewTwo_full);
        iv2FullFull=controlView.findViewById(R.id.iv_change_to_full_full);
        ivBackFull=controlView.findViewById(R.id.iv_back_full);

        // Added after the gesture view, so it draws and receives touches first.
        addSubView(controlView);
    }
    /**
     * Every child added here fills this layout in both directions. Children added later sit on
     * top.
     */
    private void addSubView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    /**
     * Starts as Small and changes only in changeScreenMode. The orientation callbacks read it to
     * decide whether to switch.
     */
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;

    /**
     * May be null. Every call site checks it before notifying.
     */
    private OnOrientationChangeListener orientationChangeListener;
    /**
     * 是否重力感应锁定
     */
    private boolean mIsFullScreenLocked = false;

    /**
     * Acts only when from is true. Then it switches to normal landscape and reports the resulting
     * mode. When from is false, it returns without notifying the listener.
     */
    private void changedToLandForwardScape(boolean from) {
        if (!from) {
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, false);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(from, mCurrentScreenMode);
        }
    }

    /**
     * Same as the forward case but requests reverse landscape, so the device can be turned either
     * way.
     */
    private void changedToLandReverseScape(boolean from) {
        if (!from) {
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, true);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(from, mCurrentScreenMode);
        }
    }

    /**
     * Returns without notifying while the full-screen lock is set. Otherwise it always notifies,
     * even when nothing switched. It switches to Small only if the current mode is Full, no
     * portrait-lock listener is set, and from is true.
     */
    private void changedToPortrait(boolean from) {
        if (mIsFullScreenLocked) {
            //锁屏时，不进行屏幕方向切换
            return;
        }
        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            if (getLockPortraitMode() == null) {
                if (from) {
                    changeScreenMode(AliyunScreenMode.Small, false);
                }
            }
        }
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(from, mCurrentScreenMode);
        }
    }



    /**
     * Static and holding the view through a WeakReference, so the watchdog never keeps this view
     * or its Activity reachable. Once the view is collected, each callback finds null and does
     * nothing.
     */
    private static class InnerOrientationListener implements OrientationWatchDog.OnOrientationListener {

        private WeakReference<LivePlayerView> playerViewWeakReference;

        public InnerOrientationListener(LivePlayerView playerView) {
            playerViewWeakReference = new WeakReference<>(playerView);
        }

        @Override
        public void changedToLandForwardScape(boolean from) {
            LivePlayerView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandForwardScape(from);
            }
        }

        @Override
        public void changedToLandReverseScape(boolean from) {
            LivePlayerView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandReverseScape(from);
            }
        }

        @Override
        public void changedToPortrait(boolean from) {
            LivePlayerView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToPortrait(from);
            }
        }
    }

    ///////////////////////////
    // 设置方面的内容
    ///////////////////////////


    /**
     * 监听设备的方向变化
     */
    private OrientationWatchDog mOrientationWatchDog;

    /**
     * 初始化方向监听器
     */

    private void initOrientationWatchdog() {
        // The listener is bound at creation. onDestory destroys the watchdog and drops the
        // reference.
        mOrientationWatchDog = new OrientationWatchDog(getContext());
        mOrientationWatchDog.setOnOrientationListener(new InnerOrientationListener(this));
    }

    /**
     * 切换全屏/小屏；未设置强制竖屏时通过改变Activity方向实现，否则只调整自身尺寸
     */
    public void changeScreenMode(AliyunScreenMode targetScreeMode, boolean reverse) {
        Log.d(TAG, "mIsFullScreenLocked = " + mIsFullScreenLocked + " ， targetMode = " + targetScreeMode);
        AliyunScreenMode finalScreenMode = targetScreeMode;
        // The full-screen lock overrides the request. A locked view always resolves to Full,
        // whatever target is passed.
        if (mIsFullScreenLocked) {    //如果锁定了全屏，则切换成全屏
            finalScreenMode = AliyunScreenMode.Full;
        }
        // The comparison uses the requested target, but the stored value is the resolved one. With
        // the lock set, a current mode of Full and a target of Small, the stored mode stays Full.
        // When the target equals the current mode, nothing is stored.
        if (targetScreeMode != mCurrentScreenMode) {
            mCurrentScreenMode = finalScreenMode;
        }

        Context context = getContext();

        // Rotation and resizing happen only when the context is an Activity. In any other context,
        // only the stored mode changes.
        if (context instanceof Activity) {
            if (finalScreenMode == AliyunScreenMode.Full) {
                // With no portrait-lock listener, the Activity is asked to rotate, and the
                // resulting configuration change swaps the visible widget set. With a lock
                // listener, the orientation is kept and this view's own params are set to fill the
                // parent instead.
                if (getLockPortraitMode() == null) {
                    //此处做切换到全屏的处理
                    if (reverse) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else {
                    ViewGroup.LayoutParams aliVcVideoViewLayoutParams = getLayoutParams();
                    aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else if (finalScreenMode == AliyunScreenMode.Small) {
                if (getLockPortraitMode() == null) {
                    //此处做竖屏切换处理
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ViewGroup.LayoutParams aliVcVideoViewLayoutParams = getLayoutParams();
                    // Keeps portrait and gives the view a 16:9 height. A width of 1080 becomes a
                    // height of 607.
                    aliVcVideoViewLayoutParams.height = (int) (9.0f * ScreenUtils.getWidth(context) / 16.0f);
                    aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        }
    }

    ///////////////////////////////////
    //
    // 事件回调方面的内容
    //
    ///////////////////////////////////

    /**
     * 设置强制竖屏播放。屏幕方向切换以此为准。
     */
    public void setLockPortraitMode(LockPortraitListener lockPortraitMode) {
        // Any non-null listener counts as a portrait lock. Here it is only ever compared with
        // null, never invoked.
        this.mLockPortraitListener = lockPortraitMode;
    }

    public LockPortraitListener getLockPortraitMode() {
        return mLockPortraitListener;
    }

    private LockPortraitListener mLockPortraitListener = null;

    /**
     * Null clears it. Each notifier checks for null first.
     */
    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationChangeListener = listener;
    }



    ///////////////////////////////////
    //
    // 销毁 生命周期部分内容
    //
    ///////////////////////////////////

    public void onDestory() {

        // The null check makes repeated calls harmless. Orientation events stop once the watchdog
        // is destroyed.
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.destroy();
        }
        mOrientationWatchDog = null;
    }


    @Override
    public void onApplyJoinLiveResult(boolean result) {
        // Whatever result says, all six hand, camera and mic controls in both layouts are disabled
        // until onEndJoinLiveResult enables them again.
        llHandStatusSmall.setEnabled(false);
        llCameraSmall.setEnabled(false);
        llMicSmall.setEnabled(false);
        llHandStausFull.setEnabled(false);
        llCameraFull.setEnabled(false);
        llMicFull.setEnabled(false);
    }

    @Override
    public void onEndJoinLiveResult(boolean result) {
        // Re-enables the same six controls that onApplyJoinLiveResult disabled.
        llHandStatusSmall.setEnabled(true);
        llCameraSmall.setEnabled(true);
        llMicSmall.setEnabled(true);
        llHandStausFull.setEnabled(true);
        llCameraFull.setEnabled(true);
        llMicFull.setEnabled(true);
    }

    @Override
    public void onHandRaiseResult(boolean result) {
        // Writes "放下举手" to both hand labels. The click handlers treat that as "not 举手", so the
        // next tap lowers the hand.
        tvHandStatusSmall.setText("放下举手");
        ivHandStatusSmall.setImageResource(R.mipmap.live_icon_hand_up);
        tvHandStatusFull.setText("放下举手");
        ivHandStatusFull.setImageResource(R.mipmap.live_icon_hand_up);
    }

    @Override
    public void onHandDownResult(boolean result) {
        // Restores the "举手" text that the click handlers test for, so the next tap raises the
        // hand.
        tvHandStatusSmall.setText("举手");
        ivHandStatusSmall.setImageResource(R.mipmap.live_icon_hand_down);
        tvHandStatusFull.setText("举手");
        ivHandStatusFull.setImageResource(R.mipmap.live_icon_hand_down);
    }

    @Override
    public void onCamearOpenResult(boolean result) {
        // Display only. The camera buttons call switchCamearStatus, which does not read these
        // labels, so the presenter holds the camera state.
        swCameraSmall.setText("已打开摄像头");
        ivCameraStatusSmall.setImageResource(R.mipmap.live_icon_camera_sel);
        tvCameraFull.setText("已打开摄像头");
        ivCameraFull.setImageResource(R.mipmap.live_icon_camera_sel);
    }

    @Override
    public void onCamearCloseResult(boolean result) {
        // Shows the closed-camera text and icon in both layouts. Taps still go to the same toggle.
        swCameraSmall.setText("打开摄像头");
        ivCameraStatusSmall.setImageResource(R.mipmap.live_icon_camera_dis);
        tvCameraFull.setText("打开摄像头");
        ivCameraFull.setImageResource(R.mipmap.live_icon_camera_dis);
    }

    @Override
    public void onMicOpenResult(boolean result) {
        // Display only, like the camera labels. The mic buttons call switchMicStatus without
        // reading this text.
        swMicSmall.setText("已打开麦克风");
        ivMicStatusSmall.setImageResource(R.mipmap.live_iconmic_sel);
        tvMicFull.setText("已打开麦克风");
        ivMicFull.setImageResource(R.mipmap.live_iconmic_sel);
    }

    @Override
    public void onMicCloseResult(boolean result) {
        // Shows the closed-mic text and icon in both layouts.
        swMicSmall.setText("打开麦克风");
        ivMicStatusSmall.setImageResource(R.mipmap.live_icon_mic_dis);
        tvMicFull.setText("打开麦克风");
        ivMicFull.setImageResource(R.mipmap.live_icon_mic_dis);
    }

    @Override
    public void onUserInfoResult(String name) {
        // The same name goes to both layouts so a rotation does not change what is shown.
        tvNameSmall.setText(name);
        tvNameFull.setText(name);
    }

    @Override
    public void onPlayStateUpdate() {

    }

    @Override
    public void onAudienceInfoResult(String name) {
        // The audience name is mirrored in both layouts, like the user's own name.
        tvNameOnlineAudienceSmall.setText(name);
        tvNameOnlineAudienceFull.setText(name);
    }

    @Override
    public void showNetworkError(int strId) {

    }

    public void onPlayQualityUpdate(String streamid) {
        String str="网络正常";
        // All three network labels get the same fixed text and the same icon.
        Drawable img = getContext().getResources().getDrawable(R.mipmap.wifi5);
        tvNetQualitSmall.setText(str);
        tvNetQualityFull.setText(str);
        tvNetQualityFullTeacher.setText(str);
        // setCompoundDrawables draws the drawable using its current bounds. Without setting them
        // here, the icon would have zero size.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tvNetQualitSmall.setCompoundDrawables(img, null, null, null);
        tvNetQualityFull.setCompoundDrawables(img, null, null, null);
        tvNetQualityFullTeacher.setCompoundDrawables(img, null, null, null);
    }

    public void onPublishQualityUpdate(String streamid) {
        String str="网络正常";
        // Same update as onPlayQualityUpdate, triggered by the publishing side instead of
        // playback.
        Drawable img = getContext().getResources().getDrawable(R.mipmap.wifi5);
        tvNetQualitSmall.setText(str);
        tvNetQualityFull.setText(str);
        tvNetQualityFullTeacher.setText(str);
        // Bounds are set before attaching for the same reason as in onPlayQualityUpdate.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tvNetQualitSmall.setCompoundDrawables(img, null, null, null);
        tvNetQualityFull.setCompoundDrawables(img, null, null, null);
        tvNetQualityFullTeacher.setCompoundDrawables(img, null, null, null);

    }
}
