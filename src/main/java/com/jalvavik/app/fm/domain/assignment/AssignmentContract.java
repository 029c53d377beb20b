/*
 * Ties the excellent-assignment list together: View and Presenter reuse the base list interfaces
 * typed on ExcellentAssigmentBean, and EmptyView lets the presenter switch the host screen between
 * its empty, error and hidden-tip states.
 */
package com.jalvavik.app.fm.domain.assignment;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.ExcellentAssigmentBean;

public interface AssignmentContract {
    interface View extends BaseListView<Presenter, ExcellentAssigmentBean> {
    }

    interface Presenter extends BaseListPresenter {

    }

    interface EmptyView {
        //显示空白
        void showEmptyLayout();

        //显示错误
        void showErrorLayout();

        //隐藏空白页面
        void hideTipLayout();
    }
}
