/*
 * Callback holding the userId, on and selfChanged values of a microphone change. When invoked with
 * true it shows a toast saying the teacher turned on your microphone. With false it forces the
 * local microphone off. In both cases the seat video window is then refreshed with the stored
 * values.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import com.jalvavik.app.fm.R
import com.jalvavik.app.fm.utils.ToastUtils
import im.zego.goclass.classroom.ClassRoomManager
import im.zego.goclass.widget.SeatVideoWindow

class UserMicChangedHandler(
    private val activity: ZegoActivity,
    private val userId: Long,
    private val on: Boolean,
    private val selfChanged: Boolean
) : (Boolean) -> Unit {
    override fun invoke(get: Boolean) {
        if (get) {
            ToastUtils.showToast("老师已开启你的麦克风")
        } else {
            ClassRoomManager.setUserMic(ClassRoomManager.getMyUserId(), false)
        }
        // 刷新视频窗口中的麦克风状态
        activity.findViewById<SeatVideoWindow>(R.id.seat_video_window).onUserMicChanged(userId, on, selfChanged)
    }
}
