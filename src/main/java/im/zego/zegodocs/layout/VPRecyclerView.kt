/*
 * A RecyclerView that tracks its own scroll offsets by summing scroll deltas, and can move to a
 * requested vertical offset while reporting completion to a one-shot listener. scrollToOffset
 * checks the request against the DocPageLayout set through setLayoutSubFile. If the target is on
 * the same page, it uses scrollBy and marks scrollCompletePending; otherwise it jumps with
 * scrollToPositionWithOffset and marks isProgrammaticScroll. The view-tree scroll listener
 * registered in onAttachedToWindow ends either kind of pending scroll: it writes targetOffsetY
 * into verticalScrollOffset and fires the listener once. Scroll events reach handleScrolled and
 * handleScrollStateChanged only after addScrollListener has been called.
 */
package im.zego.zegodocs.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.zego.zegodocs.IZegoDocsViewScrollCompleteListener

open class VPRecyclerView : RecyclerView {
    /**
     * 控制当滚动动画结束后，需要强制停留再指定的页面的偏移位置
     */
    private var targetOffsetY:Float = 0f
    /**
     * 监听滚动是否结束的回调Listener
     */
    private var scrollCompleteListener : IZegoDocsViewScrollCompleteListener? = null
    /**
     * 当前文档的布局信息设置
     */
    private var layoutSubFile : DocPageLayout? = null
    /**
     * Until a non-null layout is set, scrollToOffset reports false, scrollToTop does nothing, the
     * validity checks return false and getPageOffset throws.
     */
    internal fun setLayoutSubFile(layoutSubFile : DocPageLayout?){
        this.layoutSubFile = layoutSubFile
    }
    /**
     * 当前的滚动事件是否是主动的滚动事件
     */
    private var initiativeScroll = false
    /**
     * 当前是否是代码触发的跳转滚动
     */
    private var isProgrammaticScroll = false
    /**
     * 是否在等待页内滚动完成
     */
    private var scrollCompletePending = false
    /**
     * 滚动响应回调
     */
    internal var docScrollDefaultCallback: DocScrollCallback? = null
    /**
     * last settled scroll offset y
     */
    private var lastScrollOffsetY:kotlin.Float = 0f
    /**
     * current scroll offset y
     */
    private var verticalScrollOffset: Float = 0f
    /**
     * current scroll offset x
     */
    private var horizontalScrollOffset: Float = 0f

    /**
     * recyclerview 界面相关的回调
     */
    private var vtoOnScrollChangedCallback  : ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * recyclerview 的滚动回调
     */
    var activeOnScrollListener: OnScrollListener? = null
    constructor(context: Context) : super(context) {}
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context,attrs) {
    }
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
    }
    private var viewCache: HashMap<Int, View?>? = null
    private val TAG:String = "VPRecyclerView"
    /**
     * A null result is stored too, but since a null entry reads as a miss, findViewById runs again
     * on the next call; entries live until clearViewCache.
     */
    fun getViewById(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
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
     * Accepts 0 up to contentHeight minus one, e.g. a height of 5000 allows 0 to 4999.
     */
    private fun isOffsetWithinPage(value: Int): Boolean { //偏移需要在内容高度范围内
        val layout = layoutSubFile ?: return false
        val contentHeight = layout.getContentSize().height
        return value in 0 until contentHeight
    }

    /**
     * Zero-based check against the number of display infos.
     */
    private fun isPageIndexValid(value: Int): Boolean {
        val layout = layoutSubFile ?: return false
        val pageDisplayInfoSize = layout.getItemDisplayInfos().size
        return value in 0 until pageDisplayInfoSize
    }

    fun scrollToOffset(targetOffsetY:Float, initiative: Boolean, scrollCompleteListener: IZegoDocsViewScrollCompleteListener?) {
        val layout = layoutSubFile
        if (layout == null) {
            if (scrollCompleteListener != null) {
                scrollCompleteListener.onScrollComplete(false)
            }
            return
        }
        // Truncates toward zero, so 120.9 is validated and paged as 120.
        val offsetY = targetOffsetY.toInt()
        if (!isOffsetWithinPage(offsetY)) { //需要在总页高范围内，不在此范围内，则不需要处理此垂直偏移事件
            if (scrollCompleteListener != null) {
                scrollCompleteListener.onScrollComplete(false)
            }
            return
        }
        // The current page comes from the tracked offset, not from the visible children.
        val pageIndex = layout.getPageIndexAtOffset(verticalScrollOffset.toInt())
        val targetPageIndex = layout.getPageIndexAtOffset(offsetY)
        if (!isPageNumberValid(targetPageIndex)) { //需要在总页数范围内，不在此范围内，则不需要处理此垂直偏移事件
            if (scrollCompleteListener != null) {
                scrollCompleteListener.onScrollComplete(false)
            }
            return
        }
        // Same page: scroll by the difference, e.g. current 300 and target 450 give scrollBy(0,
        // 150). Completion arrives later, while equal offsets complete at once with true.
        if (targetPageIndex == pageIndex) {
            val currentOffsetY = verticalScrollOffset.toInt()
            if (offsetY != currentOffsetY){
                this.scrollCompletePending = true
                this.targetOffsetY = targetOffsetY
                this.scrollCompleteListener = scrollCompleteListener
                scrollBy(0,(targetOffsetY - currentOffsetY).toInt())
            }else{
                scrollCompleteListener?.onScrollComplete(true)
            }
            return
        }
        // Jump to the first item of the target page, shifted by how far the target lies past that
        // item's start.
        val firstItemOffset = layout.getPageOffset(targetPageIndex)
        val firstItemPageIndex = layout.getFirstItemIndex(targetPageIndex)
        if (!isOffsetWithinPage(firstItemOffset) || !isPageIndexValid(firstItemPageIndex)) {
            return
        }
        // 标记为代码触发的跳转滚动
        this.isProgrammaticScroll = true
        this.targetOffsetY = targetOffsetY
        this.scrollCompleteListener = scrollCompleteListener
        val layoutManager = getLayoutManager() as GridLayoutManager
        // Requires a GridLayoutManager, or the cast throws. With the page start at 2000 and a
        // target of 2300, the offset is -300, which places the item top 300 px above the viewport
        // so 2300 sits at the top.
        layoutManager.scrollToPositionWithOffset(firstItemPageIndex,(firstItemOffset-targetOffsetY).toInt())
    }
    /**Processing events at the end of the roll*/
    fun handleScrollStateChanged(recyclerView: RecyclerView) {
        // Ignores state changes while a jump is in flight; otherwise clears the pending flags and
        // reports a settle.
        if (isProgrammaticScroll) { //正在滚动，此处不做处理
            return
        }
        initiativeScroll = false

        isProgrammaticScroll = false
        scrollCompletePending = false

        // A state change with no movement since the last settle reports nothing.
        if (verticalScrollOffset !=lastScrollOffsetY){
            docScrollDefaultCallback?.onScrollFinished(true)
        }


        lastScrollOffsetY = verticalScrollOffset

    }
    /**
     * Each delta is summed into the offsets, completes a pending same-page scroll on its first
     * call, and reports onScrollFinished(false).
     */
    fun handleScrolled(recyclerView: RecyclerView, dx: Float, dy: Float) {
        if (isProgrammaticScroll) { //正在滚动，此处不做处理
            return
        }
        verticalScrollOffset +=dy
        horizontalScrollOffset+=dx
        if (scrollCompletePending) {
            scrollCompletePending = false
            val activeListener = scrollCompleteListener
            if (activeListener != null) {
                scrollCompleteListener = null
                activeListener.onScrollComplete(true)
            }
        }
        docScrollDefaultCallback?.onScrollFinished(false)
    }
    /**
     * Without a layout this returns without calling the listener; otherwise the view-tree callback
     * completes it and sets the tracked offset to 0.
     */
    fun scrollToTop(scrollToInterface: IZegoDocsViewScrollCompleteListener?) {
        if (this.layoutSubFile == null) return
        isProgrammaticScroll = true
        targetOffsetY = 0f
        scrollCompleteListener = scrollToInterface
        val layoutManager = getLayoutManager()  as GridLayoutManager
        layoutManager.scrollToPositionWithOffset(0,0)
    }

    /**
     * 获取指定页面的起始偏移
     */
    fun getPageOffset(targetPageNumber : Int):Float{
        // The non-null assertion throws if no layout has been set.
        return layoutSubFile!!.getPageOffset(targetPageNumber).toFloat()
    }
    /**
     * True from a scroll request until a completion path clears both flags.
     */
    fun isScrolling():Boolean{
        return scrollCompletePending || isProgrammaticScroll
    }

    fun getViewHolderAt(page : Int): ViewHolder?{
        val layoutManager = layoutManager as VPLayoutManager
        val pageOffset = layoutManager.findFirstVisibleItemPosition()
        if (pageOffset != RecyclerView.NO_POSITION) {
            // Treats child order as adapter order from the first visible item, so page 7 with
            // first visible 5 reads child 2; the adapterPosition check rejects a mismatch.
            // Requires a VPLayoutManager.
            val view = getChildAt(page-pageOffset)
            if (view != null) {
                val viewHolder: ViewHolder = getChildViewHolder(view)
                if (page == viewHolder.adapterPosition) {
                    return viewHolder
                }
            }
        }
        return null
    }

    /**
     * Receives false on each scrolled delta and true when a scroll settles with a changed offset.
     */
    fun interface DocScrollCallback{
        fun onScrollFinished(isScrollFinish:Boolean)
    }

    fun addScrollListener(){
        // Each call registers one more DocScrollListener forwarding to handleScrollStateChanged
        // and handleScrolled.
        var listener = DocScrollListener()
        listener.setCallback(object : ScrollEventCallback {
            override fun handleScrollStateChanged(recyclerView: RecyclerView) {
                this@VPRecyclerView.handleScrollStateChanged(recyclerView)
            }

            override fun handleScrolled(recyclerView: RecyclerView, dx: Float, dy: Float) {
                this@VPRecyclerView.handleScrolled(recyclerView,dx,dy)
            }
        })
        addOnScrollListener(listener)
    }

    /**
     * One-based, e.g. 10 pages accept 1 to 10.
     */
    fun isPageNumberValid(pageNumber : Int):Boolean{
        val subFile = this.layoutSubFile ?: return false
        val pageCount = subFile.getPageCount()
        return pageNumber in 1..pageCount
    }

    internal fun getHorizontalScrollOffset():Float{
        return horizontalScrollOffset
    }
    internal fun getMHorizontalScrollOffset():Float{
        return horizontalScrollOffset
    }
    /**
     * Replaces the summed offset; later deltas add onto this value.
     */
    internal fun setMHorizontalScrollOffset(h:Float){
        horizontalScrollOffset = h
    }
    /**
     * Returns the listener created on attach; it is replaced on each attach and set to null on
     * detach.
     */
    fun getMVTOOnScrollChangedCallback(): ViewTreeObserver.OnScrollChangedListener? {
        return vtoOnScrollChangedCallback
    }
    fun setMVTOOnScrollChangedCallback(c: ViewTreeObserver.OnScrollChangedListener?) {
        vtoOnScrollChangedCallback = c
    }
    internal fun getVerticalScrollOffset(): Float {
        return verticalScrollOffset
    }
    internal fun getMVerticalScrollOffset(): Float {
        return verticalScrollOffset
    }
    internal fun setMVerticalScrollOffset(g: Float) {
        verticalScrollOffset = g
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Requires a DefaultItemAnimator, or the cast throws; with change animations off, changed
        // items rebind in place.
        val itemAnimator = getItemAnimator() as DefaultItemAnimator
        itemAnimator.supportsChangeAnimations = false
        // Runs on any scroll in the view tree. It finishes only a pending request, snapping the
        // tracked offset to targetOffsetY before firing the listener.
        vtoOnScrollChangedCallback = ViewTreeObserver.OnScrollChangedListener {
            if (layoutSubFile != null && (isProgrammaticScroll || scrollCompletePending)) {
                isProgrammaticScroll = false
                scrollCompletePending = false
                setMVerticalScrollOffset(targetOffsetY)
                if (scrollCompleteListener != null) {
                    val activeListener :IZegoDocsViewScrollCompleteListener? = scrollCompleteListener
                    scrollCompleteListener = null
                    activeListener?.onScrollComplete(true)
                }
            }
        }
        getViewTreeObserver().addOnScrollChangedListener(vtoOnScrollChangedCallback)
        // Returning false lets RecyclerView run its own fling; the listener only records that a
        // fling started.
        onFlingListener = object : OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                initiativeScroll = true
                return false
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The pending listener is dropped without a callback, so a scroll in flight at detach
        // never reports completion.
        scrollCompleteListener = null
        onFlingListener = null
        if (vtoOnScrollChangedCallback != null) {
            getViewTreeObserver().removeOnScrollChangedListener(vtoOnScrollChangedCallback)
            vtoOnScrollChangedCallback = null
        }
        super.onDetachedFromWindow()
    }

}
