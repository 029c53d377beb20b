/*
 * Groups the interfaces for the certificate screen: a list presenter, a list view of
 * CertificatesBean items that holds it, and EmptyView, which the hosting activity implements to
 * switch its empty-state layout.
 */
package com.jalvavik.app.fm.domain.mine.certificate;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.CertificatesBean;

public interface CertificatesContract {

    interface Presenter extends BaseListPresenter {
    }

    interface View extends BaseListView<Presenter, CertificatesBean> {
    }

    interface EmptyView{
        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();
    }
}
