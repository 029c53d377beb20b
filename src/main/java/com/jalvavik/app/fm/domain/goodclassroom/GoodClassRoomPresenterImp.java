/*
 * Loads the good-classroom list from /api/radio/list for column 2 in ascending order and feeds the
 * results to the list view. On refresh, the empty-state view reports no data or a network error.
 * Refresh resets the shared pageNumber to 1, while load-more advances it before each request and
 * steps it back on failure. Both requests end by calling onComplete(false) on the view.
 */
package com.jalvavik.app.fm.domain.goodclassroom;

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

public class GoodClassRoomPresenterImp implements GoodClassRoomContract.Presenter {

    private Context context;
    private GoodClassRoomContract.EmptyView emptyView;
    private GoodClassRoomContract.View view;

    /**
     * pageNumber is the last page fetched; pageSize is sent with every load-more request.
     */
    private int pageNumber =1;
    private int pageSize =10;

    /**
     * Calling setPresenter here means constructing this object is enough to connect it to the
     * view.
     */
    public GoodClassRoomPresenterImp(Context context, GoodClassRoomContract.View view, GoodClassRoomContract.EmptyView emptyView) {
        this.context = context;
        this.view = view;
        this.emptyView = emptyView;
        this.view.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        // A refresh sends no page parameters, so the reload comes from the first list position;
        // pageNumber goes back to the first page to match.
        pageNumber = 1;
        getGoodClassRoom();

    }

    /**
     * A non-empty result hides the tip layout and replaces the list through onRefreshSuccess; a
     * null or empty one shows the empty layout and leaves the list untouched.
     */
    public void getGoodClassRoom(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("columnId", "2");
        params.put("sort", "asc");
        ApiService.getAsync(true, "/api/radio/list", params, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                if (response != null && response.size() > 0) {
                    emptyView.hideTipLayout();
                    view.onRefreshSuccess(response);
                } else {
                    emptyView.showEmptyLayout();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                emptyView.showErrorLayout();

            }

            // onAfter follows either outcome, so the view's loading state is closed whether the
            // request succeeded or failed.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                view.onComplete(false);
            }
        }, context);
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh pageNumber is 1, so this request asks for page 2 with size 10;
        // if it fails the counter returns to 1 and the next try asks for page 2 again.
        pageNumber +=1;
        Map<String, String> params = new HashMap<String, String>();
        // Load-more sends page and size along with the columnId and sort the refresh uses.
        params.put("columnId", "2");
        params.put("sort", "asc");
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        ApiService.getAsync(true, "/api/radio/list", params, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                if (response != null && response.size() > 0) {
                    view.onLoadMoreSuccess(response);
                } else {
                    // An empty page keeps the advanced counter and tells the view there is nothing
                    // more to load.
                    view.showMoreMore();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
               pageNumber-=1;
                view.onLoadMoreFailed();

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                view.onComplete(false);
            }
        }, context);
    }
}
