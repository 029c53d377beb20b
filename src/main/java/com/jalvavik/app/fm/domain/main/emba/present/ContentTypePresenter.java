/*
 * Builds the item list for a course-term screen. getUserInfo first asks the server whether the
 * user has bought the term, and its result sets isBuy, state and a user term id. getDatainfo then
 * fetches banners, live-class info, the course list and the playback list together, and flattens
 * them into typed ModuleClassInfo entries for the view. The term fields stored by setListType feed
 * every request and every entry, so setListType has to run before getUserInfo. Separate calls open
 * an exam link and post a live-class rating.
 */
package com.jalvavik.app.fm.domain.main.emba.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.BannerBean;
import com.jalvavik.app.fm.bean.BuyInfoBean;
import com.jalvavik.app.fm.bean.ContentTypeClass;
import com.jalvavik.app.fm.bean.ContentTypeInfo;
import com.jalvavik.app.fm.bean.ContentTypeList;
import com.jalvavik.app.fm.bean.ContentTypeListTerm;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.bean.ModuleClassInfo;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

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

public class ContentTypePresenter implements ContentContract.Presenter{

    /**
     * Set back to 1 whenever the course or playback source is subscribed, and raised by one on
     * each loadMoreData call.
     */
    private int pageNumber=1;
    private int pageSize=10;
    private ContentContract.ContentTypeView homeView;
    private ContentContract.EmptyView emptyView;
    private ContentContract.OpenClassView openClassView;
    private Context mContext;
    /**
     * listType goes out as "type" on the banner and live requests, and listId goes out as "termId"
     * on the buy-info, course and playback requests. All five fields are also copied onto the
     * entries built in getDatainfo.
     */
    private String listType;
    private String listId;
    private String listName;
    private String h5Link;
    private String h5Img;

    /**
     * Registering through setPresenter lets the view call back into this presenter. The same
     * context serves as both the network callback context and the request context.
     */
    public ContentTypePresenter(ContentContract.ContentTypeView homeView, ContentContract.EmptyView emptyView, Context context) {
        mContext=context;
        this.homeView =homeView;
        this.emptyView=emptyView;
        // This assigns the field to itself, so openClassView stays null unless something else sets
        // it; scoreLive reports to it only when it is set.
        this.openClassView=openClassView;
        homeView.setPresenter(this);
    }

    /**
     * Only stores the values and sends nothing. Requests read these fields when they run, so a
     * later call changes what the next refresh asks for.
     */
    public void setListType(String listType, String listId, String listName,String h5Link,String h5Img){
        this.listType=listType;
        this.listId=listId;
        this.listName=listName;
        this.h5Link=h5Link;
        this.h5Img=h5Img;
    }

    @Override
    public void getFirstHome() {
    }

    @Override
    public void loadMoreData() {
        getAllMoreCourseInfo();
    }

    @Override
    public void getUserInfo(boolean isRefreshList){
        Map<String, String> map = new HashMap<>();
        map.put("termId",listId);
        ApiService.getAsync(true, true, "/api/course/buy-info", map, new DialogNetCallBack<BuyInfoBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onResponse(BuyInfoBean response, boolean isCache, int id) {
                if (response!=null){
                    int status = response.getStatus();
                    int id1 = response.getId();
                    // Only status 2 counts as bought. Any other status is still passed on as
                    // state, for example 5 gives isBuy false and state 5.
                    if (status==2){
                        getDatainfo(true,status,id1);
                        homeView.refreshState(true);
                    }else {
                        getDatainfo(false,status,id1);
                        homeView.refreshState(false);
                    }
                }else {
                    // A null body is treated as not bought, with state 0 and user term id 0.
                    getDatainfo(false,0,0);
                    homeView.refreshState(false);
                }
            }
        }, mContext);
    }

    /**
     * isBuy and state come from buy-info and are applied per entry type. id is the user term id,
     * and only the playback entries use it.
     */
    public void getDatainfo(boolean isBuy, int state, int id){
        // zip waits for one value from each of the four sources. Each source emits a single value,
        // or an empty placeholder when its request fails, and then completes. So one failed
        // request does not hold back the others, and the combined result arrives once.
        Observable.zip(getHomeVipBannerInfo(), getOpenClassInfo(),getAllCourseInfo(),getAllBackplayer(), new Function4<List<BannerBean>, ContentTypeClass, ContentTypeList, List<ContentTypeListTerm>, ContentTypeInfo>() {
            @Override
            public ContentTypeInfo apply(List<BannerBean> bannerBeans, ContentTypeClass contentTypeClass, ContentTypeList contentTypeList, List<ContentTypeListTerm> contentTypeListTerms) throws Exception {
                ContentTypeInfo contentTypeInfo=new ContentTypeInfo();
                contentTypeInfo.setBannerBeans(bannerBeans);
                contentTypeInfo.setContentTypeClass(contentTypeClass);
                contentTypeInfo.setContentTypeList(contentTypeList);
                contentTypeInfo.setContentTypeListTerm(contentTypeListTerms);
                return contentTypeInfo;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ContentTypeInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ContentTypeInfo contentTypeInfo) {
                // Entries keep a fixed order: banner (1), term header (2), live class (3), newest
                // course (4), a 7 marker and then one 5 per course, an 8 marker and then one 6 per
                // playback term, and finally -101. Example: 2 banners, a live class with id 0, no
                // newest course, 3 courses and no playback give [1, 2, 7, 5, 5, 5, -101], which is
                // seven entries.
                List<ModuleClassInfo> moudleInfos=new ArrayList<>();
                if (contentTypeInfo!=null){
                    // banner
                    List<BannerBean> bannerBeans = contentTypeInfo.getBannerBeans();
                    if (bannerBeans!=null&&!bannerBeans.isEmpty()){
                        ModuleClassInfo moudleInfo=new ModuleClassInfo();
                        moudleInfo.setModuleType(1);
                        moudleInfo.setBannerBeans(bannerBeans);
                        moudleInfo.setHaveSale(isBuy);
                        moudleInfo.setListType(listType);
                        moudleInfos.add(moudleInfo);
                    }
                    // Added whenever the combined result is non-null, even if every request came
                    // back empty. It alone carries state and the user term id from buy-info.
                    ModuleClassInfo moudleInfo=new ModuleClassInfo();
                    moudleInfo.setModuleType(2);
                    moudleInfo.setTermId(listId);
                    moudleInfo.setState(state);
                    moudleInfo.setListType(listType);
                    moudleInfo.setH5Img(h5Img);
                    moudleInfo.setH5Link(h5Link);
                    moudleInfo.setUserTermId(id);
                    moudleInfos.add(moudleInfo);
                    // 开课信息
                    ContentTypeClass contentTypeClass = contentTypeInfo.getContentTypeClass();
                    // Skipped when the live info is null or its id is 0.
                    if (contentTypeClass!=null&&contentTypeClass.getId()!=0){
                        ModuleClassInfo moudleInfo1=new ModuleClassInfo();
                        moudleInfo1.setModuleType(3);
                        moudleInfo1.setContentTypeClass(contentTypeClass);
                        // This entry takes its sale flag from state 2 or 5, not from isBuy. With
                        // state 5 it is marked as sold while the other entries get false.
                        if (state==2||state==5){
                            moudleInfo1.setHaveSale(true);
                        }else {
                            moudleInfo1.setHaveSale(false);
                        }
                        moudleInfo1.setListType(listType);
                        moudleInfo1.setTermId(listId);
                        moudleInfo1.setH5Img(h5Img);
                        moudleInfo1.setH5Link(h5Link);
                        moudleInfos.add(moudleInfo1);
                    }
                    ContentTypeList contentTypeList = contentTypeInfo.getContentTypeList();
                    if (contentTypeList!=null){
                        ContentTypeList.NewBean newBean = contentTypeList.getNewX();
                        // The newest course is shown only when it is present and has a non-zero
                        // id.
                        if (newBean!=null&&newBean.getId()!=0){
                            ModuleClassInfo moudleInfo1=new ModuleClassInfo();
                            moudleInfo1.setModuleType(4);
                            moudleInfo1.setNewBean(newBean);
                            moudleInfo1.setHaveSale(isBuy);
                            moudleInfo1.setListType(listType);
                            moudleInfo1.setListName(listName);
                            moudleInfo1.setTermId(listId);
                            moudleInfo1.setH5Img(h5Img);
                            moudleInfo1.setH5Link(h5Link);
                            moudleInfos.add(moudleInfo1);
                        }
                        List<ContentTypeList.AllBean>  allBeans=contentTypeList.getAll();
                        // The type 7 marker is added once, and only when at least one course
                        // follows it. Each course gets its own type 5 entry in list order.
                        if (allBeans!=null&&!allBeans.isEmpty()){
                            ModuleClassInfo moudleInfo0=new ModuleClassInfo();
                            moudleInfo0.setModuleType(7);
                            moudleInfos.add(moudleInfo0);
                            for (ContentTypeList.AllBean allBean:allBeans){
                                ModuleClassInfo moudleInfo1=new ModuleClassInfo();
                                moudleInfo1.setModuleType(5);
                                moudleInfo1.setAll(allBean);
                                moudleInfo1.setHaveSale(isBuy);
                                moudleInfo1.setListType(listType);
                                moudleInfo1.setListName(listName);
                                moudleInfo1.setTermId(listId);
                                moudleInfo1.setH5Img(h5Img);
                                moudleInfo1.setH5Link(h5Link);
                                moudleInfos.add(moudleInfo1);
                            }
                        }
                    }

                    // 回放
                    List<ContentTypeListTerm> listTerms = contentTypeInfo.getContentTypeListTerm();
                    // The same pattern as the course list: one type 8 marker, then a type 6 entry
                    // per playback term. Both are left out when the list is null or empty.
                    if (listTerms!=null&&!listTerms.isEmpty()){
                        ModuleClassInfo moudleInfo0=new ModuleClassInfo();
                        moudleInfo0.setModuleType(8);
                        moudleInfos.add(moudleInfo0);
                        for (ContentTypeListTerm typeListTerm:listTerms){
                            ModuleClassInfo moudleInfo1=new ModuleClassInfo();
                            moudleInfo1.setModuleType(6);
                            moudleInfo1.setListTerms(typeListTerm);
                            moudleInfo1.setHaveSale(isBuy);
                            moudleInfo1.setListType(listType);
                            moudleInfo1.setH5Img(h5Img);
                            moudleInfo1.setH5Link(h5Link);
                            // Playback entries carry the buy-info user term id as text (id 0
                            // becomes "0"), not listId as the other entries do.
                            moudleInfo1.setTermId(String.valueOf(id));
                            moudleInfos.add(moudleInfo1);
                        }
                    }
                    ModuleClassInfo moudleInfoB=new ModuleClassInfo();
                    // Appended last whenever the combined result is non-null, so the list always
                    // ends with this entry in that case.
                    moudleInfoB.setModuleType(-101);//占底部位置
                    moudleInfos.add(moudleInfoB);
                }
                // Runs even when the list is empty, which happens if the combined result is null;
                // the view then receives an empty list.
                emptyView.hideTipLayout();
                homeView.onRefreshSuccess(moudleInfos);
            }

            @Override
            public void onError(Throwable e) {
                //不做处理
            }

            @Override
            public void onComplete() {
                // Arrives after the single onNext, so the view sees the new list before it sees
                // completion.
                homeView.onComplete();
            }
        });
    }

    /**
     * Cold source: the banner request is sent on every subscription, not when this method is
     * called.
     */
    public Observable<List<BannerBean>> getHomeVipBannerInfo() {
        return Observable.create(new ObservableOnSubscribe<List<BannerBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BannerBean>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("type",listType);
                // A failed request or a null body becomes an empty list, so the zip still emits
                // and the banner module is just left out.
                ApiService.getAsync(true, true, "/api/banner/list", map, new DialogNetCallBack<List<BannerBean>>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        // super.onError runs first so the base callback does its own handling
                        // before the empty placeholder is emitted.
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<BannerBean>());
                        e.onComplete();
                    }
                    @Override
                    public void onResponse(List<BannerBean> response, boolean isCache, int id) {
                        if (response != null) {
                            e.onNext(response);
                        }else {
                            List<BannerBean> bannerBean=new ArrayList<>();
                            e.onNext(bannerBean);
                        }
                        e.onComplete();
                    }
                }, mContext);
            }
        });
    }

    /**
     * Same pattern as the banner source. A failure or a null body emits a new empty
     * ContentTypeClass so that zip can still combine.
     */
    public Observable<ContentTypeClass> getOpenClassInfo(){
        return Observable.create(new ObservableOnSubscribe<ContentTypeClass>() {
            @Override
            public void subscribe(ObservableEmitter<ContentTypeClass> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("type",listType);
                ApiService.getAsync(true, true, "/api/course/live", map, new DialogNetCallBack<ContentTypeClass>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ContentTypeClass());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(ContentTypeClass response, boolean isCache, int id) {
                        if (response!=null){
                            e.onNext(response);
                        }else {
                            ContentTypeClass bannerBean=new ContentTypeClass();
                            e.onNext(bannerBean);
                        }
                        e.onComplete();
                    }
                },mContext);
            }
        });
    }

    /**
     * Subscribing resets pageNumber to 1 before the first-page request. A failure or a null body
     * emits an empty ContentTypeList, which getDatainfo treats as having no newest course and no
     * list.
     */
    public Observable<ContentTypeList> getAllCourseInfo(){
        return Observable.create(new ObservableOnSubscribe<ContentTypeList>() {
            @Override
            public void subscribe(ObservableEmitter<ContentTypeList> e) throws Exception {
                pageNumber=1;
                Map<String, String> map = new HashMap<>();
                map.put("termId",listId);
                ApiService.getAsync(true, true, "/api/course/radio", map, new DialogNetCallBack<ContentTypeList>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ContentTypeList());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(ContentTypeList response, boolean isCache, int id) {
                        if (response!=null){
                            e.onNext(response);
                        }else {
                            ContentTypeList effectiveTutorBeans=new ContentTypeList();
                            e.onNext(effectiveTutorBeans);
                        }
                        e.onComplete();
                    }
                },mContext);
            }
        });
    }

    /**
     * Same pattern for the playback list, keyed by listId. A failure or a null body emits an empty
     * list, so no type 8 or 6 entries are built.
     */
    public Observable<List<ContentTypeListTerm>> getAllBackplayer(){
        return Observable.create(new ObservableOnSubscribe<List<ContentTypeListTerm>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ContentTypeListTerm>> e) throws Exception {
                pageNumber=1;
                Map<String, String> map = new HashMap<>();
                map.put("termId",listId);
                ApiService.getAsync(true, true, "/api/course/playback", map, new DialogNetCallBack<List<ContentTypeListTerm>>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        super.onError(call, response, exception, id);
                        e.onNext(new ArrayList<ContentTypeListTerm>());
                        e.onComplete();
                    }

                    @Override
                    public void onResponse(List<ContentTypeListTerm> response, boolean isCache, int id) {
                        if (response!=null){
                            e.onNext(response);
                        }else {
                            List<ContentTypeListTerm> effectiveTutorBeans=new ArrayList<>();
                            e.onNext(effectiveTutorBeans);
                        }
                        e.onComplete();
                    }
                },mContext);
            }
        });
    }

    /**
     * Only moves the page counter; no request is sent here.
     */
    public void getAllMoreCourseInfo(){
        pageNumber++;
    }

    @Override
    public void getExamLinkByType(String term_exam_id, final String type){
        Map<String, String> map = new HashMap<>();
        map.put("term_exam_id", term_exam_id);
        map.put("type", type);
        ApiService.getAsync(true, false, "/api/term-radio/exam-info", map, new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception exception, int id) {
                super.onError(call, response, exception, id);
                Log.d("onError", exception.toString());
            }
            @Override
            public void onResponse(ExamInfoBean response, boolean isCache, int id) {
                // Nothing opens when the body is null or the link is empty.
                if (null != response && !TextUtils.isEmpty(response.getLink())) {
                    UrlRedirectActivity.start(mContext, response.getLink(), response.getLink());
                    // After a "question" link opens, question_id and start_time are cleared in the
                    // application store. Other types leave them as they are.
                    if ("question".equals(type)) {
                        XDJYApplication.set("question_id", "");
                        XDJYApplication.set("start_time", "");
                    }
                }
            }
        }, mContext);
    }

    /**
     * 直播间课程评分
     *
     * @param score
     * @param content
     */
    public void scoreLive(String score, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("score", score);
        map.put("content", content);
        // Sends the rating to the server, then reports failure or success to openClassView when set.
        ApiService.postAsync(true, "/api/user-passport/score", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // super.onError runs before the view is told, so the base callback still handles
                // the failure when openClassView is unset.
                super.onError(call, response, e, id);
                if (openClassView != null) {
                    openClassView.orderFailed();
                }
            }

            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                if (openClassView != null) {
                    openClassView.orderSuccess();
                }
            }
        }, mContext);
    }
}
