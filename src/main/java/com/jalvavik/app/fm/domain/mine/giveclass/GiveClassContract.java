/*
 * Pairs a view and a presenter for refreshing the invite list. The presenter starts a refresh
 * through onRefreshing, and the view has callbacks for a successful list of InviteBean or a
 * failure.
 */
package com.jalvavik.app.fm.domain.mine.giveclass;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.InviteBean;

import java.util.List;

public interface GiveClassContract {

    interface View extends BaseView<Presenter> {
        void onRefreshSuccess(List<InviteBean> data);

        void onRefreshFailed();

    }

    interface Presenter extends BasePresenter {

        void onRefreshing();
    }
}
