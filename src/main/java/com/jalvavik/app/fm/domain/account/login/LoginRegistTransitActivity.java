/*
 * Serves as the entry point for one-key, other-phone and WeChat login. initData starts the one-key
 * flow at once, and the one-key button repeats that call. Completion arrives as the LOGIN_SUCCESS
 * event from LoginPresenter, and receiveEvent then opens MainActivity or simply finishes,
 * depending on whether this page is still in front. onRestart handles a return to this page after
 * MainActivity was opened over it.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.constant.EventConstant;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.MessageEvent;

/**
 * 没有登录信息时的登录/注册中转页：进入时先尝试本机号码一键登录（不可用时弹出手机号登录），
 * 页面上也可以改用其他手机号或微信登录。登录完成后进入首页，本页关闭。
 */
public class LoginRegistTransitActivity extends AccountBaseActivity {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * 登录失效时从网络回调里打开，Context 可能不是 Activity，那时加上 NEW_TASK。
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginRegistTransitActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // makes startActivity throw, so this flag lets network callbacks open the page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login_regist_transit;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // receiveEvent below only receives LOGIN_SUCCESS if this page is registered for events.
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ivLogo.setImageResource(R.mipmap.log_icon_logo);
    }

    @Override
    protected void initData() {
        super.initData();
        // 中转：进入即拉起一键登录，失败时 AppGoToUtils 会换成手机号登录弹窗
        AppGoToUtils.requestExternalPhoneStae(this);
    }

    @OnClick({R.id.tv_one_key_login, R.id.tv_phone_login, R.id.tv_wechat_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_one_key_login:
                AppGoToUtils.requestExternalPhoneStae(this);
                break;
            case R.id.tv_phone_login:
                BuryingPointUtils.Login_Phone_Other();
                PhoneVerifyActivity.start(this, "login");
                break;
            case R.id.tv_wechat_login:
                BuryingPointUtils.Login_Wechat("登录页");
                // Both keys are blanked before WeChat login starts. registInfo and checkPhoneCode
                // attach them only when both are non-empty, so a third-party account from an
                // earlier attempt is not reused.
                XDJYApplication.set("thirdId", "");
                XDJYApplication.set("third_type", "");
                OpenBuilder.with(this)
                        .useWechat("YOUR_WECHAT_APP_ID")
                        .login(new OpenBuilder.Callback() {
                            @Override
                            public void onFailed() {
                                BaseApplication.showToast(R.string.login_hint);
                            }

                            @Override
                            public void onSuccess() {
                                AccountHelper.clearUserCache();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 在本页弹出的手机号登录弹窗里登录成功时，本页仍在前台，由本页进入首页；在后续页面里登录成功时，
     * 那些页面自己进入首页，本页只关闭。
     */
    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        if (event.getCode() == EventConstant.LOGIN_SUCCESS && AccountHelper.isLogin()) {
            // Example: login finishes in this page's own dialog, the page is RESUMED and no
            // MainActivity exists, so MainActivity starts and this page finishes. If login
            // finishes on PhoneVerifyActivity instead, this page is below RESUMED and only
            // finishes. The MainActivity lookup keeps a second one from being stacked.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                    && AppManager.getInstance().findActivity(MainActivity.class) == null) {
                MainActivity.start(this);
            }
            finish();
        }
    }

    /**
     * 一键登录成功后首页直接盖在本页上；从首页返回到这里时已经登录，不再停留。
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (AccountHelper.isLogin()) {
            finish();
        }
    }
}
