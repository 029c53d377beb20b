/*
 * Loads the invite template list from the spokesman endpoint with an empty parameter map and
 * reports it to the view. A non-empty result goes to onRefreshSuccess and anything else goes to
 * onRefreshFailed. The constructor registers itself on the view, which is how the fragment obtains
 * it.
 */
package com.jalvavik.app.fm.domain.invite;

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

public class InviteFriendPresenter implements InviteFriendContract.Presenter {
    private Context context;
    private InviteFriendContract.View view;
    public InviteFriendPresenter(Context context, InviteFriendContract.View view){
        this.context=context;
        this.view=view;
        // Registration happens here, so the presenter must be built before the fragment's initData
        // runs or no load starts.
        view.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/personal/spokesman", map, new DialogNetCallBack<List<InviteBean>>(new JsonGenericsSerializator(),context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
            @Override
            public void onResponse(List<InviteBean> response, boolean isCache, int id) {
                // Null and empty responses both go to onRefreshFailed, so the view never builds a
                // pager from an empty list, which the adapter's modulo by list size could not
                // handle.
                if(response!=null&&response.size()>0){
                    InviteFriendPresenter.this.view.onRefreshSuccess(response);
                }else{
                    InviteFriendPresenter.this.view.onRefreshFailed();
                }
            }
        },context);
    }
}
