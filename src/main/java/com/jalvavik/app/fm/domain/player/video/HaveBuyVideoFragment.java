/*
 * Shows the playback page for a purchased course. It takes the shared player view from
 * AliyunPlayerProvide, puts it in the top frame, and lists the course's episodes in a horizontal
 * strip above a web article fragment. Data comes from the presenter's getHaveBuyContentList
 * callback. When there is no network and this episode has a finished download, it comes first from
 * the finished downloads. Both paths end in initUIStatus, which marks the selected episode and
 * fills the detail area through setDetailUI. Like, share and comment actions go through the
 * presenter and return in its callbacks. exitFlag tells onDestroy whether the player view goes
 * back to the quick-play bar or has already gone to the float window.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.utils.PermissionUtils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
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
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadTask;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.NetworkUtils;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.utils.UIUtils;
import com.jalvavik.app.fm.widget.EmptyLayout;
import com.jalvavik.app.fm.widget.floatvideo.FloatVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.MEIZU;
import com.jalvavik.app.fm.widget.floatvideo.MIUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购视频播放页面
 */
public class HaveBuyVideoFragment extends BaseFragment implements VideoContract.HaveBuyView, VideoContract.EmptyView,
        VideoContract.CollectionView, OnItemClickListener {


    private static final int RC_EXTERNAL_STORAGE = 4;
    @BindView(R.id.video_view)
    FrameLayout mAliyunFramlayout;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.iv_like)
    ImageView ivLike;// 点赞图标
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.tv_learn_number)
    TextView tvLearnNumber;//学习人数
    @BindView(R.id.tv_auther)
    TextView tvAuthor;// 作者
    @BindView(R.id.tv_like)
    TextView tvLike;  // 点赞数量
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;// 点赞
    @BindView(R.id.rl_download)
    RelativeLayout rlDown;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;// 标题
    @BindView(R.id.tvRightMenuOnBg)
    TextView tvRightMenuOnBg;
    /**
     * Id of the episode shown, kept as a string. It starts from courseBean's content id, is
     * replaced on each episode switch, and is used to build the comment and article addresses and
     * to find the current entry in a list.
     */
    private String contentId;
    /**
     * Episode that the like, share and code-image actions work on. It is set by onHaveBySuccess
     * and onItemClick, and those actions do nothing while it is null.
     */
    private ContentBean contentBean;
    private VideoListAdapter mAdapter;
    private CourseBean courseBean;
    /**
     * Web article fragment under the player. The first setDetailUI call creates it. After that it
     * is only reloaded with a new address, including after a comment has been sent.
     */
    private UrlRedirectFragment fragment;
    /**
     * Updated from event code 3 in receiveEvent, and only when the event carries a Boolean.
     */
    private boolean isImageGrallyOpen; // 判断图片选择框是否存在
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Handed to VideoPresenter.setVideoType in initData just before each content-list request.
     */
    private String videoType;
    public MiniProgramShareDialog shareDialog;
    /**
     * Shared player view owned by AliyunPlayerProvide. It may already be playing when this page
     * opens, and it must be detached from mAliyunFramlayout before any other container can take
     * it.
     */
    private AliyunVodPlayerView mAliyunVodPlayerView;

    /**
     * Stores the course under the "courseBean" argument key, which initBundle reads back.
     * CourseBean must be serializable to go into the Bundle.
     */
    public static com.jalvavik.app.fm.domain.player.video.HaveBuyVideoFragment newInstance(CourseBean courseBean) {
        com.jalvavik.app.fm.domain.player.video.HaveBuyVideoFragment fragment = new com.jalvavik.app.fm.domain.player.video.HaveBuyVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", courseBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_have_buy_video;
    }

    /**
     * Checked in initUIStatus to decide whether the loaded list is passed to the player. It is
     * false only when initWidget finds the shared player already on this course's content id.
     */
    private boolean floatVideo;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The float controls are hidden and the float window closed before the view is placed in
        // this page's frame, so the view is not shown in two places.
        mAliyunVodPlayerView = AliyunPlayerProvide.get().getAliyunPlayerView();
        mAliyunVodPlayerView.hideFloatControlview();
        FloatVideoHelper.closeWindow();


        // Cases: a current id of 0 keeps the view and sets floatVideo. An id equal to the course's
        // content id keeps the view and its playback, e.g. 345 with "345". Any other id, e.g. 345
        // with "346", swaps in a fresh view.
        floatVideo = true;

        // 不为0时， 页面不同
        if (mAliyunVodPlayerView.getCurrentId() != 0) {
            // 不同课程详情
            if (courseBean.getContentId() != null && mAliyunVodPlayerView.getCurrentId() == Long.parseLong(courseBean.getContentId())) {
                floatVideo = false;
            } else {
                AliyunPlayerProvide.get().clearAliyunPlayerView();
                mAliyunVodPlayerView = AliyunPlayerProvide.get().getAliyunPlayerView();
            }
        }
        // addView fails, for example, if the shared view still has another parent. Event 21 is
        // then posted and the activity is finished rather than left without a player.
        try {
            mAliyunFramlayout.addView(mAliyunVodPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception exception) {
            MessageEvent messageEvent = new MessageEvent(21);
            EventBusUtil.sendEvent(messageEvent);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        // The float-window button works only while the video is playing. From Android 6.0 (M) the
        // app needs overlay permission. Without it a toast is shown and the overlay settings are
        // opened, with the package URI unless MEIZU.isMeizuFlymeOS() is true. Below M, devices
        // where MIUI.rom() is true need PermissionUtils.hasPermission. Other devices go straight
        // to showVideo.
        mAliyunVodPlayerView.setOnChangeModelClickListener(new OnChangeModelClickListener() {
            @Override
            public void onClick() {
                if (mAliyunVodPlayerView == null || !mAliyunVodPlayerView.isPlaying()) {
                    Toast.makeText(getContext().getApplicationContext(), "视频正在准备中", Toast.LENGTH_LONG).show();
                } else {
                    // Set before any permission check so that onDestroy skips handing the view
                    // back to the quick-play bar. onResume clears it when the page shows again,
                    // for example after the settings screen.
                    exitFlag = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(getContext())) {
                            Toast.makeText(getContext().getApplicationContext(), "请开启悬浮窗权限", Toast.LENGTH_LONG).show();
                            if (!MEIZU.isMeizuFlymeOS()) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
                                startActivityForResult(intent, 0);
                            } else {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                startActivityForResult(intent, 0);
                            }
                        } else {
                            showVideo();
                        }
                    } else {
                        if (MIUI.rom()) {
                            if (PermissionUtils.hasPermission(getContext())) {
                                showVideo();
                            } else {
                                MIUI.req(getContext());
                            }
                        } else {
                            showVideo();
                        }
                    }
                }
            }
        });

        // An episode picked inside the player only redraws this page through refreshUI. Unlike
        // onItemClick, it does not pass a list to the player or change courseBean.
        mAliyunVodPlayerView.setOnXuanJiItemClickListener(new OnXuanJiItemClickListener() {
            @Override
            public void listOnItemClickListener(ContentBean contentBean, boolean isSelect) {
                refreshUI(contentBean);
            }
        });

        mRecyclerView = mRoot.findViewById(R.id.recyclerView);
        mAdapter = new VideoListAdapter(R.layout.item_purchased_video_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal episode strip. The selection is stored in each ContentBean's selected flag
        // and drawn by VideoListAdapter.convert.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);


        // Starts in the portrait window style. updatePlayerViewMode switches it when the
        // orientation changes.
        setScreenStatusBar(false);
    }

    /**
     * Moves playback into the float window. It clears the quick-play bar flag, asks the host for
     * the "flotWindow" exit animation, detaches the shared view so the float window can take it,
     * and finishes the activity. Nothing happens once the host is gone, and the host is cast to
     * HaveBuyVideoActivity.
     */
    private void showVideo() {
        XDJYApplication.set("is_quickplay_bar_show", false);
        HaveBuyVideoActivity haveBuyVideoActivity = (HaveBuyVideoActivity) getActivity();
        if (haveBuyVideoActivity != null) {
            haveBuyVideoActivity.exitAnim("flotWindow");
            mAliyunFramlayout.removeView(mAliyunVodPlayerView);
            FloatVideoHelper.showFloatVideo(true);
            haveBuyVideoActivity.finish();
        }
    }

    /**
     * false gives setLightStatusBar(false), a black status bar, back-icon margin mode 1, and
     * FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS cleared. true gives a transparent bar tinted with
     * color_10_black, margin mode 0, and both flags set.
     */
    public void setScreenStatusBar(boolean isFullScreen) {
        if (!isFullScreen) {
            NewStatusUtil.setLightStatusBar(getActivity(), isFullScreen);
            NewStatusUtil.setStatusBarColor(getActivity(), R.color.color_000000);
            setBackIconMargin(getActivity(), mAliyunFramlayout, 1);
        } else {
            NewStatusUtil.transparencyBar(getActivity());
            NewStatusUtil.setStatusBarColor(getActivity(), R.color.color_10_black);

            setBackIconMargin(getActivity(), mAliyunFramlayout, 0);
        }

        if (!isFullScreen) {
            // The fullscreen bit is changed on the window's attributes and written back with
            // setAttributes so the window applies it. The no-limits flag goes through clearFlags
            // or addFlags.
            WindowManager.LayoutParams attrs = getBaseActivity().getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getBaseActivity().getWindow().setAttributes(attrs);
            getBaseActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getBaseActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getBaseActivity().getWindow().setAttributes(attrs);
            getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Binds ContentBean entries to item_purchased_video_list rows. initUIStatus replaces the whole
     * list with setNewData.
     */
    class VideoListAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements LoadMoreModule {

        public VideoListAdapter(int layoutResId) {
            super(layoutResId);
        }


        /**
         * The selected entry gets the selected state on its title and root and the playing icon
         * left of the duration. Other entries get the play icon. Bounds come from the drawable's
         * minimum size because setCompoundDrawables draws only drawables whose bounds are already
         * set.
         */
        @Override
        protected void convert(BaseViewHolder helper, ContentBean item) {
            try {
                TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
                TextView tvDes = (TextView) helper.getView(R.id.tv_des);
                ConstraintLayout clRoot = (ConstraintLayout) helper.getView(R.id.cl_root);
                if (item.isSelected()) {
                    tvTitle.setSelected(true);
                    Drawable drawable = getResources().getDrawable(R.mipmap.video_bought_icon_playing);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvDes.setCompoundDrawables(drawable, null, null, null);
                } else {
                    tvTitle.setSelected(false);
                    Drawable drawable = getResources().getDrawable(R.mipmap.video_bought_icon_play);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvDes.setCompoundDrawables(drawable, null, null, null);
                }
                clRoot.setSelected(item.isSelected());
                tvTitle.setText(item.getTitle());
                // The duration is formatted by TimeFormater.formatMsString. A
                // NumberFormatException raised while binding is printed, and the row keeps what
                // was set up to that point.
                String format = String.format("%s", TimeFormater.formatMsString(item.getDuration()));
                tvDes.setText(format);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping an episode marks it as the only selected item, stores its id as the course's
        // content id, hands the whole list to the player and redraws the page for it.
        ContentBean contentBean1 = (ContentBean) mAdapter.getData().get(position);
        this.contentBean = contentBean1;
        BuryingPointBean buryingPointBean = new BuryingPointBean();
        buryingPointBean.setBuryingPointType("Media_List");
        buryingPointBean.setMedia_title(contentBean1.getTitle());
        buryingPointBean.setMedia_id(contentBean1.getId());
        buryingPointBean.setClass_id(courseBean.getCourseId());
        buryingPointBean.setClass_title(courseBean.getTitle());
        // courseBean gets the tapped id before the key below is built, so the key and the list
        // passed to the player both refer to the new episode.
        contentId = String.valueOf(contentBean1.getId());
        courseBean.setContentId(contentId);
        List<ContentBean> contentBeans = mAdapter.getData();

        for (ContentBean contentBean : contentBeans) {
            if (contentBean1.getId().equals(contentBean.getId())) {
                contentBean.setSelected(true);
            } else {
                contentBean.setSelected(false);
            }
            contentBean1.setCurrentPlayType(1);
            contentBean1.setPlayListType(21L);
        }

        // The key joins course id, content id and player type with underscores. For example,
        // course 12, content "345" and player type X give "12_345_X". hasTask reports whether a
        // download task exists under that key.
        String key = String.format("%s_%s_%s", courseBean.getCourseId(), courseBean.getContentId(), courseBean.getPlayerType());

        boolean down = OkDownload.getInstance().hasTask(key);
        courseBean.setDownload(down);
        List<ContentBean> contentBeans1 = mAdapter.getData();
        mAliyunVodPlayerView.playListData(contentBeans1, courseBean);
        refreshUI(contentBean1);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);

        // Reads back the course stored by newInstance. If the argument is missing it stays null,
        // and initData then returns early.
        courseBean = (CourseBean) bundle.getSerializable("courseBean");
    }

    /**
     * Marks the entry whose id matches courseBean's content id as selected and draws it. Every
     * entry is stamped with play-list type 21 and play type 1. Lists of more than two items get
     * layout type 2 and shorter lists get 1: 3 items give 2, 2 items give 1.
     */
    public void initUIStatus(List<ContentBean> contentBeans, ContentBean contentBean1) {

        contentId = courseBean.getContentId();
        if (contentBeans.size() > 2) {
            for (ContentBean contentBean : contentBeans) {
                if (contentId.equals(String.valueOf(contentBean.getId()))) {
                    contentBean.setSelected(true);
                    setDetailUI(contentBean);
                } else {
                    contentBean.setSelected(false);
                }
                contentBean.setLayoutType(2);
                contentBean.setPlayListType(21L);
                contentBean.setCurrentPlayType(1);
            }
        } else {
            for (ContentBean contentBean : contentBeans) {
                if (contentId.equals(String.valueOf(contentBean.getId()))) {
                    contentBean.setSelected(true);
                    setDetailUI(contentBean);
                } else {
                    contentBean.setSelected(false);
                }
                contentBean.setPlayListType(21L);
                contentBean.setLayoutType(1);
                contentBean.setCurrentPlayType(1);
            }
        }
        // The strip is shown and filled only for two or more episodes. A single episode hides the
        // whole block and leaves the adapter unchanged.
        if (contentBeans.size() > 1) {
            llVideo.setVisibility(View.VISIBLE);
            mAdapter.setNewData(contentBeans);
        } else {
            llVideo.setVisibility(View.GONE);
        }
        if (floatVideo) {
            mAliyunVodPlayerView.playListData(contentBeans, courseBean);
        }
        // contentBean1 is drawn last, so the detail view shows it even if the loop above drew
        // another matching entry first.
        setDetailUI(contentBean1);
    }

    /**
     * Looks for a download task under the course, content and player key. Status 5 counts as
     * finished. When the download is finished and there is no network, the page is built right
     * away from this course's finished downloads. The list request is still sent in every case,
     * and onHaveBySuccess rebuilds the page from its result.
     */
    @Override
    protected void initData() {
        super.initData();
        if (mPresenter == null || courseBean == null) return;
        String key = String.format("%s_%s_%s", courseBean.getCourseId(), courseBean.getContentId(), courseBean.getPlayerType());


        boolean isDown = false;
        DownloadTask task = OkDownload.getInstance().getTask(key);
        if (task != null) {
            // 5: 下载完成
            if (task.progress.status == 5) {
                isDown = true;
            } else {
                isDown = false;
            }
        }
        if (isDown) {
            // The loop keeps the last entry whose id matches. item stays null when the episode is
            // not among the finished downloads, and setDetailUI then does nothing for it.
            List<ContentBean> contentBeans = updateData(courseBean.getCourseId());
            // 查找单个
            ContentBean item = null;
            for (ContentBean contentBean : contentBeans) {
                if (String.valueOf(contentBean.getId()).equals(courseBean.getContentId())) {
                    item = contentBean;
                }
            }
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                initUIStatus(contentBeans, item);
            }
        }
        ((VideoPresenter) mPresenter).setVideoType(videoType);
        mPresenter.getHaveBuyContentList(String.valueOf(courseBean.getCourseId()), courseBean.getTermUserid());
    }

    /**
     * Gathers the ContentBean stored in extra2 of each finished download task whose extra1 course
     * has the given course id. Tasks with no course in extra1 are skipped, and an empty list comes
     * back when nothing matches.
     */
    public List<ContentBean> updateData(long courseBean) {
        List<ContentBean> mData = new ArrayList();
        // 下载完成任务
        List<DownloadTask> downloadTasks = OkDownload.restore(filterUserIdData(DownloadManager.getInstance().getFinished()));
        for (DownloadTask task : downloadTasks) {
            Progress progress = task.progress;
            CourseBean courseBean1 = (CourseBean) progress.extra1;
            ContentBean contentBean = (ContentBean) progress.extra2;
            if (courseBean1 != null && courseBean1.getCourseId() == courseBean) {
                mData.add(contentBean);
            }
        }
        return mData;
    }

    public List<Progress> filterUserIdData(List<Progress> progress) {
        List<Progress> progresses = new ArrayList<>();
        return progress;
    }

    /**
     * Handles clicks, bound by Butter Knife, on the comment bar, download, share, like and
     * right-menu views.
     */
    @OnClick({R.id.tv_comment_edit, R.id.rl_download, R.id.rl_share, R.id.rl_like, R.id.rlRightMenu})
    public void onClick(View view) {
        switch (view.getId()) {
            // 跳转评论页
            case R.id.rlRightMenu:
                // Opens the comment page in the web activity for the current contentId, with the
                // user id in the address.
                com.jalvavik.app.fm.domain.UrlRedirectActivity.start(getActivity(), "", "https://m.edu-app.example/#/comment/" + AccountHelper.getUserId() + "/radio/" + contentId);
                break;
            case R.id.tv_comment_edit:
                // The comment dialog opens only when contentId is known. -1 and -2 are the values
                // of ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT.
                if (!TextUtils.isEmpty(contentId)) {
                    com.jalvavik.app.fm.domain.player.SendMsgDialogFragment.newBuilder()
                            .setContentId(contentId)
                            .setType("radio")
                            .setSize(-1, -2)
                            .setGravity(Gravity.BOTTOM).build()
                            .setDialogResultListener(new DialogResultListener() {
                                @Override
                                public void result(Object o) {
                                    XDJYApplication.showToast("留言成功,请等待审核～");
                                    // A sent comment reloads the article for the same episode.
                                    // This relies on setDetailUI having already created fragment.
                                    fragment.loadUrl("https://m.edu-app.example" + String.format("/#/embaArticle/%s?uid=%s", contentId, AccountHelper.getUserId()));
                                }
                            }).show(getActivity().getSupportFragmentManager(), "SendMsgDialogFragment");
                }
                break;
            case R.id.rl_download:
                // The download flag is set on the shared courseBean before the batch download
                // screen receives it.
                courseBean.setDownload(true);
                VideoBatchDownActivity.start(getActivity(), courseBean);
                break;
            case R.id.rl_share:
                // Sharing first asks for write-storage permission, and sharePic runs only if it is
                // granted.
                requestExternalStorage();
                break;
            case R.id.rl_like:
                // 点赞
                if (contentBean != null) {
                    // A non-null like object means liked, so a tap sends the opposite request. The
                    // icon and count change only in the success callbacks.
                    if (contentBean.getLike() != null) {
                        mPresenter.cancleCollection(String.valueOf(contentBean.getId()));
                    } else {
                        mPresenter.collection(String.valueOf(contentBean.getId()));
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Asks the presenter for a code image for the detail page path. The payload is episode id and
     * user id joined by "&", e.g. "345&77". The result arrives in onZxingCodeSuccess.
     */
    public void sharePic() {
        if (contentBean != null) {
            String imageStr = String.format("%s&%s", contentBean.getId(), AccountHelper.getUserId());
            mPresenter.createZxingCode("pages/detail/detail", imageStr);
        }
    }

    /**
     * Builds the share dialog from the episode and the decoded code bitmap. The share path and the
     * web address both carry the episode id and the user id, and the title puts the user's name
     * before the episode title.
     */
    public void showShareDialog(ContentBean contentBean, Bitmap bitmap) {
        String url = String.format("/pages/detail/detail?rid=%s&suid=%s", contentBean.getId(), AccountHelper.getUserId());
        String title = String.format("%s邀请你学习%s", AccountHelper.getUser().getName(), contentBean.getTitle());
        String des = "正在学习《在线EMBA》系列课程";

        String miniWebUrl = String.format("https://m.edu-app.example/#/handouts?id=%s&showtitle=1&uid=%s", contentBean.getId(), AccountHelper.getUserId());

        shareDialog = new com.jalvavik.app.fm.domain.player.MiniProgramShareDialog(getActivity())
                .title(title)
                .url(url)
                .content(contentBean)
                .bitmapZxingCode(bitmap)
                .miniProgram(contentBean.getShare_image())
                .pathUrl(url)
                .miniWebUrl(miniWebUrl)
                .name(AccountHelper.getUser().getName())
                .mydes(des)
                .shareType("miniProgram")
                .description(contentBean.getDescribe())
                .summary(contentBean.getTitle())
                .bitmapResID(R.mipmap.ic_launcher)
                .with();
        shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        shareDialog.setCancelable(true);
        // The back button can close the dialog, but a touch outside it cannot.
        shareDialog.setCanceledOnTouchOutside(false);

        shareDialog.show();

    }

    /**
     * Does nothing until showShareDialog has created a dialog.
     */
    public void hideWaitDialog() {
        if (shareDialog == null) {
            return;
        }
        shareDialog.hideWaitDialog();
    }

    /**
     * Redraws the page for an episode chosen in the player. It updates contentId and the detail
     * view and moves the selected flag to the entry with the same id. The contentBean field and
     * courseBean are left as they were.
     */
    private void refreshUI(ContentBean contentBean) {
        if (contentBean == null) return;
        contentId = String.valueOf(contentBean.getId());
        setDetailUI(contentBean);
        List<ContentBean> contentBeans = mAdapter.getData();
        for (ContentBean contentBean1 : contentBeans) {
            if (contentBean.getId().equals(contentBean1.getId())) {
                contentBean1.setSelected(true);
            } else {
                contentBean1.setSelected(false);
            }
        }
        // Every row is rebound so that both the old and the new selection are repainted.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 参与EventBus
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        int code = event.getCode();
        // Only code 3 is handled here, and only when its data is a Boolean. All other codes reach
        // the base class alone.
        if (code == 3) {
            if (event.getData() == null || !(event.getData() instanceof Boolean)) return;
            isImageGrallyOpen = (Boolean) event.getData();
        }
    }

    /**
     * Fills the area under the player for one episode. The article address uses the contentId
     * field, not the argument, so callers set contentId first. The fragment is added to fl_webview
     * on the first call and only reloaded on later calls.
     */
    public void setDetailUI(ContentBean contentBean) {
        if (contentBean == null) return;

        if (fragment == null) {
            fragment = com.jalvavik.app.fm.domain.UrlRedirectFragment.newInstance("https://m.edu-app.example" + String.format("/#/embaArticle/%s?uid=%s", contentId, AccountHelper.getUserId()), courseBean.getCourseId(), contentId);
            fragment.setWrapContent(true);
            fragment.setOnCommentCountUpdateListener(new com.jalvavik.app.fm.domain.UrlRedirectFragment.OnCommentCountUpdateListener() {
                @Override
                public void onUpateCommentCount(int comment) {
                    // The count callback switches to the main thread before touching the badge. A
                    // count of 0 or less hides the badge and clears its text.
                    UIUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (comment > 0) {
                                tvRightMenuOnBg.setVisibility(View.VISIBLE);
                                tvRightMenuOnBg.setText(String.valueOf(comment));
                            } else {
                                tvRightMenuOnBg.setVisibility(View.GONE);
                                tvRightMenuOnBg.setText("");
                            }
                        }
                    });
                }
            });
            addFragment(R.id.fl_webview, fragment);
        } else {
            fragment.setWrapContent(true);
            fragment.loadUrl("https://m.edu-app.example" + String.format("/#/embaArticle/%s?uid=%s", contentId, AccountHelper.getUserId()));
        }
        // The share button is shown only for course id 3 and hidden for every other course.
        if (3L == courseBean.getCourseId()) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }

        // Title and description are joined with a colon, e.g. "Intro:Basics".
        tvTitle.setText(contentBean.getTitle() + ":" + contentBean.getDescribe());
        if (contentBean != null) {
            LecturerBean lecturerBean = contentBean.getLecturer();
            // This name is used when the episode has no lecturer.
            String teacherName = "行动导师团";
            if (lecturerBean != null) {
                teacherName = lecturerBean.getName();
            }
            tvLearnNumber.setText("导师：" + teacherName + " · " + contentBean.getLearn_num() + "人已学习");

            // The like state is reset to a fresh LikeBean or null, so later checks only compare
            // against null.
            if (contentBean.getLike() != null) {
                ivLike.setImageResource(R.mipmap.audio_icon_like_sel);
                contentBean.setLike(new LikeBean());
            } else {
                ivLike.setImageResource(R.mipmap.audio_icon_like_normal);
                contentBean.setLike(null);
            }
            tvLike.setText(String.valueOf(contentBean.getLike_num()));
        }
    }

    /**
     * Picks the episode to show. With no content id on courseBean it takes the first entry.
     * Otherwise it takes the entry with that id, and draws nothing if none matches. The chosen id
     * is written back to courseBean first, because initUIStatus reads it from there.
     */
    @Override
    public void onHaveBySuccess(List<ContentBean> contentBeans) {
        contentId = courseBean.getContentId();
        if (TextUtils.isEmpty(contentId)) {
            contentBean = contentBeans.get(0);
            contentId = String.valueOf(contentBeans.get(0).getId());
        } else {
            contentBean = getCurrentContent(contentBeans);
            if (contentBean != null) {
                contentId = String.valueOf(contentBean.getId());
            }
        }
        if (contentBean != null) {
            courseBean.setContentId(contentId);
            initUIStatus(contentBeans, contentBean);
        }
    }

    /**
     * Linear search comparing the contentId field with each id as a string. It returns the first
     * match, or null if there is none.
     */
    public ContentBean getCurrentContent(List<ContentBean> contentBeans) {
        for (ContentBean contentBean : contentBeans) {
            if (contentId.equals(String.valueOf(contentBean.getId()))) {
                return contentBean;
            }
        }
        return null;
    }


    @Override
    public void onHaveByFailed() {

    }

    @Override
    public void onZxingCodeSuccess(String data) {
        if (contentBean != null) {
            // The presenter returns the code image as Base64 text. It is decoded to bytes and then
            // to a bitmap for the share dialog.
            byte[] imageByte = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
            showShareDialog(contentBean, bitmap);

        }
    }


    @Override
    public void onZxingCodeFailed() {

    }

    /**
     * Marks the current episode as liked and adds one to its count, treating a missing count as
     * "0". For example, null gives 1 and "9" gives 10.
     */
    @Override
    public void onCollectionSuccess() {
        if (contentBean == null) return;
        ivLike.setImageResource(R.mipmap.audio_icon_like_sel);
        contentBean.setLike(new LikeBean());
        String like_num = (contentBean.getLike_num() == null ? "0" : contentBean.getLike_num());
        long like = Long.parseLong(like_num) + 1;
        contentBean.setLike_num(String.valueOf(like));
        tvLike.setText(String.valueOf(like));
    }

    @Override
    public void onCollectionFailed() {

    }

    /**
     * Clears the like and subtracts one from the count, e.g. "10" gives 9. A missing count is read
     * as "0", as in onCollectionSuccess.
     */
    @Override
    public void onCancleCollectionSuccess() {
        if (contentBean == null) return;
        ivLike.setImageResource(R.mipmap.audio_icon_like_normal);
        contentBean.setLike(null);
        String like_num = (contentBean.getLike_num() == null ? "0" : contentBean.getLike_num());
        long like = Long.parseLong(like_num) - 1;
        contentBean.setLike_num(String.valueOf(like));
        tvLike.setText(String.valueOf(like));
    }

    @Override
    public void onCancleCollectionFailed() {

    }

    @Override
    public void setPresenter(VideoContract.Presenter presenter) {
        // The presenter stored here is the one that initData, the click handler and sharePic call.
        this.mPresenter = presenter;
    }

    VideoContract.Presenter mPresenter;

    @Override
    public void showNetworkError(int strRes) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the player size and window style on every configuration change, rotation
        // included.
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    /**
     * 设置播放器模式
     */
    public void updatePlayerViewMode() {
        // Landscape gives a fullscreen window, a player that fills the height and a hidden bottom
        // panel. Portrait restores the normal window, gives the player a 16:9 height and shows the
        // bottom panel again.
        if (mAliyunVodPlayerView != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setScreenStatusBar(true);
                //设置view的布局，宽高
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.setLayoutParams(aliVcVideoViewLayoutParams);
                llBottom.setVisibility(View.GONE);

            } else {
                setScreenStatusBar(false);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                // For example, a screen 1080 px wide gives 1080 × 9 / 16 = 607.5, which the cast
                // truncates to 607.
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(XDJYApplication.context()) * 9.0f / 16);
                mAliyunVodPlayerView.setLayoutParams(aliVcVideoViewLayoutParams);
                llBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set when the float-window button is pressed while the video plays. onDestroy checks it to
     * leave the shared view to the float window.
     */
    private boolean exitFlag = false;

    @Override
    public void onResume() {
        super.onResume();

        mAliyunVodPlayerView.showControlView();
        updatePlayerViewMode();
        // Clearing the flag here means a float-window attempt that stopped at the permission
        // screen no longer blocks the normal hand-back in onDestroy.
        exitFlag = false;
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is a normal exit. The player is returned to small mode, the quick-play bar flag is
        // restored, and the shared view is detached so it can be attached elsewhere. Event 18 (the
        // bar takes the view) and event 6 (the bar shows) are then sent. This is all skipped when
        // the view moved to the float window.
        if (!exitFlag) {
            if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
            }
            XDJYApplication.set("is_quickplay_bar_show", true);
            mAliyunFramlayout.removeAllViews();
            MessageEvent messageEvent = new MessageEvent(18);
            EventBusUtil.sendEvent(messageEvent);
            EventBusUtil.sendEvent(new MessageEvent(6));
        }
    }

    /**
     * Requests write-storage permission through PermissionX. No reason is shown before asking. The
     * forward-to-settings callback shows a dialog with the WRITE_SETTING_STORAGE text. If
     * permission is refused, a toast is shown instead of sharing.
     */
    public void requestExternalStorage() {
        PermissionX.init(this).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, HaveBuyVideoFragment.this.getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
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

    @Override
    public void showEmptyLayout() {
        // 无数据
        emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        // 网络错误
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        // 隐藏
        emptyLayout.setErrorType(4);

    }

}
