package com.jalvavik.app.fm.elink;

import android.view.View;

/**
 * 子view事件联动
 */
public interface ChildLinkageEvent {
    /**
     * 当滚动的时候
     *
     * @param childContentView
     */
    void onContentScroll(View childContentView);

    /**
     * 滚动到底部
     *
     * @param childContentView
     */
    void onContentScrollToBottom(View childContentView);

    /**
     * 滚动到顶部
     *
     * @param childContentView
     */
    void onContentScrollToTop(View childContentView);

}
