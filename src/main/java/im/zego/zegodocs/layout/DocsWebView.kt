/*
 * Hosts a slide document in a WebView and drives its in-page script to move between pages and
 * steps. The public navigation calls add PageStepAction entries to a first-in, first-out queue.
 * sendFlipMessage then wakes a handler on the main looper, which hands the head action to a script
 * call once the document is marked loaded and no earlier call is still pending. The page reports
 * progress through the JsBridge callbacks, which update currentPage and currentStep and either
 * complete the head action or send it round again until an absolute target is reached. A timeout
 * drops the head action if no report arrives in time. A load result reaches the current load
 * listener at most once, and each result sends the step mode to the script.
 */
package im.zego.zegodocs.layout

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import im.zego.zegodocs.IZegoDocsViewAnimationListener
import im.zego.zegodocs.IZegoDocsViewCurrentStepChangeListener
import im.zego.zegodocs.IZegoDocsViewLoadListener
import im.zego.zegodocs.IZegoDocsViewScrollCompleteListener
import im.zego.zegodocs.ZegoDocsViewManager
import im.zego.zegodocs.sdk.ZegoSize
import im.zego.zegodocs.sdk.log.DocsLog
import kotlin.math.max
import kotlin.math.min

@SuppressLint("SetJavaScriptEnabled")
class DocsWebView : WebView {
    private val tag="ZegoWebView"

    //消息类型
    private val pageMessage = 1
    /**
     * Posted when the script reports a step for an absolute gotoPageWithStep action, so the
     * handler sends the same head action round again to move one more step toward its target.
     */
    private val stepMessage = 2
    /**
     * True from the moment FlipHandler hands an action to the script until that script call
     * returns its value; while it is set, new dispatch requests are deferred.
     */
    private var flipPending = false

    //加载监听
    private var loadListener:IZegoDocsViewLoadListener? = null

    //当前所在页码(0开始计数)
    @Volatile
    private var currentPage = 0
    /**
     * Set by setPageCount or by calculateStepCounts; while it is 0, gotoPageWithStep and nextPage
     * reject every request.
     */
    private var pageCount = 0

    /**
     * Zero-based target of the last gotoPage script call; syncCurrentPage compares it with the
     * reported index to clear gotoPending.
     */
    private var pendingPage = -1
    //当前所在步骤(0开始计数)
    @Volatile
    private var currentStep = 0

    /**
     * Holds one entry for each message sent by sendFlipMessage or for a step report; FlipHandler
     * peeks at the head to tell what a message means and removes it once handled.
     */
    private val pageQueue = ActionQueue<Int>()
    /**
     * URL last passed to loadDocument; only resource errors for exactly this URL count as a load
     * failure, and a change of URL discards the cached step counts.
     */
    private var currentUrl: String? = null

    //文件Id
    private var fileID : String? = null

    //等待页面跳转操作队列(执行完毕后移除队首)
    private val actionQueue = ActionQueue<PageStepAction>()
    //设置超时时间
    private val timeoutMills = 15*1000L
    /**
     * Used for single-step requests inside the page, which are every previous step and next steps
     * on a page whose step count is known; page changes, and next steps on a page with no count,
     * wait timeoutMills instead.
     */
    private val timeoutStepMills = 1*1000L

    //步骤切换监听
    private var mStepChangeListener: IZegoDocsViewCurrentStepChangeListener? = null
    //翻页回调
    private var mScrollCompleteListener: IZegoDocsViewScrollCompleteListener? = null
    //动画回调
    private var mAnimationListener: IZegoDocsViewAnimationListener? = null

    /**
     * Bound to the main looper, so dispatch, timeouts and listener calls posted through it run on
     * the UI thread even when the script's bridge thread triggers them.
     */
    private val handler = FlipHandler(Looper.getMainLooper())

    /**
     * Maps a zero-based page index to its number of steps and is filled by calculateStepCounts;
     * while it is empty, syncCurrentPage starts a count and then reports the load.
     */
    private val stepCountMap = mutableMapOf<Int, Int>()

    //等待页面某次跳转操作结束标志,true表示等待跳转结束中,false表示正常状态(网页跳转操作完成并回调)
    private var busy = false

    /**
     * Set when gotoPage asks the script for another page, and cleared when the script reports that
     * same page.
     */
    private var gotoPending = false

    /**
     * Pixel size given by setSize; resize converts its width to dp, and without it the view's own
     * width is used unchanged.
     */
    private var webViewSize : ZegoSize? = null

    //只在本地生效
    val localAction = false

    private val defaultStepMode = "1"
    private val pageStepMode = "2"
    /**
     * Sent to the script with each load result. In pageStepMode, a next or previous step at the
     * edge of a page reports success without changing page; in the default mode it crosses to the
     * neighbouring page.
     */
    private var stepMode = defaultStepMode
    //翻页超时处理
    private val timeoutRunnable = object:Runnable{
        override fun run() {
            // Acts only while a request still waits for its script report; flipSuccess and
            // flipFail also remove this runnable from the handler.
            if(busy){
                // The head of actionQueue is the action that timed out, because a dispatched
                // action stays at the head until it completes or times out.
                val action = actionQueue.removeFirst()
                if(action != null){
                    DocsLog.instance.debug(
                        "KEY_ERROR",
                        "timeoutRunnable()",
                        310, fileID, "-------timeout------- : " + action
                    )
                    action.listener?.onScrollComplete(false)
                }
                busy = false
                // Clearing flipPending too lets the next queued action be dispatched at once, even
                // if the timed-out script call has not returned.
                flipPending = false

                sendFlipMessage()
            }
        }
    }

    /**
     * Installs both clients and the "android" bridge object before any page loads, so the first
     * document can already call them; a non-empty "pptStepMode" entry from the manager's
     * customized config replaces the default step mode.
     */
    constructor(context: Context,listener :IZegoDocsViewLoadListener?) : super(context) {
        DocsLog.instance.info(
            "KEY_DOCSVIEW",
            "webview constructor",
            149,fileID,"listener = $listener"
        )
        //为实现js回调方法，进行相应的初始化
        setWebViewClient(WebViewClient2())
        setWebChromeClient(ChromeClient())
        with(settings) {
            //Set true if we should enable Storage Mechanism - Local Storage / Database support for the javascript loaded in webView
            domStorageEnabled = true

            // Viewport scaling stays off here; resize applies a CSS scale after each page finishes
            // loading.
            useWideViewPort = false

            loadWithOverviewMode = false

            //设置初始化后打开是100%放大
            textZoom = 100

            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

            //使用默认缓存模式
            cacheMode = WebSettings.LOAD_DEFAULT

            //设置js可用
            javaScriptEnabled = true

            //允许无需用户手势播放媒体
            mediaPlaybackRequiresUserGesture = false
        }

        // Visible to the page as window.android, which resize's script uses for logging; WebView
        // calls these methods on its own thread, not on the main thread.
        addJavascriptInterface(JsBridge(), "android")
        if (Build.VERSION.SDK_INT >= 19) {
        }

        loadListener = listener

        val customizedConfig = ZegoDocsViewManager.getInstance().getCustomizedConfig("pptStepMode")
        if(customizedConfig?.isNotEmpty() == true){
            stepMode = customizedConfig
        }
    }

    /**
     * Converts pixels to dp with the system density, rounding by adding 0.5 before truncating:
     * 1080 px at density 3 gives 360.5, which is returned as 360. The stable device density is
     * computed only for the log.
     */
    private fun pxToDp(pxVal: Float): Int {
        val dpVal = pxVal / Resources.getSystem().displayMetrics.density + 0.5f
        val density = Resources.getSystem().displayMetrics.density
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val density2 = DisplayMetrics.DENSITY_DEVICE_STABLE.toFloat() / DisplayMetrics.DENSITY_DEFAULT
            DocsLog.instance.info(
                "KEY_DOCSVIEW",
                "px2dp()",
                670, fileID, "system density:$density, app density:$density2"
            )

        }
        return dpVal.toInt()
    }

    private inner class WebViewClient2 : WebViewClient() {
        /**
         * Returning true cancels every navigation the page starts by itself, so the view keeps the
         * loaded document.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            DocsLog.instance.info(
                "KEY_DOCSVIEW",
                "onPageStarted()",
                79,fileID,"view = $view, url = $url, favicon = $favicon"
            )
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            DocsLog.instance.info(
                "KEY_DOCSVIEW",
                "onPageFinished()",
                83,fileID,"view = $view, url = $url" + ",docLoadListener:" + loadListener
            )
            // Fits the page to the view first, then calls the script's platform setup.
            resize()
            executeJS("javascript:initPlatform(1)", null)
            // Reports success 3 s after the page finishes, unless an earlier result already
            // marked the document loaded and consumed the listener.
            handler.postDelayed(object:Runnable{
                override fun run() {
                    if(loadListener != null || !loaded){
                        DocsLog.instance.info("KEY_DOCSVIEW","",92,fileID,"delay post()")
                        notifyLoadResult(0)
                    }
                }

            },3000)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            DocsLog.instance.debug("KEY_ERROR","onReceivedError()",90,"","request:"+request?.url+",error:"+error?.toString())
            // Failures of subresources are ignored; only an error on the document URL itself is
            // reported, with the same code as the HTTP and SSL cases.
            if(currentUrl != null && request != null && currentUrl == request.url.toString()){
                notifyLoadResult(2000003)
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            DocsLog.instance.debug("KEY_ERROR","onReceivedHttpError()",95,"",errorResponse?.statusCode.toString()+","+errorResponse?.reasonPhrase)
            // HTTP errors count only when they concern the main frame.
            if(request?.isForMainFrame == true){
                notifyLoadResult(2000003)
            }
        }

        override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler?, error: SslError?) {
            DocsLog.instance.debug("KEY_ERROR","onReceivedSslError()",102,"",error.toString())
            // Every SSL error reports a failed load, and notifyLoadResult still marks the view
            // loaded, so queued actions can start.
            notifyLoadResult(2000003)
        }
    }

    private inner class ChromeClient : WebChromeClient() {
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            DocsLog.instance.info(
                "KEY_DOCSVIEW",
                "onJsAlert()",
                113,fileID,"view = $view, url = $url, message = $message, result = $result"
            )
            // Confirming at once and returning true shows no dialog and lets the script continue.
            result.confirm()
            return true
        }



        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            if (consoleMessage != null) {
                val temp = consoleMessage.message()
                // Two kinds of media playback messages are dropped and all other console output is
                // logged; returning true marks each message as handled.
                if (temp.contains("can only be initiated by a user gesture") || temp.contains(
                        "interrupted by a call to pause()")
                ) {
                    // 忽略这两类日志
                } else {
                    DocsLog.instance.info(
                        "KEY_DOCSVIEW",
                        "onConsoleMessage()",
                        119,fileID,consoleMessage.message() + "  -- From line " + consoleMessage.lineNumber() + "  of " + consoleMessage.sourceId()
                    )
                }
            }
            return true
        }

    }

    /**
     * 供js调用的接口
     */
    inner class JsBridge {
        /**
         * The one-argument variants accept the call and change nothing; only the two-argument
         * forms update state.
         */
        @JavascriptInterface
        fun syncCurrentPage(pageIndex: String) {

        }
        @JavascriptInterface
        fun syncCurrentPage(pageIndex: String, isLocal: Boolean) {
            DocsLog.instance.info(
                "KEY_DOCSVIEW",
                "syncCurrentPage()",
                416, fileID, "pageIndex = $pageIndex, local = $isLocal" + ",stepCountMap.isEmpty():"+stepCountMap.isEmpty()+" "
            )
            // The pending flag is cleared only when the reported page matches the one gotoPage
            // asked for; reports of other pages leave it set.
            if(gotoPending && pendingPage.toString() == pageIndex){
                gotoPending = false
            }
            // A non-numeric index is ignored and leaves page and step unchanged; each new page
            // starts at step 0 until the script reports a step.
            try {
                currentPage = pageIndex.toInt()
                // reset currentStep
                currentStep =0
            } catch (e: Exception){}
            //步骤数尚未统计时，统计各页的步骤数
            if(stepCountMap.isEmpty()){
                // The count runs on the main thread, and success is reported when it finishes if a
                // load listener is still waiting; once the map holds counts, later page reports
                // skip this.
                handler.post(object :Runnable{
                    override fun run() {
                        calculateStepCounts {
                            if (loadListener != null) {
                                handler.post {
                                    DocsLog.instance.info(
                                        "KEY_DOCSVIEW",
                                        "",
                                        468, fileID, "ZegoDocsViewSuccess"
                                    )
                                    notifyLoadResult(0)
                                }
                            }
                        }
                    }
                })

            }
        }

        @JavascriptInterface
        fun syncCurrentElement(targetInfo : String) {
            DocsLog.instance.info(
                "KEY_DOCSVIEW",
                "syncCurrentElement()",
                497,"","targetInfo = $targetInfo"
            )
            // Passes the script's target string on unchanged, still on the bridge thread.
            mAnimationListener?.onPlayAnimation(targetInfo)
        }

        /**
         * 更新当前步骤
         * @param stepIndex 步骤
         */
        @JavascriptInterface
        fun syncCurrentStep(stepIndex: String) {

        }

        /**
         * 更新当前步骤
         * @param stepIndex 步骤
         */
        @JavascriptInterface
        fun syncCurrentStep(stepIndex: String, local: Boolean) {
            DocsLog.instance.info(
                "KEY_DOCSVIEW",
                "syncCurrentStep()",
                439,fileID,"stepIndex = $stepIndex, local = $local"
            )


            try{
                // Negative or non-numeric indexes are ignored; a valid one becomes currentStep and
                // ends the busy wait before either branch runs.
                val value = stepIndex.toInt()
                if(value >= 0){
                    currentStep = value
                    busy = false
                    // A local report means the step changed inside the page, not through a queued
                    // action; the click listener is told and the handler checks the queue.
                    if (local) {

                        handler.post {
                            mStepChangeListener?.onStepChangeForClick()
                            sendFlipMessage()
                        }
                    } else {
                        // A non-local report completes the head action. Relative actions finish on
                        // the first report. An absolute action goes back through a step message,
                        // and processPageStepAction compares the new position with the target.
                        // Example: from step 0 to step index 2 on the same page takes two step
                        // reports and a third dispatch that finds the target and calls
                        // flipSuccess.
                        val action = actionQueue.peek()
                        if(action != null){
                            handler.post {
                                if (action.nextPage || action.prevPage || action.nextStep || action.prevStep) {
                                    flipSuccess(action)
                                }else{
                                    pageQueue.add(stepMessage)
                                    handler.sendEmptyMessage(stepMessage)
                                }
                            }
                        }
                    }
                    // Posted for every valid step report, local or not, after the branches above
                    // have queued their own work.
                    handler.post {
                        mStepChangeListener?.onChanged()
                    } //步骤改变立即回调
                }
            }catch (e:Exception){}

        }

        @JavascriptInterface
        fun log(content: String) {
            DocsLog.instance.info(
                "KEY_DOCSVIEW",
                "log()",
                433,fileID,"jsLog -> $content"
            )
        }
    }

    /**
     * 执行js代码
     * @param callback js执行的回调函数
     */
    private fun executeJS(javaScript:String,callback: ValueCallback<String>?){
        DocsLog.instance.info(
            "KEY_DOCSVIEW",
            "executeJS()",
            496, fileID, "111 jsFunction = $javaScript, resultCallback = $callback"
        )
        // Without a callback the result is discarded. With one, the result is logged and passed on
        // as the JSON-encoded string that evaluateJavascript produces, so string results arrive
        // wrapped in quotes.
        if(callback == null){
            evaluateJavascript(javaScript, null)
            return
        }
        evaluateJavascript(javaScript) { result: String? ->
            DocsLog.instance.info(
                "KEY_DOCSVIEW",
                "executeJS()",
                502, fileID, "222 executeJS  $javaScript, result: $result"
            )
            callback.onReceiveValue(result)
        }
    }

    private fun resize(){
        // Example: a width of 1080 px at density 3 gives 360 dp, and a slide background 960px wide
        // then makes the script scale the body by 0.375.
        val widthDp = if (webViewSize != null) pxToDp(webViewSize!!.width.toFloat()) else width
        DocsLog.instance.info("KEY_DOCSVIEW", "resize()", 510, fileID, "width:$widthDp")
        // A javascript: URL runs the snippet in the current page and returns no result; the
        // element with id slidesBackground must already exist, so this runs from onPageFinished.
        loadUrl("javascript:(function (viewWidth) {\n" +
                "\tvar contentWidth = document.getElementById('slidesBackground').style.width;\n" +
                "\tcontentWidth = contentWidth.replace('px','');\n" +
                "\tvar scale = viewWidth / parseFloat(contentWidth);\n" +
                "\twindow.android.log('contentWidth: ' + contentWidth + ', viewWidth: ' + viewWidth + ', rescale: ' + scale);\t\n" +
                "\tdocument.body.style.transform = 'scale(' + scale + ')';\n" +
                "})($widthDp)")
    }


    private fun setCustomizedConfig(key: String, value: String, callback: ValueCallback<String>?) {
        // Key and value are placed between double quotes in the script text, so neither can
        // contain an unescaped double quote.
        executeJS("javascript:setCustomizedConfig(\"$key\",\"$value\")", callback)
    }

    /**
     * 停止指定页的动画播放
     * @param pageIdx 指定页
     * @param callback
     */
    private fun requestStopPlay(pageIdx : Int, callback: ValueCallback<String>?) {
        executeJS("javascript:stopPlay($pageIdx)", callback)
    }
    /**
     * 触发动画
     */
    private fun triggerElementsClick(animationName: String) {
        // The name goes into the script text as is, without quotes, so the caller supplies it in
        // the form the expression needs.
        executeJS("javascript:triggerElementsClick($animationName)", null)
    }


    /**
     * 跳转到指定页(从0开始)
     */
    private fun gotoPage(page: Int, callback: ValueCallback<String>?) {
        //执行后自动跳转到指定页
        if (currentPage == page) {
            //当前页可以直接成功，不用回调js
            callback?.onReceiveValue("")
            // When the view is already on the requested page, no script call is made: the callback
            // gets an empty value at once and the handler is woken to look at the queue.
            handler.sendEmptyMessage(pageMessage)
        } else{
            // Any other page goes through the script, and the target is kept so syncCurrentPage
            // can tell when the script has arrived there.
            gotoPending = true
            pendingPage = page
            executeJS(
                "javascript:gotoPage($page,$localAction)",
                callback
            )
        }
    }

    private fun queryPageCount(callback: ValueCallback<String>?) {
        executeJS("javascript:pageCount()",callback)
    }

    /**
     * 查询当前页码
     */
    private fun queryCurrentPage(callback: ValueCallback<String>?) {
        executeJS("javascript:currentPage()", callback)
    }

    /**
     * 查询当前步骤
     */
    private fun queryCurrentStep(callback: ValueCallback<String>?) {
        executeJS("javascript:currentStep()", callback)
    }

    /**
     * 查询页面切换状态, 返回idle表示当前没有进行页面切换,可以进行下一次翻页操作
     */
    private fun queryTransitionState(callback: ValueCallback<String>?) {
        executeJS("javascript:transitionState()", callback)
    }


    /**
     * 跳转到下一页
     */
    private fun requestNextPage(callback: ValueCallback<String>?) {
        executeJS("javascript:nextPage($localAction)",callback)
    }

    /**
     * 跳转到上一页
     */
    private fun requestPreviousPage(callback: ValueCallback<String>?) {
        executeJS("javascript:previousPage($localAction)",callback)
    }

    /**
     * 求解某页的步骤数量,在PPT翻页时判定是否需要执行下一步
     * @param pageIdx 页码
     * @param callback
     */
    private fun getPageStepCount(pageIdx : Int, callback: ValueCallback<String>?){
        executeJS("javascript:getPageStepCount($pageIdx)",callback)
    }
    /**
     * 跳转到下一步
     */
    private fun requestNextStep(callback: ValueCallback<String>?) {
        executeJS("javascript:nextStep($localAction)",callback)
    }

    /**
     * 跳转到上一步
     */
    private fun requestPreviousStep(callback: ValueCallback<String>?) {
        executeJS("javascript:previousStep($localAction)",callback)
    }

    private fun isValidPage(pageIdx: Int):Boolean{
        // Takes a one-based page number: with 5 pages, 1 to 5 pass while 0 and 6 fail.
        return 1<=pageIdx && pageCount >= pageIdx
    }

    private fun isStepInRange(action:PageStepAction):Boolean{
        val pageIdx = action.pageIndex
        val stepIdx = action.stepIndex
        // Uses the zero-based indexes stored in the action. With 3 steps counted for the page,
        // step index 2 passes and 3 fails; a page with no count yet accepts any step.
        val stepCount = stepCountMap[pageIdx]

        if(stepCount != null) {
            return stepIdx <= stepCount-1
        }
        return true
    }


    //处理action handler对消息队列的处理缓存
    private inner class FlipHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // Nothing is dispatched until notifyLoadResult sets loaded. Earlier messages are
            // dropped but their pageQueue entries stay, and notifyLoadResult sends a fresh
            // message.
            if(!loaded){
                return
            }
            val messageType = pageQueue.peek()
            if(messageType != null){
                // A script call from the previous dispatch has not returned yet. A page entry is
                // consumed, and while actions remain the handler checks again after 100 ms without
                // adding a queue entry; a step entry stays at the head until that call returns.
                if(flipPending) {
                    if(pageMessage == messageType) {
                        pageQueue.removeFirst()
                        if(!actionQueue.isNotEmpty()){//动作已完成
                            return
                        }
                    }else if(!actionQueue.isNotEmpty()){//动作已完成
                        return
                    }
                    sendEmptyMessageDelayed(pageMessage,100)
                }else{
                    // The head action stays in actionQueue until flipSuccess, flipFail or the
                    // timeout removes it, and flipPending is cleared when the script call's result
                    // comes back.
                    val action = actionQueue.peek()
                    if(action != null){
                        flipPending = true
                        processPageStepAction(action,object : ValueCallback<String> {
                            override fun onReceiveValue(value: String?) {
                                flipPending = false
                            }
                        })
                    }
                    // The entry is consumed even when actionQueue was empty.
                    pageQueue.removeFirst()
                }
            }
        }
    }
    fun setAnimationListener(listener:IZegoDocsViewAnimationListener) {
        mAnimationListener = listener
    }

    // 设置文件Id
    fun setFileID(fileID: String?) {
        this.fileID = fileID
    }

    /**
     * 获取当前页码
     */
    val currentPageNumber: Int
        get() = currentPage + 1

    /**
     * 获取当前步骤
     */
    val currentStepNumber: Int
        get() {
            // One-based, like currentPageNumber.
            return currentStep + 1
        }

    /**
     * 跳转到指定页的指定步骤(从1开始)
     */
    @Synchronized
    fun gotoPageWithStep(pageIndex: Int, stepIndex: Int, flipListener: IZegoDocsViewScrollCompleteListener?) {
        DocsLog.instance.info(
            "KEY_DOCSVIEW",
            "gotoPageWithStep()",
            162,fileID,"pageIndex = $pageIndex, stepIndex = $stepIndex, actionQueue.size = ${actionQueue.size()}"
        )
        // A rejected request reports false to its own listener at once and is not queued.
        if (!isValidPage(pageIndex)) {
            DocsLog.instance.debug(
                "KEY_ERROR",
                "gotoPageWithStep()",
                164,fileID,"invalid page number : $pageIndex, mPageCount = $pageCount"
            )
            flipListener?.onScrollComplete(false)
            return
        }
        if(stepIndex <= 0){
            DocsLog.instance.debug(
                "KEY_ERROR",
                "gotoPageWithStep()",
                169,fileID,"invalid stepIdx : $stepIndex"
            )
            flipListener?.onScrollComplete(false)
            return
        }

        // Stored zero-based: page 2, step 1 becomes pageIndex 1, stepIndex 0. Since no direction
        // flag is set, processPageStepAction treats it as an absolute target.
        val action = PageStepAction().apply {
            this.pageIndex = pageIndex-1
            this.stepIndex = stepIndex-1
        }
        if (!isStepInRange(action)) {
            DocsLog.instance.debug(
                "KEY_ERROR",
                "gotoPageWithStep()",
                333,fileID,"invalid stepIdx : $stepIndex, out of bound"
            )
            flipListener?.onScrollComplete(false)
            return
        }
        action.listener = flipListener
        DocsLog.instance.info(
            "KEY_DOCSVIEW",
            "gotoPageWithStep()",
            183,fileID,"actionQueue.peek():" + actionQueue.peek()
        )

        // The action is queued even while another one runs; the handler dispatches strictly in
        // queue order.
        actionQueue.add(action) //加入队列等待处理
        sendFlipMessage()
    }

    /**
     * 跳下一页
     */
    fun nextPage(flipListener: IZegoDocsViewScrollCompleteListener?) {
        DocsLog.instance.info("KEY_DOCSVIEW", "nextPage()", 322, fileID, "flipListener = $flipListener")
        // Bounds use the last reported currentPage, not pages still queued. Two quick calls on
        // page 0 both store pageIndex 1, but each dispatch sends a plain next-page request.
        if (currentPage >= pageCount-1) {
            flipListener?.onScrollComplete(false)
            return
        }
        val action = PageStepAction()
        action.nextPage = true
        action.pageIndex = min(
            currentPage + 1,
            pageCount - 1
        )
        action.listener = flipListener
        actionQueue.add(action) //加入队列等待处理
        sendFlipMessage()
    }

    /**
     * 跳上一页
     */
    fun previousPage(flipListener: IZegoDocsViewScrollCompleteListener?) {
        DocsLog.instance.info("KEY_DOCSVIEW", "previousPage()", 341, fileID, "flipListener = $flipListener")
        if (currentPage == 0) {
            flipListener?.onScrollComplete(false)
            return
        }
        val action = PageStepAction()
        action.prevPage = true
        action.pageIndex = max(currentPage - 1, 0)
        action.listener = flipListener
        actionQueue.add(action) //加入队列等待处理
        sendFlipMessage()
    }

    /**
     * 停止播放指定页的动画
     */
    fun stopPlay(pageNumber: Int) {
        requestStopPlay(pageNumber,null)
    }

    /**
     * 跳下一步
     */
    fun nextStep(flipListener: IZegoDocsViewScrollCompleteListener?) {
        DocsLog.instance.info("KEY_DOCSVIEW", "nextStep()", 362, fileID, "actionQueue.size = ${actionQueue.size()}")
        // The script is asked first, and the step is queued only when its transition state is
        // "idle" once the JSON quotes are stripped; any other state fails the request without
        // queuing it, later than this method returns.
        queryTransitionState(callback =object :ValueCallback<String>{
            override fun onReceiveValue(value: String) {
                if("idle" == value.replace("\"","")){
                    val action = PageStepAction().apply {
                        this.nextStep = true
                        listener = flipListener
                    }
                    DocsLog.instance.info(
                        "KEY_DOCSVIEW",
                        "nextStep()",
                        376,fileID,"actionQueue.peek():" + actionQueue.peek()
                    )
                    actionQueue.add(action) //加入队列等待处理
                    sendFlipMessage()
                }else{
                    flipListener?.onScrollComplete(false)
                }
            }
        })
    }

    /**
     * 跳上一步
     */
    fun previousStep(flipListener: IZegoDocsViewScrollCompleteListener?) {
        DocsLog.instance.info("KEY_DOCSVIEW", "previousStep()", 388, fileID, "actionQueue.size = ${actionQueue.size()}")
        queryTransitionState(callback = object :ValueCallback<String>{
            override fun onReceiveValue(value: String) {
                if("idle" == value.replace("\"","")){
                    val action = PageStepAction().apply {
                        this.prevStep = true
                        listener = flipListener
                    }
                    DocsLog.instance.info(
                        "KEY_DOCSVIEW",
                        "previousStep()",
                        403,fileID, "actionQueue.peek():" + actionQueue.peek()
                    )
                    actionQueue.add(action) //加入队列等待处理
                    sendFlipMessage()
                }else{
                    flipListener?.onScrollComplete(false)
                }
            }
        })
    }

    //每次对幻灯片进行跳转时,都需要判断其位置跳转才算成功
    private fun processPageStepAction(pageStepAction : PageStepAction, callback: ValueCallback<String>?){
        DocsLog.instance.info(
            "KEY_DOCSVIEW",
            "processActionQueue()",
            189,fileID,
            ("actionQueue.size=" + actionQueue.size()
                    + ",currentPageIdx =" + currentPage
                    + ",currentStepIdx:" + currentStep
                    + ",pageStepAction=" + pageStepAction)
        )
        // Relative page requests go straight to the script, while relative steps are handed on and
        // set their own timeout. An absolute action on the current page moves one step toward its
        // target per dispatch; on another page it jumps there first.
        if(pageStepAction.nextPage){
            requestNextPage(callback)//后台已回调翻页成功,此处只需要处理翻页的异常情况
        } else if(pageStepAction.prevPage){
            requestPreviousPage(callback) //后台已回调翻页成功,此处只需要处理翻页的异常情况
        }else if(pageStepAction.nextStep){
            //处理下一步
            processNextStep(pageStepAction,callback)
            return
        }else if(pageStepAction.prevStep){
            //处理上一步
            processPreviousStep(pageStepAction,callback)
            return
        }else if(currentPage == pageStepAction.pageIndex){ //在当前页,需要进一步判断步骤数量
            if(currentStep < pageStepAction.stepIndex){
                processNextStep(pageStepAction,callback)
                return
            }else if(currentStep > pageStepAction.stepIndex){
                processPreviousStep(pageStepAction, callback)
                return
            }else {//已在目标页,直接返回无需重复翻页
                flipSuccess(pageStepAction)
                callback?.onReceiveValue("")
                return
            }
        }else{ //跨越页码操作时
            gotoPage(pageStepAction.pageIndex, callback)
        }
        // Reached only for the script page changes above: the action is marked busy and the long
        // timeout restarts, replacing any earlier one.
        busy = true
        //开启超时
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, timeoutMills)
    }

    private fun processPreviousStep(pageAndStep : PageStepAction,callback: ValueCallback<String>?) {
        // At step 0 the request crosses to the previous page, except on page 0, where it fails,
        // and in pageStepMode, where it succeeds without moving.
        if (currentStep <= 0) {// 已经是第0步,需要转向上翻页
            if (currentPage == 0) { //已经是第一页&&第一步,直接返回
                flipFail(pageAndStep)
                callback?.onReceiveValue("")
                return
            }
            if(stepMode == pageStepMode){
                flipSuccess(pageAndStep)
                callback?.onReceiveValue("")
            }else{
                gotoPage(currentPage - 1,callback)
                busy = true
                //开启超时
                handler.removeCallbacks(timeoutRunnable)
                handler.postDelayed(timeoutRunnable, timeoutMills)
            }

            return
        }
        // Otherwise the request goes one step back inside the page, with the short step timeout.
        requestPreviousStep(callback) //后台已回调进步成功,此处只需要处理进步的异常情况
        busy = true //等待上一步回调
        //开启超时
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, timeoutStepMills)
    }


    private fun processNextStep(pageAndStep : PageStepAction,callback: ValueCallback<String>?) {
        // Example with 3 steps counted for the page: steps 0 and 1 request the next step. Step 2
        // is the last, so the request fails on the final page, succeeds in place in pageStepMode,
        // or otherwise moves to the next page.
        val stepCount = stepCountMap[currentPage]
        DocsLog.instance.info(
            "KEY_DOCSVIEW",
            "processNextStep()",
            292,fileID,"stepCount = $stepCount,it = ${pageAndStep}"
        )

        if (stepCount != null) {
            if(currentStep < stepCount - 1) { //当前不是本页最后一步
                requestNextStep(callback) //后台已回调进步成功,此处只需要处理进步的异常情况
                busy = true
                handler.removeCallbacks(timeoutRunnable)
                handler.postDelayed(timeoutRunnable, timeoutStepMills)
                return
            }else if(currentPage == pageCount-1){ //当前已是最后一页
                flipFail(pageAndStep)
                callback?.onReceiveValue("")
                return
            }else if(stepMode == pageStepMode){
                flipSuccess(pageAndStep)
                callback?.onReceiveValue("")
                return
            }else{
                gotoPage(currentPage+1,callback) //后台已回调翻页成功,此处只需要处理翻页的异常情况
            }
        }else{
            // With no count for this page, the next step is still requested and waits for the long
            // timeout.
            requestNextStep(callback) //后台已回调进步成功,此处只需要处理进步的异常情况
        }

        busy = true
        //开启超时
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, timeoutMills)
    }

    /**
     * Removes the queue head, so callers pass the action that is currently at the head; its
     * listener gets true and the next action may start.
     */
    private fun flipSuccess(it: PageStepAction) {
        DocsLog.instance.info("KEY_DOCSVIEW", "flipSuccess()", 286, fileID, "action = $it")
        actionQueue.removeFirst() //移除已处理的等待项
        busy = false
        handler.removeCallbacks(timeoutRunnable)
        it.listener?.onScrollComplete(true)

        sendFlipMessage()
    }
    /**
     * Does the same bookkeeping as flipSuccess but reports false.
     */
    private fun flipFail(it: PageStepAction) {
        DocsLog.instance.info("KEY_DOCSVIEW", "flipFail()", 296, fileID, "action = $it")
        DocsLog.instance.debug("KEY_ERROR", "flipFail()", 297, fileID, "")
        actionQueue.removeFirst() //移除已处理的等待项
        busy = false
        handler.removeCallbacks(timeoutRunnable)
        it.listener?.onScrollComplete(false)
        sendFlipMessage()
    }

    /**
     * Each call adds one pageQueue entry and sends one matching handler message.
     */
    private fun sendFlipMessage(){
        pageQueue.add(pageMessage)
        handler.sendEmptyMessage(pageMessage)
    }


    /**
     * 加载文档并设置加载监听
     */

    fun loadDocument(url: String?, loadListener: IZegoDocsViewLoadListener?) {
        // A null url throws here before any state changes. The listener replaces any earlier one
        // and gets at most one result.
        super.loadUrl(url!!)
        DocsLog.instance.info(
            "KEY_DOCSVIEW",
            "loadUrl()",
            286,fileID,"visible = ${visibility == View.VISIBLE}," +
                "url != loadUrl：${url != currentUrl}" + ",isAttached:${isAttachedToWindow}" + ",url:$url" + ",loadListener = $loadListener"
        )
        // Step counts are kept when the same URL is loaded again; for a new URL they are cleared,
        // so the next syncCurrentPage counts them again.
        if(url != currentUrl){
            stepCountMap.clear()
        }
        this.currentUrl = url
        this.loadListener = loadListener
    }
    /**
     * 触发步骤数分析步骤
     */

    fun calculateStepCounts(calcFinished: () -> Unit){
        DocsLog.instance.info(
            "KEY_DOCSVIEW",
            "calculateStepCountInPage()",
            595,fileID,""
        )
        queryPageCount(object: ValueCallback<String>{
            override fun onReceiveValue(value: String?) {
                // A missing or non-numeric page count stops here without calling calcFinished, and
                // so does a count of 0, because then no per-page query runs.
                val pageCount = value?.toIntOrNull() ?: return
                this@DocsWebView.pageCount = pageCount

                // Counts every reply, including non-numeric ones that leave no map entry, and
                // calls calcFinished once pageCount replies have arrived through
                // evaluateJavascript callbacks.
                var finishCount = 0
                repeat(pageCount) { pageIdx ->
                    getPageStepCount(pageIdx, object : ValueCallback<String> {
                        override fun onReceiveValue(value: String?) {
                            value?.toIntOrNull()?.let {
                                stepCountMap[pageIdx] = it
                            }
                            finishCount++
                            if (finishCount == this@DocsWebView.pageCount) {
                                calcFinished.invoke()
                            }
                        }
                    })
                }
            }
        })
    }

    fun playAnimation(animationName:String){
        triggerElementsClick(animationName);
    }

    /**
     * 设置画面宽高
     */
    fun setSize(size:ZegoSize){
        webViewSize = size
    }
    /**
     * 设置文档页数
     */

    fun setPageCount(count:Int){
        pageCount =count
    }


    /**
     * 设置步骤变化监听
     */
    fun setStepChangeListener(stepChangeListener: IZegoDocsViewCurrentStepChangeListener) {
        mStepChangeListener = stepChangeListener
    }


    /**
     * 设置翻页操作完成回调
     */
    fun setScrollCompleteListener(scrollCompleteListener: IZegoDocsViewScrollCompleteListener) {
        mScrollCompleteListener = scrollCompleteListener
    }

    /**
     * 分发传入的事件
     *
     * @param me 点击事件
     * @return 有待处理的翻页操作时返回false
     */
    override fun dispatchTouchEvent(me: MotionEvent) : Boolean {
        if (me.actionMasked == MotionEvent.ACTION_DOWN) {
            DocsLog.instance.info(
                "KEY_DOCSVIEW",
                "dispatchTouchEvent()",
                388,fileID,"actionQueue.size = ${actionQueue.size()}"
            )
        }
        // 有翻页操作时不响应点击事件
        return if (!actionQueue.isEmpty2()) {
            // While any action is queued or running, touches do not reach the page, so a click
            // cannot change the step under a pending action.
            false
        } else {
            super.dispatchTouchEvent(me)
        }
    }

    /**
     * 释放资源并销毁webview
     */
    fun release() {
        // Clears every pending callback and message, including the timeout and the delayed load
        // report, before destroying the view; onDetachedFromWindow calls this, so detaching
        // destroys the view.
        handler.removeCallbacksAndMessages(null)
        stepCountMap.clear()
        try {
            destroy()
        } catch (e: Exception) {
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * The public navigation methods set at most one of the four flags; with none set, the action
     * is an absolute target given by the zero-based pageIndex and stepIndex.
     */
    class PageStepAction{
        var pageIndex = 0
        var stepIndex = 0
        var prevPage = false
        var nextPage = false
        var prevStep = false
        var nextStep = false
        var timestamp = 0L
        var listener: IZegoDocsViewScrollCompleteListener? = null

        override fun toString(): String {
            return "PageStepAction(pageIndex=$pageIndex, stepIndex=$stepIndex, timestamp=$timestamp, nextStep=$nextStep, prevStep=$prevStep, nextPage=$nextPage, prevPage=$prevPage, listener=$listener)"
        }

    }

    /**
     * 简单的先进先出队列
     */
    private class ActionQueue<T>{
        /**
         * A list-backed FIFO: add appends, and peek and removeFirst look at index 0 and return
         * null instead of throwing when the list is empty.
         */
        private val items = mutableListOf<T>()
        fun size() = items.size

        fun add(item:T) = items.add(item)

        fun removeFirst() = if(!isEmpty2()) items.removeAt(0) else null

        fun isEmpty2() = items.isEmpty()

        fun isNotEmpty() = items.isNotEmpty()

        fun peek() = if(!isEmpty2()) items[0] else null

        override fun toString(): String {
            return "$items"
        }

    }

    /**
     * Gates FlipHandler; the first load result of either kind sets it, and loadDocument does not
     * reset it.
     */
    private var loaded = false

    /**
     * Can run several times per load: from the delayed report, from the step count and from the
     * error callbacks. Each run restarts dispatch and sends the step mode again, but only the
     * first reaches the listener, which is cleared after use.
     */
    private fun notifyLoadResult(errorCode:Int){
        DocsLog.instance.info(
            "KEY_DOCSVIEW",
            "notifyLoadResult()",
            243,fileID,"errorCode:$errorCode,docLoadListener is null:${loadListener == null}"
        )
        loaded = true
        // Setting loaded before this message lets actions queued during loading start now.
        sendFlipMessage()
        loadListener?.let {
            it.onLoadFile(errorCode)
            loadListener = null
        }
        setCustomizedConfig("pptStepMode",stepMode,null)
    }
}
