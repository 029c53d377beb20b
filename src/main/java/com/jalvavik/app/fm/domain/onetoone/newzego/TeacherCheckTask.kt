/*
 * TimerTask that, when it fires, stops the activity's timer and asks ClassRoomManager for the
 * teacher. With no teacher it shows a dialog on the UI thread, and the dialog can only be closed
 * by its confirm button.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import android.content.Context
import android.content.DialogInterface
import com.jalvavik.app.fm.R
import im.zego.goclass.classroom.ClassRoomManager
import im.zego.goclass.widget.ZegoDialog
import java.util.TimerTask

/**
 * 教师存在性检查回调
 *
 * 取消计时器；若房间内没有老师，则提示学生老师未准备好。
 */
internal class TeacherCheckTask(
    private val activity: ZegoActivity
) : TimerTask() {
    override fun run() {
        // Cancelling the activity's timer first means no further scheduled run follows this one.
        activity.timer.cancel()
        val teacher = ClassRoomManager.teacher()
        if (teacher == null) {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    ZegoDialog.Builder(activity as Context)
                        .setTitle("老师暂未准备好")
                        .setMessage("请联系您的学习官")
                        .setPositiveButton(R.string.confirm, object : DialogInterface.OnClickListener {
                            // The only way out of the dialog: exit the class room, dismiss the
                            // dialog, then finish the activity.
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                ClassRoomManager.exitRoom()
                                dialog.dismiss()
                                activity.finish()
                            }
                        })
                        .setCancelable(false)
                        .show()
                }
            })
        }
    }
}
