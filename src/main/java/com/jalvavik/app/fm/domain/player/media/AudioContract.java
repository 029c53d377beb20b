/*
 * Declares the contract for the audio screen: the presenter loads detail-URL info and adds or
 * removes a collection by content id, and the two view interfaces receive a success or failure
 * callback for each of those calls.
 */
package com.jalvavik.app.fm.domain.player.media;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.LectureNotesBean;

public interface AudioContract {
    interface Presenter extends BasePresenter {

        void getEMBADetailUrlInfo(String contentId);

        void collection(String contentId);

        void cancleCollection(String contentId);
    }

    /**
     * Not tied to a presenter type, unlike the collection view.
     */
    interface DetailUrlView {
        void onDetailUrlSuccess(LectureNotesBean data);

        void onDetailUrlFailed();
    }

    interface CollectionView extends BaseView<Presenter> {

        void onCollectionSuccess();

        void onCollectionFailed();

        void onCancleCollectionSuccess();

        void onCancleCollectionFailed();
    }


}
