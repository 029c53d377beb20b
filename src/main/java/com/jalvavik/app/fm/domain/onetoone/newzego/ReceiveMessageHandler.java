/*
 * Sends the student's replies to teacher commands back as room messages; at present the only reply
 * is that the payment panel was closed. notifyPayCancelled builds a LivePayBean of the pay type
 * with a cancelled status, copies the channel and product from the panel's PayBean, and sends it
 * as JSON through ZegoSDKManager.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego;

import android.os.Bundle;

import com.google.gson.Gson;
import com.jalvavik.app.fm.bean.LivePayBean;
import com.jalvavik.app.fm.bean.PayBean;
import com.jalvavik.app.fm.domain.onetoone.newzego.sdk.ZegoSDKManager;
import com.jalvavik.app.fm.domain.pay.PayFragment;

/**
 * 课堂消息的应答：学生对老师发来的指令（目前是支付面板）做出的回应，以房间消息发回给老师。
 */
public class ReceiveMessageHandler {

    /**
     * 一对一课堂的支付通知类型，与 RoomMsgListener 发出的相同
     */
    private static final int ONE_TO_ONE_TYPE_PAY = 2;
    public static final String PAY_STATUS_CANCELLED = "取消支付";

    private final ZegoActivity activity;

    public ReceiveMessageHandler(ZegoActivity activity) {
        this.activity = activity;
    }

    public ZegoActivity getActivity() {
        return activity;
    }

    /**
     * 学生自己关掉了支付面板：告诉老师这次支付已取消
     */
    public void notifyPayCancelled(PayFragment payFragment) {
        Bundle arguments = payFragment.getArguments();
        // Reads the PayBean that the panel was given under the "payBean" argument key; with no
        // arguments this is null.
        PayBean payBean = arguments == null ? null : (PayBean) arguments.getSerializable("payBean");
        LivePayBean data = new LivePayBean();
        data.setOneToOneType(ONE_TO_ONE_TYPE_PAY);
        data.setPayStatus(PAY_STATUS_CANCELLED);
        // Without a PayBean the cancellation is still sent, but with no channel number or product
        // id.
        if (payBean != null) {
            data.setChannelNo(payBean.getChannelNo());
            data.setProductId(payBean.getProductId());
        }
        // The JSON of this LivePayBean is the message body the teacher side receives; the send
        // result goes to SendMessageCallbackB with this handler.
        ZegoSDKManager.getInstance().sendSmallClassMsg(new Gson().toJson(data), new SendMessageCallbackB(this));
    }
}
