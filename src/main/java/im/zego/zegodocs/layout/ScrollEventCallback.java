package im.zego.zegodocs.layout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * DocScrollListener 转交的滚动事件
 */
public interface ScrollEventCallback {

    /**
     * 滚动停了下来（进入 SCROLL_STATE_IDLE）
     */
    void handleScrollStateChanged(RecyclerView recyclerView);

    /**
     * 滚动了一段距离
     */
    void handleScrolled(RecyclerView recyclerView, float dx, float dy);
}
