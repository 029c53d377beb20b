/*
 * When invoked with false, turns off the local user's camera; true does nothing.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import im.zego.goclass.classroom.ClassRoomManager

object RoomUserUpdateCameraOff : (Boolean) -> Unit {
    override fun invoke(get: Boolean) {
        if (!get) ClassRoomManager.setUserCamera(ClassRoomManager.getMyUserId(), false)
    }
}
