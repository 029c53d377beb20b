/*
 * Loads the user's invoice records for the invoice screen and routes the outcome to two views: the
 * list fragment receives the rows, and the activity switches its empty or error overlay.
 * Construction registers the presenter with the list view. Each refresh issues one asynchronous
 * GET with no parameters, and load-more is a no-op, so the whole list arrives in a single
 * response.
 */
package com.jalvavik.app.fm.domain.mine.invoice;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.InvoiceInfoBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class InVoicePresenter implements InVoiceContract.Presenter {
    private Context context;
    private InVoiceContract.View view;
    private InVoiceContract.EmptyView emptyView;
    private int pageNumber = 1;
    private int pageSize = 10;

    public InVoicePresenter(Context context, InVoiceContract.View view, InVoiceContract.EmptyView emptyView) {
        this.context = context;
        this.view = view;
        this.emptyView = emptyView;
        // Registration happens in the constructor, so creating the presenter is enough to connect
        // it to the fragment.
        view.setPresenter(this);
    }


    @Override
    public void onRefreshing() {
        getInvoiceInfo();
    }

    @Override
    public void onLoadMore() {

    }


    public void getInvoiceInfo() {
        HashMap<String, String> params = new HashMap<>();

        // The request has no query parameters, and the server decides which invoices belong to the
        // caller. The JSON body is parsed straight into a list of InvoiceInfoBean.
        ApiService.getAsync(true, "/api/term-user/invoice-v2", params, new DialogNetCallBack<List<InvoiceInfoBean>>(new JsonGenericsSerializator(), context, false) {

            @Override
            public void onResponse(List<InvoiceInfoBean> invoiceInfoBean, boolean fromCache, int id) {
                try {
                    // A null or empty list shows the empty state and leaves the list view's
                    // current rows untouched.
                    if (invoiceInfoBean != null && invoiceInfoBean.size() > 0) {
                        emptyView.hideTipLayout();
                        view.onRefreshSuccess(invoiceInfoBean);
                    } else {
                        emptyView.showEmptyLayout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                // The base callback's error handling runs first, then the error overlay is shown.
                emptyView.showErrorLayout();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter runs once the request has finished either way, so the list view is told
                // the refresh is complete after both success and failure.
                view.onComplete(false);
            }
        }, context);
    }
}
