/*
 * View contract for paged lists typed by presenter and item type `M`: refresh and load-more
 * results, a completion flag and an end-of-data signal.
 */
package com.jalvavik.app.fm.base;

import java.util.List;

/**
 * 列表界面view
 */
public interface BaseListView<Presenter extends BasePresenter, M> extends BaseView<Presenter> {

    void onLoadMoreSuccess(List<M> datas);

    void onLoadMoreFailed();

    void onRefreshSuccess(List<M> datas);

    void onComplete(boolean flag);

    /**
     * 若没有更多数据的显示
     */
    void showMoreMore();
}
