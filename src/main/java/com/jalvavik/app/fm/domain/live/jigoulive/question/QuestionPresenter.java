/*
 * Drives the question panel of a live session. It loads that session's questions a page at a time
 * and sends new questions, option answers and same-question votes, then reports each result
 * through the view and empty-state interfaces. onRefreshing goes back to page 1 and switches the
 * empty view between content, empty and error states. onLoadMore moves the page counter forward
 * and moves it back if the request fails, so a retry asks for the same page. All requests go out
 * asynchronously through ApiService with the context given at construction.
 */
package com.jalvavik.app.fm.domain.live.jigoulive.question;

import android.content.Context;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.QuestionBean;
import com.jalvavik.app.fm.bean.TempStatusBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class QuestionPresenter implements QuestionContract.Presenter {
    private QuestionContract.View mView;

    /**
     * 1-based page index shared by refresh and load-more; each request asks for pageSize items.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private Context mContext;

    private long liveId;
    private QuestionContract.EmptyView emptyView;

    public QuestionPresenter(QuestionContract.View view, QuestionContract.EmptyView emptyView, Context context,long liveId) {
        this.mView = view;
        this.mContext = context;
        this.liveId = liveId;
        this.emptyView = emptyView;
        // Registers this presenter with the view, so the view can call it as soon as the
        // constructor returns.
        mView.setPresenter(this);
    }


    @Override
    public void onRefreshing() {
        // Reset before the request is built, so a refresh always asks for page 1, even after
        // several load-more calls.
        pageNumber = 1;
        final String url = "/api/wxapp-live-question/index";
        Map<String, String> map = new HashMap<>();
        map.put("live_id", String.valueOf(liveId));
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));

        ApiService.getAsync(true, url, map, new DialogNetCallBack<List<QuestionBean>>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onResponse(List<QuestionBean> response, boolean isCache, int id) {
                // A null or empty first page shows the empty layout and skips onRefreshSuccess.
                if (response != null && response.size() > 0) {
                    emptyView.hideTipLayout();
                    mView.onRefreshSuccess(response);
                } else {
                    emptyView.showEmptyLayout();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onComplete(false) is called from onAfter rather than from onResponse or onError.
                mView.onComplete(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                emptyView.showErrorLayout();
            }
        }, mContext);
    }

    @Override
    public void onLoadMore() {
        // Moved forward before the request. For example, after a refresh pageNumber is 1, so the
        // first load-more asks for page 2; if that fails the counter drops back to 1 and the next
        // try asks for page 2 again.
        pageNumber++;
        final String url = "/api/wxapp-live-question/index";
        Map<String, String> map = new HashMap<>();
        map.put("live_id", String.valueOf(liveId));
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));

        ApiService.getAsync(true, url, map, new DialogNetCallBack<List<QuestionBean>>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Handles the failure here without calling the base class's onError.
                pageNumber--;
                mView.onLoadMoreFailed();
            }

            @Override
            public void onResponse(List<QuestionBean> response, boolean cache, int id) {
                // A null or empty page is reported through showMoreMore, and the page counter
                // stays where it was moved to.
                if (response != null && response.size() > 0)
                    mView.onLoadMoreSuccess(response);
                else
                    mView.showMoreMore();
            }
        }, mContext);
    }

    /**
     * Creates a question with the given text in this live session and reports success through
     * onPostQuestionSuccess.
     */
    @Override
    public void postQuestion(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", String.valueOf(liveId));
        map.put("content", content);
        ApiService.postAsync(true, "/api/wxapp-live-question/create", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                mView.onPostQuestionSuccess();
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
        }, mContext);
    }

    /**
     * Sends an option for this live session, keyed by live_id; success is reported through the
     * same onPostQuestionSuccess callback that postQuestion uses.
     */
    @Override
    public void postSelection(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", String.valueOf(liveId));
        map.put("option", content);
        ApiService.postAsync(true, "/api/wxapp-live-answer/reply", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                mView.onPostQuestionSuccess();
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
        }, mContext);
    }

    @Override
    public void SameQuestion(long questionId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(questionId));

        ApiService.postAsync(true, "/api/wxapp-live-question/same", map, new DialogNetCallBack<TempStatusBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onResponse(TempStatusBean response, boolean isCache, int id) {
                if (response != null && response.getResult() != null) {
                    final String result = response.getResult();
                    final String message = response.getMessage();

                    if ("success".equals(result)) {
                        mView.onSameQuestionSuccess(questionId);

                    }

                    XDJYApplication.showToast(message);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
        }, mContext);
    }
}
