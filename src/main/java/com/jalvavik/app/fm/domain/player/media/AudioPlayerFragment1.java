/*
 * Runs the audio player screen: this fragment attaches to the shared AudioService, mirrors its
 * state (playing, paused, loading, position, timer) in two matching sets of controls, and offers
 * speed, timer, playlist, share and download actions. The service calls back through the
 * UIShowListener and timer listeners, which initData registers and onDestroy removes. prepare
 * delivers each new ContentBean into contentBean, and the share, download and playlist actions
 * later read it from there. Sharing asks for storage permission, fetches a mini-program code
 * image, and for course 3 also an audio URL, before opening a dialog. Downloads are keyed by a tag
 * built from course id, content id and 2, so changeDownTask can reattach to a task started earlier
 * under the same tag.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.BannerBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseMiniInfo;
import com.jalvavik.app.fm.bean.LectureNotesBean;
import com.jalvavik.app.fm.bean.PlayRadioBean;
import com.jalvavik.app.fm.common.BubbleSeekBar;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.course.CourseDetailActivity;
import com.jalvavik.app.fm.domain.player.DayBusinessDialog;
import com.jalvavik.app.fm.domain.player.MiniProgramShareDialog;
import com.jalvavik.app.fm.domain.player.UIShowListener;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadListener;
import com.jalvavik.app.fm.down.download.DownloadTask;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.okhttp.OkHttpUtils;
import com.jalvavik.app.fm.okhttp.builder.GetBuilder;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.AbScreenUtils;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.AppUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.JumpUtils;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.view.AppBarStateChangeListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Implements the service callbacks (UIShowListener, AudioPlayerTimerListener), the timing dialog's
 * refresh listener and the presenter's two view contracts. The collection and detail-url callbacks
 * have empty bodies, so presenter results on those paths leave the screen unchanged.
 */
public class AudioPlayerFragment1 extends BaseFragment implements
        UIShowListener, AudioContract.CollectionView, AudioContract.DetailUrlView, TimingFragment.OnRefreshListener, AudioPlayerTimerListener {

    //定义为常量，方便操作
    public static final int PLAY = 1;//正在播放的状态
    public static final int PAUSE = 2;//暂停状态
    public static final int LOADING = 3;//加载中状态
    /**
     * ivTheme and ivHead always show the same picture, because loadImage loads each URL into both.
     */
    @BindView(R.id.iv_theme)
    ImageView ivTheme;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_subtitle)
    TextView itemSubtitle;
    /**
     * Views whose names end in 2 mirror their unsuffixed partners. setPlayStatus, the click
     * handler and the seek animations update or route each pair together.
     */
    @BindView(R.id.iv_play_control2)
    ImageView ivPlayControl2;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_reduce2)
    TextView tvReduce2;
    @BindView(R.id.tv_reduce)
    TextView tvReduce;
    @BindView(R.id.tv_speed_dialog)
    TextView tvSpeedDialog;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_plus2)
    TextView tvPlus2;
    @BindView(R.id.tv_plus)
    TextView tvPlus;
    @BindView(R.id.bubble_sb)
    BubbleSeekBar bubbleSb;
    @BindView(R.id.fl_middle_control)
    FrameLayout flMiddleControl;
    @BindView(R.id.iv_play_control)
    ImageView ivPlayControl;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.rl_down)
    RelativeLayout rlDown;
    @BindView(R.id.loading_bar)
    ProgressBar loadinBar;
    @BindView(R.id.rl_top)
    LinearLayout rlTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.loading_bar2)
    ProgressBar loadinBar2;
    @BindView(R.id.fl_top_control)
    FrameLayout flTopControl;
    @BindView(R.id.iv_pop)
    ImageView ivTop;
    /**
     * Set in prepare from getActivity(). The cast assumes the host is an AudioPlayerActivity.
     */
    private AudioPlayerActivity activity;

    /**
     * Obtained from AudioServiceManager in initData and possibly null; every use in this class
     * checks it first.
     */
    private AudioService audioService;
    /**
     * String form of the current item id, set in prepare and copied into courseBean before the
     * play queue opens.
     */
    private String contentId;
    /**
     * True once the app bar reports the expanded state and false from the intermediate state;
     * collapsing leaves it unchanged. prepare reads it to keep the toolbar title hidden while
     * expanded.
     */
    private boolean viewState = true;

    private int count = 1;
    private String mCurrentUrl;


    /**
     * Playback rate read from the player manager. setSpeed compares it with 1 to choose how the
     * label is shown.
     */
    private float currentSpeed;
    private String currentSpeedName;

    /**
     * marks and values are parallel arrays, so marks[i] labels rate values[i]. initData indexes
     * values with the length of marks, so both arrays must keep the same length and order.
     */
    final String[] marks = new String[]{"正常倍速", "1.25倍速", "1.5倍速", "1.75倍速", "2.0倍速"};
    final Float[] values = new Float[]{1f, 1.25f, 1.5f, 1.75f, 2f};
    @BindView(R.id.list_num)
    TextView listNUm;
    @BindView(R.id.rl_title)
    FrameLayout rlTitle;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_ad)
    ImageView ivAd;

    private AudioContract.Presenter mPresenter;
    /**
     * Read from the fragment arguments in initBundle. initData does nothing while it is null, and
     * prepare and getHeadInfo use it without a null check, so they rely on it being set.
     */
    private CourseBean courseBean;

    // share and 微信 also use
    private ContentBean contentBean;

    private DayBusinessDialog shareBuilder;
    // 小程序 海报
    private MiniProgramShareDialog shareMiniBuilder;

    /**
     * List handed to NormalAdapter in initWidget; initData adds its single entry.
     */
    private List<String> list = new ArrayList<>();
    private NormalAdapter normalAdapter;
    /**
     * Nudge animation for ivTop. It is cancelled, and the icon hidden, when the app bar collapses,
     * and it is cancelled again in onDestroy.
     */
    private TranslateAnimation alphaAnimation2;
    /**
     * These flags guard against restarting a running rotation. Each seek button ignores clicks
     * until its 500 ms spin ends, so rapid tapping yields one 15-second jump per spin.
     */
    private boolean isReduceAnimalEnd = true;
    private boolean isPlusAnimalEnd = true;
    /**
     * Column summary from getHeadInfo, null until that reply arrives. prepare and the daily share
     * summary handle the null case by skipping the poster or using the plain title.
     */
    private CourseMiniInfo courseMiniInfo;

    /**
     * The course travels in the argument bundle under "courseBean", the same key initBundle reads
     * back, so the two keys must match.
     */
    public static AudioPlayerFragment1 newInstance(CourseBean courseBean) {
        AudioPlayerFragment1 audioPlayFragment = new AudioPlayerFragment1();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", courseBean);
        audioPlayFragment.setArguments(bundle);
        return audioPlayFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player;
    }

    /**
     * Attaches to the playback service and sets the speed label. It returns before touching the
     * service when no course came in the arguments.
     */
    @Override
    protected void initData() {
        super.initData();

        if (courseBean == null) {
            return;
        }
        // If the service is not available yet, no listeners are attached and currentSpeed stays 0,
        // but the speed label and header request still run.
        audioService = AudioServiceManager.get().getService();

        if (audioService != null) {
            audioService.addUIShowListener(this);
            audioService.setAudioPlayerTimerListener(this);

            // Listeners are registered before the course is handed to the service, so this
            // fragment is already listening when the course loads.
            audioService.initData(courseBean);

            // Opening the screen while playback is paused resumes it, because startOrPause toggles
            // from the paused state.
            if (audioService.isPaused()) {
                audioService.startOrPause();
            }
            currentSpeed = audioService.getPlayerManager().getCurrentSpeed();
            // Durations are in milliseconds, so 3600000 means a track of one hour or more. Such
            // tracks get a thumb widened to 106 dp; onPrepared repeats this check.
            if (audioService.getDuration() >= 3600000) {
                bubbleSb.setThumbWidth(DensityUtil.dip2px(106));
            }
        }

        // Maps the player's rate back to a label. For example, a rate of 1.5 matches values[2] and
        // picks marks[2]. A rate with no exact match keeps the generic label, which setSpeed then
        // reduces to just X.
        currentSpeedName = "倍速";
        for (int i = 0; i < marks.length; i++) {
            if (values[i] == currentSpeed) {
                currentSpeedName = marks[i];
                currentSpeed = values[i];
            }
        }

        setSpeed();

        if (3 == courseBean.getCourseId() || 99 == courseBean.getCourseId()) {

            rlDown.setVisibility(View.VISIBLE);
        } else {
            rlDown.setVisibility(View.VISIBLE);
        }

        // Adds the single entry of the adapter's list, after the adapter was created in
        // initWidget.
        list.add("1");

        // Starts the column summary request. Its reply fills both article-count labels and the
        // poster.
        getHeadInfo();
    }

    /**
     * Spins ivPlus once over 500 ms. The forward jump is fired from onAnimationStart, so a click
     * dropped by the guard also skips the seek.
     */
    public void startPlusAnimal() {

        if (!isPlusAnimalEnd) {
            return;
        }
        // Sets the pivot to the view's centre so the icon spins in place rather than around its
        // corner.
        ivPlus.setPivotX(ivPlus.getMeasuredWidth() / 2);
        ivPlus.setPivotY(ivPlus.getMeasuredHeight() / 2);
        //属性动画 value0 = 初始角度 value1 = 目标角度
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivPlus, "rotation", 0, 360);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The guard closes when the animator starts. Both plus labels take the theme
                // colour for the length of the spin.
                isPlusAnimalEnd = false;
                playPlus();
                tvPlus.setTextColor(getResources().getColor(R.color.theme_text_color));
                tvPlus2.setTextColor(getResources().getColor(R.color.theme_text_color));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reopens the guard and restores the default label colour.
                isPlusAnimalEnd = true;
                tvPlus.setTextColor(getResources().getColor(R.color.color_333333));
                tvPlus2.setTextColor(getResources().getColor(R.color.color_333333));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(500); //动画时长
        animator.start();
    }

    /**
     * Mirrors startPlusAnimal for the backward jump. It uses its own guard, so both directions can
     * animate at the same time.
     */
    public void startReduceAnimal() {

        if (!isReduceAnimalEnd) {
            return;
        }
        ivReduce.setPivotX(ivReduce.getMeasuredWidth() / 2);
        ivReduce.setPivotY(ivReduce.getMeasuredHeight() / 2);
        //属性动画 value0 = 初始角度 value1 = 目标角度
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivReduce, "rotation", 0, 360);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isReduceAnimalEnd = false;
                playReduce();
                tvReduce.setTextColor(getResources().getColor(R.color.theme_text_color));
                tvReduce2.setTextColor(getResources().getColor(R.color.theme_text_color));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isReduceAnimalEnd = true;
                tvReduce.setTextColor(getResources().getColor(R.color.color_333333));
                tvReduce2.setTextColor(getResources().getColor(R.color.color_333333));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(500); //动画时长
        animator.start();
    }

    /**
     * Receives the arguments set by newInstance. initData depends on courseBean having been stored
     * here.
     */
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        courseBean = (CourseBean) bundle.getSerializable("courseBean");
    }

    /**
     * Sets up the seek bar and its bubble, the listeners, the presenter, the list and the app bar
     * behaviour, and starts the banner request.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);


        // The thumb text shows position and total. The custom bubble has its own time text, kept
        // in bubbleTime for the listener below.
        bubbleSb.setThumbTextColor(getResources().getColor(R.color.color_666666));
        bubbleSb.setBubbleHeight(DensityUtil.dip2px(26));
        bubbleSb.setBubbleWidth(DensityUtil.dip2px(110));
        //设置自定义气泡
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.bubble_layout, null);
        bubbleTime = customView.findViewById(R.id.tv_time);
        bubbleSb.addBubbleFL(customView);

        setFlTopHeight();

        setBackIconMargin();

        setSeekbarMagin();
        // While the user drags, only the labels follow the finger. The seek happens once, in
        // onStopTrackingTouch, and updateProgress ignores service ticks until then, so the bar is
        // not pulled back mid-drag.
        bubbleSb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, float progress, boolean fromUser) {
                if (audioService == null)
                    return;

                // Needs a known duration, so dragging before the track reports one (duration 0)
                // leaves the labels unchanged. Progress uses milliseconds, the same unit as
                // getDuration.
                if (fromUser && isSeekbarTouching && audioService.getDuration() > 0) {
                    bubbleTime.setText(TimeFormater.formatMs((long) progress) + " / " + TimeFormater.formatMs(audioService.getDuration()));
                    bubbleSb.updateThumbText(TimeFormater.formatMs((long) progress) + " / " + TimeFormater.formatMs(audioService.getDuration()));
                }
            }

            @Override
            public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar) {
                isSeekbarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar) {


                if (audioService != null) {

                    Log.d("onStopTrackingTouch", audioService.getDuration() + "===" + bubbleSeekBar.getProgress());
                    // Seeks to the release position. The float progress is cast to a long,
                    // dropping any fraction.
                    audioService.seekTo((long) bubbleSeekBar.getProgress());
                }
                // Cleared after the seek, so the next service tick redraws the bar from the new
                // position.
                isSeekbarTouching = false;
            }

            @Override
            public void onDirectChange(int what) {
                Log.d("onDirectChange", String.valueOf(what));
                // Chooses the right-arrow bubble background for a positive what and the left-arrow
                // one otherwise; zero counts as left.
                if (what > 0) {
                    bubbleTime.setBackground(getResources().getDrawable(R.drawable.bubble_right_arrow));
                } else {
                    bubbleTime.setBackground(getResources().getDrawable(R.drawable.bubble_left_arrow));
                }
            }
        });


        // 广告
        getAD();

        // AudioPresenter receives this fragment for both view contracts. setPresenter can later
        // replace it.
        mPresenter = new AudioPresenter(this, this, getActivity());
        if (courseBean != null) {
            itemTitle.setText(courseBean.getTitle());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        normalAdapter = new NormalAdapter(list, getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(normalAdapter);

        // Three app bar states drive the title bar. Expanded hides the compact controls and the
        // title. Collapsed shows both on white and stops the nudge animation. Any other state
        // makes the title half transparent.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                if (state == State.EXPANDED) {
                    //展开状态
                    flTopControl.setVisibility(View.GONE);
                    rlTitle.setBackgroundColor(0);
                    tvTitle.setAlpha(0f);
                    viewState = true;
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    if (alphaAnimation2 != null) {
                        // The listener that would hide ivTop is removed before cancel, so the icon
                        // is hidden explicitly on the next line.
                        alphaAnimation2.setAnimationListener(null);
                        alphaAnimation2.cancel();
                        ivTop.setVisibility(View.GONE);
                    }
                    flTopControl.setVisibility(View.VISIBLE);
                    rlTitle.setBackgroundColor(Color.WHITE);
                    tvTitle.setAlpha(1f);


                } else {
                    //中间状态
                    viewState = false;

                    tvTitle.setAlpha(0.5f);
                }
            }
        });

        // 提示图标的来回晃动动画

        alphaAnimation2 = new TranslateAnimation(0f, -20.0f, 0f, 0f);
        // Slides ivTop 20 px left and back. Fifteen repeats in REVERSE mode give 16 one-second
        // runs, about 16 seconds, and onAnimationEnd then hides the icon.
        alphaAnimation2.setDuration(1000);//设置动画持续时间
        alphaAnimation2.setRepeatCount(15);//设置重复次数
        alphaAnimation2.setRepeatMode(Animation.REVERSE);
        //绑定动画监听器

        alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivTop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // setAnimation attaches the animation to ivTop, and start() marks it to begin on the
        // view's next draw.
        ivTop.setAnimation(alphaAnimation2);
        alphaAnimation2.start();


        // A tap opens the banner only after getAD has stored one with both bind fields; before
        // that it does nothing.
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerBean != null && bannerBean.getBind_type() != null && bannerBean.getBind_value() != null)
                    JumpUtils.gotoActivityBanner(getActivity(), bannerBean.getBind_type(), bannerBean.getBind_value());
            }
        });
    }

    @Override
    public void onCollectionSuccess() {

    }

    @Override
    public void onCollectionFailed() {

    }

    @Override
    public void onCancleCollectionSuccess() {

    }

    @Override
    public void onCancleCollectionFailed() {

    }

    @Override
    public void onDetailUrlSuccess(LectureNotesBean data) {
    }

    @Override
    public void onDetailUrlFailed() {
    }

    @Override
    public void setPresenter(AudioContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int strId) {

    }


    /**
     * Pushes rlTop below the status bar by using the bar's height as the top margin. The cast
     * requires rlTop's parent to be a FrameLayout.
     */
    public void setBackIconMargin() {
        //取状态栏高度
        int startBarHeight = NewStatusUtil.getStatusBarHeight(getActivity());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlTop.getLayoutParams();
        layoutParams.topMargin = startBarHeight;
        rlTop.setLayoutParams(layoutParams);
    }


    /**
     * Pulls the seek bar 28 pixels upward. The value is applied as raw pixels, with no dp
     * conversion.
     */
    public void setSeekbarMagin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bubbleSb.getLayoutParams();
        layoutParams.topMargin = (int) (-28);

        bubbleSb.setLayoutParams(layoutParams);
    }

    /**
     * At rate 1 the label is shown as it is. Other rates replace the label's suffix with X, so the
     * 1.25 label becomes 1.25X.
     */
    public void setSpeed() {
        String speedVaule;
        if (currentSpeed == 1) {
            speedVaule = String.valueOf(currentSpeedName);
        } else {
            speedVaule = String.valueOf(currentSpeedName).replace("倍速", "X");
        }
        tvSpeedDialog.setText(speedVaule);
    }

    public void setFlTopHeight() {
    }

    private static final int RC_EXTERNAL_EMBA_STORAGE = 3;
    private static final int RC_EXTERNAL_STORAGE = 4;


    /**
     * Each id and its 2 counterpart share one case, so the expanded and compact controls act the
     * same.
     */
    @OnClick({R.id.iv_pre, R.id.iv_play_control, R.id.iv_next, R.id.cl_item, R.id.iv_share, R.id.rl_play_list, R.id.rl_speed, R.id.rl_article, R.id.rl_down, R.id.iv_back, R.id.iv_pre2, R.id.iv_play_control2, R.id.iv_next2
            , R.id.iv_reduce, R.id.iv_reduce2, R.id.iv_plus, R.id.iv_plus2
    })
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_pre2:
            case R.id.iv_pre:
                if (audioService != null) {
                    audioService.playPre();
                }
                break;
            case R.id.iv_play_control2:
            case R.id.iv_play_control:
                if (audioService != null) {
                    audioService.startOrPause();
                }
                break;
            case R.id.iv_next2:
            case R.id.iv_next:
                if (audioService != null)
                    audioService.playNext();
                break;
            case R.id.iv_reduce2:
            case R.id.iv_reduce:
                startReduceAnimal();
                break;
            case R.id.iv_plus2:
            case R.id.iv_plus:
                startPlusAnimal();
                break;
            case R.id.cl_item:
                if (courseBean != null) {
                    // Uses a fixed title when the course has none.
                    CourseDetailActivity.start(getActivity(), courseBean.getTitle() == null ? "每日商道" : courseBean.getTitle(), courseBean.getCourseId());
                }
                break;

            case R.id.iv_share:
                // Returns early when goToLogin reports true. The share scene and links carry the
                // user id.
                if (AppGoToUtils.goToLogin(getActivity()))
                    return;
                if (contentBean != null) {
                    BuryingPointUtils.AudioDetails_share1(contentBean.getTitle(), String.valueOf(contentBean.getId()), "");

                    // Course 3 takes the daily path: code image, then an audio file, then
                    // DayBusinessDialog. Every other course goes to the detail-page path, which
                    // ends in MiniProgramShareDialog.
                    if (courseBean.getCourseId() == 3) {

                        requestExternalStorage();
                    } else {
                        requestExternalStorage_EMBA();
                    }
                }

                break;
            case R.id.rl_play_list:

                // Tracking needs both beans, but the queue opens whenever contentBean is set.
                if (contentBean != null && courseBean != null) {
                    BuryingPointUtils.AudioDetails_list(contentBean.getTitle(),
                            String.valueOf(contentBean.getId()), courseBean.getType());
                }

                //显示 播放列表
                if (contentBean != null) {
                    courseBean.setContentId(contentId);
                    // The queue dialog spans the full width and 94% of the screen height in
                    // integer math; for example, 2000 px gives 1880 px. The current id reaches it
                    // through courseBean.
                    AudioPlayQueueFragment audioPlayQueueFragment = AudioPlayQueueFragment.newBuilder().setSize(-1, AbScreenUtils.getScreenHeight(getActivity(), false) * 94 / 100)
                            .setCourseBean(courseBean)
                            .setGravity(Gravity.BOTTOM).build();

                    audioPlayQueueFragment.setDialogDismissListener(new DialogDismissListener() {
                        @Override
                        public void dismiss(DialogFragment dialogFragment) {

                        }
                    }).setDialogResultListener(new DialogResultListener<String>() {
                        @Override
                        public void result(String result) {

                        }
                    }).show(getActivity().getSupportFragmentManager(), "AudioPlayQueueFragment");
                }


                break;
            case R.id.rl_speed:

                // Tracking needs both beans, but the speed dialog opens regardless and starts at
                // currentSpeed.
                if (contentBean != null && courseBean != null) {
                    BuryingPointUtils.Audio_Speed(contentBean.getTitle(),
                            String.valueOf(contentBean.getId()), courseBean.getType());
                }

                //显示 速度列表
                SpeedDialogFragment speedDialogFragment = SpeedDialogFragment.newBuilder()
                        .setSize(-1, -2)
                        .setSpeed(currentSpeed)
                        .setGravity(Gravity.BOTTOM).build();

                speedDialogFragment.setDialogDismissListener(new DialogDismissListener() {
                    @Override
                    public void dismiss(DialogFragment dialogFragment) {

                    }
                }).setDialogResultListener(new DialogResultListener<String>() {
                    @Override
                    public void result(String result) {
                        if (audioService != null && audioService.getPlayerManager() != null) {
                            // The rate is read back from the player, not parsed from result, while
                            // result becomes the label as given. The two match only if the dialog
                            // applied the rate before reporting.
                            currentSpeed = audioService.getPlayerManager().getCurrentSpeed();
                            currentSpeedName = result;
                            setSpeed();

                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "SpeedDialogFragment");
                break;
            case R.id.rl_article:
                if (contentBean != null && courseBean != null) {
                    BuryingPointUtils.Audio_Timing(contentBean.getTitle(),
                            String.valueOf(contentBean.getId()), courseBean.getType());
                }

                // This fragment is registered as the refresh listener before show(), so the chosen
                // timer text arrives in onRefresh.
                TimingFragment timingFragment = TimingFragment.newBuilder().setSize(-1, -2).setGravity(Gravity.BOTTOM).build();

                timingFragment.setDialogDismissListener(new DialogDismissListener() {
                    @Override
                    public void dismiss(DialogFragment dialogFragment) {

                    }
                }).setDialogResultListener(new DialogResultListener<String>() {
                    @Override
                    public void result(String result) {

                    }
                });

                // 回调
                timingFragment.setOnRefreshListener(this);
                timingFragment.show(getActivity().getSupportFragmentManager(), "timingFragment");

                break;
            case R.id.rl_down:
                if (contentBean != null && courseBean != null) {
                    BuryingPointUtils.AudioDetails_download(contentBean.getTitle(),
                            String.valueOf(contentBean.getId()), courseBean.getType());
                }

                // The download starts only after permission is granted, through
                // requestExternalStorageDown.
                if (contentBean != null && courseBean != null) {
                    requestExternalStorageDown();
                }
                break;

        }
    }

    /**
     * A tick of exactly 1000 ms restores the default label, so the last second shows the label
     * rather than a count. Other values are formatted by DateUtil.
     */
    @Override
    public void onTimer(long millisUntilFinish) {
        if (millisUntilFinish == 1000) {
            tvTimer.setText("定时");
        } else
            tvTimer.setText(DateUtil.stringForTime1(millisUntilFinish));

    }

    // 定时返回
    @Override
    public void onRefresh(String time) {

        // Shows the text the timing dialog reported, without changing it.
        tvTimer.setText(time);
    }

    /**
     * Moves the bar 15000 ms back from the player's position right away, then asks the service to
     * jump with 15. Later service ticks redraw the bar from the real position.
     */
    public void playReduce() {
        if (audioService != null && audioService.getPlayerManager() != null) {
            long position = audioService.getPlayerManager().getCurrentDuration();
            position = position - (15 * 1000);
            bubbleSb.setProgress(position);

            audioService.playReduce(15);
        }
    }

    /**
     * Forward counterpart of playReduce: the bar moves 15000 ms ahead first, then the service
     * jumps.
     */
    public void playPlus() {
        if (audioService != null && audioService.getPlayerManager() != null) {
            long position = audioService.getPlayerManager().getCurrentDuration();
            position = position + (15 * 1000);
            bubbleSb.setProgress(position);

            audioService.playPlus(15);
        }
    }

    /**
     * Requests the column summary by course id. For example, a now_num of 12 gives the count text
     * 共12篇 in both labels. The poster load here runs for every course, so for courses other than
     * 3, whichever of this reply and prepare comes last decides the picture.
     */
    public void getHeadInfo() {

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(courseBean.getCourseId()));
        ApiService.getAsync(true, "/api/column/info-mini", params, new DialogNetCallBack<CourseMiniInfo>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onResponse(CourseMiniInfo response, boolean cache, int id) {
                if (response != null) {
                    courseMiniInfo = response;
                    String subTitle = "共" + response.getNow_num() + "篇";
                    itemSubtitle.setText(subTitle);
                    listNUm.setText(subTitle);

                    if (courseMiniInfo != null)
                        loadImage(courseMiniInfo.getImage_poster());
                }
            }
        }, mContext);
    }

    /**
     * First step of the daily share. It fetches a mini-program code for the daily page, decodes
     * the base64 reply into a Bitmap, and passes it with the item to getMP3.
     */
    public void sharePic(final ContentBean contentBean) {

        if (contentBean == null) {
            return;
        }

        // The scene joins content id and user id with &; for example, item 42 and user 7 give
        // 42&7.
        String scene = String.format("%s&%s", contentBean.getId(), AccountHelper.getUserId());
        Map<String, String> params = new HashMap<>();
        params.put("page", "pages/daily/daily");
        params.put("scene", scene);
        ApiService.getAsync(true, false, "/api/wxapp/wxacode", params, new DialogNetCallBack<String>(new JsonGenericsSerializator(), getActivity(), true) {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, boolean cache, int id) {
                if (!TextUtils.isEmpty(response)) {
                    // BitmapFactory returns null for bytes it cannot decode, and that null is
                    // still passed on.
                    byte[] decodedString = Base64.decode(response, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    // 取到小程序码后再取音频地址，然后弹出分享框
                    getMP3(contentBean, decodedByte);
                }
            }
        }, getActivity());

    }

    /**
     * Asks for external storage write access. Only a full grant continues to the daily share; any
     * denial shows a toast. When the request is forwarded to settings, a dialog with allow and
     * cancel buttons appears.
     */
    public void requestExternalStorage() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope explainScope, List<String> deniedList, boolean beforeRequest) {

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope forwardScope, List<String> deniedList) {
                        forwardScope.showForwardToSettingsDialog(deniedList,
                                getString(R.string.WRITE_SETTING_STORAGE),
                                "允许",
                                "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            sharePic(contentBean);
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same permission flow as requestExternalStorage, but it ends in the detail-page share.
     */
    public void requestExternalStorage_EMBA() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope explainScope, List<String> deniedList, boolean beforeRequest) {

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope forwardScope, List<String> deniedList) {
                        forwardScope.showForwardToSettingsDialog(deniedList,
                                getString(R.string.WRITE_SETTING_STORAGE),
                                "允许",
                                "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            sharePic();
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Detail-page variant of the code request: it targets the detail page and skips the audio
     * lookup. The reply reads contentBean again, so it uses whatever item the field holds when the
     * request finishes.
     */
    public void sharePic() {

        if (contentBean == null) {
            return;
        }

        String scene = String.format("%s&%s", contentBean.getId(), AccountHelper.getUserId());
        Map<String, String> params = new HashMap<>();
        params.put("page", "pages/detail/detail");
        params.put("scene", scene);
        ApiService.getAsync(true, false, "/api/wxapp/wxacode", params, new DialogNetCallBack<String>(new JsonGenericsSerializator(), getActivity(), true) {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, boolean cache, int id) {
                if (!TextUtils.isEmpty(response) && contentBean != null) {
                    byte[] decodedString = Base64.decode(response, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    showShareDialog(contentBean, decodedByte);
                }
            }
        }, getActivity());

    }

    /**
     * Builds the share dialog for courses other than 3. The path carries the content id as rid and
     * the user id as suid. The preview image is share_image, or image when share_image is empty.
     * The dialog can be cancelled, but not by touching outside it.
     */
    public void showShareDialog(ContentBean answerData, Bitmap bitmap) {

        if (answerData == null)
            return;

        String url = String.format("/pages/detail/detail?rid=%s&suid=%s", answerData.getId(), AccountHelper.getUserId());
        String title = String.format("%s邀请你学习%s", AccountHelper.getUser().getName(), answerData.getTitle());

        String miniWebUrl = String.format("https://m.mobile-site.example/#/handouts?id=%s&showtitle=1&uid=%s", answerData.getId(), AccountHelper.getUserId());

        shareMiniBuilder = new MiniProgramShareDialog(getActivity())
                .title(title)
                .url(url)
                .content(answerData)
                .bitmapZxingCode(bitmap)
                .miniProgram(answerData.getShare_image().isEmpty() ? answerData.getImage() : answerData.getShare_image())
                .pathUrl(url)
                .miniWebUrl(miniWebUrl)
                .name(AccountHelper.getUser().getName())
                .mydes("正在学习《在线EMBA》系列课程")
                .shareType("miniProgram")
                .description(answerData.getDescribe())
                .summary(answerData.getTitle())
                .bitmapResID(R.mipmap.ic_launcher)
                .with();

        // A transparent window background leaves only the dialog's own layout visible.
        shareMiniBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        shareMiniBuilder.setCancelable(true);
        shareMiniBuilder.setCanceledOnTouchOutside(false);
        shareMiniBuilder.show();


    }

    /**
     * Builds the daily page share dialog. The summary includes the title of courseMiniInfo once
     * it has loaded.
     */
    public void showShareDialog(String mp3Url, ContentBean answerData, Bitmap bitmap) {

        // Returns without a dialog when courseBean is null. Unlike the other variant, it passes
        // share_image with no fallback, passes image separately, and attaches the audio URL chosen
        // in getMP3.
        if (courseBean != null) {

            String url = String.format("/pages/daily/daily?rid=%s&suid=%s", answerData.getId(), AccountHelper.getUserId());
            String title = String.format("%s邀请你学习%s", AccountHelper.getUser().getName(), answerData.getTitle());

            String miniWebUrl = String.format("https://m.mobile-site.example/#/handouts?id=%s&showtitle=1&uid=%s", answerData.getId(), AccountHelper.getUserId());


            // The summary uses the column title when one has loaded; for example, column A and
            // item B give 《A》之B.
            shareBuilder = new DayBusinessDialog(getActivity())
                    .title(title)
                    .url(url)
                    .musicUrl(mp3Url)
                    .pathUrl(url)
                    .fromType(courseBean == null ? "" : courseBean.getType())
                    .content(answerData)
                    .bitmapZxingCode(bitmap)
                    .miniProgram(answerData.getShare_image())
                    .miniImageUrl(answerData.getImage())
                    .miniWebUrl(miniWebUrl)
                    .name(AccountHelper.getUser().getName())
                    .mydes("正在学习《" + courseBean.getTitle() + "》系列课程")
                    .shareType("miniProgram")
                    .description(answerData.getDescribe())
                    .summary(courseMiniInfo == null ? answerData.getTitle() : "《" + courseMiniInfo.getTitle() + "》之" + answerData.getTitle())
                    .bitmapResID(R.mipmap.ic_launcher)
                    .with();

            shareBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            shareBuilder.show();
        }
    }

    /**
     * Looks up the item's audio files and shares one of them. With two or more entries the second
     * URL is used; with exactly one, the first. A null or empty list shows nothing. type_id is
     * fixed at 3.
     */
    public void getMP3(final ContentBean contentBean, final Bitmap bitmap) {

        Map<String, String> params = new HashMap<>();
        params.put("radio_id", String.valueOf(contentBean.getId()));
        params.put("type", "column");
        params.put("type_id", "3");
        ApiService.getAsync(true, false, "/api/radio-file/list", params, new DialogNetCallBack<List<PlayRadioBean>>(new JsonGenericsSerializator(), getActivity(), true) {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e, int id) {
            }

            @Override
            public void onResponse(List<PlayRadioBean> response, boolean cache, int id) {
                if (response == null)
                    return;

                if (response.size() > 1) {
                    showShareDialog(response.get(1).getUrl(), contentBean, bitmap);
                } else if (response.size() > 0) {
                    showShareDialog(response.get(0).getUrl(), contentBean, bitmap);
                }

            }
        }, getActivity());

    }


    /**
     * Permission gate for downloads. A grant calls downloadResoures; a denial shows the same toast
     * as the share paths.
     */
    public void requestExternalStorageDown() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope explainScope, List<String> deniedList, boolean beforeRequest) {

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope forwardScope, List<String> deniedList) {
                        forwardScope.showForwardToSettingsDialog(deniedList,
                                getString(R.string.WRITE_SETTING_STORAGE),
                                "允许",
                                "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            downloadResoures();
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Queues the current item's audio for download and shows its progress. It returns without
     * action when there is no item, course or radio file, or when HttpUrl cannot parse the audio
     * URL.
     */
    public void downloadResoures() {

        if (contentBean == null || courseBean == null || contentBean.getRadioFile() == null) {
            return;
        }
        HttpUrl url = okhttp3.HttpUrl.parse(contentBean.getRadioFile().getAudio().getUrl());


        if (url == null) {
            return;
        }

        // Sets the cover on courseBean before the task stores it as extra1, so the saved course
        // carries the item image.
        courseBean.setCoverImage(contentBean.getImage());
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(url.toString());

        // The token is sent as the hash header. Without a token, a toast asks for a new sign-in,
        // but the task is still queued without the header.
        String token = AccountHelper.getToken();
        if (!TextUtils.isEmpty(token)) {
            getBuilder.addHeader("hash", token);
        } else {
            Toast.makeText(XDJYApplication.context(), "用户信息失效,请重新登录!", Toast.LENGTH_SHORT).show();
        }

        // The tag format is courseId_contentId_2; for example, course 5 and item 42 give 5_42_2.
        // changeDownTask looks tasks up with the same format, so the two must change together. The
        // file name is the MD5 of the title.
        task = OkDownload.request(String.format("%s_%s_%s", courseBean.getCourseId(), contentBean.getId(), 2), getBuilder)
                .fileName(AppUtils.md5(contentBean.getTitle()))
                .priority(0)
                .extra1(courseBean)
                .extra2(contentBean)
                .save()
                .register(new DesListener("DesListener"));

        task.start();

        // Draws the task's current state right away, without waiting for the first progress
        // callback.
        refreshUi(task.progress);

        // Keeps every task started here, so onDestroy can unregister each one, not only the latest
        // in task.
        taskList.add(task);

    }


    /**
     * Only a prepared service shows PLAY here; every other state shows PAUSE. Long tracks get the
     * wider thumb, as in initData.
     */
    @Override
    public void onPrepared(ContentBean model) {
        if (audioService != null) {
            if (audioService.isPrepared()) {
                setPlayStatus(PLAY);
            } else if (audioService.isPaused()) {
                setPlayStatus(PAUSE);
            } else {
                setPlayStatus(PAUSE);
            }
            if (audioService.getDuration() >= 3600000) {
                bubbleSb.setThumbWidth(DensityUtil.dip2px(106));
            }
        }
    }

    /**
     * Runs for each new item. It stores the item, forwards it to the host activity, loads the
     * handout page and artwork, stores the id in courseBean, sets the play state and reattaches
     * any saved download.
     */
    @Override
    public void prepare(ContentBean model, boolean onFirstItem) {
        contentBean = model;
        // The cast throws if the host is not an AudioPlayerActivity.
        activity = (AudioPlayerActivity) getActivity();
        activity.prepare(contentBean);

        contentId = String.valueOf(model.getId());

        tvIntro.setText(String.valueOf(model.getTitle()));
        tvTitle.setText(String.valueOf(model.getTitle()));

        // While the bar is expanded the title stays hidden, even though its text has just changed.
        if (viewState) {
            tvTitle.setAlpha(0f);
        }

        // Builds the handout page address from the content id and user id and passes it to the
        // adapter through loadUrl.
        String url = String.format("https://m.mobile-site.example/#/handouts?id=%s&showtitle=0&uid=%s&isapp=1", contentId, AccountHelper.getUserId());
        loadUrl(url);

        // Course 3 shows the column poster, but only once getHeadInfo has returned. Other courses
        // show the item's own image.
        if (courseBean.getCourseId() == 3) {

            if (courseMiniInfo != null) {
                loadImage(courseMiniInfo.getImage_poster());
            }
        } else {
            loadImage(model.getImage());
        }


        courseBean.setContentId(String.valueOf(contentBean.getId()));


        // For any item after the first, the spinner shows until onPrepared. The first item takes
        // its state from the service; if the service is neither started nor paused, the controls
        // stay as they are.
        if (!onFirstItem) {
            setPlayStatus(LOADING);
        } else {
            if (audioService != null) {
                if (audioService.isStared()) {
                    setPlayStatus(PLAY);
                } else if (audioService.isPaused()) {
                    setPlayStatus(PAUSE);
                }
            }
        }

        // Points the download button at this item's saved task, if one exists.
        changeDownTask();
    }


    /**
     * LOADING swaps both play buttons for spinners. PLAY and PAUSE hide the spinners and show the
     * stop or play icon in both rows.
     */
    public void setPlayStatus(int playStatus) {

        switch (playStatus) {
            case LOADING:
                ivPlayControl.setVisibility(View.GONE);
                ivPlayControl2.setVisibility(View.GONE);
                loadinBar.setVisibility(View.VISIBLE);
                loadinBar2.setVisibility(View.VISIBLE);
                break;
            case PLAY:
                loadinBar.setVisibility(View.GONE);
                loadinBar2.setVisibility(View.GONE);
                ivPlayControl.setVisibility(View.VISIBLE);
                ivPlayControl2.setVisibility(View.VISIBLE);
                ivPlayControl.setImageDrawable(getResources().getDrawable(R.drawable.audio_stop_selector));
                //set top
                ivPlayControl2.setImageResource(R.mipmap.audio_btn_suspend_top);

                break;
            case PAUSE:
                loadinBar.setVisibility(View.GONE);
                loadinBar2.setVisibility(View.GONE);
                ivPlayControl.setVisibility(View.VISIBLE);
                ivPlayControl2.setVisibility(View.VISIBLE);
                ivPlayControl.setImageDrawable(getResources().getDrawable(R.drawable.audio_play_selector));
                //set top
                ivPlayControl2.setImageResource(R.mipmap.audio_btn_play_top);
                break;
        }

    }

    /**
     * 开始状态
     */
    @Override
    public void setPlayStatePlay() {
        setPlayStatus(PLAY);
    }

    /**
     * 停止状态
     */
    @Override
    public void setPlayStatePause() {
        setPlayStatus(PAUSE);
    }

    @Override
    public void onPlayBtnClick(int state) {
    }

    @Override
    public void onAutoPlayStarted() {
        setPlayStatus(PLAY);
    }

    @Override
    public void onAutoCompletion() {
        setPlayStatus(PAUSE);
    }

    /**
     * Loads the URL twice, into ivTheme and ivHead, with 4 dp rounded corners and the default
     * picture as placeholder and error image.
     */
    public void loadImage(String url) {
        //使用Glide
        Log.d("loadImage", url);
        getImgLoader().load(url).placeholder(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default)
                .dontAnimate()
                .transform(new RoundedCornersTransformation(DensityUtil.dip2px(4), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(ivTheme);


        getImgLoader().load(url).placeholder(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default)
                .dontAnimate()
                .transform(new RoundedCornersTransformation(DensityUtil.dip2px(4), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(ivHead);
    }


    /**
     * True between the start and end of a drag; updateProgress skips service ticks while it is
     * set.
     */
    private boolean isSeekbarTouching;
    /**
     * Time text inside the custom bubble, found in initWidget and updated while dragging.
     */
    private TextView bubbleTime;

    @Override
    public void onBufferingUpdate(int percent) {

        Log.d("onBufferingUpdate", percent + "");
    }


    /**
     * Service progress tick. Buffer, position, maximum and thumb text are set on each tick unless
     * a drag is in progress.
     */
    @Override
    public void updateProgress(long currentPosition, int bufferProgress, long duration) {
        if (isSeekbarTouching)
            return;

        Log.d("updateProgress", currentPosition + "   " + bufferProgress + " " + duration);

        bubbleSb.setBufferProgress(bufferProgress);
        bubbleSb.setProgress(currentPosition);
        bubbleSb.setMax(duration);
        bubbleSb.updateThumbText(TimeFormater.formatMs(currentPosition) + " / " + TimeFormater.formatMs((duration)));

        if (audioService != null) {
            // While the timer status is 5, the label counts down the rest of the track. For
            // example, duration 300000 and position 240000 show 60000 ms through DateUtil; at or
            // past the end it shows the default label.
            if (5 == audioService.getTimerStatus()) {
                if (duration - currentPosition > 0) {
                    tvTimer.setText(DateUtil.stringForTime1(duration - currentPosition));
                } else {
                    tvTimer.setText("定时");
                }

            }
        }

    }


    /**
     * The task whose progress the download button shows. downloadResoures and changeDownTask
     * replace it.
     */
    private DownloadTask task;
    /**
     * Every task started by downloadResoures on this screen, kept for unregistering in onDestroy.
     */
    List<DownloadTask> taskList = new ArrayList<>();

    /**
     * Besides the download cleanup, this removes the fragment from the service's listeners, stops
     * the nudge animation and calls destoryWeb on the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listeners are unregistered only when a task exists. Tasks in taskList are unregistered
        // by the tag "DesListener". The current task is unregistered with the same tag as its
        // registration.
        if (task != null) {
            for (DownloadTask tasklistitem : taskList) {
                tasklistitem.unRegister("DesListener");
            }
            taskList.clear();
            task.unRegister("DesListener");
        }

        if (audioService != null) {
            audioService.removeShowListener(this);
            audioService.removeAudioPlayerTimerListener(this);
        }
        if (alphaAnimation2 != null)
            alphaAnimation2.cancel();

        normalAdapter.destoryWeb();
    }


    /**
     * 下载监听
     */
    private class DesListener extends DownloadListener {

        /**
         * The tag given here is the one unRegister matches, and every registration in this class
         * uses "DesListener".
         */
        DesListener(String tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
            ivDownload.setImageResource(R.mipmap.audio_icon_downland);
        }

        @Override
        public void onProgress(Progress progress) {
            // Progress updates are skipped while ivDownload is null.
            if (ivDownload == null) return;

            refreshUi(progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            if (ivDownload == null) return;
            // The finished icon is set directly here; the text label keeps whatever refreshUi last
            // wrote.
            ivDownload.setImageResource(R.mipmap.audio_icon_downland_finish);
            BaseApplication.showToast("下载完成");
        }

        @Override
        public void onRemove(Progress progress) {

        }

        @Override
        public void onError(Progress progress) {
            // Errors are only printed, and the button keeps its last state.
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }
    }

    /**
     * 更新下载状态
     */
    private void refreshUi(Progress progress) {
        // Maps the status code to icon and text. Codes 0, 3 and 4 show the idle label. Codes 1 and
        // 2 show the fraction as a whole percent; for example, 0.456 rounds to 46%. Code 5 shows
        // the finished icon and label, and any other code leaves the button unchanged.
        switch (progress.status) {
            case 0:
                ivDownload.setImageResource(R.mipmap.audio_icon_downland);
                tvDownload.setText("下载");
                break;
            case 1:
                ivDownload.setImageResource(R.mipmap.audio_icon_downland);
                DecimalFormat decimalFormatPause = new DecimalFormat("0");
                String valueStrPause = decimalFormatPause.format(progress.fraction * 100);
                tvDownload.setText(valueStrPause + "%");
                break;
            case 2:
                ivDownload.setImageResource(R.mipmap.audio_icon_downland);
                DecimalFormat decimalFormat = new DecimalFormat("0");
                String valueStr = decimalFormat.format(progress.fraction * 100);
                tvDownload.setText(valueStr + "%");
                break;
            case 3:
                ivDownload.setImageResource(R.mipmap.audio_icon_downland);
                tvDownload.setText("下载");
                break;
            case 4:
                ivDownload.setImageResource(R.mipmap.audio_icon_downland);
                tvDownload.setText("下载");
                break;
            case 5:
                ivDownload.setImageResource(R.mipmap.audio_icon_downland_finish);
                tvDownload.setText("下载完成");

                break;
        }

    }


    /**
     * Finds a saved download for the current course and item under the same tag format as
     * downloadResoures. If one exists, the task is restored, listened to again and drawn.
     * Otherwise the button resets to idle and task becomes null.
     */
    public void changeDownTask() {
        if (contentBean == null || courseBean == null) {
            return;
        }
        //请注意这里对Task使用了唯一标识的tag，使用自动管理，注册一次，多个地方可以同时监听，取消或重新开始
        Progress progress = DownloadManager.getInstance().get(String.format("%s_%s_%s", courseBean.getCourseId(), contentBean.getId(), 2));

        if (progress != null) {
            if (task != null) {
                // Drops the previous item's listener first, so its task cannot update this item's
                // button.
                task.unRegister("DesListener");
            }

            task = OkDownload.restore(progress);
            task.register(new DesListener("DesListener"));

            refreshUi(progress);
        } else {
            if (task != null) {
                task.unRegister("DesListener");
            }
            task = null;
            ivDownload.setImageResource(R.mipmap.audio_icon_downland);
            tvDownload.setText("下载");
        }


    }

    // 广告
    private BannerBean bannerBean;

    /**
     * Sets the toolbar title's transparency directly, outside the app bar listener.
     */
    public void setAlpha(float matrix) {
        tvTitle.setAlpha(matrix);
    }

    /**
     * Hands the page address to the adapter with 2 as the second argument.
     */
    public void loadUrl(String url) {
        Log.d("loadUrl", url);

        normalAdapter.setUrl(url, 2);
    }


    /**
     * Fetches the banner list and shows only the first entry; an empty list or an error hides the
     * ad view. Glide loads with the application context, so the image request is not tied to this
     * fragment's lifecycle.
     */
    private void getAD() {

        Map<String, String> params = new HashMap<>();
        params.put("type", "daily");
        ApiService.getAsync(true, true, "/api/banner/list", params, new DialogNetCallBack<List<BannerBean>>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                ivAd.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(List<BannerBean> response, boolean cache, int id) {
                if (response != null && response.size() > 0) {
                    ivAd.setVisibility(View.VISIBLE);
                    bannerBean = response.get(0);
                    RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default).error(R.mipmap.pic_1x1_default);
                    Glide.with(XDJYApplication.context())
                            .load(bannerBean.getImage())
                            .dontAnimate()
                            .apply(options)
                            .dontAnimate()
                            .into(ivAd);
                } else {
                    ivAd.setVisibility(View.GONE);
                }
            }
        }, this);

    }
}
