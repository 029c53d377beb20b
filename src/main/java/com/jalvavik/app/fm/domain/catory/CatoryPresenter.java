/*
 * Loads a classify screen's header info, a paged course list and two on-demand lookups. Each
 * request goes through ApiService.getAsync, and a DialogNetCallBack forwards the result to the
 * contract views. onRefreshing and onLoadMore share pageNumber: a refresh resets it to 1 and each
 * load-more advances it, so load-more is meant to follow a refresh. Empty or failed first pages go
 * to the EmptyView, and empty or failed later pages go to the view's load-more callbacks. Both
 * constructors register the presenter with its view.
 */
package com.jalvavik.app.fm.domain.catory;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ClassfiyHeadBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.bean.VerifyLiveBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CatoryPresenter implements CatoryContract.Presenter {
    private Context context;
    private CatoryContract.View view;
    private CatoryContract.EmptyView emptyView;
    private CatoryContract.VerifyLiveInfoView verifyLiveInfoView;

    /**
     * Holds the page last requested. A refresh resets it to 1, load-more moves it, and each page
     * asks for pageSize (10) items.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private String classifyId;

    public CatoryPresenter(Context context, CatoryContract.View view, CatoryContract.EmptyView emptyView, String classifyId) {
        this.context = context;
        this.view = view;
        this.classifyId = classifyId;
        this.emptyView = emptyView;
        view.setPresenter(this);
    }

    /**
     * This five-argument form is the only one that sets verifyLiveInfoView. After the
     * four-argument constructor that field stays null, so verifyLiveInfo needs this constructor.
     */
    public CatoryPresenter(Context context, CatoryContract.View view, CatoryContract.VerifyLiveInfoView verifyLiveInfoView, CatoryContract.EmptyView emptyView, String classifyId) {
        this.context = context;
        this.view = view;
        this.classifyId = classifyId;
        this.emptyView = emptyView;
        this.verifyLiveInfoView = verifyLiveInfoView;
        view.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        getClassifyCourseInfo(classifyId);
    }

    @Override
    public void onLoadMore() {
        getClassifyMoreCourseInfo(classifyId);
    }

    public void getClassifyIntroInfo(String classifyId) {
        Map<String, String> maps = new HashMap<>();
        // String.valueOf on a null String gives the text "null", so a missing id is still sent as
        // a value. A null response is ignored, and errors reach only the base callback.
        maps.put("classifyId", String.valueOf(classifyId));
        ApiService.getAsync(true, false,
                "/api/classify/info", maps,
                new DialogNetCallBack<ClassfiyHeadBean>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onResponse(ClassfiyHeadBean response, boolean isFromCahche, int id) {
                        if (response == null) {
                            return;
                        }
                        view.onCatoryHeadInfoSuccess(response);
                    }
                }, context);

    }

    public void getClassifyCourseInfo(String classifyId) {
        // Resetting first makes a refresh always start again from page 1, wherever load-more had
        // reached.
        pageNumber = 1;
        Map<String, String> mMaps = new HashMap<>();
        mMaps.put("term_id", AccountHelper.getNewTermId());
        mMaps.put("type", "classify");
        mMaps.put("type_id", classifyId);
        mMaps.put("page", String.valueOf(pageNumber));
        mMaps.put("size", String.valueOf(pageSize));
        ApiService.getAsync(true, false,
                "/api/term-radio/list", mMaps,
                new DialogNetCallBack<List<CourseInfo>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        // A failure shows the error layout and reports completion with
                        // onComplete(false).
                        emptyView.showErrorLayout();
                        view.onComplete(false);
                    }

                    @Override
                    public void onResponse(List<CourseInfo> response, boolean isFromCahche, int id) {
                        // A null or empty first page shows the empty layout and skips
                        // onRefreshSuccess.
                        if (response != null && response.size() > 0) {
                            view.onRefreshSuccess(response);
                        } else {
                            emptyView.showEmptyLayout();
                        }
                    }

                    // onAfter also reports completion with onComplete(false).
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        view.onComplete(false);
                    }
                }, context);
    }

    public void getClassifyMoreCourseInfo(String classifyId) {
        // The page advances before the request is sent, so the first load-more after a refresh
        // asks for page 2.
        pageNumber++;
        Map<String, String> mMaps = new HashMap<>();
        mMaps.put("term_id", AccountHelper.getNewTermId());

        mMaps.put("type", "classify");
        mMaps.put("type_id", classifyId);
        mMaps.put("page", String.valueOf(pageNumber));
        mMaps.put("size", String.valueOf(pageSize));
        ApiService.getAsync(true, false,
                "/api/term-radio/list", mMaps,
                new DialogNetCallBack<List<CourseInfo>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        // The rollback makes the next attempt request the same page: a failed page
                        // 3 puts pageNumber back to 2, and the retry sends 3 again.
                        pageNumber--;
                        view.onLoadMoreFailed();
                    }

                    @Override
                    public void onResponse(List<CourseInfo> response, boolean isFromCahche, int id) {
                        // A null or empty page calls showMoreMore instead of onLoadMoreSuccess,
                        // and pageNumber stays advanced.
                        if (response != null && response.size() > 0) {
                            view.onLoadMoreSuccess(response);
                        } else {
                            view.showMoreMore();
                        }
                    }
                }, context);
    }

    /**
     * Sends the term exam id and type, and opens UrlRedirectActivity with the response's name and
     * link. A null response or an error opens nothing.
     */
    @Override
    public void getExamLinkByType(String term_exam_id, String type) {
        Map<String, String> mMaps = new HashMap<>();
        mMaps.put("term_exam_id", term_exam_id);
        mMaps.put("type", type);
        ApiService.getAsync(true, false,
                "/api/term-radio/exam-info", mMaps,
                new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                    }

                    @Override
                    public void onResponse(ExamInfoBean response, boolean isFromCahche, int id) {
                        if (response != null) {
                            UrlRedirectActivity.start(context, response.getName(), response.getLink());
                        }
                    }
                }, context);
    }

    /**
     * Fetches live info for the given id and hands a non-null result to verifyLiveInfoView.
     * Failures reach only the base callback.
     */
    @Override
    public void verifyLiveInfo(String liveId) {
        Map<String, String> mMaps = new HashMap<>();
        mMaps.put("id", liveId);
        ApiService.getAsync(true, false,
                "/api/live/info", mMaps,
                new DialogNetCallBack<VerifyLiveBean>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                    }

                    @Override
                    public void onResponse(VerifyLiveBean response, boolean isFromCahche, int id) {
                        if (response != null) {
                            verifyLiveInfoView.VerifyLiveInfoViewSuccess(response);
                        }
                    }
                }, context);
    }
}
