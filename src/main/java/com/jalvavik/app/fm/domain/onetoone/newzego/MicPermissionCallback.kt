/*
 * Passed as a Boolean callback, it sets the local user's microphone state in ClassRoomManager
 * directly from the permission result.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import im.zego.goclass.classroom.ClassRoomManager

/**
 * 麦克风权限回调
 *
 * 按授权结果设置自己的麦克风状态。
 */
internal object MicPermissionCallback : (Boolean) -> Unit {
    override fun invoke(grant: Boolean) {
        // 按授权结果打开或关闭自己的麦克风
        ClassRoomManager.setUserMic(ClassRoomManager.myUserId, grant)
    }
}
