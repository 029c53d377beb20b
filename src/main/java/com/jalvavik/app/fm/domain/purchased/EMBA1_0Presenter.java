/*
 * Loads pages of course items for one term from the term list endpoint and feeds them to the list
 * view. It also fetches exam and survey links from the exam-info endpoint. The constructor
 * registers the presenter with the view, after which the view drives onRefreshing and onLoadMore.
 * Refresh resets paging and reports empty, error or content to a separate empty view; load-more
 * advances the page and reports only to the list view. Link results are opened directly with
 * UrlRedirectActivity.
 */
package com.jalvavik.app.fm.domain.purchased;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EMBA1_0Presenter implements EMBA1_0Contract.Presenter {

    /**
     * Used both for the request dialog callbacks and as the context that starts
     * UrlRedirectActivity.
     */
    private Context context;
    private EMBA1_0Contract.View transcriptView;
    /**
     * Page counter starting at 1, shared by refresh and load-more; every list request sends it
     * along with pageSize 10.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Sent as term_id on every list request.
     */
    private long termId;
    /**
     * Only refresh results reach this view; load-more never shows the empty or error layouts.
     */
    private EMBA1_0Contract.EmptyView emptyView;

    public EMBA1_0Presenter(Context context, EMBA1_0Contract.View transcriptView, long termId, EMBA1_0Contract.EmptyView emptyView) {
        this.context = context;
        this.transcriptView = transcriptView;
        this.termId = termId;
        this.emptyView = emptyView;
        // Because the presenter registers itself here, the view has it as soon as it is
        // constructed, and callers do not call setPresenter themselves.
        this.transcriptView.setPresenter(this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshing() {
        // Resetting before the request means a refresh after, say, page 3 asks for page 1 again,
        // and the next load-more asks for page 2.
        pageNumber = 1;
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("term_id", String.valueOf(termId));
        stringStringMap.put("type", "all");
        stringStringMap.put("page", String.valueOf(pageNumber));
        stringStringMap.put("size", String.valueOf(pageSize));
        ApiService.getAsync(true, "/api/term-radio/list", stringStringMap, new DialogNetCallBack<List<CourseInfo>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(List<CourseInfo> response, boolean isCache, int id) {
                // A null or empty first page shows the empty layout and the view gets no data;
                // otherwise the tip layout is hidden before the rows are passed on.
                if (response == null || response.size() <= 0) {
                    emptyView.showEmptyLayout();
                } else {
                    emptyView.hideTipLayout();
                    transcriptView.onRefreshSuccess(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                emptyView.showErrorLayout();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Completion is reported from onAfter, with false, rather than from onResponse or
                // onError.
                transcriptView.onComplete(false);
            }
        }, context);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Incremented before sending, so the request asks for the next page; from page 1 it sends
        // page=2.
        pageNumber++;
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("term_id", String.valueOf(termId));
        stringStringMap.put("type", "all");
        stringStringMap.put("page", String.valueOf(pageNumber));
        stringStringMap.put("size", String.valueOf(pageSize));
        ApiService.getAsync(true, "/api/term-radio/list", stringStringMap, new DialogNetCallBack<List<CourseInfo>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(List<CourseInfo> response, boolean isCache, int id) {
                // A null or empty page means there is nothing more to load, and the counter stays
                // advanced.
                if (response == null || response.size() <= 0) {
                    transcriptView.showMoreMore();
                } else {
                    transcriptView.onLoadMoreSuccess(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                // Rolled back on error so a retry requests the same page: a failed page 2 returns
                // the counter to 1, and the next load-more asks for 2 again.
                pageNumber--;
                transcriptView.onLoadMoreFailed();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                transcriptView.onComplete(false);
            }
        }, context);
    }


    /**
     * Sends the exam id and a type (evaluate, exercise, exam or survey, as EMBA1_0Fragment uses
     * it). On a non-null reply it opens the reply's link, titled with its name. Errors get only
     * the base callback handling.
     */
    public void getExamLinkByType(String term_exam_id, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("term_exam_id", term_exam_id);
        map.put("type", type);
        ApiService.getAsync(true, false, "/api/term-radio/exam-info", map, new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception exception, int id) {
                super.onError(call, response, exception, id);

            }

            @Override
            public void onResponse(ExamInfoBean response, boolean isCache, int id) {
                if (response != null)
                    UrlRedirectActivity.start(context, response.getName(), response.getLink());
            }

        }, context);
    }
}
