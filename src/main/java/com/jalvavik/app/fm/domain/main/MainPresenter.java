/*
 * Issues the main screen's network requests and passes each parsed result to the view. Every
 * request uses ApiService.getAsync with an empty parameter map and a DialogNetCallBack that parses
 * JSON into the target type. Only the user-info error path notifies the view; the other two run
 * just the base error handling.
 */
package com.jalvavik.app.fm.domain.main;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.NewAgreementsBean;
import com.jalvavik.app.fm.bean.SubScribeBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MainPresenter implements MainContract.Presenter {
    private MainContract.View mView;
    private Context context;

    /**
     * Hands itself to the view through setPresenter during construction. MainActivity's
     * setPresenter ignores it and keeps its own reference instead.
     */
    public MainPresenter(Context context, MainContract.View view) {
        this.context = context;
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void getUserInfo() {
        Map<String, String> maps = new HashMap<>();

        ApiService.getAsync(true, true, "/api/user/info", maps, new DialogNetCallBack<User>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {
                // A null parsed user reaches neither onUserInfoSuccess nor onFail, so the view
                // gets no callback at all in that case.
                if (response != null) {
                    mView.onUserInfoSuccess(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);

                mView.onFail();
            }
        }, context);
    }

    @Override
    public void getUserAgreement() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, false, "/api/user-agreement/info", map, new DialogNetCallBack<NewAgreementsBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(NewAgreementsBean response, boolean isCache, int id) {
                // The response goes to the view unchecked; onUserAgreementSuccess itself skips a
                // null bean.
                mView.onUserAgreementSuccess(response);
            }
        }, context);
    }

    @Override
    public void checkLeadClass() {
        Map<String, String> map = new HashMap<>();

        ApiService.getAsync(true, false, "/api/user-passport/info", map, new DialogNetCallBack<SubScribeBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(SubScribeBean response, boolean isCache, int id) {
                // The result goes only to users who are neither visitors nor VIP, judged from the
                // cache MainActivity updated just before this call; for everyone else the response
                // is dropped.
                if (!AccountHelper.isVisitor() && !AccountHelper.isVip()) {
                    mView.onCheckLeadClassSuccess(response);
                }

            }
        }, context);
    }
}
