/*
 * Send-result callback whose two-argument default forwards to the one-argument form, so overriding
 * either one works.
 */
package im.zego.goclass.sdk;

/**
 * 发送房间消息的结果
 *
 * <p>发送方总是回调 onSend(errorCode, messageID)；只关心结果的调用方覆写 onSend(errorCode)，
 * 需要消息 ID 的覆写两个参数的版本。</p>
 */
public interface IZegoSendMsgCallback {

    /**
     * @param errorCode 0 表示发送成功
     */
    default void onSend(int errorCode) {
    }

    /**
     * @param errorCode 0 表示发送成功
     * @param messageID 消息 ID，失败时为空串
     */
    default void onSend(int errorCode, String messageID) {
        // If a caller overrides neither method, both stay no-ops.
        onSend(errorCode);
    }
}
