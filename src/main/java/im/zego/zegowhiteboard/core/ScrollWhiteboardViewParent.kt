package im.zego.zegowhiteboard.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ScrollView

import com.zego.edu.whiteboard.ZegoWhiteboard
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties

import im.zego.zegowhiteboard.ZegoWhiteboardManager
import im.zego.zegowhiteboard.callback.IZegoWhiteboardViewAnimationListener
import im.zego.zegowhiteboard.callback.IZegoWhiteboardViewScaleListener
import im.zego.zegowhiteboard.callback.IZegoWhiteboardViewScrollListener
import im.zego.zegowhiteboard.model.ZegoFileInfoModel
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel
import im.zego.zegowhiteboard.utils.Logger
import im.zego.zegowhiteboard.utils.Logger.Companion.KEY_VIEW

import kotlin.math.abs

/**
 * 白板内容的滚动容器
 */
internal class ScrollWhiteboardViewParent(
    context: Context,
    /**
     * 内容区
     */
    private val contentView: ZegoWhiteboardContentView,
): FrameLayout(context) {

    /**
     * 缩放控制
     */
    private var scaleHelper: ZegoScaleHelper? = null

    /**
     * 内部控件是否已设置到SDK.参见[scrollToInner2]
     */
    private var sizeSetToSdk: Boolean = false

    /**
     * 外部监听事件
     */
    var mScrollListener: IZegoWhiteboardViewScrollListener? = null

    /**
     * 动画播放回调
     */
    var mAnimationListener: IZegoWhiteboardViewAnimationListener? = null

    /**
     * 缩放回调
     */
    var mScaleListener: IZegoWhiteboardViewScaleListener? = null

    /**
     * 水平滚动百分比
     */
    var horizontalPercent: Float = 0f

    /**
     * 垂直滚动百分比
     */
    var verticalPercent: Float = 0f

    /**
     * 用户是否调用过 enableUserOperation
     */
    var userSetEnableUserOperation: Boolean = false

    /**
     * 用户是否调用过 setWhiteboardOperationMode
     */
    var userSetWhiteboardOperationMode: Boolean = false

    /**
     * 白板操作模式
     */
    private var operationModel: WhiteboardOperationModel? = null

    /**
     * 滚动条相关
     */
    private val verticalScrollView: VerticalScrollContainer = VerticalScrollContainer(context)
    /**
     * Both containers are built up front, but onMeasure adds only one of them, on its first run
     * while this view has no child.
     */
    private val horizontalScrollView: HorizontalScrollContainer = HorizontalScrollContainer(context)

    /**
     * 中心布局参数
     * center layout params
     */
    private val centerLayoutParams = LayoutParams(-1, -1)

    /**
     * 变换矩阵
     */
    private val transformMatrix: Matrix = Matrix()

    /**
     * 控件的布局参数
     */
    val mLayoutParam: LayoutParams = LayoutParams(-2, -2).apply {
        // Width and height start as WRAP_CONTENT (-2); onMeasure treats a WRAP_CONTENT width as
        // "take both sizes from the measure spec", and setVisibleRegion replaces both with fixed
        // pixel sizes.
        gravity = Gravity.CENTER
    }

    /**
     * Works with setWhiteboardOperationMode as a one-or-the-other switch: each one marks itself as
     * called before checking the other's flag, so once both have been tried, every later call of
     * either is logged as an error and ignored.
     */
    var enableUserOperation: Boolean = true
        set(value) {
            // Set before the check, so even a rejected call counts as "called" and will block
            // later setWhiteboardOperationMode calls.
            userSetEnableUserOperation = true
            if (userSetWhiteboardOperationMode) {
                Logger.e(
                    KEY_VIEW,
                    "setWhiteboardOperationMode()",
                    89,
                    getWhiteboardID(),
                    "",
                    "already called setWhiteboardOperationMode(). enableUserOperation = $value",
                    true
                )
                return
            }
            field = value
            Logger.i(
                KEY_VIEW,
                "enableUserOperation()",
                60,
                getWhiteboardID(),
                "",
                "enableUserOperation = $value"
            )
        }

    init {
        // Installs the shared mLayoutParam object, so later edits to it through setVisibleRegion
        // apply to this view.
        setLayoutParams(mLayoutParam)
    }

    /**
     * 滚动停止后触发重新同步的最小滚动距离
     */
    internal val scrollThreshold = 1

    /**
     * 通知SDK滚动。
     * SDK滚动失败时会重新滚动。
     * 调用需在白板尺寸变化之后。因为换算百分比到实际像素需要本地的具体尺寸。
     */
    private fun notifySdkToScroll(
        horizontalPercent: Float,
        verticalPercent: Float,
        currentStep: Int
    ) {
        Logger.i(
            KEY_VIEW,
            "notifySDKToScroll()",
            247,
            getWhiteboardID(),
            "",
            "horizontalPercent = $horizontalPercent, verticalPercent = $verticalPercent, currentStep = $currentStep"
        )
        // The SDK addresses the board by the model's whiteboardID; the percentages are passed
        // unchanged and turned into pixels on the SDK side from the size reported in onMeasure.
        val model = contentView.getWhiteboardViewModel()

        // A result of zero or below is treated as failure further down.
        val ret = ZegoWhiteboard.getInstance().scrollCanvas(
            model.whiteboardID,
            horizontalPercent,
            verticalPercent,
            currentStep
        )

        // Sent after every scroll request, whether or not it succeeded; appendH5Animation uses the
        // same call to pass real animation info.
        ZegoWhiteboard.getInstance().appendH5Extra(model.whiteboardID, "")

        //失败则按模型中的数据重新滚动一下
        if (ret <= 0) {
            // Restores the local view to the position and step stored in the view model, so the
            // screen matches the model rather than the request the SDK refused; the model itself
            // is not changed here.
            scrollToInner2(
                model.horizontalScrollPercent,
                model.verticalScrollPercent,
                model.pptStep
            )
        }


    }

    /**
     * 白板控件滚动监听
     *
     * On Whiteboard view scroll callback.If scroll position changed,Callback would be called.
     */
    private fun onCbScrollChanged(scrollX: Int, scrollY: Int) {
        // Turns pixels into fractions of the content size, e.g. scrollX 300 on a 1200-px-wide
        // content gives 0.25. Only one axis scrolls in a given container, so the other percent
        // stays at its previous value, 0 in practice.
        horizontalPercent = scrollX.toFloat() / contentView.getWidth()
        verticalPercent = scrollY.toFloat() / contentView.getHeight()
        // Called with the same pixel offsets before any listener sees the change.
        contentView.onParentScrollChanged(scrollX, scrollY)
        Logger.d(
            KEY_VIEW,
            "onCBScrollChanged()",
            94,
            getWhiteboardID(),
            "",
            "scrollX = $scrollX, scrollY = $scrollY"
        )

        // Fires for every pixel change, including those caused by scrollToInner2, so programmatic
        // scrolls also reach the external listener.
        mScrollListener?.onScroll(horizontalPercent, verticalPercent)
    }

    /**
     * 滚动到指定位置
     * @param horizontalPercent Float 水平滚动的百分比 The percentage of horizontal scroll Control
     * @param verticalPercent Float 竖直滚动的百分比 The percentage of vertical scroll Control
     * @param currentStep Int 当前的步数  Current step.
     */
    private fun scrollToInner2(
        horizontalPercent: Float,
        verticalPercent: Float,
        currentStep: Int
    ) {

        Logger.d(
            KEY_VIEW,
            "scrollToInner()",
            220,
            getWhiteboardID(),
            "",
            "isSizeSetToSDK:$sizeSetToSdk,horizontalPercent = $horizontalPercent, verticalPercent = $verticalPercent, currentStep = $currentStep"
        )

        // sizeSetToSdk turns true only at the end of onMeasure, which is also where the scroll
        // container is added; this gate keeps getChildAt(0) below from returning null and stops
        // scrolls with a zero content size.
        if (!sizeSetToSdk) {
            // 没有调用过onMeasure布局无初始化，控件大小为0，如此调用 scrollTo 会导致计算出来的 x
            // 和 y 都是0，导致无法正常滚动到指定位置。
            // If onMeasure is not called, the control size is zero, invoking scrollTo will causes the calculated x and y to be cleared,
            // which causes the scroll failed.
            return
        }

        // Child 0 is the scroll container. Example: content height 2000 and verticalPercent 0.5
        // scroll to y 1000; ScrollView.scrollTo clamps values past the scroll range, and a real
        // move raises onScrollChanged and so onCbScrollChanged.
        getChildAt(0).scrollTo(
            (contentView.getWidth() * horizontalPercent).toInt(),
            (contentView.getHeight() * verticalPercent).toInt()
        )

        //加载图形
        val whiteboardID = contentView.getWhiteboardViewModel().whiteboardID
        // Graphics are requested for the percentages given, not for the clamped pixel position
        // that was actually reached.
        ZegoWhiteboard.getInstance()
            .loadCurrentGraphics(whiteboardID, horizontalPercent, verticalPercent)
    }

    /**
     * String form of the model's ID, used only as a log field.
     */
    private fun getWhiteboardID() = contentView.getWhiteboardViewModel().whiteboardID.toString()

    /**
     * 重新同步滚动
     * Resync scroll.
     */
    internal fun resyncScroll(){
        //用当前的百分比通知SDK,失败时按模型数据重新滚动
        notifySdkToScroll(horizontalPercent, verticalPercent, 1)
    }

    /**
     * The touch handlers switch the helper off at each ACTION_DOWN and ACTION_UP;
     * onVisibilityChanged calls this to switch it back on.
     */
    fun enableScaleHelper() {
        scaleHelper?.setScaleEnabled(true)
    }

    fun onPageRefresh(
        errorCode: Int,
        horizontalPercent: Float,
        verticalPercent: Float,
        currentStep: Int
    ) {

        // The page is restored from the view model's stored percentages and step; errorCode and
        // the percentage/step parameters are not read in the body.
        val model = contentView.getWhiteboardViewModel()



        scrollToInner2(
            model.horizontalScrollPercent,
            model.verticalScrollPercent,
            model.pptStep
        )

        // For file type 512 the listener is also called directly when the old and new positions
        // land on the same pixels, e.g. width 1000 with 0.2501 and 0.25 both give 250. A scrollTo
        // that does not move the view raises no onScrollChanged, so without this call no callback
        // would fire.
        if (model.fileInfo.getFileType() == 512) {
            val x1 = (this.horizontalPercent * contentView.getWidth()).toInt()
            val y1 = (this.verticalPercent * contentView.getHeight()).toInt()
            val x2 = (model.horizontalScrollPercent * contentView.getWidth()).toInt()
            val y2 = (model.verticalScrollPercent * contentView.getHeight()).toInt()
            if (x1 == x2 && y1 == y2) {
                mScrollListener?.onScroll(
                    model.horizontalScrollPercent,
                    model.verticalScrollPercent
                )
            }
        }

        // Runs for every file type after the scroll, so the content is flushed even when the
        // position did not change.
        contentView.flushWhiteboard()
    }

    /**
     * 删除图形
     */
    fun removeGraphic(graphicID: Long) {
        contentView.removeGraphic(graphicID)
    }

    /**
     * 设置图形Z轴
     */
    fun setGraphicZOrder(graphicID: Long, zOrder: Long) {
        contentView.setGraphicZOrder(graphicID, zOrder)
    }

    /**
     * 添加点图形
     */
    fun addPointGraphic(
        graphicID: Long,
        graphicProperties: ZegoWhiteboardGraphicProperties,
        point: Point
    ) {
        contentView.addPointGraphic(graphicID, graphicProperties, point)
    }

    /**
     * 添加形状图形
     */
    fun addShapeGraphic(
        graphicID: Long,
        properties: ZegoWhiteboardGraphicProperties,
        pointBegin: Point,
        pointEnd: Point
    ) {
        contentView.addShapeGraphic(graphicID, properties, pointBegin, pointEnd)
    }

    /**
     * 添加文本图形
     */
    fun addTextGraphic(
        graphicID: Long,
        properties: ZegoWhiteboardGraphicProperties,
        pointBegin: Point,
        text: String
    ) {
        contentView.addTextGraphic(graphicID, properties, pointBegin, text)
    }

    /**
     * 添加线条图形
     */
    fun addPolylineGraphic(
        graphicID: Long,
        properties: ZegoWhiteboardGraphicProperties,
        points: Array<Point>
    ) {
        contentView.addPolylineGraphic(graphicID, properties, points)
    }

    /**
     * 添加文本输入
     */
    fun addTextInput2(activityContext: Context) {
        Logger.i(
            KEY_VIEW,
            "addTextInput()", 346,
            getWhiteboardID(),
            "",
            "activityContext = $activityContext"
        )
        contentView.addTextInput(activityContext)
    }

    /**
     * 清除满足条件的图形。
     */
    fun clearGraphsInRect(rect: RectF) {
        Logger.i(KEY_VIEW, "clearGraphs()", 433, getWhiteboardID(), "", "clear rectF: $rect")
        contentView.clearGraphs(rect)
    }

    /**
     * 清除区域内的图形（对外接口 ZegoWhiteboardView.clear(rect) 调用）
     */
    fun clearGraphsInRect2(rect: RectF) {
        // Adds nothing of its own; logging and forwarding happen in clearGraphsInRect.
        clearGraphsInRect(rect)
    }


    /**
     * 播放外部返回的动画
     */
    fun playAnimation2(animationInfo: String?) {
        Logger.i(
            KEY_VIEW,
            "playAnimation()",
            111,
            getWhiteboardID(),
            "",
            "animation = $animationInfo"
        )
        // A null animation is still logged, but the listener is not called.
        animationInfo ?: return
        mAnimationListener?.onPlayAnimation(animationInfo)

    }

    /**
     * 添加文字
     * @param text String
     * @param positionX Int
     * @param positionY Int
     */
    fun addText2(
        text: String,
        positionX: Int,
        positionY: Int
    ) {
        Logger.i(
            KEY_VIEW,
            "addText()",
            377,
            getWhiteboardID(),
            "",
            "text=$text,positionX=$positionX,positionY:$positionY"
        )
        contentView.addText(text, positionX, positionY)
    }

    /**
     * 是否能绘画
     * is can draw or not
     * @param canDraw Boolean
     */
    fun enableMark2(canDraw: Boolean) {
        Logger.i(KEY_VIEW, "enableMark()", 358, getWhiteboardID(), "", "canDraw = $canDraw")
        contentView.enableMark(canDraw)
    }

    /**
     * 判断当前文件是否支持滚动控制
     * @return Boolean
     */
    fun ZegoFileInfoModel.isFileSupportScroll(): Boolean {
        // A member extension, usable only inside this class and its inner containers. It returns
        // false for a file with an empty ID or a type of 512 or 1; in those cases the touch
        // handlers never pass events to the native scroller.
        return getFileID().isNotEmpty()
                && getFileType() != 512
                && getFileType() != 1
    }

    /**
     * 清空图形
     */
    fun clearGraphs2() {
        Logger.i(KEY_VIEW, "clearGraphs()", 367, getWhiteboardID(), "", "")
        contentView.clearGraphs()
    }

    /**
     * 滚动
     * @param horizontalPercent Float 水平滚动百分比 Horizontal scroll percentage
     * @param verticalPercent Float 垂直滚动百分比 Vertical scroll percentage
     * @param currentStep Int 当前页数 Current step
     */
    fun scrollAndNotify(
        horizontalPercent: Float,
        verticalPercent: Float,
        currentStep: Int) {
        // Unlike scrollTo2, this only moves the local view: the SDK is not asked to scroll and the
        // model is not updated.
        val model = contentView.getWhiteboardViewModel()

        scrollToInner2(horizontalPercent, verticalPercent, currentStep)


        // Only type-512 files report the requested percentages here. For other types the listener
        // hears the move only through onCbScrollChanged, and only if the pixel position changed.
        if (model.fileInfo.getFileType() == 512) {
            mScrollListener?.onScroll(horizontalPercent, verticalPercent)
        }

        contentView.flushWhiteboard()
    }

    /**
     * 更新图形形状
     */
    fun updateGraphicShape(
        graphicID: Long,
        properties: ZegoWhiteboardGraphicProperties,
        pointBegin: Point,
        pointEnd: Point
    ) {
        contentView.updateGraphicShape(graphicID, properties, pointBegin, pointEnd)
    }

    /**
     * 将动画信息追加到SDK
     * @param animationInfo String?
     */
    fun appendH5Animation(animationInfo: String?) {
        Logger.i(
            KEY_VIEW,
            "onPlayAnimation()",
            96,
            getWhiteboardID(),
            "",
            "animation = $animationInfo"
        )
        val model = contentView.getWhiteboardViewModel()

        ZegoWhiteboard.getInstance().appendH5Extra(model.whiteboardID, animationInfo)

    }

    /**
     * 删除当前选中图形
     */
    fun deleteSelectedGraphics2() {
        Logger.i(
            KEY_VIEW,
            "deleteSelectedGraphics()",
            553,
            getWhiteboardID(),
            "",
            ""
        )
        contentView.deleteSelectedGraphics()
    }

    /**
     * 滚动到指定位置，滚动位置或步数变化时通知SDK。
     *
     * @param horizontalPercent Float 水平滚动的百分比 The percentage of horizontal scroll Control
     * @param verticalPercent   Float 竖直滚动的百分比 The percentage of vertical scroll Control
     * @param pptStep           Int 当前的步数  Current step.
     */
    fun scrollTo2(
        horizontalPercent: Float,
        verticalPercent: Float,
        pptStep: Int
    ) {
        // The change checks compare the request with the model before anything is updated; float
        // percentages are compared exactly, so any tiny difference counts as a scroll change.
        val model = contentView.getWhiteboardViewModel()
        val currentPptStep = model.pptStep
        val scrollChanged = (horizontalPercent != model.horizontalScrollPercent
                || verticalPercent != model.verticalScrollPercent)
        val stepChanged = pptStep != currentPptStep

        Logger.i(
            KEY_VIEW,
            "scrollTo()",
            274,
            getWhiteboardID(),
            "",
            "scrollTo,scrollChanged:$scrollChanged,stepChanged:$stepChanged"
        )

        // Example for type 512: model at (0, 0.5, step 2) and a call with (0, 0.5, 3) gives
        // scrollChanged false and stepChanged true. The SDK is notified, and the listener is
        // called directly because the view does not move.
        if (model.fileInfo.getFileType() == 512) {
            // The step is written to the model before notifySdkToScroll runs, so if the SDK
            // rejects the scroll, the fallback uses the new step.
            model.pptStep = pptStep

            scrollToInner2(horizontalPercent, verticalPercent, pptStep)
            if(scrollChanged || stepChanged) {
                notifySdkToScroll(horizontalPercent, verticalPercent, pptStep)
            }

            if(!scrollChanged && stepChanged){
                mScrollListener?.onScroll(horizontalPercent, verticalPercent)
            }
        } else {
            // For other file types a step change alone is ignored: the SDK is told only when a
            // percentage differs from the model.
            scrollToInner2(horizontalPercent, verticalPercent, pptStep)
            if(scrollChanged) {
                notifySdkToScroll(horizontalPercent, verticalPercent, pptStep)
            }
        }
    }

    /**
     * 更新图形终点
     * @param graphicID Long
     * @param properties ZegoWhiteboardGraphicProperties
     * @param pointBegin Point
     * @param pointEnd Point
     */
    fun updateGraphicEnds(
        graphicID: Long,
        properties: ZegoWhiteboardGraphicProperties,
        pointBegin: Point,
        pointEnd: Point
    ) {
        contentView.updateGraphicEnds(graphicID, properties, pointBegin, pointEnd)
    }

    /**
     * 重置内容。详见[ZegoWhiteboardContentView.resetContent]
     */
    fun resetContent() {
        contentView.resetContent()
    }

    /**
     * 重写分发绘画方法，开启缩放模式则添加缩放矩阵。
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Order matters: the scale helper's transform is applied first, then transformMatrix, and
        // only then are the children drawn. The zoom therefore changes how the children are drawn,
        // not where the framework places them.
        scaleHelper?.applyToCanvas(canvas)
        canvas.concat(transformMatrix)
        super.dispatchDraw(canvas)
    }

    /**
     * 刷新白板。详见[ZegoWhiteboardContentView.flushWhiteboard]
     */
    fun flushWhiteboard() {
        contentView.flushWhiteboard()
    }

    /**
     * 隐藏白板。详见[ZegoWhiteboardContentView.hideWhiteboard]
     * Hide whiteboard.See[ZegoWhiteboardContentView.hideWhiteboard].
     */
    fun hideWhiteboard() {
        contentView.hideWhiteboard()
    }

    /**
     * 内容是否被锁定。
     */
    fun isContentLocked(): Boolean {
        return contentView.isContentLocked()
    }

    /**
     * 当前缩放比例，未启用缩放时为1
     */
    val scaleFactor: Float
        get() = scaleHelper?.getScale() ?: 1.0f

    /**
     * 当前缩放的X偏移
     */
    val scaleOffsetX: Float
        get() = scaleHelper?.getTranX() ?: 0.0f

    /**
     * 当前缩放的Y偏移
     */
    val scaleOffsetY: Float
        get() = scaleHelper?.getTranY() ?: 0.0f

    fun getWhiteboardViewModel(): ZegoWhiteboardViewModel {
        return contentView.getWhiteboardViewModel()
    }

    /**
     * 详见[ZegoWhiteboardContentView.reloadContent]
     */
    fun reloadContent() {
        contentView.reloadContent()
    }

    /**
     * 重做
     */
    fun redo() {
        Logger.i(KEY_VIEW, "redo()", 377, getWhiteboardID(), "", "")
        contentView.redo()
    }

    /**
     * 重做（对外接口 ZegoWhiteboardView.redo 调用）
     */
    fun redo2() {
        redo()
    }

    /**
     * 详见[ZegoWhiteboardContentView.releaseContent]
     */
    fun releaseContent() {
        contentView.releaseContent()
    }

    /**
     * 撤销
     */
    fun undo() {
        Logger.i(KEY_VIEW, "undo()", 372, getWhiteboardID(), "", "")
        contentView.undo()
    }

    /**
     * 撤销（对外接口 ZegoWhiteboardView.undo 调用）
     */
    fun undo2() {
        undo()
    }

    /**
     * 结束正在进行的本地绘制（切换工具前调用），未画完的图形按当前位置提交或丢弃
     */
    fun commitGraphics() {
        // Ends any in-progress drawing on the content view, then flushes.
        contentView.cancelDrawing()
        contentView.flushWhiteboard()
    }

    /**
     * 白板被其他人清空：丢掉本地的框选和图形，按当前滚动位置重新从SDK加载
     */
    fun clearSelection() {
        contentView.reloadContent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Flushes after the framework has finished detaching.
        flushWhiteboard()
    }

    /**
     * 测量尺寸改变。
     * 根据白板宽高比计算内容尺寸，并将尺寸和可视范围同步到SDK。
     *
     * Compute the content size from the whiteboard aspect ratio,
     * then synchronize the size and the visible range to the SDK.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A fixed size set through setVisibleRegion is used as is; the measure spec is read only
        // while the width is still WRAP_CONTENT, and in that case the height is also taken from
        // the spec.
        var parentWidth = mLayoutParam.width
        var parentHeight = mLayoutParam.height
        if (parentWidth == LayoutParams.WRAP_CONTENT) {
            parentWidth = MeasureSpec.getSize(widthMeasureSpec)
            parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        }

        val model = contentView.getWhiteboardViewModel()


        val aspectWidth = model.aspectWidth
        val aspectHeight = model.aspectHeight
        var isVertical = false


        //白板对应的view宽高
        val widthRatio = parentWidth.toFloat() / aspectWidth
        val heightRatio = parentHeight.toFloat() / aspectHeight
        val scaleRatio = if (widthRatio >= heightRatio) widthRatio else heightRatio
        var width = (aspectWidth * scaleRatio).toInt()
        var height = (aspectHeight * scaleRatio).toInt()

        //调整白板view尺寸,实际就是铺满或者填满当前方向
        contentView.setContentSize(width, height)

        // The 2-px tolerance absorbs the toInt truncation above; a width that matches the view
        // means the overflow is vertical.
        if (abs(width - parentWidth) <= 2) {
            isVertical = true
        }

        //调整完白板的尺寸后。将白板尺寸通知SDK
        ZegoWhiteboard.getInstance().resize(model.whiteboardID, width, height)


        //新建一个控件，加到滚动条里。
        //Add a new control to the scroll bar.
        if (childCount == 0) {
            val scrollContainerView: ViewGroup = if (isVertical) {
                verticalScrollView
            } else {
                horizontalScrollView
            }


            // The parent keeps the container's own helper, so dispatchDraw and the
            // scaleFactor/scaleOffset properties read the same state that touch handling changes.
            scaleHelper = if (isVertical) {
                verticalScrollView.getZegoScaleHelper()
            } else {
                horizontalScrollView.getZegoScaleHelper()
            }

            // The content view becomes the container's only child, which getChildAt(0) in
            // scrollToInner2 and in the touch handlers relies on.
            scrollContainerView.addView(contentView)
            addView(
                scrollContainerView,
                centerLayoutParams
            )
            scaleHelper?.apply {
                setScaleHelperListener(object : ZegoScaleHelper.ScaleHelperListener {
                    override fun onScale(
                        oldScale: Float,
                        newScale: Float,
                        scaleX: Float,
                        scaleY: Float,
                        scrollRatio: Float
                    ) {
                        // The external listener gets the helper's absolute scale and translation,
                        // while the content view gets the old and new scale and the focus values
                        // of this step; the invalidate afterwards makes dispatchDraw apply the new
                        // transform.
                        mScaleListener?.onScaleChanged(
                            this@apply.getScale(),
                            this@apply.getTranX(),
                            this@apply.getTranY()
                        )
                        contentView.onScaleChanged(
                            oldScale,
                            newScale,
                            scaleX,
                            scaleY,
                            scrollRatio
                        )
                        this@ScrollWhiteboardViewParent.invalidate()
                    }
                })
                setScaleHelperCallback(object : ZegoScaleHelper.ScaleHelperCallback() {
                    override fun onScaleBegin(scaleHelper: ZegoScaleHelper) {

                    }

                    override fun onScaleEnd(scaleHelper: ZegoScaleHelper) {
                        // Only the end of a gesture and each update are forwarded; the start of a
                        // gesture does nothing.
                        contentView.onScaleEnd()
                    }

                    override fun onScaleUpdate(scaleHelper: ZegoScaleHelper) {
                        contentView.applyScale(this@apply)
                    }
                })
            }
        }
        // FrameLayout measures the container here. The measuredWidth/measuredHeight read
        // afterwards are the visible size: they go to updateDrawArea and setViewportSize, while
        // the resize above passed the full content size. sizeSetToSdk is set last, once both have
        // been sent.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        Logger.i(
            KEY_VIEW,
            "onMeasure()",
            193,
            getWhiteboardID(),
            "",
            "fileName:${model.fileInfo.getFileName()},aspectWidth:$aspectWidth,aspectHeight:$aspectHeight,parentWidth:$parentWidth,parentHeight:$parentHeight,measuredWidth:$measuredWidth,measuredHeight:$measuredHeight,vertical:$isVertical,contentSize:$width,$height"
        )

        //更新画图区域
        contentView.updateDrawArea(measuredWidth, measuredHeight)

        //将实际的可视范围通知SDK.滚动多少是对应实际可视范围的多少
        //The actual visible range is notified to the SDK.
        // How many scrolls correspond to the actual visible range
        ZegoWhiteboard.getInstance()
            .setViewportSize(model.whiteboardID, measuredWidth, measuredHeight)


        //标记当前已经调用过一次设置Size到sdk了。
        //Marked that Size has been called once to sdk.
        sizeSetToSdk = true

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Logger.i(
            KEY_VIEW,
            "onSizeChanged()",
            459,
            getWhiteboardID(),
            "",
            "w:$w,h:$h,oldw:$oldw,oldh:$oldh"
        )
        // Posted so that the work runs after the current layout pass, when the content size set in
        // onMeasure is in place.
        post(object : Runnable {
            override fun run() {
                /**
                 * 高度变大时刷新白板。
                 * Refresh the whiteboard when the height grows.
                 */
                if (h > oldh) {
                    flushWhiteboard()
                }
                contentView.onParentSizeChanged()

                /**
                 * 窗口尺寸改变强制同步一次滚动。
                 */
                val model = contentView.getWhiteboardViewModel()
                // Reapplies the model's stored position rather than the last local percentages,
                // converted to pixels with the new content size.
                scrollToInner2(
                    model.horizontalScrollPercent,
                    model.verticalScrollPercent,
                    model.pptStep
                )

            }
        })
    }

    /**
     * Called both for this view's own visibility changes and for changes of an ancestor;
     * visibility is that of changedView.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {

        super.onVisibilityChanged(changedView, visibility)

        Logger.i(
            KEY_VIEW,
            "onVisibilityChanged()",
            475,
            getWhiteboardID(),
            "",
            "visibility = $visibility"
        )
        // Runs at once for any visibility value, before the posted work.
        enableScaleHelper()
        post(object : Runnable {
            override fun run() {
                // The posted task flushes and hides only when not visible; in every case it then
                // reapplies the model's position.
                if (visibility != VISIBLE) {
                    //不可见时刷新并隐藏白板
                    flushWhiteboard()
                    hideWhiteboard()
                }

                val model = contentView.getWhiteboardViewModel()
                scrollToInner2(
                    model.horizontalScrollPercent,
                    model.verticalScrollPercent,
                    model.pptStep
                )
            }
        })
    }

    fun setAnimationListener(listener: IZegoWhiteboardViewAnimationListener) {
        mAnimationListener = listener
    }

    fun setScaleListener(listener: IZegoWhiteboardViewScaleListener?) {
        Logger.i(KEY_VIEW, "setScaleListener()", 56, getWhiteboardID(), "", "listener = $listener")
        mScaleListener = listener
    }

    fun setScrollListener(listener: IZegoWhiteboardViewScrollListener?) {
        Logger.i(KEY_VIEW, "setScrollListener()", 68, getWhiteboardID(), "", "listener = $listener")
        mScrollListener = listener
    }

    /**
     * 设置可视区域大小
     */
    fun setVisibleRegion(visibleRegion: Size) {
        // Replacing WRAP_CONTENT with fixed sizes makes onMeasure use these numbers and ignore the
        // measure spec; setLayoutParams requests a new layout.
        mLayoutParam.width = visibleRegion.width
        mLayoutParam.height = visibleRegion.height
        setLayoutParams(mLayoutParam)
    }

    /**
     * 按位设置白板操作模式
     */
    fun setWhiteboardOperationMode(mode: Int) {
        // Like the enableUserOperation setter, this marks itself as called before checking the
        // other flag, so a rejected call still blocks later calls of the other.
        userSetWhiteboardOperationMode = true
        if (userSetEnableUserOperation) {
            Logger.e(
                KEY_VIEW,
                "setWhiteboardOperationMode()",
                89,
                getWhiteboardID(),
                "",
                "already called enableUserOperation(). setWhiteboardOperationMode = $mode, $operationModel",
                true
            )
            return
        }
        // A new model is built on each call, so any bit left clear is false. Example: mode 6 (2|4)
        // enables drawing and scrolling, with zoom off and not disabled; any mode with bit 1 set
        // makes both touch handlers swallow every event.
        operationModel = WhiteboardOperationModel()
        operationModel!!.setDisabled((mode and 1) != 0)
        operationModel!!.setDrawEnabled((mode and 2) != 0)
        operationModel!!.setScrollEnabled((mode and 4) != 0)
        operationModel!!.setZoomEnabled((mode and 8) != 0)
        // The content view gets the same instance that the containers' touch handlers read.
        contentView.setMWhiteboardOperationModel(operationModel)
        Logger.i(
            KEY_VIEW,
            "setUserOperation()",
            100,
            getWhiteboardID(),
            "",
            "userOperation = $mode, ${operationModel!!}"
        )
    }


    /**
     * 内滚动条容器
     */
    internal inner class VerticalScrollContainer(context: Context) : ScrollView(context) {

        /**
         * 缩放控制
         */
        private var scaleHelper: ZegoScaleHelper = ZegoScaleHelper(this)

        /**
         * 滚动检测开始时的Y位置，按下时的Y位置
         */
        internal var scrollYAtStart = 0
        /**
         * Scroll position at ACTION_DOWN; the stop check compares it with the final position.
         */
        internal var lastScrollY = 0

        /**
         * 滚动延迟-100 ms
         */
        internal val scrollDelay: Long = 100
        /**
         * Assigned in init; startScrollCheck posts it, and it reposts itself until the position
         * holds still.
         */
        internal lateinit var scrollerTask: Runnable

        /**
         * 是否正在滚动
         */
        private var scrollingTouch: Boolean = false

        /**
         * Called on each ACTION_UP or ACTION_CANCEL, so the first sample is taken 100 ms after the
         * finger lifts.
         */
        fun startScrollCheck() {
            scrollYAtStart = scrollY
            postDelayed(scrollerTask, scrollDelay)
        }

        fun getZegoScaleHelper(): ZegoScaleHelper {
            return scaleHelper
        }

        fun setZegoScaleHelper(scaleHelper: ZegoScaleHelper) {
            this.scaleHelper = scaleHelper
        }

        init {
            isVerticalFadingEdgeEnabled = false
            // With over-scroll off, the position stays within the scroll range, and the stop check
            // compares clamped values.
            overScrollMode = OVER_SCROLL_NEVER
            scrollerTask = object : Runnable {
                override fun run() { // 滚动停止检测任务

                    val scrollY = scrollY
                    // Scrolling counts as stopped when two samples 100 ms apart match. Example:
                    // down at 400, fling samples 700, 880, 900, 900; it stops at 900, and
                    // |400-900| = 500 > 1 triggers resyncScroll. A tap that moves 1 px or less
                    // notifies nothing.
                    if (scrollYAtStart - scrollY == 0) {
                        //表明已经停止
                        if (abs(lastScrollY - scrollY) > scrollThreshold) {
                            (parent as? ScrollWhiteboardViewParent)?.resyncScroll()
                        }

                    } else {
                        scrollYAtStart = scrollY
                        //每隔scrollDelay ms再检测一次，直到停止
                        postDelayed(this, scrollDelay)
                    }
                }
            }

        }

        /**
         * Always intercepting means the content view never gets touches through normal dispatch;
         * innerOnTouchEvent hands them over itself, after shifting their coordinates.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            return true
        }


        override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
            // Only the new pixel offsets are passed on; onCbScrollChanged recomputes both
            // percentages from them.
            onCbScrollChanged(x, y)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            return innerOnTouchEvent(event)
        }

        private fun innerOnTouchEvent(event: MotionEvent): Boolean {
            // Returning false for tool type 256 leaves the event unconsumed. If that happens on
            // ACTION_DOWN, Android sends no further events of that gesture to this container.
            if (ZegoWhiteboardManager.getInstance().getToolType() == 256) {
                return false
            }

            // Returning true while doing nothing swallows the gesture: it does not scroll, zoom or
            // draw, and the event does not go to the parents.
            if (!enableUserOperation) {
                return true
            }

            if (operationModel != null && operationModel?.isDisabled() == true) {
                return true
            }

            val action = event.actionMasked
            val pointCount = event.pointerCount
            val isUp = action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL
            // Despite its name, this reads the zoom bit (8) when an operation mode is set, and
            // otherwise follows enableUserOperation; it decides whether the scale helper sees the
            // event.
            val isEnableMarkInBoardMode = if (operationModel == null) {
                enableUserOperation
            } else {
                operationModel?.isZoomEnabled() == true
            }

            //缩放处理
            if (isEnableMarkInBoardMode) {


                if (action == MotionEvent.ACTION_DOWN || isUp) {
                    scaleHelper.setScaleEnabled(false)
                }

                // While one finger is drawing (scrollingTouch), single-pointer events skip scale
                // detection; once a second pointer is down, pinch events reach the helper again.
                if (!scrollingTouch || pointCount > 1) {
                    scaleHelper.handleScaleEvent(event)
                }

                scaleHelper.handleTouchEvent(event)
                if (isUp) {
                    scaleHelper.onTouchEnd()
                }
            }


            //保存滚动信息，判断滚动状态
            if (action == MotionEvent.ACTION_DOWN) {
                lastScrollY = scrollY
            }

            if (isUp) {
                startScrollCheck()
            }

            val contentView = contentView
            val model = getWhiteboardViewModel()
            //原始滚动
            val isSupportScroll = model.fileInfo.isFileSupportScroll()
            // Despite its name, this reads the scroll bit (4) when an operation mode is set, and
            // together with isSupportScroll and a non-scaling helper it gates the native
            // ScrollView handling.
            val isDrawEnabledInBoardMode = if (operationModel == null) {
                enableUserOperation
            } else {
                operationModel?.isScrollEnabled() == true
            }

            // Touches go to the content view when it reports itself locked or when the draw bit
            // (2) is set; otherwise they only scroll.
            val consume = if (isContentLocked() || (operationModel != null && operationModel?.isDrawEnabled() == true)) {
                true
            } else {
                false
            }

            if (consume) {
                //单指按下时由内容区处理移动事件
                if (action == MotionEvent.ACTION_DOWN) {
                    // scrollingTouch means a single finger is being routed to the content view. A
                    // second pointer going down or up, or the end of the gesture, clears it, and
                    // the remaining moves go to the native scroller.
                    scrollingTouch = true
                }

                if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN || isUp) {
                    scrollingTouch = false
                }

                //是否可以滚动
                when (action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {

                        // Down, up and cancel also reach ScrollView, when scrolling is allowed, so
                        // it can track where a gesture starts and ends. This call uses the
                        // original coordinates, before the shift below changes the event.
                        if (isSupportScroll && isDrawEnabledInBoardMode && !scaleHelper.isScaling()) {
                            super.onTouchEvent(event)
                        }
                    }
                    else -> {
                    }
                }

                when (action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {

                        val child = getChildAt(0)

                        // offsetLocation changes the event itself, turning container coordinates
                        // into child coordinates. Example: scrollY 600, child top 0 and touch y
                        // 100 give content y 700.
                        event.offsetLocation(
                            (scrollX - child.left).toFloat(),
                            (scrollY - child.top).toFloat())

                        //矫正
                        child.onTouchEvent(event)


                    }
                    MotionEvent.ACTION_MOVE -> {
                        // While drawing, moves are shifted and given only to the content view,
                        // never to the scroller, so the page does not move under the pen.
                        if (scrollingTouch) {
                            event.offsetLocation(
                                (scrollX - contentView.left).toFloat(),
                                (scrollY - contentView.top).toFloat())
                            contentView.onTouchEvent(event)
                        } else if (isSupportScroll && isDrawEnabledInBoardMode && !scaleHelper.isScaling()) {
                            super.onTouchEvent(event)
                        }
                    }
                    else -> {
                    }
                }
            } else if (isSupportScroll && isDrawEnabledInBoardMode && !scaleHelper.isScaling()) {
                // Without content handling, every action, including moves and pointer changes,
                // goes to the native scroller when allowed.
                super.onTouchEvent(event)
            }
            // Consuming every event keeps the rest of the gesture coming to this container.
            return true


        }
    }

    /**
     * 内滚动条容器
     */
    internal inner class HorizontalScrollContainer(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {

        /**
         * 缩放控制
         */
        private var scaleHelper: ZegoScaleHelper = ZegoScaleHelper(this)

        /**
         * 滚动检测开始时的X位置，按下时的X位置
         */
        private var scrollXAtStart = 0
        /**
         * X position at ACTION_DOWN; compared with the stopped position in the same way as
         * VerticalScrollContainer.lastScrollY.
         */
        private var lastScrollX = 0

        /**
         * 滚动延迟-100 ms
         */
        private val scrollDelay: Long = 100
        private lateinit var scrollerTask: Runnable

        /**
         * 是否正在滚动
         */
        private var scrollingTouch: Boolean = false

        /**
         * Posted on each ACTION_UP or ACTION_CANCEL; polls every 100 ms until two samples match.
         */
        fun startScrollCheck() {
            scrollXAtStart = scrollX
            postDelayed(scrollerTask, scrollDelay)
        }

        fun getZegoScaleHelper(): ZegoScaleHelper {
            return scaleHelper
        }

        fun setZegoScaleHelper(scaleHelper: ZegoScaleHelper) {
            this.scaleHelper = scaleHelper
        }

        init {
            isVerticalFadingEdgeEnabled = false
            overScrollMode = OVER_SCROLL_NEVER

            scrollerTask = object : Runnable {
                override fun run() { // 滚动停止检测任务
                    val newScrollX = scrollX
                    // Same stop rule as the vertical container: matching samples 100 ms apart stop
                    // the polling, and a net move of more than scrollThreshold (1 px) since
                    // ACTION_DOWN triggers resyncScroll.
                    if (scrollXAtStart - newScrollX == 0) {
                        //表明已经停止
                        if (abs(lastScrollX - newScrollX) > scrollThreshold) {
                            (parent as ScrollWhiteboardViewParent).resyncScroll()
                        }
                    } else {
                        scrollXAtStart = newScrollX
                        //每隔scrollDelay ms再检测一次，直到停止
                        postDelayed(this, scrollDelay)
                    }
                }
            }
        }

        /**
         * Intercepts every touch, as in the vertical container; the content view gets events only
         * through the manual forwarding below.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            return true
        }

        override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
            onCbScrollChanged(x, y)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            return innerOnTouchEvent(event)
        }


        private fun innerOnTouchEvent(event: MotionEvent): Boolean {
            // Tool type 256 leaves the event unconsumed; after a rejected ACTION_DOWN, Android
            // delivers nothing more of that gesture here.
            if (ZegoWhiteboardManager.getInstance().getToolType() == 256) {
                return false
            }

            if (!enableUserOperation) {
                return true
            }

            if (operationModel != null && operationModel?.isDisabled() == true) {
                return true

            }
            val action = event.actionMasked
            val pointerCount = event.pointerCount
            val isUp = action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL
            // Reads the zoom bit (8), or enableUserOperation when no mode is set, and decides
            // whether the scale helper sees the event.
            val isDrawEnable = if (operationModel == null) {
                enableUserOperation
            } else {
                operationModel?.isZoomEnabled() == true
            }

            //缩放处理
            if (isDrawEnable) {


                if (action == MotionEvent.ACTION_DOWN || isUp) {
                    scaleHelper.setScaleEnabled(false)
                }

                // Single-finger drawing keeps single-pointer events away from scale detection; a
                // second pointer lets pinches through.
                if (!scrollingTouch || pointerCount > 1) {
                    scaleHelper.handleScaleEvent(event)
                }

                scaleHelper.handleTouchEvent(event)
                if (isUp) {
                    scaleHelper.onTouchEnd()
                }
            }

            //保存滚动信息，判断滚动状态
            if (action == MotionEvent.ACTION_DOWN) {
                lastScrollX = scrollX
            }

            if (isUp) {
                startScrollCheck()
            }

            val contentView = contentView
            val model = getWhiteboardViewModel()
            //原始滚动
            val isSupportScroll = model.fileInfo.isFileSupportScroll()
            // Reads the scroll bit (4), or enableUserOperation when no mode is set, and gates
            // native HorizontalScrollView handling together with isSupportScroll and a non-scaling
            // helper.
            val isDrawEnabled = if (operationModel == null) {
                enableUserOperation
            } else {
                operationModel?.isScrollEnabled() == true
            }

            // Content-view routing applies when the content is locked or the draw bit (2) is set.
            val consume = if (isContentLocked() || (operationModel != null && operationModel?.isDrawEnabled() == true)) {
                true
            } else {
                false
            }

            if (consume) {
                //单指按下时由内容区处理移动事件
                if (action == MotionEvent.ACTION_DOWN) {
                    scrollingTouch = true
                }

                if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN || isUp) {
                    scrollingTouch = false
                }

                //是否可以滚动
                when (action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        // Lets the scroller see where a gesture starts and ends, with coordinates
                        // not yet shifted.
                        if (isSupportScroll && isDrawEnabled && !scaleHelper.isScaling()) {
                            super.onTouchEvent(event)
                        }
                    }
                    else -> {
                    }
                }

                when (action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {

                        val child = getChildAt(0)

                        // Shifts the event by the scroll offset minus the child's position, e.g.
                        // scrollX 500, child left 0 and touch x 80 give content x 580.
                        event.offsetLocation(
                            (scrollX - child.left).toFloat(),
                            (scrollY - child.top).toFloat())

                        //矫正
                        child.onTouchEvent(event)


                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (scrollingTouch) {
                            event.offsetLocation(
                                (scrollX - contentView.left).toFloat(),
                                (scrollY - contentView.top).toFloat())
                            contentView.onTouchEvent(event)
                        } else if (isSupportScroll && isDrawEnabled && !scaleHelper.isScaling()) {
                            super.onTouchEvent(event)
                        }
                    }
                    else -> {
                    }
                }
            } else if (isSupportScroll && isDrawEnabled && !scaleHelper.isScaling()) {
                // Only scrolling applies: every event goes to the native scroller when allowed,
                // and none reaches the content view.
                super.onTouchEvent(event)
            }
            // Always consumed, so the remaining events of the gesture keep arriving here.
            return true


        }
    }


}
