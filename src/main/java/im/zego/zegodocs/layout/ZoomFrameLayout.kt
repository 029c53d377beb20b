/*
 * FrameLayout that draws its children through a scale-and-translate matrix and maps touches back
 * into child coordinates through the inverse matrix. TouchHandler gets each event and each draw
 * before the matrix applies, so it works in raw view coordinates. The parent must be a
 * ZegoDocsViewImpl, because dispatchTouchEvent casts to it and throws otherwise.
 */
package im.zego.zegodocs.layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import im.zego.zegodocs.ZegoDocsViewImpl
import java.util.HashMap

class ZoomFrameLayout : FrameLayout {

    /**
     * Created lazily. A null lookup is stored but treated as a miss, so it is searched again next
     * time. Call clearViewCache when children change, or stale views may be returned.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private val contentMatrix = Matrix()
    private val inverseMatrix = Matrix()

    private var touchHandler: TouchHandler = TouchHandler(this)

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
    }

    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(viewId)
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * A content point p is drawn at scaleFactor * p + (transX, transY). Scale 2 with (100, 50)
     * draws (10, 10) at (120, 70), and the inverse maps a touch there back to (10, 10).
     */
    fun setTransform(scaleFactor: Float, transX: Float, transY: Float) {
        contentMatrix.reset()
        contentMatrix.preTranslate(transX, transY);
        contentMatrix.preScale(scaleFactor, scaleFactor)

        // 触摸事件用逆矩阵映射回内容坐标
        contentMatrix.invert(inverseMatrix)

        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        touchHandler.onDraw(canvas)
        canvas.concat(contentMatrix)
        super.dispatchDraw(canvas)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val parent = parent
        val zegoDocsViewImpl = parent as ZegoDocsViewImpl

        if (zegoDocsViewImpl.isDynamicPPT()) {
            touchHandler.handleTouch(event)
            // transform changes the event in place, so it must come after touchHandler has seen
            // the untransformed coordinates.
            event.transform(inverseMatrix)

            // 禁止缩放时吞掉多指事件
            return if (zegoDocsViewImpl.isScaleEnable || event.pointerCount <= 1) {
                super.dispatchTouchEvent(event)
            } else {
                true
            }
        } else {
            if (zegoDocsViewImpl.isScaleEnable) {
                touchHandler.handleScale(event)
            }
            touchHandler.handleTouch(event)
            event.transform(inverseMatrix)
            return super.dispatchTouchEvent(event)
        }


    }


}
