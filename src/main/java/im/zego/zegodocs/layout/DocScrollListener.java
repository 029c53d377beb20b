/*
 * Passes RecyclerView scroll events on to a single replaceable ScrollEventCallback, and drops them
 * while none is set.
 */
package im.zego.zegodocs.layout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 文档列表的滚动监听：把滚动距离和滚动停止转给 ScrollEventCallback
 */
public class DocScrollListener extends RecyclerView.OnScrollListener {

    private ScrollEventCallback callback;

    public void setCallback(ScrollEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the change to idle is passed on; the dragging and settling states are not.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && callback != null) {
            callback.handleScrollStateChanged(recyclerView);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (callback != null) {
            callback.handleScrolled(recyclerView, dx, dy);
        }
    }
}
