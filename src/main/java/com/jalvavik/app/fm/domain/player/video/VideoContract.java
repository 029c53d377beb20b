/*
 * Groups the MVP contracts for the video screens. View interfaces receive success and failure
 * callbacks for course detail, purchased content lists, lecture notes, QR-code creation and
 * favoriting, while the two presenter interfaces declare the requests behind them. Presenter
 * serves View and HaveBuyView; VideoPresenter serves the paged WonderfulClassView. Both presenters
 * declare collection, cancleCollection and createZxingCode.
 */
package com.jalvavik.app.fm.domain.player.video;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.LectureNotesBean;

import java.util.List;

public interface VideoContract {

    interface View extends BaseView<Presenter> {
        void onEMBADetailSuccess(CourseInfo courseInfo);

        void onEMBADetailFailed();

        void onZxingCodeSuccess(String url);

        void onZxingCodeFailed();
    }

    /**
     * Unlike View and HaveBuyView, this and the EmptyView and CollectionView interfaces below
     * extend nothing and name no presenter type.
     */
    interface DetailUrlView {
        void onDetailUrlSuccess(LectureNotesBean lectureNotes);

        void onDetailUrlFailed();
    }

    interface HaveBuyView extends BaseView<Presenter> {
        void onHaveBySuccess(List<ContentBean> courseBeans);

        void onHaveByFailed();

        void onZxingCodeSuccess(String url);

        void onZxingCodeFailed();
    }

    interface Presenter extends BasePresenter {
        void getEMBADetialInfo(String id, String type);

        void getHaveBuyContentList(String scId, String courseType);

        /**
         * 收藏 课程  音频
         *
         * @param id
         */
        void collection(String id);

        /**
         * 取消收藏 课程  音频
         *
         * @param id
         */
        void cancleCollection(String id);

        /**
         * 生成二维码
         * @param scId           产品id
         * @param contentId      视频或音频id
         */
        void createZxingCode(String scId, String contentId);
    }

    /**
     * Its presenter type is the nested VideoPresenter, not Presenter, and its list items are
     * ContentBean.
     */
    interface WonderfulClassView extends BaseListView<VideoPresenter, ContentBean> {

        void onZxingCodeSuccess(String url);

        void onZxingCodeFailed();
    }

    /**
     * Here createZxingCode takes an id and a type, whereas the Presenter version takes scId and
     * contentId.
     */
    interface VideoPresenter extends BaseListPresenter {
        /**
         * 收藏 课程  音频
         *
         * @param id
         */
        void collection(String id);

        /**
         * 取消收藏 课程  音频
         *
         * @param id
         */
        void cancleCollection(String id);
        /**
         * 生成二维码
         */
        void createZxingCode(String id, String type);
    }

    interface EmptyView {
        void showErrorLayout();

        void showEmptyLayout();

        void hideTipLayout();
    }

    interface CollectionView {
        void onCollectionSuccess();

        void onCollectionFailed();

        void onCancleCollectionSuccess();

        void onCancleCollectionFailed();
    }


}
