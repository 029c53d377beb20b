/*
 * Drives the home tab: a two-column grid of modules from HomePresenter, with pull-to-refresh,
 * paging, a title bar with search and a message badge, and click routing into players, live rooms,
 * exam links and purchase prompts. initWidget wires the views, presenter and adapter. initData,
 * onResume and several events ask the presenter for user info. The presenter answers through the
 * HomeView, EmptyView and OpenClassView methods, which replace or extend the adapter data and stop
 * the spinner. Course-row clicks store the tapped CourseInfo and a live id in fields that join()
 * later passes to LiveHelper.
 */
package com.jalvavik.app.fm.domain.main.home;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.AdvDialogBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.LastPlayInfo;
import com.jalvavik.app.fm.bean.LiveBean;
import com.jalvavik.app.fm.bean.MessageRootBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.RoomInfo;
import com.jalvavik.app.fm.bean.SubScribeBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.adv.AdvDialogFragment;
import com.jalvavik.app.fm.domain.leadclass.ChooseCourseActivity;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.main.search.SearchActivity;
import com.jalvavik.app.fm.domain.mine.message.MessageActivity;
import com.jalvavik.app.fm.domain.player.PlayerGoToUtils;
import com.jalvavik.app.fm.domain.player.media.AudioPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.interf.OnLiveItemClickListener;
import com.jalvavik.app.fm.interf.OnTabReselectListener;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;
import com.jalvavik.app.fm.widget.EmptyLayout;
import com.jalvavik.app.fm.zoom.AuthConstants;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One class implements several presenter contracts, so the single HomePresenter built in
 * initWidget can drive list, empty-state and open-class callbacks through this fragment.
 */
public class HomeFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        HomeContract.HomeView, OnLiveItemClickListener, OnLoadMoreListener, AuthConstants,
        HomeContract.EmptyView, HomeContract.OpenClassView, OnTabReselectListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Created in initWidget with this fragment passed three times, once for each view contract;
     * setPresenter can replace it.
     */
    private HomeContract.Presenter mPresenter;
    /**
     * Starts with null data; onRefreshSuccess replaces its list and onLoadMoreSuccess appends to
     * it.
     */
    private HomeAdapter homeAdapter;

    /**
     * Takes no arguments and sets no arguments bundle; all state comes from initWidget and the
     * presenter.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    /**
     * Set by onLiveItemClick to the text after the first comma of the clicked value, or to the
     * whole value when there is no comma.
     */
    private String meetingNumber;

    /**
     * Running sum of every vertical scroll delta since the listener was added: it grows on
     * downward scrolls and shrinks on upward ones.
     */
    private int sumY;

    @Override
    protected int getLayoutId() {
        // Layout resource handed to BaseFragment, which the @BindView fields below are bound
        // against.
        return R.layout.fragment_alumna;
    }

    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_searchtext_search)
    TextView tvSearch;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    /**
     * Bound through the R class of the imported UI kit library, not this app's R.
     */
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setBackIconMargin(getActivity(), rlContent, 1);
        headTitleLayout.setTitle("EMBA");
        // The title bar's back-button slot is reused as a search entry: its click opens
        // SearchActivity with "3", and its icon is swapped for a search icon on the next line.
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity(), "3");
            }
        });
        headTitleLayout.getJustBackIcon().setBackgroundResource(R.mipmap.icon_serch_single);
        // The right menu starts with the message icon and a count of "0" until getMessageCount
        // replaces the text; when goToLogin returns true the click stops and no message screen
        // opens.
        headTitleLayout.setTextOnRightMenu(R.mipmap.ic_mine_msg, "0", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGoToUtils.goToLogin(getActivity())) return;
                MessageActivity.startForResult(HomeFragment.this);
            }
        });
        // The search row opens the same search screen with the same "3" argument as the title-bar
        // icon.
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity(), "3");

            }
        });
        //初始化presenter
        mPresenter = new HomePresenter(HomeFragment.this, this, this, getActivity());

        //  注册刷新列表监听
        mSwipeRefresh.setOnRefreshListener(this);
        // Ties the search row and status-bar colour to scrolling. While the total offset stays
        // within 160dp, the search row is shown and the white status bar gets an alpha from the
        // current step alone. Past 160dp the row is hidden and the bar is opaque white.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                sumY = sumY + dy;
                if (Math.abs(sumY) <= DensityUtil.dip2px(160)) {
                    // Uses this step's dy, not sumY. If dip2px(160) gives 480 and dy is 24, tem is
                    // 0.05, alpha is 12.75 and the cast below turns it into 12.
                    float tem = Math.abs(dy) / (float) DensityUtil.dip2px(160);
                    //获取透明度
                    float alpha = 255 * tem;
                    llSearch.setVisibility(View.VISIBLE);
                    NewStatusUtil.setStatusBarNoResoureColor(getActivity(), Color.argb((int) alpha, 255, 255, 255));

                } else {
                    llSearch.setVisibility(View.GONE);
                    NewStatusUtil.setStatusBarNoResoureColor(getActivity(), Color.argb((int) 255, 255, 255, 255));
                }
            }
        });
        // Two spans per row. The lookup below decides which items share a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The presenter is cast to HomePresenter. That holds here because it was created as one
        // just above, but a different Presenter set earlier through setPresenter would make this
        // cast throw.
        homeAdapter = new HomeAdapter(null, HomeFragment.this.getActivity(), ((HomePresenter) mPresenter));
        homeAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // Types 8 and 9 take one span each, so two of them sit side by side. Every other
                // type takes both spans and fills the row.
                int itemViewType = homeAdapter.getItemViewType(position);
                if (itemViewType == 8 || itemViewType == 9) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        homeAdapter.setOnLiveItemClickListener(HomeFragment.this);
        // Course rows (types 3, 4, 5) are routed by the first switch and return. Every other row
        // falls through to the second switch. The whole body is wrapped so any exception, such as
        // a NumberFormatException from parsing unlock_time, ends in a "data error" toast instead
        // of a crash.
        homeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    int homeType = (homeAdapter.getData().get(position)).getItemType();

                    if (3 == homeType || 5 == homeType || 4 == homeType) {
                        // Kept in a field because join() and the question check in initWidget read
                        // it after this click returns.
                        courseInfo = homeAdapter.getData().get(position).getCourseInfo();
                        if ("1".equals(courseInfo.getUnlock_status())) {

                        } else {

                        }
                        switch (view.getId()) {
                            // Audio entry: requires login, then VIP status, then a radio item, and
                            // records a click event. An unlocked course ("1") opens the player
                            // with the radio id; a locked one shows the unlock time.
                            case R.id.rl_radio://音频
                            case R.id.iv_radio_big://音频
                                if (AppGoToUtils.goToLogin(getActivity())) return;
                                if (AccountHelper.isVip()) {
                                    if (courseInfo.getRadio() == null) return;
                                    BuryingPointUtils.Emba_Listclick(courseInfo.getRadio().getTitle(), courseInfo.getRadio().getId() + "", "emba");
                                    if ("1".equals(courseInfo.getUnlock_status())) {
                                        CourseBean bean = new CourseBean();
                                        bean.setCourseId(0);
                                        bean.setContentId(String.valueOf(courseInfo.getRadio().getId()));
                                        bean.setTitle("在线EMBA");
                                        bean.setCourseInfoId(courseInfo.getId());
                                        bean.setPlayerType(1);
                                        PlayerGoToUtils.goToPlayer(getActivity(), bean);
                                    } else {
                                        // unlock_time is taken as seconds and multiplied by 1000
                                        // for ShowTips, so "1000" becomes 1000000 ms; a value that
                                        // fails to parse throws into the outer catch.
                                        ShowTips(Long.parseLong(courseInfo.getUnlock_time()) * 1000);
                                    }
                                } else {
                                    ShowBuyTips();
                                }

                                break;
                            // Title and tag taps only prompt non-VIP users to buy; for VIP users
                            // the tap does nothing here.
                            case R.id.ll_title:
                            case R.id.rl_tag:
                                if (!AccountHelper.isVip()) {
                                    ShowBuyTips();
                                }

                                break;

                            // Recorded-class entry for an unlocked course: a playback item opens
                            // the player with its id; without playback a live item stores its id
                            // and joins the room; with neither, a "not started" toast is shown. A
                            // locked course shows its unlock time.
                            case R.id.rl_play_back://录播课程

                                if (AppGoToUtils.goToLogin(getActivity())) return;
                                if (AccountHelper.isVip()) {

                                    if ("1".equals(courseInfo.getUnlock_status())) {
                                        if (courseInfo.getPlayback() != null) {
                                            if ("1".equals(courseInfo.getUnlock_status()) && courseInfo.getPlayback() != null) {
                                                CourseBean bean = new CourseBean();
                                                bean.setCourseId(0);
                                                bean.setContentId(String.valueOf(courseInfo.getPlayback().getId()));
                                                bean.setTitle("在线EMBA");
                                                bean.setCourseInfoId(courseInfo.getId());
                                                bean.setPlayerType(1);
                                                PlayerGoToUtils.goToPlayer(getActivity(), bean);

                                            }
                                        } else if (courseInfo.getLive() != null) {
                                            liveId = String.valueOf(courseInfo.getLive().getId());
                                            join();
                                        } else {
                                            XDJYApplication.showToast("课程还未开始");
                                        }
                                    } else {
                                        ShowTips(Long.parseLong(courseInfo.getUnlock_time()) * 1000);
                                    }
                                } else {
                                    ShowBuyTips();
                                }
                                break;

                            // Unlike the other course actions there is no login check here. A VIP
                            // user joins the live room when one exists; otherwise the presenter
                            // fetches a "survey" link for the course's question_id.
                            case R.id.tv_come_in://申请直播观课
                                if (AccountHelper.isVip()) {
                                    if (courseInfo.getLive() != null) {
                                        liveId = String.valueOf(courseInfo.getLive().getId());
                                        join();
                                    } else {
                                        mPresenter.getExamLinkByType(String.valueOf(courseInfo.getQuestion_id()), "survey");
                                    }
                                } else {
                                    ShowBuyTips();
                                }

                                break;
                            case R.id.tv_apply://申请观课
                                HashMap<String, String> params = new HashMap<>();
                                params.put("name", AccountHelper.getUser().getName());
                                params.put("source", "android");
                                params.put("gender", AccountHelper.getUser().getSex());
                                params.put("tel", AccountHelper.getUser().getPhone());
                                params.put("className", "申请入学");
                                break;
                            // Pre-study evaluation: an unlocked course with an evaluate item asks
                            // the presenter for an "evaluate" link by its id. A missing item shows
                            // a toast and returns early.
                            case R.id.rl_evaluate_before://学前测评
                                if (AppGoToUtils.goToLogin(getActivity())) return;
                                if (AccountHelper.isVip()) {
                                    if ("1".equals(courseInfo.getUnlock_status())) {
                                        if (courseInfo.getExam().getEvaluate() == null) {
                                            XDJYApplication.showToast("学前测评还未开始");
                                            return;
                                        }
                                        mPresenter.getExamLinkByType(String.valueOf(courseInfo.getExam().getEvaluate().getId()), "evaluate");
                                    } else {
                                        ShowTips(Long.parseLong(courseInfo.getUnlock_time()) * 1000);
                                    }
                                } else {
                                    ShowBuyTips();
                                }
                                break;
                            // Exam entry, same gate as evaluation: login, VIP, unlocked, then an
                            // exam item whose id is sent as type "exam", or a "no exam configured"
                            // toast.
                            case R.id.rl_exam://考试
                            case R.id.rl_exam_big:
                                if (AppGoToUtils.goToLogin(getActivity())) return;
                                if (AccountHelper.isVip()) {
                                    if ("1".equals(courseInfo.getUnlock_status())) {
                                        if (courseInfo.getExam().getExam() == null) {
                                            XDJYApplication.showToast("当前未配置考试");
                                            return;
                                        }
                                        mPresenter.getExamLinkByType(String.valueOf(courseInfo.getExam().getExam().getId()), "exam");
                                    } else {
                                        ShowTips(Long.parseLong(courseInfo.getUnlock_time()) * 1000);
                                    }
                                } else {
                                    ShowBuyTips();
                                }
                                break;
                            // Exercise entry with the same gate; the exercise item's id is sent
                            // with type "exercise".
                            case R.id.rl_exercise:
                            case R.id.rl_exercise_big:
                                if (AppGoToUtils.goToLogin(getActivity())) return;

                                if (AccountHelper.isVip()) {

                                    if ("1".equals(courseInfo.getUnlock_status())) {
                                        if (courseInfo.getExam().getExercise() == null) {
                                            XDJYApplication.showToast("当前未配置落地方案");
                                            return;
                                        }
                                        mPresenter.getExamLinkByType(String.valueOf(courseInfo.getExam().getExercise().getId()), "exercise");
                                    } else {
                                        ShowTips(Long.parseLong(courseInfo.getUnlock_time()) * 1000);
                                    }
                                } else {
                                    ShowBuyTips();
                                }
                                break;
                            default:
                                break;
                        }
                        return;
                    }
                    // Rows that are not course types reach this switch. Unknown view ids fall out
                    // with no action.
                    switch (view.getId()) {
                        // Requires login; visitors get the purchase prompt, and every other
                        // logged-in user goes to course selection.
                        case R.id.iv_order:
                            if (AppGoToUtils.goToLogin(getActivity())) return;
                            if (AccountHelper.isVisitor()) {
                                ShowBuyTips();
                            } else {
                                ChooseCourseActivity.start(getActivity());
                            }
                            break;
                        // Plays the module's current EMBA content in the audio player with course
                        // id 99 and play-list type 23. receiveEvent keeps that current item in
                        // step with the last played content; with none set, the tap does nothing.
                        case R.id.rl_emba_audio:
                            if (AppGoToUtils.goToLogin(getActivity())) return;
                            ContentBean contentBean = homeAdapter.getData().get(position).getCurrentEmbaContentBean();
                            if (contentBean != null) {
                                CourseBean courseBean = new CourseBean();
                                courseBean.setPlayerType(2);
                                courseBean.setCourseId(99);
                                courseBean.setContentId(String.valueOf(contentBean.getId()));
                                courseBean.setPlayListType(23);
                                courseBean.setTitle("在线EMBA音频");
                                AudioPlayerActivity.start(getBaseActivity(), courseBean);
                            }
                            break;
                        // Toggles the app-wide EMBA status between 1 and 2 and reloads the first
                        // page. Any value other than 1 is treated as 2 and switched to 1, and a
                        // different click event is recorded for each direction.
                        case R.id.rl_change://课程表还原
                            int embaStatus = XDJYApplication.getInstance().getEmbaStatus();
                            if (embaStatus == 1) {
                                BuryingPointUtils.AllClass_Click1_0();
                                //主动切换
                                XDJYApplication.getInstance().setEmbaStatus(2);
                                mPresenter.getFirstHome();
                            } else {
                                BuryingPointUtils.AllClass_Click2_0();
                                //主动切换
                                XDJYApplication.getInstance().setEmbaStatus(1);
                                mPresenter.getFirstHome();
                            }
                            break;
                        // Asks the server for passport info and routes on its status. With status
                        // 2, a room of type "join" is handed to the host MainActivity. A room of
                        // another type, or no room at all, opens the video player with radio_id.
                        // Status 3 opens course selection, and any other status does nothing.
                        case R.id.tv_status://同意按钮
                            if (AppGoToUtils.goToLogin(getActivity())) return;
                            Map<String, String> map = new HashMap<>();
                            ApiService.getAsync(true, false, "/api/user-passport/info", map,
                                    new DialogNetCallBack<SubScribeBean>(new JsonGenericsSerializator(), mContext, false) {
                                        @Override
                                        public void onError(Call call, Response response, Exception e, int rid) {
                                            super.onError(call, response, e, rid);
                                        }

                                        @Override
                                        public void onResponse(SubScribeBean response, boolean isCache, int rid) {
                                            //直播中 跳转到直播间
                                            if (2 == response.getStatus()) {
                                                if (response.getRoom_info() != null) {
                                                    RoomInfo roomInfo = response.getRoom_info();
                                                    //直播中  进入观看权限开通用户
                                                    if ("join".equals(roomInfo.getType())) {
                                                        if (getBaseActivity() != null) {
                                                            ((MainActivity) getBaseActivity()).setRoomInfo(roomInfo);
                                                            ((MainActivity) getBaseActivity()).join();
                                                        }
                                                    } else {
                                                        CourseBean courseBean = new CourseBean();
                                                        courseBean.setCourseId(0);
                                                        courseBean.setContentId(String.valueOf(response.getRadio_id()));
                                                        courseBean.setTitle("在线EMBA");
                                                        courseBean.setPlayerType(1);
                                                        VideoPlayerActivity.start(getActivity(), courseBean);
                                                    }

                                                } else {
                                                    CourseBean bean = new CourseBean();
                                                    bean.setCourseId(0);
                                                    bean.setContentId(String.valueOf(response.getRadio_id()));
                                                    bean.setTitle("在线EMBA");
                                                    bean.setPlayerType(1);
                                                    VideoPlayerActivity.start(getActivity(), bean);
                                                }
                                            } else if (3 == response.getStatus()) {
                                                //去选课
                                                ChooseCourseActivity.start(getActivity());
                                            }
                                        }
                                    }, mContext
                            );
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    XDJYApplication.showToast("数据错误");
                }
            }
        });

        // The load-more listener is registered after the adapter is attached, through the
        // adapter's own load-more module.
        mRecyclerView.setAdapter(homeAdapter);
        homeAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Opens a "question" link only when all three hold: enough time has passed since the
        // stored start time, a question_id is stored, and courseInfo has already been set by a
        // course-row click.
        if (isGoToQues()) {
            String questionId = XDJYApplication.get("question_id", "");
            if (!TextUtils.isEmpty(questionId)) {
                if (courseInfo != null) {
                    mPresenter.getExamLinkByType(String.valueOf(courseInfo.getQuestion_id()), "question");
                }
            }
        }
    }

    /**
     * start_time is read as seconds and scaled to milliseconds, and the result is true only past
     * 3,000,000 ms (50 minutes). Example: start_time 1000 gives 1,000,000 ms, so a current time of
     * 4,000,001 ms gives 3,000,001 and returns true. A value that fails to parse makes it return
     * false.
     */
    private boolean isGoToQues() {
        try {
            long nowTime = System.currentTimeMillis();
            long startLoginTime = Long.parseLong(XDJYApplication.get("start_time", ""));
            return (nowTime - startLoginTime * 1000) > 3000000;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // First load asks for a full list refresh.
        refreshData(true);
    }

    @Override
    public void orderSuccess() {
        refreshData(true);
    }

    @Override
    public void orderFailed() {
        refreshData(true);

    }

    /**
     * Posting to the swipe layout's queue runs the block on the main thread after pending view
     * work. This lets the spinner show before the presenter is asked for user info. isRefreshList
     * is passed straight through to getUserInfo.
     */
    private void refreshData(boolean isRefreshList) {
        //主线程请 执行刷新数据
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                mPresenter.getUserInfo(isRefreshList);
            }
        });
    }

    /**
     * Guarded because tab reselection can arrive before views are bound.
     */
    public void toTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * The clicked value may carry a prefix before a comma. "abc,123" gives "123", "123" stays
     * "123", and any fields after the second are ignored.
     */
    @Override
    public void onLiveItemClick(final String number) {
        String[] split = number.split(",");
        if (split.length > 1) {
            meetingNumber = split[1];
        } else {
            meetingNumber = number;
        }
        LiveHelper.getInstance().startLive(getActivity(), meetingNumber, null);
    }

    /**
     * Every resume refreshes user info without reloading the list, once views exist. It also
     * re-requests both notice dialogs and the unread message count.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null && mRecyclerView != null) {
            mPresenter.getUserInfo(false);
        }
        showAdv();
        showRenewAdv();
        getMessageCount();
    }

    /**
     * Replaces all adapter items with the first page from the presenter.
     */
    @Override
    public void onRefreshSuccess(List<MoudleInfo> moudleInfos) {
        homeAdapter.setNewData(moudleInfos);
    }

    @Override
    public void onLoadMoreSuccess(List<MoudleInfo> moudleInfos) {
        homeAdapter.addData(moudleInfos);
        homeAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onLoadMoreFailed() {
        // Marks the load-more row as failed so the user can retry it.
        homeAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showMoreMore() {
        //关闭加载更多功能
        homeAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onRefreshFailed() {
    }

    @Override
    public void showNetworkError(int str_id) {
    }

    /**
     * Stops the spinner started by refreshData or by a pull gesture.
     */
    @Override
    public void onComplete() {
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Pull gesture handler; the layout already shows its spinner, and onComplete hides it.
     */
    @Override
    public void onRefresh() {
        if (mPresenter == null) return;
        mPresenter.getUserInfo(true);
    }

    @Override
    public void onLoadMore() {
        // Called by the adapter's load-more module when the list end is reached; the presenter
        // answers with onLoadMoreSuccess, onLoadMoreFailed or showMoreMore.
        mPresenter.loadMoreData();
    }

    /**
     * EmptyLayout codes used by this fragment: 3 for empty, 1 for error and 4 to hide the tip
     * view.
     */
    @Override
    public void showEmptyLayout() {
        emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        emptyLayout.setErrorType(4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the LiveHelper instance used by join and onLiveItemClick tear down with this
        // fragment.
        LiveHelper.getInstance().onDestory();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opting in makes the base class deliver bus events to receiveEvent.
        return true;
    }

    /**
     * Code 1 loads the stored last-played info and marks that content as current in every module
     * whose EMBA list contains its id, then redraws. A missing stored entry throws and is
     * swallowed. Codes 4 and 13 both reload user info and the list.
     */
    @Override
    protected void receiveEvent(MessageEvent eventMessage) {
        super.receiveEvent(eventMessage);
        if (eventMessage.getCode() == 1) {
            if (homeAdapter != null) {
                try {
                    LastPlayInfo lastPlayInfo = SharedPreferencesHelper.load(XDJYApplication.context(), LastPlayInfo.class);
                    ContentBean contentBean = lastPlayInfo.getContentBean();
                    List<ContentBean> contentBeans = new ArrayList<>();
                    List<MoudleInfo> data = homeAdapter.getData();
                    for (MoudleInfo moudleInfo : data) {
                        if (moudleInfo.getEmbaContentBeans() != null && !moudleInfo.getEmbaContentBeans().isEmpty()) {
                            contentBeans = moudleInfo.getEmbaContentBeans();
                            for (ContentBean item : contentBeans) {
                                // Does not stop at the first match, so each module holding the
                                // same id gets the same current item.
                                if (item.getId().equals(contentBean.getId())) {
                                    moudleInfo.setCurrentEmbaContentBean(contentBean);
                                }
                            }
                        }
                    }
                    homeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (eventMessage.getCode() == 4) {
            if (mPresenter != null) {
                mPresenter.getUserInfo(true);
            }

        } else if (eventMessage.getCode() == 13) {

            if (mPresenter != null) {

                mPresenter.getUserInfo(true);
            }

        }
    }

    /**
     * Uses whatever liveId and courseInfo were last stored. The advert-dialog path sets liveId but
     * leaves courseInfo from the most recent course-row click, which may be null.
     */
    public void join() {
        LiveHelper.getInstance().startLive(getActivity(), liveId, courseInfo);
    }

    //课程未到开放时间
    private void ShowTips(long unlock_time) {
        try {
            DialogHelper.getConfirmDialog(getContext(), "", "当前课程于" + DateUtil.convertUnlock2Time(unlock_time) + "开始，先去学习其他课程吧～",
                    "", "我知道了", true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    //打开课程未开通课程
    private void ShowBuyTips() {
        // The positive button opens the course product page in UrlRedirectActivity, passing the
        // same address for both arguments; the negative button's handler is empty.
        DialogHelper.getConfirmDialog(getContext(), "", "您还未开通该课程，点击“查看课程介绍”了解更多信息",
                "查看课程介绍", "再逛逛", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = "https://shop.example/product/detail?id=9000&channel=wxapp";
                        UrlRedirectActivity.start(getActivity(), url, url);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Live room id for join(), set by course-row clicks and by advert-dialog clicks.
     */
    private String liveId;

    /**
     * Course from the most recent course-row click; read by join() and by the question check in
     * initWidget.
     */
    private CourseInfo courseInfo;

    @Override
    public void onTabReselect() {
        // Reselecting the home tab scrolls the list back to the first item.
        toTop();
    }

    /**
     * Runs on every resume. A non-null notice is shown through showAdvDialog; errors go only to
     * the base callback.
     */
    public void showAdv() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, false, "/api/index/notice", map,
                new DialogNetCallBack<AdvDialogBean>(new JsonGenericsSerializator(), mContext, false) {

                    @Override
                    public void onError(Call call, Response response, Exception e, int rid) {
                        super.onError(call, response, e, rid);
                    }

                    @Override
                    public void onResponse(AdvDialogBean response, boolean isCache, int rid) {
                        if (response != null) {
                            showAdvDialog(response);
                        }
                    }
                }, mContext
        );
    }

    /**
     * Same flow as showAdv, with the fewer-argument overload of getAsync. The response is tagged
     * "renew" before display so the dialog can tell it apart from the plain notice.
     */
    public void showRenewAdv() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/index/notice-renew", map,
                new DialogNetCallBack<AdvDialogBean>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onResponse(AdvDialogBean response, boolean isCache, int rid) {
                        if (response != null) {
                            response.setDailogType("renew");
                            showAdvDialog(response);
                        }
                    }
                }, mContext
        );
    }

    /**
     * Returns without showing anything once the fragment has no host activity. Otherwise it shows
     * a centred, full-width, cancelable dialog under the tag "advDialogFragment", the same tag for
     * notice and renew dialogs.
     */
    public void showAdvDialog(AdvDialogBean advDialogBean) {
        FragmentManager fm;
        if (getBaseActivity() == null) {
            return;
        }
        fm = getBaseActivity().getSupportFragmentManager();
        AdvDialogFragment advDialogFragment = AdvDialogFragment.newBuilder()
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setModel(advDialogBean)
                .build();
        advDialogFragment.setCancelable(true);
        advDialogFragment.setOnLiveItemClickListener(new OnLiveItemClickListener() {
            @Override
            public void onLiveItemClick(String number) {
                // Inside the dialog, non-VIP users are sent to the product page. VIP users get the
                // same comma split as onLiveItemClick, but into liveId, and then join the room.
                try {
                    if (!AccountHelper.isVip()) {
                        UrlRedirectActivity.start(getActivity(), "https://shop.example/product/detail?id=9000&channel=wxapp", "https://shop.example/product/detail?id=9000&channel=wxapp");
                        return;
                    }
                    String[] split = number.split(",");
                    if (split.length > 1) {
                        liveId = split[1];
                    } else {
                        liveId = number;
                    }
                    join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        advDialogFragment.setDialogResultListener(new DialogResultListener() {
            @Override
            public void result(Object o) {
            }
        })
                .setDialogDismissListener(new DialogDismissListener() {
                    @Override
                    public void dismiss(DialogFragment dialogFragment) {
                        // dismissAllowingStateLoss avoids the exception a normal dismiss throws
                        // after the activity's state has been saved.
                        dialogFragment.dismissAllowingStateLoss();
                    }
                })
                .show(fm, "advDialogFragment");
    }

    /**
     * Skipped for logged-out users, so the badge keeps its last text. A null response sets the
     * badge to an empty string; otherwise it shows the total count.
     */
    public void getMessageCount() {
        if (AccountHelper.isLogin()) {
            Map<String, String> map = new HashMap<>();
            ApiService.getAsync(true, "/api/message/number", map,
                    new DialogNetCallBack<MessageRootBean>(new JsonGenericsSerializator(), mContext, false) {

                        @Override
                        public void onResponse(MessageRootBean response, boolean isCache, int rid) {
                            headTitleLayout.setTextOnRightMenu(response == null ? "" : response.getTotalNum());
                        }


                    }, mContext
            );
        }
    }
}
