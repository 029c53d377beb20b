/*
 * Loads a user's profile and sends follow or unfollow requests for the user id fixed at
 * construction. Results go to the fragment through the contract view. The constructor registers
 * the presenter with the view, so building it is what lets the view load data. Errors go only to
 * the base callback, so the view is not called on failure.
 */
package com.jalvavik.app.fm.domain.mine.homepage;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PersonHomePagePresenter implements PersonHomePageContract.Presenter {
    private PersonHomePageContract.View view;
    private Context context;
    private long userId;

    public PersonHomePagePresenter(Context context, PersonHomePageContract.View view, long userId) {
        this.context = context;
        this.view = view;
        // Attaching here gives the view its presenter before any load can be requested.
        this.view.setPresenter(this);
        this.userId = userId;
    }

    @Override
    public void loadData() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", String.valueOf(userId));
        // GET with user_id as the only parameter. A null response or null view is ignored rather
        // than passed on.
        ApiService.getAsync(true, "/api/profile/info", stringMap, new DialogNetCallBack<User>(new JsonGenericsSerializator(),context,false) {
            @Override
            public void onResponse(User response, boolean fromCache, int id) {
                if (view==null||response==null){
                    return;
                }
                view.onHeadDataSuccess(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
        },context);
    }

    @Override
    public void focusOrUnFocusOther(int type) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", String.valueOf(userId));
        stringMap.put("type", String.valueOf(type));
        ApiService.postAsync(true, "/api/profile/focus", stringMap, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(),context,false) {
            @Override
            public void onResponse(EmptyBean response, boolean fromCache, int id) {
                // Reports 1 only for a request of 1, and 2 for any other value, so the view's type
                // stays 1 or 2.
                if (type==1){
                    view.onFocusSuccess(1);
                }else{
                    view.onFocusSuccess(2);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Left to the base callback. The view receives nothing, so the follow button keeps
                // its old label.
                super.onError(call, response, e, id);
            }
        },context);
    }

}
