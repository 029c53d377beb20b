/*
 * Loads the user's purchased courses for a list screen and reports the result to a view and a
 * separate empty or error view. A refresh fetches two lists side by side, the term-based courses
 * and the first page of bought columns, and zips them into one list. Load-more then fetches later
 * column pages on its own. The two paths share `pageNumber`: refresh resets it to 1 and load-more
 * moves it forward.
 */
package com.jalvavik.app.fm.domain.purchased;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.PurchasedCourseBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PurchasedPresenter implements PurchasedContract.Presenter {

    private PurchasedContract.View mView;
    private Context mContext;
    /**
     * Only the column endpoint is paged. The term list is fetched whole on each refresh.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private PurchasedContract.EmptyView emptyView;


    /**
     * The presenter registers itself with the view here, so the view can call `onRefreshing` or
     * `onLoadMore` once it has been built.
     */
    public PurchasedPresenter(PurchasedContract.View view, PurchasedContract.EmptyView emptyView, Context context) {
        this.mView = view;
        this.mContext = context;
        this.emptyView = emptyView;
        view.setPresenter(this);
    }

    @Override
    public void onRefreshing() {
        // Both sources are built with `Observable.create`, so no request is sent until `zip`
        // subscribes to them below.
        Observable<List<PurchasedCourseBean>> emba1_0 = getEMBA1_0();
        Observable<List<PurchasedCourseBean>> userColumFirst = getUserColumFirst();

        // `zip` pairs the first list from each source. The column list is appended to the term
        // list in place, so term courses come first in the merged result.
        Observable.zip(emba1_0, userColumFirst, new BiFunction<List<PurchasedCourseBean>, List<PurchasedCourseBean>, List<PurchasedCourseBean>>() {
            @Override
            public List<PurchasedCourseBean> apply(List<PurchasedCourseBean> purchasedCourseBeans, List<PurchasedCourseBean> purchasedCourseBeans2) throws Exception {
                purchasedCourseBeans.addAll(purchasedCourseBeans2);
                return purchasedCourseBeans;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PurchasedCourseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PurchasedCourseBean> purchasedCourseBeans) {
                        // A merged list with items goes to the view and hides any tip layout. An
                        // empty merged list shows the empty layout.
                        if (purchasedCourseBeans != null && purchasedCourseBeans.size() > 0) {
                            mView.onRefreshSuccess(purchasedCourseBeans);

                            emptyView.hideTipLayout();
                        } else {
                            emptyView.showEmptyLayout();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Ends the refresh on the view with `false` once the zipped stream
                        // completes.
                        mView.onComplete(false);
                    }
                });
    }

    /**
     * Fetches the term list and labels each course as an EMBA column. A failure is turned into an
     * empty list, so it never stops the zip.
     */
    public Observable<List<PurchasedCourseBean>> getEMBA1_0() {
        Observable<List<PurchasedCourseBean>> observable = Observable.create(new ObservableOnSubscribe<List<PurchasedCourseBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PurchasedCourseBean>> e) throws Exception {
                Map<String, String> params = new HashMap<>();
                ApiService.getAsync(true, false, "/api/term-user/term", params, new DialogNetCallBack<List<PurchasedCourseBean>>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        e.onNext(new ArrayList<>());
                    }

                    @Override
                    public void onResponse(List<PurchasedCourseBean> response, boolean isCache, int id) {
                        // The response needs at least two entries. The first one is dropped, and a
                        // list of zero or one entries emits an empty list.
                        if (response != null && response.size() > 1) {
                            response.remove(0);
                            for (int i = 0; i < response.size(); i++) {
                                PurchasedCourseBean purchasedCourseBean = response.get(i);
                                PurchasedCourseBean.ColumnBean columnBean = new PurchasedCourseBean.ColumnBean();
                                // The check looks at the last entry's `term_id` on every pass. For
                                // example, with 3 entries left, if that id is 31 or more, all
                                // three titles use 3 + 1 = 4. Otherwise the titles count down by
                                // index: 3, 2, 1.
                                if (response.get(response.size() - 1).getTerm_id() >= 31) {
                                    columnBean.setTitle("《在线EMBA》" + (response.size() + 1) + ".0");
                                } else {
                                    columnBean.setTitle("《在线EMBA》" + (response.size() - i) + ".0");
                                }
                                columnBean.setDescribe("一年52堂利润增长课");
                                columnBean.setMedia_type("emba");
                                purchasedCourseBean.setColumn(columnBean);
                            }

                            e.onNext(response);
                        } else {
                            e.onNext(new ArrayList<>());
                        }
                    }
                }, mContext);
            }
        });
        return observable;
    }

    /**
     * Fetches the first page of bought columns for a refresh.
     */
    public Observable<List<PurchasedCourseBean>> getUserColumFirst() {
        Observable<List<PurchasedCourseBean>> observable = Observable.create(new ObservableOnSubscribe<List<PurchasedCourseBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PurchasedCourseBean>> e) throws Exception {
                // Resetting here means any pages reached by load-more start over whenever a
                // refresh subscribes.
                pageNumber = 1;
                Map<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(pageNumber));
                params.put("size", String.valueOf(pageSize));
                ApiService.getAsync(true, true, "/api/user-column/my", params, new DialogNetCallBack<List<PurchasedCourseBean>>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onError(Call call, Response response, Exception exception, int id) {
                        // On failure only the error layout is shown. Nothing is emitted, so the
                        // zip gets no pair to pass on.
                        emptyView.showErrorLayout();
                    }

                    @Override
                    public void onResponse(List<PurchasedCourseBean> response, boolean isCache, int id) {
                        if (response != null && response.size() > 0) {
                            e.onNext(response);
                        } else {
                            e.onNext(new ArrayList<>());
                        }
                        // Completing after the single list lets the zipped stream finish and reach
                        // `onComplete`.
                        e.onComplete();
                    }
                }, mContext);
            }
        });
        return observable;
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so the request asks for the next page.
        pageNumber++;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNumber));
        params.put("size", String.valueOf(pageSize));
        ApiService.getAsync(true, false, "/api/user-column/my", params, new DialogNetCallBack<List<PurchasedCourseBean>>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Steps back to the last loaded page, so a retry asks for the same page again.
                pageNumber--;
                mView.onLoadMoreFailed();
            }

            @Override
            public void onResponse(List<PurchasedCourseBean> response, boolean isCache, int id) {
                if (response != null && response.size() > 0) {
                    mView.onLoadMoreSuccess(response);
                } else {
                    // An empty or null page means there is nothing more to load.
                    mView.showMoreMore();
                }
            }
        }, mContext);
    }


}
