/*
 * Reacts to a file cache reset by clearing the view's cached images and reloading, but only while
 * the view is still alive and showing the file that was reset.
 */
package im.zego.zegodocs

import im.zego.zegodocs.sdk.callback.IZegoDocsFileCallback
import java.lang.ref.WeakReference

/**
 * 文档服务对已加载文件的通知。文件缓存被重置后，页面图片需要重新获取：清掉视图里的图片缓存并重新加载。
 * 只弱引用视图，视图没有 unloadFile 就被回收时不会被这里拖住。
 */
internal class DocsSdkCallback(view: ZegoDocsViewImpl) : IZegoDocsFileCallback {

    private val viewRef = WeakReference(view)

    override fun onFileCacheReset(fileID: String) {
        val view = viewRef.get() ?: return
        if (view.getFileID() != fileID) {
            return
        }
        view.clearCache()
        view.reloadFile(null)
    }
}
