package im.zego.zegowhiteboard.tool

import android.view.MotionEvent
import im.zego.zegowhiteboard.graph.BaseWhiteboardGraph
import im.zego.zegowhiteboard.graph.LineGraph

/**
 * Tool with type 4 that sends touches to a LineGraph and returns it; each ACTION_DOWN starts a new
 * graph.
 */
class TextTool : BaseTool() {

    private var currentGraph: LineGraph? = null

    init {
        setToolType(4)
    }

    override fun handleTouch(event: MotionEvent): BaseWhiteboardGraph? {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            currentGraph = LineGraph()
        }
        // Before the first ACTION_DOWN there is no graph, so null is returned.
        currentGraph?.handleTouch(event)

        return currentGraph
    }
}
