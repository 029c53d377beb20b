/*
 * Contracts between the login presenter and its screens. Presenter declares the requests:
 * agreements, verification codes, zip codes, token login, user info, registration, third-party
 * binding and phone-code checks. Each view interface declares success and failure callbacks for
 * the results. Every view interface except UserInfoView extends BaseView typed to this Presenter.
 */
package com.jalvavik.app.fm.domain.account.login;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.AgreementsBean;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.NewAgreementsBean;
import com.jalvavik.app.fm.bean.ZipCodeBean;

public interface LoginContract {

    interface View extends BaseView<LoginContract.Presenter> {


        void onLoginSuccess();

        void onLoginFailed();

    }


    interface Presenter extends BasePresenter {


        void getSecretsAgreementInfo();

        void getServiceAgreementInfo();

        void getVerifyCode(String country, String phone,String scene);

        void getZipCodeInfo();

        /**
         * Takes a token from an outside login flow and exchanges it for a login; the result goes
         * to View's success or failure callback.
         */
        void shayanLogin(String newToken);

        void getUserInfo();

        void registInfo(String name,String email);

        void bindThird(String phone,String verify,String openId,String unionId,String nick,String avatarUrl,String type);

        void checkPhoneCode(String country,String areaCode,String code);
    }

    /**
     * Does not extend BaseView, so a screen can implement it without being bound to a Presenter.
     */
    interface UserInfoView {

        void userInfoSuccess();

        void userInfoFailed();

    }

    interface AgreementsView extends BaseView<LoginContract.Presenter> {
        void onSecretsAgreementsInfoSuccess(AgreementsBean secretsAgreementsBean);

        void onSecretsAgreementsInfoFailed();

        void onServiceAgreementsInfoSuccess(AgreementsBean serviceAgreementsBean);

        void onServiceAgreementsInfoFailed();
    }

    interface ConfirmAgreementsInfoView extends BaseView<LoginContract.Presenter> {
        void onConfirmAgreementsInfoSuccess(EmptyBean emptyBean);

        void onConfirmAgreementsInfoFailed();
    }

    interface AgreementsInfoView extends BaseView<LoginContract.Presenter> {
        void onAgreementsInfoSuccess(NewAgreementsBean agreementsBean);

        void onAgreementsInfoFailed();

    }

    interface ZipCodeView extends BaseView<LoginContract.Presenter> {
        void onZipCodeSuccess(ZipCodeBean zipCodeBean);

        void onZipCodeFailed();
    }

    interface VerifyCodeView extends BaseView<LoginContract.Presenter> {
        void onVerifyCodeSuccess();

        void onVerifyCodeFailed();
    }

    interface RegistInfoView extends BaseView<LoginContract.Presenter> {
        /**
         * On success, registration hands back a token string for the caller to use.
         */
        void registInfoSucess(String token);

        void registInfoFailed();
    }

    interface CheckPhoneCodeView extends BaseView<LoginContract.Presenter> {
        /**
         * On success, a phone-code check hands back an account token rather than a plain success
         * flag.
         */
        void checkPhoneCodeSuccess(String accountToken);

        void checkPhoneCodeFailed();
    }
}
