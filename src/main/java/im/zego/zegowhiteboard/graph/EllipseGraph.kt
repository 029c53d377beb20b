/*
 * Ellipse drawn inside the rectangle spanned by a start point and an end point, built live from
 * touch events or loaded from two stored endpoints. graphRange is recomputed as the min/max of the
 * two points, so a drag in any direction gives a normalised rectangle for drawOval. After drawing
 * or loading, originalPosition is pinned to the range's top-left so offset2 shifts show in
 * relativeX/relativeY.
 */
package im.zego.zegowhiteboard.graph

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.view.MotionEvent

import com.zego.edu.whiteboard.ZegoWhiteboardCanvas
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties

import kotlin.math.hypot

public class EllipseGraph : BaseWhiteboardGraph() {


    private var startPoint = PointF()
    private var endPoint = PointF()

    init {
        graphType = GraphType.ELLIPSE
    }

    override fun draw(canvas: Canvas, paint: Paint) {
        val oldColor = paint.color
        val oldStrokeWidth = paint.strokeWidth
        paint.color = color
        paint.strokeWidth = size
        canvas.drawOval(graphRange, paint)
        paint.color = oldColor
        paint.strokeWidth = oldStrokeWidth
    }

    override fun offset2(dx: Float, dy: Float) {
        startPoint.offset(dx, dy)
        endPoint.offset(dx, dy)
        graphRange.offset(dx, dy)
    }

    override fun startDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        graphId = whiteboardCanvas.beginDraw(graphType.value, x, y)
    }

    override fun updateByTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // DOWN collapses both points and the range onto the down point, so each later
                // event only has to move endPoint.
                startPoint[downX] = downY
                endPoint[downX] = downY
                graphRange[startPoint.x, startPoint.y, endPoint.x] = endPoint.y
            }
            // UP and CANCEL update the end point just as MOVE does, so the last finger position is
            // kept.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                endPoint[touchX] = touchY
                graphRange.left = Math.min(startPoint.x, endPoint.x)
                graphRange.top = Math.min(startPoint.y, endPoint.y)
                graphRange.right = Math.max(startPoint.x, endPoint.x)
                graphRange.bottom = Math.max(startPoint.y, endPoint.y)
            }
        }
    }

    override fun drawItem(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        whiteboardCanvas.drawEllipse(x, y)
    }

    override fun finishDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        whiteboardCanvas.endDraw()
        originalPosition.set(graphRange.left, graphRange.top)
    }

    override fun hasContent(): Boolean {
        // The ellipse counts as content only if its points are more than 40 apart. For example, a
        // drag from (0,0) to (30,30) is about 42.4 and counts, while (0,0) to (20,20), about 28.3,
        // does not.
        return hypot(
            (startPoint.x - endPoint.x).toDouble(),
            (startPoint.y - endPoint.y).toDouble()
        ).toFloat() > 40
    }

    fun loadFromEndpoints(
        graphicProperties: ZegoWhiteboardGraphicProperties,
        pointBegin: Point,
        pointEnd: Point
    ) {
        reset()
        startPoint = PointF(pointBegin)
        endPoint = PointF(pointEnd)
        // min/max normalise the range whatever the endpoint order. For example, begin (50,10) and
        // end (20,40) give a range of (20,10,50,40).
        graphRange.left = Math.min(startPoint.x, endPoint.x)
        graphRange.top = Math.min(startPoint.y, endPoint.y)
        graphRange.right = Math.max(startPoint.x, endPoint.x)
        graphRange.bottom = Math.max(startPoint.y, endPoint.y)
        originalPosition.x = graphRange.left
        originalPosition.y = graphRange.top
        color = graphicProperties.color()
        size = graphicProperties.size().toFloat()
        zOrder = graphicProperties.zOrder()
        // Only the points and range are shifted, not the origin set just above, so
        // relativeX/relativeY equal pos() after the load.
        offset2(graphicProperties.pos().x, graphicProperties.pos().y)
    }

    fun reset() {
        startPoint.set(0f, 0f)
        endPoint.set(0f, 0f)
        graphRange.setEmpty()
        originalPosition.set(0f, 0f)
    }
}
