/*
 * Defines the contract between the order list view and its presenter. It builds on the shared list
 * interfaces with Order items and adds one-shot class opening plus tip-layout switching.
 */
package com.jalvavik.app.fm.domain.mine.order;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.Order;

public interface OrderContract {

    interface View extends BaseListView<Presenter, Order> {
        /**
         * Callback after openClassNow succeeds.
         */
        void onOpenSuccess();
    }

    interface Presenter extends BaseListPresenter {
        /**
         * Asks for the order or class with this id to be opened now.
         */
        void openClassNow(String id);
    }

    interface EmptyView {
        /**
         * 隐藏提示页面
         */
        void hideTipLayout();

        /**
         * 显示空数据提示页面
         */
        void showEmptyLayout();

        /**
         * 显示数据错误提示页面
         */
        void showErrorLayout();

    }
}
