/*
 * Drives the purchase screen: each method builds a parameter map, sends one request through
 * ApiService with a dialog callback, and reports the parsed result or a fixed error message back
 * to the view. createOrder starts a two-step flow: the order id it gets back is passed to
 * createOrderId, which then asks for payment data for the chosen pay method. A positive product id
 * in payBean switches every method that reads it to the prepaid endpoints. Otherwise the account's
 * VIP state picks the endpoint. loadGoods and createDelayOrder ignore payBean and send a signed
 * request with a timestamp instead.
 */
package com.jalvavik.app.fm.domain.pay;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.PayBean;
import com.jalvavik.app.fm.bean.TermIndexBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.utils.BuyParamUtil;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.paylibrary.wechat.WeChatPay;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PayPresenter implements PayContract.Presenter {
    private PayContract.View mView;
    private PayContract.CheckPayView mCheckPayView;
    /**
     * Supplies the product id and channel. A positive id selects the prepaid path in createOrder,
     * createOrderId and getGoodsInfo.
     */
    private PayBean payBean;

    /**
     * The presenter hands itself to the view right away, so the view can call back into it before
     * any request is sent.
     */
    public PayPresenter(PayContract.View view, PayContract.CheckPayView cv, PayBean payBean) {
        this.mView = view;
        this.mCheckPayView = cv;
        this.payBean = payBean;
        view.setPresenter(this);
    }

    @Override
    public void checkPay(String prepayid) {

    }

    @Override
    public void loadGoods() {
        // Seconds since the epoch, for example 1700000000123 ms becomes "1700000000". The same
        // value goes into the map and into the signature, so both describe one moment.
        final String timestamp = String.valueOf(new Date().getTime() / 1000);
        String sign = BuyParamUtil.getSignParam(timestamp);
        Map<String, String> params = new HashMap<>();
        params.put("product_id", "43");
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("channel", "0");

        // mView must be a Fragment, because its context is taken through this cast. It is also
        // passed as the last argument to ApiService.
        ApiService.getAsync(true, "/wap/term-user/product", params, new DialogNetCallBack<TermIndexBean>(
                new JsonGenericsSerializator(), ((Fragment) mView).getContext(), false) {

            @Override
            public void onResponse(TermIndexBean response, boolean isFromCache, int id) {
                // A null body is reported with the same message as a network error, so the view
                // cannot tell the two apart.
                if (response != null) {
                    mView.loadSuccess(response);
                } else {
                    mView.createOderFailed("商品信息错误");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                mView.createOderFailed("商品信息错误");
            }
        }, mView);
    }

    @Override
    public void createDelayOrder(String payType) {
        final String timestamp = String.valueOf(new Date().getTime() / 1000);
        String sign = BuyParamUtil.getSignParam(timestamp);
        Map<String, String> params = new HashMap<>();
        // Appending "" turns the user id into a string, whatever type getUserId returns.
        params.put("user_id", AccountHelper.getUserId() + "");
        params.put("openid", "");
        params.put("product_id", "43");
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("channel", "0");
        params.put("pay_method", payType);

        // Only the exact string "weipayApp" gets the PayResult2 shape and createOderSuccess2. Any
        // other value is parsed as PayResult. payType must not be null, or equals throws.
        if (payType.equals("weipayApp")) {
            ApiService.postFormAsync(true, "/wap/term-user/create-delay", params, new DialogNetCallBack<WeChatPay.PayResult2>(
                    new JsonGenericsSerializator(), ((Fragment) mView).getContext(), false) {

                @Override
                public void onResponse(WeChatPay.PayResult2 response, boolean isFromCache, int id) {
                    if (response != null) {
                        mView.createOderSuccess2(response);
                    } else {
                        mView.createOderFailed("商品信息错误");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    mView.createOderFailed("商品信息错误");
                }
            }, mView);
        } else {
            ApiService.postFormAsync(true, "/wap/term-user/create-delay", params, new DialogNetCallBack<WeChatPay.PayResult>(
                    new JsonGenericsSerializator(), ((Fragment) mView).getContext(), false) {

                @Override
                public void onResponse(WeChatPay.PayResult response, boolean isFromCache, int id) {
                    if (response != null) {
                        mView.createOderSuccess(response);
                    } else {
                        mView.createOderFailed("商品信息错误");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    mView.createOderFailed("商品信息错误");
                }
            }, mView);
        }
    }

    /**
     * Second step after createOrder: it requests payment data for an order id the server already
     * created. type is always sent for product purchases, and for term purchases only when VIP is
     * already open, so a first term purchase goes without it.
     */
    public void createOrderId(String id, String payType, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("payType", payType);
        if (payBean.getProductId() > 0) {
            params.put("type", type);
        } else {
            if (AccountHelper.isOpenVip()) {
                params.put("type", type);
            }
        }
        String url = "/api/term-user/pay";
        // Only "weipay" and "alipay" send a request. Any other payType returns without calling the
        // view at all.
        if ("weipay".equals(payType)) {
            ApiService.getAsync(true, url, params, new DialogNetCallBack<WeChatPay.PayResult>(
                    new JsonGenericsSerializator(), ((Fragment) mView).getContext(), false) {

                @Override
                public void onResponse(WeChatPay.PayResult response, boolean isFromCache, int id) {
                    if (response != null) {
                        mView.createOderSuccess(response);
                    } else {
                        mView.createOderFailed("创建订单异常");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    mView.createOderFailed("创建订单异常");
                }
            }, mView);
        } else if ("alipay".equals(payType)){
            ApiService.getAsync(true, url, params, new DialogNetCallBack<String>(
                    new JsonGenericsSerializator(), ((Fragment) mView).getContext(), false) {

                @Override
                public void onResponse(String response, boolean isFromCache, int id) {
                    // This branch receives the body as a plain string, so it is wrapped in a new
                    // PayResult through setAliPayResult and then goes through the same
                    // createOderSuccess path as the other method.
                    if (response != null) {
                        WeChatPay.PayResult payResult = new WeChatPay.PayResult();
                        payResult.setAliPayResult(response);
                        mView.createOderSuccess(payResult);
                    } else {
                        mView.createOderFailed("创建订单异常");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    mView.createOderFailed("创建订单异常");
                }
            }, mView);
        }
    }

    @Override
    public void createOrder(String payType) {
        // Without a payBean nothing is sent and the view gets no callback.
        if (payBean == null) {
            return;
        }

        String url;
        Map<String, String> params = new HashMap<>();
        // Product purchases go to the prepaid endpoint with the product's own channel. Term
        // purchases send the account's new term id tagged with the "android" source.
        if (payBean.getProductId() > 0) {
            url = "/api/term-user/prepaid";
            params.put("product_id", String.valueOf(payBean.getProductId()));
            params.put("channel", payBean.getChannelNo());
        } else {
            params.put("term_id", AccountHelper.getNewTermId());
            params.put("source", "android");
            // Accounts that already have VIP open are sent to the renew endpoint instead of
            // creating a new term order.
            if (AccountHelper.isOpenVip()) {
                url = "/api/term-user/create-renew";
            } else {
                url = "/api/term-user/create";
            }
        }

        ApiService.postAsync(true, url, params, new DialogNetCallBack<WeChatPay.PayResult>(
                new JsonGenericsSerializator(), ((Fragment) mView).getContext(), false) {

            @Override
            public void onResponse(WeChatPay.PayResult response, boolean isFromCache, int id) {
                // An empty id counts as failure, since createOrderId needs it. Product orders
                // always pass "delay" as the type, while term orders pass on the type the server
                // returned.
                if (response != null && !TextUtils.isEmpty(response.getId())) {
                    if (payBean.getProductId() > 0) {
                        createOrderId(response.getId(), payType, "delay");
                    } else {
                        createOrderId(response.getId(), payType, response.getType());
                    }
                } else {
                    mView.createOderFailed("创建订单异常");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                mView.createOderFailed("创建订单异常");
            }
        }, mView);
    }

    @Override
    public void getGoodsInfo() {
        Map<String, String> params = new HashMap<>();
        String url;
        if (payBean.getProductId() > 0) {
            url = "/api/term-user/prepaid-info";
            params.put("productId", String.valueOf(payBean.getProductId()));
        } else {
            url = "/api/term/index";
            // VIP accounts look up the fixed id "29". Other accounts use their new term id.
            params.put("id", AccountHelper.isOpenVip() ? "29" : AccountHelper.getNewTermId());
        }
        ApiService.getAsync(true, url, params, new DialogNetCallBack<TermIndexBean>(
                new JsonGenericsSerializator(), ((Fragment) mView).getContext(), false) {

            @Override
            public void onResponse(TermIndexBean response, boolean isFromCache, int id) {
                if (response != null) {
                    mView.onGoodsInfoSuccess(response);
                } else {
                    mView.createOderFailed("商品信息错误");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                mView.createOderFailed("商品信息错误");
            }
        }, mView);
    }
}
