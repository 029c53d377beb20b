/*
 * Callback that receives each incoming room message as a ChatMsg.
 */
package im.zego.goclass.sdk;

import im.zego.goclass.entity.ChatMsg;

/**
 * 房间消息监听：收到房间里其他人发的消息
 */
public interface IZegoMsgListener {

    void onReceive(ChatMsg chatMsg);
}
