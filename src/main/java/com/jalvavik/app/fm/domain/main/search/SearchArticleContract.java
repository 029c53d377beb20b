/*
 * Groups the presenter and view interfaces for article search. The presenter exposes refresh and
 * next-page requests. The view receives success, failure, no-more-data and completion callbacks,
 * which carry SearchArticleBean lists.
 */
package com.jalvavik.app.fm.domain.main.search;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.SearchArticleBean;

import java.util.List;

public class SearchArticleContract {

    public interface Presenter extends BasePresenter {

        /**
         * 刷新数据
         */
        void onRefreshing();

        /**
         * 加载更多的数据
         */
        void onLoadMoreDate();
    }

    /**
     * Extends BaseView parameterised with this contract's Presenter, which ties each view to this
     * presenter type.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 加载数据成功
         *
         * @param mData
         */
        void onRefreshSuccess(List<SearchArticleBean> mData);

        void onHeadDataSuccess(String headData);

        /**
         * 加载数据失败
         */
        void onRefreshFailed();

        /**
         * 加载更多数据
         *
         * @param mData
         */
        void onLoadMoreSuccess(List<SearchArticleBean> mData);

        /**
         * 加载更多数据失败
         */
        void onLoadMoreFailed();

        /**
         * 数据已经全部加载已无更多数据===>回调
         */
        void showMoreMore();
        void onComplete();
    }



}
