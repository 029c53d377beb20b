package im.zego.zegowhiteboard.callback;

import im.zego.zegowhiteboard.ZegoWhiteboardView;

/**
 * 获取白板列表回调
 * <p> Answer to ZegoWhiteboardManager.getWhiteboardViewList.
 */
public interface IZegoWhiteboardGetListListener {

    /**
     * @param errorCode          0 表示成功，失败时列表为空  0 means success; the list is empty on failure
     * @param whiteboardViewList 房间内的全部白板  every whiteboard of the room
     */
    void onGetList(int errorCode, ZegoWhiteboardView[] whiteboardViewList);
}
