/*
 * Fetches article search results page by page from /api/search/article and turns each returned row
 * into a list item whose type picks its layout. onRefreshing restarts at page 1 and hands the
 * converted list to onRefreshSuccess. onLoadMoreDate fetches the next page and appends it, or ends
 * paging when fewer than pageSize rows come back. Both methods share pageNumber and keyword, so
 * setListType must run before a request if a keyword is to be sent. Each request ends by calling
 * the view's onComplete, which clears the spinner.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ArticleSearchBean;
import com.jalvavik.app.fm.bean.SearchArticleBean;
import com.jalvavik.app.fm.bean.SearchBean2;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ArticleSearchPresenter implements SearchArticleContract.Presenter  {
    private SearchArticleContract.View mView;
    private Context context;
    /**
     * Page last requested. onRefreshing resets it to 1, each load-more raises it by one, and a
     * failed load-more lowers it again.
     */
    private int pageNumber;
    /**
     * Rows asked for per page; a page that returns fewer rows than this is treated as the last
     * one.
     */
    private int pageSize =10;
    private String keyword;
    private long orderId;

    public ArticleSearchPresenter(Context context, SearchArticleContract.View mView) {
        this.mView = mView;
        this.context = context;
        mView.setPresenter(this);
    }

    public  void setListType(String keyword){
        this.keyword=keyword;
    }
    @Override
    public void onRefreshing() {
        pageNumber = 1;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        // keyword is null until setListType is called, and it goes into the map as it is.
        params.put("keyword", keyword);
        // The callback reads the reply body as SearchBean2; the view is passed to ApiService as
        // the last argument.
        ApiService.getAsync(true, "/api/search/article", params, new DialogNetCallBack<SearchBean2>(new JsonGenericsSerializator(), context, false) {

            @Override
            public void onError(Call call, Response response, Exception e , int id) {
                // Every failure is shown, including one with no HTTP reply at all; onAfter stops
                // the spinner.
                mView.onRefreshFailed();
            }

            @Override
            public void onResponse(SearchBean2 response , boolean isCache , int id) {
                List<SearchArticleBean> item=new ArrayList<>();
                // A null reply or an empty data list produces an empty item list, which the
                // fragment shows as its empty state.
                if (response!=null&&response.getData().size()>0){
                    for (ArticleSearchBean friendClass:response.getData()){
                        String type=friendClass.getType();
                        // Rows are mapped by type: "single" to ONE_PIC, "multi" to THREE_PIC,
                        // "topic" to TOPIC_PIC. A row of any other type is dropped, so 10 rows
                        // with one unmatched type give 9 items.
                        SearchArticleBean searchArticleBean=new SearchArticleBean(false,null);
                        if ("single".equals(type)){
                            searchArticleBean.setItemType(SearchArticleBean.ONE_PIC);
                            searchArticleBean.setSearchBean(friendClass);
                            item.add(searchArticleBean);
                        }else if ("multi".equals(type)){
                            searchArticleBean.setItemType(SearchArticleBean.THREE_PIC);
                            searchArticleBean.setSearchBean(friendClass);
                            item.add(searchArticleBean);
                        }else if("topic".equals(type)){
                            searchArticleBean.setItemType(SearchArticleBean.TOPIC_PIC);
                            searchArticleBean.setSearchBean(friendClass);
                            item.add(searchArticleBean);
                        }
                    }
                    mView.onRefreshSuccess(item);
                }else {
                    item=new ArrayList<>();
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
        // The page number goes up before the request and is put back on error, so a retry
        // after failure asks for the same page again.
        pageNumber = pageNumber + 1;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        params.put("keyword", keyword);
        ApiService.getAsync(true, "/api/search/article", params, new DialogNetCallBack<SearchBean2>(new JsonGenericsSerializator(), context, false) {

            @Override
            public void onError(Call call, Response response, Exception e , int id) {
                // Example: after a failed page 3, the counter reads 2 again.
                pageNumber = pageNumber - 1;
                mView.onLoadMoreFailed();
            }

            @Override
            public void onResponse(SearchBean2 response , boolean isCache , int id) {
                if (response!=null&&response.getData().size()>0){
                    // The last-page test counts the raw rows, not the mapped items. Seven rows on
                    // page 3 end paging even if some were dropped, while 10 rows keep paging open.
                    if (response.getData().size()<pageSize){
                        // The end of paging is signalled before onLoadMoreSuccess appends these
                        // final rows.
                        mView.showMoreMore();
                        List<SearchArticleBean> item = new ArrayList<>();
                        for (ArticleSearchBean friendClass : response.getData()) {
                            String type = friendClass.getType();
                            SearchArticleBean searchArticleBean = new SearchArticleBean(false, null);
                            if ("single".equals(type)) {
                                searchArticleBean.setItemType(SearchArticleBean.ONE_PIC);
                                searchArticleBean.setSearchBean(friendClass);
                                item.add(searchArticleBean);
                            } else if ("multi".equals(type)) {
                                searchArticleBean.setItemType(SearchArticleBean.THREE_PIC);
                                searchArticleBean.setSearchBean(friendClass);
                                item.add(searchArticleBean);
                            }else if("topic".equals(type)){
                                searchArticleBean.setItemType(SearchArticleBean.TOPIC_PIC);
                                searchArticleBean.setSearchBean(friendClass);
                                item.add(searchArticleBean);
                            }
                        }
                        mView.onLoadMoreSuccess(item);
                    }else {
                        // A full page is mapped the same way as on refresh, and paging stays open
                        // for the next page.
                        List<SearchArticleBean> item = new ArrayList<>();
                        for (ArticleSearchBean friendClass : response.getData()) {
                            String type = friendClass.getType();
                            SearchArticleBean searchArticleBean = new SearchArticleBean(false, null);
                            if ("single".equals(type)) {
                                searchArticleBean.setItemType(SearchArticleBean.ONE_PIC);
                                searchArticleBean.setSearchBean(friendClass);
                                item.add(searchArticleBean);
                            } else if ("multi".equals(type)) {
                                searchArticleBean.setItemType(SearchArticleBean.THREE_PIC);
                                searchArticleBean.setSearchBean(friendClass);
                                item.add(searchArticleBean);
                            }else if("topic".equals(type)){
                                searchArticleBean.setItemType(SearchArticleBean.TOPIC_PIC);
                                searchArticleBean.setSearchBean(friendClass);
                                item.add(searchArticleBean);
                            }
                        }
                        mView.onLoadMoreSuccess(item);
                    }
                }else {
                    // A null or empty page ends paging without rolling back the counter. For
                    // example, with exactly 30 results, page 4 comes back empty and pageNumber
                    // stays at 4.
                    mView.showMoreMore();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onComplete clears the swipe spinner after load-more requests as well as
                // refreshes.
                mView.onComplete();
            }
        }, mView);
    }
}
