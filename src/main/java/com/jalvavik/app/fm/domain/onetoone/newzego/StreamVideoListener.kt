/*
 * Shows the video frame and plays a stream when one is added, and clears and hides the frame when
 * a stream is removed. Both callbacks switch to the UI thread through runOnUiThread before
 * touching any views.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import android.view.View
import android.widget.FrameLayout
import com.jalvavik.app.fm.R
import im.zego.goclass.sdk.IStreamVideoListener

internal class StreamVideoListener(
    private val activity: ZegoActivity
) : IStreamVideoListener {
    override fun onStreamAdd(streamID: String) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                activity.findViewById<FrameLayout>(R.id.view_video).visibility = View.VISIBLE
                activity.findViewById<FrameLayout>(R.id.view_video)
                    .removeAllViews() //remove last view
                // The activity's single textureView is reattached to the cleared frame before
                // playback starts on it, so each new stream replaces the previous one.
                activity.findViewById<FrameLayout>(R.id.view_video).addView(activity.textureView as View?)
                activity.zegoLiveRoomSDK.startPlayingStream(streamID, activity.textureView)
            }
        })
    }

    /**
     * No stream ID is given, so any removal clears and hides the frame.
     */
    override fun onStreamRemove() {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                activity.findViewById<FrameLayout>(R.id.view_video).removeAllViews()
                activity.findViewById<FrameLayout>(R.id.view_video).visibility = View.GONE
            }
        })
    }
}
