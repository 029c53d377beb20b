/*
 * Shows a vertically paged list of short videos with one shared player view and an overlay panel
 * holding the title, like and share controls. Data arrives in onRefreshSuccess, which repeats the
 * list ten times, plays the item whose id matches the start contentId and scrolls the pager to it.
 * After that, each snap resets the overlay offset, refreshes the panel through setSnapItemUI and
 * plays the snapped item. contentBean is the current item, shared by the like and share handlers
 * and by the presenter callbacks that change its like_state. Sharing goes from a storage
 * permission request to the presenter's QR code request and then to onZxingCodeSuccess, which
 * opens the share dialog.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.MiniProgramShareDialog;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.widget.snaphelper.GravityPagerSnapHelper;
import com.jalvavik.app.fm.widget.snaphelper.GravitySnapHelper;
import com.jalvavik.app.fm.widget.snaphelper.OrientationAwareRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VideoListPlayerFragment extends BaseRecyclerViewFragment<VideoContract.VideoPresenter, ContentBean> implements VideoContract.WonderfulClassView, VideoContract.CollectionView {
    private static final int RC_EXTERNAL_STORAGE = 4;
    @BindView(R.id.video_view)
    AliyunVodPlayerView aliyunVodPlayerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    private String contentId;
    private GravityPagerSnapHelper gravityPagerSnapHelper;
    /**
     * The item most recently snapped to or found as the start item. Until one is set, the like and
     * share clicks do nothing.
     */
    private ContentBean contentBean;
    private long listType;
    public static VideoListPlayerFragment newInstance(String contentId, long listType) {
        Bundle args = new Bundle();
        args.putString("contentId", contentId);
        args.putLong("listType", listType);
        VideoListPlayerFragment fragment = new VideoListPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Switches the base list into snapping mode; addItemDecoration later casts mRecyclerView
        // to OrientationAwareRecyclerView and needs that type.
        setSnapRecycler(true);
        contentId = bundle.getString("contentId");
        listType = bundle.getLong("listType");
    }
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected void initWidget(View root) {
        // Load-more is switched off before the base widget setup runs, so the list only ever holds
        // what one refresh delivers.
        setEnableLoadMore(false);
        super.initWidget(root);
        aliyunVodPlayerView.setTitleBarCanShow(false);
        aliyunVodPlayerView.setFloatButtonHide();
        // Keeps the overlay panel moving with the list between snaps: each scroll delta is
        // subtracted from its translation, so dy = 40 moves it 40 px further up. onSnap puts it
        // back to 0.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private float starX;
            private float statY;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                starX = llContent.getTranslationX();
                statY = llContent.getTranslationY();
                llContent.setTranslationX(starX - dx);
                llContent.setTranslationY(statY - dy);

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new VideoPlayListAdapter(R.layout.item_play_list);
    }

    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {
        // Snaps items to the top edge. On each snap the overlay offset is cleared, the panel shows
        // the snapped item, and the player switches to that item using its id as a string.
        gravityPagerSnapHelper = new GravityPagerSnapHelper(Gravity.TOP, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                Log.d("onSnap", position + "onSnap");
                llContent.setTranslationX(0);
                llContent.setTranslationY(0);
                ContentBean item = (ContentBean) mAdapter.getItem(position);
                setSnapItemUI(item);
                aliyunVodPlayerView.playCurrentData(item, String.valueOf(item.getId()));

            }
        });
        gravityPagerSnapHelper.attachToRecyclerView((OrientationAwareRecyclerView) mRecyclerView);
    }


    public void setSnapItemUI(ContentBean item) {
        this.contentBean = item;

        // A like_state of "1" shows the selected icon and "2" the normal one; any other value
        // leaves the previous icon in place.
        if ("1".equals(item.getLike_state())) {
            ivCollection.setImageResource(R.mipmap.short_icon_like_sel);
        } else if ("2".equals(item.getLike_state())) {
            ivCollection.setImageResource(R.mipmap.short_icon_like_nor);
        }

        tvTitle.setText(item.getTitle());
        // The tag is shown as the name of the full course; tapping this label in a row opens that
        // course (see onItemChildClick).
        String des = String.format("完整课程：%s", item.getTag());
        tvStatus.setText(des);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }


    @Override
    public void onRefreshSuccess(List<ContentBean> data) {
        // The fetched list is repeated ten times, so 3 items become 30 adapter entries. An empty
        // result gives an empty list, and nothing is played.
        List<ContentBean> newData = new ArrayList<>();
        for (int i = 0; i < 10; i++){
            newData.addAll(data);
        }


        super.onRefreshSuccess(newData);

        if (data.size() > 0) {
            // Only the original list is searched, so the index i refers to the first copy; a match
            // at i = 1 with 3 items scrolls to adapter position 2.
            for (int i = 0, size = data.size(); i < size; i++) {
                ContentBean item = data.get(i);
                if (String.valueOf(item.getId()).equals(contentId)) {
                    Log.e("onRefreshSuccess", "进来");
                    setSnapItemUI(item);
                    // Null after onDestroy has released the player.
                    if (null != aliyunVodPlayerView) {
                        aliyunVodPlayerView.playCurrentData(item, String.valueOf(item.getId()));
                    }

                    gravityPagerSnapHelper.scrollToPosition(i + 1);
                    break;
                }
            }

        }
    }

    @OnClick({R.id.iv_collection, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_collection:
                // Ignored until an item has been set by a snap or by the start item in
                // onRefreshSuccess.
                if (contentBean == null) return;
                BuryingPointUtils.MediaNewUser_Like(contentBean.getTitle(), contentId, AccountHelper.isRevenueModelUser() ? "赢利模式用户" : "其他用户");
                // "1" means already collected, so the click cancels; "2" collects. The icon and
                // state change only in the presenter's success callbacks.
                if ("1".equals(contentBean.getLike_state())) {
                    mPresenter.cancleCollection(String.valueOf(contentBean.getId()));
                } else if ("2".equals(contentBean.getLike_state())) {
                    mPresenter.collection(String.valueOf(contentBean.getId()));
                }
                break;
            case R.id.iv_share:
                if (contentBean == null) return;
                BuryingPointUtils.MediaNewUser_Share(contentBean.getTitle(), contentId, AccountHelper.isRevenueModelUser() ? "赢利模式用户" : "其他用户");
                // Sharing continues only after the storage permission result; see
                // requestExternalStorage.
                requestExternalStorage();
                break;
        }
    }

    private MiniProgramShareDialog shareDialog;

    /**
     * Builds a mini-program share from the item id and current user id: a page path, an invitation
     * title with the user's name, and a web URL carrying the same ids. The QR bitmap comes from
     * onZxingCodeSuccess. The dialog can be cancelled with back but not by touching outside it.
     */
    public void showShareDialog(ContentBean contentBean, Bitmap zxingBitmap) {
        String url = String.format("/pages/freedetail/freedetail?rid=%s&suid=%s", contentBean.getId(), AccountHelper.getUserId());
        String title = String.format("%s邀请你学习《精华知识点》之%s", AccountHelper.getUser().getName(), contentBean.getTitle());

        String miniWebUrl = String.format("https://m.site.example/#/handouts?id=%s&showtitle=1&uid=%s", contentBean.getId(), AccountHelper.getUserId());
        shareDialog = new MiniProgramShareDialog(getActivity())
                .title(title)
                .url(url)
                .content(contentBean)
                .bitmapZxingCode(zxingBitmap)
                .miniProgram(contentBean.getShare_image())
                .imageUrl(contentBean.getImage())
                .pathUrl(url)
                .miniWebUrl(miniWebUrl)
                .name(AccountHelper.getUser().getName())
                .mydes("正在学习《在线EMBA》系列课程")
                .shareType("miniProgram")
                .description(contentBean.getDescribe())
                .summary(contentBean.getTitle())
                .bitmapResID(R.mipmap.ic_launcher)
                .with();
        shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    /**
     * The presenter hands the QR code back as a Base64 string; it is decoded into bytes and then a
     * Bitmap before the share dialog is built.
     */
    @Override
    public void onZxingCodeSuccess(String data) {
        if (contentBean != null) {
            byte[] imageByte = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
            showShareDialog(contentBean,bitmap);
        }
    }

    @Override
    public void onZxingCodeFailed() {

    }

    @Override
    protected void onItemClick(ContentBean contentBean, int intposition) {
        // Tapping a row animates the pager to it; playback then follows from the snap listener.
        gravityPagerSnapHelper.smoothScrollToPosition(intposition);
    }

    @Override
    protected void onItemChildClick(View view, ContentBean contentBean, int intposition) {
        if (view.getId() == R.id.tv_status) {
            // Only VIP users in list type 8 can open the full course; for anyone else the tap does
            // nothing.
            if (AccountHelper.isVip() && listType==8) {
                if (AccountHelper.isRevenueModelUser()) {
                    BuryingPointUtils.WeeklyLesson_ClassClick(contentBean.getTitle(), String.valueOf(contentBean.getId()), "发现页");
                }else{
                    BuryingPointUtils.Dialogueclick(contentBean.getTitle(), String.valueOf(contentBean.getId()));
                }
                BuryingPointUtils.MediaNewUser_FullVideo(contentBean.getTitle(), contentId, AccountHelper.isRevenueModelUser() ? "赢利模式用户" : "其他用户");

                CourseBean courseBean = new CourseBean();
                courseBean.setCourseId(0L);
                courseBean.setTitle("在线EMBA");
                courseBean.setPlayerType(1);
                // If the item has an origin id, the full course opens on that id with video type
                // "radio"; otherwise it opens on the item's own id with an empty video type. Both
                // use course id 0 and player type 1.
                if (!TextUtils.isEmpty(contentBean.getOrigin_id())) {
                    courseBean.setContentId(String.valueOf(contentBean.getOrigin_id()));
                    courseBean.setVideoType("radio");
                    VideoPlayerActivity.start(getActivity(), courseBean);
                } else {
                    courseBean.setVideoType("");
                    courseBean.setContentId(String.valueOf(contentBean.getId()));
                    VideoPlayerActivity.start(getActivity(), courseBean);
                }
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    /**
     * Landscape: the player fills the screen, its title bar may show, and the host title bar and
     * bottom panel are hidden. Portrait: the player is 16:9 at screen width, so 1080 px gives a
     * height of 607 after the int cast. The cast means this fragment must be hosted by
     * VideoListPlayerActivity.
     */
    public void updatePlayerViewMode() {
        if (null != aliyunVodPlayerView) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                aliyunVodPlayerView.setTitleBarCanShow(true);
                ((VideoListPlayerActivity) getBaseActivity()).headTitleLayout.setVisibility(View.GONE);
                setScreenStatusBar(true);
                ViewGroup.LayoutParams layoutParams = aliyunVodPlayerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliyunVodPlayerView.setLayoutParams(layoutParams);
                rlBottom.setVisibility(View.GONE);
            } else {
                aliyunVodPlayerView.setTitleBarCanShow(false);
                ((VideoListPlayerActivity) getBaseActivity()).headTitleLayout.setVisibility(View.VISIBLE);
                setScreenStatusBar(false);
                ViewGroup.LayoutParams layoutParams = aliyunVodPlayerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) (ScreenUtils.getWidth(XDJYApplication.context()) * 9.0f / 16.0f);
                aliyunVodPlayerView.setLayoutParams(layoutParams);

                rlBottom.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Full screen sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS on the host window; leaving full
     * screen clears both and restores a black, non-light status bar.
     */
    public void setScreenStatusBar(boolean isFullScreen) {
        if (!isFullScreen) {
            NewStatusUtil.setLightStatusBar(getActivity(), false);
            NewStatusUtil.setStatusBarColor(getActivity(), R.color.color_000000);
        } else {
            NewStatusUtil.transparencyBar(getActivity());
            NewStatusUtil.setStatusBarColor(getActivity(), R.color.color_10_black);
        }

        if (!isFullScreen) {
            WindowManager.LayoutParams lp = getBaseActivity().getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getBaseActivity().getWindow().setAttributes(lp);
            getBaseActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams lp = getBaseActivity().getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getBaseActivity().getWindow().setAttributes(lp);
            getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout is re-applied on every resume, in case the orientation changed while the
        // fragment was in the background.
        updatePlayerViewMode();

        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.onResume();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.onStop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aliyunVodPlayerView != null) {
            //清除播放器，释放资源
            aliyunVodPlayerView.vodOnDestroy();
            // Nulling the field makes later calls, such as a focus change reaching
            // updatePlayerViewMode, skip the released player.
            aliyunVodPlayerView = null;
        }

    }

    @Override
    public void onCollectionSuccess() {
        if (contentBean == null) return;
        ivCollection.setImageResource(R.mipmap.audio_icon_like_sel);
        // Keeps the local state in line with the icon, so the next click on the like button
        // cancels.
        contentBean.setLike_state("1");
    }

    @Override
    public void onCollectionFailed() {

    }

    @Override
    public void onCancleCollectionSuccess() {
        if (contentBean == null) return;
        ivCollection.setImageResource(R.mipmap.audio_icon_like_normal);
        // Resets to "2" so the next click collects again.
        contentBean.setLike_state("2");
    }

    @Override
    public void onCancleCollectionFailed() {

    }

    public void sharePic(ContentBean contentBean) {
        if (contentBean != null) {
            // The QR code parameter is the item id and user id joined by "&"; the result arrives
            // in onZxingCodeSuccess or onZxingCodeFailed.
            String param = String.format("%s&%s", contentBean.getId(), AccountHelper.getUserId());
            mPresenter.createZxingCode("pages/freedetail/freedetail", param);
        }
    }

    public void requestExternalStorage() {
        PermissionX.init(this)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {

                    }
                })
                .onForwardToSettings((scope, deniedList) -> {
                    // Shown for permanently denied permissions, offering to open the system
                    // settings.
                    scope.showForwardToSettingsDialog(deniedList, this.getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            // Shares the item current at the time the result arrives, which may
                            // differ from the one shown when share was tapped if the list snapped
                            // in between.
                            sharePic(contentBean);
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
