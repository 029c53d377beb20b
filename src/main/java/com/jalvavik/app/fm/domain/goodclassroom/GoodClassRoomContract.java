/*
 * Declares the contract for the good-classroom screen: a list view of ContentBean items, an
 * empty-state view with three layout states, and a list presenter.
 */
package com.jalvavik.app.fm.domain.goodclassroom;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.ContentBean;

public class GoodClassRoomContract {
    interface View extends BaseListView<Presenter, ContentBean> {
    }

    interface EmptyView {
        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();

    }

    interface Presenter extends BaseListPresenter {

    }


}
