package im.zego.zegowhiteboard.core

import kotlin.math.abs

class ScrollRunnable(private val scrollView: ScrollWhiteboardViewParent.VerticalScrollContainer): Runnable {
    override fun run() {
        // If scrollY has not changed since the last check, scrolling has stopped, so a resync
        // runs, but only when the total travel since start is above the threshold.
        if (scrollView.scrollY - ScrollWhiteboardViewParent.VerticalScrollContainer.getLastScrollY(scrollView) == 0) {
            if (abs(ScrollWhiteboardViewParent.VerticalScrollContainer.getScrollYAtStart(scrollView) - scrollView.scrollY)  > ScrollWhiteboardViewParent.getScrollThreshold(scrollView.outer)) {
                val parentView = scrollView.parent as ScrollWhiteboardViewParent
                ScrollWhiteboardViewParent.resyncScrollOf(parentView)
            }
        } else {
            // While scrolling is still going on, the start position is reset and the check is
            // posted again after the scroll delay.
            ScrollWhiteboardViewParent.VerticalScrollContainer.setScrollYAtStart(scrollView, scrollView.scrollY)
            scrollView.postDelayed(ScrollWhiteboardViewParent.VerticalScrollContainer.getScrollerTask(scrollView), ScrollWhiteboardViewParent.VerticalScrollContainer.getScrollDelay(scrollView))
        }

    }

}
