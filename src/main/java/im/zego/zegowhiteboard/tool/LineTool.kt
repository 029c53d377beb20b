package im.zego.zegowhiteboard.tool

import android.view.MotionEvent
import im.zego.zegowhiteboard.graph.BaseWhiteboardGraph
import im.zego.zegowhiteboard.graph.BrushGraph

/**
 * Tool with type 1 that sends touches to a BrushGraph and returns it; each ACTION_DOWN starts a
 * new graph.
 */
class LineTool : BaseTool() {

    private var currentGraph: BrushGraph? = null

    init {
        setToolType(1)
    }

    override fun handleTouch(event: MotionEvent): BaseWhiteboardGraph? {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            currentGraph = BrushGraph()
        }
        // Before the first ACTION_DOWN there is no graph, so null is returned.
        currentGraph?.handleTouch(event)

        return currentGraph
    }
}
