/*
 * Tool with type 64 that makes no graph from touches: handleTouch always returns null.
 * HitTester.isHit checks whether a touch falls on a rectangle.
 */
package im.zego.zegowhiteboard.tool

import android.graphics.RectF
import android.view.MotionEvent
import im.zego.zegowhiteboard.graph.BaseWhiteboardGraph

class EraserTool : BaseTool() {

    init {
        setToolType(64)
    }

    override fun handleTouch(event: MotionEvent): BaseWhiteboardGraph? {
        return null
    }

    companion object HitTester {
        // Small shapes are hit within an enlarged area around their bounds.
        fun isHit(rect: RectF, event: MotionEvent): Boolean {
            val offset = 20f
            // If both sides are at least 20, plain contains decides. Otherwise every edge grows by
            // 20: a 5x5 rect at (100,100) is hit for x from 80 up to, not including, 125.
            return if (!(rect.width() < offset) && !(rect.height() < offset)) {
                rect.contains(event.x, event.y)
            } else {
                event.x >= (rect.left - offset) && event.x < (rect.right + offset) && (event.y >= (rect.top - offset)) && event.y < (rect.bottom + offset)
            }
        }
    }

}
