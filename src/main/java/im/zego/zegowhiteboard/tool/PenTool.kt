package im.zego.zegowhiteboard.tool

import android.view.MotionEvent
import im.zego.zegowhiteboard.graph.BaseWhiteboardGraph
import im.zego.zegowhiteboard.graph.EllipseGraph

/**
 * Tool with type 16 that sends touches to an EllipseGraph and returns it; each ACTION_DOWN starts
 * a new graph.
 */
class PenTool : BaseTool() {

    private var currentGraph: EllipseGraph? = null

    init {
        setToolType(16)
    }

    override fun handleTouch(event: MotionEvent): BaseWhiteboardGraph? {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            currentGraph = EllipseGraph()
        }
        // Before the first ACTION_DOWN there is no graph, so null is returned.
        currentGraph?.handleTouch(event)

        return currentGraph
    }

}
