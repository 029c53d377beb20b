/*
 * Listener for whiteboards that other room members add or remove, plus errors; an addition carries
 * the new view, and a removal carries only the whiteboard ID.
 */
package im.zego.zegowhiteboard.callback;

import im.zego.zegowhiteboard.ZegoWhiteboardView;

/**
 * 白板管理回调：房间内其他人新增或删除白板时通知
 * <p> Whiteboards added or removed by other members of the room.
 */
public interface IZegoWhiteboardManagerListener {

    void onWhiteboardAdded(ZegoWhiteboardView zegoWhiteboardView);

    void onWhiteboardRemoved(long whiteboardID);

    void onError(int errorCode);
}
