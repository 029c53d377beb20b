/*
 * Loads a course's paged item list and its header info over HTTP, and pushes the results to the
 * list view and the host's EmptyView. A refresh resets to page 1, picks the sort order from the
 * audio player's state, and also requests the header. Later load-more calls reuse that sort order
 * and advance the page. The loading flag lets only one load-more request run at a time, and
 * pageNumber and sort are shared between refresh and load-more calls.
 */
package com.jalvavik.app.fm.domain.course;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseMiniInfo;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CoursePresenter implements CourseContract.Presenter {
    private long courseId; // 课程ID
    /**
     * Page size is also the threshold for deciding that no more pages exist: a page with fewer
     * than 100 items is treated as the last.
     */
    private int pageSize = 100;
    private int pageNumber;
    private String sort;

    /**
     * Starts true so the first load-more call can run, and is set false while a load-more request
     * is in flight.
     */
    private boolean loading = true;
    private CourseContract.View mView;
    private Context mContext;
    private CourseContract.EmptyView emptyView;

    public CoursePresenter(CourseContract.View view, CourseContract.EmptyView emptyView, long columnId, Context context) {
        this.mView = view;
        this.courseId = columnId;
        this.mContext = context;
        this.emptyView = emptyView;
        // Registers itself with the view, so the view must be usable at construction time.
        view.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        // Defaults to ascending, and is stored in the field so onLoadMore requests further pages
        // in the same order as this refresh.
        sort = "asc";
        pageNumber = 1;
        Map<String, String> params = new HashMap<>();
        params.put("columnId", String.valueOf(courseId));
        AudioService audioService = AudioServiceManager.get().getService();
        if (audioService != null) {
            // When a player service exists and its sort status is 1, the list is requested
            // descending, otherwise ascending. With no service, the field keeps "asc".
            if (audioService.getPlayerManager().getSortStatus() == 1) {
                params.put("sort", "desc");
                sort = "desc";
            } else {
                params.put("sort", sort);
            }
        } else {
            params.put("sort", "asc");
        }
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        params.put("type", "all");

        ApiService.getAsync(true, true, "/api/radio/list", params, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), mContext, false) {
            // Per-request flag, set by onResponse when no items arrive and read in onAfter.
            private boolean empty;

            @Override
            public void onResponse(List<ContentBean> response, boolean isFromCache, int id) {
                if (null != response && response.size() > 0) {
                    mView.onRefreshSuccess(response);
                } else {
                    if (response == null) {
                        // A null body is replaced by an empty list, so the view always gets a
                        // non-null list.
                        response = new ArrayList<>();
                    }
                    mView.onRefreshSuccess(response);
                    empty = true;
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter runs after onResponse, so the tip layout is hidden first and the empty
                // layout is shown afterwards when the list came back empty.
                emptyView.hideTipLayout();
                if (empty) {
                    emptyView.showEmptyLayout();
                }
                mView.onComplete(false);
            }
        }, mContext);
        // 获取头部信息
        getHeadInfo();
    }

    @Override
    public void getHeadInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(courseId));
        // The header request runs independently of the list request. A null body leaves the header
        // unchanged, yet onComplete(false) is still called, so a refresh triggers it once per
        // request.
        ApiService.getAsync(true, true, "/api/column/info-mini", params, new DialogNetCallBack<CourseMiniInfo>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onResponse(CourseMiniInfo response, boolean isFromCache, int id) {
                if (response != null) {
                    mView.onCourseDetailHeadInfoSuccess(response);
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
        // Calls made while a load-more request is pending are ignored.
        if (loading) {
            loading = false;
            // Page number rises before the request; it is rolled back if the request fails, and
            // kept if the request returns nothing.
            pageNumber++;
            Map<String, String> params = new HashMap<>();
            params.put("columnId", String.valueOf(courseId));
            params.put("sort", sort);
            params.put("page", String.valueOf(pageNumber));
            params.put("size", String.valueOf(pageSize));
            params.put("type", "all");
            ApiService.getAsync(true, true, "/api/radio/list", params, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), mContext, false) {
                @Override
                public void onResponse(List<ContentBean> response, boolean isFromCache, int id) {
                    if (null != response && response.size() > 0) {
                        // Example: after a refresh, if page 2 returns 40 items, they are shown and
                        // the view is told no more pages follow. A full page of 100 items leaves
                        // loading more open.
                        if (response.size() < pageSize) {
                            mView.showMoreMore();
                            mView.onLoadMoreSuccess(response);
                        } else {
                            mView.onLoadMoreSuccess(response);
                        }
                    } else {
                        mView.showMoreMore();
                    }
                    // Also reset in onAfter, so a request that fails with no response does not
                    // block further load-more calls.
                    loading = true;
                }

                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    super.onError(call, response, e, id);
                    // Undoes the increment so a retry asks for the same page; if page 2 fails,
                    // pageNumber returns to 1.
                    pageNumber--;
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    loading = true;
                }
            }, mContext);
        }
    }
}
