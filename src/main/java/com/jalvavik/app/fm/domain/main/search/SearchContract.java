/*
 * Groups the search list's contracts. The presenter adds a follow toggle, the view gets its result
 * and a head count, and a separate EmptyView interface drives the placeholder.
 */
package com.jalvavik.app.fm.domain.main.search;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.CourseSearchBean;

public class SearchContract {
    interface Presenter extends BaseListPresenter {

        void focusOrUnFocusOther(CourseSearchBean bean, int type);
    }

    interface View extends BaseListView<Presenter, CourseSearchBean> {

        void onFocusSuccess(CourseSearchBean bean, int type);

        void onHeadDataSuccess(int courseSum);
    }

    interface EmptyView {
        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();
    }
}
