/*
 * Groups the batch-download MVP roles: a list presenter, a list view of ContentBean rows, and an
 * EmptyView that BatchDownActivity implements to show empty, error or no tip.
 */
package com.jalvavik.app.fm.domain.download;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.ContentBean;

public interface BatchDownContract {

    interface Presenter extends BaseListPresenter {
    }

    interface View extends BaseListView<Presenter, ContentBean> {

    }

    interface EmptyView {
        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();
    }
}
