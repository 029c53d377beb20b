/*
 * Fetches a content item's ranking and passes it to a ranking view and an empty-state view. The
 * constructor registers itself with the ranking view. A refresh asks for page one with ten entries
 * and returns the caller's own ranking before the list. A null response shows the empty layout and
 * an error shows the error layout. Both outcomes end with onComplete(false) from onAfter, and
 * loading more does nothing.
 */
package com.jalvavik.app.fm.domain.audition;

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

public class AuditionGiftPresenterImp implements MineContract.RankingPresenter {

    private MineContract.RankingView transcriptView;

    private Context context;

    private int pageNumber = 1;

    private int pageSize = 10;

    private String contentId;

    private MineContract.EmptyView emptyView;

    public AuditionGiftPresenterImp(Context context, MineContract.RankingView transcriptView, MineContract.EmptyView emptyView, String contentId) {

        this.context = context;
        this.contentId = contentId;
        this.transcriptView = transcriptView;
        this.emptyView = emptyView;
        // Runs last, so the view receives a presenter whose fields are already set.
        this.transcriptView.setPresenter(this);
    }


    @Override
    public void onRefreshing() {
        // Every refresh starts again from page one.
        pageNumber = 1;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));
        map.put("radio_id", String.valueOf(contentId));

        ApiService.getAsync(true, "/api/personal/ranking", map, new DialogNetCallBack<RankingInfo>(new JsonGenericsSerializator(), context, false) {

            @Override
            public void onResponse(RankingInfo response, boolean isCache, int id) {
                if (response != null) {
                    emptyView.hideTipLayout();
                    // The caller's own entry goes to the view before the list.
                    transcriptView.onMyRankingSuccess(response.getMy());
                    transcriptView.onRefreshSuccess(response.getRanking());
                } else {
                    emptyView.showEmptyLayout();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                emptyView.showErrorLayout();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Ends the view's refresh state whether the request succeeded or failed.
                transcriptView.onComplete(false);
            }

        }, context);
    }

    @Override
    public void onLoadMore() {
    }
}
