/*
 * Bridges WeChat SDK callbacks into the app's account flow. onCreate and onNewIntent pass each
 * intent to api.handleIntent, which calls onReq for messages opened from WeChat and onResp for
 * authorization results. A successful auth response whose state is "wechat_login" or "wechat_bind"
 * has its code exchanged at /api/common/wxuser-info. The returned profile is stored in
 * XDJYApplication under thirdId, headImageUrl and third_type, then posted to the login or bind
 * endpoint. Nearly every outcome ends in finish, so the activity stays open only while these
 * requests run.
 */
package com.jalvavik.app.fm.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.WechatUseInfo;
import com.jalvavik.app.fm.bean.RegistBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.PhoneVerifyActivity;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.netcallback.NetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.JumpUtils;
import com.jalvavik.app.fm.utils.KeyBordUtils;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;
import com.jalvavik.app.fm.utils.TDevice;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends AccountBaseActivity implements
        IWXAPIEventHandler {

    /**
     * Created in onCreate before the first handleIntent call; handleIntent dereferences it, so
     * every later callback depends on onCreate having run.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        handleIntent(getIntent());

    }

    @Override
    public void onReq(BaseReq req) {
        // Only the "show message from WeChat" command is handled; every other request type goes
        // straight to finish.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:

                if (req instanceof ShowMessageFromWX.Req) {
                    //横幅
                    ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                    WXMediaMessage wxMsg = showReq.message;
                    String extInfo = wxMsg.messageExt;
                    // messageExt carries a JSON string; when it is null nothing is opened, but the
                    // activity still finishes.
                    if (extInfo != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(extInfo);
                            // optString returns an empty string for a missing key, so the equals
                            // call below never sees null.
                            String open_type = jsonObject.optString("open_type");
                            String openId = jsonObject.optString("openId");
                            // Example: {"open_type":"bind_wx","openId":"abc"} goes to
                            // gotoActivityBanner with both values; any other open_type hands the
                            // whole raw JSON string to toActivity.
                            if (open_type.equals("bind_wx")) {
                                JumpUtils.gotoActivityBanner(getApplicationContext(), open_type, openId);
                            } else {
                                XDJYApplication.getInstance().toActivity(extInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }

                break;


        }
        // Runs for every request type, so the activity never stays open after onReq.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        //获取认证code
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            Log.d("WXEntryActivitycode", authResp.toString());
            String code = authResp.code;
            String state = authResp.state;
            String lang = authResp.lang;
            String country = authResp.country;
            String openId = authResp.openId;
            String url = authResp.url;
            Log.d("WXEntryActivitycode", state + "==" + country + lang + openId + url);
            // The SDK returns the state that was sent with the auth request; it is passed on to
            // select login or bind after the profile arrives.
            if ("wechat_login".equals(state) || "wechat_bind".equals(state)) { //判断用户是登录还是绑定
                getWxuserInfoByCode(code, state);
            } else {
                finish();
            }

        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);

    }

    //微信发送的请求将回调到onReq方法,微信认证的结果将回调到onResp
    private void handleIntent(Intent intent) {
        // A null intent is ignored without finishing.
        if (intent == null) return;
        // handleIntent returns false when the intent is not a WeChat callback, so there is nothing
        // left to wait for.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    //获取微信用户信息
    private void getWxuserInfoByCode(String code, final String state) {
        // With no network, HasInternet shows a toast and no request is sent.
        if (!HasInternet()) return;
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // The auth code is the only parameter; JsonGenericsSerializator parses the reply into
        // WechatUseInfo.
        ApiService.getNoTokenAsync(true, "/api/common/wxuser-info", map, new NetCallBack<WechatUseInfo>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                finish();
            }

            @Override
            public void onResponse(WechatUseInfo weChatUserInfo, boolean isCache, int id) {
                if (weChatUserInfo == null) return;
                // thirdLogin reads these three values back when it builds a RegistBean, so they
                // must be stored before it runs.
                XDJYApplication.set("thirdId", weChatUserInfo.getOpenid());
                XDJYApplication.set("headImageUrl", weChatUserInfo.getHeadimgurl());
                XDJYApplication.set("third_type", "weixin");
                // onResp lets through only "wechat_login" and "wechat_bind", so any other state
                // reaching this line means bind.
                if ("wechat_login".equals(state)) thirdLogin(weChatUserInfo);
                else thirdBind(weChatUserInfo);
            }
        }, WXEntryActivity.this);
    }

    //绑定
    private void thirdBind(WechatUseInfo content) {
        if (!HasInternet()) return;
        Map<String, String> map = new HashMap<>();
        map.put("type", "weixin");
        map.put("third_id", content.getOpenid());
        map.put("nickname", content.getNickname());
        map.put("headimgurl", content.getHeadimgurl());
        map.put("third_unionid", content.getUnionid());
        // Maps WeChat's sex code to a label: "1" gives 男, "2" gives 女, and anything else,
        // including null, gives 未知. Calling equals on the literal keeps a null value from
        // throwing.
        String sex = "1".equals(content.getSex()) ? "男" : "2".equals(content.getSex()) ? "女" : "未知";
        map.put("sex", sex);
        map.put("province", content.getProvince());
        // super.onError runs before finish so the base callback's own error handling still
        // happens.
        ApiService.postAsync(true, "/api/user-third/bind", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), WXEntryActivity.this, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                finish();
            }

            @Override
            public void onResponse(User response, boolean isFromCache, int id) {
                //发广播通知绑定结果
                Intent intent = new Intent("WECHAT_BIND_RESULT");
                intent.putExtra("isSuccess", true);
                intent.putExtra("message", content.getNickname());
                sendBroadcast(intent);
                finish();
            }
        }, WXEntryActivity.this);
    }

    //登录
    private void thirdLogin(WechatUseInfo content) {
        if (!HasInternet()) return;
        Map<String, String> map = new HashMap<>();
        map.put("type", "weixin");
        map.put("third_id", content.getOpenid());
        map.put("nickname", content.getNickname());
        map.put("headimgurl", content.getHeadimgurl());
        map.put("third_unionid", content.getUnionid());
        String sex = "1".equals(content.getSex()) ? "男" : "2".equals(content.getSex()) ? "女" : "未知";
        map.put("sex", sex);
        map.put("province", content.getProvince());
        // Same parameters as thirdBind, sent to the login endpoint through the no-token call.
        ApiService.postNoTokenAsync(true, "/api/user-third/login", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), WXEntryActivity.this, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                finish();
            }

            @Override
            public void onResponse(User response, boolean isFromCache, int id) {
                if (response == null) {
                    finish();
                    return;
                }
                // The server's action picks the path: "register" saves a RegistBean and opens
                // PhoneVerifyActivity in "bind" mode, "login" signs the account in, and any other
                // value only finishes.
                if ("register".equals(response.getAction())) { // 1.用户为注册用户
                    RegistBean registBean = new RegistBean();
                    registBean.setName(response.getName());
                    registBean.setZip(response.getZip());
                    registBean.setPhone(response.getPhone());
                    registBean.setProfession(response.getProfession());
                    registBean.setIndustry(response.getIndustry());
                    registBean.setStaff_num(response.getStaff_num());
                    registBean.setIdcard(response.getIdcard());
                    // The profile fields come from the server response, while third_type, third_id
                    // and face come from the values stored in getWxuserInfoByCode, defaulting to
                    // an empty string.
                    registBean.setSource("android");
                    registBean.setThird_type(XDJYApplication.get("third_type", ""));
                    registBean.setThird_id(XDJYApplication.get("thirdId", ""));
                    registBean.setFace(XDJYApplication.get("headImageUrl", ""));
                    // Persisted so the draft outlives this activity, which finishes right after
                    // starting PhoneVerifyActivity.
                    SharedPreferencesHelper.save(WXEntryActivity.this, registBean);
                    PhoneVerifyActivity.start(WXEntryActivity.this, "bind");
                } else if ("login".equals(response.getAction())) { // 2.用户为绑定用户
                    // If AccountHelper.login reports failure, nothing follows except finish.
                    boolean isSuccess = AccountHelper.login(response);
                    if (isSuccess) {
                        // Closes OneKeyLoginManager's auth screen, then starts MainActivity only
                        // when AppManager has no instance of it, so a second copy is never opened.
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        if (AppManager.getInstance().findActivity(MainActivity.class) == null) {
                            MainActivity.start(WXEntryActivity.this);
                        }
                        // Sent only after a successful login.
                        sendLocalReceiver();
                    }
                }
                // Reached for every non-null response, whatever the action.
                finish();
            }
        }, WXEntryActivity.this);
    }

    private boolean HasInternet() {
        // Shared guard for the three request methods.
        boolean b = TDevice.hasInternet();
        if (!b) XDJYApplication.showToast(R.string.tip_network_error, 0);
        return b;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any soft keyboard still showing when the activity is destroyed.
        KeyBordUtils.hideKeyboard(this);
    }
}
