/*
 * Defines the callbacks between the payment screens and their presenter. View receives goods data
 * and the results of order creation: two success shapes from WeChatPay and a failure message.
 * CheckPayView receives the outcome of a payment check. Presenter exposes the matching requests,
 * and both view types are typed to this one Presenter.
 */
package com.jalvavik.app.fm.domain.pay;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.TermIndexBean;
import com.jalvavik.app.fm.paylibrary.wechat.WeChatPay;

public interface PayContract {

    interface View extends BaseView<Presenter> {

        void loadSuccess(TermIndexBean data);

        void createOderSuccess(WeChatPay.PayResult data);

        void createOderSuccess2(WeChatPay.PayResult2 data);

        void createOderFailed(String msg);

        void onGoodsInfoSuccess(TermIndexBean data);
    }

    interface CheckPayView extends BaseView<Presenter> {

        void checkPaySuccess();

        void checkPayFailed(String orderNo);

    }

    interface Presenter extends BasePresenter {

        void loadGoods();

        void createOrder(String goodsId);

        void createDelayOrder(String goodsId);

        void getGoodsInfo();

        void checkPay(String orderNo);
    }
}
