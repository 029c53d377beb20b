/*
 * Reacts to whiteboards being added to or removed from the room. Until
 * RequestWhiteboardListListener sets activity.getListFinished, added views are only buffered in
 * activity.tempWbList for that listener to merge. After that, each added view goes straight to the
 * WhiteboardContainer. Removal drops the matching holder and refreshes tool visibility.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import android.view.View
import com.jalvavik.app.fm.R
import im.zego.goclass.tool.Logger
import im.zego.goclass.widget.WhiteboardContainer
import im.zego.goclass.widget.ZegoWhiteboardViewHolder
import im.zego.zegowhiteboard.ZegoWhiteboardView
import im.zego.zegowhiteboard.callback.IZegoWhiteboardManagerListener

internal class WhiteboardManagerListener(
    private val activity: ZegoActivity
) : IZegoWhiteboardManagerListener {
    override fun onWhiteboardAdded(zegoWhiteboardView: ZegoWhiteboardView) {
        val whiteboardViewModel = zegoWhiteboardView.whiteboardViewModel
        Logger.i(activity.TAG, "onWhiteboardAdded:" + whiteboardViewModel.name)
        if (activity.getListFinished) {
            activity.findViewById<WhiteboardContainer>(R.id.container)
                .onReceiveWhiteboardView(zegoWhiteboardView) { errorCode: Int, newHolder: Boolean, holder: ZegoWhiteboardViewHolder ->
                    activity.updatePreviewRelations()
                    // Only the holder that contains the room's current whiteboard is made visible
                    // and selected.
                    if (holder.hasWhiteboardID(activity.roomService.currentWhiteboardID)) {
                        holder.visibility = View.VISIBLE
                        activity.findViewById<WhiteboardContainer>(R.id.container)
                            .selectWhiteboardViewHolder(activity.roomService.currentWhiteboardID)
                    }
                }
        } else {
            // Buffered here until the initial list reply merges and clears tempWbList.
            activity.tempWbList.add(zegoWhiteboardView)
        }
    }

    override fun onWhiteboardRemoved(whiteboardID: Long) {
        val currentHolder = activity.currentHolder
        // Preview relations are refreshed only when the removed board is the one the current
        // holder shows. The holder is removed in every case.
        if (currentHolder != null && currentHolder.currentWhiteboardID == whiteboardID) {
            activity.updatePreviewRelations()
        }
        activity.findViewById<WhiteboardContainer>(R.id.container)
            .removeWhiteboardViewHolder(whiteboardID)
        activity.updateToolsVisibility()
    }

    /**
     * Errors are ignored.
     */
    override fun onError(errorCode: Int) {}
}
