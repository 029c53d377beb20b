/*
 * Pairs the callbacks of the tag-filtered list screen with the requests that drive them.
 * SchoolfriendChildPresenter answers a refresh with onRefreshSuccess or onRefreshFailed and a
 * load-more with onLoadMoreSuccess, onLoadMoreFailed or showMoreMore. It calls onComplete from
 * each request's after-hook.
 */
package com.jalvavik.app.fm.domain.schoolfriend.present;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.FriendClass;

import java.util.List;

public class SchoolFriendListContract {

    public interface View extends BaseView<Presenter> {

        void onComplete();

        void onRefreshSuccess(List<FriendClass> item);

        void onRefreshFailed();

        void onLoadMoreSuccess(List<FriendClass> item);

        void onLoadMoreFailed();

        void onHeadDataSuccess(String data);

        void showMoreMore();
    }

    public interface Presenter extends BasePresenter {

        void onRefreshing();

        void onLoadMoreDate();

        void resultNum();
    }
}
