/*
 * Builds the lock-screen player entirely in code and registers itself with the audio service as a
 * UI listener. It repaints from two sources: a full pull of the service's current item, progress
 * and play state (at start and on each new intent), and the service's push callbacks in between. A
 * time-tick receiver refreshes the clock and is registered only while the page is resumed. The
 * buttons call the service directly, and the sliding root view closes the page once a rightward
 * drag goes far or fast enough.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.domain.player.UIShowListener;
import com.jalvavik.app.fm.domain.player.utils.CoverLoader;
import com.jalvavik.app.fm.domain.player.utils.FileUtils;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 锁屏播放页：AudioService 在灭屏且正在播放时打开它，显示在系统锁屏之上。
 * <p>
 * 页面显示当前时间日期、服务正在播放的条目（封面、标题、作者/简介、进度），并提供上一条、播放/暂停、下一条；
 * 作为 UIShowListener 挂在服务上，随服务切换条目和播放状态刷新。返回键无效，向右滑动页面解锁（关闭本页）。
 * 没有布局文件，视图都在代码里建。
 */
public class LockScreenActivity extends BaseActivity implements UIShowListener {

    private static final int TEXT_WHITE = Color.WHITE;
    /**
     * The secondary and hint text colours are white with partial alpha in the top byte, so they
     * read as dimmer white on the dark page.
     */
    private static final int TEXT_WHITE_SECONDARY = 0xB3FFFFFF;
    private static final int TEXT_WHITE_HINT = 0x80FFFFFF;
    /**
     * This is the bar's range: showProgress scales the position into 0..1000, so one step is a
     * thousandth of the item's length.
     */
    private static final int PROGRESS_MAX = 1000;

    /**
     * Null when the service was not ready; initData then finishes the page, and every refresh and
     * control method checks for it.
     */
    private AudioService audioService;

    private SlideFinishLayout slideLayout;
    private ImageView ivBackground;
    private TextView tvClock;
    private TextView tvDate;
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private ProgressBar pbProgress;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    private ImageView ivPrev;
    private ImageView ivPlayPause;
    private ProgressBar pbLoading;
    private ImageView ivNext;

    /**
     * 封面只在换条目时重新加载，进度回调不会反复请求图片。
     */
    private Long shownContentId;

    /**
     * 从服务里打开，需要新任务；已经在最上面时不再叠一个，只刷新。
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        // NO_ANIMATION, together with the zero transition in finish, makes the page appear and
        // vanish without animation. EXCLUDE_FROM_RECENTS keeps it out of the recent-tasks list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    /**
     * 深色背景上用白色状态栏文字。
     */
    @Override
    protected boolean isUserLightMode() {
        return false;
    }

    @Override
    protected int getContentView() {
        // Returns 0 because no layout resource exists; initWindow sets the view built in code.
        return 0;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // 显示在系统锁屏之上，划掉本页后回到系统锁屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // Building the views fills every view field, and the show methods assume those fields are
        // non-null.
        setContentView(buildContentView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        super.initData();
        audioService = AudioServiceManager.get().getService();
        // 服务不在就没有可显示的内容
        if (audioService == null) {
            finish();
            return;
        }
        // Registered here and removed only in onDestroy, so service callbacks keep repainting the
        // page while it is paused.
        audioService.addUIShowListener(this);
        showFromService();
    }

    /**
     * 已经显示时再次灭屏：按服务当前的状态重新刷新一遍。
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the latest launch intent.
        setIntent(intent);
        showFromService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes at once, because time ticks come only at minute changes and none arrive while
        // the receiver is unregistered.
        updateClock();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Wrapped because unregistering a receiver that is not registered throws an
        // IllegalArgumentException.
        try {
            unregisterReceiver(timeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when initData finished the page before it registered with the service.
        if (audioService != null) {
            audioService.removeShowListener(this);
        }
        super.onDestroy();
    }

    /**
     * 锁屏页只能右滑解锁，返回键不关闭它。
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        // A zero transition on close matches the no-animation launch flag.
        overridePendingTransition(0, 0);
    }

    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateClock();
        }
    };

    private void updateClock() {
        // Guards against a tick arriving before the views exist.
        if (tvClock == null) {
            return;
        }
        Date now = new Date();
        // The time follows the device locale, but the date always uses the Chinese locale, giving
        // month, day and the full weekday name in Chinese.
        tvClock.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        tvDate.setText(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(now));
    }

    /**
     * 当前条目、进度和播放状态都从服务里取。
     */
    private void showFromService() {
        if (audioService == null) {
            return;
        }
        // A missing player manager is treated like having no current item, which clears the texts
        // and shows the default thumbnail.
        ContentBean current = audioService.getPlayerManager() == null ? null : audioService.getPlayerManager().getCurrentAudio();
        showContent(current);
        showProgress(audioService.getCurrentDuration(), audioService.getDuration());
        showPlaying(audioService.isPlaying());
    }

    private void showContent(ContentBean contentBean) {
        if (contentBean == null) {
            // Clearing the id makes the next real item load its cover again.
            shownContentId = null;
            tvTitle.setText("");
            tvSubtitle.setText("");
            ivCover.setImageBitmap(CoverLoader.get().loadThumb(null));
            ivBackground.setImageDrawable(null);
            return;
        }
        // Title and subtitle are rewritten on every call, even for the item already shown; only
        // the image loading below is skipped.
        tvTitle.setText(contentBean.getTitle() == null ? "" : contentBean.getTitle());
        tvSubtitle.setText(FileUtils.getArtistAndAlbum(contentBean.getPlayAuthor(), contentBean.getDescribe()));
        // A repeated prepare or new intent for the item already shown stops here, so the cover is
        // not requested again. Items whose id is null never match, so they reload every time.
        if (contentBean.getId() != null && contentBean.getId().equals(shownContentId)) {
            return;
        }
        shownContentId = contentBean.getId();
        String image = contentBean.getImage();
        if (TextUtils.isEmpty(image)) {
            // 没有网络封面时用下载到本地的专辑图（没有就是应用图标），与通知栏一致
            ivCover.setImageBitmap(CoverLoader.get().loadThumb(contentBean));
            ivBackground.setImageDrawable(null);
            return;
        }
        // Placeholder and error both use the default image, so a failed load still shows a cover;
        // the corners are rounded to 8dp.
        getImageLoader().load(image)
                .placeholder(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default)
                .dontAnimate()
                .transform(new RoundedCornersTransformation(DensityUtil.dip2px(8), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(ivCover);
        // 背景是同一张封面的模糊图
        getImageLoader().load(image)
                .dontAnimate()
                .transform(new BlurTransformation(25, 4))
                .into(ivBackground);
    }

    private void showProgress(long position, long duration) {
        // Negative values become 0, and the position is capped at the length. For example,
        // position 30000 with duration 120000 gives 30000*1000/120000 = 250. Position 150000 is
        // capped to 120000 and gives 1000. Duration 0 gives 0 without dividing.
        long safeDuration = Math.max(0, duration);
        long safePosition = Math.max(0, Math.min(position, safeDuration));
        pbProgress.setProgress(safeDuration == 0 ? 0 : (int) (safePosition * PROGRESS_MAX / safeDuration));
        tvCurrentTime.setText(TimeFormater.formatMs(safePosition));
        tvTotalTime.setText(TimeFormater.formatMs(safeDuration));
    }

    private void showPlaying(boolean playing) {
        // Any explicit play state hides the spinner from showLoading, so each play or pause
        // callback ends the loading look.
        pbLoading.setVisibility(View.GONE);
        ivPlayPause.setVisibility(View.VISIBLE);
        ivPlayPause.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * 切到新条目、还没开始播放时，播放按钮换成转圈。
     */
    private void showLoading() {
        // The icon and spinner share one fixed-size box, so swapping them does not shift the
        // previous and next buttons.
        ivPlayPause.setVisibility(View.INVISIBLE);
        pbLoading.setVisibility(View.VISIBLE);
    }

    // ---------------- UIShowListener：服务的播放回调 ----------------

    @Override
    public void prepare(ContentBean contentBean, boolean isCurrentAudio) {
        // The id check in showContent keeps a re-prepare of the shown item from reloading the
        // covers.
        showContent(contentBean);
        // 同一条目重新准备时保持原来的状态；换了条目时进度清零，等待播放器开始
        if (!isCurrentAudio) {
            // A zero length empties the bar and resets both time labels until onPrepared reads
            // real values from the service.
            showProgress(0, 0);
            showLoading();
        }
    }

    @Override
    public void onPrepared(ContentBean contentBean) {
        // Reads the play state and position back from the service rather than assuming playback
        // has started.
        if (audioService != null) {
            showPlaying(audioService.isPlaying());
            showProgress(audioService.getCurrentDuration(), audioService.getDuration());
        }
    }

    @Override
    public void onAutoCompletion() {
        // Only the icon changes; the bar keeps its last value.
        showPlaying(false);
    }

    @Override
    public void updateProgress(long position, int bufferingPercent, long duration) {
        // The buffering value is ignored; only position and length reach the bar.
        showProgress(position, duration);
    }

    /**
     * 播放按钮的点击由本页自己处理（见 onPlayPauseClick），服务转来的点击不需要再做什么。
     */
    @Override
    public void onPlayBtnClick(int position) {
    }

    @Override
    public void onAutoPlayStarted() {
        showPlaying(true);
    }

    @Override
    public void setPlayStatePause() {
        showPlaying(false);
    }

    @Override
    public void setPlayStatePlay() {
        showPlaying(true);
    }

    /**
     * 缓冲进度在锁屏上不显示。
     */
    @Override
    public void onBufferingUpdate(int percent) {
    }

    // ---------------- 控制 ----------------

    private void onPlayPauseClick() {
        if (audioService != null) {
            // The icon is not changed here; the page depends on the listener callbacks to repaint
            // it.
            audioService.startOrPause();
        }
    }

    private void onPrevClick() {
        if (audioService != null) {
            audioService.playPre();
        }
    }

    private void onNextClick() {
        if (audioService != null) {
            audioService.playNext();
        }
    }

    // ---------------- 视图 ----------------

    private View buildContentView() {
        // The sliding layout is the black-backed root, so the area uncovered as the page slides
        // right shows black.
        slideLayout = new SlideFinishLayout(this);
        slideLayout.setBackgroundColor(Color.BLACK);

        FrameLayout page = new FrameLayout(this);
        // A dark fill that shows while no blurred cover is loaded.
        page.setBackgroundColor(0xFF222222);
        slideLayout.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ivBackground = new ImageView(this);
        ivBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(ivBackground, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        View shade = new View(this);
        // A translucent black shade over the blurred cover keeps the white text readable.
        shade.setBackgroundColor(0x99000000);
        page.addView(shade, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int side = DensityUtil.dip2px(32);
        column.setPadding(side, DensityUtil.dip2px(72), side, DensityUtil.dip2px(32));
        page.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        tvClock = newText(64, TEXT_WHITE);
        tvClock.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        column.addView(tvClock, wrap());

        tvDate = newText(16, TEXT_WHITE_SECONDARY);
        column.addView(tvDate, wrap());

        // Two weighted spacers, this one and the one after the controls, split the free height
        // evenly. This centres the cover and controls between the clock and the hint.
        column.addView(new View(this), weight());

        ivCover = new ImageView(this);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int coverSize = DensityUtil.dip2px(200);
        column.addView(ivCover, new LinearLayout.LayoutParams(coverSize, coverSize));

        tvTitle = newText(20, TEXT_WHITE);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = wrap();
        titleParams.topMargin = DensityUtil.dip2px(24);
        column.addView(tvTitle, titleParams);

        tvSubtitle = newText(14, TEXT_WHITE_SECONDARY);
        tvSubtitle.setSingleLine(true);
        tvSubtitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams subtitleParams = wrap();
        subtitleParams.topMargin = DensityUtil.dip2px(6);
        column.addView(tvSubtitle, subtitleParams);

        pbProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Its maximum matches the 0..1000 scale used by showProgress.
        pbProgress.setMax(PROGRESS_MAX);
        pbProgress.setProgressTintList(ColorStateList.valueOf(TEXT_WHITE));
        pbProgress.setProgressBackgroundTintList(ColorStateList.valueOf(TEXT_WHITE_HINT));
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(4));
        progressParams.topMargin = DensityUtil.dip2px(24);
        column.addView(pbProgress, progressParams);

        // A FrameLayout puts the current time at the start and the total time at the end of one
        // row.
        FrameLayout timeRow = new FrameLayout(this);
        tvCurrentTime = newText(12, TEXT_WHITE_SECONDARY);
        timeRow.addView(tvCurrentTime, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START));
        tvTotalTime = newText(12, TEXT_WHITE_SECONDARY);
        timeRow.addView(tvTotalTime, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END));
        LinearLayout.LayoutParams timeRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timeRowParams.topMargin = DensityUtil.dip2px(6);
        column.addView(timeRow, timeRowParams);

        LinearLayout controls = new LinearLayout(this);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams controlsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        controlsParams.topMargin = DensityUtil.dip2px(20);
        column.addView(controls, controlsParams);

        int smallButton = DensityUtil.dip2px(48);
        int bigButton = DensityUtil.dip2px(64);
        int gap = DensityUtil.dip2px(28);

        ivPrev = newButton(R.drawable.ic_skip_previous);
        ivPrev.setContentDescription("上一条");
        ivPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrevClick();
            }
        });
        controls.addView(ivPrev, new LinearLayout.LayoutParams(smallButton, smallButton));

        FrameLayout playBox = new FrameLayout(this);
        ivPlayPause = newButton(R.drawable.ic_play);
        ivPlayPause.setContentDescription("播放/暂停");
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayPauseClick();
            }
        });
        playBox.addView(ivPlayPause, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // An indeterminate spinner, hidden until showLoading makes it visible.
        pbLoading = new ProgressBar(this);
        pbLoading.setIndeterminateTintList(ColorStateList.valueOf(TEXT_WHITE));
        pbLoading.setVisibility(View.GONE);
        int loadingSize = DensityUtil.dip2px(40);
        playBox.addView(pbLoading, new FrameLayout.LayoutParams(loadingSize, loadingSize, Gravity.CENTER));
        LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(bigButton, bigButton);
        playParams.leftMargin = gap;
        playParams.rightMargin = gap;
        controls.addView(playBox, playParams);

        ivNext = newButton(R.drawable.ic_skip_next);
        ivNext.setContentDescription("下一条");
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
        controls.addView(ivNext, new LinearLayout.LayoutParams(smallButton, smallButton));

        column.addView(new View(this), weight());

        TextView tvHint = newText(14, TEXT_WHITE_HINT);
        tvHint.setText("右滑解锁  >>");
        column.addView(tvHint, wrap());

        // setContentView wraps this root in match-parent params.
        return slideLayout;
    }

    private TextView newText(int sp, int color) {
        TextView textView = new TextView(this);
        // Sizes are in sp, so the text follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private ImageView newButton(int drawableRes) {
        ImageView button = new ImageView(this);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setImageResource(drawableRes);
        // Tints every icon white, whatever the drawable's own colours.
        button.setImageTintList(ColorStateList.valueOf(TEXT_WHITE));
        return button;
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private static LinearLayout.LayoutParams weight() {
        // Zero height with weight 1 takes an equal share of the column's leftover height.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
    }

    /**
     * 整页向右拖动的容器：水平向右的拖动由它接管（按钮的点击不受影响），页面跟着手指移动；
     * 松手时移出超过三分之一宽度或向右快速滑动就滑出并关闭页面，否则弹回。
     */
    private static class SlideFinishLayout extends FrameLayout {
        /**
         * Share of the view's width the page must pass for a release to close it.
         */
        private static final float FINISH_RATIO = 1f / 3f;
        private static final long ANIMATION_MILLIS = 200;

        private final int touchSlop;
        private final int minFlingVelocity;
        private float downX;
        private float downY;
        private boolean dragging;
        private VelocityTracker velocityTracker;

        SlideFinishLayout(Context context) {
            super(context);
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            // Eight times the system minimum, so only a clearly fast flick counts; slower releases
            // depend on distance.
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        }

        private View page() {
            // The first child is the page that moves; this root itself stays in place.
            return getChildCount() > 0 ? getChildAt(0) : null;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // Each new gesture starts undragged, so a flag left from the last gesture
                    // cannot move the page.
                    dragging = false;
                    trackVelocity(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    trackVelocity(event);
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Only a rightward move past the touch slop that is more horizontal than
                    // vertical is taken over; taps and vertical moves stay with the buttons. With
                    // a slop of 16, dx 20 and dy 5 is taken, but dx 20 and dy 30 is not.
                    if (dx > touchSlop && dx > Math.abs(dy)) {
                        dragging = true;
                        // Returning true sends ACTION_CANCEL to the child and routes the rest of
                        // the gesture to onTouchEvent.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    releaseVelocityTracker();
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            View page = page();
            if (page == null) {
                return false;
            }
            // Movements are also recorded here, because after interception events no longer pass
            // through onInterceptTouchEvent.
            trackVelocity(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // 没有子 View 接住的按下，也从这里开始跟踪
                    downX = event.getRawX();
                    downY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    if (!dragging && dx > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        // Leftward drags are clamped to 0, so the page never moves left of its
                        // resting position.
                        page.setTranslationX(Math.max(0, dx));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    float xVelocity = 0;
                    if (velocityTracker != null) {
                        // Units of 1000 give pixels per second, the same unit as minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        xVelocity = velocityTracker.getXVelocity();
                    }
                    // Closing needs an active drag plus either distance or speed. On a 1080 px
                    // wide view, a release at 400 px closes (past 360), while a release at 300 px
                    // closes only if the rightward speed exceeds minFlingVelocity.
                    boolean finish = dragging && (page.getTranslationX() > getWidth() * FINISH_RATIO || xVelocity > minFlingVelocity);
                    settle(page, finish);
                    releaseVelocityTracker();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture always springs back.
                    settle(page, false);
                    releaseVelocityTracker();
                    return true;
                default:
                    return true;
            }
        }

        private void settle(View page, final boolean finish) {
            dragging = false;
            // Stops any running settle before starting the new one; setListener replaces the
            // earlier listener.
            page.animate().cancel();
            page.animate()
                    .translationX(finish ? getWidth() : 0)
                    .setDuration(ANIMATION_MILLIS)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The activity finishes only after the page has slid fully off to the
                            // right, and only when the context is this activity.
                            if (finish && getContext() instanceof LockScreenActivity) {
                                ((LockScreenActivity) getContext()).finish();
                            }
                        }
                    })
                    .start();
        }

        private void trackVelocity(MotionEvent event) {
            if (velocityTracker == null) {
                // Obtained lazily for each gesture and recycled on up or cancel.
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        }

        private void releaseVelocityTracker() {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
    }
}
