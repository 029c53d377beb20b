/*
 * Models one rectangle as two corner points plus a sorted bounding rect in graphRange. The rect is
 * built from touch events in updateByTouch or from stored properties in initFromProperties, and
 * both paths sort the corners per axis. Local drawing uses only graphRange. startDraw, drawItem
 * and finishDraw forward the shape to a ZegoWhiteboardCanvas, and startDraw keeps the returned
 * graphId.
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

class RectGraph : BaseWhiteboardGraph() {
    private var startPoint = PointF()
    private var endPoint = PointF()

    init {
        graphType = GraphType.RECT
    }

    /**
     * Corners and bounds move together so they stay in step; originalPosition is left alone.
     */
    override fun offset2(x: Float, y: Float) {
        startPoint.offset(x, y)
        endPoint.offset(x, y)
        graphRange.offset(x, y)
    }

    override fun drawItem(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        whiteboardCanvas.drawRect(x, y)
    }

    override fun draw(canvas: Canvas, paint: Paint) {
        //记录，恢复，不要让一个默认值的paint影响其他人的工作
        val colorBackup = paint.color
        val sizeBackup = paint.strokeWidth

        paint.color = color
        paint.strokeWidth = lineWidth

        // Draws the sorted bounds rather than the raw corners, so a drag up or to the left still
        // gives a proper rect.
        canvas.drawRect(graphRange, paint)

        //恢复
        paint.color = colorBackup
        paint.strokeWidth = sizeBackup
    }

    //通过从ZegoWhiteboardGraphicProperties加载初始化，传递参数给字段相关属性，
    // 例如bound等。
    fun initFromProperties(
        graphicProperties: ZegoWhiteboardGraphicProperties,
        pointBegin: Point,
        pointEnd: Point
    ) {
        //reset
        reset()

        //apply properties
        startPoint = PointF(pointBegin)
        endPoint = PointF(pointEnd)

        // Corners are sorted per axis: begin (50,80) and end (10,20) give left 10, top 20, right
        // 50, bottom 80.
        graphRange.left = startPoint.x.coerceAtMost(endPoint.x)
        graphRange.top = startPoint.y.coerceAtMost(endPoint.y)
        graphRange.right = startPoint.x.coerceAtLeast(endPoint.x)
        graphRange.bottom = startPoint.y.coerceAtLeast(endPoint.y)

        //记录原始数据，正常创建后，应传参为新的原始数据
        originalPosition.x = graphRange.left
        // This is taken before the pos offset below, so it keeps the unshifted top-left: with pos
        // (5,5) the range becomes (15,25)-(55,85) but originalPosition stays (10,20).
        originalPosition.y = graphRange.top

        color = graphicProperties.color()
        size = graphicProperties.size().toFloat()
        zOrder = graphicProperties.zOrder()
        offset2(graphicProperties.pos().x, graphicProperties.pos().y)
    }

    override fun finishDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        whiteboardCanvas.endDraw()
        originalPosition.set(graphRange.left, graphRange.top)
    }

    override fun updateByTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // On press both corners collapse onto the down point, giving a zero-size rect
                // until the first move.
                startPoint.set(downX, downY)
                endPoint.set(downX, downY)
                graphRange.set(startPoint.x, startPoint.y, endPoint.x, endPoint.y)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                endPoint.set(touchX, touchY)
                graphRange.left = startPoint.x.coerceAtMost(endPoint.x)
                graphRange.top = startPoint.y.coerceAtMost(endPoint.y)
                graphRange.right = startPoint.x.coerceAtLeast(endPoint.x)
                graphRange.bottom = startPoint.y.coerceAtLeast(endPoint.y)
            }
        }
    }

    override fun startDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        graphId = whiteboardCanvas.beginDraw(graphType.value, x, y)
    }

    override fun hasContent(): Boolean {
        // A rect only counts as drawn when its corners are more than 40 units apart diagonally, so
        // a 30 by 20 drag (about 36) is dropped.
        return hypot(startPoint.x - endPoint.x, startPoint.y - endPoint.y) > 40
    }

    /**
     * Zeroes the corners, bounds and originalPosition; initFromProperties calls this first so
     * nothing from an earlier shape carries over.
     */
    fun reset() {
        startPoint.set(0f, 0f)
        endPoint.set(0f, 0f)
        graphRange.setEmpty()
        originalPosition.set(0f, 0f)
    }
}
