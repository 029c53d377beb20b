/*
 * Freehand stroke built as an Android Path, either live from touch events or from an array of
 * integer points, with graphRange grown to enclose every point. Steps of 4 pixels or more become
 * quadratic curves, and smaller steps become straight segments. After a stroke or a load,
 * originalPosition is pinned to the range's top-left, so later offset2 calls show up in
 * relativeX/relativeY.
 */
package im.zego.zegowhiteboard.graph

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.view.MotionEvent

import com.zego.edu.whiteboard.ZegoWhiteboardCanvas
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties

import kotlin.math.abs

public class BrushGraph : BaseWhiteboardGraph() {

    init {
        graphType = GraphType.BRUSH
    }

    private val path = Path()
    private val bounds = RectF()

    /**
     * The caller's paint colour and width are swapped for this stroke's and then restored, so one
     * Paint can be shared across shapes.
     */
    override fun draw(canvas: Canvas, paint: Paint) {
        val oldColor = paint.color
        val oldStrokeWidth = paint.strokeWidth
        paint.color = color
        paint.strokeWidth = size
        canvas.drawPath(path, paint)
        paint.color = oldColor
        paint.strokeWidth = oldStrokeWidth
    }

    /**
     * originalPosition is left where it is, so the shift shows up in relativeX/relativeY.
     */
    override fun offset2(dx: Float, dy: Float) {
        path.offset(dx, dy)
        graphRange.offset(dx, dy)
    }

    override fun startDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        graphId = whiteboardCanvas.beginDraw(graphType.value, x, y)
    }

    override fun updateByTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // reset runs first so a reused instance starts a fresh path. The lineTo to the
                // same point gives a single tap a zero-length segment. The indexed assignment
                // calls RectF.set(left, top, right, bottom), which gives a zero-size range at the
                // down point.
                reset()
                path.moveTo(downX, downY)
                path.lineTo(downX, downY)
                graphRange[downX, downY, downX] = downY
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(touchX - prevX)
                val dy = abs(touchY - prevY)
                // For example, prev (10,10) and touch (16,12) give dx 6, so a curve is added with
                // control point (13,11) ending at (16,12). A touch at (12,11) instead adds a
                // straight segment.
                if (dx >= 4 || dy >= 4) {
                    path.quadTo(
                        (touchX + prevX) / 2f,
                        (touchY + prevY) / 2f,
                        touchX,
                        touchY
                    )
                } else {
                    path.lineTo(touchX, touchY)
                    // The moveTo after lineTo starts a new contour at the same point, so the next
                    // segment begins where this one ended.
                    path.moveTo(touchX, touchY)
                }
                graphRange.left = Math.min(touchX, graphRange.left)
                graphRange.right = Math.max(touchX, graphRange.right)
                graphRange.top = Math.min(touchY, graphRange.top)
                graphRange.bottom = Math.max(touchY, graphRange.bottom)
            }
        }
    }

    override fun drawItem(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        whiteboardCanvas.drawPath(x, y)
    }

    override fun finishDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        whiteboardCanvas.endDraw()
        originalPosition.set(graphRange.left, graphRange.top)
    }

    override fun hasContent(): Boolean {
        // computeBounds with exact set to true measures the real path. A tap-only path has zero
        // width and height, so it reports no content.
        path.computeBounds(bounds, true)
        return bounds.width() != 0f || bounds.height() != 0f
    }

    fun loadFromPoints(
        graphicProperties: ZegoWhiteboardGraphicProperties,
        points: Array<Point>,
    ) {
        reset()
        // At least one point is required, since points[0] is read in both branches.
        if (points.size == 1) {
            path.moveTo(points[0].x.toFloat(), points[0].y.toFloat())
            path.lineTo(points[0].x.toFloat(), points[0].y.toFloat())
            graphRange[points[0].x.toFloat(), points[0].y.toFloat(), points[0].x.toFloat()] =
                points[0].y.toFloat()
        } else {
            var prevPoint = Point(points[0])
            val iterator = points.iterator()
            var currPoint: Point
            currPoint = Point(points[0])
            path.moveTo(currPoint.x.toFloat(), currPoint.y.toFloat())
            path.lineTo(currPoint.x.toFloat(), currPoint.y.toFloat())
            graphRange[currPoint.x.toFloat(), currPoint.y.toFloat(), currPoint.x.toFloat()] =
                currPoint.y.toFloat()
            // the first point is already on the path
            iterator.next()
            // The iterator already passed the first element, so the loop starts at the second
            // point with prevPoint on the first.
            while (iterator.hasNext()) {
                currPoint = iterator.next()
                val dx = currPoint.x - prevPoint.x
                val dy = currPoint.y - prevPoint.y
                if (dx >= 4 || dy >= 4) {
                    path.quadTo(
                        (prevPoint.x + currPoint.x) / 2f,
                        (prevPoint.y + currPoint.y) / 2f,
                        currPoint.x.toFloat(),
                        currPoint.y.toFloat()
                    )
                } else {
                    path.lineTo(currPoint.x.toFloat(), currPoint.y.toFloat())
                    path.moveTo(currPoint.x.toFloat(), currPoint.y.toFloat())
                }
                graphRange.left = Math.min(currPoint.x.toFloat(), graphRange.left)
                graphRange.right = Math.max(currPoint.x.toFloat(), graphRange.right)
                graphRange.top = Math.min(currPoint.y.toFloat(), graphRange.top)
                graphRange.bottom = Math.max(currPoint.y.toFloat(), graphRange.bottom)
                prevPoint = currPoint
            }
        }
        // The origin is set before offset2, so after the load relativeX/relativeY equal pos(). For
        // example, a range left of 100 and pos().x of 30 give left 130, origin x 100 and relativeX
        // 30.
        originalPosition[graphRange.left] = graphRange.top
        color = graphicProperties.color()
        size = graphicProperties.size().toFloat()
        zOrder = graphicProperties.zOrder()
        offset2(graphicProperties.pos().x, graphicProperties.pos().y)
    }

    /**
     * Clears the path, range and origin, and leaves color, size and zOrder unchanged.
     */
    fun reset() {
        path.reset()
        graphRange.setEmpty()
        originalPosition[0f] = 0f
    }
}
