/*
 * Loads one scholar ranking list for the screen an ExtraRankBean describes, and hands the result
 * to its view. The bean's title picks one of three endpoints, and its id is sent as radio_id. A
 * non-empty response goes to onRefreshSuccess and hideTipLayout; an empty response or an error
 * goes to showEmptyLayout. Both the response and error callbacks end with onComplete(false).
 */
package com.jalvavik.app.fm.domain.mine.ranking;

import android.content.Context;
import android.text.TextUtils;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ExtraRankBean;
import com.jalvavik.app.fm.bean.ScholarRankingChildBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ScholarRankingPresenter implements ScholarRankingContract.Presenter {


    private Context context;
    private ScholarRankingContract.View mView;
    private ScholarRankingContract.EmptyView mEmptyView;
    private ExtraRankBean extraRankBean;


    public ScholarRankingPresenter(Context context, ScholarRankingContract.View mView, ScholarRankingContract.EmptyView mEmptyView, ExtraRankBean extraRankBean) {
        this.context = context;
        this.mView = mView;
        this.mEmptyView = mEmptyView;
        this.extraRankBean = extraRankBean;
        // Registers itself with the view during construction, so the view already holds this
        // presenter when the constructor returns.
        mView.setPresenter(this);
    }


    @Override
    public void onRefreshing() {
        // The title must match one of the three strings exactly. A null bean or any other title
        // leaves url null, and the method returns without sending a request.
        String url = null;
        if (extraRankBean != null) {
            if ("学习时长".equals(extraRankBean.getTitle())) {
                url = "/api/personal/ranking-time-v2";
            } else if ("学习成绩".equals(extraRankBean.getTitle())) {
                url = "/api/personal/ranking-score";
            } else if ("班级排名".equals(extraRankBean.getTitle())) {
                url = "/api/personal/ranking-class";
            }
        }
        if (TextUtils.isEmpty(url)) return;

        Map<String, String> map = new HashMap<>();
        if (extraRankBean != null) {
            map.put("radio_id", String.valueOf(extraRankBean.getId()));
        }
        ApiService.getAsync(true, url, map, new DialogNetCallBack<List<ScholarRankingChildBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(List<ScholarRankingChildBean> response, boolean cache, int id) {
                // A null or empty list is treated as no data: the current list is left as it is,
                // and only the empty layout is requested.
                if (response != null && response.size() > 0) {
                    mView.onRefreshSuccess(response);
                    mEmptyView.hideTipLayout();
                } else {
                    mEmptyView.showEmptyLayout();
                }
                mView.onComplete(false);

            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Runs the base callback's own error handling before the empty state is shown.
                super.onError(call, response, e, id);
                // The error path shows the empty state and stops the spinner.
                mEmptyView.showEmptyLayout();
                mView.onComplete(false);

            }
        }, context);


    }

    @Override
    public void onLoadMore() {
    }

}
