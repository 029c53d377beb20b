/*
 * Presenter contract for list screens, adding pull-to-refresh and load-more triggers.
 */
package com.jalvavik.app.fm.base;

public interface BaseListPresenter extends BasePresenter {
    /**
     * 触发条目数据刷新事件（下拉刷新）
     */
    void onRefreshing();

    /**
     * 触发加载更多数据事件(上拉加载)
     */
    void onLoadMore();
}
