/*
 * Groups the interfaces for the profit kit screen: the list view, its presenter, and a separate
 * empty-state view that the activity implements.
 */
package com.jalvavik.app.fm.domain.profitkit;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.ProfitKitListBean;

public class ProfitKitContract {

    interface View extends BaseListView<Presenter, ProfitKitListBean> {
    }

    interface Presenter extends BaseListPresenter {

    }

    interface EmptyView{
        void showEmptyLayout();
        void showErrorLayout();
        void hideTipLayout();
    }
}
