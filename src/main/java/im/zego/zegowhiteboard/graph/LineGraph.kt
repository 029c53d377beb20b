/*
 * Straight segment between a start and an end point, built from touch events or loaded from stored
 * endpoints, with graphRange kept as the min/max box of the two points. draw restores the shared
 * Paint's colour and width after drawing. After finishDraw or a load, originalPosition is the
 * range's top-left, so offset2 shifts show in relativeX/relativeY.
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

public class LineGraph : BaseWhiteboardGraph() {

    init {
        graphType = GraphType.LINE
    }

    private var startPoint = PointF()
    private var endPoint = PointF()

    override fun draw(canvas: Canvas, paint: Paint) {
        val oldColor = paint.color
        val oldStrokeWidth = paint.strokeWidth
        paint.color = color
        paint.strokeWidth = size
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint)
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
                // DOWN puts both ends on the down point with a zero-size range. MOVE, UP and
                // CANCEL then move only the end point.
                startPoint[downX] = downY
                endPoint[downX] = downY
                graphRange[startPoint.x, startPoint.y, endPoint.x] = endPoint.y
            }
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
        whiteboardCanvas.drawLine(x, y)
    }

    override fun finishDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        whiteboardCanvas.endDraw()
        originalPosition.set(graphRange.left, graphRange.top)
    }

    override fun hasContent(): Boolean {
        // Lines of length 10 or less count as empty. For example, ends at (0,0) and (6,8) are
        // exactly 10 apart and report false.
        return hypot(
            (startPoint.x - endPoint.x).toDouble(),
            (startPoint.y - endPoint.y).toDouble()
        ).toFloat() > 10
    }

    fun reset() {
        startPoint.set(0f, 0f)
        endPoint.set(0f, 0f)
        graphRange.setEmpty()
        originalPosition.set(0f, 0f)
        // Also clears lastGraphId, which belongs to the base class.
        lastGraphId = 0;
    }
    fun loadFromEndpoints(
        graphicProperties: ZegoWhiteboardGraphicProperties,
        pointBegin: Point,
        pointEnd: Point
    ) {
        reset()
        startPoint = PointF(pointBegin)
        endPoint = PointF(pointEnd)
        // For example, begin (5,30) and end (25,10) give a range of (5,10,25,30).
        graphRange.left = Math.min(startPoint.x, endPoint.x)
        graphRange.top = Math.min(startPoint.y, endPoint.y)
        graphRange.right = Math.max(startPoint.x, endPoint.x)
        graphRange.bottom = Math.max(startPoint.y, endPoint.y)
        originalPosition.x = graphRange.left
        originalPosition.y = graphRange.top
        color = graphicProperties.color()
        size = graphicProperties.size().toFloat()
        zOrder = graphicProperties.zOrder()
        // Shifts the points and range but not the origin set just above, so relativeX/relativeY
        // end up equal to pos().
        offset2(graphicProperties.pos().x, graphicProperties.pos().y)
    }
}
