/*
 * Handles the reply to a request for the room's whiteboard list. On success with an empty list, a
 * user allowed to share creates one blank whiteboard. Otherwise the server's views are merged with
 * those buffered in activity.tempWbList, and the result goes to the WhiteboardContainer. Setting
 * activity.getListFinished tells WhiteboardManagerListener to stop buffering added whiteboards and
 * hand them to the container at once. Every path sets that flag except a failed blank-whiteboard
 * creation.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import android.content.Context
import android.view.View
import android.widget.Toast
import com.jalvavik.app.fm.R
import im.zego.goclass.classroom.ClassRoomManager
import im.zego.goclass.tool.Logger
import im.zego.goclass.widget.WhiteboardContainer
import im.zego.goclass.widget.ZegoWhiteboardViewHolder
import im.zego.zegowhiteboard.ZegoWhiteboardView
import im.zego.zegowhiteboard.callback.IZegoWhiteboardGetListListener

internal class RequestWhiteboardListListener(
    private val activity: ZegoActivity
) : IZegoWhiteboardGetListListener {

    override fun onGetList(errorCode: Int, whiteboardViewList: Array<ZegoWhiteboardView>) {
        Logger.i(activity.TAG, "requestWhiteboardList:errorCode;" + errorCode + ",whiteboardViewList:" + whiteboardViewList.size)
        if (errorCode == 0) {
            // An empty list with errorCode 0 means the room has no whiteboard yet.
            if (whiteboardViewList.size == 0) {
                // 课程中没有白板，有共享权限时创建一个
                if (ClassRoomManager.me().sharable) {
                    activity.findViewById<WhiteboardContainer>(R.id.container)
                        .createPureWhiteboard { errCode: Int, holder: ZegoWhiteboardViewHolder ->
                            if (errCode == 0) {
                                // The new board stays hidden while it is registered with the room.
                                holder.visibility = View.GONE
                                activity.findViewById<WhiteboardContainer>(R.id.container)
                                    .updateCurrentHolderToRoom(holder)
                                // The flag is set only when creation succeeds. On a non-zero
                                // errCode it stays false, so later added whiteboards keep going
                                // into tempWbList.
                                activity.getListFinished = true
                            }
                        }
                } else {
                    // Without share permission nothing is created, and the empty list counts as
                    // finished.
                    activity.getListFinished = true
                }
            } else {
                // Copying into a mutable list lets buffered views be appended after the server's
                // array.
                val tmpWbList = ArrayList<ZegoWhiteboardView>()
                tmpWbList.addAll(whiteboardViewList)
                Logger.d(activity.TAG, "tempWbList.size:" + activity.tempWbList.size)
                // tempWbList holds views that onWhiteboardAdded buffered before this list arrived.
                // Each is appended unless a view with the same whiteboardID is already present.
                // For example, server IDs 1,2 and buffered IDs 2,3 give 1,2,3.
                val iterator = activity.tempWbList.iterator()
                while (iterator.hasNext()) {
                    val zegoWhiteboardView = iterator.next()
                    val whiteboardID = zegoWhiteboardView.whiteboardViewModel.whiteboardID
                    // 只添加列表中还没有的白板 VIEW
                    val whiteboardView = tmpWbList.firstOrNull { listItem -> listItem.whiteboardViewModel.whiteboardID == whiteboardID }
                    if (whiteboardView == null) {
                        tmpWbList.add(zegoWhiteboardView)
                    } else {
                        Logger.i(activity.TAG, "already added :" + zegoWhiteboardView.whiteboardViewModel.name)
                    }
                }
                // The buffer is emptied after merging, so these views are not merged again.
                activity.tempWbList.clear()
                for (wbView in tmpWbList) {
                    val whiteboardViewModel = wbView.whiteboardViewModel
                    whiteboardViewModel.fileInfo.fileType
                }
                // The container builds holders for the merged list, and its callback only logs the
                // result code and, on success, the holder count.
                activity.findViewById<WhiteboardContainer>(R.id.container)
                    .onEnterRoomReceiveWhiteboardList(tmpWbList) { errCode: Int ->
                        if (errCode == 0) {
                            val list =
                                activity.findViewById<WhiteboardContainer>(R.id.container)
                                    .whiteboardViewHolderList
                            Logger.i(activity.TAG, "process Enter List finished,resultCode = " + errCode + ",holderList:" + list.size)
                        } else {
                            Logger.i(activity.TAG, "process Enter List finished,resultCode = $errCode")
                        }
                    }

                // The flag is set without waiting for the container's callback.
                activity.getListFinished = true
            }
        } else {
            // A failed request still marks the list as finished, so later whiteboards are handled
            // directly; a toast then shows the error code.
            activity.getListFinished = true
            Toast.makeText(activity as Context, "获取白板列表失败，errorCode = $errorCode", Toast.LENGTH_SHORT).show()
        }
    }
}
