/*
 * Loads the profit kit file list page by page from /api/profit-file/list and sends the results to
 * two views. The list view gets the items; the activity's empty view gets the overall state. A
 * refresh always restarts at page 1, and each load more asks for the next page of 10. pageNumber
 * is the state both paths share: it holds the page last requested.
 */
package com.jalvavik.app.fm.domain.profitkit;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ProfitKitListBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProfitKitPresenter implements ProfitKitContract.Presenter {

    private ProfitKitContract.View mView;
    private Context context;
    private int pageNumber = 1;
    private int pageSize = 10;
    private ProfitKitContract.EmptyView emptyView;

    public ProfitKitPresenter(Context context, ProfitKitContract.View view, ProfitKitContract.EmptyView emptyView) {
        this.context = context;
        this.mView = view;
        this.emptyView = emptyView;
        // Registers itself on the view, so the activity does not need to keep a reference.
        mView.setPresenter(this);
    }


    @Override
    public void onRefreshing() {
        pageNumber = 1;

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));

        String url = "/api/profit-file/list";

        ApiService.getAsync(true,url, params, new DialogNetCallBack<List<ProfitKitListBean>>(new JsonGenericsSerializator(), context,false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                emptyView.showErrorLayout();
            }

            @Override
            public void onResponse(List<ProfitKitListBean> response, boolean isCache, int id) {
                // A null or empty reply is passed on as an empty list, never null, and then the
                // empty layout is shown. A non-empty reply hides the tip layout after the list
                // receives it.
                if (response != null&&response.size()>0 ) {
                    mView.onRefreshSuccess(response);
                    emptyView.hideTipLayout();
                } else {
                    List<ProfitKitListBean> list = new ArrayList<>();
                    mView.onRefreshSuccess(list);
                    emptyView.showEmptyLayout();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The refresh ends with onComplete(false) from onAfter. The load-more path makes
                // no such call.
                mView.onComplete(false);
            }
        }, mView);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request and rolled back on failure, so a retry after an error
        // asks for the same page.
        pageNumber++;

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));

        String url = "/api/profit-file/list";

        ApiService.getAsync( true,url, params, new DialogNetCallBack<List<ProfitKitListBean>>(new JsonGenericsSerializator(), context,false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                pageNumber--;
                mView.onLoadMoreFailed();
            }

            @Override
            public void onResponse(List<ProfitKitListBean> response, boolean isCache, int id) {
                if (response != null&&response.size()>0 ) {
                    // With pageSize 10, a reply of 7 items is shown and marks the end. A reply of
                    // 10 leaves paging open; if that was the last page, the next request comes
                    // back empty and only marks the end.
                    if (response.size() < pageSize) {
                        // last page: show its items, then mark the end
                        mView.onLoadMoreSuccess(response);
                        mView.showMoreMore();
                    } else {
                        mView.onLoadMoreSuccess(response);
                    }
                } else {
                    mView.showMoreMore();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        }, mView);
    }
}
