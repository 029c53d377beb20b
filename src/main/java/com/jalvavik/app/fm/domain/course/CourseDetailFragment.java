/*
 * Shows one course as a list of content items under an inflated header that holds the title,
 * description, like and learner counts, sort toggles, and the play-all, download, share and like
 * buttons. The presenter's callbacks onCourseDetailHeadInfoSuccess and onRefreshSuccess fill
 * courseMiniInfo and contentBeans, and most click handlers do nothing until those are set. The
 * selected highlight on items follows the shared AudioService: after a refresh, a load-more, an
 * item tap and event code 1, the item whose id matches the playing audio is marked selected.
 * Sharing runs as a chain of storage permission, then a mini-program code image request, then the
 * audio file list, then one of two share dialogs. Scroll deltas are summed to fade the hosting
 * CourseDetailActivity's title bar from transparent to white.
 */
package com.jalvavik.app.fm.domain.course;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseMiniInfo;
import com.jalvavik.app.fm.bean.LikeBean;
import com.jalvavik.app.fm.bean.PlayRadioBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.download.BatchDownActivity;
import com.jalvavik.app.fm.domain.player.DayBusinessDialog;
import com.jalvavik.app.fm.domain.player.MiniProgramAudioShareDialog;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.MessageEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The list comes from the presenter, page by page, with load-more enabled. The host must be a
 * CourseDetailActivity, because the scroll listener casts getActivity() to it and writes to its
 * title bar and status-bar views.
 */
public class CourseDetailFragment extends BaseRecyclerViewFragment<CourseContract.Presenter, ContentBean>
        implements CourseContract.View  {

    /**
     * Read from the arguments in initBundle. It is sent as type_id in the like request and as
     * columnId in the share lookup, and it picks the play-list type: 3 gives 19, and any other
     * value gives 21.
     */
    private long courseId; //课程ID
    private ImageView ivBg;
    private TextView tvTitle;
    private TextView tvDes;
    private ImageView ivHead;
    private TextView tvSortPlus;
    private TextView tvSortReduce;
    private TextView tvTotalNumber;
    /**
     * Stays null until the head info arrives. The like, download and play-all handlers return
     * early while it is null. onItemClick reads its title inside a try, so a tap made before it
     * loads is caught and only printed.
     */
    private CourseMiniInfo courseMiniInfo;
    private View headView;
    private RelativeLayout rlDown;
    /**
     * Holds only the first page, the one delivered by onRefreshSuccess. Load-more pages go to the
     * adapter alone, so download and play-all always start from the first item of the refreshed
     * page.
     */
    private List<ContentBean> contentBeans;
    /**
     * 播放顺序
     */
    private int status;
    private RelativeLayout rlShare;
    private RelativeLayout rlLike;
    private ImageView ivLike;
    private TextView tvLike;
    private ImageView ivBack;
    /**
     * Running total of every vertical dy since the listener was added, used as the list's offset
     * from the top. For example, scrolling down 300px and back up 100px leaves 200.
     */
    private int sumY;

    private static final int RC_EXTERNAL_STORAGE = 4;

    /**
     * Puts the id under the key "courseId", which initBundle reads back. If the key is absent,
     * Bundle.getLong returns 0.
     */
    public static CourseDetailFragment newInstance(long courseId) {
        CourseDetailFragment ACHFragment = new CourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("courseId", courseId);
        ACHFragment.setArguments(bundle);
        return ACHFragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        courseId = bundle.getLong("courseId");
    }

    @Override
    protected BaseQuickAdapter<ContentBean, BaseViewHolder> getAdapter() {
        return new PeriodListAdapter(R.layout.item_period);
    }

    /**
     * Left empty so that no divider or other decoration is added between items.
     */
    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void initWidget(View root) {
        setEnableLoadMore(true);
        super.initWidget(root);
        // Inflated with no parent and added as the adapter's header view, so it scrolls with the
        // list. It is not one of the entries returned by mAdapter.getData().
        headView = getLayoutInflater().inflate(R.layout.fragmnet_course_head, null);
        ivBg = headView.findViewById(R.id.iv_bg);
        tvTitle = headView.findViewById(R.id.tv_title);
        tvDes = headView.findViewById(R.id.tv_des);
        ivHead = headView.findViewById(R.id.iv_head);
        tvSortPlus = headView.findViewById(R.id.tv_sort_plus);
        tvSortReduce = headView.findViewById(R.id.tv_sort_reduce);
        tvTotalNumber = headView.findViewById(R.id.tv_total_number);
        rlDown = headView.findViewById(R.id.rl_down);
        rlShare = headView.findViewById(R.id.rl_share);
        rlLike = headView.findViewById(R.id.rl_like);
        ivLike = headView.findViewById(R.id.iv_like);
        tvLike = headView.findViewById(R.id.tv_like_number);
        TextView tvPlayAll = headView.findViewById(R.id.tv_play_all);
        mAdapter.addHeaderView(headView);
        //获取播放器
        final AudioService audioService = AudioServiceManager.get().getService();
        // Forward order: writes sort status 0 into the player manager, then asks the presenter to
        // refresh, so the new order comes from a fresh fetch. The active label is colored 333333
        // and the inactive one 999999.
        tvSortPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSortPlus.setTextColor(getResources().getColor(R.color.color_333333));
                tvSortReduce.setTextColor(getResources().getColor(R.color.color_999999));
                if (audioService == null) {
                    return;
                }
                audioService.getPlayerManager().setSortStatus(0);
                tvSortPlus.setTextColor(getResources().getColor(R.color.color_333333));
                tvSortReduce.setTextColor(getResources().getColor(R.color.color_999999));
                mPresenter.onRefreshing();
            }
        });
        // Reverse order: the same steps as the forward handler, but with sort status 1 and the two
        // label colors swapped.
        tvSortReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSortPlus.setTextColor(getResources().getColor(R.color.color_999999));
                tvSortReduce.setTextColor(getResources().getColor(R.color.color_333333));
                if (audioService == null) {
                    return;
                }
                audioService.getPlayerManager().setSortStatus(1);
                tvSortPlus.setTextColor(getResources().getColor(R.color.color_999999));
                tvSortReduce.setTextColor(getResources().getColor(R.color.color_333333));
                mPresenter.onRefreshing();
            }
        });
        //喜欢
        rlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result means the user was sent to log in, so the like action stops here.
                if (AppGoToUtils.goToLogin(getActivity())){
                    return;
                }
                if (courseMiniInfo==null) return;
                String url;
                // A user_like value of 2 means not yet liked and leads to the create call. Any
                // other value is treated as liked and leads to remove.
                if (courseMiniInfo.getUser_like() == 2) {
                    //接口 user-like/create
                    url = "/api/user-like/create";
                } else {
                    //接口 user-like/remove
                    url = "/api/user-like/remove";
                }
                Map<String, String> map = new HashMap<>();
                // The course is identified to the like API as type "column", with courseId as a
                // decimal string.
                map.put("type", "column");
                map.put("type_id", courseId + "");
                ApiService.postAsync(true, url, map, new DialogNetCallBack<LikeBean>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onResponse(LikeBean response, boolean isCache, int id) {
                        // On success the state is flipped locally and no refetch is done. The
                        // count shown, and kept in like_num, is like_num plus or minus one. A
                        // result of zero or less shows the "喜欢" label instead of a number.
                        if (courseMiniInfo.getUser_like() == 2) {
                            courseMiniInfo.setUser_like(1);
                            ivLike.setSelected(true);
                            int like = courseMiniInfo.getLike_num() + 1;
                            courseMiniInfo.setLike_num(like);
                            tvLike.setText(String.valueOf(like));
                        } else {
                            courseMiniInfo.setUser_like(2);
                            ivLike.setSelected(false);
                            int like = courseMiniInfo.getLike_num() - 1;
                            courseMiniInfo.setLike_num(like);
                            if (like <= 0) {
                                tvLike.setText("喜欢");
                            } else {
                                tvLike.setText(String.valueOf(like));
                            }
                        }

                    }
                }, mContext);
            }
        });
        //分享
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppGoToUtils.goToLogin(getActivity())){
                    return;
                }
                //接口 api/column/latest-radio-info
                Map<String, String> map = new HashMap<>();
                map.put("columnId", courseId + "");
                ApiService.getAsync(true, true, "/api/column/latest-radio-info", map, new DialogNetCallBack<ContentBean>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onResponse(ContentBean response, boolean isCache, int id) {
                        requestExternalStorage(response,false);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                    }

                }, mContext);
            }
        });
        //去下载
        rlDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading is only offered once at least one item and the course's header info
                // have loaded, because the first item's id seeds the batch screen. This path always uses play-list type 19.
                if (contentBeans != null && contentBeans.size() > 0 && courseMiniInfo != null) {
                    CourseBean courseBean = new CourseBean();
                    courseBean.setCourseId(courseId);
                    // The batch download screen gets player type 2, play-list type 19 and the
                    // course's title and poster, whatever the courseId is.
                    courseBean.setType("发现页");
                    courseBean.setPlayerType(2);
                    courseBean.setPlayListType(19);
                    courseBean.setContentId(String.valueOf(contentBeans.get(0).getId()));
                    courseBean.setTitle(courseMiniInfo.getTitle());
                    courseBean.setCoverImage(courseMiniInfo.getImage_poster());
                    BatchDownActivity.start(getActivity(),courseBean);
                }

            }
        });

        tvPlayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the sort handlers, this reads the service at click time, so a service
                // started after setup is used.
                AudioService audioService = AudioServiceManager.get().getService();
                if (contentBeans != null && audioService != null && contentBeans.size() > 0) {
                    if (courseMiniInfo == null) return;
                    // Autoplay is switched off on the player manager before the course is handed
                    // to initData, starting from the first loaded item.
                    audioService.getPlayerManager().setAutoPlay(false);
                    CourseBean courseBean = new CourseBean();
                    courseBean.setCourseId(courseId);
                    courseBean.setPlayerType(2);
                    // Uses the same rule as onItemClick: courseId 3 maps to play-list type 19, and
                    // any other id maps to 21.
                    if (courseId == 3) {
                        courseBean.setPlayListType(19);
                    } else {
                        courseBean.setPlayListType(21);
                    }
                    courseBean.setContentId(String.valueOf(contentBeans.get(0).getId()));
                    courseBean.setTitle(courseMiniInfo.getTitle());
                    audioService.initData(courseBean);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                sumY += dy;
                //透明背景
                if (sumY <= 0) {
                    ((CourseDetailActivity) getActivity()).headTitleLayout.getJustBackIcon().setBackgroundResource(R.mipmap.abc_icon_back_nav_light);
                    ((CourseDetailActivity) getActivity()).headTitleLayout.setTitleTextColor(getResources().getColor(R.color.trans));
                    ((CourseDetailActivity) getActivity()).lineStatusBarBg.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    ((CourseDetailActivity) getActivity()).headTitleLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (sumY > 0 && sumY <= DensityUtil.dip2px(200)) {
                    //背景渐变
                    float scale = (float) sumY / DensityUtil.dip2px(200);
                    ((CourseDetailActivity) getActivity()).headTitleLayout.getJustBackIcon().setBackgroundResource(R.mipmap.abc_icon_back_nav_light);
                    float alpha = (255 * scale);
                    ((CourseDetailActivity) getActivity()).headTitleLayout.setTitleTextColor(Color.argb((int) alpha, 255, 255, 255));
                    ((CourseDetailActivity) getActivity()).lineStatusBarBg.setBackgroundColor(Color.argb((int) (alpha), 255, 255, 255));
                    ((CourseDetailActivity) getActivity()).headTitleLayout.setBackgroundColor(Color.argb((int) (alpha), 255, 255, 255));
                } else {
                    //深色图标，白色背景
                    ((CourseDetailActivity) getActivity()).headTitleLayout.setTitleTextColor(getResources().getColor(R.color.color_222222));
                    ((CourseDetailActivity) getActivity()).headTitleLayout.getJustBackIcon().setBackgroundResource(R.mipmap.abc_icon_back_nav_dark);
                    ((CourseDetailActivity) getActivity()).lineStatusBarBg.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    ((CourseDetailActivity) getActivity()).headTitleLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });
        // The label colors start from the sort status stored in the player manager, so the last
        // chosen order is still shown when the screen reopens. Status 1 highlights reverse, and
        // any other value highlights forward.
        if (audioService != null) {
            if (audioService.getPlayerManager().getSortStatus() == 1) {//逆序
                tvSortPlus.setTextColor(getResources().getColor(R.color.color_999999));
                tvSortReduce.setTextColor(getResources().getColor(R.color.color_333333));
            } else {//正序
                tvSortPlus.setTextColor(getResources().getColor(R.color.color_333333));
                tvSortReduce.setTextColor(getResources().getColor(R.color.color_999999));
            }
        }

    }

    @Override
    protected void onItemClick(ContentBean periodBean, int position) {
        // Any exception in this block is caught and printed, so a failed tap gives no visible
        // response.
        try {
            AudioService audioService = AudioServiceManager.get().getService();
            List<ContentBean> dayBusinessBeans = mAdapter.getData();
            // Only items whose id equals the tapped item's id are marked selected. Every other
            // item is cleared, and the whole list is redrawn.
            for (ContentBean business : dayBusinessBeans) {
                if (business.getId().equals(periodBean.getId())) {
                    business.setSelected(true);
                } else {
                    business.setSelected(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            CourseBean courseBean = new CourseBean();
            courseBean.setCourseId(courseId);
            int type;
            if (courseId == 3) {
                type = 19;
            } else {
                type = 21;
            }
            courseBean.setPlayerType(2);
            courseBean.setPlayListType(type);
            courseBean.setContentId(String.valueOf(periodBean.getId()));
            courseBean.setTitle(courseMiniInfo.getTitle());
            // Playback is skipped when there is no service. The id finally sent is that of the
            // adapter item at the tapped position.
            ContentBean contentBean = mAdapter.getData().get(position);
            if (audioService == null || contentBean == null) {
                return;
            }
            courseBean.setContentId(String.valueOf(contentBean.getId()));
            audioService.initData(courseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNetworkError(int strId) {
    }

    @Override
    public void onLoadMore() {
        // Casts the presenter to CoursePresenter, so the presenter in use must be of that class or
        // this throws.
        super.onLoadMore();
        ((CoursePresenter) mPresenter).onLoadMore();
    }

    @Override
    public void onCourseDetailHeadInfoSuccess(CourseMiniInfo courseMiniInfo) {
        // The value is stored even when it is null, which keeps the handlers that need it
        // inactive.
        this.courseMiniInfo = courseMiniInfo;
        if (courseMiniInfo != null) {
            tvTitle.setText(courseMiniInfo.getTitle());
            tvDes.setText(courseMiniInfo.getDescribe());
            // Only sets the heart to selected. A value of 2 leaves the heart in its current state,
            // because it is never cleared here.
            if (!(courseMiniInfo.getUser_like() == 2)) {
                //已经喜欢了
                ivLike.setSelected(true);
            }
            // Only a count of exactly zero shows the "喜欢" label. Any other value is shown as a
            // number.
            if (courseMiniInfo.getLike_num() == 0) {
                tvLike.setText("喜欢");
            } else {
                tvLike.setText(String.valueOf(courseMiniInfo.getLike_num()));
            }
            tvTotalNumber.setText(String.format("%s人已学习", courseMiniInfo.getLearn_num()));
            // The background always loads the bundled default image, blurred with radius 2 and
            // sampling 50. The course poster goes only to ivHead.
            getImgLoader().load(R.mipmap.course_default).apply(RequestOptions.bitmapTransform(new BlurTransformation(2,50))).dontAnimate().placeholder(R.mipmap.course_default).error(R.mipmap.course_default).into(ivBg);
            getImgLoader().load(courseMiniInfo.getImage_poster()).placeholder(R.mipmap.course_default).error(R.mipmap.course_default).dontAnimate().into(ivHead);
        }
    }

    @Override
    public void onRefreshSuccess(List<ContentBean> data) {
        this.contentBeans = data;
        AudioService audioService = AudioServiceManager.get().getService();
        // When nothing is playing, the server's is_current flag picks the highlight, and the
        // string "1" marks the selected item. Otherwise the highlight matches the service's
        // current id.
        if (audioService == null || audioService.getPlayerManager() == null || audioService.getPlayerManager().getCurrentAudio() == null) {
            for (int i = 0; i < data.size(); i++) {
                ContentBean business = data.get(i);
                if (business.getIs_current().equals("1")) {
                    business.setSelected(true);
                } else {
                    business.setSelected(false);
                }
            }
        } else {
            long id = audioService.getCurrentId();
            for (int i = 0; i < data.size(); i++) {
                ContentBean business = data.get(i);
                Long id1 = business.getId();
                // The ids are compared as strings. A null item id becomes "null" and never
                // matches.
                if (String.valueOf(id1).equals(String.valueOf(id))) {
                    business.setSelected(true);
                } else {
                    business.setSelected(false);
                }
            }
        }
        // The selected flags are set on the data before the data is passed to the base class. The
        // adapter is also redrawn so that items already shown reflect the new flags.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        super.onRefreshSuccess(data);
    }

    @Override
    public void onLoadMoreSuccess(List<ContentBean> data) {
        AudioService audioService = AudioServiceManager.get().getService();
        // When no audio is current, the new page's items keep whatever selected flag they already
        // carry, because is_current is not checked on this path.
        if (audioService == null || audioService.getPlayerManager() == null || audioService.getPlayerManager().getCurrentAudio() == null) {
        } else {
            long id = audioService.getCurrentId();
            for (int i = 0; i < data.size(); i++) {
                ContentBean business = data.get(i);
                Long id1 = business.getId();
                if (String.valueOf(id1).equals(String.valueOf(id))) {
                    business.setSelected(true);
                } else {
                    business.setSelected(false);
                }
            }
        }
        // Only the adapter receives the new page; contentBeans is left unchanged. Marking
        // load-more complete lets the next page be requested.
        mAdapter.addData(data);
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onLoadMoreFailed() {
        // Puts the load-more footer into its failed state so that the user can retry.
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    protected void onItemChildClick(View view, ContentBean contentBean, int intposition) {
        // Child clicks need a logged-in user. Only the iv_play_more view is handled, and it opens
        // the share chain with itemClick true, which selects DayBusinessDialog.
        if (AppGoToUtils.goToLogin(getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_play_more:
                requestExternalStorage(contentBean, true);
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // Event code 1 re-highlights the audio that is now playing. The method returns early when
        // the adapter, the service or the current audio is missing.
        if (event.getCode() == 1) {
            if (mAdapter == null) {
                return;
            }
            AudioService audioService = AudioServiceManager.get().getService();
            if (audioService == null) {
                return;
            }
            ContentBean contentBean = audioService.getPlayerManager().getCurrentAudio();
            if (contentBean == null) {
                return;
            }
            updateDayBusinessItem(contentBean, audioService);
        }
    }

    public int getSortStatus() {
        return status;
    }


    /**
     * Walks every adapter item and selects only the item whose id equals musicItem's id, then
     * redraws the whole list. The audioService argument is not read.
     */
    public void updateDayBusinessItem(ContentBean musicItem, AudioService audioService) {
        List<ContentBean> dayBusinessBeans = mAdapter.getData();
        for (int i = 0; i < dayBusinessBeans.size(); i++) {
            ContentBean business = dayBusinessBeans.get(i);
            if (business.getId().equals(musicItem.getId())) {
                business.setSelected(true);
            } else {
                business.setSelected(false);
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The share path carries the content id and the logged-in user's id. The title joins the
     * user's name with the content title, and the web address uses the same two ids. Both dialogs
     * get the same builder settings, except that DayBusinessDialog also takes friendTitle and is
     * built from mContext cast to Activity. Each dialog's window background is made transparent
     * before it is shown.
     */
    public void showShareDialog(String mp3, ContentBean contentBean,  Bitmap bitmapZxingCode, boolean itemClick) {
        String url = String.format("/pages/daily/daily?rid=%s&suid=%s", contentBean.getId(), AccountHelper.getUserId());
        String title = String.format("%s邀请你学习%s",AccountHelper.getUser().getName(), contentBean.getTitle());
        String miniWebUrl = String.format("https://m.academy.example/#/handouts?id=%s&showtitle=1&uid=%s", contentBean.getId(), AccountHelper.getUserId());
        if (itemClick){
            DayBusinessDialog shareDialog = new DayBusinessDialog((Activity) mContext)
                    .title(title)
                    .friendTitle(contentBean.getTitle())
                    .url(url)
                    .musicUrl(mp3)
                    .imageUrl(url)
                    .content(contentBean)
                    .pathUrl(url)
                    .bitmapZxingCode(bitmapZxingCode)
                    .miniProgram(contentBean.getShare_image())
                    .miniImageUrl(contentBean.getImage())
                    .miniWebUrl(miniWebUrl)
                    .name(AccountHelper.getUser().getName())
                    .mydes("正在学习《每日商道》系列课程")
                    .shareType("miniProgram")
                    .description(contentBean.getDescribe())
                    .summary("《每日商道》之"+contentBean.getTitle())
                    .bitmapResID(R.mipmap.ic_launcher)
                    .with();
            shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            shareDialog.show();
        }else {
            MiniProgramAudioShareDialog shareDialog = new MiniProgramAudioShareDialog(getActivity())
                    .title(title)
                    .url(url)
                    .musicUrl(mp3)
                    .imageUrl(url)
                    .content(contentBean)
                    .pathUrl(url)
                    .bitmapZxingCode(bitmapZxingCode)
                    .miniProgram(contentBean.getShare_image())
                    .miniImageUrl(contentBean.getImage())
                    .miniWebUrl(miniWebUrl)
                    .name(AccountHelper.getUser().getName())
                    .mydes("正在学习《每日商道》系列课程")
                    .shareType("miniProgram")
                    .description(contentBean.getDescribe())
                    .summary("《每日商道》之"+contentBean.getTitle())
                    .bitmapResID(R.mipmap.ic_launcher)
                    .with();
            shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            shareDialog.show();
        }

    }

    /**
     * A null contentBean ends the chain at once. The scene sent to the code API is
     * "contentId&userId", for example "42&7", and the page is "pages/daily/daily". Errors are
     * swallowed by the empty onError, so a failed request shows nothing further.
     */
    public void sharePic(ContentBean contentBean, boolean itemClick) {
        if (contentBean != null) {
            String pic = String.format("%s&%s", contentBean.getId(), AccountHelper.getUserId());
            Map<String, String> map = new HashMap<>();
            map.put("page", "pages/daily/daily");
            map.put("scene", pic);
            ApiService.getAsync(true,
                    false,
                    "/api/wxapp/wxacode",
                    map,
                    new DialogNetCallBack<String>(new JsonGenericsSerializator(), mContext, true) {
                        @Override
                        public void onError(Call call, Response response, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, boolean isCache, int id) {
                            if (!TextUtils.isEmpty(response)) {
                                // The body is a Base64 string of image bytes. If the bytes do not
                                // form an image, BitmapFactory returns null and a null bitmap is
                                // passed on to getMP3. An empty body stops the chain.
                                byte[] imageByte = Base64.decode(response, Base64.DEFAULT);
                                Bitmap bitmapZxingCode = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                                getMP3(contentBean, bitmapZxingCode, itemClick);
                            }
                        }
                    }, mContext);
        }
    }

    //获取音频文件列表，取其地址用于分享
    public void getMP3(ContentBean radioContentBean, Bitmap bitmapZxingCode, boolean itemClick) {
        Map<String, String> map = new HashMap<>();
        map.put("radio_id", String.valueOf(radioContentBean.getId()));
        map.put("type", "column");
        map.put("type_id", "3");
        ApiService.getAsync(true, false, "/api/radio-file/list", map, new DialogNetCallBack<List<PlayRadioBean>>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }

            @Override
            public void onResponse(List<PlayRadioBean> response, boolean isCache, int id) {
                if (response == null) return;
                if (response.size() > 1) {
                    showShareDialog(response.get(1).getUrl(), radioContentBean, bitmapZxingCode, itemClick);
                } else if (response.size() > 0) {
                    showShareDialog(response.get(0).getUrl(), radioContentBean, bitmapZxingCode, itemClick);
                }
            }
        }, mContext);
    }
    /**
     * Asks for WRITE_EXTERNAL_STORAGE before any share work starts. The explain-reason callback is
     * empty. When the user must go to settings, a dialog built from the WRITE_SETTING_STORAGE text
     * is shown. Only a full grant continues to sharePic; any denial shows a toast and ends the
     * chain.
     */
    public void requestExternalStorage(ContentBean contentBean, boolean itemClick) {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            sharePic(contentBean, itemClick);
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

}
