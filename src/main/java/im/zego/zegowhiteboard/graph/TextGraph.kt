/*
 * Holds one text item: the string, a TextPaint carrying font, size, color, bold and italic, and a
 * StaticLayout rebuilt whenever any of those change. Placement measures the text with that paint,
 * then shifts the corners and graphRange to the target point. updateBounds re-measures while
 * keeping the top-left corner. Drawing translates the canvas to the start corner and draws the
 * layout, so the passed-in paint has no part in what is drawn. The whiteboard hooks open a graph,
 * send the text, edit it by graphId and close it.
 */
package im.zego.zegowhiteboard.graph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.zego.edu.whiteboard.ZegoWhiteboardCanvas
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties
import java.util.Collections

class TextGraph : BaseWhiteboardGraph() {
    private var startPoint = PointF()
    private var endPoint = PointF()
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val lineSpacing = 1f
    private val regularFontPath = "fonts/SourceHanSansSC-Regular.otf"
    private val boldFontPath = "fonts/SourceHanSansSC-Bold.otf"

    private var text = ""

    /**
     * Width Int.MAX_VALUE means lines never wrap, so only explicit line breaks start a new line;
     * spacing uses lineSpacing as multiplier with no extra add, and no font padding.
     */
    private fun createLayout() = StaticLayout(
        text,
        textPaint,
        Int.MAX_VALUE,
        Layout.Alignment.ALIGN_NORMAL,
        lineSpacing,
        0f, false
    )

    /**
     * A StaticLayout lays out its text when built, so it must be rebuilt after any change to text
     * or textPaint; each setter and loadFont do so.
     */
    private var layout: StaticLayout = createLayout()

    //以当前文字画笔计算文本长宽：宽取最长的一行，高取整个布局
    fun measureText(text: String): RectF {
        // Unlike createLayout this passes includepad true, so the measured height includes font
        // padding.
        val measureLayout = StaticLayout(
            text,
            textPaint,
            Int.MAX_VALUE,
            Layout.Alignment.ALIGN_NORMAL,
            lineSpacing,
            0f, true
        )
        val lineWidths = ArrayList<Int>()
        for (i in 0 until measureLayout.lineCount) {
            lineWidths.add(measureLayout.getLineWidth(i).toInt())
        }
        // Width is the widest line and height the whole layout; each line width is cut to an Int
        // first, so lines of 120.7 and 80 give a width of 120.
        val vw = Collections.max(lineWidths).toFloat()
        val vh = measureLayout.height.toFloat()
        return RectF(
            0f,
            0f,
            vw,
            vh
        )
    }

    private var path = Path()

    init {
        graphType = GraphType.TEXT
    }

    override fun offset2(x: Float, y: Float) {
        startPoint.offset(x, y)
        endPoint.offset(x, y)
        graphRange.offset(x, y)
    }

    override fun drawItem(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        whiteboardCanvas.drawText(text)
    }

    fun loadFont(context: Context, fontPath: String, bold: Boolean) {
        // Only the two bundled font paths are loaded from assets. Any other path, or an asset load
        // that throws RuntimeException, falls back to the default typeface in bold or normal
        // style.
        if (fontPath == regularFontPath
            || fontPath == boldFontPath
        ) {
            try {
                val typeface = Typeface.createFromAsset(context.assets, fontPath)
                textPaint.typeface = typeface
                layout = createLayout()
            } catch (e: RuntimeException) {
                val style = if (bold) Typeface.BOLD else Typeface.NORMAL
                textPaint.typeface = Typeface.create(Typeface.DEFAULT, style)
                layout = createLayout()
            }
        } else {
            val style = if (bold) Typeface.BOLD else Typeface.NORMAL
            textPaint.typeface = Typeface.create(Typeface.DEFAULT, style)
            layout = createLayout()
        }
    }

    override fun draw(canvas: Canvas, paint: Paint) {
        //记录，恢复，不要让一个默认值的paint影响其他人的工作
        val colorBackup = paint.color
        val sizeBackup = paint.textSize
        val strokeWidthBackup = paint.strokeWidth

        canvas.save()
        // Translating to startPoint lets the layout draw from its own origin, so the text's
        // top-left sits on the start corner.
        canvas.translate(startPoint.x, startPoint.y)
        layout.draw(canvas)
        canvas.restore()

        //恢复
        paint.color = colorBackup
        paint.strokeWidth = strokeWidthBackup
    }

    fun placeAt(point: PointF) {
        //measure the text with the text paint
        val rect = measureText(text)
        // measureText bounds start at the origin, and offset2 then moves everything together: a
        // 120 by 30 text placed at (200,100) gets graphRange (200,100)-(320,130).
        startPoint.set(rect.left, rect.top)
        endPoint.set(rect.right, rect.bottom)
        graphRange.set(rect)
        //offset to point
        offset2(point.x, point.y)

        //记录原始数据，正常创建后，应传参为新的原始数据
        originalPosition.set(graphRange.left, graphRange.top)
    }

    fun editOnWhiteboard(whiteboardCanvas: ZegoWhiteboardCanvas) {
        // 把当前文字提交给白板
        whiteboardCanvas.editText(graphId, text)
    }

    //通过从ZegoWhiteboardGraphicProperties加载初始化，传递参数给字段相关属性，
    // 例如bound、text等。
    fun initFromProperties(
        graphicProperties: ZegoWhiteboardGraphicProperties,
        pointBegin: Point,
        text: String
    ) {
        // 初始化时，首先需要重置
        reset()

        // Style setters run before placeAt so measuring sees the final font; the pos offset comes
        // after placeAt recorded originalPosition, so that keeps the unshifted spot.
        setText(text)
        setTextSize(graphicProperties.size().toFloat())
        setBold(graphicProperties.bold())
        setItalic(graphicProperties.italic())
        // The color goes to textPaint, which is what the layout draws with.
        setColor2(graphicProperties.color())
        placeAt(PointF(pointBegin))
        zOrder = graphicProperties.zOrder()
        offset2(graphicProperties.pos().x, graphicProperties.pos().y)
    }

    override fun finishDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        whiteboardCanvas.endDraw()
        // Records the current top-left as the new originalPosition once the whiteboard has closed
        // the graph.
        originalPosition.set(graphRange.left, graphRange.top)
    }

    override fun startDraw(x: Int, y: Int, whiteboardCanvas: ZegoWhiteboardCanvas) {
        // The graphId kept here is the one editOnWhiteboard later passes to editText.
        graphId = whiteboardCanvas.beginDraw(graphType.value, x, y)
    }

    // 文字不为空白时才算有内容
    override fun hasContent(): Boolean {
        return text.isNotBlank()
    }

    fun setText(text: String) {
        this.text = text
        layout = createLayout()
    }

    fun setColor2(color: Int) {
        textPaint.color = color
        layout = createLayout()
    }

    fun setTextSize(size: Float) {
        textPaint.textSize = size
        layout = createLayout()
    }

    fun setBold(bold: Boolean) {
        textPaint.isFakeBoldText = bold
        layout = createLayout()
    }

    fun setItalic(italic: Boolean) {
        // Italic is a -0.2 horizontal skew on the paint, not an italic typeface.
        val skewX = if (italic) -0.2f else 0f
        textPaint.textSkewX = skewX
        layout = createLayout()
    }

    fun setUnusedSize(size: Float) {
    }

    fun getStartPoint(): PointF {
        // Returns the live PointF, so changing it moves the text without touching endPoint or
        // graphRange.
        return startPoint
    }

    override fun toString(): String {
        return super.toString() + ",startPoint:" + startPoint + ",endPoint:" + endPoint + ",text:" + text
    }

    fun getText(): String {
        return text
    }

    fun getTextPaint(): TextPaint {
        // Also live: paint changes made through it reach the layout only after a setter or
        // loadFont rebuilds it.
        return textPaint
    }

    fun updateBounds() {
        //按当前文字重新计算右下角
        val rect = measureText(text)
        // Keeps the top-left and moves only the right and bottom: start (200,100) with a new 150
        // by 30 measure gives end (350,130).
        endPoint.x = startPoint.x + rect.width()
        endPoint.y = startPoint.y + rect.height()
        graphRange.right = endPoint.x
        graphRange.bottom = endPoint.y
    }

    fun reset() {
        // Clears geometry only; text, textPaint and layout keep their current values.
        startPoint.set(0f, 0f)
        endPoint.set(0f, 0f)
        graphRange.setEmpty()
        originalPosition.set(0f, 0f)
    }
}
