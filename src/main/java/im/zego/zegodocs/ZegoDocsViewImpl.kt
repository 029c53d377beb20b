/*
 * Hosts a document viewer that shows a file either in a web view (doc type 512) or as page images
 * in a recycler view, each inside a zoomable frame centered in this layout. loadFile settles a
 * size estimate, builds the page image loader, registers the SDK callback and starts the SDK load.
 * switchSubFile2 then builds a page layout for the chosen sub file and attaches and configures
 * whichever view the type needs. Reload requests are queued to a main-looper handler, and the
 * inner reload path restores the scroll position. fileId, curSubFileIdx, layoutSubFile,
 * recyclerReady and outerSizeCache are shared by these paths and are reset by unloadFile.
 */
package im.zego.zegodocs

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Build
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Size
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import im.zego.zegodocs.layout.DocPageLayout
import im.zego.zegodocs.layout.DocsWebView
import im.zego.zegodocs.layout.LayoutHelper
import im.zego.zegodocs.layout.PageImageLoader
import im.zego.zegodocs.layout.VPAdapter
import im.zego.zegodocs.layout.VPLayoutManager
import im.zego.zegodocs.layout.VPRecyclerView
import im.zego.zegodocs.layout.ZoomFrameLayout
import im.zego.zegodocs.sdk.ZegoDocsSDK
import im.zego.zegodocs.sdk.ZegoSize
import im.zego.zegodocs.sdk.log.DocsLog
import im.zego.zegodocs.sdk.model.ZegoDocsSubFile
import im.zego.zegodocs.sdk.model.ZegoDocsViewPage

import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.round

class ZegoDocsViewImpl : FrameLayout, IZegoDocsView {

  internal var docContentListener: DocContentListener? = null

  /**
   * Bitmap cache keyed by string that callers can plug in through setImageCacheInterface; when one
   * is set, loadFile binds it to the page loader instead of letting the loader create its own
   * cache.
   */
  interface ImageCache {
    fun get(key: String): Bitmap?

    fun put(key: String, bitmap: Bitmap)

    fun remove(key: String)

    fun removeByPrefix(keyPrefix: String)
  }

  private val mZegoDocsSDK = ZegoDocsSDK.getInstance()
  /**
   * Registered with the SDK under the file id in loadFile and removed in unloadFile, so the same
   * instance must be passed to both calls.
   */
  private var sdkCallback = DocsSdkCallback(this)
  /**
   * Display size of the web view, computed on the first dynamic switch; resizeWebView2 and
   * getOuterSize use its aspect ratio.
   */
  private var webViewSize = ZegoSize.getDefaultSize()
  /**
   * -1 means no sub file is selected; reloadFileInner treats a negative index as unloaded and
   * returns early.
   */
  private var curSubFileIdx = -1

  /**
   * Recycler and web view each live in their own zoom container so scaleDocsView can transform
   * both the same way, and detachViews can hide one while the other is shown.
   */
  private var recyclerParent = ZoomFrameLayout(context)
  private var webViewParent = ZoomFrameLayout(context)
  /**
   * Listeners are collected here by reloadFile before the reload message is sent, and cleared in
   * unloadFile.
   */
  internal val reloadListeners: MutableList<IZegoDocsViewLoadListener?> = ArrayList()

  internal val MSG_RELOAD = 1
  private val MSG_RETRY = 2
  private val tag = "ZegoDocsViewImpl"

  /**
   * Bound to the main looper, so posted switches and reloads run on the UI thread; unloadFile
   * drops everything still queued on it.
   */
  internal val handler = DocsViewHandler(this, Looper.getMainLooper())

  // docs view listener
  internal var mDocsViewListener: IZegoDocsViewListener? = null
  private var mStepChangeListener: IZegoDocsViewCurrentStepChangeListener? = null
  private var scrollCompleteListener: IZegoDocsViewScrollCompleteListener? = null
  private var mAnimationListener: IZegoDocsViewAnimationListener? = null

  private var whiteboardId = 0L

  // 合法时非 null
  private var fileId: String? = null
  internal var mFileName: String? = null
  internal var mDocType: Int = 0
  /**
   * Reset to false at the start of every switch that passes the index check.
   */
  internal var subFileSwitching = false
  /**
   * Set once a recycler adapter and layout manager are installed. Retries, visible-item refreshes
   * and visibility handling do nothing until it is true, and unloadFile clears it.
   */
  private var recyclerReady = false
  /**
   * Set at the start of every inner reload, before any early return.
   */
  internal var pendingReload = false

  internal var mSubFileList: Array<ZegoDocsSubFile>? = null

  /**
   * Page layout of the current sub file. Page counts, offsets, content size and display size are
   * read from it, and most getters fall back to zero or the default size while it is null.
   */
  private var layoutSubFile: DocPageLayout? = null
  private var mWebView: DocsWebView? = null
  private var mRecyclerView: VPRecyclerView? = null

  /**
   * Created anew in each loadFile, and must exist before a page-image switch because
   * switchSubFile2 binds the adapter to it with a non-null assertion.
   */
  internal var mImageProxy: PageImageLoader? = null
  private var imageCache: ImageCache? = null

  // 记录用户主动的滚动目标，用于 reload 恢复
  // 目标百分比
  private var scrollTargetPercent = 0f

  /**
   * Read only when a recycler adapter is built, so changing it takes effect on the next switch or
   * reload.
   */
  var showSplitLine: Boolean = true

  // 自由放大缩小模式的开关
  private var scaleEnable = true

  // RecyclerView 的滚动开关，为 true 允许滚动，false 禁止滚动
  private var manualScrollEnable = true

  // 决定 IZegoDocsView 大小
  private var outerSizeCache = ZegoSize.getDefaultSize()

  /**
   * Every constructor runs the same view setup.
   */
  constructor(context: Context) : super(context) {
    initView2()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initView2()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
      : super(context, attrs, defStyleAttr) {
    initView2()
  }

  private fun getScaledOffset(offsetY: Int): Float {
    // Returns 0 when no sub file layout exists yet.
    return layoutSubFile?.getPageFloatAt(offsetY) ?: 0f
  }

  private fun px2dp2(pxVal: Float): Int {
    // Rounds to the nearest dp by adding 0.5 before truncation; at density 2.75, 100 px gives
    // 36.36 + 0.5, which truncates to 36.
    val scale = Resources.getSystem().displayMetrics.density
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // Computed only for the log line; the returned value uses the current system density alone.
      val defaultDensity =
          DisplayMetrics.DENSITY_DEVICE_STABLE.toFloat() / DisplayMetrics.DENSITY_DEFAULT
      DocsLog.i("KEY_DOCSVIEW", "px2dp()", 670, "", " currentDensityScale:$scale, defaultDensityScale:$defaultDensity")
    }
    return (pxVal / scale + 0.5f).toInt()
  }

  /**
   * 将一个原始尺寸（orgSize.height）等长缩放至（outerSize）中心
   */
  private fun fitSize(outerSize: ZegoSize, orgRate: Float): ZegoSize {
    // Compares the content aspect ratio with the outer box. For a 1000x500 box and ratio 1.778,
    // 1.778 < 2.0, so height fits: width ceil(1.778*500) = 889, height 500. For a 500x1000 box,
    // width fits: 500 x 281.
    if (orgRate > (outerSize.width.toFloat() / outerSize.height.toFloat())) {
      // use width
      return ZegoSize(outerSize.width, (outerSize.width / orgRate).toInt())
    }
    // use height
    return ZegoSize(ceil(orgRate * outerSize.height).toInt(), outerSize.height)
  }

  private fun initView2() {
    DocsLog.i("KEY_DOCSVIEW", "initView()", 156, getFileID(), "")

    // The recycler frame wraps its content while the web view frame fills this view; both are
    // centered.
    addView(
        recyclerParent,
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
          gravity = Gravity.CENTER
        })
    addView(
        webViewParent,
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
          gravity = Gravity.CENTER
        })

    val rv = VPRecyclerView(context)
    setRecyclerView(rv)
    // Detaches both views and attaches the recycler, so the web view frame starts out GONE.
    refreshRecyclerView()
    rv.addScrollListener()
    // Default scroll callback that forwards the final scroll state to the docs view listener;
    // setScrollDefaultCallback replaces it.
    rv.docScrollDefaultCallback = object : VPRecyclerView.DocScrollCallback {
      override fun onScrollFinished(isScrollFinish: Boolean) {
        // 最终的滚动状态
        mDocsViewListener?.onScroll(isScrollFinish)
      }
    }
  }

  /**
   * 指定子文件的位置
   */
  internal fun switchSubFile2(
      idxNew: Int,
      isFirstSwitch: Boolean,
      loadListener: IZegoDocsViewLoadListener?
  ) {
    DocsLog.i("KEY_DOCSVIEW", "switchSubFile()", 506, getFileID(), "idxNew = $idxNew, isFirstSwitch = $isFirstSwitch, loadListener = $loadListener" +
            ",this:${this.hashCode()}")
    // Each validation failure reports 2000001 to the listener and returns without touching the
    // views. curSubFileIdx is updated before the page info check, so an empty sub file still
    // becomes the current index.
    val list = mSubFileList
    if (list == null) {
      DocsLog.d("KEY_ERROR", "switchSubFile()", 508, getFileID(), "mSubFileList == null")
      loadListener?.onLoadFile(2000001)
      return
    }
    list.let {
      if (idxNew < 0 || idxNew >= it.size) {
        DocsLog.d("KEY_ERROR", "switchSubFile()", 515, getFileID(), "size:${it.size},idxNew wrong")
        loadListener?.onLoadFile(2000001)
        return
      } else {
        curSubFileIdx = idxNew
        subFileSwitching = false
        val subFile = it[idxNew]
        val pageInfos = subFile.pageInfos
        if (pageInfos.isNullOrEmpty()) {
          DocsLog.d("KEY_ERROR", "switchSubFile()", 556, getFileID(), "pageInfos wrong")
          loadListener?.onLoadFile(2000001)
          return
        }
        DocsLog.i("KEY_DOCSVIEW", "switchSubFile()", 559, getFileID(), "pageInfos:${subFile.name},${subFile.pageInfos}")

        // 计算子文件在整个文件中的页码偏移
        var pageIdxBase = 0
        // Page numbers are global across sub files. With page counts [3, 5, 2] and idxNew 2, the
        // base is 3 + 5 = 8, so this sub file's pages start after page 8.
        for (i in 0 until idxNew) {
          pageIdxBase += (list[i].pageInfos?.size ?: 0)
        }

        // Requires fileId to be set, which loadFile does before any switch. The layout is built
        // from the current outer size, so a reset cache makes it measure again.
        val subFileLayout =
            DocPageLayout(fileId!!, mDocType, getOuterSize(), subFile.name)
        layoutSubFile = subFileLayout
        // Basic page info must be computed before the item display infos are rebuilt from the page
        // size it produces.
        subFileLayout.calcPagesBasicInfo2(pageInfos)
        subFileLayout.rebuildItemDisplayInfos2(pageIdxBase, pageInfos, subFileLayout.getPageSize())

        // The web view branch runs only for doc type 512; every other type goes to the recycler
        // branch.
        if (isDynamicPPT()) {
          // webview
          if (isFirstSwitch) {
            // Only the first switch rebuilds the web view. Later switches, including reloads and
            // switchSheet, only rescale it and report success with code 0.
            detachViews()
            // webview settings
            val originSize = if (pageInfos[0].pageSize.width != 0) pageInfos[0].pageSize
            else ZegoSize(960, 540)
            // 根据最大 720 x 432,指定 webview 的显示大小与仅用于显示的缩放比例
            val fitScaleRate =
                    min(720f / originSize.width.toFloat(), 432f / originSize.height.toFloat())
            webViewSize = ZegoSize((originSize.width * fitScaleRate).toInt(), (originSize.height * fitScaleRate).toInt())
            // Expects the web view to exist already; this is asserted, not created here.
            getWebView()!!.let {webView ->
              webView.setSize(webViewSize)
              webView.setFileID(getFileID())
              DocsLog.i("KEY_DOCSVIEW", "switchSubFile()", 581, getFileID(), "webViewSize = $webViewSize,mWebViewParent:${webViewParent.width},${webViewParent.height}" +
                      ",getOuterSize():${subFileLayout.getContentSize()},file original size:$originSize")
              webViewParent.visibility = VISIBLE
              webViewParent.addView(webView, LayoutParams(webViewSize.width, webViewSize.height).apply {
                gravity = Gravity.CENTER
              })
            }

            // Queued on the main handler, so it runs after this method returns and after the web
            // view has been added to its parent.
            handler.post(
                SwitchSubFileRunnable(
                    pageInfos,
                    pageIdxBase,
                    subFile,
                    this@ZegoDocsViewImpl,
                    idxNew,
                    loadListener,
                    isFirstSwitch))

            // url
            val url = subFile.url
            // An empty URL reports 2010001 but leaves the view attached and the runnable queued.
            if (url.isNullOrEmpty()) {
              DocsLog.d("KEY_ERROR", "switchSubFile()", 572, getFileID(), "url.isNullOrEmpty")
              loadListener?.onLoadFile(2010001)
            } else
            // add webview
            {
              getWebView()?.loadDocument(url, loadListener)
            }
          } else {
            resizeWebView2()
            loadListener?.onLoadFile(0)
          }

          // total page number
          getWebView()?.setPageCount(subFileLayout.getPageCount())
        } else {
          // recyclerView
          posCenterRecyclerView2(subFileLayout.getDisplaySize())
          getRecyclerView()?.let {
            rv ->
            rv.setLayoutSubFile(layoutSubFile!!)

            val displaySize = layoutSubFile!!.getDisplaySize()
            // This return leaves switchSubFile2 entirely, not just the let block, so the success
            // code and the content-listener callbacks below are skipped when the display width is
            // zero.
            if (displaySize.width == 0) {
              loadListener?.onLoadFile(2030004)
              return
            } else {
              // setLayoutManager
              val preItemWidth = layoutSubFile!!.getDisplaySize().width
              val layoutManager =
                      VPLayoutManager(rv.context,preItemWidth, subFileLayout.getItemDisplayInfos(),
                              subFileLayout.getFillMode())
              // Each new layout manager copies the stored manual-scroll flag, so a flag set before
              // a switch still applies after it.
              layoutManager.setScrollEnabled(manualScrollEnable)
              layoutManager.setRecycleChildrenOnDetach(true)
              rv.layoutManager = layoutManager

              // recyclerView offset save
              rv.setMVerticalScrollOffset(0f)

              // 纵向布局下这些文件类型显示分割线
              var pptFlip = false
              // Split lines are drawn only in vertical orientation, only for doc types 2, 4, 8 and
              // 32, and only while showSplitLine is true.
              if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                if (mDocType == 2 ||
                    mDocType == 4 ||
                    mDocType == 8 ||
                    mDocType == 32) {
                  pptFlip = true
                }
              }

              val dataset = subFileLayout.getItemDisplayInfos()
              val adapter =
                      VPAdapter(dataset, showSplitLine && pptFlip)

              // Image items take their bitmaps from the page loader, which fetches missing pages from the SDK.
              adapter.bitmapProvider = object : VPAdapter.BitmapProvider {
                override fun provideBitmap(position: Int, vPageNumber: Int, rate: Float) =
                        mImageProxy?.requestImage2(position, vPageNumber, rate)

                override fun onBitmapShown() {
                  docContentListener?.onLoadComplete()
                }
              }
              // The loader must be bound to the new adapter before the adapter is installed, so
              // retries and refreshes reach the right item set.
              mImageProxy!!.bindAdapter(adapter)
              rv.let { it.adapter = adapter }

              // 切换布局完毕
              adapter.setLayoutLoadCallback(LayoutLoadCallback(subFileLayout, pageInfos, pageIdxBase, subFile, this, idxNew, loadListener, isFirstSwitch))
              recyclerReady = true
            }
          }

          // On the recycler path, success is reported right after setup, before any page bitmap is
          // loaded.
          loadListener?.onLoadFile(0)
        }

        // On any path that reaches this point, onLoadComplete fires even after an error code such
        // as the empty-URL case; onSwitchStart fires first only on the first switch.
        if (isFirstSwitch) {
          docContentListener?.onSwitchStart()
        }
        docContentListener?.onLoadComplete()
      }
    }
  }

  private fun initWebView(listener: IZegoDocsViewLoadListener?) {
    // The web view is created once. Its step and animation events are forwarded through the
    // listener fields at call time, so listeners set later still receive them.
    if (mWebView == null) {
      mWebView = DocsWebView(context, listener)
      mWebView!!.setStepChangeListener(object : IZegoDocsViewCurrentStepChangeListener {
        override fun onChanged() {
          mStepChangeListener?.onChanged()
        }

        override fun onStepChangeForClick() {
          mStepChangeListener?.onStepChangeForClick()
        }
      })
      mWebView!!.setAnimationListener(object : IZegoDocsViewAnimationListener {
        override fun onPlayAnimation(animationInfo: String?) {
          mAnimationListener?.onPlayAnimation(animationInfo)
        }
      })
    }
  }

  private fun setRecyclerScrollListener(scrollListener: IZegoDocsViewScrollCompleteListener?) {
    getRecyclerView()?.let {
      // Delegates to the recycler's scrollToTop with the given listener; nothing happens when
      // there is no recycler.
      it.scrollToTop(scrollListener)
    }
  }

  private fun posCenterRecyclerView2(showSize: ZegoSize) {
    DocsLog.i("KEY_DOCSVIEW", "posCenterRecyclerView()", 629, getFileID(), "showsize:${showSize.width},${showSize.height}")

    // Detaching both views first guarantees only one view is attached and visible at a time.
    detachViews()
    recyclerParent.visibility = VISIBLE
    recyclerParent.addView(mRecyclerView, LayoutParams(showSize.width, showSize.height).apply
    {
      gravity = Gravity.CENTER
    })
  }

  /**
   * Internal progress hooks. loadFile reports progress 1, memory overflow reports onLoadStart, and
   * switches report onSwitchStart and onLoadComplete.
   */
  internal interface DocContentListener {
    fun onLoadStart()
    fun onLoadProgress(progress: Int)
    fun onLoadComplete()
    fun onSwitchStart()
    fun onLoadFailed()
  }

  /**
   * Shared by retryFailedPosition2 and notifyVisibleItems, so a refresh from either one throttles
   * the other.
   */
  private var lastRetryTime = 0L

  /**
   * 重试加载失败的页面
   */
  private fun retryFailedPosition2(position: Int) {
    DocsLog.i("KEY_DOCSVIEW", "retryFailedPosition()", 395, getFileID(), "position = $position")
    // Rebinds one item with payload 1 at most once per second. If the last refresh was 400 ms ago,
    // the call reposts itself after 1000 ms and checks again.
    if (!recyclerReady) {
      return
    }

    // 一秒内最多刷新一次，否则延后重试
    val curTime = System.currentTimeMillis()
    if (curTime - lastRetryTime > 1000) {
      getRecyclerView()?.let {
        rv ->
        rv.adapter?.notifyItemChanged(position, 1)
      }
      lastRetryTime = curTime
    } else
    {
      postDelayed({ retryFailedPosition2(position) }, 1000L)
    }
  }

  /**
   * 重新加载加载数据
   */
  private fun reloadFileInner(listener: IZegoDocsViewLoadListener?) {
    DocsLog.i("KEY_DOCSVIEW", "reloadFileInner()", 932, getFileID(), "isScrolling():${isRecyclerScrolling()},listener = $listener")
    // Marks a reload as pending, then gives up with 2000002 when no file is loaded, a scroll
    // animation is running or no sub file is selected.
    pendingReload = true
    if (getFileID() == null) {
      listener?.onLoadFile(2000002)
      return
    }
    // 滚动动画中暂停加载
    if (isRecyclerScrolling()) {
      listener?.onLoadFile(2000002)
      return
    }
    val fileIdx = getCurSubFileIdx()
    if (fileIdx < 0) {
      // unload 调用
      listener?.onLoadFile(2000002)
      return
    }

    // Resetting the cache forces getOuterSize to measure the new view size when the switch builds
    // its layout.
    outerSizeCache = ZegoSize.getDefaultSize()
    if (isWebViewVisible()) {
      // For the web view the switch is not a first switch, so it only rescales the web view to the
      // new parent size.
      handler.post { switchSubFile2(fileIdx, false, listener) }
    } else {
      // Recorded before the recycler is reattached, because the switch resets the scroll offset to
      // 0.
      val oldPercent = getVerticalPercent()
      refreshRecyclerView()
      handler.post {
        // Read before the switch runs, after the reattach has taken effect.
        val curPercent = getVerticalPercent()
        switchSubFile2(fileIdx, false, listener)
        // Priority is the caller's recorded target, then the current percent, then the pre-reload
        // percent. With target 0, current 0 and old 0.4 on 6000 px of content, this scrolls to
        // 2400 without animation.
        val percent =if(scrollTargetPercent != 0f) {
          scrollTargetPercent
        }else if(curPercent !=0f){
          curPercent
        }else{
          oldPercent
        }
        DocsLog.i("KEY_DOCSVIEW", "post switchsbf", 966, getFileID(), "reloadFileInner()"+" scrollToOffsetY(),oldPercent:"+oldPercent +",scrollTargetPercent:"+scrollTargetPercent+"," +
                "percent：${percent}"+",")
        if(percent!=0f) {
          getRecyclerView()
                  ?.scrollToOffset(getContentSize().height * percent, false,null)
        }
      }
    }
  }

  private fun setAnchorSize(anchorSize: ZegoSize) {
    // Shrinks the web view frame to the fitted size so the scaled web view stays centered within
    // it.
    webViewParent.layoutParams.let { params ->
      params.width = anchorSize.width
      params.height = anchorSize.height
      webViewParent.layoutParams = params
    }
  }

  private fun isRecyclerScrolling(): Boolean {
    val rs = getRecyclerView()
    if (rs != null) {
      // Reloads are refused while the recycler reports scrolling.
      return rs.isScrolling()
    }
    return false
  }

  private fun switchSubFileIdx(idxNew: Int) {
    switchSubFile2(idxNew,false,null)
  }

  private fun isWebViewVisible(): Boolean {
    return webViewParent.visibility == VISIBLE
  }

  private fun refreshRecyclerView() {
    detachViews()

    recyclerParent.visibility = VISIBLE
    recyclerParent.addView(
        mRecyclerView,
        LayoutParams(
            if (width <= 0) LayoutParams.WRAP_CONTENT else width,
            if (height > 0) height else LayoutParams.WRAP_CONTENT))
  }

  /**
   * Removes both views from their frames and hides both frames; callers then re-add the one they
   * need.
   */
  private fun detachViews() {
    webViewParent.removeView(mWebView)
    webViewParent.visibility = View.GONE

    recyclerParent.removeView(mRecyclerView)
    recyclerParent.visibility = View.GONE
  }


  /**
   * 按父布局尺寸等比缩放 webview
   */
  internal fun resizeWebView2() {
    // Uses the SDK estimate when the frame has not been laid out yet (0x0). For a 1440x1000 parent
    // and a 720x405 web view, width fits: 1440x810, so scaleRate = 1440/720 = 2.
    val parentSize: ZegoSize =
        if (webViewParent.width == 0 && webViewParent.height == 0) {
          mZegoDocsSDK.getEstimatedSize()
        } else {
          ZegoSize(webViewParent.width, webViewParent.height)
        }
    val webviewFit = fitSize(parentSize, webViewSize.width.toFloat() / webViewSize.height.toFloat())
    val scaleRate = webviewFit.width.toFloat() / webViewSize.width.toFloat() // 与原始 size 比较时，试用 scaleRate
    DocsLog.i("KEY_DOCSVIEW", "resizeWebView()", 704, getFileID(), "parentSize:$parentSize,webViewSize:$webViewSize" + "scale:$scaleRate")
    getWebView()?.let {
      webView ->
      webView.scaleX = scaleRate
      webView.scaleY = scaleRate
    }
    setAnchorSize(webviewFit)
  }

  private fun isLayoutReady(): Boolean {
    return layoutSubFile?.needsFlip() ?: false
  }

  private fun getCurSubFileIdx(): Int {
    return curSubFileIdx
  }

  private fun getDocFileId(): String? {
    return fileId
  }

  private fun getHorizontalScrollOffset(): Float {
    getRecyclerView()?.let {
      return it.getMHorizontalScrollOffset()
    }
    return 0f
  }

  private fun getOuterSize(): ZegoSize {
    // Measures only when the cache holds the default size, and keeps the result until loadFile or
    // reloadFileInner resets it.
    if (outerSizeCache == ZegoSize.getDefaultSize()) {
      var tmp: ZegoSize
      if (isDynamicPPT()) {
        // For type 512, once the web view has a size, this view's size is fitted to the web view's
        // aspect ratio; otherwise the SDK estimate is used.
        if (mWebView!=null && mWebView!!.width != 0 && mWebView!!.height != 0) {
          tmp = ZegoSize(this@ZegoDocsViewImpl.width, height)
          tmp = fitSize(tmp, webViewSize.width.toFloat() / webViewSize.height.toFloat())
          DocsLog.i("KEY_DOCSVIEW", "getOuterSize()", 793, getFileID(), " $tmp,use webview w/h")
          tmp = ZegoSize(tmp.width, tmp.height)
        } else {
          tmp = mZegoDocsSDK.getEstimatedSize()
          DocsLog.i("KEY_DOCSVIEW", "getOuterSize()", 789, getFileID(), tmp.toString() + ",use sdk viewsize")
        }
      }
      // 图片
      else {
        val rv = mRecyclerView
        // For page images, a recycler with an adapter already set gives the size. Otherwise this
        // view's size is used, then the recycler's, then the SDK estimate.
        if (rv != null && rv.adapter != null) {
          DocsLog.i("KEY_DOCSVIEW", "getOuterSize()", 801, getFileID(), "rv use RV w/h")
          tmp = ZegoSize(rv.width, rv.height)
        } else {
          DocsLog.i("KEY_DOCSVIEW", "getOuterSize()", 798, getFileID(), "rv ${mZegoDocsSDK.getEstimatedSize()},use sdk viewsize")
          tmp = if (this@ZegoDocsViewImpl.width != 0 && height != 0) {
            ZegoSize(width, height)
          } else {
            if (rv != null && rv.width != 0 && rv.height != 0) {
              ZegoSize(rv.width, rv.height)
            } else {
              mZegoDocsSDK.getEstimatedSize()
            }
          }
        }
      }

      outerSizeCache = tmp
    }
    return outerSizeCache
  }

  private fun getRecyclerView(): VPRecyclerView? {
    return mRecyclerView
  }

  private fun getSubFileNameList(): ArrayList<String> {
    val nameList: ArrayList<String> = ArrayList(0)
    // Lists sub file names in order, or an empty list when nothing is loaded.
    if (mSubFileList != null) {
      for (i in 0 until mSubFileList!!.size) {
        nameList.add(mSubFileList!![i].name)
      }
    }
    return nameList
  }


  private fun getVerticalOffset(): Float {
    getRecyclerView()?.let {
      return it.getMVerticalScrollOffset()
    }
    return 0f
  }

  private fun getWebView(): DocsWebView? {
    return mWebView
  }

  private fun canScrollVertically(): Boolean {
    mRecyclerView?.let {
      if (it.layoutManager != null) {
        return it.layoutManager!!.canScrollVertically()
      }
    }
    return false
  }

  private fun notifyVisibleItems(){
    if(!recyclerReady){
      return
    }
    // 一秒内最多刷新一次，否则延后重试
    val curTime = System.currentTimeMillis()
    if (curTime - lastRetryTime > 1000) {
      getRecyclerView()?.let {
        rv ->
        var idxFirst = (rv.layoutManager as VPLayoutManager).findFirstVisibleItemPosition()
        val idxLast = (rv.layoutManager as VPLayoutManager).findLastVisibleItemPosition()
        while (idxFirst<=idxLast) {
          rv.adapter?.notifyItemChanged(idxFirst, 1)
          if(idxFirst == idxLast){
            break
          }
          idxFirst++
        }
      }
      lastRetryTime = curTime
    } else
    {
      postDelayed({ notifyVisibleItems() }, 1000L)
    }
  }


  private fun setContentMaxScaleFactor(factor: Float) {
    // Sets a scale through LayoutHelper rather than on this instance.
    LayoutHelper.setScale(factor)
  }


  /**
   * 图片缓存接口
   */
  private fun setImageCacheInterface(callback: ImageCache?) {
    // Takes effect only on the next loadFile, which binds this cache to the new loader; unloadFile
    // clears it.
    this.imageCache = callback
  }

  private fun setOutsideScale(scale: Float) {
    // Passes the scale to the page loader, then rebinds the visible items so they are requested
    // again with the new scale.
    this.mImageProxy?.setOuterScale(scale)
    notifyVisibleItems()
  }

  private fun setRecyclerView(recycler: VPRecyclerView?) {
    // Passing null tears down the adapter, layout manager, view pool and layout of the existing
    // recycler but keeps the instance, so it can be reused.
    if (recycler != null) {
      mRecyclerView = recycler
    } else {
      mRecyclerView?.let {
        it.recycledViewPool.clear()
        it.adapter = null
        it.layoutManager = null
        it.setLayoutSubFile(null)
      }
    }
  }

  override fun clearCache() {
    DocsLog.i("KEY_DOCSVIEW", "clearCache()", 749, getFileID(), "")

    // Clears both the page image cache of the current file and the web view cache.
    mImageProxy?.evictFileCache()
    mWebView?.clearCache(true)
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    when (ev.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // 用户按下时放弃记录的滚动目标
        scrollTargetPercent = 0f
      }
    }

    return super.dispatchTouchEvent(ev)
  }

  override fun flipPage(
      targetPage: Int,
      targetStep: Int,
      flipListener: IZegoDocsViewScrollCompleteListener?
  ) {
    DocsLog.i("KEY_DOCSVIEW", "flipPage()", 197, getFileID(), "targetPage = $targetPage, targetStep = $targetStep, flipListener = $flipListener")
    // The step is used only for type 512; page-image files ignore it and flip by page.
    if (isDynamicPPT()) {
      getWebView()?.gotoPageWithStep(targetPage, targetStep, flipListener)
    } else {
      flipPage(targetPage,flipListener)
    }
  }

  override fun flipPage(targetPage: Int, flipListener: IZegoDocsViewScrollCompleteListener?) {
    DocsLog.i("KEY_DOCSVIEW", "flipPage()", 175, getFileID(), "targetPage = $targetPage, flipListener = $flipListener")
    if (isDynamicPPT()) {
      getWebView()?.let {
        // Flipping to the page already shown reports false without moving.
        if ( targetPage- it.currentPageNumber != 0) {
          it.gotoPageWithStep(targetPage, 1, flipListener)
        } else {
          flipListener?.onScrollComplete(false)
        }
      }
    } else
    // 静态文件
    {
      getRecyclerView()?.let {
        // An invalid page or missing layout reports false. The target is recorded as a fraction:
        // an offset of 3000 in 12000 px of content gives 0.25. Nothing is reported when there is
        // no recycler.
        if (layoutSubFile!=null && it.isPageNumberValid(targetPage)) {
          val pageOffset = it.getPageOffset(targetPage)
          scrollTargetPercent = if (getContentSize().height != 0) pageOffset / getContentSize().height else 0f
          it.scrollToOffset(
              pageOffset,false,
              flipListener
          )
        } else {
          flipListener?.onScrollComplete(false)
        }
      }
    }
  }

  override fun getAspectRadio(): Float {
    // Uses the display size of the current layout, or the outer size before any switch.
    val size = layoutSubFile?.getDisplaySize() ?: getOuterSize()
    return size.width.toFloat() / size.height.toFloat()
  }

  override fun getAssociatedWhiteboardID(): Long {
    return whiteboardId
  }

  override fun getContentSize(): Size {
    // Falls back to the default size when no sub file layout exists.
    val size = layoutSubFile?.getContentSize() ?: ZegoSize.getDefaultSize()
    return Size(size.width, size.height)
  }

  override fun getCurrentPage(): Int {
    return if (isDynamicPPT()) {
      getWebView()?.currentPageNumber ?: 1
    } else {
      // Picks the page under the vertical middle of the viewport: at offset 1000 with an 800 px
      // view height, the page at offset 1400.
      getPageIndex((getVerticalOffset()+height.toFloat()/2).toInt())
    }
  }

  /**
   * 顶部位置的索引
   */
  fun getCurrentPageAtTop(): Int {
    return if (isDynamicPPT()) {
      // Defaults to 0 when no web view exists, whereas getCurrentPage defaults to 1.
      getWebView()?.currentPageNumber ?: 0
    } else {
      getPageIndex(getVerticalOffset().toInt())
    }
  }

  override fun getCurrentPageInfo(): ZegoDocsViewPage {
    val pageInfo = ZegoDocsViewPage()
    // Treats web view pages as stacked at the frame height: page 3 with a 500 px frame gives top
    // 1000 and bottom 1500.
    val rect = if (isDynamicPPT()) {
      val rectF = RectF(0f, 0f, 0f, 0f).apply {
        top = ((getCurrentPage() - 1) * webViewParent.height).toFloat()
        right = 0f + webViewParent.width
        bottom = top + webViewParent.height
      }
      rectF
    } else {
      val rectF = RectF(0f, 0f, 0f, 0f).apply {
        // Needs a sub file layout; the rectangle comes from the layout's offset and height for the
        // current page.
        top = layoutSubFile!!.getPageOffset(getCurrentPage()).toFloat()
        right = 0f + recyclerParent.width
        bottom = top + layoutSubFile!!.getPageHeight(getCurrentPage())
      }
      rectF
    }

    pageInfo.setRect(rect)
    return pageInfo
  }

  override fun getCurrentStep(): Int {
    if (isDynamicPPT()) {
      getWebView()?.let {
        return it.currentStepNumber
      }
    }
    // Types other than 512, and a missing web view, always report step 1.
    return 1
  }

  override fun getFileID(): String? {
    return fileId
  }

  override fun getFileName(): String? {
    return mFileName
  }

  override fun getFileType(): Int {
    return mDocType
  }

  override fun getPPTNotes(page: Int): String? {
    // Notes exist only for doc types 512 and 1. The page is 1-based within the current sub file,
    // and null is returned outside that range.
    if (mDocType == 512 ||
        mDocType == 1) {
      if (mSubFileList != null && curSubFileIdx >= 0 && page >= 1 &&
              page <= mSubFileList!![curSubFileIdx].pageInfos!!.size) {
        return mSubFileList!![curSubFileIdx].pageInfos!![page - 1].notes
      }
    }
    return null
  }

  override fun getPageCount(): Int {
    return layoutSubFile?.getPageCount() ?: 0
  }

  override fun getPageIndex(verticalOffset: Int): Int {
    return layoutSubFile?.getPageIndexAtOffset(verticalOffset) ?: 0
  }

  override fun getSheetNameList(): ArrayList<String> {
    return getSubFileNameList()
  }

  override fun getThumbnailUrlList(): ArrayList<String> {
    val result = ArrayList<String>()
    if (mSubFileList != null && curSubFileIdx >= 0) {
      mSubFileList!![curSubFileIdx].pageInfos?.let { pageInfos ->
        for (pageInfo in pageInfos) {
          result.add(pageInfo.thumbnailUrl)
        }
      }
    }

    return result
  }

  override fun getVerticalPercent(): Float {
    // Type 512 maps the page onto the page count, so page 6 of 10 gives 0.5. Other types divide
    // the scroll offset by the content height (1500 of 6000 gives 0.25), and an empty height gives
    // 0.
    return if (isDynamicPPT()) (getCurrentPage()-1).toFloat()/ getPageCount() else (if(getContentSize().height != 0)getVerticalOffset() / getContentSize().height else 0f)
  }

  override fun getVisibleSize(): Size {
    val size = layoutSubFile?.getDisplaySize() ?: ZegoSize.getDefaultSize()
    return Size(size.width, size.height)
  }

  internal fun isDynamicPPT(): Boolean {
    return mDocType == 512
  }

  override fun isScaleEnable(): Boolean {
    return scaleEnable
  }

  override fun loadFile(fileId: String, authKey: String, listener: IZegoDocsViewLoadListener) {
    DocsLog.i("KEY_DOCSVIEW", "loadFile()", 419, getFileID(), "fileId = $fileId, authKey = ***," +
            "visible = ${this.visibility== VISIBLE},isAttached:${this.isAttachedToWindow},listener = $listener")

    // size contrl
    outerSizeCache = ZegoSize.getDefaultSize()
    val sdkEstimateSize = mZegoDocsSDK.getEstimatedSize()
    // A measured view updates the SDK estimate. Otherwise an existing estimate is kept, and with
    // neither the load fails with 2030004 before any state changes.
    if (width > 0 && height > 0) {
      mZegoDocsSDK.setEstimatedSize(width, height)
    } else if (sdkEstimateSize.width > 0 && sdkEstimateSize.height > 0) {
      // 使用 SDK 中已有的预估尺寸
    } else {
      DocsLog.d("KEY_ERROR", "loadFile()", 424, "", "load fail:splitSize = 0")
      listener.onLoadFile(2030004)
      return
    }

    // Must be set before the loader is created, because the loader reads it with a non-null
    // assertion.
    this.fileId = fileId

    // cache & memoryInfo
    val authKeyReal = authKey.ifBlank { "123" }
    mImageProxy = PageImageLoader(
            this@ZegoDocsViewImpl.fileId!!,
            authKeyReal,
            mZegoDocsSDK.getAppID())
    // A cache set through setImageCacheInterface takes precedence; otherwise the loader creates
    // its own cache on the application context.
    imageCache?.let {
      mImageProxy!!.bindImageCache(it)
    } ?: kotlin.run {
      mImageProxy!!.initImageCache(context.applicationContext)
    }
    mImageProxy!!.listener = (
            object : PageImageLoader.PageMemoryListener {
              // Memory callbacks can come from off the UI thread, so the retry for the page is
              // posted to the main handler.
              override fun onPieceMemoryLimit(pageIndex: Int) {
                handler.post(
                        Runnable {
                          retryFailedPosition2(pageIndex)
                        }
                )
              }

              override fun onMemoryLimitExceeded() {
                docContentListener?.onLoadStart()
              }
            })

    // sdk init
    mZegoDocsSDK.addFileCallback(fileId, sdkCallback)

    // sdk sub load
    docContentListener?.onLoadProgress(1)
    mZegoDocsSDK.loadFile(fileId, authKeyReal, FileLoadCallback(this,listener))
  }

  override fun nextStep(flipListener: IZegoDocsViewScrollCompleteListener?) {
    DocsLog.i("KEY_DOCSVIEW", "nextStep()", 206, getFileID(), "flipListener = $flipListener")
    if (isDynamicPPT()) {
      getWebView()?.nextStep(flipListener)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    DocsLog.i("KEY_DOCSVIEW", "onSizeChanged()", 676, getFileID(), "w = $w, h = $h, oldw = $oldw, oldh = $oldh")
    super.onSizeChanged(w, h, oldw, oldh)
     // Posted so the reload runs after this layout pass, once the new width and height are visible
     // to getOuterSize.
     post { reloadFile(null) }
  }

  // visibility changed
  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    DocsLog.i("KEY_DOCSVIEW", "onVisibilityChanged()", 676, getFileID(), "visibility = $visibility")
    // Only page-image files react, and only after the recycler is ready.
    if (!isDynamicPPT()) {
      if (!recyclerReady) {
        return
      }
      val rv = getRecyclerView()
      val adapter = rv?.adapter
      var adapterImg: VPAdapter? = null
      if (adapter is VPAdapter) {
        adapterImg = adapter
      }

      // When showing, the view becomes visible before the adapter is marked valid; when hiding,
      // the adapter is invalidated first. Either way every item is rebound.
      if (visibility == VISIBLE) {
        super.onVisibilityChanged(changedView, visibility)
        adapterImg?.valid = visibility == VISIBLE
        adapterImg?.notifyDataSetChanged()
      } else {
        adapterImg?.valid = visibility == VISIBLE
        adapterImg?.notifyDataSetChanged()
        super.onVisibilityChanged(changedView, visibility)
      }
    }
  }

  override fun playAnimation(animationInfo: String) {
    getWebView()?.playAnimation(animationInfo)
  }

  override fun previousStep(flipListener: IZegoDocsViewScrollCompleteListener?) {
    DocsLog.i("KEY_DOCSVIEW", "previousStep()", 213, getFileID(), "flipListener = $flipListener")
    if (isDynamicPPT()) {
      getWebView()?.previousStep(flipListener)
    }
  }

  override fun reloadFile(listener: IZegoDocsViewLoadListener?) {
    DocsLog.i("KEY_DOCSVIEW", "reloadFile()", 763, getFileID(), "listener = $listener")
    // A null listener is still added, so every call adds one entry before MSG_RELOAD is sent to
    // the handler.
    reloadListeners.add(listener)
    handler.sendEmptyMessage(MSG_RELOAD)
  }

  override fun scaleDocsView(scaleFactor: Float, scaleOffsetX: Float, scaleOffsetY: Float) {
    DocsLog.i("KEY_DOCSVIEW", "scaleDocsView()", 104, getFileID(), "scaleFactor = $scaleFactor, transX = $scaleOffsetX, transY = $scaleOffsetY")
    // The same transform goes to both frames, so whichever view is showing is zoomed; nothing
    // happens while scaling is off.
    if (scaleEnable) {
      recyclerParent.setTransform(scaleFactor, scaleOffsetX, scaleOffsetY)
      webViewParent.setTransform(scaleFactor, scaleOffsetX, scaleOffsetY)
    }
  }

  override fun scrollTo(
      verticalPercent: Float,
      scrollListener: IZegoDocsViewScrollCompleteListener?
  ) {
    DocsLog.i("KEY_DOCSVIEW", "scrollTo()", 160, getFileID(), "verticalPercent = $verticalPercent,getContentSize():${getContentSize()}" +
            ", scrollListener = $scrollListener")
    // Values outside 0 to 1 report false at once.
    if (verticalPercent < 0 || verticalPercent > 1) {
      scrollListener?.onScrollComplete(false)
      return
    }
    if (isDynamicPPT()) {
      // Type 512 maps the fraction to a 1-based page: 0.5 of 10 pages gives round(5) + 1 = 6.
      flipPage(round(verticalPercent * getPageCount()).toInt() + 1, scrollListener)
    } else
    // 静态文件
    {
      // For other types the offset is the fraction of content height, 0.25 of 6000 gives 1500, and
      // the fraction is recorded for reloads.
      val pageOffset = getContentSize().height * verticalPercent
      scrollTargetPercent = verticalPercent
      getRecyclerView()?.scrollToOffset(
          pageOffset,false,
          scrollListener
      )
    }
  }

  override fun setAnimationListener(listener: IZegoDocsViewAnimationListener) {
    this.mAnimationListener = listener
  }

  override fun setAssociatedWhiteboardID(whiteboardID: Long) {
    DocsLog.i("KEY_DOCSVIEW", "setAssociatedWhiteboardID()", 112, getFileID(), "whiteboardID = $whiteboardID")
    this.whiteboardId = whiteboardID
  }

  override fun setDocsViewListener(listener: IZegoDocsViewListener?) {
    DocsLog.i("KEY_DOCSVIEW", "setDocsViewListener()", 808, getFileID(), "listener = $listener")
    this.mDocsViewListener = listener
  }


  override fun setEstimatedSize(width: Int, height: Int) {
    DocsLog.i("KEY_DOCSVIEW", "setEstimatedSize()", 412, getFileID(), "width = $width, height = $height")
    this.mZegoDocsSDK.setEstimatedSize(width, height)
  }

  override fun setManualScrollEnable(enable: Boolean) {
    DocsLog.i("KEY_DOCSVIEW", "setManualScrollEnable()", 145, getFileID(), "enable = $enable")
    // Stored as well as applied, so layout managers built by later switches use it too.
    manualScrollEnable = enable
    getRecyclerView()?.layoutManager?.let {
      (it as VPLayoutManager).setScrollEnabled(manualScrollEnable)
    }
  }

  override fun setScaleEnable(enable: Boolean) {
    scaleEnable = enable
  }

  override fun setScrollCompleteListener(listener: IZegoDocsViewScrollCompleteListener) {
    this.scrollCompleteListener = listener
  }

  // 透传外部滚动监听
  fun setScrollDefaultCallback(callback: VPRecyclerView.DocScrollCallback?) {
    DocsLog.i("KEY_DOCSVIEW", "setScrollDefaultCallback()", 131, getFileID(), "callback = $callback")
    // Replaces the default callback from initView2, so the docs view listener no longer gets
    // onScroll through it.
    getRecyclerView()?.docScrollDefaultCallback = callback
  }

  override fun setStepChangeListener(listener: IZegoDocsViewCurrentStepChangeListener?) {
    DocsLog.i("KEY_DOCSVIEW", "setStepChangeListener()", 813, getFileID(), "listener = $listener")
    this.mStepChangeListener = listener
  }

  override fun stopPlay(pageNumber: Int) {
    getWebView()?.stopPlay(pageNumber)
  }

  override fun switchSheet(sheetIndex: Int, loadListener: IZegoDocsViewLoadListener?) {
    DocsLog.i("KEY_DOCSVIEW", "switchSheet()", 496, getFileID(), "sheetIndex = $sheetIndex, loadListener = $loadListener")
    // Runs as a non-first switch, so for type 512 it only rescales the current web view.
    switchSubFile2(sheetIndex, false, loadListener)
  }

  override fun unloadFile() {
    DocsLog.i("KEY_DOCSVIEW", "unloadFile()", 755, getFileID(), "")

    // Recycler teardown and SDK release happen while fileId is still set, because the release and
    // callback removal need the id.
    setRecyclerView(null)
    detachViews()

    // unset zegolistener
    this.fileId?.let { id ->
      mZegoDocsSDK.releaseFile(id)
      mZegoDocsSDK.removeFileCallback(id, sdkCallback)
    }

    // The loader is emptied and unhooked from its listener, cache and region decoder before the
    // reference is dropped.
    mImageProxy?.evictFileCache()
    mImageProxy?.listener = null
    mImageProxy?.bindImageCache(null)
    mImageProxy?.releaseRegionDecoder()
    mImageProxy = null
    layoutSubFile = null
    mSubFileList = null
    imageCache = null

    fileId = null
    // With the index at -1 and recyclerReady false, reloads, retries and visibility handling
    // return early until the next load.
    curSubFileIdx = -1
    recyclerReady = false

    // 动画 webView 主动释放
    mWebView?.release()
    mWebView = null

    reloadListeners.clear()

    // 自动移除所有消息和 callback
    handler.removeCallbacksAndMessages(null)
  }
}
