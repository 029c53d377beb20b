/*
 * Loads one page of rankings for a content id and sends the result to two views. The ranking view
 * receives the user's own entry and the list, and the empty view receives the screen state. The
 * constructor registers itself with the ranking view, so creating the presenter is enough to
 * connect the two. Each refresh resets to page 1 and sends page, size and radio_id as string
 * parameters to /api/personal/ranking.
 */
package com.jalvavik.app.fm.domain.mine.ranking;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.RankingInfo;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RankingPresenterImp implements MineContract.RankingPresenter {
    private MineContract.RankingView transcriptView;
    private MineContract.EmptyView emptyView;
    private Context context;
    /**
     * Paging state: the page starts at 1, and each request asks for 10 rows.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private String contentId;

    public RankingPresenterImp(Context context, MineContract.RankingView transcriptView, MineContract.EmptyView emptyView,
                               String contentId) {
        this.context = context;
        this.contentId = contentId;
        this.transcriptView = transcriptView;
        this.emptyView = emptyView;
        transcriptView.setPresenter(this);
    }


    @Override
    public void onRefreshing() {
        // Reset so that a refresh always asks for the first page.
        pageNumber = 1;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        // String.valueOf on a null contentId sends the literal text "null".
        params.put("radio_id", String.valueOf(contentId));
        ApiService.getAsync(true, "/api/personal/ranking", params, new DialogNetCallBack<RankingInfo>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(RankingInfo response, boolean isCache, int id) {
                // A non-null response clears the tip layout and passes the my entry before the
                // ranking list. A null response shows the empty state and leaves the earlier list
                // on screen, because onRefreshSuccess is not called.
                if (response != null) {
                    emptyView.hideTipLayout();
                    transcriptView.onMyRankingSuccess(response.getMy());
                    transcriptView.onRefreshSuccess(response.getRanking());
                } else {
                    emptyView.showEmptyLayout();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // The base callback's own error handling runs before the error layout is shown.
                super.onError(call, response, e, id);
                emptyView.showErrorLayout();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The fragment's refresh spinner is stopped from onAfter, and false is passed as
                // the more flag.
                transcriptView.onComplete(false);
            }
        }, context);
    }


    @Override
    public void onLoadMore() {

    }
}
