/*
 * Runnable that hands its stored whiteboard holder to the activity's onWhiteboardHolderSelected
 * whenever it runs.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import im.zego.goclass.widget.ZegoWhiteboardViewHolder

/**
 * 选中白板 ViewHolder 的任务
 */
internal class WhiteboardHolderSelectTask(
    private val holder: ZegoWhiteboardViewHolder,
    private val activity: ZegoActivity
) : Runnable {
    override fun run() {
        activity.onWhiteboardHolderSelected(holder)
    }
}
