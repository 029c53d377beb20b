package im.zego.zegowhiteboard.callback;

/**
 * 销毁白板回调
 * <p> Answer to ZegoWhiteboardManager.destroyWhiteboardView.
 */
public interface IZegoWhiteboardDestroyListener {

    /**
     * @param errorCode    0 表示成功  0 means success
     * @param whiteboardID 被销毁的白板 ID  id of the destroyed whiteboard
     */
    void onDestroy(int errorCode, long whiteboardID);
}
