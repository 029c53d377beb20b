package im.zego.zegowhiteboard.tool

import android.view.MotionEvent
import im.zego.zegowhiteboard.graph.BaseWhiteboardGraph
import im.zego.zegowhiteboard.graph.RectGraph

/**
 * Tool with type 8 that sends touches to a RectGraph and returns it; each ACTION_DOWN starts a new
 * graph.
 */
class RectTool : BaseTool() {

    private var currentGraph: RectGraph? = null

    init {
        setToolType(8)
    }

    override fun handleTouch(event: MotionEvent): BaseWhiteboardGraph? {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            currentGraph = RectGraph()
        }
        // Before the first ACTION_DOWN there is no graph, so null is returned.
        currentGraph?.handleTouch(event)

        return currentGraph
    }
}
