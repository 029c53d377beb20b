/*
 * Groups the view and presenter interfaces used by the message screens: EmptyView for a host that
 * shows an empty, error or no tip state, a Presenter and View pair for lists of MessageCenterBean
 * with follow and live actions, and a center pair whose view also receives the whole
 * MessageRootBean for its header.
 */
package com.jalvavik.app.fm.domain.mine.message;

import com.jalvavik.app.fm.base.BaseListPresenter;
import com.jalvavik.app.fm.base.BaseListView;
import com.jalvavik.app.fm.bean.MessageBean;
import com.jalvavik.app.fm.bean.MessageCenterBean;
import com.jalvavik.app.fm.bean.MessageRootBean;

public interface MessageContract {

    interface EmptyView {

        void showEmptyLayout();

        void showErrorLayout();

        void hideTipLayout();

    }

    interface Presenter extends BaseListPresenter {

        void verifyLiveInfo(String liveId);//验证直播信息

        void focusOrUnFocusOther(MessageCenterBean messageCenterBean, int position);

        void getExamLinkByType(String type, String api);
    }

    interface View extends BaseListView<Presenter, MessageCenterBean> {

        void onFocusSuccess(MessageCenterBean bean, int position);

    }

    interface MessageCenterPresenter extends BaseListPresenter {

    }

    interface MessageCenterView extends BaseListView<MessageCenterPresenter, MessageBean> {
        void headMessageView(MessageRootBean messageRootBean);
    }


}
