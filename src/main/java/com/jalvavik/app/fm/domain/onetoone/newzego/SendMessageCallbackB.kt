/*
 * Send callback that writes the returned message ID to the log with the activity's tag, whatever
 * the error code.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import im.zego.goclass.sdk.IZegoSendMsgCallback
import im.zego.goclass.tool.Logger

internal class SendMessageCallbackB(
    private val handler: ReceiveMessageHandler
) : IZegoSendMsgCallback {
    override fun onSend(errorCode: Int, messageID: String) {
        Logger.i(handler.activity.TAG, "支付：$messageID")
    }
}
