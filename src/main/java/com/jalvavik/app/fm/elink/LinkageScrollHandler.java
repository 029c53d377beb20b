package com.jalvavik.app.fm.elink;

import android.view.View;

/**
 * 联动滚动处理
 */
public interface LinkageScrollHandler {

    /**
     * 滚动
     *
     * @param childContentView
     * @param dy
     */
    void flingContent(View childContentView, int dy);

    /**
     * 滚动顶部
     */
    void scrollContentToTop();

    /**
     * 滚动底部
     */
    void scrollContentToBottom();

    /**
     * 停止内容的view的滚动
     *
     * @param childContentView
     */
    void stopContentScroll(View childContentView);

    /**
     * 是否可以竖向滚动
     *
     * @param direction 负数检查向上，正数检查向下
     * @return 是否可以竖向滚动
     */
    boolean canScrollVertically(int direction);

    /**
     * 是否可滚动
     *
     * @return 是否可滚动
     */
    boolean isScrollable();

    /**
     * 获取竖面滚动范围
     *
     * @return 获取竖面滚动范围
     */
    int getVerticalScrollRange();

    /**
     * 获取竖面滚动
     *
     * @return 获取竖面滚动
     */
    int getVerticalScrollOffset();

    /**
     * 获取竖面滚动可见范围
     *
     * @return 获取竖面滚动可见范围
     */
    int getVerticalScrollExtent();
}
