/*
 * Shows a compact bar for resuming the last played audio or video, restored at startup from the
 * LastPlayInfo saved in SharedPreferences. The bar has two modes. In audio mode it shows a cover
 * image and listens to the AudioService through UIShowListener. In video mode it takes the shared
 * AliyunVodPlayerView from AliyunPlayerProvide, puts it into flVideo and listens to it through
 * QuickBarPlayerListener. A non-null currentPlayerView marks video mode, and most audio callbacks
 * do nothing while it is set. EventBus messages and lifecycle callbacks detach or reattach the
 * player view, and a slide animation reveals the close button while playback is paused.
 */
package com.jalvavik.app.fm.domain.player;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.LastPlayInfo;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.domain.player.video.HaveBuyVideoActivity;
import com.jalvavik.app.fm.domain.player.video.VideoListPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;
import com.jalvavik.app.fm.view.PlayerCircleProgressBar;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatVideoHelper;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <pre>
 * desc   :   快捷恢复栏
 * </pre>
 */
public class QuickPlayBar extends BaseFragment implements UIShowListener, QuickBarPlayerListener {
    /**
     * Views bound from quick_play_bar by ButterKnife; the methods below read and change them
     * directly, so they must be bound before any callback arrives.
     */
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.iv_play_control)
    ImageView ivPlayControl;
    @BindView(R.id.iv_close_false)
    ImageView ivCloseFalse;
    /**
     * Takes a 0–100 percent that the callers compute from position and duration.
     */
    @BindView(R.id.progress_normal)
    PlayerCircleProgressBar playerCircleProgressBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_summy)
    TextView tvSummy;
    /**
     * The sliding row; its translationX moves between 0 and ivClose.getRight(), driven by
     * hideColseAnimal and showCloseAnimal.
     */
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Hosts the shared player view while video shows in the bar; the methods below switch flVideo
     * and ivContent in pairs, showing one and hiding the other.
     */
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.loading_bar)
    ProgressBar loadingBar;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Aliyun_Player
     */
    private AliyunVodPlayerView currentPlayerView;

    /**
     * Status codes for setPlayStatus; any other value leaves the icon and spinner as they are.
     */
    public static final int PLAY = 1;
    public static final int PAUSE = 2;
    public static final int LOADING = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.quick_play_bar;
    }

    /**
     * Audio service captured in initWidget; it can be null, and then the audio branches below are
     * skipped.
     */
    private AudioService audioService;
    /**
     * Item currently shown; set by init, events, prepare and restore, and written into the
     * instance Bundle by saveInstanceData.
     */
    private ContentBean contentBean;

    /**
     * Registers for audio callbacks first, then rebuilds the bar from the persisted LastPlayInfo;
     * a failed load is only printed, leaving lastPlayInfo null and the bar unfilled.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        //音频初始化
        audioService = AudioServiceManager.get().getService();
        if (audioService != null) {
            audioService.addUIShowListener(this);
        }
        LastPlayInfo lastPlayInfo = null;
        try {
            lastPlayInfo = SharedPreferencesHelper.load(XDJYApplication.context(), LastPlayInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the row at the offset that showCloseAnimal animates to; before the first layout
        // pass getRight() still returns 0, so this offset can be zero.
        rlContent.setTranslationX(ivClose.getRight());
        //首次初始化
        if (lastPlayInfo != null) {
            //音频
            if (lastPlayInfo.getPlayListType() == 19 || (lastPlayInfo.getCurrentPlayType() == 2)) {
                audioService = AudioServiceManager.get().getService();
                Log.d("LastPlayInfo1", String.valueOf(lastPlayInfo));
                // Because of short-circuit evaluation, contentBean is assigned only when
                // audioService is non-null.
                if (audioService != null && (contentBean = lastPlayInfo.getContentBean()) != null) {
                    // If the service is neither started nor paused, the icon keeps its layout
                    // default.
                    if (audioService.isStared()) {
                        setPlayStatus(PLAY);
                    } else if (audioService.isPaused()) {
                        setPlayStatus(PAUSE);
                    }
                    // setPlayUI also tears down any video view and the floating video windows
                    // before drawing the audio state.
                    setPlayUI(contentBean);
                    getImgLoader().load(contentBean.getImage())
                            .placeholder(R.mipmap.pic_1x1_default)
                            .error(R.mipmap.pic_1x1_default)
                            .dontAnimate()
                            .transform(new RoundedCornersTransformation(DensityUtil.dip2px(4), 0, RoundedCornersTransformation.CornerType.ALL))
                            .into(ivContent);
                }
            } else {
                Log.d("LastPlayInfo2", String.valueOf(lastPlayInfo));
                //视频
                currentPlayerView = AliyunPlayerProvide.get().getPlayingAliyunPlayerView();
                if (currentPlayerView != null) {
                    currentPlayerView.setQucikBarPlayerListener(this);
                    if (currentPlayerView.isPlaying()) {
                        setPlayStatus(PLAY);
                        hideColseAnimal(rlContent);
                    } else {
                        setPlayStatus(PAUSE);
                        showCloseAnimal(rlContent);
                    }
                }
                // The cover comes from lastPlayInfo itself and loads even when no player view
                // exists.
                getImgLoader().load(lastPlayInfo.getImage())
                        .placeholder(R.mipmap.pic_1x1_default)
                        .error(R.mipmap.pic_1x1_default)
                        .dontAnimate()
                        .transform(new RoundedCornersTransformation(DensityUtil.dip2px(4), 0, RoundedCornersTransformation.CornerType.ALL))
                        .into(ivContent);
                // Fills the progress ring only if a player view was found above.
                setVideoUi();
                contentBean = lastPlayInfo.getContentBean();
                if (contentBean != null) {
                    tvTitle.setText(contentBean.getTitle());
                    tvSummy.setText(contentBean.getDescribe());
                }
            }


        }


    }

    /**
     * Reloads LastPlayInfo on each click, so decisions use the latest persisted state rather than
     * values cached at init.
     */
    @OnClick({R.id.rl_content, R.id.ll_control, R.id.iv_close_false, R.id.iv_goto})
    public void onClick(View view) {
        LastPlayInfo lastPlayInfo = null;
        try {
            lastPlayInfo = SharedPreferencesHelper.load(XDJYApplication.context(), LastPlayInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (view.getId()) {
            // With no stored info the bar hides itself; with info but no course nothing happens;
            // otherwise PlayerGoToUtils opens the full player for the course.
            case R.id.rl_content:
            case R.id.iv_goto:
                if (lastPlayInfo != null) {
                    if (lastPlayInfo.getCourseBean()==null){
                        return;
                    }
                    CourseBean courseBean = lastPlayInfo.getCourseBean();
                    PlayerGoToUtils.goToPlayer(getActivity(),courseBean);

                } else {
                    getBaseActivity().hideQuickbar();
                }
                break;
            // A live video view is toggled directly, and the icon and close animation change at
            // once instead of waiting for a callback.
            case R.id.ll_control:
                if (currentPlayerView != null) {
                    boolean isPlay = currentPlayerView.isPlaying();
                    if (isPlay) {
                        currentPlayerView.pause();
                        showCloseAnimal(rlContent);
                        setPlayStatus(PAUSE);
                    } else {
                        currentPlayerView.start();
                        hideColseAnimal(rlContent);
                        setPlayStatus(PLAY);
                    }
                } else {
                    if (audioService != null) {
                        if (lastPlayInfo != null) {
                            int playType = lastPlayInfo.getPlayListType().intValue();
                            if (lastPlayInfo.getCourseBean()==null){
                                return;
                            }
                            CourseBean courseBean = lastPlayInfo.getCourseBean();
                            // Play type 2 reports a Media_Operation burying point, then either
                            // loads the stored list into the service when its player manager has
                            // no current audio, or toggles the current audio with startOrPause.
                            if (lastPlayInfo.getCurrentPlayType() == 2) {
                                //加入媒体操作埋点上报
                                BuryingPointBean buryingPointBean = new BuryingPointBean();
                                buryingPointBean.setBuryingPointType("Media_Operation");
                                BuryingPointUtils.buryingPoint(buryingPointBean);
                                List<ContentBean> contentBeans = lastPlayInfo.getContentBeans();
                                if (lastPlayInfo.getCourseBean() != null) {
                                    if (!(audioService.getPlayerManager() != null && audioService.getPlayerManager().getCurrentAudio() != null)) {
                                        audioService.initData(contentBeans, false, lastPlayInfo.getCourseBean());
                                    } else {
                                        audioService.startOrPause();
                                    }
                                } else {
                                    XDJYApplication.showToast("数据更新了，试试切换音视频");
                                }
                            } else {
                                // Other play types open a video activity chosen by list type: one
                                // for 14 or 15, one for 21, and the default player for the rest.
                                if (playType == 14 || playType == 15) {
                                    VideoListPlayerActivity.start(getActivity(), courseBean);
                                } else if (playType == 21) {
                                    HaveBuyVideoActivity.start(getActivity(), courseBean);
                                } else {
                                    VideoPlayerActivity.start(getActivity(), courseBean);
                                }
                            }
                        } else {
                            getBaseActivity().hideQuickbar();
                        }
                    }
                }
                break;
            case R.id.iv_close_false:
                // Close hides the bar and releases the shared player view, so later resumes find
                // nothing to reattach.
                getBaseActivity().hideQuickbar();
                AliyunPlayerProvide.get().clearAliyunPlayerView();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Set when the player view is taken out of flVideo (onPause or event 21) and cleared in
     * onResume; while it is set, event 18 returns early and does not pull the view back in.
     */
    private boolean isVisibleToUser;

    /**
     * A View can have only one parent, so removing the shared player view here lets another
     * container add it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (flVideo != null && flVideo.getChildCount() > 0) {
            isVisibleToUser = true;
            flVideo.removeAllViews();
            flVideo.setVisibility(View.GONE);
            ivContent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Clears the detach flag, then, unless a floating video window is showing, puts the playing
     * view back into flVideo at full size and syncs the icon, close button and text.
     */
    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = false;
        if (FloatVideoHelper.isFloatvideoShow()){
            return;
        }

        currentPlayerView = AliyunPlayerProvide.get().getPlayingAliyunPlayerView();
        if (getActivity() == null) {
            getBaseActivity().hideQuickbar();
        }
        // Attaches only when flVideo is empty, so repeated resumes never add the view twice.
        if (flVideo.getChildCount() == 0 && currentPlayerView != null) {
            if (currentPlayerView.isPlaying()) {
                setPlayStatus(PLAY);
                hideColseAnimal(rlContent);
            } else {
                setPlayStatus(PAUSE);
                showCloseAnimal(rlContent);
            }
            // Any exception here, for example addView throwing because the view still has another
            // parent, hides the whole bar.
            try {
                ivContent.setVisibility(View.GONE);
                flVideo.setVisibility(View.VISIBLE);
                currentPlayerView.hideControlView();
                flVideo.addView(currentPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ContentBean currentVideo = currentPlayerView.getCurrentVideo();
                currentPlayerView.setQucikBarPlayerListener(this);
                // Title text is used as the identity check. When the title already matches,
                // the image reload is skipped.
                if (currentVideo != null && !currentVideo.getTitle().equals(tvTitle.getText().toString())) {
                    tvTitle.setText(currentVideo.getTitle());
                    tvSummy.setText(currentVideo.getDescribe());
                    getImgLoader().load(currentVideo.getImage())
                            .placeholder(R.mipmap.pic_1x1_default)
                            .error(R.mipmap.pic_1x1_default)
                            .dontAnimate()
                            .transform(new RoundedCornersTransformation(DensityUtil.dip2px(4), 0, RoundedCornersTransformation.CornerType.ALL))
                            .into(ivContent);
                }
            } catch (Exception e) {
                if (getBaseActivity() != null) {
                    getBaseActivity().hideQuickbar();
                }
            }


        }
    }

    /**
     * Opts in to EventBus delivery so that receiveEvent gets MessageEvents.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // Code 1 carries a ContentBean: its title and cover are shown and the image view replaces
        // the video container; the description and progress stay as they were.
        if (event.getCode() == 1) {
            contentBean = (ContentBean) event.getData();
            if (contentBean == null) {
                return;
            }
            tvTitle.setText(contentBean.getTitle());
            ivContent.setVisibility(View.VISIBLE);
            flVideo.setVisibility(View.GONE);
            getImgLoader().load(contentBean.getImage())
                    .placeholder(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default)
                    .dontAnimate()
                    .transform(new RoundedCornersTransformation(DensityUtil.dip2px(4), 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(ivContent);
        } else if (event.getCode() == 18) {//当前视频正在播放
            // The view is fetched again before the guard, so currentPlayerView follows the
            // provider even when the event is then ignored.
            currentPlayerView = AliyunPlayerProvide.get().getPlayingAliyunPlayerView();
            if (videoOpousing||isVisibleToUser){
                return;
            }

            if (currentPlayerView != null) {
                try {
                    contentBean = currentPlayerView.getCurrentVideo();
                    getImgLoader().load(contentBean.getImage())
                            .placeholder(R.mipmap.pic_1x1_default)
                            .error(R.mipmap.pic_1x1_default)
                            .dontAnimate()
                            .transform(new RoundedCornersTransformation(DensityUtil.dip2px(4), 0, RoundedCornersTransformation.CornerType.ALL))
                            .into(ivContent);
                    boolean isPlaying = currentPlayerView.isPlaying();
                    if (isPlaying) {
                        currentPlayerView.setQucikBarPlayerListener(this);
                        currentPlayerView.hideControlView();
                        // The parent check avoids adding a view already hosted here, which addView
                        // would reject.
                        if (currentPlayerView.getParent() != flVideo) {
                            flVideo.addView(currentPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                        ivContent.setVisibility(View.GONE);
                        flVideo.setVisibility(View.VISIBLE);
                        setVideoUi();
                        setPlayStatus(PLAY);
                        hideColseAnimal(rlContent);
                    } else {
                        setPlayStatus(PAUSE);
                        showCloseAnimal(rlContent);
                        ivContent.setVisibility(View.VISIBLE);
                        flVideo.setVisibility(View.GONE);
                    }
                    tvSummy.setText(contentBean.getDescribe());
                    tvTitle.setText(contentBean.getTitle());
                } catch (Exception e) {
                    if (getBaseActivity() != null) {
                        getBaseActivity().hideQuickbar();
                    }
                }
            }
        } else if (event.getCode() == 19) {//播放完成
            getBaseActivity().hideQuickbar();

        } else if (event.getCode() == 21) {//打开悬浮窗
            // Same detach as onPause, so the floating window can take the player view.
            if (flVideo != null && flVideo.getChildCount() > 0) {
                isVisibleToUser = true;
                flVideo.removeAllViews();
                flVideo.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Computes percent as position*100/duration in long arithmetic, with 0 for zero duration; for
     * example, 45000 of 180000 ms gives 25.
     */
    private void setVideoUi() {
        if (currentPlayerView != null) {
            long progress = currentPlayerView.getCurrentPosition();
            long duration = currentPlayerView.getDuration();
            playerCircleProgressBar.setProgress(duration == 0 ? 0 : (int) (progress * 100 / duration));
        }
    }

    /**
     * setPlayUI sets this to false; while it is true, event 18 is ignored.
     */
    private boolean videoOpousing;

    /**
     * 切换到音频显示，刷新标题与进度
     *
     * @param bean
     */
    public void setPlayUI(ContentBean bean) {
        if (bean == null) {
            return;
        }
        videoOpousing = false;
        Log.d("LastPlayInfo2", String.valueOf(bean));
        AliyunPlayerProvide.get().clearAliyunPlayerView();
        FloatVideoHelper.closeWindow();
        FloatTempAudienceVideoHelper.onDestoryV();
        FloatLeadClassVideoHelper.onDestoryV();
        flVideo.removeAllViews();
        flVideo.setVisibility(View.GONE);
        ivContent.setVisibility(View.VISIBLE);
        currentPlayerView = null;
        if (audioService != null) {
            //如果是当前音频，从音频实时获取,否则通过本地存储获取数据
            if (audioService.getPlayerManager().getCurrentAudio() != null) {
                long progress = audioService.getCurrentDuration();
                long duration = audioService.getDuration();
                tvSummy.setText(String.format("%s", TimeFormater.formatMs(progress) + " / " + TimeFormater.formatMs(duration)));
                playerCircleProgressBar.setProgress(duration == 0 ? 0 : (int) (progress * 100 / duration));
            } else {
                if (bean.getLearn() != null) {
                    long progress = bean.getLearn().getCurrent() * 1000;
                    long duration = bean.getLearn().getMax_current() * 1000;
                    tvSummy.setText(String.format("%s", TimeFormater.formatMs(progress) + " / " + TimeFormater.formatMs(duration)));
                    playerCircleProgressBar.setProgress(duration == 0 ? 0 : (int) (progress * 100 / duration));
                } else {
                    // With no learn record, only the zero time text is set and the ring keeps its
                    // previous value.
                    tvSummy.setText(String.format("%s", "00:00" + " / " + "00:00"));
                }
            }
        } else {
            if (bean.getLearn() != null) {
                long progress = bean.getLearn().getCurrent();
                long duration = bean.getLearn().getMax_current();
                tvSummy.setText(String.format("%s", TimeFormater.formatMs(progress) + " / " + TimeFormater.formatMs(duration)));
                playerCircleProgressBar.setProgress(duration == 0 ? 0 : (int) (progress * 100 / duration));
            } else {
                tvSummy.setText(String.format("%s", "00:00" + " / " + "00:00"));
            }
        }

        tvTitle.setText(bean.getTitle());

    }

    @Override
    public Bundle saveInstanceData(Bundle outState) {
        // Stores the item under the key "contentBean"; restoreInstanceData reads the same key.
        outState.putSerializable("contentBean", contentBean);
        return super.saveInstanceData(outState);
    }

    @Override
    public void restoreInstanceData(Bundle savedInstanceState) {
        super.restoreInstanceData(savedInstanceState);
        // A restored item is redrawn through setPlayUI, which also tears down any video view.
        contentBean = (ContentBean) savedInstanceState.getSerializable("contentBean");
        if (contentBean == null) {
            return;
        }
        setPlayUI(contentBean);
    }


    /**
     * 回调开始准备
     */
    @Override
    public void prepare(ContentBean bean, boolean isCurrentAudio) {
        // Audio callback when an item begins preparing: redraws as audio, then shows the spinner
        // for a new item or the service's real state for the current one, which reads audioService
        // without a null check.
        contentBean = bean;
        Log.d("LastPlayInfo3", String.valueOf(bean));
        setPlayUI(bean);
        if (!isCurrentAudio) {
            setPlayStatus(LOADING);
            hideColseAnimal(rlContent);
        } else {
            if (audioService.isStared()) {
                setPlayStatus(PLAY);
            } else if (audioService.isPaused()) {
                setPlayStatus(PAUSE);
            }
        }
        getImgLoader().load(bean.getImage())
                .placeholder(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default)
                .dontAnimate()
                .transform(new RoundedCornersTransformation(DensityUtil.dip2px(4), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(ivContent);
    }

    /**
     * 开始
     */
    @Override
    public void setPlayStatePlay() {
        // Audio play and pause callbacks do nothing while a video view is held, so they cannot
        // override the video state.
        if (currentPlayerView == null) {
            hideColseAnimal(rlContent);
            setPlayStatus(PLAY);
        }
    }

    /**
     * 暂停
     */
    @Override
    public void setPlayStatePause() {
        if (currentPlayerView == null) {
            showCloseAnimal(rlContent);
            setPlayStatus(PAUSE);
        }
    }

    /**
     * 设置播放状态
     */
    public void setPlayStatus(int status) {
        // PLAY shows the pause image and PAUSE the play image, so the icon shows the action a tap
        // will take; LOADING swaps the icon for the spinner.
        switch (status) {
            case PLAY:
                loadingBar.setVisibility(View.GONE);
                ivPlayControl.setVisibility(View.VISIBLE);
                ivPlayControl.setImageResource(R.mipmap.quick_bar_pause_normal);
                break;
            case PAUSE:
                loadingBar.setVisibility(View.GONE);
                ivPlayControl.setVisibility(View.VISIBLE);
                ivPlayControl.setImageResource(R.mipmap.quick_bar_play_normal);
                break;
            case LOADING:
                ivPlayControl.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void hideColseAnimal(View view) {
        float curTranslationX = view.getTranslationX();
        ivCloseFalse.setVisibility(View.GONE);
        // Hides the close button at once, then after 100 ms slides the view from its current
        // offset to translationX 0 over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0);
        animator.setDuration(300);
        animator.setStartDelay(100);
        animator.start();
    }

    public void showCloseAnimal(View view) {
        Log.d("showCloseAnimal", "showCloseAnimal");
        // Shows the close button at once, then animates from the current offset to ivClose's right
        // edge; if the view is already there, it animates over zero distance.
        ivCloseFalse.setVisibility(View.VISIBLE);
        float curTranslationX = view.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", curTranslationX,
                ivClose.getRight());
        animator.setDuration(300);
        animator.setStartDelay(100);
        animator.start();
    }

    /**
     * 自动播放：未点击播放
     */
    @Override
    public void onAutoPlayStarted() {
        // Unlike the other audio callbacks, this sets PLAY even in video mode.
        setPlayStatus(PLAY);
    }


    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void updateProgress(long currentPosition, int percent, long duration) {
        // Audio progress applies only with an item and no video view; the percent argument is not
        // used, and the percent is computed again from position and duration.
        if (contentBean != null && currentPlayerView == null) {
            tvSummy.setText(String.format("%s", TimeFormater.formatMs(currentPosition) + " / " + TimeFormater.formatMs(duration)));
            playerCircleProgressBar.setProgress(duration == 0 ? 0 : (int) (currentPosition * 100 / duration));
        }
    }

    @Override
    public void onPlayBtnClick(int status) {

    }

    @Override
    public void onPrepared(ContentBean contentBean) {
        // A prepared service shows as playing; every other state shows the play image.
        if (audioService != null && currentPlayerView == null) {
            if (audioService.isPrepared()) {
                setPlayStatus(PLAY);
            } else if (audioService.isPaused()) {
                setPlayStatus(PAUSE);
            } else {
                setPlayStatus(PAUSE);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initWidget, so the service no longer calls this
        // fragment after it is destroyed.
        if (audioService != null) {
            audioService.removeShowListener(this);
        }
    }

    /**
     * 播放结束
     */
    @Override
    public void onAutoCompletion() {
        // Audio end only sets the play image, and only while no video view is held.
        if (currentPlayerView == null) {
            setPlayStatus(PAUSE);
        }
    }

    /**
     * 播放结束
     */
    @Override
    public void onCompletion() {
        // Video end tears down only if the view is in flVideo: detaches it, releases the shared
        // player and sets currentPlayerView to null so the audio callbacks apply again.
        if (currentPlayerView != null) {
            if (flVideo.getChildCount() > 0) {
                flVideo.removeAllViews();
                flVideo.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
                setPlayStatus(PAUSE);
                showCloseAnimal(rlContent);
                AliyunPlayerProvide.get().clearAliyunPlayerView();
                currentPlayerView = null;
            }

        }

    }

    @Override
    public void currentProgress(long currentPosition, long duration) {
        // Video progress updates only the ring, with no mode check and 0 for zero duration.
        playerCircleProgressBar.setProgress(duration == 0 ? 0 : (int) (currentPosition * 100 / duration));
    }

    @Override
    public void onError() {
        // Same teardown as onCompletion, but with no checks on currentPlayerView or flVideo, and
        // the play icon is left as it was.
        flVideo.removeAllViews();
        flVideo.setVisibility(View.GONE);
        ivContent.setVisibility(View.VISIBLE);
        showCloseAnimal(rlContent);
        AliyunPlayerProvide.get().clearAliyunPlayerView();
        currentPlayerView = null;
    }

}
