/*
 * Groups the view and presenter interfaces for the content list screens. The presenter fetches the
 * first page, further pages, user info and exam links. The views receive success or failure
 * callbacks for refresh, load-more and ordering.
 */
package com.jalvavik.app.fm.domain.main.emba.present;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.ModuleClassInfo;

import java.util.List;

public interface ContentContract {

    interface ContentTypeView extends BaseView<Presenter> {

        public void onRefreshSuccess(List<ModuleClassInfo> list);

        public void onRefreshFailed();

        public void onLoadMoreSuccess(List<ModuleClassInfo> list);

        public void onLoadMoreFailed();

        public void onComplete();

        public void showMoreMore();

        /**
         * The boolean argument is passed straight to the view implementation.
         */
        public void refreshState(boolean b);
    }

    interface OpenClassView extends BaseView<Presenter> {
        public void orderSuccess();

        public void orderFailed();

    }

    interface Presenter extends BasePresenter {

        public void getFirstHome();

        public void loadMoreData();

        void getUserInfo(boolean isshow);

        void getExamLinkByType(String url, String type);
    }

    /**
     * Switches a screen between the error layout, the empty layout and no tip at all.
     */
    interface EmptyView {
        void showErrorLayout();

        void showEmptyLayout();

        void hideTipLayout();
    }
}
