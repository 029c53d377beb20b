/*
 * Declares the presenter and view contract for a live room. The presenter takes the commands:
 * logging in and out of the room, applying for and ending a joint live, raising or lowering a
 * hand, starting and stopping the pushed stream, and switching camera, mic and screen. The view
 * receives the matching results as callbacks, such as hand-raise, join-live, mic and camera
 * outcomes and play-state updates.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;

public interface LiveContract {
    interface Presenter extends BasePresenter {
        void loginRoom();
        void loginoutRoom();
        void applyJoinLive();
        void endJoinLive();
        void raiseOrDownHand(boolean isRaised);
        void startPushStream();
        void stopPushStream();
        void switchCamearStatus();
        void changeScreen();
        void switchMicStatus();
        boolean camearStatus(boolean isOpen);
        boolean micStatus(boolean isOpen);
    }

    interface View extends BaseView<Presenter> {

        void onAudienceInfoResult(String userId);
        void onUserInfoResult(String userId);
        void onHandRaiseResult(boolean raiseHandStatus);
        void onApplyJoinLiveResult(boolean isSuccess);
        void onEndJoinLiveResult(boolean isSuccess);
        void onHandDownResult(boolean raiseHandStatus);
        void onMicOpenResult(boolean isOpen);
        void onCamearOpenResult(boolean isOpen);
        void onMicCloseResult(boolean isOpen);
        void onCamearCloseResult(boolean isOpen);
        void onPlayStateUpdate();

    }

}
