package im.zego.goclass.sdk;

/**
 * 房间连接状态监听
 */
public interface IZegoRoomStateListener {

    /**
     * 连接（或断线后重连）成功
     */
    void onConnected(int errorCode, String roomID);

    /**
     * 连接断开，不再重连（被踢出房间也走这里）
     */
    void onDisconnect(int errorCode, String roomID);

    /**
     * 连接临时中断，正在重连
     */
    void connecting(int errorCode, String roomID);
}
