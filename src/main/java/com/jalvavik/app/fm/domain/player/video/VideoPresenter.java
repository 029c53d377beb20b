/*
 * Drives the player screen and the purchased-content list through network requests whose results
 * go to view interfaces given at construction. One constructor fills view and the other fills
 * haveBuyView; the one not given stays null, so only methods that report to the supplied view may
 * be called. Both constructors register the presenter through setPresenter. The videoType field,
 * set through setVideoType, switches the detail request from a radio id to a term radio id, so it
 * must be set before getEMBADetialInfo for the term id to be sent.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.content.Context;
import android.text.TextUtils;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class VideoPresenter implements VideoContract.Presenter {

    private VideoContract.View view;
    private VideoContract.CollectionView collectionView;
    private VideoContract.EmptyView emptyView;
    private Context context;
    /**
     * Null until setVideoType; only getEMBADetialInfo reads it.
     */
    private String videoType;
    private VideoContract.HaveBuyView haveBuyView;


    public VideoPresenter(VideoContract.View view, VideoContract.EmptyView emptyView, VideoContract.CollectionView collectionView, Context context) {
        this.collectionView = collectionView;
        this.view = view;
        this.emptyView = emptyView;
        this.context = context;
        this.view.setPresenter(this);

    }
    public VideoPresenter(VideoContract.HaveBuyView view, VideoContract.EmptyView emptyView, VideoContract.CollectionView collectionView, Context context) {
        this.collectionView = collectionView;
        this.emptyView = emptyView;
        this.haveBuyView=view;
        this.context = context;
        this.haveBuyView.setPresenter(this);
    }
    @Override
    public void getHaveBuyContentList(String courseId,String termUserId
    ) {
        Map<String, String> params = new HashMap<>();
        params.put("columnId", courseId);
        params.put("sort", "asc");
        // termUserId is sent only when non-empty; courseId is sent as the column id.
        if (termUserId!=null&&!TextUtils.isEmpty(termUserId)){
            params.put("termUserId", termUserId);
        }

        ApiService.getAsync(true, true, "/api/radio/list", params, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                haveBuyView.onHaveByFailed();
            }

            @Override
            public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                // Null or empty lists show the empty layout, and haveBuyView is not called; a
                // non-empty list hides the tip layout first, then goes to onHaveBySuccess.
                if (response!=null&&response.size()>0) {
                    emptyView.hideTipLayout();
                    haveBuyView.onHaveBySuccess(response);
                }else{
                    emptyView.showEmptyLayout();
                }
            }
        }, context);
    }
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoType() {
        return videoType;
    }


    @Override
    public void createZxingCode(String page, String scene) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("scene", scene);
        // Uses DialogNetCallBack with true as its last argument, where VideoListPresenter's
        // version of this call uses the plain NetCallBack; a null or empty body reaches neither
        // view callback.
        ApiService.getAsync(true, false, "/api/wxapp/wxacode", params, new DialogNetCallBack<String>(new JsonGenericsSerializator(), context, true) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                view.onZxingCodeFailed();
            }

            @Override
            public void onResponse(String response, boolean isCache, int id) {
                if (!TextUtils.isEmpty(response)) {
                    view.onZxingCodeSuccess(response);
                }
            }
        }, context);
    }


    @Override
    public void getEMBADetialInfo(String contentId, String listType) {
        Map<String, String> params = new HashMap<>();
        // For example, with videoType empty, contentId "12" and no listType, params is just
        // radio_id=12; any non-empty videoType sends term_radio_id=12 instead, and type is added
        // only for a non-empty listType.
        if (!TextUtils.isEmpty(videoType)){
            params.put("term_radio_id", contentId);
        }else{
            params.put("radio_id", contentId);
        }

        if (listType!=null&&!listType.isEmpty()){
            params.put("type", listType);
        }

        ApiService.getAsync(true, true, "/api/term-radio/detail", params, new DialogNetCallBack<CourseInfo>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // super.onError runs before the view is told, as in the like requests below.
                super.onError(call, response, e, id);
                view.onEMBADetailFailed();
            }

            @Override
            public void onResponse(CourseInfo response, boolean isCache, int id) {
                // Three outcomes: a null response shows the empty layout and fails; a detail with
                // a non-null id hides the tip layout and succeeds; a detail with a null id fails
                // but leaves the layout alone. getRadioDetail must not return null here, since its
                // id is read without a check.
                if (response != null) {
                    if (response.getRadioDetail().getId()!=null) {
                        emptyView.hideTipLayout();
                        view.onEMBADetailSuccess(response);
                    }else{
                        view.onEMBADetailFailed();
                    }
                }else{
                    emptyView.showEmptyLayout();
                    view.onEMBADetailFailed();
                }
            }
        }, context);
    }

    @Override
    public void collection(String contentId) {
        Map<String, String> params = new HashMap<>();
        // Sends type "radio" with the item id to the create path; cancleCollection posts the same
        // fields to the remove path.
        params.put("type", "radio");
        params.put("type_id", contentId);
        ApiService.postAsync(true, "/api/user-like/create", params, new DialogNetCallBack<CourseInfo>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                collectionView.onCollectionFailed();
            }

            @Override
            public void onResponse(CourseInfo response, boolean isCache, int id) {
                // The CourseInfo body is not examined; reaching onResponse reports success.
                collectionView.onCollectionSuccess();
            }

        }, context);
    }

    @Override
    public void cancleCollection(String contentId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "radio");
        params.put("type_id", contentId);
        ApiService.postAsync(true, "/api/user-like/remove", params, new DialogNetCallBack<CourseInfo>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                // Unlike failures and successes go to the cancle callbacks of collectionView.
                collectionView.onCancleCollectionFailed();
            }

            @Override
            public void onResponse(CourseInfo response, boolean isCache, int id) {
                collectionView.onCancleCollectionSuccess();
            }

        }, context);
    }

}
