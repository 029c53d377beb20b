/*
 * Lists finished downloads in a RecyclerView and opens the matching player screen when a course is
 * tapped. The adapter reloads its data on creation, on pull-to-refresh, after each download task
 * ends, after all tasks end, and when a launched screen returns a result. The two OkDownload
 * listeners are added in initWidget and removed in onDestroyView, so each view lifetime registers
 * them once. refreshLayout picks the empty layout type from the adapter's current item count.
 */
package com.jalvavik.app.fm.domain.download;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.task.XExecutor;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.util.HashMap;
import java.util.Map;

public class DownloadedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        XExecutor.OnAllTaskEndListener ,
        XExecutor.OnTaskEndListener
{

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private DownloadedAdapter adapter;
    private OkDownload okDownload;
    static DownloadedFragment newInstance() {
        DownloadedFragment fragment = new DownloadedFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloaded;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // The shared download instance; this same reference is used to remove the listeners in
        // onDestroyView.
        okDownload = OkDownload.getInstance();
        adapter = new DownloadedAdapter(getActivity());
        adapter.updateData();
        adapter.setOnItemClickListener(new DownloadedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DownloadedAdapter adapter, View view, int position) {
                // The adapter's values are cast to CourseBean, so each item is assumed to be of
                // that type.
                CourseBean courseBean = (CourseBean) adapter.getValues().get(position);
                // Non-VIP users who tap a course with id 0 are sent to a web page instead of the
                // player.
                if (!AccountHelper.isVip() && courseBean.getCourseId() == 0) {
                    UrlRedirectActivity.start(getBaseActivity(),"https://store.example/product/detail?id=9000&channel=wxapp",
                            "https://store.example/product/detail?id=9000&channel=wxapp");
                } else {
                    // Course id 0 falls back to a fixed default title when its own title is empty;
                    // a non-empty title is set back unchanged.
                    if (0 == courseBean.getCourseId()) {
                        String title = courseBean.getTitle();
                        if (TextUtils.isEmpty(title)) {
                            courseBean.setTitle("在线EMBA");
                        } else {
                            courseBean.setTitle(title);
                        }
                    }
                    BuryingPointUtils.Downloaded_Course();
                    // Marks the course as coming from downloads before a player screen receives
                    // it.
                    courseBean.setDownload(true);
                    // Player type 2 opens the audio screen, and any other value opens the video
                    // screen.
                    if (courseBean.getPlayerType() == 2) {
                        AudioDownloadedActivity.start(DownloadedFragment.this, courseBean);
                    } else {
                        VideoDownloadedActivity.start(DownloadedFragment.this, courseBean);
                    }
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Both listeners are registered here and removed in onDestroyView.
        okDownload.addOnAllTaskEndListener(this);
        okDownload.getThreadPool().getExecutor().addOnTaskEndListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Requests /api/user/info and, on a non-null reply, replaces the cached account data; a null
     * reply leaves the cache as it was.
     */
    public void getUserInfo(){
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), getBaseActivity(), false) {

            @Override
            public void onResponse(User response, boolean isCache, int id) {
                if (response != null) {
                    AccountHelper.updateUserCache(response);
                }
            }

        }, getBaseActivity());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onRefresh() {
        // Stops the refresh spinner first, then reloads the adapter's data.
        mSwipeRefreshLayout.setRefreshing(false);
        adapter.updateData();
    }

    @Override
    public void onTaskEnd(Runnable r) {
        // Each finished task triggers a reload of the whole list, not just the changed item.
        adapter.updateData();
    }

    @Override
    public void onAllTaskEnd() {
        adapter.updateData();
    }

    public void refreshLayout(){
        // A null adapter, null values or an empty list all give type 3; any item at all gives type
        // 4.
        if(adapter == null || adapter.getValues() == null ||  adapter.getValues().size() <= 0){
            emptyLayout.setErrorType(3);
        }else {
            emptyLayout.setErrorType(4);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same listeners added in initWidget, so the destroyed view's adapter stops
        // being reloaded.
        okDownload.removeOnAllTaskEndListener(this);
        okDownload.getThreadPool().getExecutor().removeOnTaskEndListener(this);
    }

   @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any returned result, e.g. from a player screen started with this fragment.
        adapter.updateData();
    }

}
