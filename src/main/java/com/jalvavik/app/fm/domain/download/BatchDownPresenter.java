/*
 * Loads a course's content list for BatchDownFragment from /api/radio/list, page by page. The
 * constructor registers itself with the view. onRefreshing either serves the list given to setData
 * or fetches the first page, and onLoadMore fetches the next page. Results, empty pages and errors
 * go back through the View and EmptyView callbacks, and each network call ends with onComplete.
 */
package com.jalvavik.app.fm.domain.download;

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

public class BatchDownPresenter implements BatchDownContract.Presenter {
    /**
     * Paging state shared by both requests: refresh resets pageNumber to 1, and each load-more
     * call advances it by one.
     */
    private int pageSize = 10;
    private int pageNumber = 1;
    private BatchDownContract.View mView;
    private List<ContentBean> mData;
    private long playListType;
    private long courseId;
    private String refresh,  type;
    private String contentId;
    private Context mContext;
    private BatchDownContract.EmptyView emptyView;

    /**
     * setPresenter is called on the view before the constructor returns, so the fragment can start
     * loads right away.
     */
    public BatchDownPresenter(BatchDownContract.View view, BatchDownContract.EmptyView emptyView, long courseId, String contentId, String type, String refresh, Context context) {
        this.mView = view;
        this.courseId = courseId;
        this.contentId = contentId;
        this.type = type;
        this.refresh = refresh;
        this.mContext = context;
        this.emptyView = emptyView;
        view.setPresenter(this);
    }

    public void setPlayListType(long playListType) {
        this.playListType = playListType;
    }

    public void setData(List<ContentBean> mData) {
        this.mData = mData;
    }

    @Override
    public void onRefreshing() {
        // When refresh is the string "1010", no request is made. The list from setData is shown,
        // or the empty layout if that list is null or empty, and onComplete stops the spinner.
        if (refresh != null && refresh.equals("1010")) {
            if (mData != null && mData.size() > 0) {
                emptyView.hideTipLayout();
                mView.onRefreshSuccess(mData);
            } else {
                emptyView.showEmptyLayout();
            }
            mView.onComplete(false);
            return;
        }
        pageNumber = 1;
        Map<String, String> params = new HashMap<>();
        params.put("columnId", String.valueOf(courseId));
        params.put("sort", "asc");
        params.put("type","all");
        // Page and size are sent only when playListType is 19; otherwise the first request carries
        // no paging parameters.
        if (playListType == 19) {
            params.put("page", String.valueOf(pageNumber));
            params.put("size", String.valueOf(pageSize));
        }

        // An error shows the error layout, and an empty or null list shows the empty layout.
        // onAfter stops the spinner in every case.
        ApiService.getAsync(true, "/api/radio/list", params, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError( Call call,  Response response,  Exception e, int id) {
                super.onError(call, response, e, id);
                emptyView.showErrorLayout();
            }

            @Override
            public void onResponse( List<ContentBean> response, boolean isFromCache, int statusCode) {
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
                mView.onComplete(false);
            }
        }, mContext);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and rolled back on error. For example, 2 becomes
        // 3, and a failure returns it to 2, so a retry asks for page 3 again. Unlike refresh, this
        // request always sends the paging parameters.
        pageNumber++;
        Map<String, String> params = new HashMap<>();
        params.put("columnId", String.valueOf(courseId));
        params.put("sort", "asc");
        params.put("type","all");
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));

        ApiService.getAsync(true, "/api/radio/list", params, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError( Call call,  Response response,  Exception e, int id) {
                super.onError(call, response, e, id);
                mView.onLoadMoreFailed();
                pageNumber--;
            }

            @Override
            public void onResponse(List<ContentBean> response, boolean isFromCache, int statusCode) {
                if (response != null && response.size() > 0) {
                    mView.onLoadMoreSuccess(response);
                } else {
                    // An empty or null page ends load-more.
                    mView.showMoreMore();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mView.onComplete(false);
            }
        }, mContext);
    }
}
