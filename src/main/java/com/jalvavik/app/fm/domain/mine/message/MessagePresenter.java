/*
 * Backs a message list screen for one message type. It fetches pages of messages, hands them to
 * the view and switches the empty, error and content tip layouts; it also handles follow or
 * unfollow requests and exam-link lookups. The type given to the constructor picks both the
 * endpoint and the "type" query value. pageNumber is the paging state shared by onRefreshing and
 * onLoadMore. Each request goes through ApiService with a DialogNetCallBack that parses the JSON
 * reply into the bean type the method expects.
 */
package com.jalvavik.app.fm.domain.mine.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.bean.MessageCenterBean;
import com.jalvavik.app.fm.bean.VerifyLiveBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MessagePresenter implements MessageContract.Presenter {

    private MessageContract.View mView;
    private Context mContext;
    private MessageContract.EmptyView emptyView;
    /**
     * One-based page index sent as "page". onRefreshing sets it back to 1, and onLoadMore advances
     * it before each request.
     */
    private int pageNumber = 1;
    /**
     * Fixed number of messages asked for per request, sent as "size".
     */
    private int pageSize = 10;
    /**
     * Selects the endpoint and is sent as "type". Refreshing does nothing while it is null or
     * empty.
     */
    private String messageType;

    public MessagePresenter(MessageContract.View view, MessageContract.EmptyView emptyView, Context context, String messageType) {
        this.mView = view;
        this.mContext = context;
        this.messageType = messageType;
        this.emptyView = emptyView;
        // Registers this presenter with the view so the view can call the refresh, load-more and
        // follow methods on it.
        mView.setPresenter(this);
    }

    @Override
    public void getExamLinkByType(String term_exam_id, String type) {
        Map param = new HashMap<String, String>();
        param.put("term_exam_id", term_exam_id);
        param.put("type", type);
        ApiService.getAsync(true, false, "/api/term-radio/exam-info", param, new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                Log.d("onError", e.toString());
            }

            @Override
            public void onResponse(ExamInfoBean bean, boolean isCache, int id) {
                // A null parsed bean opens nothing. Errors are only passed to the base callback
                // and logged.
                if (bean != null) {
                    UrlRedirectActivity.start(mContext, bean.getName(), bean.getLink());
                }
            }
        }, mContext);
    }

    /**
     * @param id 判断公开课/讲义是否存在
     */
    @Override
    public void verifyLiveInfo(String id) {
        Map param = new HashMap<String, String>();
        param.put("id", id);
        ApiService.getAsync(true, false, "/api/live/info", param, new DialogNetCallBack<VerifyLiveBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(VerifyLiveBean bean, boolean isCache, int id) {
            }
        }, mContext);
    }

    @Override
    public void onRefreshing() {
        // Reset before the type check, so the page index is back at 1 even when no request is
        // made.
        pageNumber = 1;

        if (TextUtils.isEmpty(messageType)) {
            return;
        }
        // Known types get their own endpoint, for example "comment" gives /api/message/comment.
        // Any other non-empty type falls back to /api/message/list with that type still sent as a
        // parameter.
        String api = "/api/message/list";
        if ("zan".equals(messageType)) {
            api = "/api/message/zan";
        } else if ("comment".equals(messageType)) {
            api = "/api/message/comment";
        } else if ("subscribe".equals(messageType)) {
            api = "/api/message/subscribe";
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", messageType);
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));

        ApiService.getAsync(true, api, map, new DialogNetCallBack<List<MessageCenterBean>>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onResponse(List<MessageCenterBean> list, boolean isCache, int id) {
                // Only a non-null, non-empty first page hides the tip layout and replaces the
                // list; null and zero items both count as empty.
                if (list != null && list.size() > 0) {
                    emptyView.hideTipLayout();
                    mView.onRefreshSuccess(list);
                } else {
                    emptyView.showEmptyLayout();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mView.onComplete(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                emptyView.showErrorLayout();
            }
        }, mContext);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. For example, after a refresh (page 1) the first
        // load-more asks for page 2.
        pageNumber++;
        String api = "/api/message/list";
        if ("zan".equals(messageType)) {
            api = "/api/message/zan";
        } else if ("comment".equals(messageType)) {
            api = "/api/message/comment";
        } else if ("subscribe".equals(messageType)) {
            api = "/api/message/subscribe";
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", messageType);
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));

        ApiService.getAsync(true, api, map, new DialogNetCallBack<List<MessageCenterBean>>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Rolls the page back on failure so a retry asks for the same page again. Page 2
                // fails, the index returns to 1, and the next attempt again requests 2.
                pageNumber--;
                mView.onLoadMoreFailed();
            }

            @Override
            public void onResponse(List<MessageCenterBean> bean, boolean isCache, int id) {
                // An empty or null page is reported through showMoreMore instead of as a failure,
                // and the page index stays advanced.
                if (bean != null && bean.size() > 0) {
                    mView.onLoadMoreSuccess(bean);
                } else {
                    mView.showMoreMore();
                }
            }
        }, mContext);
    }

    @Override
    public void focusOrUnFocusOther(final MessageCenterBean courseSearchBean, final int type) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(courseSearchBean.getUser_id()));
        map.put("type", String.valueOf(type));

        String apiUrl = "/api/profile/focus";
        ApiService.postAsync(true, apiUrl, map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onResponse(EmptyBean bean, boolean isCache, int id) {
                // Only type 1 is reported as 1; every other value, such as 0 or 2, is reported as
                // 2.
                if (type == 1) {
                    mView.onFocusSuccess(courseSearchBean, 1);
                } else {
                    mView.onFocusSuccess(courseSearchBean, 2);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
        }, mContext);
    }
}
