/*
 * Fetches pages of entries from /api/witness/list for one tag and hands them to the list view.
 * onRefreshing resets to page 1 and reports through onRefreshSuccess or onRefreshFailed.
 * onLoadMoreDate asks for the next page and reports through onLoadMoreSuccess, onLoadMoreFailed or
 * showMoreMore. Both requests tag each entry with a view type before passing the list on, and both
 * call onComplete from onAfter. The tagId sent is whatever setListType last stored, or null if it
 * was never called.
 */
package com.jalvavik.app.fm.domain.schoolfriend.present;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.FriendClass;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SchoolfriendChildPresenter implements SchoolFriendListContract.Presenter {
    /**
     * Receives every result callback; the constructor registers this presenter with it through
     * setPresenter before any request can run.
     */
    private SchoolFriendListContract.View mView;
    private Context context;
    private long orderId;
    /**
     * Sent as the tagId parameter on both refresh and load-more.
     */
    private String listType;
    /**
     * Page 1 after a refresh, then raised by one on each load-more call and lowered again when
     * that call fails.
     */
    private int pageNumber;
    /**
     * Sent as size and also compared with each load-more result to tell whether the last page has
     * been reached.
     */
    private int pageSize = 10;


    public SchoolfriendChildPresenter(Context context, SchoolFriendListContract.View mView) {
        this.mView = mView;
        this.context = context;
        mView.setPresenter(this);
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    @Override
    public void onRefreshing() {
        // A refresh always asks for page 1, and later load-mores count up from there.
        pageNumber = 1;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        params.put("tagId", listType);
        ApiService.getAsync(true, "/api/witness/list", params, new DialogNetCallBack<List<FriendClass>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                mView.onRefreshFailed();
            }

            @Override
            public void onResponse(List<FriendClass> response, boolean isCache, int id) {
                // Radio entries get RADIO. Other entries that have an article get SINGLE_ARTICLL
                // when the article type is "single" and MULTI_ARTICLL for any other type,
                // including null. Entries with neither are left untagged, yet the full response is
                // still what reaches the view.
                if (response != null && response.size() > 0) {
                    List<FriendClass> item = new ArrayList<>();
                    for (FriendClass friendClass : response) {
                        if ("radio".equals(friendClass.getType())) {
                            friendClass.setItemTypes(FriendClass.RADIO);
                            item.add(friendClass);
                        } else {
                            if (friendClass.getArticle() != null) {
                                FriendClass.ArticalBean article = friendClass.getArticle();
                                if ("single".equals(article.getType())) {
                                    friendClass.setItemTypes(FriendClass.SINGLE_ARTICLL);
                                    item.add(friendClass);
                                } else {
                                    friendClass.setItemTypes(FriendClass.MULTI_ARTICLL);
                                    item.add(friendClass);
                                }
                            }
                        }
                    }
                    mView.onRefreshSuccess(response);
                } else {
                    ArrayList<FriendClass> list = new ArrayList<>();
                    mView.onRefreshSuccess(list);
                }
            }

            @Override
            public void onAfter(int id) {
                // onComplete runs from the after-hook, following super.onAfter, rather than from
                // each outcome.
                super.onAfter(id);
                mView.onComplete();
            }
        }, mView);
    }

    @Override
    public void onLoadMoreDate() {
        // The page number is raised before the request is sent and is rolled back on error, so
        // a failed load-more requests that page again on the next call.
        pageNumber++;
        // Captured so the error path can tell whether pageNumber has moved since this request. If
        // a refresh reset it to 1 while page 2 was in flight, 1 does not equal 2 and the rollback
        // is skipped.
        final int requestedPage = pageNumber;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        params.put("tagId", listType);

        ApiService.getAsync(true, "/api/witness/list", params, new DialogNetCallBack<List<FriendClass>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                if (pageNumber == requestedPage) {
                    pageNumber--;
                }
                mView.onLoadMoreFailed();
            }

            @Override
            public void onResponse(List<FriendClass> response, boolean isCache, int id) {
                if (response != null && response.size() > 0) {
                    // A short page marks the end. With pageSize 10, a reply of 7 entries calls
                    // showMoreMore and then onLoadMoreSuccess, while exactly 10 calls only
                    // onLoadMoreSuccess, so the next load-more asks for the following page.
                    if (response.size() < pageSize) {
                        mView.showMoreMore();
                        List<FriendClass> item = new ArrayList<>();
                        for (FriendClass friendClass : response) {
                            if ("radio".equals(friendClass.getType())) {
                                friendClass.setItemTypes(FriendClass.RADIO);
                                item.add(friendClass);
                            } else {
                                if (friendClass.getArticle() != null) {
                                    FriendClass.ArticalBean article = friendClass.getArticle();
                                    if ("single".equals(article.getType())) {
                                        friendClass.setItemTypes(FriendClass.SINGLE_ARTICLL);
                                        item.add(friendClass);
                                    } else {
                                        friendClass.setItemTypes(FriendClass.MULTI_ARTICLL);
                                        item.add(friendClass);
                                    }
                                }
                            }
                        }
                        mView.onLoadMoreSuccess(response);
                    } else {
                        List<FriendClass> item = new ArrayList<>();
                        for (FriendClass friendClass : response) {
                            if ("radio".equals(friendClass.getType())) {
                                friendClass.setItemTypes(FriendClass.RADIO);
                                item.add(friendClass);
                            } else {
                                if (friendClass.getArticle() != null) {
                                    FriendClass.ArticalBean article = friendClass.getArticle();
                                    if ("single".equals(article.getType())) {
                                        friendClass.setItemTypes(FriendClass.SINGLE_ARTICLL);
                                        item.add(friendClass);
                                    } else {
                                        friendClass.setItemTypes(FriendClass.MULTI_ARTICLL);
                                        item.add(friendClass);
                                    }
                                }
                            }
                        }
                        mView.onLoadMoreSuccess(response);
                    }
                } else {
                    mView.showMoreMore();

                }
            }

            @Override
            public void onAfter(int id) {
                // As in refresh, the view's onComplete follows the after-hook of the base
                // callback.
                super.onAfter(id);
                mView.onComplete();
            }
        }, mView);
    }


    @Override
    public void resultNum() {
    }
}
