/*
 * Send callback that logs the returned message ID under the activity's tag, reached through the
 * handler, whatever the error code.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import im.zego.goclass.sdk.IZegoSendMsgCallback
import im.zego.goclass.tool.Logger

/**
 * 发送消息 A：简单日志回调
 */
internal class SendMessageCallbackA(
    private val handler: ReceiveMessageHandler
) : IZegoSendMsgCallback {
    override fun onSend(errorCode: Int, messageID: String) {
        Logger.i(handler.activity.TAG, "支付：$messageID")
    }
}
