/*
 * Defines the contract for the course detail screen. The list View receives course items and a
 * header info callback, and the Presenter loads both. A separate EmptyView lets the presenter
 * switch the host screen's empty, error and hidden tip layouts.
 */
package com.jalvavik.app.fm.domain.course;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseMiniInfo;

public interface CourseContract {
    interface View extends BaseListView<Presenter, ContentBean> {

        /**
         * 课程详情头部信息回调
         *
         * @param courseMiniInfo
         */
        void onCourseDetailHeadInfoSuccess(CourseMiniInfo courseMiniInfo);
    }

    interface Presenter extends BaseListPresenter {
        /**
         * 获取课程头部信息
         */
        public void getHeadInfo();
    }

    interface EmptyView {
        /**
         * 显示空布局
         */
        void showEmptyLayout();

        /**
         * 显示错误布局
         */
        void showErrorLayout();

        /**
         * 隐藏所有布局
         */
        void hideTipLayout();
    }
}
