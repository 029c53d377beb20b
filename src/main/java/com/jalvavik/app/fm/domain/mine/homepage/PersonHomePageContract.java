/*
 * Defines the profile page contract: a presenter that loads header data and toggles a follow, and
 * a view told about each outcome.
 */
package com.jalvavik.app.fm.domain.mine.homepage;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.User;

/**
 * 个人主页
 */

public interface PersonHomePageContract {

    interface Presenter extends BasePresenter {
        void loadData();

        //1 关注 2取消关注
        void focusOrUnFocusOther(int type);
    }

    interface View extends BaseView<Presenter> {
        void onHeadDataSuccess(User user);

        /**
         * Receives the same 1 (follow) or 2 (unfollow) value that was passed to the presenter.
         */
        void onFocusSuccess(int type);
    }
}
