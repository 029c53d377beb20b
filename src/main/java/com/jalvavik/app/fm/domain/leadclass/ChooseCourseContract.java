/*
 * Declares the booking screen's MVP contract: the presenter loads the course list, fetches
 * bookable dates and submits a booking, and the view receives the date list and the booking
 * outcome. The int type and the date bean passed to order121 are returned unchanged through
 * onOrderSuccess.
 */
package com.jalvavik.app.fm.domain.leadclass;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.ChooseCourseDateBean;
import com.jalvavik.app.fm.bean.OrderCourseBean;

import java.util.List;

public interface ChooseCourseContract {

    interface Presenter extends BaseListPresenter {
        void getPassPortDate(int type);

        void order121(String radio_id, String time, int type, ChooseCourseDateBean chooseCourseDateBean, String s);
    }

    interface EmptyView {
        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();
    }

    interface View extends BaseListView<Presenter, OrderCourseBean> {
        void onPassPortSuccess(int type, List<ChooseCourseDateBean> chooseCourseDialogFragment);

        void onOrderSuccess(String time, int type, ChooseCourseDateBean chooseCourseDialogFragment, String s);

        void onOrderFailed();
    }
}
