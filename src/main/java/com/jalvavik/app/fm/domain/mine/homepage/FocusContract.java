/*
 * Defines the follow-list screen's contracts: a presenter that pages the list and toggles follows,
 * a list view notified of toggles, and a separate host that shows empty, error or no tip state.
 */
package com.jalvavik.app.fm.domain.mine.homepage;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.FocusListBean;

/**
 * 关注列表
 */

public class FocusContract {
    interface EmptyView {
        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();
    }

    interface Presenter extends BaseListPresenter {
        /**
         * Type 1 follows the person and any other value unfollows; the presenter passes the same
         * value back to onFocusSuccess.
         */
        void focusOrUnFocusOther(FocusListBean focusListBean, int type);
    }

    interface View extends BaseListView<Presenter, FocusListBean> {
        void onFocusSuccess(FocusListBean focusListBean, int type);
    }
}
