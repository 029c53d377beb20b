/*
 * When invoked with false, turns off the local user's microphone; true does nothing.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import im.zego.goclass.classroom.ClassRoomManager

object RoomUserUpdateMicOff : (Boolean) -> Unit {
    override fun invoke(get: Boolean) {
        if (!get) ClassRoomManager.setUserMic(ClassRoomManager.getMyUserId(),false)
    }
}
