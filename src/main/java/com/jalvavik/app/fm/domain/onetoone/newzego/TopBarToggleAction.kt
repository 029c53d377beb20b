/*
 * Each call flips the top bar between shown and gone. When it becomes shown, the hide is
 * rescheduled 5000 ms later on the container's handler.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import android.view.View
import android.widget.RelativeLayout
import com.jalvavik.app.fm.R
import im.zego.goclass.widget.WhiteboardContainer

internal class TopBarToggleAction(
    private val container: WhiteboardContainer,
    private val activity: ZegoActivity
) : () -> Unit {
    override fun invoke() {
        val currentlyVisible = activity.findViewById<RelativeLayout>(R.id.layout_top_bar).visibility == View.VISIBLE
        activity.findViewById<RelativeLayout>(R.id.layout_top_bar).visibility = if (currentlyVisible) View.GONE else View.VISIBLE
        if (!currentlyVisible) {
            // Removing first leaves only one pending hide, so showing again restarts the
            // countdown.
            container.handler.removeCallbacks(activity.hideTopBarRunnable)
            container.handler.postDelayed(activity.hideTopBarRunnable, 5000)
        }
    }
}
