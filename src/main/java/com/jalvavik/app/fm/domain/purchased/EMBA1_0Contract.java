/*
 * Groups the interfaces for the EMBA course screen: the list view, its presenter, and a separate
 * empty-state view that the activity implements.
 */
package com.jalvavik.app.fm.domain.purchased;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.CourseInfo;

public interface EMBA1_0Contract {

    interface View extends BaseListView<Presenter, CourseInfo> {
    }

    interface Presenter extends BaseListPresenter {

    }

    interface EmptyView {
        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();
    }
}
