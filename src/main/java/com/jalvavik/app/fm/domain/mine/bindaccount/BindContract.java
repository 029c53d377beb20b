/*
 * Groups the presenter interface and the view callbacks used by the login, bind,
 * verification-code, registration and agreement flows. Each view interface pairs a success
 * callback with a failure callback for one kind of request. Every view interface except
 * UserInfoView extends BaseView typed on this Presenter. Interfaces nested in an interface are
 * implicitly public and static, so the missing modifiers do not narrow access.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.AgreementsBean;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.NewAgreementsBean;
import com.jalvavik.app.fm.bean.ZipCodeBean;

public interface BindContract {

    //登录view
    public interface View extends BaseView<BindContract.Presenter> {
        void onLoginSuccess();

        void onLoginFailed();

    }

    /**
     * bindThird and registInfo take the same seven strings in the same order: type, phone,
     * password, nickname, head image, zip and code. Callers pass them by position.
     */
    interface Presenter extends BasePresenter {
        void shayanLogin(String phone);

        void getZipCodeInfo();

        void getUserInfo();

        /**
         * getVerifyCode takes the zip code before the phone number, while checkPhoneCode takes the
         * phone first and the code last.
         */
        void getVerifyCode(String zipCode, String phoneNumber, String type);

        void checkPhoneCode(String phone, String type, String verifyCode);

        void getServiceAgreementInfo();

        void getSecretsAgreementInfo();


        void bindThird(String type, String phone, String password, String nickName, String headImg, String zip, String code);

        void registInfo(String type, String phone, String password, String nickName, String headImg, String zip, String code);

    }


    interface ZipCodeView extends BaseView<BindContract.Presenter> {
        void onZipCodeSuccess(ZipCodeBean res);

        void onZipCodeFailed();
    }

    //获取用户信息的View接口
    interface UserInfoView {
        /**
         * Unlike the other view interfaces it does not extend BaseView, so it is not tied to
         * BindContract.Presenter by type.
         */
        void userInfoSuccess();

        void userInfoFailed();

    }

    interface CheckPhoneCodeView extends BaseView<BindContract.Presenter> {
        void checkPhoneCodeSuccess(String res);

        void checkPhoneCodeFailed();

    }

    interface RegistInfoView extends BaseView<BindContract.Presenter> {
        void registInfoSucess(String res);

        void registInfoFailed();

    }

    interface VerifyCodeView extends BaseView<BindContract.Presenter> {
        void onVerifyCodeSuccess();

        void onVerifyCodeFailed();

    }

    interface AgreementsView extends BaseView<BindContract.Presenter> {
        void onServiceAgreementsInfoSuccess(AgreementsBean agreementsBean);

        void onServiceAgreementsInfoFailed();


        void onSecretsAgreementsInfoSuccess(AgreementsBean agreementsBean);

        void onSecretsAgreementsInfoFailed();
    }

    interface AgreementsInfoView extends BaseView<BindContract.Presenter> {
        void onAgreementsInfoSuccess(NewAgreementsBean res);

        void onAgreementsInfoFailed();
    }

    interface ConfirmAgreementsInfoView extends BaseView<BindContract.Presenter> {
        void onConfirmAgreementsInfoSuccess(EmptyBean res);

        void onConfirmAgreementsInfoFailed();
    }
}
