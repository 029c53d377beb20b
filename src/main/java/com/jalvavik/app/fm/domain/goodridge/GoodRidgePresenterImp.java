/*
 * Loads the list from "/api/radio/list" for column 4 in ascending order and sends the outcome to
 * two views. A non-empty list hides the tip layout and goes to the fragment. A null or empty list
 * shows the empty layout, and a failed request shows the error layout. In every case, the onAfter
 * hook ends the view's refresh state. The constructor registers itself with the view, so it needs
 * no further wiring.
 */
package com.jalvavik.app.fm.domain.goodridge;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GoodRidgePresenterImp implements GoodRidgeContract.Presenter {
    private Context context;
    private GoodRidgeContract.View view;
    private List<ContentBean> contentBeans;
    private int pageNumber = 1;
    private int pageSize = 10;
    private GoodRidgeContract.EmptyView emptyView;

    public GoodRidgePresenterImp(Context context, GoodRidgeContract.View view, GoodRidgeContract.EmptyView emptyView,List<ContentBean> contentBeans) {
        this.context = context;
        this.view = view;
        this.contentBeans = contentBeans;
        this.emptyView = emptyView;
        // After this call the view holds this presenter and can start a refresh.
        this.view.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        // Each refresh reloads the whole list, because the request carries no page parameters.
        getEssentialKnowledgeInfo();
    }

    public void getEssentialKnowledgeInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("columnId", String.valueOf(4));
        map.put("sort", "asc");
        ApiService.getAsync(true, "/api/radio/list", map, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                emptyView.showErrorLayout();
            }

            @Override
            public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                // A null or zero-size response counts as empty, not as an error.
                if (response != null && response.size() > 0) {
                    emptyView.hideTipLayout();
                    view.onRefreshSuccess(response);
                } else {
                    emptyView.showEmptyLayout();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                view.onComplete(false);
            }
        },context);
    }

    @Override
    public void onLoadMore() {

    }
}
