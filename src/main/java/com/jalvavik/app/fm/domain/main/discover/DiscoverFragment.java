/*
 * Builds the Discover tab as a refreshable single-column list of modules. The list handed to
 * onRefreshSuccess is extended in place with an action-question module, a friend-class module and
 * article modules, which are gathered by an RxJava zip of four sources and then given to the
 * adapter. The fragment is the presenter's view and receives refresh, load-more, day-business, ad
 * and message-count callbacks. Item clicks go to web pages, video or gift screens and log tracking
 * events. Event-bus codes trigger reloads or reselect the playing item, and a scroll listener
 * fades the status bar and toggles the search bar based on an accumulated scroll offset.
 */
package com.jalvavik.app.fm.domain.main.discover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.ActionQuestionListBean;
import com.jalvavik.app.fm.bean.AdvDialogBean;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.DiscoverBean;
import com.jalvavik.app.fm.bean.FriendClass;
import com.jalvavik.app.fm.bean.HomeInfo;
import com.jalvavik.app.fm.bean.LastPlayInfo;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.TimeFreeBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.adv.AdvDialogFragment;
import com.jalvavik.app.fm.domain.audition.AuditionGiftActivity;
import com.jalvavik.app.fm.domain.leadclass.LeadClassLiveActivity;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.domain.main.discover.item.DiscoverDayBusinessItem;
import com.jalvavik.app.fm.domain.main.search.SearchActivity;
import com.jalvavik.app.fm.domain.mine.message.MessageActivity;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.domain.player.video.HaveBuyVideoActivity;
import com.jalvavik.app.fm.interf.OnLiveItemClickListener;
import com.jalvavik.app.fm.interf.OnTabReselectListener;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;
import com.jalvavik.app.fm.widget.EmptyLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发现
 */
public class DiscoverFragment extends BaseFragment implements
    SwipeRefreshLayout.OnRefreshListener,
    DiscoverContract.View, DiscoverAdapter.OnCheckListener, OnLoadMoreListener, OnTabReselectListener {
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    /**
     * Holds the MoudleInfo list; item-child clicks index into its data by position, and
     * updateDayBusinessItem walks the same data.
     */
    private DiscoverAdapter alumnaAdapter;
    /**
     * When true, load-more asks the presenter for more modules; when false, load-more ends at
     * once. It is read in initWidget and replaced by event code 22.
     */
    private boolean isForbid;

    /**
     * Created in initWidget but replaceable through setPresenter; onLoadMore casts it to
     * DiscoverPresenter, so any other implementation fails there with ClassCastException.
     */
    private DiscoverContract.Presenter mPresenter;
    private boolean isHide;

    /**
     * Visible only while the accumulated scroll stays within the threshold checked in onScrolled.
     */
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_searchtext_search)
    TextView tvSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    /**
     * Holds the live id picked from the ad dialog click, which is then passed to LiveHelper.
     */
    private String liveId;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * recy滚动的距离
     */
    private int sumY;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alumna;
    }



    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setBackIconMargin(getActivity(), rlContent, 1);
        headTitleLayout.setTitle("发现");
        // The header's back button is reused as a search entry: its click opens search, and its
        // background is swapped for the search icon a few steps later.
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity(), "1");
            }
        });

        // The search row opens the same search screen, with the same "1" argument, as the header
        // icon.
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity(), "1");
            }
        });


        headTitleLayout.getJustBackIcon().setBackgroundResource(R.mipmap.icon_serch_single);

        // The message menu starts with a count of "0", which onMessageCount later replaces only
        // for logged-in users. A click logs a My_Message tracking event before opening messages
        // for a result.
        headTitleLayout.setTextOnRightMenu(R.mipmap.ic_mine_msg, "0", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果没有登录调到登录页面
                if (AppGoToUtils.goToLogin(getActivity())) return;
                BuryingPointBean buryingPointBean = new BuryingPointBean();
                buryingPointBean.setBuryingPointType("My_Message");
                BuryingPointUtils.buryingPoint(buryingPointBean);
                MessageActivity.startForResult(DiscoverFragment.this);
            }
        });
        mSwipeRefresh.setOnRefreshListener(this);
        // Every later callback that touches mPresenter (load-more, check changes, events, activity
        // results) relies on this assignment having run.
        mPresenter = new DiscoverPresenter(this, getActivity());
        initRecyclerView();
        // Read under the key forbidRecommend with true passed as the second argument; it decides
        // whether onLoadMore makes a request.
        isForbid= XDJYApplication.get("forbidRecommend",true);
    }



    /**
     * Sets up the list, per-view click routing, load-more, the scroll fade and the contact footer.
     * The adapter starts with null data until onRefreshSuccess supplies a list.
     */
    public void initRecyclerView() {
        // A grid with span count 1 lays items out in one column, like a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        alumnaAdapter = new DiscoverAdapter(null, getActivity());
        alumnaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The module at the clicked position is fetched before the switch; only the
                // article and limited-time-free branches read it.
                MoudleInfo moudleInfo = alumnaAdapter.getData().get(position);
                switch (view.getId()){
                    // Logs a tracking event, then opens a fixed store product page, passing the
                    // same URL as both arguments.
                    case R.id.iv_coure_pack:
                        BuryingPointBean tBuryingPointBean5 = new BuryingPointBean();
                        tBuryingPointBean5.setBuryingPointType("EMBA_AdTimetable");
                        BuryingPointUtils.buryingPoint(tBuryingPointBean5);
                        UrlRedirectActivity.start(getActivity(), "https://store.app.example/product/detail?id=9000&channel=wxapp", "https://store.app.example/product/detail?id=9000&channel=wxapp");
                        break;
                    // The three feature banners each log EMBA_ArticalClik with a fixed article id
                    // and title, then open that id in the article page: 580 here, 581 and 582
                    // below.
                    case R.id.iv_teaching_features:
                        //教学特色
                        BuryingPointBean ivBuryingPointBean2 = new BuryingPointBean();
                        ivBuryingPointBean2.setBuryingPointType("EMBA_ArticalClik");
                        ivBuryingPointBean2.setMedia_id(580);
                        ivBuryingPointBean2.setMedia_title("教学特色");
                        BuryingPointUtils.buryingPoint(ivBuryingPointBean2);
                        String newStr3 = String.format("https://m.app.example/#/article?id=%s&showtitle=1", 580);
                        UrlRedirectActivity.start(getActivity(), newStr3, newStr3);
                        break;
                    case R.id.iv_course_system:
                        //课程体系
                        BuryingPointBean ivBuryingPointBean1 = new BuryingPointBean();
                        ivBuryingPointBean1.setBuryingPointType("EMBA_ArticalClik");
                        ivBuryingPointBean1.setMedia_id(581);
                        ivBuryingPointBean1.setMedia_title("课程体系");
                        BuryingPointUtils.buryingPoint(ivBuryingPointBean1);
                        String newStr2 = String.format("https://m.app.example/#/article?id=%s&showtitle=1", 581);
                        UrlRedirectActivity.start(getActivity(), newStr2, newStr2);
                        break;
                    case R.id.iv_learing_service:
                        //一年陪伴式学习服务
                        BuryingPointBean ivBuryingPointBean = new BuryingPointBean();
                        ivBuryingPointBean.setBuryingPointType("EMBA_ArticalClik");
                        ivBuryingPointBean.setMedia_id(582);
                        ivBuryingPointBean.setMedia_title("一年陪伴式学习服务");
                        BuryingPointUtils.buryingPoint(ivBuryingPointBean);
                        String newStr1 = String.format("https://m.app.example/#/article?id=%s&showtitle=1", 582);
                        UrlRedirectActivity.start(getActivity(), newStr1, newStr1);
                        break;
                    case R.id.cl_root:
                        //会话
                        BuryingPointBean tBuryingPointBean = new BuryingPointBean();
                        tBuryingPointBean.setBuryingPointType("EMBA_Top_Livechat");
                        BuryingPointUtils.buryingPoint(tBuryingPointBean);
                        HashMap<String, String> clientInfo = new HashMap<>();
                        clientInfo.put("name", AccountHelper.getUser().getName());
                        clientInfo.put("source", "android");
                        clientInfo.put("gender", AccountHelper.getUser().getSex());
                        clientInfo.put("tel", AccountHelper.getUser().getPhone());
                        clientInfo.put("className", "发现");
                        break;
                    // The tracking event fires even for users who are then sent to login.
                    case R.id.iv_pic_bag:
                        //大礼包.
                        BuryingPointUtils.Discover_NewUserPackage();
                        //如果没有登录调到登录页面
                        if (AppGoToUtils.goToLogin(getBaseActivity())) return;
                        AuditionGiftActivity.start(DiscoverFragment.this);
                        break;
                    // The three article branches (this one, ll_article_three and cl_article_one)
                    // return quietly unless the module, its DiscoverBean and its article are all
                    // present. They then log the title and id and open the article with the user
                    // id appended; for example, article 42 for user 7 puts id=42 and uid=7 in the
                    // query.
                    case R.id.iv_topics:
                        //精彩话题
                        if (moudleInfo == null || moudleInfo.getDiscoverBean() == null) {
                            return;
                        }
                        DiscoverBean discoverBean = moudleInfo.getDiscoverBean();
                        DiscoverBean.Article article = discoverBean.getArticle();
                        if (article == null) {
                            return;
                        }
                        BuryingPointUtils.Personalized(article.getTitle(), String.valueOf(article.getId()));
                        String str4 = "https://m.app.example/#/article?&id=%s&showtitle=1&uid=%s";
                        String url4 = String.format(str4, article.getId(), AccountHelper.getUserId());
                        UrlRedirectActivity.startWithDesc(getActivity(), discoverBean, url4, 0, String.valueOf(article.getId()));
                        break;
                    // Opens a user-specific web page built from the current user id, with an empty
                    // first argument unlike the other starts.
                    case R.id.iv_coure_consulting:
                        //课程资讯
                        UrlRedirectActivity.start(getActivity(), "", "https://m.app.example/#/pointsHome/" + AccountHelper.getUserId());

                        break;
                    case R.id.ll_article_three:
                        if (moudleInfo == null || moudleInfo.getDiscoverBean() == null) {
                            return;
                        }
                        DiscoverBean discoverBean2 = moudleInfo.getDiscoverBean();
                        DiscoverBean.Article article2 = discoverBean2.getArticle();
                        if (article2 == null) {
                            return;
                        }
                        BuryingPointUtils.Personalized(article2.getTitle(), String.valueOf(article2.getId()));
                        String str3 = "https://m.app.example/#/article?&id=%s&showtitle=1&uid=%s";
                        String ur3 = String.format(str3, article2.getId(), AccountHelper.getUserId());
                        UrlRedirectActivity.startWithDesc(getActivity(), discoverBean2, ur3, 0, String.valueOf(article2.getId()));
                        break;
                    case R.id.cl_personal_tailor:
                    //个性定制
                        if (AppGoToUtils.goToLogin(getBaseActivity())) return;
                        break;
                    // Only the first limited-time-free entry is used. It becomes a CourseBean with
                    // player type 1 and play-list type 21 for the video screen; a null or empty
                    // list does nothing.
                    case R.id.cl_limited_time_free:
                        //限时免费
                        List<TimeFreeBean> timeFreeBeans = moudleInfo.getTimeFreeBeans();
                        if (timeFreeBeans != null && timeFreeBeans.size() > 0) {
                            TimeFreeBean timeFreeBean = moudleInfo.getTimeFreeBeans().get(0);
                            if (timeFreeBean != null) {
                                CourseBean courseBean = new CourseBean();
                                courseBean.setCourseId(timeFreeBean.getId());
                                courseBean.setTitle(timeFreeBean.getTitle());
                                courseBean.setPlayerType(1);
                                courseBean.setPlayListType(21);
                                courseBean.setCoverImage(timeFreeBean.getImage_poster());
                                HaveBuyVideoActivity.start(getActivity(), courseBean);
                            }
                        }
                        break;
                    case R.id.cl_article_one:
                        //文章
                        if (moudleInfo == null || moudleInfo.getDiscoverBean() == null) {
                            return;
                        }
                        DiscoverBean discoverBean1 = moudleInfo.getDiscoverBean();
                        DiscoverBean.Article article1 = discoverBean1.getArticle();
                        if (article1 == null) {
                            return;
                        }
                        BuryingPointUtils.Personalized(article1.getTitle(), String.valueOf(article1.getId()));
                        String str2 = "https://m.app.example/#/article?&id=%s&showtitle=1&uid=%s";
                        String url = String.format(str2, article1.getId(), AccountHelper.getUserId());
                        UrlRedirectActivity.startWithDesc(getActivity(), discoverBean1, url, 0, String.valueOf(article1.getId()));
                        break;
                }
            }
        });
        // Check changes inside the adapter call onCheckedChanged on this fragment.
        alumnaAdapter.setOnCheckListener(this);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(alumnaAdapter);
        // Load-more requests from the adapter arrive in onLoadMore on this fragment.
        alumnaAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //累计滑动距离
                sumY=sumY+dy;
                // Within the threshold the search bar shows, and the white status bar's alpha
                // scales with this event's dy rather than with sumY. If the threshold is 480
                // pixels, a 48-pixel step gives scale 0.1 and alpha 25.5, cast to 25. Past the
                // threshold the bar hides and the status bar turns fully opaque white.
                if(Math.abs(sumY) <= DensityUtil.dip2px(160)) {
                    float scale = (float) Math.abs(dy) / (float) DensityUtil.dip2px(160);
                    float alpha = (255 * scale);
                    // 按滑动距离设置状态栏透明度
                    llSearch.setVisibility(View.VISIBLE);
                    NewStatusUtil.setStatusBarNoResoureColor(getActivity(), Color.argb((int) alpha, 255, 255, 255));

                } else {
                    llSearch.setVisibility(View.GONE);
                    NewStatusUtil.setStatusBarNoResoureColor(getActivity(), Color.argb((int) 255, 255, 255, 255));

                }

            }
        });
        // The footer is inflated without a parent and added once the adapter exists, so it sits
        // below every module.
        View view = getLayoutInflater().inflate(R.layout.alumna_foot_layout, null, false);
        view.findViewById(R.id.tv_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryingPointUtils.Discover_CustomerService();
                HashMap<String, String> clientInfo = new HashMap<>();
                clientInfo.put("name", AccountHelper.getUser().getName());
                clientInfo.put("source", "android");
                clientInfo.put("gender", AccountHelper.getUser().getSex());
                clientInfo.put("tel", AccountHelper.getUser().getPhone());
                clientInfo.put("className", "发现");
            }
        });
        alumnaAdapter.addFooterView(view);
    }










    /**
     * Starts the audio service if none is running, then triggers the first full refresh.
     */
    @Override
    protected void initData() {
        super.initData();
        if (AudioServiceManager.get().getService()==null){
            AudioServiceManager.get().startAudioServiceIfNessary(XDJYApplication.getInstance());
        }
        refreshData(true);
    }

    /**
     * Each time the fragment becomes visible, the audio service is started if none is running.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser&&AudioServiceManager.get().getService()==null){
            AudioServiceManager.get().startAudioServiceIfNessary(XDJYApplication.getInstance());

        }
    }

    /**
     * Posting onto the refresh view's queue runs the spinner and the request on the UI thread
     * after the current setup finishes; isRefreshList goes straight to the presenter.
     */
    private void refreshData(final boolean isRefreshList) {
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                mPresenter.getUserInfo(isRefreshList);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Returns without work if no presenter exists yet; otherwise a swipe always asks with
        // true.
        if (mPresenter == null) {
            return;
        }
        mPresenter.getUserInfo(true);
    }

    /**
     * Receives the presenter's module list and appends further modules from the four zipped
     * sources before the adapter gets it. The list is modified in place, so it must be mutable or
     * the add calls throw.
     */
    @Override
    public void onRefreshSuccess(List<MoudleInfo> moudleInfos) {
        // 隐藏异常图
        emptyLayout.setErrorType(4);
        // zip emits only after all four sources have emitted. getFriendClass and getActionQuestion
        // emit an empty list when their request fails.
        Observable.zip(getActionQuestion(), getFriendClass(), getTopRecommondList(), getRecommondList(), new Function4<List<ActionQuestionListBean>, List<FriendClass>, List<DiscoverBean>, List<DiscoverBean>, HomeInfo>() {
            @Override
            public HomeInfo apply(List<ActionQuestionListBean> actionQuestionListBeans, List<FriendClass> friendClasses, List<DiscoverBean> discoverBeans, List<DiscoverBean> discoverBeans2) throws Exception {

                // The zipper only copies the four lists into one HomeInfo so that onNext can turn
                // them into modules.
                HomeInfo alumnaInfo = new HomeInfo();
                alumnaInfo.setActionQuestionListBeans(actionQuestionListBeans);
                alumnaInfo.setFriendClassList(friendClasses);
                alumnaInfo.setDiscoverBeans(discoverBeans);
                alumnaInfo.setDiscoverBeans2(discoverBeans2);
                return alumnaInfo;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomeInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeInfo homeInfo) {
                // Modules follow the presenter's: first type 45 with getActionQuestion's list,
                // then type 46 with getFriendClass's list, added even when those lists are empty.
                if (homeInfo != null) {
                    MoudleInfo moudleInfoq = new MoudleInfo(false, "");
                    moudleInfoq.setMoudleType(45);
                    moudleInfoq.setActionQuestionListBeans(homeInfo.getActionQuestionListBeans());
                    moudleInfos.add(moudleInfoq);

                    MoudleInfo moudleFriend = new MoudleInfo(false, "");
                    moudleFriend.setMoudleType(46);
                    moudleFriend.setFriendClassList(homeInfo.getFriendClassList());
                    moudleInfos.add(moudleFriend);

                    // Top articles map by their type string: single to 35, multi to 36 and topic
                    // to 37, each marked top. handout and any other type add nothing.
                    List<DiscoverBean> discoverBeans = homeInfo.getDiscoverBeans();
                    for (DiscoverBean data : discoverBeans) {
                        String type = data.getArticle().getType();
                        MoudleInfo moudleInfo3 = new MoudleInfo(false, "");
                        if ("single".equals(type)) {
                            moudleInfo3.setMoudleType(35);
                            moudleInfo3.setDiscoverBean(data);
                            moudleInfo3.setTop(true);
                            moudleInfos.add(moudleInfo3);
                        } else if ("multi".equals(type)) {
                            moudleInfo3.setMoudleType(36);
                            moudleInfo3.setDiscoverBean(data);
                            moudleInfo3.setTop(true);
                            moudleInfos.add(moudleInfo3);
                        } else if ("topic".equals(type)) {
                            moudleInfo3.setMoudleType(37);
                            moudleInfo3.setDiscoverBean(data);
                            moudleInfo3.setTop(true);
                            moudleInfos.add(moudleInfo3);
                        } else if ("handout".equals(type)) {

                        }
                    }
                    // The second list uses the same mapping but marks modules as not top, so they
                    // follow the top ones.
                    List<DiscoverBean> discoverBeans2 = homeInfo.getDiscoverBeans2();
                    for (DiscoverBean data : discoverBeans2) {
                        String type = data.getArticle().getType();
                        MoudleInfo moudleInfo3 = new MoudleInfo(false, "");
                        if ("single".equals(type)) {
                            moudleInfo3.setMoudleType(35);
                            moudleInfo3.setDiscoverBean(data);
                            moudleInfo3.setTop(false);
                            moudleInfos.add(moudleInfo3);
                        } else if ("multi".equals(type)) {
                            moudleInfo3.setMoudleType(36);
                            moudleInfo3.setDiscoverBean(data);
                            moudleInfo3.setTop(false);
                            moudleInfos.add(moudleInfo3);
                        } else if ("topic".equals(type)) {
                            moudleInfo3.setMoudleType(37);
                            moudleInfo3.setDiscoverBean(data);
                            moudleInfo3.setTop(false);
                            moudleInfos.add(moudleInfo3);
                        } else if ("handout".equals(type)) {

                        }
                    }
                }
                // Posting to the list view defers setNewData to a later UI-thread turn; the value
                // getItemHomeType(7) returns is not kept here.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        alumnaAdapter.setNewData(moudleInfos);
                        alumnaAdapter.getItemHomeType(7);
                    }
                });
            }

            // An error from any source ends the zip without onNext, so the new modules are never
            // handed to the adapter and it keeps its previous data.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Requests page 1 with size 4 and emits one list: the response, or an empty list for a null
     * response or an error, followed by completion.
     */
    private Observable<List<FriendClass>> getFriendClass() {
        return Observable.create(new ObservableOnSubscribe<List<FriendClass>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FriendClass>> e) throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("page", 1 + "");
                params.put("size", 4 + "");
                params.put("type", "index");
                // The alias is needed because onError's Exception parameter is also named e and
                // hides the emitter; onResponse has no such parameter, so it still uses e.
                final ObservableEmitter<List<FriendClass>> emitter = e;
                ApiService.getAsync(true, "/api/witness/video"
                    , params, new DialogNetCallBack<List<FriendClass>>(new JsonGenericsSerializator(),
                        getContext(), false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        emitter.onNext(new ArrayList<FriendClass>());
                        emitter.onComplete();
                    }

                    @Override
                    public void onResponse(List<FriendClass> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<FriendClass> effectiveTutorBeans = new ArrayList<>();
                            e.onNext(effectiveTutorBeans);
                        }
                        e.onComplete();

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                }, getContext());

            }
        });
    }

    /**
     * Same pattern as getFriendClass with page 1, size 1 and sort new, so a single entry is
     * requested.
     */
    private Observable<List<ActionQuestionListBean>> getActionQuestion() {
        return Observable.create(new ObservableOnSubscribe<List<ActionQuestionListBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ActionQuestionListBean>> e) throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("page", 1 + "");
                params.put("size", 1 + "");
                params.put("sort", "new");
                // Alias for the same shadowing reason as in getFriendClass.
                final ObservableEmitter<List<ActionQuestionListBean>> emitter = e;
                ApiService.getAsync(true, "/api/faq/list"
                    , params, new DialogNetCallBack<List<ActionQuestionListBean>>(new JsonGenericsSerializator(),
                        getContext(), false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        emitter.onNext(new ArrayList<ActionQuestionListBean>());
                        emitter.onComplete();
                    }

                    @Override
                    public void onResponse(List<ActionQuestionListBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<ActionQuestionListBean> effectiveTutorBeans = new ArrayList<>();
                            e.onNext(effectiveTutorBeans);
                        }
                        e.onComplete();

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                }, getContext());

            }
        });
    }

    /**
     * 置顶文章，当前固定返回空列表
     */
    private Observable<List<DiscoverBean>> getTopRecommondList() {
        return Observable.create(new ObservableOnSubscribe<List<DiscoverBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DiscoverBean>> e) throws Exception {

                // Emits and completes as soon as it is subscribed, so the zip never waits on this
                // source.
                List<DiscoverBean> effectiveTutorBeans = new ArrayList<>();
                e.onNext(effectiveTutorBeans);
                e.onComplete();

            }
        });
    }

    /**
     * 推荐文章，当前固定返回空列表
     */
    private Observable<List<DiscoverBean>> getRecommondList() {
        return Observable.create(new ObservableOnSubscribe<List<DiscoverBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DiscoverBean>> e) throws Exception {

                // Also emits synchronously on subscription, so only the two network sources set
                // the zip's timing.
                List<DiscoverBean> effectiveTutorBeans = new ArrayList<>();
                e.onNext(effectiveTutorBeans);
                e.onComplete();

            }
        });
    }

    @Override
    public void onRefreshFailed() {
        // 设置异常图
        emptyLayout.setErrorType(1);
    }

    /**
     * Stops the spinner started by refreshData or the swipe gesture. Nothing in onRefreshSuccess
     * calls this, so the spinner can stop before the zipped modules are shown.
     */
    @Override
    public void onComplete() {
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void setPresenter(DiscoverContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int strId) {
    }

    @Override
    public void DayBusinessInfoSuccess(List<ContentBean> contentBeans) {
        // Keeps the fresh day-business list for updateDayBusinessItem, which places it ahead of
        // the older items; the getItemHomeType(7) result is discarded.
        freshDatas = contentBeans;
        alumnaAdapter.getItemHomeType(7);
    }

    /**
     * Null until the first day-business result arrives; updateDayBusinessItem falls back to its
     * list argument when this is null or empty.
     */
    private List<ContentBean> freshDatas;

    @Override
    public void onCheckedChanged() {
        // A check change in the adapter asks the presenter for day-business data directly.
        mPresenter.getDayBusinessDirectly();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // Dispatches on the event code. Code 1 reselects the last played item from saved
        // preferences, 4 and 5 refresh, 22 replaces the load-more flag and then refreshes, and 17
        // opens a live class after 300 ms and refreshes.
        if (event.getCode() == 1) {
            if (alumnaAdapter != null) {
                LastPlayInfo lastPlayInfo = SharedPreferencesHelper.load(getActivity(),LastPlayInfo.class);
                if (lastPlayInfo!=null){
                    // A null list argument means updateDayBusinessItem uses freshDatas when it has
                    // items, and otherwise only re-marks the selection in the existing lists.
                    updateDayBusinessItem(lastPlayInfo.getContentBean(),null);
                }
            }
        } else if (event.getCode() == 4) {
            if (mPresenter != null) {
                mPresenter.getUserInfo(true);
            }
        }else if (event.getCode() == 22) {
            if (mPresenter != null) {
                // The event data must be a Boolean; anything else fails on the cast, and null
                // fails on unboxing.
                isForbid=(boolean)event.getData();
                mPresenter.getUserInfo(true);
            }
        } else if (event.getCode() == 5) {
            if (mPresenter != null) {
                mPresenter.getUserInfo(true);
            }
        } else if (event.getCode() == 17) {
            final String data = (String) event.getData();
            // The Handler posts to the looper of the thread that creates it. The data must be a
            // numeric string or Long.parseLong throws, and a null id skips the launch but still
            // refreshes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (data != null) {
                        LeadClassLiveActivity.start(getActivity(), Long.parseLong(data));
                    }
                    onRefresh();
                }
            }, 300);
        }
    }

    /**
     * 跟新专注汇
     */
    public void updateDayBusinessItem(ContentBean contentBean,List<ContentBean> contentBeanList) {
        // Only when this item is a DiscoverDayBusinessItem does any module change; contentBean
        // picks the selected item by id, and contentBeanList is the fallback list.
        IBaseAdapterItem iBaseAdapterItem = alumnaAdapter.getItemHomeType(7);
        for (MoudleInfo moudleInfo : alumnaAdapter.getData()) {
            // This test does not depend on the module, so either every module is examined or none
            // is; only modules with a non-empty content list change.
            if (iBaseAdapterItem instanceof DiscoverDayBusinessItem) {
                List<ContentBean> contentBeans = moudleInfo.getContentBeans();
                if (contentBeans != null && !contentBeans.isEmpty()) {
                    List<ContentBean> newContent;
                    if (freshDatas != null&&freshDatas.size()>0) {
                        // 1、获取新内容
                        // 2、更新选中内容
                        newContent = new ArrayList<>();
                        List<ContentBean> datas = moudleInfo.getContentBeans();
                        newContent.addAll(freshDatas);
                        if (datas.size() > 3) {
                            List<ContentBean> oldContents = datas.subList(3, datas.size());
                            newContent.addAll(oldContents);
                        }
                    } else {
                        newContent = contentBeanList;
                    }
                    // 1、更新选中内容
                    if (newContent != null && !newContent.isEmpty()) {
                        // Items whose id equals contentBean's id are selected and all others are
                        // cleared; a null contentBean leaves the flags as they are.
                        if (contentBean!=null) {
                            for (ContentBean item : newContent) {
                                if (item.getId().equals(contentBean.getId())) {
                                    item.setSelected(true);
                                } else {
                                    item.setSelected(false);
                                }
                            }
                        }

                        moudleInfo.setContentBeans(newContent);
                    } else {
                        // With no new list, only the selection of the module's existing items is
                        // updated in place.
                        if (contentBean!=null) {
                            for (ContentBean item : moudleInfo.getContentBeans()) {
                                if (item.getId().equals(contentBean.getId())) {
                                    item.setSelected(true);
                                } else {
                                    item.setSelected(false);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The whole list is redrawn once after the loop, and only when a type-7 item exists.
        if (iBaseAdapterItem != null) {
            alumnaAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume", "onResume");
        // Each resume asks the presenter again with false, unlike the true used by swipe refresh
        // and events.
        if (mPresenter != null) {
            mPresenter.getUserInfo(false);
        }

    }

    /**
     * 广告弹框
     */
    public void showAdvDialog(AdvDialogBean advDialogBean) {
        // Returns before building the dialog when the base activity is gone.
        if (getBaseActivity() == null) {
            return;
        }
            AdvDialogFragment advDialogFragment = AdvDialogFragment.newBuilder()
                    .setSize(-1, -2)
                    .setGravity(Gravity.CENTER)
                    .setModel(advDialogBean)
                    .build();
            // Cancelable, so a back press can close the dialog.
            advDialogFragment.setCancelable(true);
            advDialogFragment.setOnLiveItemClickListener(new OnLiveItemClickListener() {
                @Override
                public void onLiveItemClick(String id) {
                    try {
                                    // Non-VIP users are sent to the store product page instead of
                                    // a live room.
                                    if (!AccountHelper.isVip() ) {
                                        UrlRedirectActivity.start(getActivity(), "https://store.app.example/product/detail?id=9000&channel=wxapp", "https://store.app.example/product/detail?id=9000&channel=wxapp");
                                        return;
                                    }

                                // A comma-separated id keeps only its second piece: "a,123" gives
                                // "123" and "a,b,c" gives "b"; an id without a comma is used
                                // whole.
                                String[] split = id.split(",");
                                if (split.length > 1) {
                                    liveId = split[1];//截取id
                                } else {
                                    liveId = id;
                                }

                                LiveHelper.getInstance().startLive(getActivity(), liveId, null);

                            }catch (Exception e){
                                // Any exception in the click, including one from a null id, is
                                // printed and swallowed.
                                e.printStackTrace();
                            }


                }
            });
            advDialogFragment.setDialogResultListener(new DialogResultListener() {
                @Override
                public void result(Object result) {

                }
            }).setDialogDismissListener(new DialogDismissListener() {
                @Override
                public void dismiss(DialogFragment dialog) {
                    // dismissAllowingStateLoss avoids the exception that a normal dismiss throws
                    // after the activity has saved its state.
                    dialog.dismissAllowingStateLoss();
                }
            }).show(getActivity().getSupportFragmentManager(), "advDialogFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10 triggers a full refresh; other codes only reach the
        // superclass.
        if (requestCode==10){
            mPresenter.getUserInfo(true);
        }
    }

    /**
     * 请求广告内容返回成功
     */
    @Override
    public void onAdvInfoSuccess(AdvDialogBean response) {
        showAdvDialog(response);
    }

    @Override
    public void hotDataSuccess(String hotData) {
    }
    @Override
    public void onMessageCount(String msgCount) {
        // The badge changes only for logged-in users; otherwise it keeps the initial "0".
        if (AccountHelper.isLogin()) {
            headTitleLayout.setTextOnRightMenu(msgCount);
        }
    }

    @Override
    public void onLoadMoreSuccess(List<MoudleInfo> moudleInfos) {
        // Appends the new page and marks the load-more request as done so that the next one can
        // start.
        alumnaAdapter.addData(moudleInfos);
        alumnaAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onLoadMoreFailed() {
        alumnaAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showMoreMore() {

        // Posted so that loadMoreEnd runs on the UI thread after any pending list updates; after
        // it, the adapter stops requesting more.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                alumnaAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });

    }

    @Override
    public void onLoadMore() {
        // When isForbid is false, no request is made and load-more is ended at once.
        if (isForbid) {
            ((DiscoverPresenter) mPresenter).getAllMoreInfo();
        } else {
            alumnaAdapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    @Override
    public void onTabReselect() {
        if (mRecyclerView != null) {
            // Reselecting the tab jumps to the first module; the null check covers a call before
            // the view is bound.
            mRecyclerView.scrollToPosition(0);
        }
    }

}
