/*
 * Loads a paged list of learning progress for the user's current term and sends each result to one
 * of two views. List data and load-more state go to the RateOfLearingView; blank and failure
 * screens go to the EmptyView. Refresh and load-more share pageNumber, so their calls are meant to
 * run one at a time: refresh resets it to 1, load-more advances it and steps it back on failure.
 * The same presenter also asks the server for a class's live information and opens exam or
 * exercise pages in UrlRedirectActivity.
 */
package com.jalvavik.app.fm.domain.mine.rateoflearning;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.bean.LearningProgressBean;
import com.jalvavik.app.fm.bean.VerifyLiveBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 学习进度：按学期分页加载每节课的进度，列表数据交给 RateOfLearingView，空/错误状态交给 EmptyView；
 * 还负责查询课堂对话的直播状态和打开考试、练习页面。
 */
public class RateOfLearningPresenterImp implements MineContract.RateOfLearingPresenter {

    private Context context;
    private MineContract.RateOfLearingView rateOfLearingView;
    private MineContract.EmptyView emptyView;
    /**
     * 页码从 1 开始，刷新回到第 1 页，加载更多每次前进一页
     */
    private int pageNumber = 1;
    /**
     * Sent as "size" and fixed at 10 for every page request.
     */
    private int pageSize = 10;

    public RateOfLearningPresenterImp(Context context, MineContract.RateOfLearingView rateOfLearingView, MineContract.EmptyView emptyView) {
        this.context = context;
        this.rateOfLearingView = rateOfLearingView;
        this.emptyView = emptyView;
        // The presenter registers itself with the view while it is being constructed, so the view
        // needs no separate setPresenter call.
        rateOfLearingView.setPresenter(this);
    }

    /**
     * Builds the query from the current state, so pageNumber must already be set before this is
     * called. For example, after one load-more it sends page=2 and size=10, with term_id taken
     * from AccountHelper.
     */
    private Map<String, String> pageParams() {
        Map<String, String> map = new HashMap<>();
        map.put("term_id", String.valueOf(AccountHelper.getNewTermId()));
        map.put("page", String.valueOf(pageNumber));
        map.put("size", String.valueOf(pageSize));
        return map;
    }

    @Override
    public void onRefreshing() {
        // Resetting before the request means a refresh always fetches the first page, whatever
        // page load-more had reached.
        pageNumber = 1;
        ApiService.getAsync(true, "/api/personal/progress", pageParams(),
                new DialogNetCallBack<List<LearningProgressBean>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onResponse(List<LearningProgressBean> response, boolean isCache, int id) {
                        // A null or empty first page shows the empty layout and does not pass
                        // anything to the list view.
                        if (response != null && response.size() > 0) {
                            emptyView.hideTipLayout();
                            rateOfLearingView.onRefreshSuccess(response);
                        } else {
                            emptyView.showEmptyLayout();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        // A refresh failure shows the error layout; the list view is not told
                        // about the failure.
                        emptyView.showErrorLayout();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // onAfter runs after both success and error, so the view's refreshing
                        // state always ends. The false argument marks this as a refresh.
                        rateOfLearingView.onComplete(false);
                    }
                }, context);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so pageParams sends the next page; for example, from page
        // 3 it asks for page 4.
        pageNumber++;
        ApiService.getAsync(true, "/api/personal/progress", pageParams(),
                new DialogNetCallBack<List<LearningProgressBean>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onResponse(List<LearningProgressBean> response, boolean isCache, int id) {
                        if (response != null && response.size() > 0) {
                            rateOfLearingView.onLoadMoreSuccess(response);
                        } else {
                            // An empty next page tells the view there is nothing more to load;
                            // pageNumber stays advanced.
                            rateOfLearingView.showMoreMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        // 失败时退回页码，下次加载更多重试同一页
                        pageNumber--;
                        rateOfLearingView.onLoadMoreFailed();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // The true argument marks the finished request as a load-more, not a
                        // refresh.
                        rateOfLearingView.onComplete(true);
                    }
                }, context);
    }

    @Override
    public void verifyLiveInfo(String termCourseId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", termCourseId);
        ApiService.getAsync(true, false, "/api/live/info", map,
                new DialogNetCallBack<VerifyLiveBean>(new JsonGenericsSerializator(), context, true) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        rateOfLearingView.VerifyLiveInfoViewFailed();
                    }

                    @Override
                    public void onResponse(VerifyLiveBean response, boolean isCache, int id) {
                        // A null body is handled the same way as a request error, so the view gets
                        // exactly one of the success or failed calls.
                        if (response != null) {
                            rateOfLearingView.VerifyLiveInfoViewSuccess(response);
                        } else {
                            rateOfLearingView.VerifyLiveInfoViewFailed();
                        }
                    }
                }, context);
    }

    /**
     * @param type "exam" 课程考试，"exercise" 课程实践
     */
    @Override
    public void getExamLinkByType(String termCourseId, String type) {
        Map<String, String> map = new HashMap<>();
        // The course id is sent as term_exam_id, and type selects which page's link the server
        // returns.
        map.put("term_exam_id", termCourseId);
        map.put("type", type);
        ApiService.getAsync(true, false, "/api/term-radio/exam-info", map,
                new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onResponse(ExamInfoBean response, boolean isCache, int id) {
                        // Nothing happens on a null response; otherwise the returned name and link
                        // open in UrlRedirectActivity.
                        if (response != null) {
                            UrlRedirectActivity.start(context, response.getName(), response.getLink());
                        }
                    }
                }, context);
    }
}
