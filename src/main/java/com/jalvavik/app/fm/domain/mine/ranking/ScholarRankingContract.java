/*
 * Contract between the scholar ranking list and its presenter. The Presenter and View reuse the
 * base list interfaces over ScholarRankingChildBean, and EmptyView adds three tip-layout calls:
 * empty, error and hidden.
 */
package com.jalvavik.app.fm.domain.mine.ranking;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.ScholarRankingChildBean;

public interface ScholarRankingContract {

    interface Presenter extends BaseListPresenter {

    }

    interface View extends BaseListView<Presenter, ScholarRankingChildBean> {

    }

    interface EmptyView {
        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();
    }

}
