package im.zego.zegowhiteboard.core

import kotlin.math.abs

internal class ScrollRunnable(private val scrollView: ScrollWhiteboardViewParent.VerticalScrollContainer): Runnable {
    override fun run() {
        // If scrollY has not changed since the last check, scrolling has stopped, so a resync
        // runs, but only when the total travel since start is above the threshold.
        if (scrollView.scrollY - scrollView.lastScrollY == 0) {
            if (abs(scrollView.scrollYAtStart - scrollView.scrollY)  > (scrollView.parent as ScrollWhiteboardViewParent).scrollThreshold) {
                val parentView = scrollView.parent as ScrollWhiteboardViewParent
                parentView.resyncScroll()
            }
        } else {
            // While scrolling is still going on, the last position is recorded and the check is
            // posted again after the scroll delay.
            scrollView.lastScrollY = scrollView.scrollY
            scrollView.postDelayed(scrollView.scrollerTask, scrollView.scrollDelay)
        }

    }

}
