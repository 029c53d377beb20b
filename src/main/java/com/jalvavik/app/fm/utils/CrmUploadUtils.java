/*
 * Reports four kinds of user events (app launch, audio or video click, share, payment request) to
 * separate CRM endpoints. Each static method copies fields of the given CrmBean into a
 * string-to-string map and passes it to ApiService.postNoTokenCrmAsync with its own URL. The
 * methods then return at once. Both callbacks are empty, so callers get no result and no failure
 * signal. The methods share no state and may be called in any order.
 */
package com.jalvavik.app.fm.utils;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.CrmBean;
import com.jalvavik.app.fm.netcallback.NetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上传数据到Crm
 */

public class CrmUploadUtils {
    /**
     * 启动app上传数据到Crm
     *
     * @param crmBean
     */
    public static void openApp(CrmBean crmBean) {
        // Only identity and time are sent here. Each value passes through String.valueOf, so a
        // null reference from a getter is sent as the text "null" rather than being dropped. A
        // null crmBean throws NullPointerException before any request is made.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", String.valueOf(crmBean.getUid()));
        paramsMap.put("name", String.valueOf(crmBean.getName()));
        paramsMap.put("operate_time", String.valueOf(crmBean.getOperate_time()));

        // The final argument is the wall-clock time in milliseconds taken at the moment of this
        // call, and the anonymous NetCallBack is the object ApiService calls back with the reply.
        ApiService.postNoTokenCrmAsync(false, "https://crm.example/direct/post_open_app", paramsMap, new NetCallBack<Object>(new JsonGenericsSerializator()) {
            // Both the success and the error handler do nothing, so the reply and any network
            // failure are discarded.
            @Override
            public void onResponse(Object response, boolean cache, int id) {
                return;
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
            }
        }, System.currentTimeMillis());
    }

    /**
     * 点击音频/点击视频上传数据到Crm
     *
     * @param crmBean
     */
    public static void clickAudioOrVideo(CrmBean crmBean) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", String.valueOf(crmBean.getUid()));
        paramsMap.put("name", String.valueOf(crmBean.getName()));
        paramsMap.put("operate_time", String.valueOf(crmBean.getOperate_time()));
        // Audio (radio_*) and video (video_*) keys are always sent together; the kind that was not
        // clicked carries whatever the bean holds for it, as converted by String.valueOf.
        paramsMap.put("radio_id", String.valueOf(crmBean.getRadio_id()));
        paramsMap.put("radio_name", String.valueOf(crmBean.getRadio_name()));
        paramsMap.put("video_id", String.valueOf(crmBean.getVideo_id()));
        paramsMap.put("radio_type", String.valueOf(crmBean.getRadio_type()));
        paramsMap.put("video_name", String.valueOf(crmBean.getVideo_name()));
        paramsMap.put("way", String.valueOf(crmBean.getWay()));

        // Follows the same fire-and-forget pattern as openApp, posting to the click endpoint.
        ApiService.postNoTokenCrmAsync(false, "https://crm.example/direct/post_click_radio", paramsMap, new NetCallBack<Object>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(Object response, boolean cache, int id) {
                return;
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
            }
        }, System.currentTimeMillis());
    }

    /**
     * 分享上传数据到Crm
     *
     * @param crmBean
     */
    public static void share(CrmBean crmBean) {
        // Sends the same nine keys as clickAudioOrVideo; only the insertion order differs, and a
        // HashMap does not keep insertion order anyway.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", String.valueOf(crmBean.getUid()));
        paramsMap.put("name", String.valueOf(crmBean.getName()));
        paramsMap.put("operate_time", String.valueOf(crmBean.getOperate_time()));
        paramsMap.put("radio_id", String.valueOf(crmBean.getRadio_id()));
        paramsMap.put("radio_name", String.valueOf(crmBean.getRadio_name()));
        paramsMap.put("video_id", String.valueOf(crmBean.getVideo_id()));
        paramsMap.put("video_name", String.valueOf(crmBean.getVideo_name()));
        paramsMap.put("radio_type", String.valueOf(crmBean.getRadio_type()));
        paramsMap.put("way", String.valueOf(crmBean.getWay()));

        // Posted to the content-sending endpoint; replies and errors are dropped as in the other
        // methods.
        ApiService.postNoTokenCrmAsync(false, "https://crm.example/direct/post_send_content", paramsMap, new NetCallBack<Object>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(Object response, boolean cache, int id) {
                return;
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
            }
        }, System.currentTimeMillis());
    }

    /**
     * 申请支付上传数据到Crm
     *
     * @param crmBean
     */
    public static void payMoney(CrmBean crmBean) {
        // Putting the same key twice just replaces the value, so the map holds four entries: uid,
        // name, operate_time and way.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", String.valueOf(crmBean.getUid()));
        paramsMap.put("name", String.valueOf(crmBean.getName()));
        paramsMap.put("operate_time", String.valueOf(crmBean.getOperate_time()));
        paramsMap.put("way", String.valueOf(crmBean.getWay()));
        paramsMap.put("way", String.valueOf(crmBean.getWay()));

        ApiService.postNoTokenCrmAsync(false, "https://crm.example/direct/post_apply_pay", paramsMap, new NetCallBack<Object>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(Object response, boolean cache, int id) {
                return;
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
            }
        }, System.currentTimeMillis());
    }
}
