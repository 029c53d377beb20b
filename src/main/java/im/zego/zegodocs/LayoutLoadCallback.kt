/*
 * Finishes a static document's switch or reload once its list layout has loaded, but only while
 * the view still shows the same sub-file and layout. It clears the switching and pending-reload
 * flags and then notifies the listeners.
 */
package im.zego.zegodocs

import im.zego.zegodocs.layout.DocPageLayout
import im.zego.zegodocs.sdk.model.ZegoDocsPageInfo
import im.zego.zegodocs.sdk.model.ZegoDocsSubFile

/**
 * 静态文档的列表排版完成（第一批页面已经摆好）时由适配器调用：结束这次切换或重新加载，
 * 通知内容监听加载完成；首次切换还报告一次滚动结束，让外部按当前位置同步白板。
 * 视图此时已换成别的排版的，不再处理。
 */
internal class LayoutLoadCallback(
    private val subFileLayout: DocPageLayout,
    private val pageInfos: Array<ZegoDocsPageInfo>,
    private val pageIdxBase: Int,
    private val subFile: ZegoDocsSubFile,
    private val view: ZegoDocsViewImpl,
    private val idxNew: Int,
    private val loadListener: IZegoDocsViewLoadListener?,
    private val isFirstSwitch: Boolean
) {

    fun onLayoutLoaded() {
        val subFiles = view.mSubFileList ?: return
        // The callback is stale when the sub-file list has become shorter, when a different
        // sub-file object now sits at idxNew, or when the layout's page count no longer matches
        // these page infos.
        if (idxNew >= subFiles.size || subFiles[idxNew] !== subFile || subFileLayout.getPageCount() != pageInfos.size) {
            return
        }
        view.subFileSwitching = false
        view.pendingReload = false
        view.docContentListener?.onLoadComplete()
        if (isFirstSwitch) {
            view.mDocsViewListener?.onScroll(true)
        }
    }
}
