/*
 * Pairs a View and a Presenter for a paged question list. The Presenter starts a refresh or
 * requests the next page through onLoadMoreDate, and the View receives results, completion and
 * end-of-data.
 */
package com.jalvavik.app.fm.domain.actionquestion.contact;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.ActionQuestionListBean;

import java.util.List;

public class QuestionactionContract {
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

        void onLoadMoreDate();
    }

}
