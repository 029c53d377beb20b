/*
 * Loads transcript pages from the /api/personal/transcript-v2 endpoint, sending page and size
 * parameters, and passes the results to the list view and the empty view. Refresh resets the page
 * to 1 and drives the empty and error layouts. Load more advances the page and rolls it back on
 * error, so a retry asks for the same page again. Both requests finish by calling
 * onComplete(false) on the view. The constructor attaches this presenter to the view, so creating
 * it is enough to wire the screen.
 */
package com.jalvavik.app.fm.domain.mine.transcript;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.TranScriptBean;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TranscriptPresenterImp implements MineContract.TranscriptPresenter {
    private MineContract.TranscriptView transcriptView;
    private MineContract.EmptyView emptyView;

    private Context context;
    /**
     * Holds the page most recently requested, counting from 1; every request asks for pageSize
     * entries, which is 10.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private String examType;

    public TranscriptPresenterImp(Context context, MineContract.TranscriptView transcriptView, MineContract.EmptyView emptyView) {
        this.context = context;
        this.transcriptView = transcriptView;
        this.emptyView = emptyView;
        transcriptView.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        // The page is reset so the refresh always starts again from the first page.
        pageNumber=1;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));

        ApiService.getAsync(true, "/api/personal/transcript-v2", map, new DialogNetCallBack<List<TranScriptBean>>(new JsonGenericsSerializator(), context,false) {
            @Override
            public void onResponse(List<TranScriptBean> response, boolean isCache, int id) {
                // A null or empty first page shows the empty layout; otherwise the tip layout is
                // hidden and the entries are handed over.
                if (response != null && response.size() > 0) {
                    emptyView.hideTipLayout();
                    transcriptView.onRefreshSuccess(response);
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
                // Called once the request ends, ending the list's loading state whichever way it
                // went.
                transcriptView.onComplete(false);
            }
        }, context);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so after a refresh the first load more asks for
        // page 2.
        pageNumber++;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));

        ApiService.getAsync(true, "/api/personal/transcript-v2", map, new DialogNetCallBack<List<TranScriptBean>>(new JsonGenericsSerializator(), context,false) {
            @Override
            public void onResponse(List<TranScriptBean> response, boolean isCache, int id) {
                if (response != null && response.size() > 0) {
                    transcriptView.onLoadMoreSuccess(response);
                } else {
                    // An empty or null page tells the view there is no more data; pageNumber keeps
                    // its advanced value.
                    transcriptView.showMoreMore();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                // The page is rolled back on failure: if page 2 fails it returns to 1, so the next
                // load more asks for page 2 again.
                pageNumber--;
                transcriptView.onLoadMoreFailed();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                transcriptView.onComplete(false);
            }
        }, context);
    }
}
