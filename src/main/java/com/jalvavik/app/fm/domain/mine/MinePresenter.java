/*
 * Pages the user's exams of one type for the current term and opens one exam's link on request.
 * onRefreshing resets to page 1 and reports to both the exam view and the empty view. onLoadMore
 * requests the next page and rolls the counter back when the request fails. Both paths share
 * pageNumber, so a load more is only meaningful after a refresh has set it. The constructor
 * registers this presenter with the view through setPresenter.
 */
package com.jalvavik.app.fm.domain.mine;

import android.content.Context;
import android.util.Log;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.bean.MineExamBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MinePresenter implements MineContract.ExamPresenter,MineContract {
    private Context context;
    private MineContract.ExamView examView;
    private MineContract.EmptyView emptyView;
    /**
     * A 1-based page counter shared by refresh and load more. It always holds the last page
     * requested.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private String examType;

    /**
     * The type is captured once and sent as "type" in every list request made by this presenter.
     */
    public MinePresenter(Context context, MineContract.ExamView examView, MineContract.EmptyView emptyView, String type) {
        this.context = context;
        this.examType = type;
        this.examView = examView;
        this.emptyView = emptyView;
        examView.setPresenter(this);
    }

    /**
     * Queries the exam info for the given exam id and type, then opens the returned name and link
     * in UrlRedirectActivity. A null response opens nothing, and errors are only logged after the
     * base callback has handled them.
     */
    @Override
    public void getExamLinkByType(String term_exam_id,String type) {
        Map<String, String> map = new HashMap<>();
        map.put("term_exam_id", term_exam_id);
        map.put("type", type);
        ApiService.getAsync(true, false, "/api/term-radio/exam-info", map, new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception exception, int i) {
                super.onError(call, response, exception, i);
                Log.d("onError", exception.toString());
            }

            @Override
            public void onResponse(ExamInfoBean response, boolean b, int i) {
                if (response!=null){
                    UrlRedirectActivity.start(context, response.getName(), response.getLink());
                }
            }
        }, context);
    }

    @Override
    public void onRefreshing() {
        // Refresh always starts again from page 1, whatever load more reached before.
        pageNumber = 1;
        Map<String, String> map = new HashMap<>();
        map.put("type", examType);
        // The term id is read from AccountHelper on every request, so a term change takes effect
        // on the next refresh.
        map.put("term_id", String.valueOf(AccountHelper.getNewTermId()));
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));
        ApiService.getAsync(true, "/api/term-radio/exam", map, new DialogNetCallBack<List<MineExamBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(List<MineExamBean> response, boolean b, int i) {
                // A null or empty first page switches to the empty layout instead of passing an
                // empty list to the view.
                if (response != null && response.size() > 0) {
                    emptyView.hideTipLayout();
                    examView.onRefreshSuccess(response);
                } else {
                    emptyView.showEmptyLayout();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e, int i) {
                super.onError(call, response, e, i);
                emptyView.showErrorLayout();
            }
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The view is told loading is complete from onAfter rather than inside each
                // branch, with false passed as the argument.
                examView.onComplete(false);
            }
        }, context);
    }

    @Override
    public void onLoadMore() {
        // The counter moves ahead before the request, so the request asks for the next page. After
        // a refresh, the first load more asks for page 2.
        pageNumber++;
        Map<String, String> map = new HashMap<>();
        map.put("type", examType);
        map.put("term_id", String.valueOf(AccountHelper.getNewTermId()));
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));
        ApiService.getAsync(true, "/api/term-radio/exam", map, new DialogNetCallBack<List<MineExamBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(List<MineExamBean> response, boolean b, int i) {
                if (response != null && response.size() > 0) {
                    examView.onLoadMoreSuccess(response);
                } else {
                    // An empty or null page is treated as the end of the list, and pageNumber
                    // keeps the empty page's value.
                    examView.showMoreMore();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int i) {
                super.onError(call, response, e, i);
                // Rolls the counter back so a retry asks for the same page. If page 3 fails, the
                // counter returns to 2 and the next load more requests page 3 again.
                pageNumber--;
                examView.onLoadMoreFailed();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                examView.onComplete(false);
            }
        }, context);
    }

}
