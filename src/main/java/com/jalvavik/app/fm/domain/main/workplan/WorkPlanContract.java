/*
 * Groups the MVP interfaces for the work plan screen. The Presenter loads the first page and
 * further pages, message counts, user info, adverts, hot data and exam links. HomeView receives
 * these results through success and failure callbacks, followed by onComplete. EmptyView switches
 * between the empty, error and hidden placeholder states, and OpenClassView reports whether an
 * order succeeded or failed.
 */
package com.jalvavik.app.fm.domain.main.workplan;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.AdvDialogBean;
import com.jalvavik.app.fm.bean.MoudleInfo;

import java.util.List;

public interface WorkPlanContract {

    interface HomeView extends BaseView<Presenter> {

        void showMoreMore();

        void onRefreshSuccess(int currentPage, List<MoudleInfo> courseMoudle);
        void onRefreshFailed();
        void onLoadMoreSuccess(List<MoudleInfo> isFirstPage);
        void onLoadMoreFailed();

        void onComplete();

        void onMessageCount(String s);

        void onAdvInfoSuccess(AdvDialogBean item);

        void hotDataSuccess(String data);
    }

    interface EmptyView {
        void showEmptyLayout();
        void hideTipLayout();
        void showErrorLayout();
    }

    interface OpenClassView extends BaseView<Presenter> {
        void orderSuccess();

        void orderFailed();
    }

    interface Presenter extends BasePresenter {
        void getFirstHome();
        void getMessageCount();
        void loadMoreData();
        void getUserInfo(boolean showDialog);
        void showAdv();
        void showRenewAdv();
        void loadHotData();
        void getExamLinkByType(String type, String info);
    }
}
