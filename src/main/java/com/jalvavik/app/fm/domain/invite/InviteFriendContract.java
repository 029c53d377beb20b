/*
 * Pairs the invite list's view and presenter: the presenter exposes onRefreshing, and the view
 * answers with onRefreshSuccess carrying the InviteBean list or with onRefreshFailed.
 */
package com.jalvavik.app.fm.domain.invite;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.InviteBean;

import java.util.List;

public interface InviteFriendContract {
    /**
     * View层
     */
    interface View extends BaseView<InviteFriendContract.Presenter> {
        void  onRefreshFailed();

        void  onRefreshSuccess(List<InviteBean> datas);
    }

    /**
     * Presenter层
     */
    interface  Presenter extends BasePresenter {

        void  onRefreshing();

    }
}
