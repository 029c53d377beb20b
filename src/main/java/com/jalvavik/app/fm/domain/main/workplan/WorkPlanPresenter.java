/*
 * Drives a course home screen by calling the app's HTTP API and reporting results to three views:
 * the main home view, an empty/error view and an open-class view. getHomeInfo builds the home list
 * by zipping six request-backed Observables into one HomeInfo, then on the main thread turns it
 * into an ordered list of MoudleInfo rows identified by numeric type codes. Each of those
 * Observables wraps one callback-style request and emits a single value before completing.
 * getUserInfo can chain into a full list refresh and a message-count update. The pageNumber field
 * is shared paging state: getSelectiveCourseInfo resets it to 1 on each refresh and
 * getAllMoreCourseInfo advances it for the next page.
 */
package com.jalvavik.app.fm.domain.main.workplan;

import android.content.Context;
import android.text.TextUtils;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.AdvDialogBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.bean.HomeInfo;
import com.jalvavik.app.fm.bean.HotBean;
import com.jalvavik.app.fm.bean.LastPlayInfo;
import com.jalvavik.app.fm.bean.MessageRootBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.OpenClassBean;
import com.jalvavik.app.fm.bean.OrderRecordsBean;
import com.jalvavik.app.fm.bean.PurchasedCourseBean;
import com.jalvavik.app.fm.bean.SubScribeBean;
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
import io.reactivex.functions.Function6;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Presenter that holds no list data itself: every request result is either handed straight to a
 * view or reshaped into MoudleInfo rows first.
 */
public class WorkPlanPresenter implements WorkPlanContract.Presenter {
    /**
     * Context used by every request callback, by the last-play lookup in SharedPreferencesHelper
     * and for launching UrlRedirectActivity.
     */
    private Context mContext;
    private WorkPlanContract.HomeView homeView;
    private WorkPlanContract.EmptyView emptyView;
    private WorkPlanContract.OpenClassView openClassView;
    /**
     * Page of the elective list last requested. After a home refresh it is 1, so the first
     * load-more asks for page 2; a failed load-more steps it back.
     */
    private int pageNumber = 1;
    /**
     * The same size is used for the first elective page and for every later page, so page 2 starts
     * right after the 10 items of page 1.
     */
    private int pageSize = 10;

    public WorkPlanPresenter(WorkPlanContract.HomeView homeView, WorkPlanContract.EmptyView emptyView, WorkPlanContract.OpenClassView openClassView, Context context) {
        mContext = context;
        this.homeView = homeView;
        this.emptyView = emptyView;
        this.openClassView = openClassView;
        // Only the home view is told about this presenter; the empty and open-class views are only
        // called into.
        this.homeView.setPresenter(this);
    }


    @Override
    public void getFirstHome() {
        // A first load and a later pull-to-refresh take the same path, rebuilding the whole module
        // list from scratch.
        getHomeInfo();
    }




    @Override
    public void getUserInfo(final boolean isRefreshList) {
        // Both notice dialogs are requested up front, whether or not the user-info request below
        // succeeds, and their results can arrive in any order.
        showAdv();
        showRenewAdv();

        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, true, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), mContext, false) {


            @Override
            public void onResponse(User response,  boolean isCache, int id) {
                if (response != null) {
                    // Any non-null user response sets the application-wide status to 1 before the
                    // cache is written.
                    XDJYApplication.getInstance().setEmbaStatus(1);
                    // The cache is written before the optional refresh starts; that refresh reads
                    // AccountHelper.isVip when it chooses which modules to build.
                    AccountHelper.updateUserCache(response);
                    // With isRefreshList false only the cached user and the red-dot count are
                    // updated, and the list on screen is left unchanged.
                    if(isRefreshList){
                        getFirstHome();//刷新列表
                    }
                    //主页红点刷新
                    getMessageCount();
                }
            }


            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // On failure the error layout is shown and neither the list refresh nor the
                // message count is requested.
                emptyView.showErrorLayout();
            }
        },mContext);
    }



    @Override
    public void loadHotData() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, true, "/api/search/hot", map, new DialogNetCallBack<HotBean>(new JsonGenericsSerializator(), mContext, false) {


            @Override
            public void onResponse(HotBean response, boolean isCache, int id) {
                // The recommended keyword is used only when both the response and its recommend
                // object are present; otherwise a fixed placeholder is shown, so the search box is
                // never left empty.
                if (response != null && response.getRecommend() != null) {
                    homeView.hotDataSuccess(response.getRecommend().getKeyword());
                } else {
                    homeView.hotDataSuccess("热门搜索");
                }
            }


            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Default error handling runs first, then the same placeholder is shown as for a
                // missing keyword.
                super.onError(call, response, e, id);
                homeView.hotDataSuccess("热门搜索");
            }
        },mContext);
    }

    //广告弹窗
    @Override
    public void showAdv() {
        Map<String, String> map = new HashMap<>();
        // A null response shows nothing; only a parsed notice is forwarded to the view.
        ApiService.getAsync(true, false, "/api/index/notice", map, new DialogNetCallBack<AdvDialogBean>(new JsonGenericsSerializator(), mContext, false) {

            @Override
            public void onError(Call call, Response response, Exception exception, int id) {
                super.onError(call, response, exception, id);
            }

            @Override
            public void onResponse(AdvDialogBean response, boolean isCache, int id) {
                if (null != response) {
                    homeView.onAdvInfoSuccess(response);
                }
            }
        },mContext);
    }

    //续费弹窗
    @Override
    public void showRenewAdv() {

        Map<String, String> map = new HashMap<>();
        // Uses the same view callback as showAdv, so the bean is tagged before forwarding to let
        // the view tell the two dialogs apart.
        ApiService.getAsync(true, "/api/index/notice-renew", map, new DialogNetCallBack<AdvDialogBean>(new JsonGenericsSerializator(), mContext, false) {

            @Override
            public void onResponse(AdvDialogBean response, boolean isCache, int id) {
                if (null != response) {
                    // The tag is set on the response object itself just before it reaches the
                    // view.
                    response.setDailogType("renew");
                    homeView.onAdvInfoSuccess(response);
                }
            }
        },mContext);
    }

    @Override
    public void getMessageCount() {

        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/message/number", map, new DialogNetCallBack<MessageRootBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onResponse(MessageRootBean response, boolean isCache, int id) {

                // A null response is passed on as an empty string rather than as null.
                homeView.onMessageCount(response == null ? "" : response.getTotalNum());
            }
        },mContext);
    }

    // 加载更多
    @Override
    public void loadMoreData() {
        // Load-more applies only to the elective course rows; the other home modules are not
        // paged.
        getAllMoreCourseInfo();
    }




    //首页加载的数据
    public void getHomeInfo() {

        // zip pairs the first item of each source, so one HomeInfo is built only after all six
        // have emitted. Five of the sources emit an empty or placeholder value when their request
        // fails, so that case still reaches apply. Arguments reach apply in the same order as the
        // sources are listed.
        Observable.zip(getOrderRecords(), getSubscribeInfo(), getLatestCourseInfo(), getPublicLiveList(), getDayBusinessInfo(), getSelectiveCourseInfo(), new Function6<List<OrderRecordsBean>, SubScribeBean, CourseInfo, List<OpenClassBean>, List<ContentBean>, List<PurchasedCourseBean>, HomeInfo>() {
            @Override
            public HomeInfo apply(List<OrderRecordsBean> recordsBeans, SubScribeBean subScribeBean, CourseInfo courseInfo, List<OpenClassBean> openClassBeans, List<ContentBean> contentBeans, List<PurchasedCourseBean> purchasedCourseBeans) throws Exception {
                //打包
                HomeInfo homeInfo = new HomeInfo();
                homeInfo.setOrderRecordsBeans(recordsBeans);//班课订单记录
                homeInfo.setSubScribeBean(subScribeBean);//班课
                List<CourseInfo> courseInfos = new ArrayList<>();
                // The single latest-course result is wrapped in a one-element list; the VIP branch
                // below then adds one type 3 module per list entry.
                courseInfos.add(courseInfo);
                homeInfo.setCourseInfos(courseInfos);//最新课程
                homeInfo.setOpenClassBeans(openClassBeans);//公开课列表
                homeInfo.setContentBeans(contentBeans);//课程推荐
                homeInfo.setPurchasedCourseBeans(purchasedCourseBeans);//选修课列表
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
                        if (null != homeInfo) {
                            // Rows are added in screen order: a type 1 header, then class or
                            // latest-course rows, type 25 open classes, type 7 radio, a type 29
                            // elective header, then type 28 elective rows.
                            List<MoudleInfo> moudleInfos = new ArrayList<>();
                            //顶部区域放置一个空标识
                            MoudleInfo moudleInfox = new MoudleInfo(false, "");
                            moudleInfox.setMoudleType(1);
                            moudleInfox.setBannerBeans(new ArrayList<>());
                            moudleInfos.add(moudleInfox);
                            // For a non-VIP user a type 24 class module is always added, whether
                            // or not the subscription bean arrived.
                            if (!AccountHelper.isVip()) {
                                //非会员
                                List<OrderRecordsBean> orderRecordsBeans = homeInfo.getOrderRecordsBeans();
                                // A failed subscription request gives a non-null bean with status
                                // -1, so non-VIP users still get the class module and it carries
                                // that status.
                                SubScribeBean subScribeBean = homeInfo.getSubScribeBean();
                                if (subScribeBean != null) {
                                    //班课显示
                                    MoudleInfo classModule = new MoudleInfo(false, "");
                                    classModule.setMoudleType(24);
                                    if (orderRecordsBeans != null) {
                                        classModule.setOrderRecordsBeans(orderRecordsBeans);
                                    }
                                    classModule.setSubScribeBean(subScribeBean);
                                    moudleInfos.add(classModule);

                                } else {
                                    // Placeholder with status 0 used when no bean came back, so
                                    // the class module always has a bean to show.
                                    SubScribeBean subScribeBean1 = new SubScribeBean();
                                    subScribeBean1.setStatus(0L);
                                    MoudleInfo classModule = new MoudleInfo(false, "");
                                    if (orderRecordsBeans != null) {
                                        classModule.setOrderRecordsBeans(orderRecordsBeans);
                                    }
                                    classModule.setMoudleType(24);
                                    classModule.setSubScribeBean(subScribeBean1);
                                    moudleInfos.add(classModule);
                                }

                            } else {
                                // VIP users see the latest-course rows first, then the class
                                // module only under the status check below.
                                List<CourseInfo> latestCourseInfos = homeInfo.getCourseInfos();
                                if (null != latestCourseInfos && !latestCourseInfos.isEmpty()) {
                                    //最新课程
                                    for (CourseInfo courseInfo : latestCourseInfos) {
                                        MoudleInfo courseModule = new MoudleInfo(false, "");
                                        courseModule.setMoudleType(3);
                                        courseModule.setCourseInfo(courseInfo);
                                        moudleInfos.add(courseModule);
                                    }

                                }
                                List<OrderRecordsBean> orderRecordsBeans = homeInfo.getOrderRecordsBeans();
                                SubScribeBean subScribeBean = homeInfo.getSubScribeBean();
                                // Example: status 1 or 2 adds the type 24 module; status 0, or -1
                                // from a failed request, leaves it out for VIP users.
                                if (subScribeBean != null && (subScribeBean.getStatus() == 2 || subScribeBean.getStatus() == 1)) {
                                    //班课区域显示
                                    MoudleInfo classModule = new MoudleInfo(false, "");
                                    classModule.setMoudleType(24);
                                    if (orderRecordsBeans != null) {
                                        classModule.setOrderRecordsBeans(orderRecordsBeans);
                                    }
                                    classModule.setSubScribeBean(subScribeBean);
                                    moudleInfos.add(classModule);

                                }
                            }


                            // 公开课区域
                            List<OpenClassBean> openClassBeans = homeInfo.getOpenClassBeans();
                            // The open-class module is left out entirely when the list is null or
                            // empty.
                            if (null != openClassBeans && !openClassBeans.isEmpty()) {
                                MoudleInfo openClassModule = new MoudleInfo(false, "");
                                openClassModule.setMoudleType(25);
                                openClassModule.setOpenClassBeans(openClassBeans);
                                moudleInfos.add(openClassModule);

                            }
                            // 每日减负
                            List<ContentBean> contentBeans = homeInfo.getContentBeans();
                            // 课程推荐 取前三个
                            List<ContentBean> subListContentBeans = new ArrayList<>();
                            // Example: with 5 items the first three are kept through subList,
                            // which is a view onto the received list; with 2 items both are copied
                            // into the new list. getDayBusinessInfo already asks for only 3.
                            if (contentBeans.size() > 3) {
                                subListContentBeans = contentBeans.subList(0, 3);
                            } else {
                                subListContentBeans.addAll(contentBeans);
                            }
                            MoudleInfo moudleInfo = new MoudleInfo(false, "");
                            moudleInfo.setMoudleType(7);

                            for (ContentBean contentBean : subListContentBeans) {
                                // The last-played record is loaded again for each item and
                                // compared by content id to mark which radio item is highlighted.
                                LastPlayInfo lastPlayInfo = SharedPreferencesHelper.load(mContext, LastPlayInfo.class);
                                // With no stored last-play record, each item keeps whatever
                                // selected flag it arrived with.
                                if (null != lastPlayInfo) {
                                    if (contentBean.getId().equals(lastPlayInfo.getContentBean().getId())) {
                                        contentBean.setSelected(true);
                                    } else {
                                        contentBean.setSelected(false);
                                    }
                                }

                            }
                            moudleInfo.setContentBeans(subListContentBeans);
                            moudleInfos.add(moudleInfo);

                            //声音课程区域推荐 选修课
                            //填充选修课顶部头部
                            List<PurchasedCourseBean> purchasedCourseBeans = homeInfo.getPurchasedCourseBeans();
                            //取第一个选修课
                            MoudleInfo moudleInfotop = new MoudleInfo(false, "");
                            // The type 29 header is always added; it gets the first elective only
                            // when the list has at least one entry.
                            moudleInfotop.setMoudleType(29);
                            if (null != purchasedCourseBeans && purchasedCourseBeans.size() > 0) {
                                moudleInfotop.setPurchasedCourseBean(purchasedCourseBeans.get(0));
                            }
                            moudleInfos.add(moudleInfotop);

                            //填充选修课内容
                            for (PurchasedCourseBean purchasedCourseBean : purchasedCourseBeans) {
                                MoudleInfo moudleInfo1 = new MoudleInfo(false, "");
                                moudleInfo1.setMoudleType(28);
                                moudleInfo1.setPurchasedCourseBean(purchasedCourseBean);
                                moudleInfos.add(moudleInfo1);
                            }


                            // On success the tip layout is hidden and the view receives the size
                            // of the first elective page, at most pageSize, together with the
                            // rows.
                            if (null != contentBeans) {
                                emptyView.hideTipLayout();
                                homeView.onRefreshSuccess(purchasedCourseBeans.size(), moudleInfos);
                            } else {
                                emptyView.showErrorLayout();
                                homeView.onRefreshFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // homeView.onComplete is also called from getSelectiveCourseInfo's
                        // onAfter, so during a refresh the view can receive it more than once.
                        homeView.onComplete();
                    }
                });
    }


    //    获取班课
    public Observable<SubScribeBean> getSubscribeInfo() {
        // No request is made until getHomeInfo subscribes; each subscription starts a new request.
        return Observable.create(new ObservableOnSubscribe<SubScribeBean>() {
            @Override
            public void subscribe(final ObservableEmitter<SubScribeBean> e) throws Exception {
                ///获取班级顶部信息
                Map<String, String> map = new HashMap<>();
                ApiService.getAsync(true, false, "/api/user-passport/info", map, new DialogNetCallBack<SubScribeBean>(new JsonGenericsSerializator(), mContext, false) {

                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        SubScribeBean subScribeBean = new SubScribeBean();
                        // A failed request sends a bean with status -1, while a null response
                        // sends a freshly built bean instead, so the two cases stay distinct
                        // downstream.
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
                        // Completing right after the single item ends this source, which zip needs
                        // in order to finish.
                        e.onComplete();
                    }


                }, mContext);
            }

        });
    }




    //获取班课订单信息
    public Observable<List<OrderRecordsBean>> getOrderRecords() {
        // On failure this source emits an empty list, so the zip in getHomeInfo still produces a
        // HomeInfo for this refresh.
        return Observable.create(new ObservableOnSubscribe<List<OrderRecordsBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<OrderRecordsBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                // This request always asks for the first page. The page size is fixed at 6.
                map.put("page", "1");
                map.put("size", String.valueOf(6));
                // The list is passed on as received; getHomeInfo stores it on the class module
                // only when it is not null.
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
                            // A null body becomes an empty list, so this source never emits null.
                            e.onNext(response);
                        } else {
                            List<OrderRecordsBean> list = new ArrayList<>();
                            e.onNext(list);
                        }
                        e.onComplete();
                    }




                }, mContext);
            }
        });
    }

    //获取课程推荐 radio 每日减负
    public Observable<List<ContentBean>> getDayBusinessInfo() {
        // The onError override here does not call super and emits an empty list, so a failed
        // radio list request still lets the zipped home page be built.
        return Observable.create(new ObservableOnSubscribe<List<ContentBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ContentBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                // Column 3 in ascending order, first page of three items; getHomeInfo keeps at
                // most three of them anyway.
                map.put("columnId", "3");
                map.put("sort", "asc");
                map.put("page", "1");
                map.put("size", "3");
                ApiService.getAsync(true, true, "/api/radio/list", map, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), mContext, false) {


                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        e.onNext(new ArrayList<ContentBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<ContentBean> response, boolean isCache, int id) {

                        // A null body becomes an empty list, so getHomeInfo always receives a list
                        // from this source.
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<ContentBean> dialogClassBeans = new ArrayList<>();
                            e.onNext(dialogClassBeans);
                        }
                        e.onComplete();

                    }


                }, mContext);
            }
        });
    }

    //获取首页公开课列表
    public Observable<List<OpenClassBean>> getPublicLiveList() {
        // A failed public-live request runs the default error handling and emits an empty list,
        // so the zip in getHomeInfo still fires.
        return Observable.create(new ObservableOnSubscribe<List<OpenClassBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<OpenClassBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                // Requests the public live list with no parameters; the whole returned list goes
                // into the open-class module.
                ApiService.getAsync(true, true, "/api/wxapp-live/list", map, new DialogNetCallBack<List<OpenClassBean>>(new JsonGenericsSerializator(), mContext, false) {

                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<OpenClassBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<OpenClassBean> response, boolean isCache, int id) {
                        // A null body is replaced by an empty list, which getHomeInfo then skips
                        // as an empty module.
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<OpenClassBean> list = new ArrayList<>();
                            e.onNext(list);
                        }
                        e.onComplete();
                    }




                }, mContext);
            }
        });
    }

    /**
     * Loads the first elective page for a home refresh. It also resets the paging state that
     * getAllMoreCourseInfo builds on.
     */
    public Observable<List<PurchasedCourseBean>> getSelectiveCourseInfo() {
        return Observable.create(new ObservableOnSubscribe<List<PurchasedCourseBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<PurchasedCourseBean>> e) throws Exception {
                // The reset happens when getHomeInfo subscribes, not when this method is called,
                // so each refresh makes the next load-more ask for page 2.
                pageNumber = 1;
                Map<String, String> map = new HashMap<>();
                map.put("page", String.valueOf(pageNumber));
                map.put("size", String.valueOf(pageSize));
                ApiService.getAsync(true, true, "/api/user-column/my", map, new DialogNetCallBack<List<PurchasedCourseBean>>(new JsonGenericsSerializator(), mContext, false) {


                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // On a request error only the error layout is shown from here; nothing is
                        // emitted by this source.
                        emptyView.showErrorLayout();
                    }

                    @Override
                    public void onResponse(List<PurchasedCourseBean> response, boolean isCache,  int id) {
                        // A null body becomes an empty list, so the elective header and row loops
                        // in getHomeInfo get a list to read.
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<PurchasedCourseBean> courseInfos = new ArrayList<>();
                            e.onNext(courseInfos);
                        }
                        e.onComplete();
                    }



                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Tells the home view this request has finished, in addition to the zip's
                        // own onComplete.
                        homeView.onComplete();
                    }
                }, mContext);
            }
        });
    }

    //加载首页最新课程数据
    public Observable<CourseInfo> getLatestCourseInfo() {
        // On error or a null response a blank CourseInfo is sent, which still becomes a
        // single-entry list in HomeInfo.
        return Observable.create(new ObservableOnSubscribe<CourseInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<CourseInfo> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                // The term id comes from AccountHelper; the request asks for the latest entries,
                // first page, ten per page.
                map.put("term_id", AccountHelper.getNewTermId());
                map.put("type", "latest");
                map.put("page", "1");
                map.put("size", "10");
                ApiService.getAsync(true, true, "/api/term-radio/weekly", map, new DialogNetCallBack<CourseInfo>(new JsonGenericsSerializator(), mContext, false) {


                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new CourseInfo());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(CourseInfo response, boolean isCache, int id) {
                        if (response != null) {
                            // The whole CourseInfo is forwarded as one item; getHomeInfo wraps it
                            // in a one-element list.
                            e.onNext(response);
                        } else {
                            CourseInfo courseInfo = new CourseInfo();
                            e.onNext(courseInfo);
                        }
                        e.onComplete();
                    }


                }, mContext);
            }
        });
    }

    //选修课加载更多
    public void getAllMoreCourseInfo() {
        // The page is advanced before the request is sent. Example: right after a refresh
        // pageNumber is 1, so this asks for page 2 with size 10.
        pageNumber = pageNumber + 1;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));
        ApiService.getAsync(true, false, "/api/user-column/my", map, new DialogNetCallBack<List<PurchasedCourseBean>>(new JsonGenericsSerializator(), mContext, false) {

            @Override
            public void onError(Call call, Response response, Exception exception, int id) {
                super.onError(call, response, exception, id);
                // Stepping back lets a retry ask for the same page: a failed page 2 resets
                // pageNumber to 1, and the next call asks for page 2 again.
                pageNumber = pageNumber - 1;
                homeView.onLoadMoreFailed();
            }

            @Override
            public void onResponse(List<PurchasedCourseBean> response, boolean isCache, int id) {
                // An empty or null page calls showMoreMore and keeps the advanced page number.
                if (response != null && !response.isEmpty()) {
                    List<MoudleInfo> moudleInfos = new ArrayList<>();
                    for (PurchasedCourseBean courseInfo : response) {
                        MoudleInfo courseModule = new MoudleInfo(false, "");
                        // Appended rows use type 28, the same as the elective rows built in
                        // getHomeInfo, so they render the same way.
                        courseModule.setMoudleType(28);
                        courseModule.setPurchasedCourseBean(courseInfo);
                        moudleInfos.add(courseModule);
                    }
                    homeView.onLoadMoreSuccess(moudleInfos);
                } else {
                    homeView.showMoreMore();

                }
            }

            @Override

            public void onAfter(int id) {
                super.onAfter(id);
                // Tells the home view the load-more request has finished.
                homeView.onComplete();
            }
        }, mContext);
    }

    //根据类型获取考试链接
    @Override
    public void getExamLinkByType(String term_exam_id, final String type) {
        // Requests the exam link for the given exam id and type; nothing is opened when the link
        // is missing or empty.
        Map<String, String> map = new HashMap<>();
        map.put("term_exam_id", term_exam_id);
        map.put("type", type);
        ApiService.getAsync(true, false, "/api/term-radio/exam-info", map, new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), mContext, false) {

            @Override
            public void onError(Call call, Response response, Exception exception, int id) {
                super.onError(call, response, exception, id);

            }

            @Override
            public void onResponse(ExamInfoBean response, boolean isCache, int id) {
                if (null != response && !TextUtils.isEmpty(response.getLink())) {
                    // The link is passed as both arguments to UrlRedirectActivity.start.
                    UrlRedirectActivity.start(mContext, response.getLink(), response.getLink());
                    //重置本地存储
                    if ("question".equals(type)) {
                        XDJYApplication.set("question_id", "");
                        XDJYApplication.set("start_time", "");//开始时间
                    }
                }

            }

        }, mContext);
    }


    // 评分
    public void scoreLive(String score, String content) {
        // Posts a score and comment; the outcome goes to the open-class view through its order
        // callbacks and not to the home view.
        Map<String, String> map = new HashMap<>();
        map.put("score", score);
        map.put("content", content);
        ApiService.postAsync(true, "/api/user-passport/score", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), mContext, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                openClassView.orderFailed();
            }

            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                // Any response, including a null body, is reported to the open-class view as
                // success.
                openClassView.orderSuccess();
            }


        }, mContext);

    }
}
