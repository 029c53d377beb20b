/*
 * Shows a course video with its detail page, a horizontal list of related items, and like, share,
 * download, sound-bite and comment actions. The player view comes from a shared provider. It is
 * reused when it already plays the requested content; otherwise the provider is cleared and a
 * fresh view is attached. initBundle reads the arguments, and initData either builds the list from
 * finished downloads or asks the presenter for details. The presenter's reply reaches
 * onEMBADetailSuccess, then initUIStatus, which selects the current item, starts playback and
 * fills the detail area through setDetailUI. The presenter reports like and share results through
 * the contract callbacks, and exitFlag decides whether onDestroy hands the player back to the
 * quick-play bar.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.utils.PermissionUtils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.CourseType;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.bean.LecturerBean;
import com.jalvavik.app.fm.bean.LikeBean;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.UrlRedirectFragment;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.download.VideoBatchDownActivity;
import com.jalvavik.app.fm.domain.player.MiniProgramShareDialog;
import com.jalvavik.app.fm.domain.player.SendMsgDialogFragment;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnChangeModelClickListener;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnXuanJiItemClickListener;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;
import com.jalvavik.app.fm.domain.soundbite.SoundBiteActivity;
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadTask;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.NetworkUtils;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.utils.ToastUtils;
import com.jalvavik.app.fm.utils.UIUtils;
import com.jalvavik.app.fm.widget.EmptyLayout;
import com.jalvavik.app.fm.widget.floatvideo.FloatVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.MEIZU;
import com.jalvavik.app.fm.widget.floatvideo.MIUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the view for three presenter contracts and as the click listener of its own horizontal
 * list. The presenter is injected through setPresenter and reports back through the on...Success
 * and on...Failed callbacks below.
 */
public class VideoPlayerFragment extends BaseFragment implements VideoContract.View, VideoContract.EmptyView, VideoContract.CollectionView, OnItemClickListener {
    private static final int RC_EXTERNAL_STORAGE = 4;
    private ContentBean contentBean;
    /**
     * Playable items built by formatPlayData from the latest detail reply. The download action
     * does nothing while this is null.
     */
    private List<ContentBean> contentBeans;
    /**
     * Id of the item being shown, kept as a string. It is set from the arguments, the course bean,
     * list taps, the player's episode picker and detail replies. It is used to mark the selected
     * item and to build the detail and comment pages.
     */
    private String contentId;
    /**
     * Course passed in the arguments. It is changed in place with the content id, player type,
     * download flag and detail before being handed to the player, so the player and the download
     * screen see the same object.
     */
    private CourseBean courseBean;
    /**
     * Latest course detail, from the presenter or from finished download tasks. The like, share,
     * sound-bite, exam and download actions all read it and do nothing, or show a toast, while it
     * is null.
     */
    private CourseInfo courseInfo;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    /**
     * When true, onDestroy leaves the shared player attached and sends no events. It is set when
     * playback moves to the floating window or when the screen closes after a failed detail
     * request.
     */
    private boolean exitFlag;
    /**
     * False only while the reused player already plays this content, so the next initUIStatus does
     * not restart it. initUIStatus sets it back to true afterwards.
     */
    private boolean floatVideo;
    /**
     * Embedded web page for the article and its comments. setDetailUI creates it once and only
     * reloads it after that.
     */
    private UrlRedirectFragment fragment;
    private boolean isImageGrallyOpen;
    /**
     * Playback gate for initUIStatus. initData raises it before requesting details, so the reply
     * to that request starts playback.
     */
    private boolean isPlayVideo;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    private VideoListAdapter mAdapter;
    @BindView(R.id.video_view)
    FrameLayout mAliyunFramlayout;
    private AliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * Injected through setPresenter; initData checks it for null before use.
     */
    VideoContract.Presenter mPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    public MiniProgramShareDialog shareDialog;
    @BindView(R.id.tv_auther)
    TextView tvAuthor;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tvRightMenuOnBg)
    TextView tvRightMenuOnBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Selects which detail item becomes current in onEMBADetailSuccess: "radio" picks the first
     * item, "playBack" the second.
     */
    private String videoType;
    /**
     * List type sent with detail requests. When it is empty, the download action sets the course
     * id to 0.
     */
    private String listType = null;
    /**
     * Series name used in the share text; it falls back to the course title.
     */
    private String listTitle = null;
    private boolean removeView = false;
    private boolean doubleClick = true;

    /**
     * Only the course is stored, so videoType, listType and listTitle stay null. initBundle then
     * falls back to the course's own type and title.
     */
    public static VideoPlayerFragment newInstance(CourseBean courseBean) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", courseBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With videoType "radio" or "playBack", the detail reply makes the first or second item
     * current.
     */
    public static VideoPlayerFragment newInstance(CourseBean courseBean, String videoType) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", courseBean);
        bundle.putString("videoType", videoType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A non-null listType overrides the course's type in initBundle, and title becomes the series
     * name used in sharing.
     */
    public static VideoPlayerFragment newInstance(CourseBean courseBean, String videoType, String listType, String title) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", courseBean);
        bundle.putString("videoType", videoType);
        bundle.putString("listType", listType);
        bundle.putString("listTitle", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_player;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        this.mRecyclerView = (RecyclerView) this.mRoot.findViewById(R.id.recyclerView);
        this.mAdapter = new VideoListAdapter(R.layout.item_video_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(0);
        this.mAdapter.setOnItemClickListener(this);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        this.mRecyclerView.setAdapter(this.mAdapter);
        // Starts with the portrait status bar; updatePlayerViewMode switches it on rotation.
        setScreenStatusBar(false);
        Glide.with(XDJYApplication.context()).load(Integer.valueOf(R.drawable.zengke)).into(this.ivShare);
        // The player view is shared across the process. Any floating window is closed so this
        // layout can host the view itself.
        this.mAliyunVodPlayerView = AliyunPlayerProvide.get().getAliyunPlayerView();
        this.mAliyunVodPlayerView.hideFloatControlview();
        FloatVideoHelper.closeWindow();
        // floatVideo defaults to true so initUIStatus plays. It is set false below only when the
        // running player already shows the requested content.
        this.floatVideo = true;
        this.exitFlag = false;
        // For course id 0 with no embaId, the signed-in user's term id is copied in as a string.
        // Example: term id 42 gives embaId "42".
        if (courseBean.getCourseId() == 0 && courseBean.getEmbaId() == null && AccountHelper.getUser() != null && AccountHelper.getUser().getTerm() != null) {
            courseBean.setEmbaId(AccountHelper.getUser().getTerm().getId() + "");
        }
        // Reuse the running player only when it is already playing this content
        if (this.mAliyunVodPlayerView.getCurrentId() != 0) {
            // With a null content id, or a different id (for example the player shows 17 while 23
            // is requested), the provider is cleared and a new view is fetched. An exact match
            // keeps the current playback running and turns floatVideo off.
            if (courseBean.getContentId() == null || this.mAliyunVodPlayerView.getCurrentId() != Integer.parseInt(courseBean.getContentId())) {
                AliyunPlayerProvide.get().clearAliyunPlayerView();
                this.mAliyunVodPlayerView = AliyunPlayerProvide.get().getAliyunPlayerView();
            } else {
                this.floatVideo = false;
            }
        }
        try {
            // If adding the view throws, for example because it is still attached to another
            // parent, event 21 is sent and the activity finishes instead of showing an empty
            // screen.
            this.mAliyunFramlayout.addView(this.mAliyunVodPlayerView, new ViewGroup.LayoutParams(-1, -1));
        } catch (Exception e) {
            EventBusUtil.sendEvent(new MessageEvent(21));
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        // Exam and exercise buttons inside the player. Each needs a player with a manager and a
        // detail whose id is non-null and not "0"; otherwise a toast says none exists. A valid id
        // is turned into a page link by getExamLinkByType.
        this.mAliyunVodPlayerView.setOnPlayerOverListener(new AliyunVodPlayerView.OnPlayerOverListener() {
            @Override
            public void onExam() {
                if (VideoPlayerFragment.this.mAliyunVodPlayerView == null || VideoPlayerFragment.this.mAliyunVodPlayerView.getAliyunPlayerManager() == null || VideoPlayerFragment.this.courseInfo == null || VideoPlayerFragment.this.courseInfo.getExam_id() == null || VideoPlayerFragment.this.courseInfo.getExam_id().equals("0")) {
                    ToastUtils.showCommonToast("暂无考试");
                } else {
                    VideoPlayerFragment.this.getExamLinkByType(VideoPlayerFragment.this.courseInfo.getExam_id(), "exam");
                }
            }

            @Override
            public void onExercise() {
                if (VideoPlayerFragment.this.mAliyunVodPlayerView == null || VideoPlayerFragment.this.mAliyunVodPlayerView.getAliyunPlayerManager() == null || VideoPlayerFragment.this.courseInfo == null || VideoPlayerFragment.this.courseInfo.getExercise_id() == null || VideoPlayerFragment.this.courseInfo.getExercise_id().equals("0")) {
                    ToastUtils.showCommonToast("暂无落地方案");
                } else {
                    VideoPlayerFragment.this.getExamLinkByType(VideoPlayerFragment.this.courseInfo.getExercise_id(), "exercise");
                }
            }
        });
        // Floating-window button. It needs a playing video. Below API 23, a ROM-specific
        // permission check applies only when that ROM helper's rom() reports true. From API 23 on,
        // a missing overlay permission opens the system overlay settings, without the package uri
        // when the other ROM check reports true. showVideo runs only when permission is already
        // present.
        this.mAliyunVodPlayerView.setOnChangeModelClickListener(new OnChangeModelClickListener() {
            @Override
            public void onClick() {
                if (VideoPlayerFragment.this.mAliyunVodPlayerView == null || !VideoPlayerFragment.this.mAliyunVodPlayerView.isPlaying()) {
                    Toast.makeText(VideoPlayerFragment.this.getContext().getApplicationContext(), "视频正在准备中", 1).show();
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (MIUI.rom()) {
                        if (PermissionUtils.hasPermission(VideoPlayerFragment.this.getContext())) {
                            VideoPlayerFragment.this.showVideo();
                        } else {
                            MIUI.req(VideoPlayerFragment.this.getContext());
                        }
                    } else {
                        VideoPlayerFragment.this.showVideo();
                    }
                } else if (!Settings.canDrawOverlays(VideoPlayerFragment.this.getContext())) {
                    Toast.makeText(VideoPlayerFragment.this.getContext().getApplicationContext(), "请开启悬浮窗权限", Toast.LENGTH_LONG).show();
                    if (MEIZU.isMeizuFlymeOS()) {
                        VideoPlayerFragment.this.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"), 0);
                    } else {
                        VideoPlayerFragment.this.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + VideoPlayerFragment.this.getContext().getPackageName())), 0);
                    }
                } else {
                    VideoPlayerFragment.this.showVideo();
                }
            }
        });
        // Picking an episode in the player's picker records its id and requests its detail. The
        // reply flows through onEMBADetailSuccess just like the first load; deselect events are
        // ignored.
        this.mAliyunVodPlayerView.setOnXuanJiItemClickListener(new OnXuanJiItemClickListener() {
            @Override
            public void listOnItemClickListener(ContentBean playInfo, boolean isSelect) {
                if (isSelect) {
                    VideoPlayerFragment.this.contentId = playInfo.getId() + "";
                    VideoPlayerFragment.this.mPresenter.getEMBADetialInfo(VideoPlayerFragment.this.contentId, VideoPlayerFragment.this.listType);
                }
            }
        });
    }

    /**
     * Moves playback into the floating window. The view must be removed from this layout before
     * FloatVideoHelper shows it, because a view can have only one parent. The activity then
     * closes, and exitFlag set here stops onDestroy from tearing the player down.
     */
    private void showVideo() {
        // Turns the quick-play bar off while the floating window owns the player. Nothing happens
        // when the fragment has no activity.
        XDJYApplication.set("is_quickplay_bar_show", false);
        VideoPlayerActivity activity = (VideoPlayerActivity) getActivity();
        if (activity != null) {
            this.exitFlag = true;
            activity.exitAnim("flotWindow");
            this.mAliyunFramlayout.removeView(this.mAliyunVodPlayerView);
            FloatVideoHelper.showFloatVideo(false);
            activity.finish();
        }
    }

    /**
     * Asks the exam-info endpoint for the page link of an exam or exercise id, with type "exam" or
     * "exercise". The link opens in the in-app web activity and is also used as its title. Errors
     * are only logged after the base callback runs, and a null reply does nothing.
     */
    public void getExamLinkByType(String term_exam_id, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("term_exam_id", term_exam_id);
        params.put("type", type);
        ApiService.getAsync(true, false, "/api/term-radio/exam-info", params, new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), getBaseActivity(), false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                Log.d("onError", e.toString());
            }

            @Override
            public void onResponse(ExamInfoBean response, boolean isFomCache, int id) {
                if (response != null) {
                    UrlRedirectActivity.start(VideoPlayerFragment.this.getBaseActivity(), response.getLink(), response.getLink());
                }
            }
        }, this.mContext);
    }

    /**
     * Portrait uses back-icon margin mode 1 and a black status bar; landscape uses mode 0 and a
     * transparent bar. The window flags below are switched in the same direction as the
     * orientation.
     */
    public void setScreenStatusBar(boolean isHorizontalScreen) {
        if (!isHorizontalScreen) {
            setBackIconMargin(getActivity(), this.mAliyunFramlayout, 1);
            NewStatusUtil.setLightStatusBar(getBaseActivity(), false);
            NewStatusUtil.setStatusBarColor(getBaseActivity(), R.color.color_000000);
        } else {
            setBackIconMargin(getBaseActivity(), this.mAliyunFramlayout, 0);
            NewStatusUtil.transparencyBar(getBaseActivity());
            NewStatusUtil.setStatusBarColor(getBaseActivity(), R.color.trans);
        }
        if (!isHorizontalScreen) {
            WindowManager.LayoutParams lp = getBaseActivity().getWindow().getAttributes();
            // -1025 is the bitwise complement of 1024, so this clears only bit 1024 and keeps the
            // other window flags. Landscape sets the same bit below, and flag 512 is cleared here
            // and added there in step.
            lp.flags &= -1025;
            getBaseActivity().getWindow().setAttributes(lp);
            getBaseActivity().getWindow().clearFlags(512);
            return;
        }
        WindowManager.LayoutParams lp = getBaseActivity().getWindow().getAttributes();
        lp.flags |= 1024;
        getBaseActivity().getWindow().setAttributes(lp);
        getBaseActivity().getWindow().addFlags(512);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ContentBean contentBean = (ContentBean) this.mAdapter.getData().get(position);
        BuryingPointBean pointBean = new BuryingPointBean();
        pointBean.setBuryingPointType("Media_List");
        pointBean.setMedia_title(contentBean.getTitle());
        pointBean.setMedia_id(contentBean.getId());
        pointBean.setClass_id(this.courseBean.getCourseId());
        pointBean.setClass_title(this.courseBean.getTitle());
        BuryingPointUtils.buryingPoint(pointBean);
        this.contentId = String.valueOf(contentBean.getId());
        this.courseBean.setContentId(this.contentId);
        List<ContentBean> currentDatas = this.mAdapter.getData();
        for (ContentBean bean : currentDatas) {
            if (contentBean.getId().equals(bean.getId())) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        // The task tag is courseId_contentId_playerType, for example "12_345_1". The check uses
        // the player type held before the reset below; when no task exists, the type goes back to
        // 1.
        boolean isDownlaod = OkDownload.getInstance().hasTask(String.format("%s_%s_%s", new Object[]{Long.valueOf(this.courseBean.getCourseId()), this.courseBean.getContentId(), Integer.valueOf(this.courseBean.getPlayerType())}));
        if (!isDownlaod) {
            this.courseBean.setPlayerType(1);
            this.courseBean.setDownload(false);
            this.courseBean.setContentId(this.contentId);
        }
        Log.i("contentid: ", this.courseBean.getContentId());
        // The download flag is written again here, so it ends true only when a task exists for the
        // tag.
        this.courseBean.setDownload(isDownlaod);
        // Auto-play is turned off before playListData, as in initUIStatus.
        this.mAliyunVodPlayerView.setAutoPlay(false);
        this.mAliyunVodPlayerView.playListData(currentDatas, this.courseBean);
        // refreshUI updates the detail area only once courseInfo is loaded.
        refreshUI(contentBean);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        this.contentId = bundle.getString("contentId");
        this.videoType = bundle.getString("videoType");
        this.courseBean = (CourseBean) bundle.getSerializable("courseBean");
        this.listType = bundle.getString("listType");
        String type = this.listType;
        if (type != null) {
            this.courseBean.setType(type);
        }
        this.listTitle = bundle.getString("listTitle");
        CourseBean bean = this.courseBean;
        if (bean != null) {
            String currentType = this.listType;
            if (currentType == null || currentType.isEmpty()) {
                this.listType = this.courseBean.getType();
            }
            String currentTitle = this.listTitle;
            if (currentTitle == null || currentTitle.isEmpty()) {
                this.listTitle = this.courseBean.getTitle();
            }
        } else {
            getActivity().finish();
        }

        // For a real course id and a signed-in user with a term, the term index is fetched and its
        // id replaces embaId. The reply arrives asynchronously, so embaId changes whenever it
        // lands.
        if (this.courseBean.getCourseId() != 0 && AccountHelper.getUser() != null && AccountHelper.getUser().getTerm() != null) {
            Long embaId = AccountHelper.getUser().getTerm().getId();
            Map<String, String> map = new HashMap<>();
            map.put("id", embaId + "");
            ApiService.getAsync(true, "/api/term/index", map, new DialogNetCallBack<CourseType>(new JsonGenericsSerializator(), getActivity(), false) {
                @Override
                public void onResponse(CourseType response, boolean isFromCache, int id) {
                    if (response != null) {
                        VideoPlayerFragment.this.courseBean.setEmbaId(response.getId());
                    }
                }
            }, getActivity());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        String currentId = this.contentId;
        if (currentId == null || currentId.isEmpty()) {
            this.contentId = this.courseBean.getContentId();
        }
        String currentType = this.listType;
        if (currentType == null || currentType.isEmpty()) {
            this.listType = this.courseBean.getType();
        }

        // Uses the same courseId_contentId_playerType tag as onItemClick. A task counts as
        // downloaded only when its progress status equals 5.
        String TAG = String.format("%s_%s_%s", new Object[]{Long.valueOf(this.courseBean.getCourseId()), this.contentId, Integer.valueOf(this.courseBean.getPlayerType())});
        boolean isDownlaod = false;
        DownloadTask downloadTask = OkDownload.getInstance().getTask(TAG);
        if (downloadTask != null && downloadTask.progress.status == 5) {
            isDownlaod = true;
        }
        if (isDownlaod) {
            // For a finished download, the course saved in the task's extra1 is used to find
            // sibling finished tasks; their contents fill the list and play at once. isPlayVideo
            // is raised only around that call, so the later detail reply does not replay them.
            CourseBean courseExtra = (CourseBean) OkDownload.getInstance().getTask(TAG).progress.extra1;
            if (courseExtra != null && courseExtra.getCourseInfo() != null && courseExtra.getCourseInfo().getId() != null) {
                List<ContentBean> data = updateDataByParentCourseInfoId(courseExtra.getCourseInfo().getId().longValue(), courseExtra.getCourseId());
                courseExtra.setDownload(isDownlaod);
                this.isPlayVideo = true;
                initUIStatus(data, this.courseInfo);
                this.isPlayVideo = false;
            }
            VideoContract.Presenter presenter = this.mPresenter;
            if (presenter != null) {
                presenter.getEMBADetialInfo(this.contentId, this.listType);
            }
        } else {
            VideoContract.Presenter presenter = this.mPresenter;
            if (presenter != null) {
                // Online case: playback is enabled for the coming detail reply, and videoType is
                // passed on. The cast requires the injected presenter to be a VideoPresenter.
                this.isPlayVideo = true;
                ((VideoPresenter) presenter).setVideoType(this.videoType);
                this.mPresenter.getEMBADetialInfo(this.contentId, this.listType);
            }
        }
    }

    /**
     * Scans the restored finished download tasks and collects each saved ContentBean (extra2)
     * whose saved course matches courseId and whose detail id equals id or is null. Every match
     * overwrites courseInfo, so the last match wins. Example: tasks with detail ids 7, 7 and 9,
     * queried with id 7 and a matching course, give two items.
     */
    public List<ContentBean> updateDataByParentCourseInfoId(long id, long courseId) {
        List<ContentBean> contentBeans = new ArrayList<>();
        List<DownloadTask> taskList = OkDownload.restore(filterUserIdData(DownloadManager.getInstance().getFinished()));
        for (DownloadTask task : taskList) {
            CourseBean taskCourse = (CourseBean) task.progress.extra1;
            if (taskCourse != null && taskCourse.getCourseInfo() != null) {
                if (taskCourse.getCourseInfo().getId() == null || taskCourse.getCourseInfo().getId().intValue() == id) {
                    if (taskCourse.getCourseId() == courseId) {
                        this.courseInfo = taskCourse.getCourseInfo();
                        ContentBean bean = (ContentBean) task.progress.extra2;
                        contentBeans.add(bean);
                    }
                }
            }
        }
        return contentBeans;
    }

    // Returns the list unfiltered
    public List<Progress> filterUserIdData(List<Progress> data) {
        List<Progress> changeDatas = new ArrayList<>();
        return data;
    }

    @OnClick({2131298722, 2131298661, 2131298719, 2131298568, 2131298615, 2131299161})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rlRightMenu) {
            this.removeView = true;
            // Opens the comment page for the current content and the signed-in user in the in-app
            // web activity.
            UrlRedirectActivity.start(getActivity(), "", "https://m.app.example/#/comment/" + AccountHelper.getUserId() + "/radio/" + this.contentId);
        } else if (id == R.id.rl_download) {
            // Download needs both the detail and the playable list. The course is rewritten for
            // the batch-download screen: course id 0 without a list type, otherwise the detail's
            // radio id parsed as a long, plus refresh code "1010" and the list type.
            CourseInfo info = this.courseInfo;
            if (info != null && this.contentBeans != null) {
                this.courseBean.setCourseInfo(info);
                this.courseBean.setId(this.courseInfo.getId());
                if (this.listType == null || this.listType.isEmpty()) {
                    this.courseBean.setCourseId(0L);
                } else {
                    this.courseBean.setCourseId(Long.parseLong(this.courseInfo.getRadio_id()));
                }
                this.courseBean.setRefresh("1010");
                this.courseBean.setType(this.listType);
                VideoBatchDownActivity.start(getActivity(), this.courseBean, this.contentBeans);
            }
        } else if (id == R.id.rl_like) {
            CourseInfo info = this.courseInfo;
            if (info != null && info.getRadioDetail() != null) {
                ContentBean bean = this.courseInfo.getRadioDetail();
                BuryingPointUtils.Punchline_Like(bean.getTitle(), this.contentId, "");
                // A present like object means the item is already liked, so the presenter cancels;
                // otherwise it adds the like. The icon and count change only in
                // onCollectionSuccess or onCancleCollectionSuccess.
                if (bean.getLike() != null) {
                    this.mPresenter.cancleCollection(String.valueOf(bean.getId()));
                } else {
                    this.mPresenter.collection(String.valueOf(bean.getId()));
                }
            }
        } else if (id == R.id.rl_share) {
            // When goToLogin returns true, sharing stops here.
            if (AppGoToUtils.goToLogin(getBaseActivity())) {
                return;
            }
            sharePic();
        } else if (id == R.id.rl_soundbite) {
            BuryingPointUtils.Punchline();
            CourseInfo info = this.courseInfo;
            // The sound-bite screen needs core sentences in the detail; otherwise a toast says
            // they are still being generated.
            if (info == null || info.getRadioDetail() == null || this.courseInfo.getRadioDetail().getCoreArray() == null) {
                XDJYApplication.showToast("金句生成中,敬请期待...");
            } else {
                SoundBiteActivity.start(this, this.courseInfo);
            }
        } else if (id == R.id.tv_comment_edit) {
            // The comment dialog opens only with a content id and a signed-in user. After a
            // result, a toast says the comment awaits review and the embedded page reloads for the
            // current content.
            if (!TextUtils.isEmpty(this.contentId) && AccountHelper.getUserId() != null) {
                SendMsgDialogFragment.newBuilder().setContentId(this.contentId).setType("radio").setSize(-1, -2).setGravity(80).build().setDialogResultListener(new DialogResultListener() {
                    @Override
                    public void result(Object data) {
                        XDJYApplication.showToast("留言成功,请等待审核～");
                        String url = "https://m.app.example" + String.format("/#/embaArticle/%s?uid=%s", VideoPlayerFragment.this.contentId, AccountHelper.getUserId());
                        if (url != null) {
                            VideoPlayerFragment.this.fragment.loadUrl(url);
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "SendMsgDialogFragment");
            }
        }
    }

    public void sharePic() {
        // Sharing starts by asking the presenter for a code image for the detail page, with scene
        // "<contentId>&<userId>", for example "345&88". The reply arrives in onZxingCodeSuccess,
        // which opens the dialog.
        CourseInfo info = this.courseInfo;
        if (info != null && info.getRadioDetail() != null) {
            ContentBean bean = this.courseInfo.getRadioDetail();
            this.mPresenter.createZxingCode("pages/detail/detail", String.format("%s&%s", bean.getId(), AccountHelper.getUserId()));
        }
    }

    public void showShareDialog(CourseInfo courseInfo, Bitmap bitmapCode) {
        // The series name is listTitle wrapped in book-title marks, for example "Finance" gives
        // "《Finance》", or a fixed default when it is empty. The mini-program path and the handout
        // page both carry the content id and the user id.
        String bookName;
        String listTitle = this.listTitle;
        if (listTitle == null || listTitle.isEmpty()) {
            bookName = "《在线EMBA》";
        } else {
            bookName = "《" + this.listTitle + "》";
        }
        ContentBean contentBean = courseInfo.getRadioDetail();
        String url = String.format("/pages/detail/detail?rid=%s&suid=%s", contentBean.getId(), AccountHelper.getUserId());
        String title = String.format("%s邀请你学习%s", AccountHelper.getUser().getName(), contentBean.getTitle());
        String miniWebUrl = String.format("https://m.app.example/#/handouts?id=%s&showtitle=1&uid=%s", contentBean.getId(), AccountHelper.getUserId());
        if(getActivity()!=null) {
            this.shareDialog = new MiniProgramShareDialog(getActivity()).title(title).url(url).bitmapZxingCode(bitmapCode).miniProgram(contentBean.getShare_image()).pathUrl(url).content(contentBean).miniWebUrl(miniWebUrl).imageUrl(contentBean.getShare_image()).name(AccountHelper.getUser().getName()).mydes("正在学习" + bookName + "系列课程").shareType("miniProgram").description(contentBean.getDescribe()).summary(bookName + "之" + contentBean.getTitle()).bitmapResID(R.mipmap.ic_launcher).with();
            // A transparent window background lets the dialog's own layout show. Back cancels the
            // dialog; outside taps do not.
            this.shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.shareDialog.setCancelable(true);
            this.shareDialog.setCanceledOnTouchOutside(false);
            this.shareDialog.show();
        }
    }

    /**
     * Forwards to the share dialog when one has been created.
     */
    public void hideWaitDialog() {
        MiniProgramShareDialog dialog = this.shareDialog;
        if (dialog != null) {
            dialog.hideWaitDialog();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private void refreshUI(ContentBean contentBean) {
        // Requires the adapter, the detail, the content and their ids. The tapped content replaces
        // the radio or playback detail whose id matches, so setDetailUI shows its title and likes.
        // The selection is then recomputed and the list redrawn.
        VideoListAdapter videoListAdapter = this.mAdapter;
        if (videoListAdapter != null && this.courseInfo != null && contentBean != null && this.courseInfo.getRadioDetail() != null &&
                contentBean.getId() != null) {
            this.contentId = String.valueOf(contentBean.getId());
            if (contentBean.getId().equals(this.courseInfo.getRadioDetail().getId())) {
                this.courseInfo.setRadioDetail(contentBean);
            }
            ContentBean playBackDetail = this.courseInfo.getPlaybackDetail();
            if (!(playBackDetail == null || !contentBean.getId().equals(playBackDetail.getId()))) {
                this.courseInfo.setPlaybackDetail(contentBean);
            }
            setDetailUI(this.courseInfo);
            for (ContentBean bean : videoListAdapter.getData()) {
                if (contentBean.getId().equals(bean.getId())) {
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }
            videoListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // Only code 3 with a Boolean payload updates isImageGrallyOpen. Every other event is left
        // to the base class.
        if (event.getCode() != 1 && event.getCode() == 3 && event.getData() != null && (event.getData() instanceof Boolean)) {
            this.isImageGrallyOpen = ((Boolean) event.getData()).booleanValue();
        }
    }

    public void setDetailUI(CourseInfo info) {
        // Stores the detail and refreshes the detail area. If the player has run to the end, it
        // starts again. The embedded page is created once with a comment-count listener and only
        // reloaded for later content ids.
        if (info != null) {
            this.courseInfo = info;
            if (this.mAliyunVodPlayerView != null && this.mAliyunVodPlayerView.isAutoComplete) {
                this.mAliyunVodPlayerView.rePlay();
            }
            String url = "https://m.app.example" + String.format("/#/embaArticle/%s?uid=%s", this.contentId, AccountHelper.getUserId());

            if (this.fragment == null) {
                this.fragment = UrlRedirectFragment.newInstance(url, 0L, this.contentId);
                this.fragment.setWrapContent(true);
                this.fragment.setOnCommentCountUpdateListener(new UrlRedirectFragment.OnCommentCountUpdateListener() {
                    @Override
                    public void onUpateCommentCount(final int count) {
                        // The badge is updated on the main thread. A count above zero shows the
                        // number; otherwise the badge is hidden and cleared.
                        UIUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (count > 0) {
                                    VideoPlayerFragment.this.tvRightMenuOnBg.setVisibility(0);
                                    VideoPlayerFragment.this.tvRightMenuOnBg.setText(String.valueOf(count));
                                    return;
                                }
                                VideoPlayerFragment.this.tvRightMenuOnBg.setVisibility(8);
                                VideoPlayerFragment.this.tvRightMenuOnBg.setText("");
                            }
                        });
                    }
                });
                addFragment(R.id.fl_webview, this.fragment);
            } else {
                this.fragment.setWrapContent(true);
                this.fragment.loadUrl(url);
            }

            this.rlShare.setVisibility(View.VISIBLE);
            LecturerBean lecturer = info.getLecturer();
            // Expects a lecturer in the detail; the line shows the lecturer's name, then the
            // position.
            this.tvAuthor.setText("导师：" + lecturer.getName() + " " + lecturer.getPosition());
            ContentBean bean = info.getRadioDetail();
            if (bean != null) {
                this.tvTitle.setText(bean.getTitle() + ":" + bean.getDescribe());
                // The like icon follows whether the detail carries a like object. The object is
                // reset to a fresh LikeBean or to null, so later toggles only test for null.
                if (bean.getLike() != null) {
                    this.ivLike.setImageResource(R.mipmap.audio_icon_like_sel);
                    this.courseInfo.getRadioDetail().setLike(new LikeBean());
                } else {
                    this.ivLike.setImageResource(R.mipmap.audio_icon_like_normal);
                    this.courseInfo.getRadioDetail().setLike(null);
                }
                this.tvLike.setText(String.valueOf(bean.getLike_num()));
            }
        }
    }

    /**
     * Turns the detail into at most two playable items. The radio detail comes first, labelled as
     * the video lesson and named by its own title. The playback detail comes second, labelled as
     * the case lesson, and borrows the radio title and poster. Example: both present gives [radio,
     * playback]; only playback gives a list of one.
     */
    private List<ContentBean> formatPlayData(CourseInfo info) {
        List<ContentBean> beans = new ArrayList<>();
        if (info.getRadioDetail() != null) {
            info.getRadioDetail().setDefineTitle("视频课");
            info.getRadioDetail().setRname(info.getRadioDetail().getTitle());
            beans.add(info.getRadioDetail());
        }
        if (info.getPlaybackDetail() != null) {
            if (info.getRadioDetail() != null) {
                info.getPlaybackDetail().setDefineTitle(info.getRadioDetail().getTitle());
                info.getPlaybackDetail().setPoster(info.getRadioDetail().getPoster());
            }
            info.getPlaybackDetail().setRname("案例课");
            beans.add(info.getPlaybackDetail());
        }
        return beans;
    }

    @Override
    public void onEMBADetailSuccess(CourseInfo data) {
        this.contentBeans = formatPlayData(data);
        if ("radio".equals(this.videoType)) {
            if (!this.contentBeans.isEmpty() && this.contentBeans.size() >= 1) {
                this.contentId = String.valueOf(this.contentBeans.get(0).getId());
            }
        } else if ("playBack".equals(this.videoType) && !this.contentBeans.isEmpty() && this.contentBeans.size() >= 2) {
            this.contentId = String.valueOf(this.contentBeans.get(1).getId());
        }
        this.courseBean.setPlayerType(1);
        this.courseBean.setDownload(false);
        this.courseBean.setContentId(this.contentId);
        this.courseBean.setCourseInfo(data);
        initUIStatus(this.contentBeans, data);
    }

    /**
     * contentId must be non-null here. The item whose id matches it is marked selected. More than
     * two items get layout type 2, otherwise type 1, which the adapter sizes to half the screen
     * width.
     */
    public void initUIStatus(List<ContentBean> contentBeans, CourseInfo courseInfo){
        if (contentBeans.size() > 2) {
            for (ContentBean bean : contentBeans) {
                if (this.contentId.equals(String.valueOf(bean.getId()))) {
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
                bean.setLayoutType(2);
                bean.setCurrentPlayType(1);
            }
        } else {
            for (ContentBean bean : contentBeans) {
                if (this.contentId.equals(String.valueOf(bean.getId()))) {
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
                bean.setLayoutType(1);
                bean.setCurrentPlayType(1);
            }
        }
        // The list row is hidden for one item or fewer, or when the playback id equals the radio
        // id; otherwise the adapter receives the list.
        if (contentBeans.size() <= 1 || (courseInfo.getPlayback_id() != null && courseInfo.getPlayback_id().equals(courseInfo.getRadio_id()))) {
            this.llVideo.setVisibility(8);
        } else {
            this.llVideo.setVisibility(0);
            this.mAdapter.setNewData(contentBeans);
        }
        this.courseBean.setContentId(this.contentId);
        // Playback restarts only when requested (isPlayVideo) and when the player is not already
        // showing this content (floatVideo). floatVideo then returns to true, so later replies
        // behave normally.
        if (this.isPlayVideo && this.floatVideo) {
            this.mAliyunVodPlayerView.setAutoPlay(false);
            this.mAliyunVodPlayerView.playListData(contentBeans, this.courseBean);
        }
        this.floatVideo = true;
        setDetailUI(courseInfo);
    }

    @Override
    public void onEMBADetailFailed() {
        // With a working network, the failure is treated as an ended course: exitFlag keeps the
        // shared player untouched, a toast says the course has ended and the activity closes.
        // Without a network, the error layout is shown.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (getActivity() != null) {
                this.exitFlag = true;
                Toast.makeText(getActivity(), "课程已结束", Toast.LENGTH_SHORT).show();
                getActivity().finish();
                return;
            }
            return;
        }
        showErrorLayout();
    }

    @Override
    public void onZxingCodeSuccess(String zxingCodeData) {
        if (this.courseInfo != null) {
            byte[] decode = Base64.decode(zxingCodeData, 0);
            showShareDialog(this.courseInfo, BitmapFactory.decodeByteArray(decode, 0, decode.length));
        }
    }

    @Override
    public void onZxingCodeFailed() {
    }

    @Override
    public void onCollectionSuccess() {
        CourseInfo info = this.courseInfo;
        if (info != null && info.getRadioDetail() != null) {
            this.ivLike.setImageResource(R.mipmap.audio_icon_like_sel);
            this.courseInfo.getRadioDetail().setLike(new LikeBean());
            // The count is kept as a string, and null counts as "0". Example: "9" becomes 10 and
            // the icon switches to liked.
            String like_num = this.courseInfo.getRadioDetail().getLike_num() == null ? "0" : this.courseInfo.getRadioDetail().getLike_num();
            long t = Long.parseLong(like_num) + 1;
            this.courseInfo.getRadioDetail().setLike_num(String.valueOf(t));
            this.tvLike.setText(String.valueOf(t));
        }
    }

    @Override
    public void onCollectionFailed() {
    }

    @Override
    public void onCancleCollectionSuccess() {
        CourseInfo info = this.courseInfo;
        if (info != null && info.getRadioDetail() != null) {
            this.ivLike.setImageResource(R.mipmap.audio_icon_like_normal);
            this.courseInfo.getRadioDetail().setLike(null);
            // Mirrors the like case with minus one. Example: "10" becomes 9 and the icon switches
            // back to normal.
            String like_num = this.courseInfo.getRadioDetail().getLike_num() == null ? "0" : this.courseInfo.getRadioDetail().getLike_num();
            long t = Long.parseLong(like_num) - 1;
            this.courseInfo.getRadioDetail().setLike_num(String.valueOf(t));
            this.tvLike.setText(String.valueOf(t));
        }
    }

    @Override
    public void onCancleCollectionFailed() {
    }

    @Override
    public void setPresenter(VideoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int resId) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    /**
     * Landscape hides the bottom panel, switches to full-screen bars and lets the player fill both
     * dimensions. Portrait brings the panel back and sizes the player to full width with 16:9
     * height, for example 1080 px wide gives 1080*9/16 = 607.5, truncated to 607. Any other value
     * only redraws the list.
     */
    public void updatePlayerViewMode() {
        if (this.mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == 2) {
                this.llBottom.setVisibility(View.GONE);
                setScreenStatusBar(true);
                ViewGroup.LayoutParams layoutParams = this.mAliyunVodPlayerView.getLayoutParams();
                layoutParams.width = -1;
                layoutParams.height = -1;
                this.mAliyunVodPlayerView.setLayoutParams(layoutParams);
            } else if (orientation == 1) {
                this.llBottom.setVisibility(View.VISIBLE);
                setScreenStatusBar(false);
                ViewGroup.LayoutParams params = this.mAliyunVodPlayerView.getLayoutParams();
                params.width = -1;
                params.height = (int) ((ScreenUtils.getWidth(XDJYApplication.context()) * 9.0f) / 16.0f);
                this.mAliyunVodPlayerView.setLayoutParams(params);
                this.mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
            }
            VideoListAdapter videoListAdapter = this.mAdapter;
            if (videoListAdapter != null) {
                videoListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            updatePlayerViewMode();
            this.mAliyunVodPlayerView.showControlView();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On a normal exit, the shared player is detached from this layout, the quick-play bar is
        // re-enabled, and events 18 (the bar takes the view) and 6 (the bar shows) are sent. When
        // the player moved to the float window, or the screen closed after a failure, this is
        // skipped.
        if (!this.exitFlag) {
            XDJYApplication.set("is_quickplay_bar_show", true);
            this.mAliyunFramlayout.removeAllViews();
            EventBusUtil.sendEvent(new MessageEvent(18));
            EventBusUtil.sendEvent(new MessageEvent(6));
        }
    }

    public AliyunVodPlayerView getAliyunVodPlayerView() {
        return this.mAliyunVodPlayerView;
    }

    /**
     * Asks for storage write permission. If granted, sharing starts through sharePic; if denied, a
     * toast explains. Requests that can no longer be shown lead to a dialog pointing to settings,
     * and the explain callback does nothing.
     */
    public void requestExternalStorage() {
        PermissionX.init(this).permissions("android.permission.WRITE_EXTERNAL_STORAGE").onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
            @Override
            public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
            }
        }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList, VideoPlayerFragment.this.getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allPermissionsGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
                if (allPermissionsGranted) {
                    VideoPlayerFragment.this.sharePic();
                } else {
                    Toast.makeText(VideoPlayerFragment.this.getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void showEmptyLayout() {
        this.emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        this.emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        this.emptyLayout.setErrorType(4);
    }

    /**
     * Binds the items of the horizontal list, using the layout type and selection set by
     * initUIStatus and onItemClick.
     */
    class VideoListAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {
        public VideoListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContentBean item) {
            try {
                LinearLayout llItemRoot = (LinearLayout) helper.getView(R.id.ll_item_root);
                ImageView ivRadio = (ImageView) helper.getView(R.id.iv_radio);
                RelativeLayout rlRadio = (RelativeLayout) helper.getView(R.id.rl_radio);
                TextView tvTopRightTitle = (TextView) helper.getView(R.id.tv_top_right_title);
                TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
                TextView tvDes = (TextView) helper.getView(R.id.tv_des);
                RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) llItemRoot.getLayoutParams();
                ViewGroup.LayoutParams ivParams = ivRadio.getLayoutParams();
                LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) rlRadio.getLayoutParams();
                // Type 1 cells take half the screen width after 35 dp of margins, with a 170:96
                // image. Example: a 1080 px screen where dip2px(35) returns 105 gives (1080-105)/2
                // = 487 px wide and 487*96/170 = 275 px high. Other types keep the XML size.
                if (item.getLayoutType() == 1) {
                    int itemW = (ScreenUtils.getWidth(VideoPlayerFragment.this.getActivity()) - DensityUtil.dip2px(35)) / 2;
                    rootParams.width = itemW;
                    ivParams.width = itemW;
                    ivParams.height = (itemW * 96) / 170;
                } else {
                    item.getLayoutType();
                }
                llItemRoot.setLayoutParams(rootParams);
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
                // The last row loads the item's poster and the other rows its image. Glide shows
                // the default course picture while loading and on failure, with 4 dp rounded
                // corners.
                if (helper.getAdapterPosition() == getData().size() - 1) {
                    Glide.with(BaseApplication.context()).load(item.getPoster()).dontAnimate().transform(new RoundedCornersTransformation(DensityUtil.dip2px(4), 0)).apply(options).into(ivRadio);
                } else {
                    Glide.with(BaseApplication.context()).load(item.getImage()).dontAnimate().transform(new RoundedCornersTransformation(DensityUtil.dip2px(4), 0)).apply(options).into(ivRadio);
                }
                if (item.isSelected()) {
                    tvTitle.setSelected(true);
                } else {
                    tvTitle.setSelected(false);
                }
                String learnStatus = "";
                if (item.getLearn() != null) {
                    learnStatus = item.getLearn().getStatus();
                }
                // Learning status "2" adds a finished label and "1" or an absent status adds
                // nothing; any other value is appended unchanged.
                if ("1".equals(learnStatus)) {
                    learnStatus = "";
                } else if ("2".equals(learnStatus)) {
                    learnStatus = "| 已学完";
                }
                tvTopRightTitle.setText(item.getDefineTitle());
                tvTitle.setText(item.getRname());
                // The text is the formatted duration followed by the status label.
                tvDes.setText(String.format("%s" + learnStatus, new Object[]{TimeFormater.formatMsString(item.getDuration()), item.getLearn_num()}));
            } catch (NumberFormatException e) {
                // A NumberFormatException while binding leaves the row partly filled and only
                // prints the trace.
                e.printStackTrace();
            }
        }
    }
}
