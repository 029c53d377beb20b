/*
 * Pages through /api/witness/search for the current keyword and tags each returned FriendClass
 * with the view type its row needs; resultNum makes a separate count request to /api/search/count.
 * onRefreshing restarts at page 1 and onLoadMoreDate moves one page forward. Both tag the response
 * list in place and pass it to the view. pageNumber and keyword are shared across calls, and
 * setListType must run before a request if a keyword is to be sent. Each request's onAfter calls
 * the view's onComplete.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.FriendClass;
import com.jalvavik.app.fm.bean.SearchCount;
import com.jalvavik.app.fm.domain.schoolfriend.present.SchoolFriendListContract;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SchoolfriendSearchPresenter implements SchoolFriendListContract.Presenter {
    private SchoolFriendListContract.View mView;
    private Context context;
    /**
     * Page last requested. onRefreshing resets it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int pageNumber;
    /**
     * Rows asked for per page; fewer rows than this marks the last page.
     */
    private int pageSize = 10;
    private String keyword;
    private long orderId;

    public SchoolfriendSearchPresenter(Context context, SchoolFriendListContract.View mView) {
        this.mView = mView;
        this.context = context;
        mView.setPresenter(this);
    }

    public void setListType(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onRefreshing() {
        pageNumber = 1;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        params.put("keyword", keyword);
        // The callback reads the reply body straight into a List of FriendClass.
        ApiService.getAsync(true, "/api/witness/search", params, new DialogNetCallBack<List<FriendClass>>(new JsonGenericsSerializator(), context, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                mView.onRefreshFailed();
            }

            @Override
            public void onResponse(List<FriendClass> response, boolean isCache, int id) {
                // A null or empty reply sends an empty list, which the fragment shows as its empty
                // state.
                if (response != null && response.size() > 0) {
                    List<FriendClass> item = new ArrayList<>();
                    for (FriendClass friendClass : response) {
                        // A row of type "radio" becomes RADIO. Otherwise a row with an article
                        // becomes SINGLE_ARTICLL when the article type is "single", and
                        // MULTI_ARTICLL for any other article type. A row with neither keeps its
                        // item type unchanged. For example, 3 radio rows and 7 articles, 2 of them
                        // single, give 3 RADIO, 2 SINGLE_ARTICLL and 5 MULTI_ARTICLL.
                        if ("radio".equals(friendClass.getType())) {
                            friendClass.setItemTypes(FriendClass.RADIO);
                            item.add(friendClass);
                        } else if (friendClass.getArticle() != null) {
                            FriendClass.ArticalBean articalBean = friendClass.getArticle();
                            if ("single".equals(articalBean.getType())) {
                                friendClass.setItemTypes(FriendClass.SINGLE_ARTICLL);
                                item.add(friendClass);
                            } else {
                                friendClass.setItemTypes(FriendClass.MULTI_ARTICLL);
                                item.add(friendClass);
                            }
                        }

                    }
                    // The view receives response itself, tagged in place by the loop, rather than
                    // the item list, so rows that matched no branch are passed on too.
                    mView.onRefreshSuccess(response);
                } else {
                    List<FriendClass> item = new ArrayList<>();
                    mView.onRefreshSuccess(item);
                }


            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mView.onComplete();
            }
        }, mView);
    }

    @Override
    public void onLoadMoreDate() {
        // Incremented before sending and rolled back on failure, so a failed page is requested
        // again on the next load-more.
        pageNumber = pageNumber + 1;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        params.put("keyword", keyword);
        ApiService.getAsync(true, "/api/witness/search", params, new DialogNetCallBack<List<FriendClass>>(new JsonGenericsSerializator(), context, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Example: after a failed page 3, the counter reads 2 again.
                pageNumber = pageNumber - 1;
                mView.onLoadMoreFailed();
            }

            @Override
            public void onResponse(List<FriendClass> response, boolean isCache, int id) {
                if (response != null && response.size() > 0) {
                    // The size test uses the raw row count. Seven rows end paging; 10 rows leave
                    // it open for the next page.
                    if (response.size() < pageSize) {
                        // The end of paging is signalled before this final page is appended.
                        mView.showMoreMore();
                        List<FriendClass> item = new ArrayList<>();
                        for (FriendClass friendClass : response) {
                            if ("radio".equals(friendClass.getType())) {
                                friendClass.setItemTypes(FriendClass.RADIO);
                                item.add(friendClass);
                            } else if (friendClass.getArticle() != null) {
                                FriendClass.ArticalBean articalBean = friendClass.getArticle();
                                if ("single".equals(articalBean.getType())) {
                                    friendClass.setItemTypes(FriendClass.SINGLE_ARTICLL);
                                    item.add(friendClass);
                                } else {
                                    friendClass.setItemTypes(FriendClass.MULTI_ARTICLL);
                                    item.add(friendClass);
                                }
                            }

                        }
                        // As on refresh, the whole tagged response goes to the view.
                        mView.onLoadMoreSuccess(response);
                    } else {
                        List<FriendClass> item = new ArrayList<>();
                        for (FriendClass friendClass : response) {
                            if ("radio".equals(friendClass.getType())) {
                                friendClass.setItemTypes(FriendClass.RADIO);
                                item.add(friendClass);
                            } else if (friendClass.getArticle() != null) {
                                FriendClass.ArticalBean articalBean = friendClass.getArticle();
                                if ("single".equals(articalBean.getType())) {
                                    friendClass.setItemTypes(FriendClass.SINGLE_ARTICLL);
                                    item.add(friendClass);
                                } else {
                                    friendClass.setItemTypes(FriendClass.MULTI_ARTICLL);
                                    item.add(friendClass);
                                }
                            }

                        }
                        mView.onLoadMoreSuccess(response);
                    }
                } else {
                    // A null or empty page ends paging and keeps the raised counter. For example,
                    // with exactly 20 results, page 3 comes back empty and pageNumber stays at 3.
                    mView.showMoreMore();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mView.onComplete();
            }
        }, mView);
    }

    @Override
    public void resultNum() {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        ApiService.getAsync(true, "/api/search/count", params, new DialogNetCallBack<SearchCount>(new JsonGenericsSerializator(), context, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }

            @Override
            public void onResponse(SearchCount response, boolean isCache, int id) {
                if (response != null) {
                    mView.onHeadDataSuccess(response.getWitnessNum());
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onComplete also clears the swipe spinner, even though this request is not tied
                // to a pull.
                mView.onComplete();
            }
        }, mView);
    }
}
