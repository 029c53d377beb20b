/*
 * Groups the types of the purchased-courses screen: a list presenter, a list view of
 * PurchasedCourseBean, and an EmptyView that PurchasedActivity implements to show empty, error or
 * no tip.
 */
package com.jalvavik.app.fm.domain.purchased;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.PurchasedCourseBean;

public interface PurchasedContract {
    interface Presenter extends BaseListPresenter {

    }

    interface View extends BaseListView<Presenter, PurchasedCourseBean> {

    }

    interface EmptyView {

        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();
    }
}
