/*
 * Drives the account binding and login screens by sending the contract's requests and passing
 * results back to whichever contract views an instance was built with. Agreement texts,
 * verification codes, phone-code checks, registration, token-based login and term-user info all go
 * through ApiService with a DialogNetCallBack that parses JSON into a bean. Third-party type, id
 * and avatar URL are read from XDJYApplication storage and sent with code checks and registration.
 * Registration data is also saved through SharedPreferencesHelper. Successful logins pass through
 * AccountHelper.login, and the matching view is notified only when that call returns true.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.AgreementsBean;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.RegistBean;
import com.jalvavik.app.fm.bean.TermUserInfo;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.bean.ZipCodeBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AssetsUtils;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPresenter implements BindContract.Presenter {

    /**
     * Only the constructors that take a view set its field; the rest stay null. An instance
     * therefore serves only the calls whose callbacks use the views it was given.
     */
    private BindContract.View view;
    private BindContract.RegistInfoView registInfoView;
    private BindContract.VerifyCodeView verifyCodeView;
    private BindContract.CheckPhoneCodeView checkPhonCodeView;
    private BindContract.UserInfoView userInfoView;
    private BindContract.AgreementsView agreementsView;
    private Context context;



    /**
     * Every constructor passes this presenter to exactly one view through setPresenter; here it is
     * the general view.
     */
    public BindPresenter(BindContract.View view, BindContract.AgreementsView agreementsView, Context context) {
        this.view = view;
        this.agreementsView=agreementsView;
        this.context = context;
        view.setPresenter(this);
    }
    /**
     * Here it is the agreements view that receives the presenter, while the confirmation view is
     * only stored.
     */
    public BindPresenter(BindContract.ConfirmAgreementsInfoView confirmAgreementsInfoView, BindContract.AgreementsView agreementsView, Context context) {
        this.agreementsView=agreementsView;
        this.confirmAgreementsInfoView=confirmAgreementsInfoView;
        this.context=context;
        agreementsView.setPresenter(this);
    }
    BindContract.ConfirmAgreementsInfoView confirmAgreementsInfoView;

    public BindPresenter(BindContract.AgreementsView agreementsView, Context context) {
        this.agreementsView=agreementsView;
        this.context = context;
        agreementsView.setPresenter(this);
    }

    public BindPresenter(BindContract.RegistInfoView registInfoView, Context context) {
        this.registInfoView = registInfoView;
        this.context = context;
        registInfoView.setPresenter(this);
    }

    /**
     * The verify-code view receives the presenter, and agreement results still go to
     * agreementsView.
     */
    public BindPresenter(BindContract.AgreementsView agreementsView, BindContract.VerifyCodeView verifyCodeView, Context context) {
        this.verifyCodeView = verifyCodeView;
        this.agreementsView=agreementsView;
        this.context = context;
        verifyCodeView.setPresenter(this);
    }

    /**
     * Only the check-phone-code view receives the presenter, although user-info and verify-code
     * views are stored for later callbacks.
     */
    public BindPresenter(BindContract.UserInfoView userInfoView, BindContract.CheckPhoneCodeView checkPhonCodeView, BindContract.VerifyCodeView verifyCodeView, Context context) {
        this.userInfoView = userInfoView;
        this.verifyCodeView = verifyCodeView;
        this.checkPhonCodeView = checkPhonCodeView;
        this.context = context;
        checkPhonCodeView.setPresenter(this);
    }

    /**
     * Fetches article 291 without a token. A parsed agreement goes to
     * onSecretsAgreementsInfoSuccess, and a null body shows a toast instead.
     */
    @Override
    public void getSecretsAgreementInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "291");
        ApiService.getNoTokenAsync(true,false,
                "/wap/article/info", params,
                new DialogNetCallBack<AgreementsBean>(new JsonGenericsSerializator(), context, true) {

                    @Override
                    public void onResponse(AgreementsBean response, boolean isCache, int id) {

                        if (response != null) {
                            agreementsView.onSecretsAgreementsInfoSuccess(response);
                        }else {
                            BaseApplication.showToast("暂无服务协议");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // The default error handling runs first, and then a failure toast is
                        // shown.
                        super.onError(call, response, e,id);
                        BaseApplication.showToast("获取协议失败");
                    }
                },context
        );
    }



    /**
     * Works like getSecretsAgreementInfo but asks for article 290 and reports to
     * onServiceAgreementsInfoSuccess.
     */
    @Override
    public void getServiceAgreementInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "290");

        ApiService.getNoTokenAsync(true,false,
                "/wap/article/info", params,
                new DialogNetCallBack<AgreementsBean>(new JsonGenericsSerializator(), context, true) {

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e,id);
                        BaseApplication.showToast("获取协议失败");
                    }
                    @Override
                    public void onResponse(AgreementsBean response, boolean isCache, int id) {

                        if (response != null) {
                            agreementsView.onServiceAgreementsInfoSuccess(response);
                        }else {
                            BaseApplication.showToast("暂无服务协议");
                        }
                    }

                },context
        );
    }

    /**
     * Reads an asset through AssetsUtils, takes its "data" string and parses it into a ZipCodeBean
     * list. An empty asset skips the parsing, and malformed JSON only prints a stack trace.
     */
    @Override
    public void getZipCodeInfo() {
        String zipData = AssetsUtils.getOriginalFundData(context);
        if (!TextUtils.isEmpty(zipData)) {
            try {
                JSONObject jsonObject1 = new JSONObject(zipData);
                String data = jsonObject1.optString("data");
                JsonGenericsSerializator jsonGenericsSerializator = new JsonGenericsSerializator();
                List<ZipCodeBean> zipCodeBeans= jsonGenericsSerializator.transform(data, new TypeToken<List<ZipCodeBean>>(){}.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks an SMS code for a zip and phone pair without a token. The parsed User's action
     * decides whether the flow continues as a login or as a registration.
     */
    @Override
    public void checkPhoneCode(String zipCode, String phoneNumber, String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("zip", zipCode);
        map.put("phone", phoneNumber);
        map.put("code", verifyCode);
        String thridType = XDJYApplication.get("third_type", "");
        String thridId = XDJYApplication.get("thirdId", "");
        // Third-party fields are added only as a pair. If third_type is stored but thirdId is
        // empty, neither is sent.
        if (!TextUtils.isEmpty(thridType) && !TextUtils.isEmpty(thridId)) {
            map.put("third_type", thridType);
            map.put("third_id", thridId);
        }

        ApiService.getNoTokenAsync(true,
                "/api/common/check-phone-code", map,
                new DialogNetCallBack<User>(new JsonGenericsSerializator(), context, true) {

                    @Override
                    public void onResponse(User response, boolean isCache, int id) {
                        if (response == null) {
                            return;
                        }
                        // An action of "login" saves local registration data and logs in. The view
                        // then gets "login" only if AccountHelper.login succeeds. Any other action
                        // sends "regist" to the view without logging in.
                        if ("login".equals(response.getAction())) {
                            RegistBean registBean = new RegistBean();
                            registBean.setName(response.getName());
                            registBean.setZip(registBean.getZip());
                            registBean.setPhone(registBean.getPhone());
                            registBean.setProfession(registBean.getProfession());
                            registBean.setIndustry(registBean.getIndustry());
                            registBean.setStaff_num(registBean.getStaff_num());
                            registBean.setIdcard(registBean.getIdcard());
                            registBean.setSource("android");
                            registBean.setThird_type(XDJYApplication.get("third_type", ""));
                            registBean.setThird_id(XDJYApplication.get("thirdId", ""));
                            registBean.setFace(XDJYApplication.get("headImageUrl", ""));
                            SharedPreferencesHelper.save(context, registBean);
                            if (AccountHelper.login(response)) {
                                checkPhonCodeView.checkPhoneCodeSuccess(response.getAction());
                            }
                        } else {
                            checkPhonCodeView.checkPhoneCodeSuccess("regist");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // Only the default error handling runs, and checkPhonCodeView is not
                        // notified.
                        super.onError(call, response, e,id);
                    }
                },context
        );
    }

    @Override
    public void bindThird(String type, String third_id, String nickname, String headimgurl, String third_unionid, String sex, String province) {

    }

    /**
     * Asks the server to send a code to the given zip and phone, with type passed through
     * unchanged. The outcome goes to verifyCodeView as success or failure.
     */
    @Override
    public void getVerifyCode(String zipCode, String phoneNumber, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("zip", zipCode);
        map.put("phone", phoneNumber);
        map.put("type", type);

        ApiService.getNoTokenAsync(true,"/api/common/get-phone-code", map,
                new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), context, true) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e,id);
                        verifyCodeView.onVerifyCodeFailed();
                    }

                    @Override
                    public void onResponse(EmptyBean response, boolean isCache, int id) {
                        verifyCodeView.onVerifyCodeSuccess();
                    }
                },context
        );
    }

    /**
     * Posts the registration form together with the fixed source "android" and the stored
     * third-party id, type and avatar URL. Empty strings are sent when those stored values are
     * missing.
     */
    @Override
    public void registInfo(String name, String zip,String phone, String profession, String industry, String staff_num, String idcard) {
        Map<String,String> map=new HashMap<>();
        map.put("name",name);
        map.put("zip",zip);
        map.put("phone",phone);
        map.put("profession",profession);
        map.put("industry",industry);
        map.put("staff_num",staff_num);
        map.put("idcard",idcard);
        map.put("source","android");
        map.put("third_type",XDJYApplication.get("third_type",""));
        map.put("third_id",XDJYApplication.get("thirdId",""));
        map.put("face",XDJYApplication.get("headImageUrl",""));

        // The same values are saved locally before the request is sent, so they persist even if
        // registration fails.
        RegistBean registBean = new RegistBean();
        registBean.setName(name);
        registBean.setZip(zip);
        registBean.setPhone(phone);
        registBean.setProfession(profession);
        registBean.setIndustry(industry);
        registBean.setStaff_num(staff_num);
        registBean.setIdcard(idcard);
        registBean.setSource("android");
        registBean.setThird_type(XDJYApplication.get("third_type", ""));
        registBean.setThird_id(XDJYApplication.get("thirdId", ""));
        registBean.setFace(XDJYApplication.get("headImageUrl", ""));
        SharedPreferencesHelper.save(context, registBean);

        ApiService.postNoTokenAsync(true,"/api/user/register", map,
                new DialogNetCallBack<User>(new JsonGenericsSerializator(), context, true) {

                    @Override
                    public void onResponse(User response, boolean isCache, int id) {

                        // The server status reaches registInfoView only after a non-null user logs
                        // in successfully. Errors fall back to the default callback handling.
                        if (response != null && AccountHelper.login(response)) {
                            String status=response.getStatus();
                            registInfoView.registInfoSucess(status);
                        }
                    }
                },context
        );
    }

    /**
     * Fetches term-user info with the current token and puts it and its term id into the logged-in
     * User. It logs that user in again to store the change and opens MainActivity only if that
     * succeeds.
     */
    @Override
    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true,"/api/term-user/info", map,
                new DialogNetCallBack<TermUserInfo>(new JsonGenericsSerializator(), context, true) {
                    @Override
                    public void onResponse(TermUserInfo response, boolean isCache, int id) {
                        if (response != null) {
                            User user = AccountHelper.getUser();
                            user.setTerm_id(response.getTerm_id());
                            user.setTermUserInfo(response);
                            if (AccountHelper.login(user)) {
                                //获取用户信息以后去首页
                                MainActivity.start(context);
                            }
                        }

                    }
                },context
        );
    }

    /**
     * Copies eight fields from the JSON payload into form parameters. optString turns a missing
     * key into an empty string, and type is always "android".
     */
    @Override
    public void shayanLogin(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            Map<String,String> map=new HashMap<>();
            map.put("appId",jsonObject.optString("appId"));
            map.put("accessToken",jsonObject.optString("accessToken"));
            map.put("telecom",jsonObject.optString("telecom"));
            map.put("timestamp",jsonObject.optString("timestamp"));
            map.put("randoms",jsonObject.optString("randoms"));
            map.put("device",jsonObject.optString("device"));
            map.put("version",jsonObject.optString("version"));
            map.put("sign",jsonObject.optString("sign"));
            map.put("type","android");


            ApiService.postNoTokenAsync(true,
                    "/api/user/login-by-shanyan",map,
                    new DialogNetCallBack<User>(new JsonGenericsSerializator(), context, false) {

                        @Override
                        public void onError(Call call, Response response, Exception e, int id) {
                            super.onError(call, response, e,id);
                            // A failed request is reported as registInfoFailed. On success the
                            // server's action is passed to registInfoSucess.
                            registInfoView.registInfoFailed();
                        }

                        @Override
                        public void onResponse(User response, boolean isCache, int id) {

                            if (response != null && AccountHelper.login(response)) {
                                String action = response.getAction();
                                registInfoView.registInfoSucess(action);
                            }
                        }
                    },context
            );
        } catch (JSONException e) {
            // Malformed JSON stops before any request is made, so no view is notified.
            e.printStackTrace();
        }
    }
}
