package im.zego.zegowhiteboard.callback;

/**
 * 初始化白板回调
 * <p> Answer to ZegoWhiteboardManager.init.
 */
public interface IZegoWhiteboardInitListener {

    /**
     * @param errorCode 0 表示成功  0 means success
     */
    void onInit(int errorCode);
}
