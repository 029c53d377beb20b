/*
 * Loads the message-center summary from "/api/message/number" and turns it into up to four
 * category rows for the view. The constructor registers the presenter with the view. onRefreshing
 * makes the request. Its callback fills each present sub-message with a count, icon and title,
 * then passes the rows and the whole response to the view. Failures show the empty view's error
 * layout, and onAfter ends the refresh in both cases.
 */
package com.jalvavik.app.fm.domain.mine.message;

import android.content.Context;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.MessageBean;
import com.jalvavik.app.fm.bean.MessageRootBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MessageCenterPresenter implements MessageContract.MessageCenterPresenter {

    private MessageContract.MessageCenterView mView;

    private Context mContext;

    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Separate from mView, this view only toggles the error and tip layouts, so list data and page
     * state are driven through two objects.
     */
    private MessageContract.EmptyView emptyView;

    public MessageCenterPresenter(MessageContract.MessageCenterView mView, MessageContract.EmptyView emptyView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        this.emptyView = emptyView;
        // The view receives this presenter during construction, so it must be ready to accept it
        // before the constructor returns.
        this.mView.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        Map<String, String> map = new HashMap<>();
        // No parameters are sent, because the map stays empty. The body is parsed into
        // MessageRootBean by the supplied serializer.
        ApiService.getAsync(true, "/api/message/number", map, new DialogNetCallBack<MessageRootBean>(new JsonGenericsSerializator(), mContext, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                // super.onError runs first so the base callback's own error handling still happens
                // before the error layout replaces the content.
                emptyView.showErrorLayout();
            }

            @Override
            public void onResponse(MessageRootBean messageRootBean, boolean b, int id) {
                if (messageRootBean != null) {
                    // Rows always come in the order official, live, invite, then xzh, and any null
                    // sub-message is skipped. For example, if only the live message is null, the
                    // list has three rows: official, invite, xzh.
                    List<MessageBean> mData = new ArrayList<>();
                    if (messageRootBean.getNotifyMessage() != null) {
                        // The counts sit on the root bean, not on each sub-message, so each one is
                        // copied onto its row object, which is changed in place.
                        messageRootBean.getNotifyMessage().setNumber(messageRootBean.getNotifyNum());
                        messageRootBean.getNotifyMessage().setResId(R.mipmap.message_icon_official);
                        messageRootBean.getNotifyMessage().setTitle("官方通知");
                        mData.add(messageRootBean.getNotifyMessage());
                    }
                    if (messageRootBean.getLiveMessage() != null) {
                        messageRootBean.getLiveMessage().setNumber(messageRootBean.getLiveNum());
                        messageRootBean.getLiveMessage().setResId(R.mipmap.message_icon_live);
                        messageRootBean.getLiveMessage().setTitle("直播消息");
                        mData.add(messageRootBean.getLiveMessage());
                    }
                    if (messageRootBean.getInviteMessage() != null) {
                        messageRootBean.getInviteMessage().setNumber(messageRootBean.getInviteNum());
                        messageRootBean.getInviteMessage().setResId(R.mipmap.message_icon_invite);
                        messageRootBean.getInviteMessage().setTitle("邀请记录");
                        mData.add(messageRootBean.getInviteMessage());
                    }
                    if (messageRootBean.getXzhMessage() != null) {
                        messageRootBean.getXzhMessage().setNumber(messageRootBean.getXzhNum());
                        messageRootBean.getXzhMessage().setResId(R.mipmap.message_icon_xzh);
                        messageRootBean.getXzhMessage().setTitle("校长汇消息");
                        mData.add(messageRootBean.getXzhMessage());
                    }
                    // The tip layout is hidden even when all four sub-messages are null and the
                    // list is empty.
                    emptyView.hideTipLayout();
                    mView.onRefreshSuccess(mData);
                    mView.headMessageView(messageRootBean);
                } else {
                    // For a null body, only the tip is hidden and the view gets no new rows, so
                    // the list it already shows stays unchanged.
                    emptyView.hideTipLayout();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Because this runs in onAfter, the view is told the refresh is over on both the
                // error and the response path.
                mView.onComplete(false);
            }
        }, mContext);

    }

    @Override
    public void onLoadMore() {

    }


}
