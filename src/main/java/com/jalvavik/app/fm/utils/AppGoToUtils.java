/*
 * Starts and completes user login. goToLogin and goToUnKnow check login state, and when the user
 * is not logged in, requestExternalPhoneStae applies a two-second debounce and then opens the
 * one-key login page. If that page fails to open, or setup throws, the flow falls back to a
 * phone-verification dialog. A one-key result is posted to the server, whose returned action
 * decides what happens next: "login" opens the main screen, and "register" first makes a second
 * call that registers the phone. The debounce timestamp lastTime is static, so all callers share
 * one window.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.PhoneVerifyDialogFragment;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class AppGoToUtils {
    /**
     * Clears the stored third-party id and type, applies the auth UI config, then opens the auth
     * page.
     */
    public static  void goToShandengLogin(final Context context){
        try{
            XDJYApplication.set("thirdId", "");
            XDJYApplication.set("third_type", "");
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtilss.getDialogUiConfig(context), null);
            OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
                @Override
                public void getOpenLoginAuthStatus(int code, String result) {
                    // Any status other than 1000 means the auth page did not open, so the
                    // phone-verification dialog is shown instead.
                    if(code!=1000){
                        loginByPhone(context);
                        return;
                    }
                    if (code == 1000) {
                    } else {
                        Log.e("VVV", "getAuthCode=" + code + "result=" + result);
                    }
                }
            }, new OneKeyLoginListener() {
                @Override
                public void getOneKeyLoginStatus(int code, String result) {
                    // Every one-key result, whatever its code, is logged, reported through
                    // BuryingPointUtils.Login_Phone and passed to shandengLogin.
                    Log.e("VVV", "getOneKeyLoginStatus=" + code + "result=" + result);
                    BuryingPointUtils.Login_Phone();
                    shandengLogin(context,result);
                }
            });
        }catch (Exception e){
            loginByPhone(context);
        }
    }
    private static long lastTime = 0;

    /**
     * Returns true when called within 2000 ms of the last accepted call. Only accepted calls move
     * lastTime, so repeated taps do not extend the window: accepted at t=0, a call at 1500 or 2000
     * returns true, and one at 2100 returns false and sets lastTime to 2100.
     */
    public static boolean onDoubClick() {
        long nowTime = System.currentTimeMillis();
        boolean isDoubleClick = nowTime - lastTime > 2000 ? false : true;
        if (!isDoubleClick) {
            lastTime = System.currentTimeMillis();
        }
        return isDoubleClick;
    }

    public static void requestExternalPhoneStae(Context context) {
        if(onDoubClick()){
            return;
        }
        goToShandengLogin(context);
    }
    /**
     * Returns true when the user is not logged in, even if the debounce suppressed the login page;
     * false means already logged in.
     */
    public static boolean goToUnKnow(Context context){
        if(!AccountHelper.isLogin()){
            requestExternalPhoneStae(context);
            return true;
        }
        return false;
    }
    /**
     * @Title: goToLogin
     * @Description: 跳转登陆
     */
    public static boolean goToLogin(Context context) {
        if (!AccountHelper.isLogin()) {
            requestExternalPhoneStae(context);
            return true;
        }
        return false;
    }
    private static final int RC_READ_PHONE_STATE = 4;
    /**
     * Reached from shandengLogin only after AccountHelper.login succeeded; it sends the phone from
     * AccountHelper.getUser() with zip 86.
     */
    public static void regist(final Context context){
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("zip", "86");
        bodyMap.put("phone", AccountHelper.getUser().getPhone());
        bodyMap.put("source","android");
        ApiService.postNoTokenAsync(true,"/api/user/register",bodyMap, new DialogNetCallBack<User>(new JsonGenericsSerializator(),context,true) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {
                // Opens the main screen and closes the one-key auth page only when the returned
                // user logs in; otherwise the auth page stays open.
                if(response!=null){
                    boolean success= AccountHelper.login(response);
                    if(success){
                        MainActivity.start(context);
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                    }
                }
            }

        },context);

    }
    public static void shandengLogin(final Context context, String result){
        {
            try {
                // result must be JSON carrying a "token" field; a parse failure is caught and only
                // printed, leaving the auth page as it is.
                JSONObject resultJson=new JSONObject(result);
                Map<String, String> bodyMap = new HashMap<>();
                bodyMap.put("accessToken",resultJson.optString("token"));
                bodyMap.put("type","android");
                bodyMap.put("sdk","2");
                ApiService.postNoTokenAsync(true,"/api/user/login-by-shanyan",bodyMap, new DialogNetCallBack<User>(new JsonGenericsSerializator(),context,false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                    }

                    @Override
                    public void onResponse(User response, boolean isCache, int id) {
                        if(response!=null){
                            boolean success = AccountHelper.login(response);
                            if(success){
                                // The server's action picks the path: "register" makes the
                                // registration call, "login" opens the main screen, and any other
                                // value does nothing.
                                String action= response.getAction();
                                if("register".equals(action)){
                                    regist(context);
                                }else  if("login".equals(action)){
                                    MainActivity.start(context);
                                    OneKeyLoginManager.getInstance().finishAuthActivity();
                                }
                            }
                        }
                    }
                },context);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /*手机号码登陆*/
    public static void loginByPhone(Context context){
        NewBaseDialogFragment mErrorRetryDialog = PhoneVerifyDialogFragment.newBuilder().setVerifyType("login").setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT).setGravity(Gravity.BOTTOM).build().setDialogResultListener(new DialogResultListener() {
            @Override
            public void result(Object obj) {
            }
        });
        // context must be a BaseActivity, or the cast throws ClassCastException.
        if(!mErrorRetryDialog.isAdded()){
            mErrorRetryDialog.show(((BaseActivity)context).getSupportFragmentManager(), "PhoneVerifyDialogFragment");
        }
    }

}
