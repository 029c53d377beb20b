/*
 * Feeds the discover home screen through a DiscoverContract.View. Most data sources wrap one
 * ApiService.getAsync request in an Observable that emits a single value and then completes. On
 * failure or a null body those sources emit an empty list or a new bean instead. That lets
 * Observable.zip in getFirstAllInfo combine eight sources into a HomeInfo and turn it into an
 * ordered list of MoudleInfo rows. AccountHelper.isRevenueModelUser() decides which eight sources
 * are zipped. getUserInfo starts the notice, hot keyword and message count requests and can
 * trigger that full refresh; all results reach the UI through the shared view field.
 */
package com.jalvavik.app.fm.domain.main.discover;

import android.content.Context;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.AdvDialogBean;
import com.jalvavik.app.fm.bean.BannerBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.CourseMiniInfo;
import com.jalvavik.app.fm.bean.DiscoverBean;
import com.jalvavik.app.fm.bean.GoodsBean;
import com.jalvavik.app.fm.bean.HomeClassifyBean;
import com.jalvavik.app.fm.bean.HomeInfo;
import com.jalvavik.app.fm.bean.HotBean;
import com.jalvavik.app.fm.bean.LastPlayInfo;
import com.jalvavik.app.fm.bean.MessageRootBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.NewBagBean;
import com.jalvavik.app.fm.bean.OpenClassBean;
import com.jalvavik.app.fm.bean.ProfitBean;
import com.jalvavik.app.fm.bean.RecommondDaily;
import com.jalvavik.app.fm.bean.TimeFreeBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.netcallback.NetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function8;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DiscoverPresenter implements DiscoverContract.Presenter {
    /**
     * Package-private rather than private because LoadMoreCallBack reads presenter.view directly.
     * Every callback in this class calls it without a null check, so it must stay set while
     * requests are in flight.
     */
    DiscoverContract.View view;
    /**
     * Page counter for the article list. getAllsInfo resets it to 1 on each subscription before
     * sending it as the page parameter, and no code in this class advances it.
     */
    private int pageNumber = 1;
    /**
     * Sent as the size parameter together with pageNumber, so the first article page asks for 10
     * items.
     */
    private int pageSize = 10;
    /**
     * Passed to every DialogNetCallBack and ApiService.getAsync call. The revenue-model branch
     * also uses it to load the last played item from SharedPreferences.
     */
    private Context context;
    /**
     * Icons for the entries of the type-33 shortcut row, paired by index with arrName. The loop in
     * getFirstAllInfo bounds on arrResId.length and indexes arrName with the same i, so both
     * arrays must keep the same length and order. Example: index 0 pairs discover_pic_store with
     * the first name.
     */
    private int[] arrResId = {R.mipmap.discover_pic_store, R.mipmap.discover_pic_everyday, R.mipmap.discover_pic_enroll, R.mipmap.discover_pic_question};
    private String[] arrName = {"商城", "每日商道", "实效课堂", "校友风采"};

    /**
     * Stores context and view before handing this presenter to the view through setPresenter. No
     * request is started here.
     */
    public DiscoverPresenter(DiscoverContract.View view, Context context) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void getUserInfo(final boolean isRefreshList) {
        showAdv();
        showRenewAdv();
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, true, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {
                if (response != null) {
                    // The cache is written first, so account state read by the follow-up calls,
                    // such as AccountHelper.isRevenueModelUser() in getFirstAllInfo, is read after
                    // this update.
                    AccountHelper.updateUserCache(response);
                    if (isRefreshList) {
                        getFirstAllInfo();
                    }
                    //获取消息数量
                    loadHotData();
                    getMessageCount();
                }
            }
        }, context);

    }

    @Override
    public void showAdv() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, false, "/api/index/notice", map, new DialogNetCallBack<AdvDialogBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(AdvDialogBean response, boolean isCache, int id) {
                if (response != null) {
                    view.onAdvInfoSuccess(response);
                }
            }
        }, context);
    }

    @Override
    public void showRenewAdv() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/index/notice-renew", map, new DialogNetCallBack<AdvDialogBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(AdvDialogBean response, boolean isCache, int id) {
                if (response != null) {
                    response.setDailogType("renew");
                    view.onAdvInfoSuccess(response);
                }
            }

        }, context);
    }

    @Override
    public void loadHotData() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, true, "/api/search/hot", map, new DialogNetCallBack<HotBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                view.hotDataSuccess("热门搜索");
            }

            @Override
            public void onResponse(HotBean response, boolean isCache, int id) {

                if (response != null && response.getRecommend() != null)
                    view.hotDataSuccess(response.getRecommend().getKeyword());
                else {
                    view.hotDataSuccess("热门搜索");
                }

            }
        }, context);
    }

    @Override
    public void getMessageCount() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/message/number", map, new DialogNetCallBack<MessageRootBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(MessageRootBean response, boolean isCache, int id) {
                view.onMessageCount(response == null ? "" : response.getTotalNum());
            }
        }, context);

    }

    /**
     * 获取直播数据
     *
     * @return
     */
    public Observable<List<OpenClassBean>> getPublicLiveList() {
        // Each subscription starts a fresh request. Success, null and error all send exactly one
        // list and then completion; the error path runs the base handler first. zip depends on
        // this: a source that completed without a value would end the whole zip without onNext.
        return Observable.create(new ObservableOnSubscribe<List<OpenClassBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<OpenClassBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                ApiService.getAsync(true, true, "/api/wxapp-live/list", map, new DialogNetCallBack<List<OpenClassBean>>(new JsonGenericsSerializator(), context, false) {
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
                            List<OpenClassBean> openClassBeans = new ArrayList<>();
                            e.onNext(openClassBeans);
                        }
                        e.onComplete();
                    }
                }, context);

            }
        });
    }


    /**
     * 获取首页数据
     */
    @Override
    public void getFirstAllInfo() {
        // Branch on the account model. Revenue-model users get getProfitKit,
        // getProfitLandingVideo, getProfitReviewAudio and getTimeFree. Others get getGoodsInfo,
        // getNewBag, getNewBagCourse and getWonderfulClassInfo. Both branches share banners, the
        // live list, daily business and essential knowledge.
        if (AccountHelper.isRevenueModelUser()) {
            // zip waits until each of the eight sources has emitted, then calls apply once with
            // their values in argument order. The observables here must line up position by
            // position with the Function8 type parameters and the apply parameters.
            // subscribeOn(io) subscribes the sources on an IO thread, and observeOn moves onNext
            // and onComplete to the main thread, where the view is touched.
            Observable.zip(getAlumnaBannerInfo(), getPublicLiveList(), getProfitKit(), getProfitLandingVideo(), getProfitReviewAudio(), getTimeFree(),
                    getDayBusinessInfo(), getEssentialKnowledgeInfo(false), new Function8<List<BannerBean>, List<OpenClassBean>, ProfitBean,
                            List<ContentBean>, CourseMiniInfo, List<TimeFreeBean>, List<ContentBean>, List<ContentBean>, HomeInfo>() {
                        @Override
                        public HomeInfo apply(List<BannerBean> bannerBeans, List<OpenClassBean> openClassBeans, ProfitBean profitBean, List<ContentBean> contentBeansVideo, CourseMiniInfo courseMiniInfo, List<TimeFreeBean> timeFreeBeans, List<ContentBean> contentBeanDayBusiness, List<ContentBean> contentBeansEssential) throws Exception {
                            // Only packs the eight results into a HomeInfo. Building display rows
                            // happens in onNext, which runs on the main thread.
                            HomeInfo alumnaInfo = new HomeInfo();
                            alumnaInfo.setBannerBeans(bannerBeans);
                            alumnaInfo.setOpenClassBeans(openClassBeans);
                            alumnaInfo.setProfitBean(profitBean);
                            alumnaInfo.setContentBeansVideo(contentBeansVideo);
                            alumnaInfo.setCourseMiniInfo(courseMiniInfo);
                            alumnaInfo.setTimeFreeBeans(timeFreeBeans);
                            alumnaInfo.setContentBeans(contentBeanDayBusiness);
                            alumnaInfo.setEssentialContents(contentBeansEssential);
                            return alumnaInfo;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomeInfo>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(HomeInfo alumnaInfo) {
                    // Rows are added in display order: a type-1 row, type 6 with the banners, an
                    // optional type-25 live row, then types 38, 39, 40, 41, 7 and 8. This list
                    // order is the order the view receives through onRefreshSuccess.
                    List<MoudleInfo> MoudleInfos = new ArrayList<>();
                    //banner
                    MoudleInfo moudleInfo = new MoudleInfo(false, "");
                    // Always added, and always with an empty banner list. The real banners go into
                    // the type-6 row right after it.
                    moudleInfo.setMoudleType(1);
                    moudleInfo.setBannerBeans(new ArrayList<BannerBean>());
                    MoudleInfos.add(moudleInfo);

                    List<BannerBean> bannerBeans = alumnaInfo.getBannerBeans();
                    moudleInfo = new MoudleInfo(false, "");
                    moudleInfo.setMoudleType(6);//banner
                    moudleInfo.setBannerBeans(bannerBeans);
                    MoudleInfos.add(moudleInfo);

                    //open class
                    List<OpenClassBean> openClassBeans = alumnaInfo.getOpenClassBeans();
                    // The live row is skipped when the list is null or empty, so every later row
                    // sits one position earlier when there are no live classes.
                    if (openClassBeans != null && !openClassBeans.isEmpty()) {
                        moudleInfo = new MoudleInfo(false, "");
                        moudleInfo.setMoudleType(25);//直播
                        moudleInfo.setOpenClassBeans(openClassBeans);
                        MoudleInfos.add(moudleInfo);
                    }

                    //通天秘钥
                    moudleInfo = new MoudleInfo(false, "");
                    moudleInfo.setMoudleType(38);
                    // Added even when getProfitKit fell back to a new ProfitBean, so this row
                    // exists but then carries only default field values.
                    moudleInfo.setProfitBean(alumnaInfo.getProfitBean());
                    MoudleInfos.add(moudleInfo);

                    //盈利落地视频
                    moudleInfo = new MoudleInfo(false, "");
                    moudleInfo.setMoudleType(39);
                    moudleInfo.setContentBeansVideo(alumnaInfo.getContentBeansVideo());
                    MoudleInfos.add(moudleInfo);


                    //盈利课程语音回顾
                    moudleInfo = new MoudleInfo(false, "");
                    moudleInfo.setMoudleType(40);
                    moudleInfo.setCourseMiniInfo(alumnaInfo.getCourseMiniInfo());
                    MoudleInfos.add(moudleInfo);

                    //限时免费
                    moudleInfo = new MoudleInfo(false, "");
                    moudleInfo.setMoudleType(41);
                    moudleInfo.setTimeFreeBeans(alumnaInfo.getTimeFreeBeans());
                    MoudleInfos.add(moudleInfo);

                    //每日商道
                    List<ContentBean> contentBeans = alumnaInfo.getContentBeans();
                    moudleInfo = new MoudleInfo(false, "");
                    moudleInfo.setMoudleType(7);
                    // Marks the item matching the last played content as selected and clears the
                    // flag on all others. When nothing is saved (null LastPlayInfo), every item
                    // keeps the flag it already had. The saved info is reloaded from
                    // SharedPreferences for each item. Example: ids a, b, c with saved id b give
                    // false, true, false.
                    for (ContentBean contentBean : contentBeans) {
                        LastPlayInfo lastPlayInfo = SharedPreferencesHelper.load(context, LastPlayInfo.class);
                        if (lastPlayInfo != null) {
                            if (contentBean.getId().equals(lastPlayInfo.getContentBean().getId())) {
                                contentBean.setSelected(true);
                            } else {
                                contentBean.setSelected(false);

                            }
                        }
                    }
                    moudleInfo.setContentBeans(contentBeans);
                    MoudleInfos.add(moudleInfo);

                    //基础知识
                    moudleInfo = new MoudleInfo(false, "");
                    moudleInfo.setMoudleType(8);
                    moudleInfo.setEssentialContents(alumnaInfo.getEssentialContents());
                    MoudleInfos.add(moudleInfo);

                    // Hands the full row list to the view in one call. Each source emits once, so
                    // this runs once per refresh.
                    view.onRefreshSuccess(MoudleInfos);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    // Runs when zip completes, after onNext in the normal case because every
                    // source emits its value before completing. If a source completed without
                    // emitting, as getEssentialKnowledgeInfo(true) does, this would be the only
                    // callback reaching the view.
                    view.onComplete();

                }
            });
        } else {
            // The non-revenue zip order after banners is goods, gift pack, newcomer courses, live
            // list, daily business, essential knowledge and column-2 list. apply matches these by
            // position: contentBeans is the daily list, contentBeans2 the essential list,
            // contentBeans3 the column-2 list stored as dialog classes.
            Observable.zip(getAlumnaBannerInfo(), getGoodsInfo(), getNewBag(), getNewBagCourse(), getPublicLiveList(),
                    getDayBusinessInfo(), getEssentialKnowledgeInfo(false),
                    getWonderfulClassInfo(), new Function8<List<BannerBean>, List<GoodsBean>, NewBagBean,
                            List<CourseInfo>, List<OpenClassBean>, List<ContentBean>, List<ContentBean>, List<ContentBean>, HomeInfo>() {
                        @Override
                        public HomeInfo apply(List<BannerBean> bannerBeans, List<GoodsBean> goodsBeans,
                                              NewBagBean newBagBean, List<CourseInfo> courseInfos, List<OpenClassBean> openClassBeans, List<ContentBean> contentBeans,
                                              List<ContentBean> contentBeans2, List<ContentBean> contentBeans3) throws Exception {
                            HomeInfo alumnaInfo = new HomeInfo();
                            alumnaInfo.setBannerBeans(bannerBeans);
                            alumnaInfo.setNewBagBean(newBagBean);
                            alumnaInfo.setGoodsBeans(goodsBeans);
                            alumnaInfo.setOpenClassBeans(openClassBeans);
                            alumnaInfo.setContentBeans(contentBeans);
                            alumnaInfo.setCourseInfos(courseInfos);
                            alumnaInfo.setEssentialContents(contentBeans2);
                            alumnaInfo.setDialogClassBeans(contentBeans3);
                            return alumnaInfo;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomeInfo>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(HomeInfo alumnaInfo) {
                    List<MoudleInfo> MoudleInfos = new ArrayList<>();
                    //banner
                    MoudleInfo moudleInfo = new MoudleInfo(false, "");
                    moudleInfo.setMoudleType(1);
                    moudleInfo.setBannerBeans(new ArrayList<BannerBean>());
                    MoudleInfos.add(moudleInfo);

                    List<BannerBean> bannerBeans = alumnaInfo.getBannerBeans();
                    moudleInfo = new MoudleInfo(false, "");
                    moudleInfo.setMoudleType(6);//banner
                    moudleInfo.setBannerBeans(bannerBeans);
                    MoudleInfos.add(moudleInfo);

                    //classification
                    moudleInfo = new MoudleInfo(false, "");
                    // The shortcut row uses no network data; it is built from arrResId and
                    // arrName, giving one HomeClassifyBean per icon, four in all.
                    moudleInfo.setMoudleType(33);
                    List<HomeClassifyBean> homeClassifyBeans = new ArrayList<>();
                    for (int i = 0; i < arrResId.length; i++) {
                        HomeClassifyBean homeClassifyBean = new HomeClassifyBean();
                        homeClassifyBean.setResId(arrResId[i]);
                        homeClassifyBean.setName(arrName[i]);
                        homeClassifyBeans.add(homeClassifyBean);
                    }
                    moudleInfo.setHomeClassifyBeans(homeClassifyBeans);
                    MoudleInfos.add(moudleInfo);

                    // Exactly one newcomer row is added. Type 42 gets the course list when
                    // getNewBagCourse returned at least one course; otherwise type 32 gets only
                    // the gift pack. Both carry the NewBagBean, which getNewBag never leaves null.
                    if (alumnaInfo.getCourseInfos() != null && alumnaInfo.getCourseInfos().size() > 0) {
                        moudleInfo = new MoudleInfo(false, "");
                        moudleInfo.setMoudleType(42);//新手课程
                        moudleInfo.setCourseInfos(alumnaInfo.getCourseInfos());
                        moudleInfo.setNewBagBean(alumnaInfo.getNewBagBean());
                        MoudleInfos.add(moudleInfo);
                    } else {
                        moudleInfo = new MoudleInfo(false, "");
                        moudleInfo.setMoudleType(32);//大礼包
                        moudleInfo.setNewBagBean(alumnaInfo.getNewBagBean());
                        MoudleInfos.add(moudleInfo);
                    }

                    //open class
                    List<OpenClassBean> openClassBeans = alumnaInfo.getOpenClassBeans();
                    if (openClassBeans != null && !openClassBeans.isEmpty()) {
                        moudleInfo = new MoudleInfo(false, "");
                        moudleInfo.setMoudleType(25);//直播
                        moudleInfo.setOpenClassBeans(openClassBeans);
                        MoudleInfos.add(moudleInfo);
                    }

                    //每日商道
                    List<ContentBean> contentBeans = alumnaInfo.getContentBeans();
                    // Caps the daily list at nine entries. Example: 12 items keep indexes 0 to 8,
                    // and 5 items are copied whole. The capped case uses subList, a view backed by
                    // contentBeans. The other case copies into the new ArrayList.
                    List<ContentBean> subListContentBeans = new ArrayList<>();
                    if (contentBeans.size() > 9){
                        subListContentBeans = contentBeans.subList(0,9);
                    }else {
                        subListContentBeans.addAll(contentBeans);
                    }
                    moudleInfo = new MoudleInfo(false, "");
                    moudleInfo.setMoudleType(7);
                    for (ContentBean contentBean : subListContentBeans) {
                        // Same selection marking as the revenue branch, but loading through
                        // XDJYApplication.context() rather than the presenter's context field.
                        LastPlayInfo lastPlayInfo = SharedPreferencesHelper.load(XDJYApplication.context(), LastPlayInfo.class);
                        if (lastPlayInfo != null) {
                            if (contentBean.getId().equals(lastPlayInfo.getContentBean().getId())) {
                                contentBean.setSelected(true);
                            } else {
                                contentBean.setSelected(false);

                            }
                        }
                    }
                    moudleInfo.setContentBeans(subListContentBeans);
                    MoudleInfos.add(moudleInfo);


                    //基础知识
                    moudleInfo = new MoudleInfo(false, "");
                    moudleInfo.setMoudleType(8);
                    moudleInfo.setEssentialContents(alumnaInfo.getEssentialContents());
                    MoudleInfos.add(moudleInfo);

                    view.onRefreshSuccess(MoudleInfos);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    view.onComplete();

                }
            });
        }
    }


    /**
     * 获取第一页的所有内容
     *
     * @return
     */
    public Observable<List<DiscoverBean>> getAllsInfo() {
        // Resets pageNumber to 1 on every subscription, so this always asks for the first page of
        // pageSize items. Success emits the list, or an empty list for a null body, then
        // completes. The error path only runs the base handler and sends nothing to the emitter.
        // Inside that onError, the name e means the Exception, not the emitter.
        return Observable.create(new ObservableOnSubscribe<List<DiscoverBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<DiscoverBean>> e) throws Exception {
                pageNumber = 1;
                Map<String, String> map = new HashMap<>();
                map.put("page", String.valueOf(pageNumber));
                map.put("size", String.valueOf(pageSize));
                ApiService.getAsync(true, true, "/api/article/list-app", map, new DialogNetCallBack<List<DiscoverBean>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                    }

                    @Override
                    public void onResponse(List<DiscoverBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<DiscoverBean> effectiveTutorBeans = new ArrayList<>();
                            e.onNext(effectiveTutorBeans);
                        }
                        e.onComplete();
                    }
                }, context);

            }
        });

    }


    /**
     * Makes no request. It only calls view.showMoreMore, the same call LoadMoreCallBack makes when
     * a page comes back null or empty.
     */
    public void getAllMoreInfo() {
        view.showMoreMore();

    }


    /**
     * 校友风采
     *
     * @return
     */
    public Observable<List<ContentBean>> getAlumnaData() {
        // Requests columnId 7 sorted ascending through the plain NetCallBack, which is built
        // without a context or dialog flag. Error and null both emit an empty list, so subscribers
        // always get one value and then completion.
        return Observable.create(new ObservableOnSubscribe<List<ContentBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ContentBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("columnId", "7");
                map.put("sort", "asc");
                ApiService.getAsync(true, true, "/api/radio/list", map, new NetCallBack<List<ContentBean>>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        List<ContentBean> effectiveTutorBeans = new ArrayList<>();
                        e.onNext(effectiveTutorBeans);
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<ContentBean> effectiveTutorBeans = new ArrayList<>();
                            e.onNext(effectiveTutorBeans);
                        }
                        e.onComplete();
                    }
                }, context);

            }
        });

    }


    /**
     * 企业简介
     *
     * @return
     */
    public Observable<List<ContentBean>> getKnowUsData() {
        // Same request shape and fallbacks as getAlumnaData, with columnId 5.
        return Observable.create(new ObservableOnSubscribe<List<ContentBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ContentBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("columnId", "5");
                map.put("sort", "asc");
                ApiService.getAsync(true, true, "/api/radio/list", map, new NetCallBack<List<ContentBean>>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        List<ContentBean> effectiveTutorBeans = new ArrayList<>();
                        e.onNext(effectiveTutorBeans);
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<ContentBean> effectiveTutorBeans = new ArrayList<>();
                            e.onNext(effectiveTutorBeans);
                        }
                        e.onComplete();
                    }
                }, context);

            }
        });

    }

    /**
     * 校友 banner
     *
     * @return
     */
    public Observable<List<BannerBean>> getAlumnaBannerInfo() {
        // Requests banners of type schoolfellow. Unlike getPublicLiveList, the error path skips
        // the base handler and emits an empty list directly.
        return Observable.create(new ObservableOnSubscribe<List<BannerBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<BannerBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("type", "schoolfellow");
                ApiService.getAsync(true, true, "/api/banner/list", map, new DialogNetCallBack<List<BannerBean>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        e.onNext(new ArrayList<BannerBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<BannerBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<BannerBean> bannerBeans = new ArrayList<>();
                            e.onNext(bannerBeans);
                        }
                        e.onComplete();
                    }
                }, context);
            }
        });
    }


    /**
     * 每日商道
     *
     * @return
     */
    public Observable<List<ContentBean>> getDayBusinessInfo() {
        // Asks for 6 daily-hot items. The result list is created inside subscribe, so each
        // subscription starts empty. Success appends the response to it; null and error emit the
        // same list unfilled before completing.
        return Observable.create(new ObservableOnSubscribe<List<ContentBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ContentBean>> e) throws Exception {
                final List<ContentBean> dailyClassBeans = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("size", "6");
                ApiService.getAsync(true, true, "/api/radio/daily-hot", map, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        e.onNext(dailyClassBeans);
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                        if (response != null) {
                            dailyClassBeans.addAll(response);
                            e.onNext(dailyClassBeans);
                        } else {
                            e.onNext(dailyClassBeans);
                        }
                        e.onComplete();
                    }
                }, context);

            }
        });
    }

    /**
     * Appends the daily-hot response to the caller's list and emits it through the caller's
     * emitter, then completes. It sends no size parameter. Its error override is empty, so on
     * failure the emitter gets neither a value nor completion; there e refers to the Exception,
     * shadowing the emitter.
     */
    private void setDaily(final ObservableEmitter<List<ContentBean>> e, final List<ContentBean> dailyClassBeans) {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, true, "/api/radio/daily-hot", map, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }

            @Override
            public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                if (response != null) {
                    dailyClassBeans.addAll(response);
                    e.onNext(dailyClassBeans);
                } else {
                    e.onNext(dailyClassBeans);
                }
                e.onComplete();
            }
        }, context);

    }

    @Override
    public void getDayBusinessDirectly() {
        Map<String, String> map = new HashMap<>();
        map.put("size", "3");
        ApiService.getAsync(true , true, "/go/api/recommend/daily", map, new DialogNetCallBack<List<RecommondDaily>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(List<RecommondDaily> response, boolean isCache, int id) {
                if (response!=null){
                    List<ContentBean> dailyClassBeans = new ArrayList<>();
                    for (RecommondDaily recommondDaily :response){
                        dailyClassBeans.add(recommondDaily.getRadio());
                    }
                    view.DayBusinessInfoSuccess(dailyClassBeans);
                }
            }
        } , context);
    }

    /**
     * 通天密钥
     *
     * @return
     */
    public Observable<ProfitBean> getProfitKit() {
        // Emits the server ProfitBean, or a new ProfitBean on error or null, so the type-38 row
        // never gets a null bean.
        return Observable.create(new ObservableOnSubscribe<ProfitBean>() {
            @Override
            public void subscribe(final ObservableEmitter<ProfitBean> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                ApiService.getAsync(true, true, "/api/common/profit", map, new DialogNetCallBack<ProfitBean>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        e.onNext(new ProfitBean());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(ProfitBean response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            e.onNext(new ProfitBean());
                        }
                        e.onComplete();
                    }
                }, context);

            }
        });
    }

    /**
     * 盈利落地视频
     *
     * @return
     */
    public Observable<List<ContentBean>> getProfitLandingVideo() {
        // Requests columnId 21 sorted ascending. The error path runs the base handler, then emits
        // an empty list; a null body also gives an empty list.
        return Observable.create(new ObservableOnSubscribe<List<ContentBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ContentBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("columnId", "21");
                map.put("sort", "asc");
                ApiService.getAsync(true, true, "/api/radio/list", map, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<ContentBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<ContentBean> dialogClassBeans = new ArrayList<>();
                            e.onNext(dialogClassBeans);
                        }
                        e.onComplete();
                    }
                }, context);

            }
        });
    }

    /**
     * 盈利课程语音回顾
     *
     * @return
     */
    public Observable<CourseMiniInfo> getProfitReviewAudio() {
        // Requests the mini info for id 20. On error or null it emits a new CourseMiniInfo, so zip
        // still fires and the type-40 row gets a non-null object.
        return Observable.create(new ObservableOnSubscribe<CourseMiniInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<CourseMiniInfo> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(20));
                ApiService.getAsync(true, true, "/api/column/info-mini", map, new DialogNetCallBack<CourseMiniInfo>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new CourseMiniInfo());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(CourseMiniInfo response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            CourseMiniInfo courseMiniInfo = new CourseMiniInfo();
                            e.onNext(courseMiniInfo);
                        }
                        e.onComplete();
                    }
                }, context);

            }
        });
    }

    /**
     * 限时免费
     *
     * @return
     */
    public Observable<List<TimeFreeBean>> getTimeFree() {
        // Error and null both emit an empty list. The error path bypasses the base handler.
        return Observable.create(new ObservableOnSubscribe<List<TimeFreeBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<TimeFreeBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                ApiService.getAsync(true, true, "/api/column/profit", map, new DialogNetCallBack<List<TimeFreeBean>>(new JsonGenericsSerializator(), context, false) {

                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        e.onNext(new ArrayList<TimeFreeBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<TimeFreeBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {

                            e.onNext(new ArrayList<TimeFreeBean>());
                        }
                        e.onComplete();
                    }
                }, context);
            }
        });
    }

    /**
     * 新手课程
     *
     * @return
     */
    public Observable<List<CourseInfo>> getNewBagCourse() {
        // This list picks the newcomer row in the non-revenue branch. An empty fallback here,
        // after an error or a null body, makes onNext add the type-32 gift-pack row instead of
        // type 42.
        return Observable.create(new ObservableOnSubscribe<List<CourseInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<CourseInfo>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                ApiService.getAsync(true, true, "/api/wxapp/trial-my", map, new DialogNetCallBack<List<CourseInfo>>(new JsonGenericsSerializator(), context, false) {

                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        e.onNext(new ArrayList<CourseInfo>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<CourseInfo> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {

                            e.onNext(new ArrayList<CourseInfo>());
                        }
                        e.onComplete();
                    }
                }, context);
            }
        });
    }


    /**
     * 大礼包
     *
     * @return
     */
    public Observable<NewBagBean> getNewBag() {
        // Emits a new NewBagBean on error or null, so whichever newcomer row onNext adds receives
        // a non-null bean.
        return Observable.create(new ObservableOnSubscribe<NewBagBean>() {
            @Override
            public void subscribe(final ObservableEmitter<NewBagBean> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                ApiService.getAsync(true, true, "/api/common/icon", map, new DialogNetCallBack<NewBagBean>(new JsonGenericsSerializator(), context, false) {

                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        e.onNext(new NewBagBean());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(NewBagBean response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {

                            e.onNext(new NewBagBean());
                        }
                        e.onComplete();
                    }
                }, context);
            }
        });
    }


    /**
     * 基础知识，singleRequest 为 true 时只结束不发射数据
     *
     * @return
     */
    public Observable<List<ContentBean>> getEssentialKnowledgeInfo(boolean singleRequest) {
        // The request runs even when singleRequest is true. Inside a zip, such a source would end
        // the zip without onNext. getFirstAllInfo passes false, so it receives either the response
        // or an empty list.
        return Observable.create(new ObservableOnSubscribe<List<ContentBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ContentBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                ApiService.getAsync(true, true, "/api/radio/essential", map, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {

                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        if (!singleRequest) {
                            e.onNext(new ArrayList<ContentBean>());
                        }
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                        if (!singleRequest) {
                            if (response != null) {
                                e.onNext(response);
                            } else {
                                List<ContentBean> dialogClassBeans = new ArrayList<>();
                                e.onNext(dialogClassBeans);
                            }
                        }

                        e.onComplete();

                    }
                }, context);
            }
        });
    }


    /**
     * Requests columnId 2 sorted ascending, falling back to an empty list after the base error
     * handler. In the non-revenue zip it is the third ContentBean list and is stored as HomeInfo's
     * dialog classes.
     */
    public Observable<List<ContentBean>> getWonderfulClassInfo() {
        return Observable.create(new ObservableOnSubscribe<List<ContentBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ContentBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("columnId", "2");
                map.put("sort", "asc");
                ApiService.getAsync(true, true, "/api/radio/list", map, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<ContentBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<ContentBean> dialogClassBeans = new ArrayList<>();
                            e.onNext(dialogClassBeans);
                        }
                        e.onComplete();
                    }
                }, context);
            }
        });
    }


    /**
     * 商城信息
     *
     * @return
     */
    public Observable<List<GoodsBean>> getGoodsInfo() {
        // Fetches page 1 with 3 products and emits an empty list on error or null. In the
        // non-revenue zip it fills HomeInfo's goods list.
        return Observable.create(new ObservableOnSubscribe<List<GoodsBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<GoodsBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("page", "1");
                map.put("size", "3");
                ApiService.getAsync(true, true, "/wap/point/product", map, new DialogNetCallBack<List<GoodsBean>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        e.onNext(new ArrayList<GoodsBean>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<GoodsBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            List<GoodsBean> effectiveTutorBeans = new ArrayList<>();
                            e.onNext(effectiveTutorBeans);
                        }
                        e.onComplete();
                    }
                }, context);

            }
        });
    }
}
