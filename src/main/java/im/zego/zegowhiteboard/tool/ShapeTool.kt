package im.zego.zegowhiteboard.tool

import android.view.MotionEvent
import im.zego.zegowhiteboard.graph.BaseWhiteboardGraph
import im.zego.zegowhiteboard.graph.LaserGraph

/**
 * Tool with type 128 that keeps one LaserGraph for its whole life. Every touch, ACTION_DOWN
 * included, goes to that graph, so handleTouch never returns null.
 */
class ShapeTool : BaseTool() {

    private var currentGraph = LaserGraph()

    init {
        setToolType(128)
    }

    override fun handleTouch(event: MotionEvent): BaseWhiteboardGraph {
        currentGraph.handleTouch(event)
        return currentGraph
    }

    /**
     * Returns the same graph that handleTouch feeds.
     */
    fun getGraph() : LaserGraph {
        return currentGraph
    }
}
