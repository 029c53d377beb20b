/*
 * Builds the home screen for an MVP-style presenter. It fires nine network requests, each wrapped
 * as an RxJava Observable, zips their results into one HomeInfo, and flattens that into a typed
 * list of MoudleInfo rows for the home view. Load-more paging, the user-info refresh, exam-link
 * lookup and live-class scoring are separate one-shot ApiService calls whose callbacks report
 * straight to the views. The fields pageNumber and open_status are shared across calls: the
 * first-page course request resets pageNumber, load-more advances it, and getUserInfo's result
 * decides how course rows are typed on the next build.
 */
package com.jalvavik.app.fm.domain.main.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.BannerBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.EmbaContentBean;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.bean.HomeClassifyBean;
import com.jalvavik.app.fm.bean.HomeInfo;
import com.jalvavik.app.fm.bean.LastPlayInfo;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.NewTermBean;
import com.jalvavik.app.fm.bean.OpenClassBean;
import com.jalvavik.app.fm.bean.OrderRecordsBean;
import com.jalvavik.app.fm.bean.SubScribeBean;
import com.jalvavik.app.fm.bean.TermBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function9;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Three views receive results: homeView gets the list and paging events, emptyView gets the
 * tip-layout hide, and openClassView gets the scoring outcome.
 */
public class HomePresenter implements HomeContract.Presenter {

    /**
     * Passed to every DialogNetCallBack and ApiService call, and used as the launch context for
     * UrlRedirectActivity.
     */
    private Context mContext;
    private HomeContract.HomeView homeView;
    private HomeContract.EmptyView emptyView;
    private HomeContract.OpenClassView openClassView;
    /**
     * Page cursor for the "all" course list. getAllCourseInfo sets it to 1 on each subscription,
     * and getAllMoreCourseInfo increments it before requesting and rolls it back on error. So a
     * full refresh after several load-mores restarts at page 1, and the next load-more asks for
     * page 2.
     */
    private int pageNumber = 1;
    /**
     * Shared by the first-page and load-more course requests, so load-more pages line up with the
     * first page of ten.
     */
    private int pageSize = 10;

    //课表开通状态
    private int open_status = 2;

    /**
     * 首页图标
     */
    private int[] arrResId = new int[]{
            R.mipmap.home_icon_lingdaoli,
            R.mipmap.home_icon_zhanlue,
            R.mipmap.home_icon_rencai,
            R.mipmap.home_icon_tuandui,
            R.mipmap.home_icon_jixiao,
            R.mipmap.home_icon_yingxiao,
            R.mipmap.home_icon_caiwu,
            R.mipmap.home_icon_hulianwang,
    };

    /**
     * The presenter registers itself on homeView here, so the view can reach getFirstHome and
     * loadMoreData only after construction; emptyView and openClassView are only stored.
     */
    public HomePresenter(HomeContract.HomeView homeView, HomeContract.EmptyView emptyView,
                         HomeContract.OpenClassView openClassView,Context context) {
        this.mContext = context;
        this.homeView = homeView;
        this.emptyView = emptyView;
        this.openClassView = openClassView;
        homeView.setPresenter(this);
    }

    @Override
    public void getFirstHome() {
        // A full refresh rebuilds every section through the single zip in getHomeInfo, not section
        // by section.
        getHomeInfo();
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMoreData() {
        // Results of this call arrive through homeView.onLoadMoreSuccess or showMoreMore, not
        // through the zip.
        getAllMoreCourseInfo();
    }

    @Override
    public void getUserInfo(final boolean isRefreshList) {
        // Empty parameter map, so no query fields are sent with this request.
        Map<String, String> map = new HashMap<>();
        // Only onResponse is overridden, so a failed request falls to DialogNetCallBack's own
        // error handling and neither the cache, open_status nor the list changes.
        ApiService.getAsync(true, true, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {
                // A null user body leaves all state untouched and skips the optional refresh.
                if (response != null) {
                    // The Emba status flag and the account cache are updated before open_status
                    // changes and before the optional rebuild, so getHomeInfo, which reads
                    // AccountHelper.isVip and the term ids, runs only after updateUserCache has
                    // been called.
                    XDJYApplication.getInstance().setEmbaStatus(1);
                    AccountHelper.updateUserCache(response);
                    // If the user has no term, open_status keeps its previous value, which starts
                    // at 2; it is read later when the all-course rows are typed.
                    TermBean term = response.getTerm();
                    if (term != null)
                        open_status = term.getOpen_status();
                    // With isRefreshList true, the whole home list is rebuilt, so a changed
                    // open_status or VIP state reaches the rows at once; with false, the change
                    // waits for the next refresh.
                    if (isRefreshList)
                        getFirstHome();
                }
            }
        }, mContext);
    }

    /**
     * 组装首页所有数据同时展示
     */
    public void getHomeInfo() {
        // All nine sources are zipped, so the home list is built only after every request emits
        // once. Each source emits an empty list or bean on a null body so a missing section cannot
        // stall the zip. Their onError overrides also emit an empty value and complete, so one
        // failed request leaves its section empty instead of stalling the zip.
        Observable.zip(getOrderRecords(), getSubscribeInfo(), getNewTermInfo(), getPublicLiveList(),
                getHomeVipBannerInfo(), getClassifyInfo(), getEmbaAudioList(),
                getLatestCourseInfo(), getAllCourseInfo(), new Function9<List<OrderRecordsBean>, SubScribeBean,
                        List<NewTermBean>, List<OpenClassBean>,
                        List<BannerBean>, List<HomeClassifyBean>, List<ContentBean>, List<CourseInfo>, List<CourseInfo>,
                        HomeInfo>() {
                    // Arguments arrive in the same order as the sources passed to zip. Swapping
                    // two same-typed sources, such as the latest and all course lists, would put
                    // the lists in the wrong HomeInfo fields without any compile error.
                    @Override
                    public HomeInfo apply(List<OrderRecordsBean> orderRecordsBeans, SubScribeBean subScribeBean,
                                          List<NewTermBean> newTermBeans, List<OpenClassBean> openClassBeans,
                                          List<BannerBean> bannerBeanList, List<HomeClassifyBean> homeClassifyBeans,
                                          List<ContentBean> contentBeanList, List<CourseInfo> latestCourseInfoList,
                                          List<CourseInfo> allCourseInfoList) throws Exception {
                        // Every source emits a non-null value, either the response or a fresh
                        // empty list or bean, so none of the fields set here is null.
                        HomeInfo homeInfo = new HomeInfo();
                        homeInfo.setOrderRecordsBeans(orderRecordsBeans);
                        homeInfo.setNewTermBeans(newTermBeans);
                        homeInfo.setSubScribeBean(subScribeBean);
                        homeInfo.setOpenClassBeans(openClassBeans);
                        homeInfo.setBannerBeans(bannerBeanList);
                        homeInfo.setHomeClassifyBeans(homeClassifyBeans);
                        homeInfo.setEmbaContentBeans(contentBeanList);
                        homeInfo.setCourseInfos(latestCourseInfoList);
                        //将全部课程的数据封装后返回
                        homeInfo.setAllCourseInfo(allCourseInfoList);
                        return homeInfo;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HomeInfo homeInfo) {
                        // Rows are appended in a fixed order: banner (type 1), classify (type 2),
                        // latest courses (type 3, VIP only), then all courses (type 3 head and
                        // type 4).
                        if (homeInfo != null) {
                            List<MoudleInfo> moudleInfos = new ArrayList<>();
                            //首页Banner
                            List<BannerBean> bannerBeans = homeInfo.getBannerBeans();
                            // An empty banner list adds no row, so the list then starts with the
                            // classify module or a course row.
                            if (bannerBeans != null && !bannerBeans.isEmpty()) {
                                MoudleInfo MoudleInfo = new MoudleInfo(false, "");
                                MoudleInfo.setMoudleType(1);
                                MoudleInfo.setBannerBeans(bannerBeans);
                                moudleInfos.add(MoudleInfo);
                            }
                            //首页分类
                            List<HomeClassifyBean> homeClassifyBeans = homeInfo.getHomeClassifyBeans();
                            // The EMBA audio data rides inside the classify module, so when no
                            // categories come back the audio list is not shown even for a VIP.
                            if (homeClassifyBeans != null && !homeClassifyBeans.isEmpty()) {
                                MoudleInfo MoudleInfo = new MoudleInfo(false, "");
                                MoudleInfo.setMoudleType(2);
                                //全通生显示最近播放
                                if (AccountHelper.isVip()) {
                                    //获取最近播放的原生节目
                                    ContentBean currentEmbaContentBean = null;
                                    try {
                                        // Reads the last-played record from SharedPreferences. Any
                                        // exception here or in the matching below is caught, which
                                        // skips the remaining audio steps; the module is still
                                        // added with its categories, just without audio fields.
                                        LastPlayInfo lastPlayInfo = SharedPreferencesHelper.load(
                                                XDJYApplication.context(), LastPlayInfo.class);
                                        if (lastPlayInfo != null)
                                            currentEmbaContentBean = lastPlayInfo.getContentBean();
                                        List<ContentBean> embaContentBeans = homeInfo.getEmbaContentBeans();
                                        if (embaContentBeans != null && !embaContentBeans.isEmpty()) {
                                            ContentBean content = null;
                                            // The saved item is used only if its id still appears
                                            // in the fetched playlist. Example: with saved id "7"
                                            // and playlist ids "3", "7", "9", content becomes the
                                            // saved bean itself, not the playlist's copy. With
                                            // saved id "8", content stays null and the first
                                            // playlist item, id "3", is shown.
                                            if (currentEmbaContentBean != null && currentEmbaContentBean.getId() != null) {
                                                for (ContentBean contentBean : embaContentBeans) {
                                                    if (contentBean.getId().equals(currentEmbaContentBean.getId()))
                                                        content = currentEmbaContentBean;
                                                }
                                            }
                                            // Skipped when the playlist is empty, which leaves the
                                            // current item unset while the line below still stores
                                            // the empty list.
                                            MoudleInfo.setCurrentEmbaContentBean(content == null ? embaContentBeans.get(0) : content);
                                        }
                                        MoudleInfo.setEmbaContentBeans(homeInfo.getEmbaContentBeans());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                MoudleInfo.setHomeClassifyBeans(homeClassifyBeans);
                                moudleInfos.add(MoudleInfo);
                            }
                            //最新上线
                            List<CourseInfo> latestCourseInfos = homeInfo.getCourseInfos();
                            // Latest-online courses are VIP only, and each course becomes its own
                            // type 3 row rather than one grouped module.
                            if (AccountHelper.isVip()) {
                                if (latestCourseInfos != null && !latestCourseInfos.isEmpty()) {
                                    for (CourseInfo courseInfo :
                                            latestCourseInfos) {
                                        MoudleInfo MoudleInfo = new MoudleInfo(false, "");
                                        MoudleInfo.setMoudleType(3);
                                        MoudleInfo.setCourseInfo(courseInfo);
                                        moudleInfos.add(MoudleInfo);
                                    }
                                }
                            }

                            //全部课程
                            List<CourseInfo> allCourseInfo = homeInfo.getAllCourseInfo();
                            // flag counts type 4 rows so only the first of them is marked as a
                            // head; isAdd makes the VIP head branch fire at most once.
                            if (allCourseInfo != null && !allCourseInfo.isEmpty()) {
                                int flag = 0;
                                boolean isAdd = false;
                                // Example with courses A, B, C: for a VIP with open_status 2, A
                                // becomes a type 3 head row, B a type 4 head row and C a plain
                                // type 4 row. For any other case, A is the type 4 head and B and C
                                // are plain type 4 rows.
                                for (CourseInfo courseInfo :
                                        allCourseInfo) {
                                    //全通生且open_status为2时，第一个课程单独作为头部展示
                                    if (!isAdd && AccountHelper.isVip() && open_status == 2) {
                                        MoudleInfo MoudleInfo = new MoudleInfo(false, "");
                                        MoudleInfo.setMoudleType(3);
                                        MoudleInfo.setCourseInfo(courseInfo);
                                        moudleInfos.add(MoudleInfo);
                                        //标记为头部
                                        MoudleInfo.setFirstHead(true);
                                        isAdd = true;
                                    } else {
                                        MoudleInfo MoudleInfo = new MoudleInfo(false, "");
                                        MoudleInfo.setMoudleType(4);
                                        if (flag == 0) {
                                            //全部课程的第一个数据标记为头部
                                            MoudleInfo.setFirstHead(true);
                                        }
                                        // Each type 4 row copies the open_status current at build
                                        // time, so a later getUserInfo change reaches the rows
                                        // only through a rebuild.
                                        MoudleInfo.setOpenState(open_status);

                                        moudleInfos.add(MoudleInfo);
                                        // Setting the course after the add still shows in the
                                        // list, because the list holds a reference to the same
                                        // MoudleInfo object.
                                        MoudleInfo.setCourseInfo(courseInfo);
                                        flag++;
                                    }

                                }
                            }
                            //隐藏提示布局
                            emptyView.hideTipLayout();
                            // Runs only for a non-null HomeInfo and passes the whole first-page
                            // list at once; later pages reach the view separately through
                            // onLoadMoreSuccess.
                            homeView.onRefreshSuccess(moudleInfos);
                        }
                    }

                    // Errors reach here only if the zip itself fails. The request sources never
                    // signal onError; a failed request emits an empty value instead.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Reached once the zip completes after the single combined emission.
                        // homeView.onComplete is also called after every load-more request, from
                        // onAfter.
                        homeView.onComplete();
                    }
                });
    }

    /**
     * 首页Banner
     */
    public Observable<List<BannerBean>> getHomeVipBannerInfo() {
        // Observable.create defers the request until subscription, so each zip run sends a new
        // request. The captured emitter receives exactly one onNext followed by onComplete on both
        // the success and the error path.
        return Observable.create(new ObservableOnSubscribe<List<BannerBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<BannerBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("type", "index");
                ApiService.getAsync(true, true, "/api/banner/list", map, new DialogNetCallBack<List<BannerBean>>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        // super.onError runs first, so DialogNetCallBack's own error handling
                        // still happens before the empty list is handed to the zip.
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<BannerBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<BannerBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<BannerBean> bannerBean = new ArrayList<>();
                            e.onNext(bannerBean);
                        }
                        e.onComplete();
                    }
                }, mContext);
            }
        });
    }

    /**
     * 首页新课表推荐
     */
    public Observable<List<NewTermBean>> getNewTermInfo() {
        return Observable.create(new ObservableOnSubscribe<List<NewTermBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<NewTermBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                ApiService.getAsync(true, true, "/api/term-user/term", map, new DialogNetCallBack<List<NewTermBean>>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<NewTermBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<NewTermBean> response, boolean isCache, int id) {
                        if (response != null && response.size() > 0) {
                            if (response.size() > 0) {
                                // On every non-empty response, the first term's term_id is stored
                                // in the application under "old_term_id". A null or empty response
                                // leaves the stored value unchanged and emits an empty list.
                                XDJYApplication.set("old_term_id", response.get(0).getTerm_id());
                            }
                            e.onNext(response);
                        } else {
                            List<NewTermBean> newTermBean = new ArrayList<>();
                            e.onNext(newTermBean);
                        }
                        e.onComplete();
                    }
                }, mContext);
            }
        });
    }

    /**
     * 首页EMBA每日一听
     */
    public Observable<List<ContentBean>> getEmbaAudioList() {
        return Observable.create(new ObservableOnSubscribe<List<ContentBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ContentBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                // Only the first page of ten is requested; this playlist has no further paging
                // here.
                map.put("page", "1");
                map.put("size", "10");
                // The playlist uses getNewTermId, while classify and all-course use currentTermId
                // and latest uses lasteTermId, so the sections can draw on different terms.
                map.put("term_id", AccountHelper.getNewTermId());
                ApiService.getAsync(true, true, "/api/term-radio/playlist", map, new DialogNetCallBack<List<EmbaContentBean>>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<ContentBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<EmbaContentBean> response, boolean isCache, int id) {
                        // Each EmbaContentBean is unwrapped to its radio info so the zip receives
                        // a List<ContentBean>. Order is kept, and one entry is added per response
                        // item.
                        if (response != null) {
                            List<ContentBean> contentBeans = new ArrayList<>();
                            for (EmbaContentBean embaContentBean : response) {
                                contentBeans.add(embaContentBean.getRadioInfo());
                            }
                            e.onNext(contentBeans);
                        } else {
                            List<ContentBean> contentBeans = new ArrayList<>();
                            e.onNext(contentBeans);
                        }
                        e.onComplete();
                    }
                }, mContext);
            }
        });
    }

    /**
     * 首页购买提示
     */
    public Observable<SubScribeBean> getSubscribeInfo() {
        return Observable.create(new ObservableOnSubscribe<SubScribeBean>() {
            @Override
            public void subscribe(final ObservableEmitter<SubScribeBean> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                ApiService.getAsync(true, false, "/api/user-passport/info", map, new DialogNetCallBack<SubScribeBean>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        // A failure is marked with status -1, while a null body yields a bean with
                        // its default fields, so the two cases stay distinguishable downstream.
                        SubScribeBean subScribeBean = new SubScribeBean();
                        subScribeBean.setStatus(-1L);
                        e.onNext(subScribeBean);
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(SubScribeBean response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            SubScribeBean bean = new SubScribeBean();
                            e.onNext(bean);
                        }
                        e.onComplete();
                    }
                }, mContext);
            }
        });
    }

    /**
     * 首页订购记录
     */
    public Observable<List<OrderRecordsBean>> getOrderRecords() {
        return Observable.create(new ObservableOnSubscribe<List<OrderRecordsBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<OrderRecordsBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                // Always the first page. The size is fixed at 6, not pageSize.
                map.put("page", "1");
                map.put("size", String.valueOf(6));
                ApiService.getAsync(true, true, "/api/user-passport/record", map, new DialogNetCallBack<List<OrderRecordsBean>>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<OrderRecordsBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<OrderRecordsBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<OrderRecordsBean> orderRecordsBeans = new ArrayList<>();
                            e.onNext(orderRecordsBeans);
                        }
                        e.onComplete();
                    }
                }, mContext);
            }
        });
    }

    /**
     * 首页直播通知
     */
    public Observable<List<OpenClassBean>> getPublicLiveList() {
        return Observable.create(new ObservableOnSubscribe<List<OpenClassBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<OpenClassBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                // No query fields are sent; a null body becomes an empty list, so the live section
                // never blocks the zip.
                ApiService.getAsync(true, true, "/api/wxapp-live/list", map, new DialogNetCallBack<List<OpenClassBean>>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<OpenClassBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<OpenClassBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<OpenClassBean> orderRecordsBeans = new ArrayList<>();
                            e.onNext(orderRecordsBeans);
                        }
                        e.onComplete();
                    }
                }, mContext);
            }
        });
    }

    /**
     * 首页分类
     */
    public Observable<List<HomeClassifyBean>> getClassifyInfo() {
        return Observable.create(new ObservableOnSubscribe<List<HomeClassifyBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<HomeClassifyBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                // Tied to AccountHelper.currentTermId, the same term the all-course requests use,
                // so categories and course pages refer to one term.
                map.put("termId", AccountHelper.currentTermId());
                ApiService.getAsync(true, true, "/api/classify/list2", map, new DialogNetCallBack<List<HomeClassifyBean>>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<HomeClassifyBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<HomeClassifyBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<HomeClassifyBean> homeClassifyBeans = new ArrayList<>();
                            e.onNext(homeClassifyBeans);
                        }
                        e.onComplete();
                    }
                }, mContext);
            }
        });
    }

    /**
     * 最新上线
     */
    public Observable<List<CourseInfo>> getLatestCourseInfo() {
        return Observable.create(new ObservableOnSubscribe<List<CourseInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<CourseInfo>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                // Always page 1 of 10 of the "latest" list. Unlike the "all" list, it has no
                // load-more path and does not touch pageNumber.
                map.put("term_id", AccountHelper.lasteTermId());
                map.put("type", "latest");
                map.put("page", "1");
                map.put("size", "10");
                ApiService.getAsync(true, true, "/api/term-radio/list", map, new DialogNetCallBack<List<CourseInfo>>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<CourseInfo>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<CourseInfo> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<CourseInfo> courseInfos = new ArrayList<>();
                            e.onNext(courseInfos);
                        }
                        e.onComplete();
                    }
                }, mContext);
            }
        });
    }

    /**
     * 首页课程推荐,第一次进入页面，加载第一页课程
     */
    public Observable<List<CourseInfo>> getAllCourseInfo() {
        return Observable.create(new ObservableOnSubscribe<List<CourseInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<CourseInfo>> e) throws Exception {
                // The reset happens when the zip subscribes, just before this request, so any
                // earlier load-more progress is discarded on every full refresh.
                pageNumber = 1;
                Map<String, String> map = new HashMap<>();
                map.put("term_id", AccountHelper.currentTermId());
                map.put("type", "all");
                map.put("page", String.valueOf(pageNumber));
                map.put("size", String.valueOf(pageSize));
                ApiService.getAsync(true, true, "/api/term-radio/list", map, new DialogNetCallBack<List<CourseInfo>>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<CourseInfo>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<CourseInfo> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<CourseInfo> effectiveTutorBeans = new ArrayList<>();
                            e.onNext(effectiveTutorBeans);
                        }
                        e.onComplete();
                    }
                }, mContext);
            }
        });
    }

    /**
     * 首页更多课程推荐
     */
    public void getAllMoreCourseInfo() {
        // Incremented before the request so the page sent is the one after the last loaded.
        // Example: after the first page this sends page 2; a failure rolls it back to 1, so the
        // next attempt asks for page 2 again.
        pageNumber++;
        Map<String, String> map = new HashMap<>();
        map.put("term_id", AccountHelper.currentTermId());
        map.put("type", "all");
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));
        ApiService.getAsync(true, false, "/api/term-radio/list", map, new DialogNetCallBack<List<CourseInfo>>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                pageNumber--;
                homeView.onLoadMoreFailed();
            }

            @Override
            public void onResponse(List<CourseInfo> response, boolean isCache, int id) {
                // A null or empty page sends showMoreMore to the view. pageNumber stays advanced
                // in that case, so a further load-more asks for the following page.
                if (response != null && !response.isEmpty()) {
                    List<MoudleInfo> moudleInfos = new ArrayList<>();
                    for (CourseInfo courseInfo :
                            response) {
                        MoudleInfo MoudleInfo = new MoudleInfo(false, "");
                        // Load-more rows use type 5 rather than the type 4 of first-page rows, and
                        // they carry neither open_status nor a head flag.
                        MoudleInfo.setMoudleType(5);
                        moudleInfos.add(MoudleInfo);
                        MoudleInfo.setCourseInfo(courseInfo);
                    }
                    homeView.onLoadMoreSuccess(moudleInfos);
                } else {
                    homeView.showMoreMore();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // homeView.onComplete is called from onAfter instead of from onResponse or
                // onError, so it is not tied to either outcome branch.
                homeView.onComplete();
            }
        }, mContext);
    }

    /**
     * 获取考试链接
     */
    @Override
    public void getExamLinkByType(String term_exam_id, final String type) {
        // Both values are sent as given, and type also picks the follow-up branch once the
        // response arrives.
        Map<String, String> map = new HashMap<>();
        map.put("term_exam_id", term_exam_id);
        map.put("type", type);
        ApiService.getAsync(true, false, "/api/term-radio/exam-info", map, new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int i) {
                super.onError(call, response, e, i);
                // A failure is only logged here: no toast is shown and no page opens.
                Log.d("onError", e.toString());
            }

            @Override
            public void onResponse(ExamInfoBean response, boolean isCache, int id) {
                if (response != null && !TextUtils.isEmpty(response.getLink())) {
                    // The same link is passed as both arguments to UrlRedirectActivity.start.
                    UrlRedirectActivity.start(mContext, response.getLink(), response.getLink());
                    // question_id and start_time are cleared only after a link was found and
                    // opened; a missing link leaves them as they were.
                    if ("question".equals(type)) {
                        //重置提问time
                        XDJYApplication.set("question_id", "");
                        XDJYApplication.set("start_time", "");
                    }
                } else {
                    // With no link, the toast depends on type: "exercise" gets the no-landing-plan
                    // message, and every other type gets the no-exam message.
                    if ("exercise".equals(type)) {
                        XDJYApplication.showToast("当前未配置落地方案");
                    } else {
                        XDJYApplication.showToast("当前未配置考试");
                    }
                }
            }
        }, mContext);
    }

    /**
     * 直播课打分
     */
    public void scoreLive(String score, String content) {
        // Score and content are posted as given, with no local checks; the outcome goes to
        // openClassView through orderSuccess or orderFailed.
        Map<String, String> map = new HashMap<>();
        map.put("score", score);
        map.put("content", content);
        ApiService.postAsync(true, "/api/user-passport/score", map, new DialogNetCallBack<EmptyBean>
                (new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                openClassView.orderFailed();
            }

            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                // Any response counts as success, including a null EmptyBean, because the body is
                // not inspected; only onError reports failure.
                openClassView.orderSuccess();
            }
        }, mContext);
    }

}
