/*
 * Groups the interfaces for the category list screen: a Presenter that also fetches exam links and
 * verifies live info, a list View of CourseInfo items, an EmptyView switching between empty, error
 * and hidden tip states, and a view for live verification results.
 */
package com.jalvavik.app.fm.domain.catory;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.ClassfiyHeadBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.VerifyLiveBean;

public interface CatoryContract {

    interface Presenter extends BaseListPresenter {
        void getExamLinkByType(String id, String type);
        void verifyLiveInfo(String liveId);
    }

    interface View extends BaseListView<Presenter, CourseInfo> {

        void onCatoryHeadInfoSuccess(ClassfiyHeadBean data);

    }

    interface EmptyView {
        void showEmptyLayout();
        void showErrorLayout();
        void hideTipLayout();
    }

    interface VerifyLiveInfoView extends BaseView<Presenter>{
        void VerifyLiveInfoViewFailed();
        void VerifyLiveInfoViewSuccess(VerifyLiveBean data);
    }
}
