/*
 * Turns room connection changes into loading dialog updates. connecting shows the reconnect
 * message, and disconnect dismisses the dialog. On connect the dialog is dismissed and the room
 * service is asked for the current whiteboard ID, so the container can select it again.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import com.jalvavik.app.fm.R
import im.zego.goclass.sdk.IZegoRoomStateListener
import im.zego.goclass.widget.WhiteboardContainer

class RoomStateListener(private val activity: ZegoActivity) : IZegoRoomStateListener {
    override fun onConnected(errorCode: Int, roomID: String) {
        activity.dismissLoadingDialog()
        // 连接成功后重新查询当前白板ID并选中对应的白板
        activity.roomService.getCurrentWhiteboardID { errorCode, currentWhiteboardID ->
            if (errorCode == 0) {
                activity.findViewById<WhiteboardContainer>(R.id.container).selectWhiteboardViewHolder(currentWhiteboardID)
            }
        }
    }

    override fun onDisconnect(errorCode: Int, roomID: String) {
        activity.dismissLoadingDialog()
    }

    override fun connecting(errorCode: Int, roomID: String) {
        activity.showLoadingDialog(R.string.network_temp_broken_reconnect)
    }
}
