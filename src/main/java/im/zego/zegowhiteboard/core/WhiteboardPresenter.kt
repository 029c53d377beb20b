/*
 * Holds a ZegoWhiteboardViewModel for one whiteboard and passes whiteboard events to an attached
 * ScrollWhiteboardViewParent, mostly one view call per event. The init block copies aspect ratio,
 * scroll percents, pptStep, id, name, create time and h5Extra from the ZegoWhiteboardModel, then
 * parses the model's content JSON for file info, page count and room id. The view is held only
 * weakly, so every forwarding call does nothing before attachView, after detachView, or once the
 * view has been collected. Scroll updates are written to the view model before the view is told,
 * so the state stays current without a view.
 */
package im.zego.zegowhiteboard.core

import android.graphics.Point
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties
import com.zego.edu.whiteboard.ZegoWhiteboardModel
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel
import java.lang.ref.WeakReference
import kotlin.math.max
import org.json.JSONObject

class WhiteboardPresenter(model: ZegoWhiteboardModel) {

    /**
     * The same instance that getViewModel returns, for callers outside the module.
     */
    internal val viewModel: ZegoWhiteboardViewModel = ZegoWhiteboardViewModel()

    /**
     * Null until attachView; the weak reference does not keep the view alive.
     */
    private var viewRef: WeakReference<ScrollWhiteboardViewParent>? = null

    fun notifyDestroy() {

        viewRef?.get()?.resetContent()
    }

    /**
     * The view model is updated first, so the values are kept even when no view is attached.
     */
    fun updateScrollPercent(scrollPercentX: Float, scrollPercentY: Float, pptStep: Int) {
        viewModel.horizontalScrollPercent = scrollPercentX
        viewModel.verticalScrollPercent = scrollPercentY
        viewModel.pptStep = pptStep

        viewRef?.get()?.scrollAndNotify(scrollPercentX, scrollPercentY, pptStep)
    }

    fun updateScrollPercentAt(pageId: Int, scrollPercentX: Float, scrollPercentY: Float, pptStep: Int) {
        // Only page 0 changes the stored state; for example, pageId 2 with 0.5f leaves
        // verticalScrollPercent as it was and only refreshes that page in the view.
        if (pageId == 0) {
            viewModel.horizontalScrollPercent = scrollPercentX
            viewModel.verticalScrollPercent = scrollPercentY
            viewModel.pptStep = pptStep
        }
        viewRef?.get()?.onPageRefresh(pageId, scrollPercentX, scrollPercentY, pptStep)
    }

    fun onPageSwitched(pageId: Long, graphicId: Long, zOrder: Long) {
        viewRef?.get()?.setGraphicZOrder(graphicId, zOrder)
    }

    fun onFileChanged(pageId: Long, content: String?) {
        viewRef?.get()?.playAnimation2(content)
    }

    fun onUserJoined(pageId: Long, userId: String, userName: String) {
        viewRef?.get()?.clearSelection()
    }

    fun onPointerMoved(pageId: Long, clientId: Long, dstPos: Point, userId: String, userName: String) {
        // Intentionally empty.
    }

    fun removeUser(pageId: Long, graphicId: Long, userId: String, userName: String) {
        viewRef?.get()?.removeGraphic(graphicId)
    }

    fun drawStartPoint(pageId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, point: Point) {
        viewRef?.get()?.addPointGraphic(pageId, graphicProperties, point)
    }

    fun drawShape(pageId: Long, graphicId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, pointBegin: Point, pointEnd: Point) {
        viewRef?.get()?.addShapeGraphic(graphicId, graphicProperties, pointBegin, pointEnd)
    }

    fun drawText(pageId: Long, graphicId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, pointBegin: Point, text: String) {
        viewRef?.get()?.addTextGraphic(graphicId, graphicProperties, pointBegin, text)
    }

    fun drawPoints(pageId: Long, graphicId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, points: Array<Point>) {
        viewRef?.get()?.addPolylineGraphic(graphicId, graphicProperties, points)
    }

    fun updateShape(pageId: Long, graphicId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, pointBegin: Point, pointEnd: Point) {
        viewRef?.get()?.updateGraphicShape(graphicId, graphicProperties, pointBegin, pointEnd)
    }

    fun moveShape(pageId: Long, graphicId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, pointBegin: Point, pointEnd: Point) {
        viewRef?.get()?.updateGraphicEnds(graphicId, graphicProperties, pointBegin, pointEnd)
    }

    fun getViewModel(): ZegoWhiteboardViewModel {
        return viewModel
    }

    /**
     * Clears the target but keeps viewRef itself, so later get() calls return null and every
     * forwarding call becomes a no-op until attachView sets a new reference.
     */
    fun detachView() {
        if (viewRef != null) {
            viewRef?.clear()
        }
    }

    /**
     * A second call replaces the earlier view.
     */
    internal fun attachView(parent: ScrollWhiteboardViewParent) {
        viewRef = WeakReference(parent)
    }

    fun refreshView() {
        viewRef?.get()?.hideWhiteboard()
    }

    fun finishDrawing() {
        viewRef?.get()?.commitGraphics()
    }

    init {
        viewModel.aspectWidth = model.aspectRatioWidth()
        viewModel.aspectHeight = model.aspectRatioHeight()
        viewModel.verticalScrollPercent = model.canvasVerticalScrollPercent()
        viewModel.horizontalScrollPercent = model.canvasHorizontalScrollPercent()
        // Steps below 1 are raised to 1: a model step of 0 becomes 1, and 3 stays 3.
        viewModel.pptStep = max(model.pptStep(), 1)
        viewModel.whiteboardID = model.id()
        viewModel.name = model.name()
        viewModel.createTime = model.createTime()
        viewModel.h5Extra = model.h5Extra()

        // Runs after the plain copies, so file info, page count and room id are filled in from the
        // content; null or empty content leaves their defaults.
        ViewModelJson.fromJson(model.content(), viewModel)
    }

    companion object ViewModelJson {
        fun fromJson(jsonStr: String?, whiteboardViewModel: ZegoWhiteboardViewModel) {
            // Null or "" skips parsing; text that is not valid JSON makes the JSONObject
            // constructor throw JSONException.
            if (jsonStr?.isNotEmpty() == true) {
                val jsonObj = JSONObject(jsonStr)
                // optString gives "" when the key is missing, which skips the block. A nested
                // object comes back as its JSON text, which the next line parses again.
                val fileInfoStr: String = jsonObj.optString("file_info")
                if (fileInfoStr.isNotEmpty()) {
                    val fileInfoJson = JSONObject(jsonObj.optString("file_info"))
                    // Missing inner keys give "" for the strings and 0 for file_type.
                    whiteboardViewModel.fileInfo.setFileID(fileInfoJson.optString("file_id"))
                    whiteboardViewModel.fileInfo.setFileName(fileInfoJson.optString("file_name"))
                    whiteboardViewModel.fileInfo.setAuthKey(fileInfoJson.optString("auth_key"))
                    whiteboardViewModel.fileInfo.setFileType(fileInfoJson.optInt("file_type"))
                }
                // has() guards getInt and getString, which throw on a missing key; without the key
                // the earlier value stays.
                if (jsonObj.has("whiteboard_page_count")) {
                    whiteboardViewModel.pageCount = jsonObj.getInt("whiteboard_page_count")
                }
                if (jsonObj.has("room_id")) {
                    whiteboardViewModel.roomId = jsonObj.getString("room_id")
                }
            }
        }

        /**
         * Builds the inverse of fromJson. room_id is written only when non-empty, the page count
         * always, and file_info as a nested object only when the file ID is non-empty. For
         * example, an empty room, 3 pages and no file give {"whiteboard_page_count":3}.
         */
        fun toJson(whiteboardViewModel: ZegoWhiteboardViewModel): String {
            val jsonObj = JSONObject()
            val fileInfoJson = JSONObject()
            if (whiteboardViewModel.roomId.isNotEmpty()) {
                jsonObj.put("room_id", whiteboardViewModel.roomId)
            }
            jsonObj.put("whiteboard_page_count", whiteboardViewModel.pageCount)
            // Name, auth key and type are written only together with a non-empty file ID, so they
            // are lost without one.
            if (whiteboardViewModel.fileInfo.getFileID().isNotEmpty()) {
                fileInfoJson.put("file_id", whiteboardViewModel.fileInfo.getFileID())
                fileInfoJson.put("file_name", whiteboardViewModel.fileInfo.getFileName())
                fileInfoJson.put("auth_key", whiteboardViewModel.fileInfo.getAuthKey())
                fileInfoJson.put("file_type", whiteboardViewModel.fileInfo.getFileType())
                jsonObj.put("file_info", fileInfoJson)
            }

            return jsonObj.toString()
        }
    }

}
