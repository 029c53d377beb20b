/*
 * Requests dialog-ad data from two endpoints through ApiService.getAsync, each with an empty
 * parameter map, and handles the replies in anonymous DialogNetCallBack subclasses typed on
 * AdvDialogBean. getNoticeRenew tags a non-null reply with the dialog type "renew". showAdv uses
 * another getAsync overload, and its onError only defers to the base class.
 */
package com.jalvavik.app.fm.domain.adv;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.AdvDialogBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类的介绍：动态广告弹窗的统一管理
 */

public class AdvUtils {
    public static void mergeDialogRequest() {
    }

    /**
     * 获取到续费提示文案
     *
     * @param mcontext
     */
    public void getNoticeRenew(Context mcontext) {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/index/notice-renew", map, new DialogNetCallBack<AdvDialogBean>(new JsonGenericsSerializator(), mcontext, false) {
            @Override
            public void onResponse(AdvDialogBean response, boolean isCache, int id) {
                if (response != null) {
                    // "renew" is the dialog type AdvDialogFragment checks first, so a tap on such
                    // a bean goes straight to payment and skips the link type.
                    response.setDailogType("renew");
                }
            }
        }, mcontext);
    }

    /**
     * 获取首页的动态广告弹窗
     *
     * @param mcontext
     */
    public void showAdv(Context mcontext) {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, false, "/api/index/notice", map, new DialogNetCallBack<AdvDialogBean>(new JsonGenericsSerializator(), mcontext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(AdvDialogBean response, boolean isCache, int id) {
            }

        }, this);
    }


}
