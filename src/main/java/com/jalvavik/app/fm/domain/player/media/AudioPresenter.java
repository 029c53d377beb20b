/*
 * Presenter for the audio page that turns three user actions into server requests and reports each
 * result back to a view. Handout lookups answer through detailUrlView. Collecting and removing a
 * collection answer through collectionView. The constructor registers this presenter with
 * collectionView, so that view can call it straight away. Each request runs asynchronously through
 * ApiService, and its callback reports success or failure.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.LectureNotesBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 音频播放页的 presenter：讲义信息、收藏与取消收藏。
 */
public class AudioPresenter implements AudioContract.Presenter {

    private AudioContract.CollectionView collectionView;
    private AudioContract.DetailUrlView detailUrlView;
    /**
     * Used both to build each DialogNetCallBack and as the last argument of every request.
     */
    private Context context;

    public AudioPresenter(AudioContract.CollectionView collectionView, AudioContract.DetailUrlView detailUrlView, Context context) {
        this.collectionView = collectionView;
        this.detailUrlView = detailUrlView;
        this.context = context;
        // Only collectionView gets the presenter; detailUrlView is never given one here.
        this.collectionView.setPresenter(this);
    }

    /**
     * 获取音频的讲义（handout）信息；没有讲义时回调失败
     */
    @Override
    public void getEMBADetailUrlInfo(String contentId) {
        Map<String, String> params = new HashMap<>();
        // The content id is sent as the "id" query parameter.
        params.put("id", contentId);
        ApiService.getAsync(true, false, "/api/article/info-handout", params, new DialogNetCallBack<LectureNotesBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // The base error handling runs first, then the view is told about the failure.
                super.onError(call, response, e, id);
                detailUrlView.onDetailUrlFailed();
            }

            @Override
            public void onResponse(LectureNotesBean response, boolean isCache, int id) {
                // A response without a body is also reported as a failure, so onDetailUrlFailed
                // covers both an error and the case of no handout.
                if (response != null) {
                    detailUrlView.onDetailUrlSuccess(response);
                } else {
                    detailUrlView.onDetailUrlFailed();
                }
            }
        }, context);
    }

    /**
     * 收藏音频
     */
    @Override
    public void collection(String contentId) {
        Map<String, String> params = new HashMap<>();
        // A collection is identified by type "radio" plus the content id; cancleCollection sends
        // the same two parameters.
        params.put("type", "radio");
        params.put("type_id", contentId);
        ApiService.postAsync(true, "/api/user-like/create", params, new DialogNetCallBack<Object>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                collectionView.onCollectionFailed();
            }

            @Override
            public void onResponse(Object response, boolean isCache, int id) {
                // Any parsed response counts as success; its content is not checked.
                collectionView.onCollectionSuccess();
            }
        }, context);
    }

    /**
     * 取消收藏
     */
    @Override
    public void cancleCollection(String contentId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "radio");
        params.put("type_id", contentId);
        // Same parameters as collection; only the path changes, to remove.
        ApiService.postAsync(true, "/api/user-like/remove", params, new DialogNetCallBack<Object>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                collectionView.onCancleCollectionFailed();
            }

            @Override
            public void onResponse(Object response, boolean isCache, int id) {
                // As in collection, reaching onResponse is treated as success.
                collectionView.onCancleCollectionSuccess();
            }
        }, context);
    }
}
