/*
 * Groups the home screen's view and presenter contracts. The Presenter fetches the first page,
 * further pages, user info and exam links. HomeView receives refresh and load-more outcomes as
 * MoudleInfo lists. EmptyView switches between empty, error and hidden placeholder layouts.
 * OpenClassView receives order success or failure, and both BaseView-based views take the same
 * Presenter type.
 */
package com.jalvavik.app.fm.domain.main.home;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.MoudleInfo;

import java.util.List;

public interface HomeContract {

    interface EmptyView {

        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();
    }

    interface Presenter extends BasePresenter {

        void getFirstHome();

        void loadMoreData();

        void getUserInfo(boolean isDialog);

        void getExamLinkByType(String type, String appSx);
    }

    interface HomeView extends BaseView<Presenter> {

        void showMoreMore();

        void onComplete();

        void onRefreshSuccess(List<MoudleInfo> infoList);

        void onRefreshFailed();

        void onLoadMoreSuccess(List<MoudleInfo> infoList);

        void onLoadMoreFailed();
    }

    interface OpenClassView extends BaseView<Presenter> {

        void orderSuccess();

        void orderFailed();

    }
}
