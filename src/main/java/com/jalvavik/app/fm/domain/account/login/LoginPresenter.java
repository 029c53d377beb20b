/*
 * Drives the login and registration screens. Each public method builds a parameter map, sends it
 * through ApiService with a DialogNetCallBack, and reports the outcome to whichever view interface
 * the constructor received, skipping views left null. Successful logins always pass through
 * AccountHelper.login before notifyLoginSuccess sends LOGIN_SUCCESS, so the stored user is already
 * in place when subscribers react. Pending third-party state is shared through XDJYApplication
 * under the keys third_type and thirdId: registInfo and checkPhoneCode attach it only when both
 * are non-empty, and bindThird blanks it once the link succeeds. The usual order is getVerifyCode,
 * then checkPhoneCode, then registInfo when the check answers register.
 */
package com.jalvavik.app.fm.domain.account.login;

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
import com.jalvavik.app.fm.constant.EventConstant;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AssetsUtils;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注册流程共用的 presenter。每个构造方法只接收自己页面实现的视图接口，并把自己交给该页面
 * （setPresenter）；没有传入的视图保持为 null，对应的回调不会发出。
 * <p>
 * 登录成功（验证码校验得到已有账号、注册完成）时保存用户并发出 {@link EventConstant#LOGIN_SUCCESS}
 * 事件，首页、我的等页面据此刷新。
 */
public class LoginPresenter implements LoginContract.Presenter {

    /**
     * 隐私政策、服务使用协议在文章接口里的 id
     */
    private static final String SECRETS_AGREEMENT_ID = "291";
    /**
     * Both ids go out as the id parameter of the same /wap/article/info request, so the id sent is
     * the only thing that decides which agreement comes back.
     */
    private static final String SERVICE_AGREEMENT_ID = "290";

    /**
     * Passed to every DialogNetCallBack and as the last argument of each ApiService call;
     * getZipCodeInfo also reads the assets file through it, and registInfo saves RegistBean
     * through it.
     */
    private Context context;
    /**
     * The view fields are set only by the constructors that take them and stay null otherwise.
     * Every callback checks its view for null first, so a request started from a screen without
     * that view still runs but reports nothing to it.
     */
    private LoginContract.VerifyCodeView verifyCodeView;
    private LoginContract.CheckPhoneCodeView checkPhoneCodeView;
    private LoginContract.AgreementsView agreementsView;
    private LoginContract.RegistInfoView registInfoView;
    private LoginContract.UserInfoView userInfoView;

    /**
     * 注册信息页、审核中页面：只接收注册结果
     */
    public LoginPresenter(LoginContract.RegistInfoView registInfoView, Context context) {
        this.registInfoView = registInfoView;
        this.context = context;
        // Only the view passed here receives this presenter. Each of the other constructors
        // likewise hands it to a single view, and the remaining views they store receive results
        // without a setPresenter call.
        registInfoView.setPresenter(this);
    }

    /**
     * 协议更新弹窗：弹窗同时是协议视图和确认视图。这个 presenter 只负责协议内容，确认结果由弹窗自己处理，
     * 所以确认视图不保存。
     */
    public LoginPresenter(LoginContract.AgreementsView agreementsView,
                          LoginContract.ConfirmAgreementsInfoView confirmAgreementsInfoView, Context context) {
        this.agreementsView = agreementsView;
        this.context = context;
        agreementsView.setPresenter(this);
    }

    /**
     * 手机号输入页：协议内容与发送验证码的结果
     */
    public LoginPresenter(LoginContract.AgreementsView agreementsView,
                          LoginContract.VerifyCodeView verifyCodeView, Context context) {
        this.agreementsView = agreementsView;
        this.verifyCodeView = verifyCodeView;
        this.context = context;
        verifyCodeView.setPresenter(this);
    }

    /**
     * 手机号登录弹窗：发送验证码、校验验证码、协议、注册
     */
    public LoginPresenter(LoginContract.VerifyCodeView verifyCodeView,
                          LoginContract.CheckPhoneCodeView checkPhoneCodeView,
                          LoginContract.AgreementsView agreementsView,
                          LoginContract.RegistInfoView registInfoView, Context context) {
        this.verifyCodeView = verifyCodeView;
        this.checkPhoneCodeView = checkPhoneCodeView;
        this.agreementsView = agreementsView;
        this.registInfoView = registInfoView;
        this.context = context;
        checkPhoneCodeView.setPresenter(this);
    }

    /**
     * 验证码输入页：校验验证码、用户信息、重新发送验证码、注册
     */
    public LoginPresenter(LoginContract.CheckPhoneCodeView checkPhoneCodeView,
                          LoginContract.UserInfoView userInfoView,
                          LoginContract.VerifyCodeView verifyCodeView,
                          LoginContract.RegistInfoView registInfoView, Context context) {
        this.checkPhoneCodeView = checkPhoneCodeView;
        this.userInfoView = userInfoView;
        this.verifyCodeView = verifyCodeView;
        this.registInfoView = registInfoView;
        this.context = context;
        // checkPhoneCodeView is the view handed the presenter; userInfoView, verifyCodeView and
        // registInfoView only receive results.
        checkPhoneCodeView.setPresenter(this);
    }

    @Override
    public void getSecretsAgreementInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", SECRETS_AGREEMENT_ID);
        ApiService.getNoTokenAsync(true, false, "/wap/article/info", params,
                new DialogNetCallBack<AgreementsBean>(new JsonGenericsSerializator(), context, true) {
                    @Override
                    public void onResponse(AgreementsBean response, boolean isCache, int id) {
                        // With no agreements view, onResponse returns before looking at the
                        // response, so even a null body shows no toast. onError, by contrast,
                        // always toasts first and checks the view afterwards.
                        if (agreementsView == null) {
                            return;
                        }
                        if (response != null) {
                            agreementsView.onSecretsAgreementsInfoSuccess(response);
                        } else {
                            BaseApplication.showToast("暂无隐私政策");
                            agreementsView.onSecretsAgreementsInfoFailed();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // The superclass handling runs first, then the generic failure toast, and
                        // the page's failed callback comes last.
                        super.onError(call, response, e, id);
                        BaseApplication.showToast("获取协议失败");
                        if (agreementsView != null) {
                            agreementsView.onSecretsAgreementsInfoFailed();
                        }
                    }
                }, context);
    }

    /**
     * Same request and error handling as getSecretsAgreementInfo with the service id; only the
     * toast text and the Service callbacks differ.
     */
    @Override
    public void getServiceAgreementInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", SERVICE_AGREEMENT_ID);
        ApiService.getNoTokenAsync(true, false, "/wap/article/info", params,
                new DialogNetCallBack<AgreementsBean>(new JsonGenericsSerializator(), context, true) {
                    @Override
                    public void onResponse(AgreementsBean response, boolean isCache, int id) {
                        if (agreementsView == null) {
                            return;
                        }
                        if (response != null) {
                            agreementsView.onServiceAgreementsInfoSuccess(response);
                        } else {
                            BaseApplication.showToast("暂无服务协议");
                            agreementsView.onServiceAgreementsInfoFailed();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        BaseApplication.showToast("获取协议失败");
                        if (agreementsView != null) {
                            agreementsView.onServiceAgreementsInfoFailed();
                        }
                    }
                }, context);
    }

    /**
     * @param scene "message" 发短信验证码，"audio" 拨打语音验证码
     */
    @Override
    public void getVerifyCode(String country, String phone, String scene) {
        // A null or empty phone is rejected locally: no request is sent and onVerifyCodeFailed is
        // called at once, giving the page the same callback as a server error. The country is not
        // checked and goes into the map as given, even if null.
        if (TextUtils.isEmpty(phone)) {
            BaseApplication.showToast("请输入手机号");
            if (verifyCodeView != null) {
                verifyCodeView.onVerifyCodeFailed();
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("zip", country);
        map.put("phone", phone);
        map.put("type", scene);
        ApiService.getNoTokenAsync(true, "/api/common/get-phone-code", map,
                new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), context, true) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        if (verifyCodeView != null) {
                            verifyCodeView.onVerifyCodeFailed();
                        }
                    }

                    @Override
                    public void onResponse(EmptyBean response, boolean isCache, int id) {
                        // The EmptyBean body is not inspected, so any successful response counts
                        // as a sent code.
                        if (verifyCodeView != null) {
                            verifyCodeView.onVerifyCodeSuccess();
                        }
                    }
                }, context);
    }

    /**
     * 检查 assets 里的国家和地区区号列表能否读出；列表本身由区号选择弹窗（ZipCodeDialogFragment）读取
     * 和显示，这里读不出时提示数据错误。
     */
    @Override
    public void getZipCodeInfo() {
        // An empty asset text, text that is not JSON, or a data field that turns into a null or
        // empty list all end in the same toast. A readable non-empty list produces no output at
        // all, because nothing is returned or stored.
        String zipData = AssetsUtils.getOriginalFundData(context);
        if (TextUtils.isEmpty(zipData)) {
            BaseApplication.showToast("数据错误");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(zipData);
            String data = jsonObject.optString("data");
            List<ZipCodeBean> zipCodeBeans = new JsonGenericsSerializator()
                    .transform(data, new TypeToken<List<ZipCodeBean>>() {
                    }.getType());
            if (zipCodeBeans == null || zipCodeBeans.isEmpty()) {
                BaseApplication.showToast("数据错误");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            BaseApplication.showToast("数据错误");
        }
    }

    /**
     * 一键登录：newToken 是一键登录 SDK 返回的 json，其中的 token 作为 accessToken 提交。
     * 服务端返回的 action（"login" 或 "register"）交给注册视图。
     */
    @Override
    public void shayanLogin(String newToken) {
        Map<String, String> map = new HashMap<>();
        try {
            // Worked cases: for newToken {"token":"abc"} the accessToken is abc; for the plain
            // string abc the JSONObject constructor throws and abc itself is sent. A JSON object
            // without a token key sends an empty accessToken, since optString returns an empty
            // string for a missing key.
            JSONObject jsonObject = new JSONObject(newToken);
            map.put("accessToken", jsonObject.optString("token"));
        } catch (JSONException e) {
            // 不是 json 时按 token 原文提交
            map.put("accessToken", newToken);
        }
        map.put("type", "android");
        map.put("sdk", "2");
        ApiService.postNoTokenAsync(true, "/api/user/login-by-shanyan", map,
                new DialogNetCallBack<User>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        if (registInfoView != null) {
                            registInfoView.registInfoFailed();
                        }
                    }

                    @Override
                    public void onResponse(User response, boolean isCache, int id) {
                        // The user is saved and LOGIN_SUCCESS is sent before the view hears of it.
                        // A null body, or a false from AccountHelper.login, goes to
                        // registInfoFailed, the same callback as a network error.
                        if (response != null && AccountHelper.login(response)) {
                            notifyLoginSuccess();
                            if (registInfoView != null) {
                                // This path hands the view the server's action, while registInfo
                                // passes getStatus through the same callback, so the view must
                                // tell the two kinds of value apart by the flow it started.
                                registInfoView.registInfoSucess(response.getAction());
                            }
                        } else if (registInfoView != null) {
                            registInfoView.registInfoFailed();
                        }
                    }
                }, context);
    }

    /**
     * 补全当前用户的学期信息（/api/term-user/info），保存后回调用户信息视图。
     */
    @Override
    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/term-user/info", map,
                new DialogNetCallBack<TermUserInfo>(new JsonGenericsSerializator(), context, true) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        if (userInfoView != null) {
                            userInfoView.userInfoFailed();
                        }
                    }

                    @Override
                    public void onResponse(TermUserInfo response, boolean isCache, int id) {
                        // The term data is merged into the already stored user and saved again
                        // with AccountHelper.login. With no stored user, no response, or a save
                        // that returns false, the view gets userInfoFailed instead. No
                        // LOGIN_SUCCESS event is sent on this path.
                        User user = AccountHelper.getUser();
                        if (response != null && user != null) {
                            user.setTerm_id(response.getTerm_id());
                            user.setTermUserInfo(response);
                            if (AccountHelper.login(user)) {
                                if (userInfoView != null) {
                                    userInfoView.userInfoSuccess();
                                }
                                // The return skips the shared failure call below; every other path
                                // through onResponse ends there.
                                return;
                            }
                        }
                        if (userInfoView != null) {
                            userInfoView.userInfoFailed();
                        }
                    }
                }, context);
    }

    /**
     * 用验证码校验过的手机号注册。两个参数是区号和手机号（登录页在校验结果为 "register" 时调用）。
     * 成功后保存用户并把服务端返回的审核状态（"1" 通过，"2" 未通过，"3" 审核中）交给注册视图。
     */
    @Override
    public void registInfo(String zip, String phone) {
        // Third-party fields go into the request only when both third_type and thirdId are
        // non-empty, and face is sent only together with them. For example, third_type set but
        // thirdId empty sends just zip, phone and source.
        Map<String, String> map = new HashMap<>();
        map.put("zip", zip);
        map.put("phone", phone);
        map.put("source", "android");
        String thirdType = XDJYApplication.get("third_type", "");
        String thirdId = XDJYApplication.get("thirdId", "");
        if (!TextUtils.isEmpty(thirdType) && !TextUtils.isEmpty(thirdId)) {
            map.put("third_type", thirdType);
            map.put("third_id", thirdId);
            map.put("face", XDJYApplication.get("headImageUrl", ""));
        }

        // RegistBean is saved before the request, whatever its outcome. Unlike the map, it always
        // carries the third-party fields and face, even when they are empty: in the example above
        // it stores the third_type that the request left out.
        RegistBean registBean = new RegistBean();
        registBean.setZip(zip);
        registBean.setPhone(phone);
        registBean.setSource("android");
        registBean.setThird_type(thirdType);
        registBean.setThird_id(thirdId);
        registBean.setFace(XDJYApplication.get("headImageUrl", ""));
        SharedPreferencesHelper.save(context, registBean);

        ApiService.postNoTokenAsync(true, "/api/user/register", map,
                new DialogNetCallBack<User>(new JsonGenericsSerializator(), context, true) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        if (registInfoView != null) {
                            registInfoView.registInfoFailed();
                        }
                    }

                    @Override
                    public void onResponse(User response, boolean isCache, int id) {
                        if (response != null && AccountHelper.login(response)) {
                            notifyLoginSuccess();
                            if (registInfoView != null) {
                                // A null status becomes an empty string, so the view never
                                // receives null here.
                                registInfoView.registInfoSucess(response.getStatus() == null ? "" : response.getStatus());
                            }
                        } else if (registInfoView != null) {
                            registInfoView.registInfoFailed();
                        }
                    }
                }, context);
    }

    /**
     * 校验验证码后把第三方账号（微信）关联到这个手机号，成功即以返回的用户登录。
     */
    @Override
    public void bindThird(String phone, String verify, String openId, String unionId, String nick, String avatarUrl, String type) {
        // All seven arguments go into the map as given, with no empty or null check; the verify
        // argument is sent under the key code.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", verify);
        map.put("type", type);
        map.put("third_id", openId);
        map.put("third_unionid", unionId);
        map.put("nickname", nick);
        map.put("headimgurl", avatarUrl);
        ApiService.postNoTokenAsync(true, "/api/user-third/bind", map,
                new DialogNetCallBack<User>(new JsonGenericsSerializator(), context, true) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        if (checkPhoneCodeView != null) {
                            checkPhoneCodeView.checkPhoneCodeFailed();
                        }
                    }

                    @Override
                    public void onResponse(User response, boolean isCache, int id) {
                        // On success the third-party keys are blanked, so later registInfo or
                        // checkPhoneCode calls no longer attach them. The view is always told
                        // "login" here, whatever action the server returned.
                        if (response != null && AccountHelper.login(response)) {
                            // 关联完成，第三方账号信息不再需要
                            XDJYApplication.set("third_type", "");
                            XDJYApplication.set("thirdId", "");
                            notifyLoginSuccess();
                            if (checkPhoneCodeView != null) {
                                checkPhoneCodeView.checkPhoneCodeSuccess("login");
                            }
                        } else if (checkPhoneCodeView != null) {
                            checkPhoneCodeView.checkPhoneCodeFailed();
                        }
                    }
                }, context);
    }

    /**
     * 校验验证码。服务端的 action 为 "login" 时手机号已有账号：保存用户后回调 "login"；否则回调
     * 服务端给出的 action（新号码为 "register"），由页面继续注册。
     */
    @Override
    public void checkPhoneCode(String country, String areaCode, String code) {
        // The first argument is sent as zip and the second as phone. Third-party keys follow the
        // same both-non-empty rule as registInfo, so the check sees any pending third-party
        // account.
        Map<String, String> map = new HashMap<>();
        map.put("zip", country);
        map.put("phone", areaCode);
        map.put("code", code);
        String thirdType = XDJYApplication.get("third_type", "");
        String thirdId = XDJYApplication.get("thirdId", "");
        if (!TextUtils.isEmpty(thirdType) && !TextUtils.isEmpty(thirdId)) {
            map.put("third_type", thirdType);
            map.put("third_id", thirdId);
        }
        ApiService.getNoTokenAsync(true, "/api/common/check-phone-code", map,
                new DialogNetCallBack<User>(new JsonGenericsSerializator(), context, true) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        if (checkPhoneCodeView != null) {
                            checkPhoneCodeView.checkPhoneCodeFailed();
                        }
                    }

                    @Override
                    public void onResponse(User response, boolean isCache, int id) {
                        // A null body counts as failure, the same as onError.
                        if (response == null) {
                            if (checkPhoneCodeView != null) {
                                checkPhoneCodeView.checkPhoneCodeFailed();
                            }
                            return;
                        }
                        String action = response.getAction();
                        // Worked cases: action "login" with a successful save sends the event and
                        // then checkPhoneCodeSuccess("login"); action "login" with a failed save
                        // calls checkPhoneCodeFailed. A null or empty action gives
                        // checkPhoneCodeSuccess("register"), and any other action is passed on
                        // unchanged. Nothing is saved for a non-login action.
                        if ("login".equals(action)) {
                            if (AccountHelper.login(response)) {
                                notifyLoginSuccess();
                                if (checkPhoneCodeView != null) {
                                    checkPhoneCodeView.checkPhoneCodeSuccess(action);
                                }
                            } else if (checkPhoneCodeView != null) {
                                checkPhoneCodeView.checkPhoneCodeFailed();
                            }
                        } else if (checkPhoneCodeView != null) {
                            checkPhoneCodeView.checkPhoneCodeSuccess(TextUtils.isEmpty(action) ? "register" : action);
                        }
                    }
                }, context);
    }

    /**
     * 登录状态变了：通知首页、我的等页面刷新
     */
    private void notifyLoginSuccess() {
        // Called only after AccountHelper.login has returned true, from shayanLogin, registInfo,
        // bindThird and checkPhoneCode. Receivers such as LoginRegistTransitActivity.receiveEvent
        // can therefore check AccountHelper.isLogin and see the new user.
        EventBusUtil.sendEvent(new MessageEvent(EventConstant.LOGIN_SUCCESS));
    }
}
