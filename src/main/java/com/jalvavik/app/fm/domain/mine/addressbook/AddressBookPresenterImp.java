/*
 * Loads the schoolmate list page by page for the address-book screen and sends each result to two
 * views: the fragment, which shows the list, and an EmptyView, which shows the empty and error
 * states. A refresh restarts at page 1, and each load-more asks for the next page. Both requests
 * use the same endpoint and the same page size. The constructor registers the presenter with the
 * list view, and that is how the fragment reaches it.
 */
package com.jalvavik.app.fm.domain.mine.addressbook;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.AddressBookBean;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AddressBookPresenterImp implements MineContract.AddressBookPresenter {

    /**
     * The number of the last page requested. It is shared by refresh and load-more and starts at
     * 1.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private Context context;
    private MineContract.AddressBookView transcriptView;
    private MineContract.EmptyView emptyView;


    public AddressBookPresenterImp(Context context, MineContract.AddressBookView transcriptView, MineContract.EmptyView emptyView) {
        this.context    =   context;
        this.transcriptView=transcriptView;
        this.emptyView  =   emptyView;
        // This registration is the only link from the view back to the presenter; the caller does
        // not need to keep the instance.
        transcriptView.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        // Resetting before the request means a refresh always asks for page 1, whatever page
        // load-more had reached.
        pageNumber = 1;

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));

        ApiService.getAsync(true, "/api/personal/schoolmate", map, new DialogNetCallBack<List<AddressBookBean>>(new JsonGenericsSerializator(),context,false) {
            @Override
            public void onResponse(List<AddressBookBean> response, boolean isCache, int id) {
                // An empty first page shows the empty layout and does not call onRefreshSuccess,
                // so the list is not replaced.
                if (response == null || response.size()<=0) {
                    emptyView.showEmptyLayout();
                } else {
                    emptyView.hideTipLayout();
                    transcriptView.onRefreshSuccess(response);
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
                // Ends the loading indicator after the response is handled.
                transcriptView.onComplete(false);
            }
        }, context);
    }

    @Override
    public void onLoadMore() {
        // Increments before the request, so the page number already points at the page being
        // fetched.
        pageNumber ++;

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));

        ApiService.getAsync(true, "/api/personal/schoolmate", map, new DialogNetCallBack<List<AddressBookBean>>(new JsonGenericsSerializator(),context,false) {
            @Override
            public void onResponse(List<AddressBookBean> response, boolean isCache, int id) {
                if (response == null || response.size()<=0) {
                    // An empty page keeps the incremented number and reports that no more data is
                    // available.
                    transcriptView.showMoreMore();
                } else {
                    transcriptView.onLoadMoreSuccess(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                // Rolls back the increment so the next load-more asks for the same page again; for
                // example, a failed page 2 sets the number back to 1, and the retry then asks for
                // 2.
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
