/*
 * Connects the app-facing WhiteboardApi to the ZegoWhiteboard engine. Create, destroy and list
 * requests go to the engine, which returns a sequence number. The matching result arrives later
 * through WhiteboardCallback, where the stored listener is looked up and answered. The manager
 * keeps one WhiteboardPresenter per known whiteboard in whiteboards: engine events add or remove
 * presenters, createView builds a scrollable view and attaches it, and CanvasCallback routes
 * drawing events to the presenter with the matching id. Brush, font and tool settings are cached
 * in fields and pushed to ZegoWhiteboardSettings. init must run before any view is built, and
 * setConfig only affects logging when called before init.
 */
package im.zego.zegowhiteboard

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.util.SparseArray
import com.zego.edu.logger.ZegoEduLogger
import com.zego.edu.whiteboard.IZegoWhiteboardCallback
import com.zego.edu.whiteboard.IZegoWhiteboardCanvasCallback
import com.zego.edu.whiteboard.ZegoWhiteboard
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties
import com.zego.edu.whiteboard.ZegoWhiteboardModel
import com.zego.edu.whiteboard.ZegoWhiteboardSettings
import im.zego.zegowhiteboard.callback.IZegoWhiteboardCreateListener
import im.zego.zegowhiteboard.callback.IZegoWhiteboardDestroyListener
import im.zego.zegowhiteboard.callback.IZegoWhiteboardGetListListener
import im.zego.zegowhiteboard.callback.IZegoWhiteboardInitListener
import im.zego.zegowhiteboard.callback.IZegoWhiteboardManagerListener
import im.zego.zegowhiteboard.core.ErrorCodes
import im.zego.zegowhiteboard.core.ScrollWhiteboardViewParent
import im.zego.zegowhiteboard.core.WhiteboardPresenter
import im.zego.zegowhiteboard.core.ZegoWhiteboardContentView
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel
import im.zego.zegowhiteboard.utils.Logger
import im.zego.zegowhiteboard.utils.SharedPreferencesUtil

/**
 * Each request/response pair depends on the engine's sequence number. A positive value means the
 * request was accepted and becomes the key for the pending listener; zero or below is reported to
 * the caller at once.
 */
class WhiteboardManager : WhiteboardApi {
    companion object {

        /**
         * Returned by getVersion and written into the log header by init.
         */
        private const val versionName = "1.14.0.28"
        /**
         * Used only in the log header, alongside versionName.
         */
        private const val innerVersion = "201224_142631-feature_v1.14.0_prepare-0-gb79df18796-bn28"
    }

    override fun getVersion(): String = versionName

    private lateinit var appContext: Context

    /**
     * Defaults that init pushes to the engine through the setters below; each later setter call
     * overwrites both the field and the engine setting.
     */
    private var brushColor = Color.parseColor("#f54326")
    private var brushSize = 6
    private var fontSize = 24
    private var fontBold = false
    private var fontItalic = false
    /**
     * init replaces this with the R.string.text resource, so a setCustomText call only lasts if
     * made after init.
     */
    private var text = ""

    /**
     * Tool code last passed to setToolType, starting at 1; it is stored and returned but not sent
     * to the engine here.
     */
    private var toolType = 1

    private var managerListener: IZegoWhiteboardManagerListener? = null

    /**
     * Pending create and destroy listeners, keyed by the sequence number the engine returned. Each
     * entry is removed when its result arrives, and clear() drops them all.
     */
    private val createListeners = SparseArray<IZegoWhiteboardCreateListener>()
    private val destroyListeners = SparseArray<IZegoWhiteboardDestroyListener>()
    /**
     * Only one list listener is kept, so a second getWhiteboardViewList call replaces the first.
     */
    private var getListListener: IZegoWhiteboardGetListListener? = null

    /**
     * One presenter per whiteboard the engine has reported, in insertion order; every id lookup
     * goes through findWhiteboard.
     */
    val whiteboards = ArrayList<WhiteboardPresenter>()

    private var initListener: IZegoWhiteboardInitListener? = null

    /**
     * Read only inside init, where it sets the log folder.
     */
    private var config: ZegoWhiteboardConfig? = null

    /**
     * Holds the scroll parent from the latest createView call only; each call replaces it.
     */
    private var canvas: ScrollWhiteboardViewParent? = null

    /**
     * Linear scan that returns the first presenter whose view model has the given id, or null when
     * none matches. The callbacks treat null as a reason to skip the presenter update.
     */
    private fun findWhiteboard(whiteboardId: Long): WhiteboardPresenter? {
        for (presenter in whiteboards) {
            if (presenter.viewModel.whiteboardID == whiteboardId) {
                return presenter
            }
        }
        return null
    }


    /**
     * Builds the device part of the log header, e.g. " brand : X, android version: 30, Base OS:
     * ..., manufacturer : ..." followed by one "support abi: ..." entry per supported ABI.
     */
    private fun buildDeviceInfo(): String {
        val sb = StringBuilder()
        val local = Build.VERSION.SDK_INT
        sb.append(" brand : ").append(Build.BRAND).append(",")
        sb.append(" android version: ").append(local).append(",")
        // BASE_OS is only appended when the running API level is above M.
        if (local > Build.VERSION_CODES.M) {
            sb.append(" Base OS: ").append(Build.VERSION.BASE_OS).append(",")
        }
        sb.append(" manufacturer : ").append(Build.MANUFACTURER).append(",")
        sb.append(" model : ").append(Build.MODEL).append(",")
        sb.append(" product : ").append(Build.PRODUCT).append(",")
        sb.append(" device : ").append(Build.DEVICE).append(",")
        sb.append(" board : ").append(Build.BOARD).append(",")
        val abis = Build.SUPPORTED_ABIS
        for (abi in abis) {
            sb.append("support abi: ").append(abi).append(" ")
        }
        sb.append(" unknown : unknown,")
        return sb.toString()
    }

    /**
     * Reads appContext, so a call before init throws UninitializedPropertyAccessException. The
     * view is attached only if a presenter with the same id is already in whiteboards. Every
     * caller in this class adds the presenter first; otherwise the view comes back unattached.
     */
    fun createView(whiteboardViewModel: ZegoWhiteboardViewModel): ZegoWhiteboardView {

        val content = ZegoWhiteboardContentView(appContext, whiteboardViewModel)

        canvas = ScrollWhiteboardViewParent(appContext, content)


        val view = ZegoWhiteboardView(canvas)

        canvas?.let { canvas ->
            val whiteboard = findWhiteboard(whiteboardViewModel.whiteboardID)

            whiteboard?.attachView(canvas)
        }

        return view
    }

    /**
     * Formats a graphic's position, size, color, z-order and operator into one string, used only
     * in CanvasCallback log messages.
     */
    fun describeGraphicProperties(graphicProperties: ZegoWhiteboardGraphicProperties): String {
        return "graphicProperties = pos:${graphicProperties.pos()},size:${graphicProperties.size()},color:${graphicProperties.color()}," +
                " zorder:${graphicProperties.zOrder()}," +
                "operatorName:${graphicProperties.operatorName()}"
    }

    /**
     * Presenters are notified before toolType changes. Codes 1, 4, 8, 16 and 128 finish any
     * drawing in progress, and every code except 128 refreshes all views. For example, 2 only
     * refreshes, 128 only finishes, and 4 does both.
     */
    override fun setToolType(toolType: Int) {
        Logger.i(Logger.KEY_MANAGER, "setToolType()", 138, "", "", "toolType = $toolType")
        if (toolType == 1 ||
                toolType == 4 ||
                toolType == 8 ||
                toolType == 16 ||
                toolType == 128) {
            whiteboards.forEach { it.finishDrawing() }
        }
        if (toolType != 128) {
            whiteboards.forEach { it.refreshView() }
        }

        this.toolType = toolType
    }

    override fun getToolType(): Int {
        return toolType
    }

    /**
     * Only sends the request; the presenter stays in whiteboards until
     * WhiteboardCallback.onDestroy reports success.
     */
    override fun destroyWhiteboardView(whiteboardId: Long, listener: IZegoWhiteboardDestroyListener) {
        Logger.i(Logger.KEY_MANAGER, "destroyWhiteboardView()", 117, "", "", "whiteboardId = $whiteboardId, listener = $listener")

        val seq = ZegoWhiteboard.getInstance().destroy(whiteboardId)
        // A non-positive sequence means the engine did not accept the request, so the listener is
        // answered right away and nothing is stored.
        if (seq <= 0) {
            Logger.e(Logger.KEY_ERROR, "destroyWhiteboardView()", 128, "", "", "")
            listener.onDestroy(3000001, whiteboardId)
            return
        }
        destroyListeners.put(seq, listener)

    }

    /**
     * Sets up logging, stores the context, registers both engine callbacks and replays the cached
     * settings, then starts the engine; the outcome arrives later in WhiteboardCallback.onInit.
     */
    override fun init(applicationContext: Context, listener: IZegoWhiteboardInitListener) {

        // Combines both version strings, brand, SDK level and buildDeviceInfo into the header
        // passed to the logger.
        val eduInfo = "SDK Version: versionName = $versionName" +
                ",versionInner = $innerVersion, System info: ${Build.BRAND} ${Build.VERSION.SDK_INT} \n ${buildDeviceInfo()}"
        ZegoEduLogger.setHeadinfo(eduInfo)

        // Level 3 for final release builds and 4 otherwise; the size argument passed with the
        // folder is 5 * 1024 * 1024 = 5,242,880.
        val level = if (Logger.isFinalReleaseVersion) 3 else 4
        // config is only consulted here, so with no prior setConfig call the log folder is never
        // set.
        config?.let {
            val logPath: String? = it.getLogPath()
            Logger.i(Logger.KEY_MANAGER, "setConfig()", 48, "", "", "config = $logPath")
            ZegoEduLogger.setFolder(logPath, level, 5 * 1024 * 1024)
        }

        Logger.i(Logger.KEY_MANAGER, "init()", 65, "", "", "applicationContext = $applicationContext, listener = $listener")
        // Must be set before createView, which every successful list, add and create result
        // reaches.
        appContext = applicationContext

        text = applicationContext.getString(R.string.text)
        SharedPreferencesUtil.setApplicationContext(applicationContext)

        // Both callbacks and initListener are set before ZegoWhiteboard.init() at the end, because
        // the init result comes through WhiteboardCallback.onInit, which reads initListener.
        ZegoWhiteboard.getInstance().setCallback(WhiteboardCallback())
        ZegoWhiteboard.getInstance().setCanvasCallback(CanvasCallback())

        // Replays the cached color, size and font size into ZegoWhiteboardSettings; bold and
        // italic are reset to false rather than taken from the fields.
        this.setBrushColor(brushColor)
        this.setBrushSize(brushSize)
        this.setFontSize(fontSize)
        this.setFontBold(false)
        this.setFontItalic(false)

        initListener = listener
        ZegoWhiteboard.init()
    }

    override fun setConfig(config: ZegoWhiteboardConfig) {
        this.config = config
    }

    /**
     * The sequence returned by the list request is checked like the others. A non-positive value
     * fails at once with an empty array; otherwise the listener waits for
     * WhiteboardCallback.onGetList, which rebuilds the whole presenter list.
     */
    override fun getWhiteboardViewList(listener: IZegoWhiteboardGetListListener) {
        Logger.i(Logger.KEY_MANAGER, "getWhiteboardViewList()", 308, "", "", "listener = $listener")
        val error = ZegoWhiteboard.getInstance().list
        if (error <= 0) {
            Logger.e(Logger.KEY_ERROR, "getWhiteboardViewList()", 313, "", "", "")
            listener.onGetList(3000001, arrayOf())
            return
        }
        getListListener = listener
    }

    override fun setWhiteboardManagerListener(listener: IZegoWhiteboardManagerListener) {
        Logger.i(Logger.KEY_MANAGER, "setWhiteboardManagerListener()", 63, "", "", "listener = $listener")
        managerListener = listener
    }

    /**
     * Builds an engine model from the view model: its name, its aspect ratio, and the view model
     * serialized to JSON as content. The engine is then asked to create it with the model's own
     * aspect ratio. The presenter and view are made only in WhiteboardCallback.onCreate, once the
     * result for this sequence arrives.
     */
    override fun createWhiteboardView(whiteboardViewModel: ZegoWhiteboardViewModel, listener: IZegoWhiteboardCreateListener) {

        Logger.i(Logger.KEY_MANAGER, "createWhiteboardView()", 90, "", "", "whiteboardViewModel = ${whiteboardViewModel.name}, listener = $listener")

        val model = ZegoWhiteboard.getInstance().createModel(1)

        model.setName(whiteboardViewModel.name)
        model.setAspectRatio(whiteboardViewModel.aspectWidth, whiteboardViewModel.aspectHeight)
        model.setContent(WhiteboardPresenter.ViewModelJson.toJson(whiteboardViewModel))


        val seq = ZegoWhiteboard.getInstance()
                .create(model, true, model.aspectRatioWidth(), model.aspectRatioHeight())
        if (seq <= 0) {
            Logger.e(Logger.KEY_ERROR, "createWhiteboardView()", 107, "", "", "")
            listener.onCreate(3000001, null)
            return
        }
        createListeners.put(seq, listener)
    }

    /**
     * Each presenter is notified before the list is emptied. All pending listeners are dropped, so
     * results for requests still in flight find no listener and are not delivered. initListener,
     * config and the brush, font and tool settings are kept.
     */
    override fun clear() {
        Logger.i(Logger.KEY_MANAGER, "clear()", 75, "", "", "")
        whiteboards.forEach { it.notifyDestroy() }
        whiteboards.clear()
        managerListener = null
        destroyListeners.clear()
        createListeners.clear()
        getListListener = null
    }

    /**
     * clear() runs first so presenters are notified. Once both callbacks are null, engine events
     * no longer reach this manager.
     */
    override fun uninit() {
        Logger.i(Logger.KEY_MANAGER, "uninit()", 56, "", "", "")
        clear()
        ZegoWhiteboard.getInstance().setCallback(null)
        ZegoWhiteboard.getInstance().setCanvasCallback(null)
    }

    override fun setCustomText(text: String) {
        this.text = text
    }

    override fun getCustomText(): String {
        return text
    }

    /**
     * Stored through SharedPreferencesUtil; the engine is not called here.
     */
    override fun setCustomFontFromAsset(regularAssetPath: String, boldAssetPath: String) {
        Logger.i(Logger.KEY_MANAGER, "setCustomFontFromAsset()", 247, "", "",
                "regularAssetPath = $regularAssetPath, boldAssetPath = $boldAssetPath")
        SharedPreferencesUtil.setCustomFontFromAsset(regularAssetPath, boldAssetPath)
    }

    /**
     * The same color is applied to six engine graphic type codes, including type 2, which the font
     * setters also target, and 128.
     */
    override fun setBrushColor(color: Int) {
        Logger.i(Logger.KEY_MANAGER, "setBrushColor()", 160, "", "", "color = $color")
        brushColor = color
        ZegoWhiteboardSettings.setGraphicColor(2, color)
        ZegoWhiteboardSettings.setGraphicColor(1, color)
        ZegoWhiteboardSettings.setGraphicColor(8, color)
        ZegoWhiteboardSettings.setGraphicColor(4, color)
        ZegoWhiteboardSettings.setGraphicColor(16, color)
        ZegoWhiteboardSettings.setGraphicColor(128, color)
    }

    override fun getBrushColor(): Int {
        return brushColor
    }

    /**
     * Size is applied to four type codes. Type 2 is sized by setFontSize instead, and 128 gets no
     * size here.
     */
    override fun setBrushSize(width: Int) {
        Logger.i(Logger.KEY_MANAGER, "setBrushSize()", 180, "", "", "width = $width")
        brushSize = width
        ZegoWhiteboardSettings.setGraphicSize(1, brushSize)
        ZegoWhiteboardSettings.setGraphicSize(8, brushSize)
        ZegoWhiteboardSettings.setGraphicSize(4, brushSize)
        ZegoWhiteboardSettings.setGraphicSize(16, brushSize)
    }

    override fun getBrushSize(): Int {
        return brushSize
    }

    /**
     * Shares setGraphicSize with the brush, but only for type 2.
     */
    override fun setFontSize(size: Int) {
        Logger.i(Logger.KEY_MANAGER, "setFontSize()", 205, "", "", "size = $size")
        fontSize = size
        ZegoWhiteboardSettings.setGraphicSize(2, fontSize)
    }

    override fun getFontSize(): Int {
        return fontSize
    }

    override fun setFontBold(bold: Boolean) {
        Logger.i(Logger.KEY_MANAGER, "setFontBold()", 218, "", "", "bold = $bold")
        fontBold = bold
        ZegoWhiteboardSettings.setGraphicBold(2, fontBold)
    }

    override fun isFontBold(): Boolean {
        return fontBold
    }

    override fun setFontItalic(italic: Boolean) {
        Logger.i(Logger.KEY_MANAGER, "setFontItalic()", 231, "", "", "italic = $italic")
        fontItalic = italic
        ZegoWhiteboardSettings.setGraphicItalic(2, fontItalic)
    }

    override fun isFontItalic(): Boolean {
        return fontItalic
    }


    /**
     * Each handler logs the event, looks up the presenter by whiteboard id and forwards the data
     * to it. Events for ids not in whiteboards are dropped without error.
     */
    inner class CanvasCallback : IZegoWhiteboardCanvasCallback {


        /**
         * Logged at debug level, unlike the other canvas events, which use info.
         */
        override fun onLaserUpdated(whiteboardId: Long, graphicId: Long, graphicProperties: ZegoWhiteboardGraphicProperties,
                                    point: Point) {

            Logger.d(Logger.KEY_GRAPHIC, "onLaserUpdated()", 694, "$whiteboardId", "$graphicId",
                    "whiteboardId = $whiteboardId, graphicId = $graphicId, graphicProperties = ${describeGraphicProperties(graphicProperties)}, " +
                            "point = $point")

            findWhiteboard(whiteboardId)?.drawStartPoint(graphicId, graphicProperties, point)

        }

        override fun onPathUpdated(whiteboardId: Long, graphicId: Long, graphicProperties: ZegoWhiteboardGraphicProperties,
                                   points: Array<Point>) {

            Logger.i(Logger.KEY_GRAPHIC, "onPathUpdated()", 676, "$whiteboardId", "$graphicId",
                    "whiteboardId = $whiteboardId, graphicId = $graphicId, graphicProperties = ${describeGraphicProperties(graphicProperties)}, points = $points")

            findWhiteboard(whiteboardId)
                    ?.drawPoints(whiteboardId, graphicId, graphicProperties, points)
        }

        override fun onClear(whiteboardId: Long, userId: String, userName: String) {

            Logger.i(Logger.KEY_GRAPHIC, "onClear()", 881, "$whiteboardId", "",
                    "whiteboardId = $whiteboardId, userId = $userId, userName = $userName")

            findWhiteboard(whiteboardId)?.onUserJoined(whiteboardId, userId, userName)

        }

        override fun onLineUpdated(whiteboardId: Long, graphicId: Long, graphicProperties: ZegoWhiteboardGraphicProperties,
                                   pointBegin: Point, pointEnd: Point) {
            Logger.i(Logger.KEY_GRAPHIC, "onLineUpdated()", 741, "$whiteboardId", "$graphicId",
                    "whiteboardId = $whiteboardId, graphicId = $graphicId, graphicProperties = ${describeGraphicProperties(graphicProperties)}, " +
                            "pointBegin = $pointBegin, pointEnd = $pointEnd")

            findWhiteboard(whiteboardId)
                    ?.updateShape(whiteboardId, graphicId, graphicProperties, pointBegin, pointEnd)
        }

        override fun onEllipseUpdated(whiteboardId: Long, graphicId: Long, graphicProperties: ZegoWhiteboardGraphicProperties,
                                      pointBegin: Point, pointEnd: Point) {

            Logger.i(Logger.KEY_GRAPHIC, "onEllipseUpdated()", 797, "$whiteboardId", "$graphicId",
                    "whiteboardId = $whiteboardId, graphicId = $graphicId, graphicProperties = ${describeGraphicProperties(graphicProperties)}, " +
                            "pointBegin = $pointBegin, pointEnd = $pointEnd")

            findWhiteboard(whiteboardId)
                    ?.drawShape(whiteboardId, graphicId, graphicProperties, pointBegin, pointEnd)
        }

        override fun onRectUpdated(whiteboardId: Long, graphicId: Long, graphicProperties: ZegoWhiteboardGraphicProperties,
                                   pointBegin: Point, pointEnd: Point) {

            Logger.i(Logger.KEY_GRAPHIC, "onRectUpdated()", 769, "$whiteboardId", "$graphicId",
                    "whiteboardId = $whiteboardId, graphicId = $graphicId, graphicProperties = ${describeGraphicProperties(graphicProperties)}, " +
                            "pointBegin = $pointBegin, pointEnd = $pointEnd")

            findWhiteboard(whiteboardId)
                    ?.moveShape(whiteboardId, graphicId, graphicProperties, pointBegin, pointEnd)
        }

        override fun onTextUpdated(whiteboardId: Long, graphicId: Long, graphicProperties: ZegoWhiteboardGraphicProperties,
                                   pointBegin: Point, text: String) {

            Logger.i(Logger.KEY_GRAPHIC, "onTextUpdated()", 713, "$whiteboardId", "$graphicId",
                    "whiteboardId = $whiteboardId, graphicId = $graphicId, graphicProperties = ${describeGraphicProperties(graphicProperties)}, " +
                            "pointBegin = $pointBegin, text = $text")

            findWhiteboard(whiteboardId)
                    ?.drawText(whiteboardId, graphicId, graphicProperties, pointBegin, text)
        }

        override fun onItemDeleted(whiteboardId: Long, graphicId: Long, userId: String, userName: String) {

            Logger.i(Logger.KEY_GRAPHIC, "onItemDeleted()", 857, "$whiteboardId", "$graphicId",
                    "whiteboardId = $whiteboardId, graphicId = $graphicId, userId = $userId, userName = $userName")

            findWhiteboard(whiteboardId)?.removeUser(whiteboardId, graphicId, userId, userName)

        }

        override fun onItemMoved(whiteboardId: Long, graphicId: Long, dstPos: Point, userId: String, userName: String) {

            Logger.i(Logger.KEY_GRAPHIC, "onItemMoved()", 831, "$whiteboardId", "$graphicId",
                    "whiteboardId = $whiteboardId, graphicId = $graphicId, dstPos = $dstPos, userId = $userId, userName = $userName")

            findWhiteboard(whiteboardId)?.onPointerMoved(whiteboardId, graphicId, dstPos, userId, userName)
        }

        override fun onItemZOrderChanged(whiteboardId: Long, graphicId: Long, zOrder: Long) {

            Logger.i(Logger.KEY_GRAPHIC, "onItemZOrderChanged()", 904, "$whiteboardId", "$graphicId",
                    "whiteboardId = $whiteboardId, graphicId = $graphicId, zOrder = $zOrder")

            findWhiteboard(whiteboardId)?.onPageSwitched(whiteboardId, graphicId, zOrder)

        }
    }

    /**
     * Receives request results, keyed by seq, and remote changes from the engine, and keeps
     * whiteboards in step with them. Handlers with empty bodies ignore their events.
     */
    inner class WhiteboardCallback : IZegoWhiteboardCallback {

        /**
         * Forwards the engine's error code as is, without the ErrorCodes mapping used for list and
         * create results.
         */
        override fun onInit(seq: Int, errorCode: Int) {
            Logger.i(Logger.KEY_MANAGER, "onInit()", 359, "", "", "errorCode = $errorCode")

            initListener?.onInit(errorCode)
        }

        override fun onGetList(seq: Int, errorCode: Int, whiteboardList: Array<ZegoWhiteboardModel>) {

            Logger.i(Logger.KEY_MODULE, "onGetList()", 409, "", "", "seq = $seq, errorCode = $errorCode, whiteboardList = ${whiteboardList.size}")

            if (errorCode != 0) {
                Logger.e(Logger.KEY_ERROR, "onGetList()", 427, "", "", "")
            }

            // On success the old views are detached and the list is rebuilt from scratch, so
            // presenters missing from whiteboardList are gone. Each new presenter is added before
            // its view is built, so createView can attach it.
            if (errorCode == 0) {
                whiteboards.forEach { it.detachView() }
                whiteboards.clear()
                val models: List<WhiteboardPresenter> = whiteboardList.map {
                    val presenter = WhiteboardPresenter(it)
                    whiteboards.add(presenter)
                    presenter
                }

                val views: Array<ZegoWhiteboardView> = models
                        .map { createView(it.viewModel) }.toTypedArray()
                // errorCode is 0 on this path and goes through ErrorCodes.mapId; the failure
                // branch sends a fixed code with no views.
                getListListener?.onGetList(ErrorCodes.INSTANCE.mapId(errorCode), views)

            } else {
                getListListener?.onGetList(3040002, arrayOf())
            }
        }

        /**
         * A remote addition gets a presenter and view just as onCreate does, but is reported to
         * managerListener instead of a request listener.
         */
        override fun onAdded(whiteboard: ZegoWhiteboardModel) {
            Logger.i(Logger.KEY_MODULE, "onAdded()", 537, whiteboard.id().toString(), "",
                    "whiteboard = ${whiteboard.id()},${whiteboard.name()}")

            val presenter = WhiteboardPresenter(whiteboard)
            whiteboards.add(presenter)
            val view = createView(presenter.viewModel)
            managerListener?.onWhiteboardAdded(view)
        }

        override fun onOperatorAdded(whiteboardId: Long, userId: String, permission: Int) {

        }

        override fun onSetPermissions(seq: Int, errorCode: Int, whiteboardId: Long, userId: String, permission: Int) {

        }

        override fun onSetExtra(seq: Int, errorCode: Int, whiteboardId: Long) {

        }

        override fun onContentChanged(whiteboardId: Long, content: String?) {

        }

        override fun onPermissionsChanged(whiteboardId: Long, userId: String, permission: Int) {

        }

        override fun onRemoveOperator(seq: Int, errorCode: Int, whiteboardId: Long, userId: String) {

        }

        override fun onSetContent(seq: Int, errorCode: Int, whiteboardId: Long) {

        }

        override fun onOperatorRemoved(whiteboardId: Long, userId: String) {

        }

        override fun onAppendH5Extra(seq: Int, errorCode: Int, whiteboardId: Long) {

            Logger.i(Logger.KEY_MODULE, "onAppendH5Extra()", 576, whiteboardId.toString(), "",
                    "seq = $seq, errorCode = $errorCode whiteboardId = $whiteboardId")
        }

        /**
         * Handles the result of createWhiteboardView for the matching sequence and builds the
         * presenter and view on success.
         */
        override fun onCreate(seq: Int, errorCode: Int, whiteboard: ZegoWhiteboardModel) {

            Logger.i(Logger.KEY_MODULE, "onCreate()", 333, whiteboard.id().toString(), "",
                    "seq = $seq, errorCode = $errorCode, whiteboard = ${whiteboard.id()},${whiteboard.name()}")
            if (errorCode != 0) {
                Logger.e(Logger.KEY_ERROR, "onCreate()", 341, "", "", "")
            }

            // Only sequences registered by createWhiteboardView are handled. With no listener, a
            // success still adds no presenter.
            val listener = createListeners[seq]
            if (listener != null) {
                if (errorCode == 0) {
                    val presenter = WhiteboardPresenter(whiteboard)
                    whiteboards.add(presenter)
                    val view = createView(presenter.viewModel)
                    listener.onCreate(ErrorCodes.INSTANCE.mapId(errorCode), view)
                } else {
                    listener.onCreate(3040003, null)
                }
                // The entry is removed after answering, so a repeated seq is ignored.
                createListeners.remove(seq)
            }

        }

        override fun onAddOperator(seq: Int, errorCode: Int, whiteboardId: Long, userId: String, permission: Int) {

        }

        /**
         * Answers the pending destroy listener, then drops the presenter if the destroy succeeded.
         */
        override fun onDestroy(seq: Int, errorCode: Int, whiteboardId: Long) {

            Logger.i(Logger.KEY_MODULE, "onDestroy()", 377, whiteboardId.toString(), "", "seq = $seq, errorCode = $errorCode, whiteboardId = $whiteboardId")

            if (errorCode != 0) {
                Logger.e(Logger.KEY_ERROR, "onDestroy()", 386, "", "", "")
            }

            // The listener is answered and removed first. The presenter is removed only when
            // errorCode is 0, whether or not a listener was waiting.
            val listener = destroyListeners.get(seq)
            if (listener != null) {
                listener.onDestroy(if (errorCode == 0) 0 else 3040004, whiteboardId)
                destroyListeners.remove(seq)
            }

            if (errorCode == 0) {
                val whiteboard = findWhiteboard(whiteboardId)
                if (whiteboard != null) {
                    whiteboard.detachView()
                    whiteboards.remove(whiteboard)
                }
            }
        }

        override fun onExtraChanged(whiteboardId: Long, extra: String?) {

            Logger.i(Logger.KEY_MODULE, "onExtraChanged()", 569, whiteboardId.toString(), "", "extra = $extra")
        }

        /**
         * Unlike onDestroy, managerListener is told of the removal even when no presenter matched.
         */
        override fun onRemoved(whiteboardId: Long) {
            Logger.i(Logger.KEY_MODULE, "onRemoved()", 559, whiteboardId.toString(), "", "whiteboardId = $whiteboardId")

            val whiteboard = findWhiteboard(whiteboardId)
            if (whiteboard != null) {
                whiteboard.detachView()
                whiteboards.remove(whiteboard)
            }

            managerListener?.onWhiteboardRemoved(whiteboardId)
        }

        /**
         * The appended extra is handed on only when a presenter for the id exists.
         */
        override fun onH5ExtraAppended(whiteboardId: Long, extra: String?) {

            Logger.i(Logger.KEY_MODULE, "onH5ExtraAppended()", 590, whiteboardId.toString(), "", "extra = $extra")

            val whiteboard = findWhiteboard(whiteboardId)
            if (whiteboard != null) {
                whiteboard.onFileChanged(whiteboardId, extra)
            }
        }

        /**
         * The presenter gets the error code along with the percentages. The engine is asked to
         * load graphics for that position even when errorCode is not 0, and even when no presenter
         * matched.
         */
        override fun onScrollCanvas(seq: Int, errorCode: Int, whiteboardId: Long, horizontalPercent: Float, verticalPercent: Float, currentStep: Int) {

            Logger.i(Logger.KEY_MODULE, "onScrollCanvas()", 525, whiteboardId.toString(), "",
                    "seq = $seq, errorCode = $errorCode, whiteboardId = $whiteboardId, " +
                            "horizontalPercent = $horizontalPercent, verticalPercent = $verticalPercent, currentStep = $currentStep")

            if (errorCode != 0) {
                Logger.e(Logger.KEY_ERROR, "onScrollCanvas()", 534, "", "", "")
            }

            val whiteboard = findWhiteboard(whiteboardId)

            if (whiteboard != null) {
                whiteboard.updateScrollPercentAt(errorCode, horizontalPercent, verticalPercent, currentStep)
            }
            ZegoWhiteboard.getInstance().loadCurrentGraphics(whiteboardId, horizontalPercent, verticalPercent)
        }

        /**
         * Remote scroll: graphics for the new position are requested first, then the local
         * presenter, if any, updates its scroll state.
         */
        override fun onCanvasScrolled(whiteboardId: Long, horizontalPercent: Float, verticalPercent: Float, currentStep: Int) {

            Logger.d(Logger.KEY_MODULE, "onCanvasScrolled()", 641, whiteboardId.toString(), "",
                    "whiteboardId = $whiteboardId, horizontalPercent = $horizontalPercent, verticalPercent = $verticalPercent, " +
                            "currentStep = $currentStep")

            ZegoWhiteboard.getInstance().loadCurrentGraphics(whiteboardId, horizontalPercent, verticalPercent)

            val whiteboard = findWhiteboard(whiteboardId)

            whiteboard?.updateScrollPercent(horizontalPercent, verticalPercent, currentStep)
        }
    }

}
