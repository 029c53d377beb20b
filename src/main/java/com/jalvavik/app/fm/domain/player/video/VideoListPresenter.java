/*
 * Loads the content lists for a video list screen and handles the screen's like, unlike and
 * code-image requests. The constructor stores the views and registers itself on
 * wonderfulClassView, and onRefreshing then uses the fixed listType to pick one loader. Each
 * loader requests /api/radio/list with its own columnId and ascending sort, and stamps every
 * returned ContentBean with the list's number as play-list type and with current play type 1. It
 * passes a non-null list to wonderfulClassView.onRefreshSuccess and ends with onComplete(false).
 * Like and unlike results go to collectionView instead.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.content.Context;
import android.text.TextUtils;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.netcallback.NetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class VideoListPresenter implements VideoContract.VideoPresenter {
    private VideoContract.WonderfulClassView wonderfulClassView;
    private VideoContract.CollectionView collectionView;
    private Context context;
    /**
     * Set once by the constructor and read only by onRefreshing; the same number is written into
     * each loaded bean's play-list type.
     */
    private long listType;
    MoudleInfo moudleInfo;

    public VideoListPresenter(VideoContract.WonderfulClassView wonderfulClassView,
                              VideoContract.CollectionView collectionView,
                              Context context,
                              long listType,
                              MoudleInfo moudleInfo) {
        this.listType = listType;
        this.wonderfulClassView = wonderfulClassView;
        this.collectionView = collectionView;
        this.context = context;
        this.moudleInfo = moudleInfo;
        // Registering here hands this presenter to the list view, so wonderfulClassView must not
        // be null; collectionView is first touched inside the like callbacks.
        this.wonderfulClassView.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        // Maps the list type to a loader and so to a server column: 8 to column 4, 9 to column 2,
        // 15 to column 5 and 14 to column 7. For example, listType 14 calls getAlumnaData, which
        // asks for columnId "7" and marks each bean with 14. Any other value sends no request and
        // so never reaches onComplete.
        if (this.listType == 8L) {
            getEssentialKnowledgeInfo();
        } else if (this.listType == 9L) {
            getWonderfulClass();
        } else if (this.listType == 15L) {
            getKnowUsData();
        } else if (this.listType == 14L) {
            getAlumnaData();
        }
    }

    @Override
    public void onLoadMore() {
    }


    @Override
    public void createZxingCode(String page, String scene) {
        // Both values are passed through as given; this request uses the plain NetCallBack rather
        // than the DialogNetCallBack used by every other request in this class.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("scene", scene);
        ApiService.getAsync(true, false, "/api/wxapp/wxacode", params, new NetCallBack<String>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                wonderfulClassView.onZxingCodeFailed();
            }

            @Override
            public void onResponse(String response, boolean isCache, int id) {
                // TextUtils.isEmpty is true for both null and "", so an empty body gives the view
                // neither success nor failure.
                if (!TextUtils.isEmpty(response)) {
                    wonderfulClassView.onZxingCodeSuccess(response);
                }
            }
        }, context);
    }

    //名师精品
    public void getWonderfulClass() {
        Map<String, String> params = new HashMap<>();
        // Column "2" with ascending sort; getAlumnaData and getKnowUsData send the same request
        // with columns "7" and "5".
        params.put("columnId", "2");
        params.put("sort", "asc");
        ApiService.getAsync(true, true, "/api/radio/list", params, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception exception, int id) {

            }

            @Override
            public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                if (response != null) {
                    for (ContentBean bean : response) {
                        // Copying describe into tag puts it in the status line that
                        // VideoPlayListAdapter builds from tag.
                        bean.setTag(bean.getDescribe());
                        bean.setCurrentPlayType(1);
                        bean.setPlayListType(9L);
                    }
                    wonderfulClassView.onRefreshSuccess(response);
                }
            }

            @Override
            public void onAfter(int id) {
                // super.onAfter runs before onComplete(false); the view is told the request ended
                // without this code inspecting the response.
                super.onAfter(id);
                wonderfulClassView.onComplete(false);
            }
        }, context);
    }

    //校友风采
    public void getAlumnaData() {
        Map<String, String> params = new HashMap<>();
        params.put("columnId", "7");
        params.put("sort", "asc");
        ApiService.getAsync(true, true, "/api/radio/list", params, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception exception, int id) {

            }

            @Override
            public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                if (response != null) {
                    for (ContentBean bean : response) {
                        bean.setTag(bean.getDescribe());
                        bean.setCurrentPlayType(1);
                        // Same steps as getWonderfulClass, with play-list type 14 matching the
                        // listType that leads here.
                        bean.setPlayListType(14L);
                    }
                    wonderfulClassView.onRefreshSuccess(response);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                wonderfulClassView.onComplete(false);
            }
        }, context);
    }

    //认识我们
    public void getKnowUsData() {
        Map<String, String> params = new HashMap<>();
        params.put("columnId", "5");
        params.put("sort", "asc");
        ApiService.getAsync(true, true, "/api/radio/list", params, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception exception, int id) {

            }

            @Override
            public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                if (response != null) {
                    for (ContentBean bean : response) {
                        bean.setTag(bean.getDescribe());
                        bean.setCurrentPlayType(1);
                        // 15 here matches the listType branch that calls getKnowUsData.
                        bean.setPlayListType(15L);
                    }
                    wonderfulClassView.onRefreshSuccess(response);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                wonderfulClassView.onComplete(false);
            }
        }, context);
    }

    //入门精要
    public void getEssentialKnowledgeInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("columnId", "4");
        params.put("sort", "asc");
        // Unlike the other three loaders, this one uses the getAsync overload with a single
        // boolean before the path, and its error handler calls onLoadMoreFailed on the list view.
        ApiService.getAsync(true, "/api/radio/list", params, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception exception, int id) {
                wonderfulClassView.onLoadMoreFailed();
            }

            @Override
            public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                if (response != null) {
                    for (ContentBean bean : response) {
                        // No tag is set here, so rows from this column show whatever tag the bean
                        // already carries in the status line.
                        bean.setPlayListType(8L);
                        bean.setCurrentPlayType(1);
                    }
                    wonderfulClassView.onRefreshSuccess(response);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                wonderfulClassView.onComplete(false);
            }
        }, context);
    }


    @Override
    public void collection(String contentId) {
        Map<String, String> params = new HashMap<>();
        // Marks the item with type "radio" and its id; cancleCollection sends the same two fields
        // to the remove path.
        params.put("type", "radio");
        params.put("type_id", contentId);
        ApiService.postAsync(true, "/api/user-like/create", params, new DialogNetCallBack<CourseInfo>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // The base handler runs first, then the like view hears of the failure.
                super.onError(call, response, e, id);
                collectionView.onCollectionFailed();
            }

            @Override
            public void onResponse(CourseInfo response, boolean isCache, int id) {
                // The CourseInfo body is not examined; reaching onResponse is enough to report
                // success.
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
                // Failure and success go to the unlike-specific callbacks, never to the like ones.
                collectionView.onCancleCollectionFailed();
            }

            @Override
            public void onResponse(CourseInfo response, boolean isCache, int id) {
                collectionView.onCancleCollectionSuccess();
            }

        }, context);
    }


}
