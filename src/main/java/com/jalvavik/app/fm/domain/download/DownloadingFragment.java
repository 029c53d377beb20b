/*
 * Displays the list of downloading tasks with swipe-to-refresh, a start-all/pause-all toggle and a
 * delete-all action. initWidget creates a DownloadingAdapter for the downloading list, registers
 * this fragment for the all-tasks-ended event and sets the toggle from the current task states.
 * onRefresh and onTaskEnd reload the list and push the downloading count to the host activity.
 * isStartAll is shared by setDownloadStatus and the toggle click, and it decides whether the next
 * tap pauses or starts. onDestroyView undoes the listener registrations.
 */
package com.jalvavik.app.fm.domain.download;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadTask;
import com.jalvavik.app.fm.down.task.XExecutor;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Des 正在下载fragment
 */
public class DownloadingFragment extends BaseFragment implements XExecutor.OnAllTaskEndListener, SwipeRefreshLayout.OnRefreshListener, XExecutor.OnTaskEndListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_status_all)
    TextView tvStatusAll;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.rl_status_all)
    RelativeLayout rlStatusAll;
    @BindView(R.id.rl_delete_all)
    RelativeLayout rlDeleteAll;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private DownloadingAdapter adapter;  //下载数据

    private OkDownload okDownload; //下载类

    /**
     * Becomes true once any task is seen downloading (status 2) or after start all. The scans only
     * ever set it to true; only the toggle clears it.
     */
    private boolean isStartAll; //是否下载全部

    public static DownloadingFragment newInstance() {
        DownloadingFragment fragment = new DownloadingFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloading;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        okDownload = OkDownload.getInstance();                                  //总下载类
        // The adapter field is assigned before updateData, since updateData may call a
        // DownloadingFragment's refreshLayout, which reads its adapter.
        adapter = new DownloadingAdapter(getActivity());                     //下载adapter
        adapter.updateData(DownloadingAdapter.TYPE_ING);                               //更新数据
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));  //布局显示类型
        mRecyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);

        if (okDownload != null) {
            okDownload.addOnAllTaskEndListener(this);
            setDownloadStatus();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onAllTaskEnd() {
    }

    @Override
    public void onTaskEnd(Runnable task) {
        // Recomputes the downloading count from DownloadManager and shows it in the host
        // activity's top area. Any failure, such as a host of another class, is printed and
        // ignored.
        try {
            List<DownloadTask> values = OkDownload.restore(filterUserIdData(DownloadManager.getInstance().getDownloading()));
            ((DownloadActivity) getActivity()).getFragment().setTopUI(String.valueOf(values.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // No filtering is applied; all entries are returned.
    public List<Progress> filterUserIdData(List<Progress> progressList) {
        List<Progress> list = new ArrayList<>();
        for (Progress progress : progressList) {
        }
        return progressList;
    }

    @OnClick({R.id.rl_status_all, R.id.rl_delete_all})
    public void onClick(View view) {
        switch (view.getId()) {
            // First raises isStartAll if any task is downloading, then flips it. For example, one
            // task at status 2 leads to pauseAll, and the button then offers start all. With none
            // downloading and the flag false, it calls startAll and the button offers pause all.
            case R.id.rl_status_all: //全部暂停或全部下载
                //是否执行全部下载
                if (okDownload != null) {
                    //判断是否有下载状态
                    Map<String, DownloadTask> values = okDownload.getTaskMap();
                    for (DownloadTask downloadTask : values.values()) {
                        if (downloadTask.progress.status == 2) { //判断是否有正在下载的状态值
                            isStartAll = true;
                            break;
                        }
                    }
                }
                if (isStartAll) { //全部暂停
                    isStartAll = false;
                    okDownload.pauseAll();
                    //改变imageview
                    Drawable drawable = getResources().getDrawable(R.mipmap.download_icon_start);
                    // setCompoundDrawables draws with the drawable's existing bounds, so they must
                    // be set first or the icon has no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvStatusAll.setCompoundDrawables(drawable, null, null, null);
                    tvStatusAll.setText("全部开始");
                } else {  //全部开始
                    isStartAll = true;
                    okDownload.startAll();
                    //改变imageview
                    Drawable drawable = getResources().getDrawable(R.mipmap.download_icon_stop);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvStatusAll.setCompoundDrawables(drawable, null, null, null);
                    tvStatusAll.setText("全部暂停");
                }
                break;
            case R.id.rl_delete_all: //全部删除
                // Removes every task in the downloading list, passing true to remove, then reloads
                // the adapter and switches the action rows to the empty state.
                List<DownloadTask> values = OkDownload.restore(filterUserIdData(DownloadManager.getInstance().getDownloading()));
                if (values != null) {
                    for (DownloadTask task : values) {
                        task.remove(true);
                    }
                }
                adapter.updateData(DownloadingAdapter.TYPE_ING);
                refreshLayout();

                break;
        }
    }

    /**
     * Sets the toggle's label and icon from the task states without starting or pausing anything.
     * The scan can only raise isStartAll, so a true flag stays true even when no task is
     * downloading now.
     */
    public void setDownloadStatus() {
        if (okDownload != null) {
            //判断是否有下载状态
            Map<String, DownloadTask> values = okDownload.getTaskMap();
            for (DownloadTask downloadTask : values.values()) {
                if (downloadTask.progress.status == 2) {
                    isStartAll = true;
                    break;
                }
            }
        }

        if (isStartAll) {
            tvStatusAll.setText("全部暂停");
            //改变imageview
            Drawable drawable = getResources().getDrawable(R.mipmap.download_icon_stop);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatusAll.setCompoundDrawables(drawable, null, null, null);
        } else {
            //改变imageview
            Drawable drawable = getResources().getDrawable(R.mipmap.download_icon_start);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatusAll.setCompoundDrawables(drawable, null, null, null);
            tvStatusAll.setText("全部开始");
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the list, stops the spinner, then updates the action rows and the count in the
        // host's top area. An exception at any step skips the remaining steps and is printed.
        try {
            adapter.updateData(DownloadingAdapter.TYPE_ING);
            swipeRefreshLayout.setRefreshing(false);
            refreshLayout();
            List<DownloadTask> values = OkDownload.restore(filterUserIdData(DownloadManager.getInstance().getDownloading()));
            ((DownloadActivity) getActivity()).getFragment().setTopUI(String.valueOf(values.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the rows on return so they show the latest progress values.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the all-tasks-ended listener and the adapter's row listeners under its current
        // type, so task callbacks stop reaching holders of the destroyed views.
        okDownload.removeOnAllTaskEndListener(this);
        adapter.unRegister();
    }

    public void refreshLayout() {
        // With tasks present, both action rows show and the empty layout gets 4, the value
        // hideTipLayout uses elsewhere. With none, it gets 3, the value showEmptyLayout uses, and
        // both rows are hidden.
        if (adapter.getValues() != null && adapter.getValues().size() > 0) {
            rlStatusAll.setVisibility(View.VISIBLE);
            rlDeleteAll.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(4);
        } else {
            emptyLayout.setErrorType(3);
            rlStatusAll.setVisibility(View.GONE);
            rlDeleteAll.setVisibility(View.GONE);
        }
    }
}
