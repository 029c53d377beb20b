/*
 * Callback that takes an integer error code. The loading dialog is dismissed in every case. On
 * zero it empties the whiteboard and seat video containers and rebuilds them; any other code shows
 * the disconnect dialog.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import com.jalvavik.app.fm.R
import im.zego.goclass.widget.SeatVideoWindow
import im.zego.goclass.widget.WhiteboardContainer

class JoinLiveUserUpdateHandler(private val activity: ZegoActivity) : (Int) -> Unit {
    override fun invoke(errorCode: Int) {
        activity.dismissLoadingDialog()
        if (errorCode == 0) {
            // 重新加载白板和视频窗口
            activity.findViewById<WhiteboardContainer>(R.id.container).removeAllViews()
            activity.findViewById<SeatVideoWindow>(R.id.seat_video_window).removeAllViews()
            // The containers are emptied first, then initViews, prepareWhiteboard and prepare run
            // in that fixed order to rebuild them.
            activity.initViews()
            activity.prepareWhiteboard()
            activity.prepare()
        } else {
            activity.showDisconnectDialog()
        }
    }
}
