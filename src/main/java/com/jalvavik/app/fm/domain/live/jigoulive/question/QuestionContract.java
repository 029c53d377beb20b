/*
 * Pairs the question list screen with its presenter. The presenter can post a new question, post a
 * chosen option, or join a question by id. The view gets one success callback for each of these,
 * list callbacks through BaseListView, and empty, error and hidden states through EmptyView.
 */
package com.jalvavik.app.fm.domain.live.jigoulive.question;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.QuestionBean;

public interface QuestionContract {

    interface Presenter extends BaseListPresenter {

        void postQuestion(String title);

        void postSelection(String optionId);

        /**
         * Its success comes back through onSameQuestionSuccess with the same id, so the view can
         * find the rows to update.
         */
        void SameQuestion(long id);
    }

    interface View extends BaseListView<Presenter, QuestionBean> {

        void onPostQuestionSuccess();

        void onPostSelectionSuccess();

        void onSameQuestionSuccess(long id);
    }

    interface EmptyView {

        /**
         * 显示空界面
         */
        void showEmptyLayout();

        /**
         * 显示错误界面
         */
        void showErrorLayout();

        /**
         * 隐藏提示界面
         */
        void hideTipLayout();
    }
}
