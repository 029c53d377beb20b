/*
 * Pairs the main screen's view callbacks with its presenter requests. Each presenter call (user
 * info, agreement, lead-class check) answers through its matching success method, and onFail
 * reports a user-info error.
 */
package com.jalvavik.app.fm.domain.main;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.NewAgreementsBean;
import com.jalvavik.app.fm.bean.SubScribeBean;
import com.jalvavik.app.fm.bean.User;

public interface MainContract {
    interface View extends BaseView<MainContract.Presenter> {


        void onUserInfoSuccess(User user);

        void onCheckLeadClassSuccess(SubScribeBean subScribeBean);

        void onFail();

        void onUserAgreementSuccess(NewAgreementsBean bean);

    }

    interface Presenter extends BasePresenter {

        void getUserInfo();

        void getUserAgreement();

        void checkLeadClass();
    }
}
