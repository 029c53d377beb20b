/*
 * Builds the question detail View and Presenter on the generic list base types, with the View
 * typed to detail beans. EmptyView separately hides the tip layout or shows the error or empty
 * layout.
 */
package com.jalvavik.app.fm.domain.actionquestion.contact;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.ActionQuestionDetailBean;

public interface QuestionactionDetailContract {
    interface View extends BaseListView<QuestionactionDetailContract.Presenter, ActionQuestionDetailBean> {
    }
    interface Presenter extends BaseListPresenter {
    }

    interface EmptyView {
        void hideTipLayout();
        void showErrorLayout();
        void showEmptyLayout();
    }
}
