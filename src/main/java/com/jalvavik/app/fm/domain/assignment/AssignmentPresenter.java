/*
 * Loads the excellent-assignment list in a single request. The constructor registers the presenter
 * with its View. onRefreshing fetches /api/article/best and passes a non-empty list to the View,
 * or shows the empty layout otherwise; onAfter then hides the tip unless the empty state was just
 * shown, and calls onComplete(false). onLoadMore has an empty body, and the fragment turns
 * load-more off.
 */
package com.jalvavik.app.fm.domain.assignment;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ExcellentAssigmentBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignmentPresenter implements AssignmentContract.Presenter {
    private AssignmentContract.View mView;
    private AssignmentContract.EmptyView emptyView;
    private Context mContext;

    public AssignmentPresenter(
            AssignmentContract.View mView,
            AssignmentContract.EmptyView emptyView,
            Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        this.emptyView = emptyView;
        // Hands the presenter to the View here, so whoever builds the presenter does not have to
        // do it.
        this.mView.setPresenter(this);
    }


    @Override
    public void onRefreshing() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/article/best", map, new DialogNetCallBack<List<ExcellentAssigmentBean>>(new JsonGenericsSerializator(), mContext, false) {
            // Each refresh makes a new callback, so this flag starts false and no earlier refresh
            // can carry it over.
            private boolean emptyShown;

            @Override
            public void onResponse(List<ExcellentAssigmentBean> response, boolean isCache, int id) {
                // A null list and an empty list both lead to the empty layout, and the View gets
                // no data.
                if (response!=null&&response.size()>0){
                    mView.onRefreshSuccess(response);
                }else {
                    emptyView.showEmptyLayout();
                    emptyShown = true;
                }

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter runs after onResponse, so it hides the tip layout unless onResponse
                // has just shown the empty state.
                if (!emptyShown) {
                    emptyView.hideTipLayout();
                }
                mView.onComplete(false);
            }
        }, mContext);
    }

    @Override
    public void onLoadMore() {

    }
}
