/*
 * Loads the invite list for the give-class screen and reports it back to its view. The constructor
 * registers itself through setPresenter, so the view can later call onRefreshing; a non-empty
 * response goes to onRefreshSuccess, a null or empty one to onRefreshFailed.
 */
package com.jalvavik.app.fm.domain.mine.giveclass;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.InviteBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GiveClassPresenter implements GiveClassContract.Presenter {


    private GiveClassContract.View view;
    private Context context;

    public GiveClassPresenter(Context context, GiveClassContract.View view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        Map<String, String> map = new HashMap<>();
        // Sends an empty parameter map to the radio-trial path; the response list is parsed into
        // InviteBean items.
        ApiService.getAsync(true, "/api/personal/radio-trial", map, new DialogNetCallBack<List<InviteBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(List<InviteBean> response, boolean isCache, int id) {
                if (response != null && response.size() > 0) {
                    view.onRefreshSuccess(response);
                } else {
                    view.onRefreshFailed();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Errors go only to the base callback, so neither view callback is called in that
                // case.
                super.onError(call, response, e, id);
            }
        }, context);
    }
}
