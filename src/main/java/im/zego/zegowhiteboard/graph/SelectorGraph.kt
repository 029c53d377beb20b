/*
 * Tracks the drag rectangle of a selection tool. A press puts both corners on the down point, and
 * move, up or cancel events move only the end corner while graphRange keeps the sorted bounds. It
 * draws a gray frame from the raw corners and a white frame one unit outside it. Its whiteboard
 * hooks are empty, so nothing reaches a ZegoWhiteboardCanvas.
 */
package im.zego.zegowhiteboard.graph

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.MotionEvent
import com.zego.edu.whiteboard.ZegoWhiteboardCanvas
import kotlin.math.hypot

class SelectorGraph : BaseWhiteboardGraph() {
    companion object SelectorConstants {
        // 选择框的边框颜色，默认灰色
        val selectorColor: Int = Color.parseColor("#b7bac2")
        val selectorStrokeWidth: Float = 1f
    }

    private var startPoint = PointF()
    private var endPoint = PointF()

    init {
        graphType = GraphType.SELECTOR
        // Color and stroke size are fixed here from the companion constants, not set by the user.
        color = selectorColor
        size = selectorStrokeWidth
    }

    override fun offset2(x: Float, y: Float) {
        startPoint.offset(x, y)
        endPoint.offset(x, y)
        graphRange.offset(x, y)
    }

    override fun drawItem(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
    }

    override fun draw(canvas: Canvas, paint: Paint) {
        //记录，恢复，不要让一个默认值的paint影响其他人的工作
        val colorBackup = paint.color
        val sizeBackup = paint.strokeWidth

        paint.color = color
        paint.strokeWidth = lineWidth

        // 画选择框
        canvas.drawRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint)

        // 外围再画一圈白色边框
        paint.color = Color.WHITE
        // The white frame keeps the same stroke width, one unit further out: corners
        // (10,10)-(50,40) give (9,9)-(51,41).
        canvas.drawRect(
            startPoint.x - 1, startPoint.y - 1,
            endPoint.x + 1, endPoint.y + 1, paint
        )

        //恢复
        paint.color = colorBackup
        paint.strokeWidth = sizeBackup
    }

    override fun finishDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
    }

    override fun updateByTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startPoint.set(downX, downY)
                endPoint.set(downX, downY)
                graphRange.set(startPoint.x, startPoint.y, endPoint.x, endPoint.y)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                endPoint.set(touchX, touchY)
                // graphRange is sorted per axis even though draw works from the raw corners.
                graphRange.left = startPoint.x.coerceAtMost(endPoint.x)
                graphRange.top = startPoint.y.coerceAtMost(endPoint.y)
                graphRange.right = startPoint.x.coerceAtLeast(endPoint.x)
                graphRange.bottom = startPoint.y.coerceAtLeast(endPoint.y)
            }
        }
    }

    override fun startDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
    }

    override fun hasContent(): Boolean {
        // A drag counts as a selection once the corners are more than 10 units apart, a far lower
        // bar than a rectangle needs; a 6 by 8 drag is exactly 10 and does not qualify.
        return hypot(startPoint.x - endPoint.x, startPoint.y - endPoint.y) > 10
    }
}
