/*
 * Declares the three roles of the invoice screen: a list view fed invoice records, a list
 * presenter that drives it, and an activity-side view switching empty, error and hidden tip
 * states.
 */
package com.jalvavik.app.fm.domain.mine.invoice;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.InvoiceInfoBean;

public class InVoiceContract {

    interface View extends BaseListView<Presenter, InvoiceInfoBean> {

    }

    interface Presenter extends BaseListPresenter {

    }

    interface EmptyView{
        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();
    }
}
