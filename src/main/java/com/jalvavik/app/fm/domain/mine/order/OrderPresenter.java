/*
 * Fetches pages of orders for the current user from the endpoint matching listType, fills the
 * view, and switches the empty/error layout. It also posts a request to open one order. pageNumber
 * is shared state between the two paging calls. onRefreshing resets it to 1, and onLoadMore raises
 * it before its request and lowers it again on error. setListType should be called before the
 * first request; until then listType is 0.
 */
package com.jalvavik.app.fm.domain.mine.order;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.Order;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderPresenter implements OrderContract.Presenter {
    private OrderContract.View mView;
    private OrderContract.EmptyView mEmptyView;
    private Context context;

    /**
     * pageNumber starts at 0, so an onLoadMore before any refresh would ask for page 1.
     */
    private int pageNumber;
    private int pageSize = 10;
    private int listType;

    private long orderId;

    public OrderPresenter(Context context, OrderContract.View contactsView, OrderContract.EmptyView emptyView) {
        this.mEmptyView = emptyView;
        this.mView = contactsView;
        this.context = context;
        // Registering here means the view holds this presenter as soon as it is built.
        mView.setPresenter(this);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public void onRefreshing() {
        // A refresh always restarts at page 1, so the next load more asks for page 2.
        pageNumber = 1;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        params.put("userId", String.valueOf(AccountHelper.getUserId()));
        // This default also serves every type other than 1 and 2.
        String url = "/wap/order/prepaid";
        if (listType == 0) {
            //未开课的
            url = "/wap/order/prepaid";
        } else if (listType == 1) {
            //已开课的
            url = "/wap/order/list";
        } else if (listType == 2) {
            url = "/wap/order/extend";
        }
        ApiService.getAsync(true, url, params, new DialogNetCallBack<List<Order>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                mEmptyView.showErrorLayout();
            }

            @Override
            public void onResponse(List<Order> response, boolean isFromCache, int id) {
                // A non-empty page replaces the list contents and hides the tip layout.
                if (response != null && response.size() > 0) {
                    mView.onRefreshSuccess(response);
                    mEmptyView.hideTipLayout();
                } else {
                    // A null or empty response still sends an empty list, so old rows are cleared
                    // before the empty layout is shown.
                    List<Order> list = new ArrayList<>();
                    mView.onRefreshSuccess(list);
                    mEmptyView.showEmptyLayout();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Refresh completion is signalled only here. Neither onError nor onResponse calls
                // onComplete themselves.
                mView.onComplete(false);
            }
        }, mView);

    }

    @Override
    public void onLoadMore() {
        // The page number grows before the request and is rolled back when it fails.
        pageNumber += 1;
        Map<String, String> params = new HashMap<>();
        // For example, right after a refresh the first load more sends page=2 and size=10.
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        params.put("userId", String.valueOf(AccountHelper.getUserId()));
        String url = "/wap/order/prepaid";
        if (listType == 0) {
            //未开课的
            url = "/wap/order/prepaid";
        } else if (listType == 1) {
            //已开课的
            url = "/wap/order/list";
        } else if (listType == 2) {
            url = "/wap/order/extend";
        }
        ApiService.getAsync(true, url, params, new DialogNetCallBack<List<Order>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                pageNumber -= 1;
                mView.onLoadMoreFailed();
            }

            @Override
            public void onResponse(List<Order> response, boolean isFromCache, int id) {
                if (response != null && response.size() > 0) {
                    // A short page is listed, then ends paging.
                    if (response.size() < pageSize) {
                        mView.onLoadMoreSuccess(response);
                        mView.showMoreMore();
                    } else {
                        // A full page of 10 leaves paging open. If that was the last page, the
                        // next request returns an empty list and paging ends in the else branch.
                        mView.onLoadMoreSuccess(response);
                    }
                } else {
                    // pageNumber is not rolled back here, because only onError undoes the
                    // increment.
                    mView.showMoreMore();
                }

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        }, mView);

    }

    @Override
    public void openClassNow(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AccountHelper.getUserId()));
        params.put("id", orderId);
        ApiService.postAsync(true, "/wap/order/open", params, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(EmptyBean response, boolean isFromCache, int id) {
                BaseApplication.showToast("开课成功");
                mView.onOpenSuccess();
            }
        }, context);
    }
}
