/* Stand-in for the Alipay SDK (com.alipay.sdk, not served): only PayTask.payV2, which the app's
 * paylibrary.alipay.Alipay calls. No payment is made: every call answers unpaid (resultStatus
 * "4000", 订单支付失败) unless a test has set another answer with setAnswerForTest. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID_STATUS = "4000";
    private static final String UNPAID_MEMO = "支付宝支付不可用";

    private static volatile String answerStatus = UNPAID_STATUS;
    private static volatile String answerMemo = UNPAID_MEMO;

    /**
     * The activity is ignored here; the SDK uses it to show its payment page.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Like the SDK: blocks the calling thread and answers with resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerStatus);
        // "result" is always empty here, even when a test sets "9000"; on success the SDK fills it
        // with the payment result it got back.
        result.put("result", "");
        result.put("memo", answerMemo);
        return result;
    }

    /**
     * For tests only: the answer of the following payV2 calls (e.g. "9000" for paid);
     * null restores the unpaid answer.
     */
    public static void setAnswerForTest(String resultStatus, String memo) {
        if (resultStatus == null) {
            answerStatus = UNPAID_STATUS;
            answerMemo = UNPAID_MEMO;
        } else {
            answerStatus = resultStatus;
            answerMemo = memo == null ? "" : memo;
        }
    }
}
