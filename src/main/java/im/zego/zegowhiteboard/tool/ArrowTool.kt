/*
 * Tool with type 32 that sends touches to a SelectorGraph and returns it; each ACTION_DOWN starts
 * a new graph.
 */
package im.zego.zegowhiteboard.tool

import android.view.MotionEvent
import im.zego.zegowhiteboard.graph.BaseWhiteboardGraph
import im.zego.zegowhiteboard.graph.SelectorGraph

class ArrowTool : BaseTool() {

    private var currentGraph: SelectorGraph? = null

    init {
        setToolType(32)
    }

    override fun handleTouch(event: MotionEvent): BaseWhiteboardGraph? {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            currentGraph = SelectorGraph()
        }
        // Events before the first ACTION_DOWN find no graph, so null is returned.
        currentGraph?.handleTouch(event)

        return currentGraph
    }
}
