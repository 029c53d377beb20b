/*
 * Groups the interfaces that link the list presenter, the fragment that shows ContentBean items,
 * and a host that switches between empty, error and hidden tip states.
 */
package com.jalvavik.app.fm.domain.goodridge;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.ContentBean;

public class GoodRidgeContract {
    interface Presenter extends BaseListPresenter {
    }

    interface View extends BaseListView<Presenter, ContentBean> {
    }

    /**
     * 显示网络异常/空页面
     */
    interface EmptyView {
        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();
    }
}
