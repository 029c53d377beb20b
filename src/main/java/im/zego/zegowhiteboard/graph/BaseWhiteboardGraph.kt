/*
 * Base type for whiteboard shapes that track their own touch input, bounding rectangle and origin,
 * and mirror each stroke to a ZegoWhiteboardCanvas through startDraw, drawItem and finishDraw.
 * handleTouch stores the event coordinates and then calls updateByTouch, so subclasses see downX,
 * touchX and prevX already set for the current event.
 */
package im.zego.zegowhiteboard.graph

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import com.zego.edu.whiteboard.ZegoWhiteboardCanvas

abstract class BaseWhiteboardGraph {
    /**
     * value is the integer each subclass passes to beginDraw as the shape type.
     */
    enum class GraphType(val value: Int) {
        SELECTOR(0),
        BRUSH(1),
        TEXT(2),
        LINE(4),
        ELLIPSE(16),
        RECT(8),
        LASER(128)
    }

    lateinit var graphType: GraphType

    /**
     * 可以通过getGraphId()获取它。
     */
    var graphId: Long = 0
    var lastGraphId: Long = 0
    val graphRange = RectF()

    var zOrder = -1
    var lineWidth = 2f

    /**
     * This is how far the shape has moved since originalPosition was recorded. For example, a
     * range left of 130 with an origin x of 100 gives 30.
     */
    open val relativeX: Float
        get() = graphRange.left - originalPosition.x

    open val relativeY: Float
        get() = graphRange.top - originalPosition.y

    var color = Color.BLACK
    var size = 10f
    var downX = 0f
        private set
    var downY = 0f
        private set
    var touchX = 0f
        private set
    var touchY = 0f
        private set
    var prevX = 0f
        private set
    var prevY = 0f
        private set

    /**
     * 图形原点，x,y为图形的范围矩形左上角的坐标。
     */
    val originalPosition = PointF()
    abstract fun draw(canvas: Canvas, paint: Paint)
    abstract fun offset2(dx: Float, dy: Float)
    abstract fun startDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas)
    open fun updateByTouch(event: MotionEvent) {
    }
    abstract fun finishDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas)
    abstract fun drawItem(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas)
    abstract fun hasContent(): Boolean
    /**
     * Order matters here. The touch and down fields are set before updateByTouch and the prev
     * fields only after it, so prevX/prevY still hold the previous event's point during
     * updateByTouch.
     */
    fun handleTouch(event: MotionEvent) {
        touchX = event.x
        touchY = event.y
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
        }
        updateByTouch(event)
        prevX = touchX
        prevY = touchY
    }

    override fun toString(): String {
        return "graphType:$graphType,graphId:$graphId,graphRange:$graphRange,originalPosition:$originalPosition"
    }
}
