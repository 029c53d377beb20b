package im.zego.zegowhiteboard.callback;

import im.zego.zegowhiteboard.ZegoWhiteboardView;

/**
 * 创建白板回调
 * <p> Answer to ZegoWhiteboardManager.createWhiteboardView.
 */
public interface IZegoWhiteboardCreateListener {

    /**
     * @param errorCode           0 表示成功  0 means success
     * @param whiteboardView      新建的白板，失败时为 null  the new whiteboard, null on failure
     */
    void onCreate(int errorCode, ZegoWhiteboardView whiteboardView);
}
