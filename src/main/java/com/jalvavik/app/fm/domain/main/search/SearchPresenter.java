/*
 * Fetches paged search results for one category and passes them to a list view and an empty-state
 * view. The category number given at construction picks the endpoint. setKeyword must be called
 * first, because refresh and load-more both return without a request while the keyword is null or
 * empty. onRefreshing sets the shared page counter back to 1. onLoadMore moves it forward and
 * moves it back if the request fails. A separate call posts a follow or unfollow request for one
 * result entry.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.content.Context;
import android.text.TextUtils;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.CourseSearchBean;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.SearchBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchPresenter implements SearchContract.Presenter {
    /**
     * One-based page counter shared by refresh and load-more. It holds the last page that was
     * asked for.
     */
    private int pageNumber;
    private SearchContract.View view;
    private SearchContract.EmptyView emptyView;
    private Context context;
    private int searchType;
    private String keyword;
    public SearchPresenter(Context context, SearchContract.View view, SearchContract.EmptyView emptyView, int searchType) {
        this.pageNumber = 1;
        this.context = context;
        this.emptyView = emptyView;
        this.view = view;
        this.searchType = searchType;
        // The presenter registers itself with the view, so building it is enough to connect the
        // two.
        this.view.setPresenter(this);
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public String getKeyword(){
        return  keyword;
    }
    @Override
    public void onRefreshing() {
        // When there is no keyword, no request is sent, and so onComplete is not called on the
        // view either.
        if (TextUtils.isEmpty(keyword)){
            return;
        }
        pageNumber = 1;
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("page", String.valueOf(pageNumber));
        String type= "/api/search/emba";
        // searchType 0 picks emba, 1 daily, 2 user and 3 faq. Any other value keeps the emba
        // default set above.
        if(searchType == 0){
            type= "/api/search/emba";
        } else if(searchType == 1){
            type= "/api/search/daily";
        } else if(searchType == 2){
            type= "/api/search/user";
        }else if(searchType == 3){
            type= "/api/search/faq";
        }
        ApiService.getAsync(true, false, type, map, new DialogNetCallBack<SearchBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(SearchBean response, boolean isCache, int id) {
                // A non-empty page hides any empty or error tip, then reports the total before the
                // list itself.
                if (response != null && response.getData()!=null&&response.getData().size()>0){
                    emptyView.hideTipLayout();
                    view.onHeadDataSuccess(response.getTotal());
                    view.onRefreshSuccess(response.getData());
                }else{

                    // This branch is also taken when response is null, and then no total is reported.
                    if (response != null) view.onHeadDataSuccess(response.getTotal());
                    emptyView.showEmptyLayout();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                emptyView.showErrorLayout();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Ends the refresh on the view. The load-more callback does not override onAfter,
                // so it never calls onComplete.
                view.onComplete(false);
            }
        }, context);
    }
    @Override
    public void onLoadMore() {
        if (TextUtils.isEmpty(keyword)){
            return;
        }
            // The counter is raised before the request. After a refresh (page 1), the first
            // load-more asks for page 2. If that fails, onError sets it back to 1, so the next try
            // asks for page 2 again.
            pageNumber = pageNumber + 1;
            Map<String, String> map = new HashMap<>();
            map.put("keyword", keyword);
            map.put("page", String.valueOf(pageNumber));
            String type= "/api/search/emba";
            if(searchType == 0){
                type= "/api/search/emba";
            } else if(searchType == 1){
                type= "/api/search/daily";
            } else if(searchType == 2){
                type= "/api/search/user";
            }else if(searchType == 3){
                type= "/api/search/faq";
            }
            ApiService.getAsync(true, false, type, map, new DialogNetCallBack<SearchBean>(new JsonGenericsSerializator(), context, false) {
                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    super.onError(call, response, e, id);
                    pageNumber = pageNumber - 1;
                }

                @Override
                public void onResponse(SearchBean response, boolean isCache, int id) {
                    if (response != null && response.getData() != null && response.getData().size() > 0) {
                        view.onLoadMoreSuccess(response.getData());
                    } else {
                        // An empty page tells the view there is no more data. The counter stays
                        // raised in this case.
                        view.showMoreMore();
                    }
                }
            }, context);

    }
    @Override
    public void focusOrUnFocusOther(CourseSearchBean courseSearchBean, int type) {
        // The entry's id is sent as user_id, and type is passed through as given.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(courseSearchBean.getId()));
        map.put("type", String.valueOf(type));
        ApiService.postAsync(true, "/api/profile/focus", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                // Type 1 is reported back as 1 and every other type as 2. On error only the base
                // handling runs, so the view is not told.
                if (type == 1) view.onFocusSuccess(courseSearchBean, 1);
                else view.onFocusSuccess(courseSearchBean, 2);
            }
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
        }, context);
    }
}
