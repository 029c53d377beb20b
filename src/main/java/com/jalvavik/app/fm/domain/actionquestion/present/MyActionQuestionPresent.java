/*
 * Pages through /api/faq/my ten items at a time and reports each result to the contract's View.
 * onRefreshing restarts at page 1, and onLoadMore moves pageNumber forward before the request is
 * built, so pageParams always names the page being fetched. Success and failure each call their
 * own view method. Every request then ends with view.onComplete, sent from onAfter.
 */
package com.jalvavik.app.fm.domain.actionquestion.present;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ActionQuestionListBean;
import com.jalvavik.app.fm.domain.actionquestion.contact.MyAcitonQuestionContract;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我提出的行动问答（/api/faq/my），分页加载。
 */
public class MyActionQuestionPresent implements MyAcitonQuestionContract.Presenter {

    private Context context;
    private MyAcitonQuestionContract.View view;
    /**
     * A page counter that starts at 1 and is shared by both load paths; it is the only state kept
     * between requests.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    /**
     * Registers itself through view.setPresenter while being built, so the view must be ready to
     * take it before any load call.
     */
    public MyActionQuestionPresent(Context context, MyAcitonQuestionContract.View view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Reads pageNumber when called, so it must run after the counter changes; right after a
     * refresh it gives page=1, size=10.
     */
    private Map<String, String> pageParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        return params;
    }

    @Override
    public void onRefreshing() {
        pageNumber = 1;
        ApiService.getAsync(true, "/api/faq/my", pageParams(),
                new DialogNetCallBack<List<ActionQuestionListBean>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onResponse(List<ActionQuestionListBean> response, boolean isCache, int id) {
                        // The list, even a null one, is handed over first, and the end-of-list
                        // signal follows.
                        view.onRefreshSuccess(response);
                        // 第一页不满一页时没有更多
                        if (response == null || response.size() < pageSize) {
                            // For example, 7 items (fewer than 10) ends paging, while exactly 10
                            // leaves loading more enabled.
                            view.showMoreMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        view.onRefreshFailed();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Neither onResponse nor onError calls onComplete; it is left to onAfter
                        // for both.
                        view.onComplete();
                    }
                }, context);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so that pageParams asks for the next page.
        pageNumber++;
        ApiService.getAsync(true, "/api/faq/my", pageParams(),
                new DialogNetCallBack<List<ActionQuestionListBean>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onResponse(List<ActionQuestionListBean> response, boolean isCache, int id) {
                        // A null or empty page calls showMoreMore instead of appending nothing.
                        if (response != null && response.size() > 0) {
                            view.onLoadMoreSuccess(response);
                        } else {
                            view.showMoreMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        // Stepping back keeps a retry on the same page: a failed page 3 returns
                        // the counter to 2, so the next onLoadMore asks for 3 again.
                        pageNumber--;
                        view.onLoadMoreFailed();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        view.onComplete();
                    }
                }, context);
    }
}
