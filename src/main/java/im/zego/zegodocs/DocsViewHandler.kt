/*
 * Batches reloads: one MSG_RELOAD takes every listener queued so far, runs a single reload and
 * sends its result to all of them.
 */
package im.zego.zegodocs

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * ZegoDocsViewImpl 的主线程消息：MSG_RELOAD 把 reloadFile 排队的监听一次取完，做一次重新加载，结果告诉每一个监听。
 * 连续多次 reloadFile 只重新排版一次。
 */
internal class DocsViewHandler(view: ZegoDocsViewImpl, looper: Looper) : Handler(looper) {

    private val viewRef = WeakReference(view)

    override fun handleMessage(msg: Message) {
        val view = viewRef.get() ?: return
        if (msg.what != view.MSG_RELOAD) {
            return
        }
        if (view.reloadListeners.isEmpty()) {
            // 已经被前一条 MSG_RELOAD 一起处理了
            return
        }
        val listeners = ArrayList(view.reloadListeners)
        view.reloadListeners.clear()
        // Any other queued MSG_RELOAD would find no listeners left, so they are dropped now.
        removeMessages(view.MSG_RELOAD)
        val fanOut = IZegoDocsViewLoadListener { errorCode ->
            for (listener in listeners) {
                listener?.onLoadFile(errorCode)
            }
        }
        // reloadFileInner 是视图的私有方法，只能经由反射调用
        try {
            val method = ZegoDocsViewImpl::class.java.getDeclaredMethod("reloadFileInner", IZegoDocsViewLoadListener::class.java)
            method.isAccessible = true
            method.invoke(view, fanOut)
        } catch (e: ReflectiveOperationException) {
            // If the reflective call fails, every queued listener gets the internal error code.
            fanOut.onLoadFile(ZegoDocsViewConstants.ZegoDocsViewErrorInternal)
        }
    }
}
