/*
 * Loads the booking screen's data over HTTP and reports back to the view. onRefreshing fetches the
 * course list, getPassPortDate fetches the bookable dates and order121 posts a booking; each uses
 * a DialogNetCallBack built on the constructor's context, and the type and picked date passed in
 * are handed back unchanged so the view can match replies to requests. The constructor registers
 * itself with the view, so the view has a presenter as soon as this object exists.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ChooseCourseDateBean;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.OrderCourseBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseCoursePresenter implements ChooseCourseContract.Presenter {

    private ChooseCourseContract.View mView;
    private Context mContext;
    private ChooseCourseContract.EmptyView emptyView;

    public ChooseCoursePresenter(ChooseCourseContract.View mView, ChooseCourseContract.EmptyView emptyView, Context context) {
        this.mView = mView;
        this.mContext = context;
        this.emptyView = emptyView;
        mView.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        Map<String, String> params = new HashMap<>();
        ApiService.getAsync(true,
                "/api/user-passport/radio", params, new DialogNetCallBack<List<OrderCourseBean>>(new JsonGenericsSerializator(), mContext, false) {

            @Override
            public void onError(Call call, Response response, Exception e,int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(List<OrderCourseBean> response,boolean isCache,int id) {
                // Passes the reply to the view's onRefreshSuccess as received.
                mView.onRefreshSuccess(response);
            }

            @Override
            public void onAfter(int id) {
                // Calls onComplete(false) on the view once the request finishes.
                super.onAfter(id);
                mView.onComplete(false);
            }
        }, mContext);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void getPassPortDate(int type) {
        Map<String, String> params = new HashMap<>();
        ApiService.getAsync(true,
                "/api/user-passport/date", params, new DialogNetCallBack<List<ChooseCourseDateBean>>(new JsonGenericsSerializator(), mContext, false) {

            @Override
            public void onError(Call call, Response response, Exception e,int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(List<ChooseCourseDateBean> response,boolean isCache,int id) {
                // A null date list is dropped, so the picker does not open.
                if (response != null) {
                    mView.onPassPortSuccess(type,response);
                }
            }
        }, mContext);
    }

    @Override
    public void order121(String radio_id, String start_time, int type, ChooseCourseDateBean chooseCourseDialogFragment, String s) {
        Map<String, String> params = new HashMap<>();
        // Both values are already strings; String.valueOf turns a null into the text null rather
        // than failing.
        params.put("radio_id", String.valueOf(radio_id));
        params.put("start_time", String.valueOf(start_time));
        ApiService.postAsync(true,
                "/api/user-passport/create", params, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), mContext, false) {

            @Override
            public void onError(Call call, Response response, Exception e,int id) {
                super.onError(call, response, e, id);
                // A failed booking is reported to the view after the base callback's own error
                // handling.
                mView.onOrderFailed();
            }

            @Override
            public void onResponse(EmptyBean response,boolean isCache,int id) {
                        // The server reply body is not used; the request's own start_time, type,
                        // date bean and seats label are echoed back.
                        mView.onOrderSuccess(start_time,type,chooseCourseDialogFragment,s);
            }
        }, mContext);
    }


}
