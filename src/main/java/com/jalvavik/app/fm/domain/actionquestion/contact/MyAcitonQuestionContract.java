/*
 * Pairs a View and a Presenter for a paged question list. The Presenter starts a refresh or the
 * next page, and the View receives each outcome, a completion call and an end-of-data signal.
 */
package com.jalvavik.app.fm.domain.actionquestion.contact;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.ActionQuestionListBean;

import java.util.List;

public class MyAcitonQuestionContract {
    public interface View extends BaseView<Presenter> {
        void onRefreshSuccess(List<ActionQuestionListBean> data);
        void onRefreshFailed();
        void onComplete();
        void onLoadMoreSuccess(List<ActionQuestionListBean> data);
        void onLoadMoreFailed();

        void showMoreMore();
    }

    public interface Presenter extends BasePresenter {
        void onRefreshing();

        void onLoadMore();
    }

}
