/*
 * Laser pointer drawn as a blurred two-tone disc at position and mirrored on the canvas as one
 * item that is created once and then moved. startDraw or drawOnce creates the item with beginDraw,
 * followed at once by endDraw, and records originalPosition there. Later moves change position and
 * send its offset from originalPosition through moveItem. moveItemBy, moveItemTo and drawItem do
 * nothing while graphId is still zero.
 */
package im.zego.zegowhiteboard.graph

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.view.MotionEvent

import com.zego.edu.whiteboard.ZegoWhiteboardCanvas
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties

import im.zego.zegowhiteboard.utils.Logger

public class LaserGraph : BaseWhiteboardGraph() {
    private val tag = "LaserGraph"

    /**
     * This is the radius of the drawn disc, which is separate from size, the value graphRange
     * uses.
     */
    private var radius = 20f
    private var blurFilter: BlurMaskFilter? = null
    private val ringColor = Color.parseColor("#ff907f")

    private var position = PointF()

    override val relativeX: Float
        get() = position.x - originalPosition.x

    override val relativeY: Float
        get() = position.y - originalPosition.y


    init {
        graphType = GraphType.LASER
        color = Color.parseColor("#ff4e33")
        // zOrder starts from the outer ring colour value here; draw uses ringColor for the ring.
        zOrder = Color.parseColor("#ff907f")
    }

    override fun offset2(dx: Float, dy: Float) {
        position.offset(dx, dy)
        updateBounds()
    }

    /**
     * graphRange becomes a square of side size centred on position. For example, position (50,50)
     * with size 10 gives (45,45,55,55).
     */
    private fun updateBounds() {
        graphRange.left = position.x - size / 2f
        graphRange.right = position.x + size / 2f
        graphRange.top = position.y - size / 2f
        graphRange.bottom = position.y + size / 2f
    }

    fun getPosition(): PointF {
        return position
    }

    fun setRadiusValue(radius: Float) {
        this.radius = radius
    }

    public fun radiusValue(): Float {
        return radius
    }


    override fun startDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        Logger.d(tag, "startSDKDraw,beginDraw,graphId:$graphId")
        // 激光笔只在初始化的时候beginDraw一次
        if (graphId == 0L) {
            graphId = whiteboardCanvas.beginDraw(graphType.value, x, y)
            originalPosition[x.toFloat()] = y.toFloat()
            whiteboardCanvas.endDraw()
        } else {
            whiteboardCanvas.moveItem(graphId, relativeX.toInt(), relativeY.toInt())
        }
    }

    override fun updateByTouch(event: MotionEvent) {
        // Follows the finger on every action, not only MOVE. The bounds are updated, but the
        // canvas item is not; drawItem sends that move.
        position[touchX] = touchY
        updateBounds()
    }

    override fun drawItem(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        if (graphId != 0L) {
            whiteboardCanvas.moveItem(graphId, relativeX.toInt(), relativeY.toInt())
        }
    }

    fun moveItemBy(x: Float, y: Float, whiteboardCanvas: ZegoWhiteboardCanvas) {
        if (graphId != 0L) {
            // offset2 shifts position, so the sent offset is measured from the origin. For
            // example, origin (100,100) and position (120,100) with moveItemBy(5,0) send (25,0).
            offset2(x, y)
            whiteboardCanvas.moveItem(graphId, relativeX.toInt(), relativeY.toInt())
        }
    }

    fun moveItemTo(x: Float, y: Float, whiteboardCanvas: ZegoWhiteboardCanvas) {
        if (graphId != 0L) {
            position[x] = y
            updateBounds()
            whiteboardCanvas.moveItem(graphId, relativeX.toInt(), relativeY.toInt())
        }
    }

    override fun finishDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        // do nothing
    }

    override fun hasContent(): Boolean {
        return true
    }

    override fun draw(canvas: Canvas, paint: Paint) {
        val oldColor = paint.color
        val oldStrokeWidth = paint.strokeWidth
        // The filter is created on the first draw from the radius at that time and then reused.
        // For example, radius 20 gives a blur radius of 5.
        if (blurFilter == null) {
            blurFilter = BlurMaskFilter(radius / 4, BlurMaskFilter.Blur.SOLID)
        }

        paint.color = ringColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = lineWidth
        paint.maskFilter = blurFilter
        canvas.drawCircle(position.x, position.y, radius, paint)
        paint.color = color
        // The inner circle is lineWidth smaller, which leaves an outer ring in ringColor.
        canvas.drawCircle(position.x, position.y, radius - lineWidth, paint)
        // Width, mask filter and colour are restored, but style is set to STROKE rather than to
        // its previous value.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = oldStrokeWidth
        paint.maskFilter = null
        paint.color = oldColor
    }

    fun drawOnce(whiteboardCanvas: ZegoWhiteboardCanvas) {
        // Starts a new canvas item at the current position. Its origin is set to the same point,
        // so its offset begins at zero.
        graphId = 0
        graphId =
            whiteboardCanvas.beginDraw(graphType.value, position.x.toInt(), position.y.toInt())
        originalPosition[position.x] = position.y
        whiteboardCanvas.endDraw()
    }

    fun hide(whiteboardCanvas: ZegoWhiteboardCanvas) {
        // (-100,-100) lies above and left of the canvas origin.
        moveItemTo(-100f, -100f, whiteboardCanvas)
    }

    fun loadFromPoint(graphicProperties: ZegoWhiteboardGraphicProperties, point: Point) {
        // The origin is set to the point before offset2, so relativeX/relativeY equal pos()
        // afterwards. Colour and size keep their current values.
        position[point.x.toFloat()] = point.y.toFloat()
        updateBounds()
        originalPosition.x = point.x.toFloat()
        originalPosition.y = point.y.toFloat()
        zOrder = graphicProperties.zOrder()
        offset2(graphicProperties.pos().x, graphicProperties.pos().y)
    }
}
