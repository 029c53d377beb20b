/*
 * Declares the view and presenter interface pairs for the personal-centre screens: messages,
 * exams, transcripts, address book, credits, learning progress and ranking. Most pairs build on
 * the base list view and presenter, typed by the item bean each screen shows. EmptyView is
 * separate, so a screen can switch between content, empty and error layouts alongside its list
 * view.
 */
package com.jalvavik.app.fm.domain.mine;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.AddressBookBean;
import com.jalvavik.app.fm.bean.CreditsBean;
import com.jalvavik.app.fm.bean.LearningProgressBean;
import com.jalvavik.app.fm.bean.MineExamBean;
import com.jalvavik.app.fm.bean.RankingBean;
import com.jalvavik.app.fm.bean.TotalCreditsBean;
import com.jalvavik.app.fm.bean.TranScriptBean;
import com.jalvavik.app.fm.bean.VerifyLiveBean;

public interface MineContract {
    interface MessageCountView extends BaseView<MessagePresenter> {

    }
    /**
     * Fetches the message count for MessageCountView, which adds no methods beyond BaseView.
     */
    interface MessagePresenter extends BasePresenter {
        void getMessageCount();
    }

    /**
     * Called by a presenter to show the error layout, hide any tip layout, or show the empty
     * layout depending on how a request ended.
     */
    interface EmptyView {
        void showErrorLayout();

        void hideTipLayout();

        void showEmptyLayout();
    }

    interface ExamView extends BaseListView<ExamPresenter, MineExamBean> {

    }

    /**
     * Besides paging, resolves one exam's link for a given type.
     */
    interface ExamPresenter extends BaseListPresenter {
        void getExamLinkByType(String examId, String type);
    }

    interface TranscriptView extends BaseListView<TranscriptPresenter, TranScriptBean> {

    }

    interface TranscriptPresenter extends BaseListPresenter {

    }

    interface AddressBookView extends BaseListView<AddressBookPresenter, AddressBookBean> {

    }

    interface AddressBookPresenter extends BaseListPresenter {

    }

    /**
     * Adds a whole-score result next to the paged credits list.
     */
    interface CreditsView extends BaseListView<CreditsPresenter, CreditsBean> {
        void onWholeScoreSuccess(TotalCreditsBean body);
    }

    interface CreditsPresenter extends BaseListPresenter {
        void getWholeScore();
        void getExamLinkByType(String termId, String type);
    }
    /**
     * Adds success and failure results for the live-info check requested by
     * RateOfLearingPresenter.verifyLiveInfo.
     */
    interface RateOfLearingView extends BaseListView<RateOfLearingPresenter,LearningProgressBean> {
        void VerifyLiveInfoViewSuccess(VerifyLiveBean body);
        void VerifyLiveInfoViewFailed();
    }

    interface RateOfLearingPresenter extends BaseListPresenter {
        void verifyLiveInfo(String termCourseId);

        void getExamLinkByType(String termCourseId, String type);
    }

     /**
      * Besides the paged ranking list, receives the user's own ranking entry.
      */
     interface RankingView extends BaseListView<RankingPresenter,RankingBean>{
         void onMyRankingSuccess(RankingBean body);
     }
     interface RankingPresenter extends BaseListPresenter{

     }
}
