/*
 * Loads follow lists page by page and sends follow or unfollow requests. The list type chooses
 * between the followers and followed endpoints. A refresh restarts at page 1 and drives both the
 * list view and the host's empty or error state. Load-more advances a page counter shared with
 * refresh, and rolls the counter back if the request fails. A confirmed follow toggle is reported
 * back to the view with the same type that was sent.
 */
package com.jalvavik.app.fm.domain.mine.homepage;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.FocusListBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FocusPresenterImp implements FocusContract.Presenter {
    private FocusContract.View mView;
    private FocusContract.EmptyView emptyView;
    private Context context;
    private int mType; //1 关注我的人 2 我关注的人
    /**
     * Page last requested. Refresh resets it to 1, and load-more raises it before each request.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private long userId;

    public FocusPresenterImp(Context context, FocusContract.View view, FocusContract.EmptyView emptyView, int mType, long userId) {
        this.context = context;
        this.mView = view;
        this.mType = mType;
        this.userId = userId;
        this.emptyView = emptyView;
        // Hands the presenter to the view during construction, so creating this object is enough
        // to wire it up.
        view.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        pageNumber = 1;
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(userId));
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));
        String url;
        // Type 1 uses the followers endpoint; any other type uses the followed endpoint.
        if (mType == 1) {//关注我的人
            url = "/api/profile/focused-list";
        } else {
            url = "/api/profile/focus-list";
        }
        ApiService.getAsync(true, url, map, new DialogNetCallBack<List<FocusListBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(List<FocusListBean> response, boolean isCache, int id) {
                // A null or empty first page shows the empty layout and leaves the list unchanged.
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
                // The refresh state is ended from onAfter rather than onResponse.
                mView.onComplete(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                // The error layout is shown after the base error handling runs.
                emptyView.showErrorLayout();
            }
        }, context);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so with pages 1 and 2 loaded this asks for page 3.
        pageNumber++;
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(userId));
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));
        String url;
        if (mType == 1) {//关注我的人
            url = "/api/profile/focused-list";
        } else {
            url = "/api/profile/focus-list";
        }
        ApiService.getAsync(true, url, map, new DialogNetCallBack<List<FocusListBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Rolls the counter back on failure: a failed page 3 sets it back to 2, so the
                // next load-more asks for page 3 again.
                pageNumber -= 1;
                mView.onLoadMoreFailed();
            }

            @Override
            public void onResponse(List<FocusListBean> response, boolean b, int i) {
                if (response != null && response.size() > 0) {
                    mView.onLoadMoreSuccess(response);
                } else {
                    // An empty or null page means no more data; the counter stays on that page.
                    mView.showMoreMore();
                }
            }
        }, context);
    }

    @Override
    public void focusOrUnFocusOther(FocusListBean focusListBean, int type) {
        Map<String, String> map = new HashMap<>();
        // Sends the id of the person in the row, not the list owner's id.
        map.put("user_id", String.valueOf(focusListBean.getTypeInfo().getId()));
        map.put("type", String.valueOf(type));

        ApiService.postAsync(true, "/api/profile/focus", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(EmptyBean response, boolean b, int i) {
                // Reports 1 for a follow and 2 for any other type, so the view only ever sees 1 or
                // 2.
                if (type == 1) {//关注
                    mView.onFocusSuccess(focusListBean, 1);
                } else {
                    mView.onFocusSuccess(focusListBean, 2);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int i) {
                super.onError(call, response, e, i);
            }
        }, context);
    }

}
