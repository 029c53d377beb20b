/*
 * Sends WeChat payment parameters taken from a server order to the WeChat app. pay and pay2 unpack
 * two response shapes that share the same fields into sendPayReq. sendPayReq fills defaults for
 * the app id and package, registers the id, checks the install and the arguments, then sends.
 * Every early exit goes through notifyFailed, which shows a toast and broadcasts a failure inside
 * this app. A successful send broadcasts nothing from here. The result classes are filled by Gson,
 * with the JSON key "package" mapped through SerializedName because package is a Java keyword.
 */
package com.jalvavik.app.fm.paylibrary.wechat;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务端下单返回的支付参数交给微信。
 * <p>
 * 支付结果由微信回调 wxapi.WXPayEntryActivity，它发出 "WECHAT_PAY_RESULT" 广播；
 * 没能拉起微信（未安装、参数不全、发送失败）时这里发出同样的失败广播，支付页按同一方式处理。
 */
public class WeChatPay {

    /**
     * Used only when the order leaves appid empty.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String ACTION_PAY_RESULT = "WECHAT_PAY_RESULT";
    /**
     * Package value used when the server sends none.
     */
    private static final String DEFAULT_PACKAGE_VALUE = "Sign=WXPay";

    private final Activity mActivity;
    private final IWXAPI mApi;

    public WeChatPay(Activity activity) {
        this.mActivity = activity;
        // Created without an app id. The real id is registered per payment in sendPayReq, so one
        // instance can pay under whichever id each order carries.
        this.mApi = WXAPIFactory.createWXAPI(activity, null);
    }

    /**
     * 用下单结果（payType 为 weipay）中的微信支付参数发起支付。
     */
    public void pay(PayResult payResult) {
        // A null order produces a failure broadcast and no call to WeChat.
        if (payResult == null) {
            notifyFailed("订单信息错误");
            return;
        }
        sendPayReq(payResult.getAppid(), payResult.getPartnerid(), payResult.getPrepayid(),
                payResult.getNoncestr(), payResult.getTimestamp(), payResult.getPackageValue(), payResult.getSign());
    }

    /**
     * 用 App 支付下单结果（weipayApp）发起支付。
     */
    public void pay2(PayResult2 payResult2) {
        if (payResult2 == null) {
            notifyFailed("订单信息错误");
            return;
        }
        sendPayReq(payResult2.getAppid(), payResult2.getPartnerid(), payResult2.getPrepayid(),
                payResult2.getNoncestr(), payResult2.getTimestamp(), payResult2.getPackageValue(), payResult2.getSign());
    }

    private void sendPayReq(String appId, String partnerId, String prepayId, String nonceStr,
                            String timeStamp, String packageValue, String sign) {
        // For example, an empty appid becomes APP_ID. The same value goes to registerApp and to
        // req.appId, so the two always agree.
        String realAppId = TextUtils.isEmpty(appId) ? APP_ID : appId;
        mApi.registerApp(realAppId);
        if (!mApi.isWXAppInstalled()) {
            notifyFailed("请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = realAppId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = TextUtils.isEmpty(packageValue) ? DEFAULT_PACKAGE_VALUE : packageValue;
        req.sign = sign;
        // checkArgs lets the SDK reject incomplete parameters locally, before WeChat is opened.
        if (!req.checkArgs()) {
            notifyFailed("支付参数错误");
            return;
        }
        // true only means the request was handed off. The actual result arrives later from the
        // WeChat side, not from here.
        if (!mApi.sendReq(req)) {
            notifyFailed("支付失败");
        }
    }

    private void notifyFailed(String message) {
        // With no activity, neither a toast nor a broadcast happens, so the caller gets no failure
        // signal.
        if (mActivity == null) {
            return;
        }
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(ACTION_PAY_RESULT);
        // setPackage confines the broadcast to receivers inside this app.
        intent.setPackage(mActivity.getPackageName());
        // The extra keys isSuccess, message and result must stay in step with the pay page's
        // receiver.
        intent.putExtra("isSuccess", false);
        intent.putExtra("message", message);
        intent.putExtra("result", "支付失败");
        mActivity.sendBroadcast(intent);
    }

    /**
     * 下单结果：创建订单时返回订单 id 和类型；发起支付时 payType 决定走微信（weipay）还是支付宝（alipay），
     * 微信支付参数平铺在这一层，支付宝订单串在 aliPayResult（没有时用 data）；
     * action 是网页里接收支付结果的 JS 方法名。
     */
    public static class PayResult {
        private String id;
        private String type;
        private String payType;
        private String action;
        private String aliPayResult;
        private String data;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * Gson maps the JSON key "package" to this field.
         */
        @SerializedName("package")
        private String packageValue;
        private String sign;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getPayType() {
            return payType;
        }

        public String getAction() {
            return action;
        }

        public String getAliPayResult() {
            return aliPayResult;
        }

        /**
         * The only setter in either class; every other field is set only by Gson.
         */
        public void setAliPayResult(String aliPayResult) {
            this.aliPayResult = aliPayResult;
        }

        public String getData() {
            return data;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }

    /**
     * App 支付（weipayApp）下单结果：微信支付参数。
     */
    public static class PayResult2 {
        /**
         * Holds the same fields as PayResult's flat WeChat part, and pay2 forwards them in the
         * same order.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        @SerializedName("package")
        private String packageValue;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }
}
