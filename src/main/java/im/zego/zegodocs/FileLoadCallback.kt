/*
 * Handles the result of loading a file into ZegoDocsViewImpl. The file ID is captured when the
 * callback is created, and a result for a different or unloaded file is dropped. A failure goes to
 * both the content listener and the load listener. On success the callback stores the sub-files,
 * name and type, prepares the webview for a dynamic PPT and switches to sub-file 0 as a first
 * switch, which then receives the listener.
 */
package im.zego.zegodocs

import im.zego.zegodocs.sdk.ErrorCodeMapper
import im.zego.zegodocs.sdk.callback.IZegoDocsLoadCallback
import im.zego.zegodocs.sdk.model.ZegoDocsSubFile

/**
 * loadFile 的结果：成功时把子文件、文件名和文件类型交给视图并显示第一个子文件；失败时把错误码告诉监听。
 * 结果到达前视图已经 unloadFile（或换了文件）的，结果丢弃。
 */
internal class FileLoadCallback(
    private val view: ZegoDocsViewImpl,
    private val listener: IZegoDocsViewLoadListener?
) : IZegoDocsLoadCallback {

    private val requestedFileId = view.getFileID()

    override fun onLoad(seq: Int, errorCode: Int, status: Int, message: String?, files: Array<ZegoDocsSubFile>?) {
        if (view.getFileID() == null || view.getFileID() != requestedFileId) {
            return
        }
        // An empty sub-file list counts as a failure with the internal error code, since there is
        // no SDK code to map.
        if (errorCode != 0 || files.isNullOrEmpty()) {
            view.docContentListener?.onLoadFailed()
            listener?.onLoadFile(
                if (errorCode != 0) ErrorCodeMapper.mapErrorCode(errorCode)
                else ZegoDocsViewConstants.ZegoDocsViewErrorInternal
            )
            return
        }
        view.mSubFileList = files
        view.mFileName = message
        // 加载回调的 status 是文件类型
        view.mDocType = status
        view.subFileSwitching = true
        if (view.isDynamicPPT()) {
            // 动态 PPT 由 webview 显示，webview 在第一次切换前创建；initWebView 是视图的私有方法
            try {
                val method = ZegoDocsViewImpl::class.java.getDeclaredMethod("initWebView", IZegoDocsViewLoadListener::class.java)
                method.isAccessible = true
                method.invoke(view, listener)
            } catch (e: ReflectiveOperationException) {
                listener?.onLoadFile(ZegoDocsViewConstants.ZegoDocsViewErrorInternal)
                return
            }
        }
        view.switchSubFile2(0, true, listener)
    }
}
