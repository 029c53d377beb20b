/*
 * Lists one course's finished downloads and supports playing them or deleting them in a batch. The
 * presenter fills the list through `onRefreshSuccess` when `onRefreshing` is triggered, which
 * happens on the first post after layout and on each swipe. Batch mode is a flag kept both here
 * and in the adapter. Selection is stored on each task's `ContentBean`, and the count and byte
 * total in the bottom bar are recomputed from those beans. Deleting removes the selected tasks and
 * their files, reloads the course's finished records from `DownloadManager`, and closes the screen
 * when none remain.
 */
package com.jalvavik.app.fm.domain.download;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.AudioBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.player.video.HaveBuyVideoActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadTask;
import com.jalvavik.app.fm.down.task.XExecutor;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadedFragment extends BaseFragment implements DownloadContract.View, SwipeRefreshLayout.OnRefreshListener, XExecutor.OnTaskEndListener, XExecutor.OnAllTaskEndListener {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private VideoDownloadedAdapter mAdapter;
    /**
     * Set only through `setPresenter`. Every refresh path checks it for null first.
     */
    private DownloadContract.Presenter mPresenter;
    private CourseBean courseBean;

    /**
     * 是否处于批量删除状态
     */
    private boolean isBatchDelete;

    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.cb_select)
    CheckBox cbCheckAll;
    @BindView(R.id.tv_select_value)
    TextView tvSelectValue;
    /**
     * 总大小单位为 B
     */
    private long totalSize;
    private long totalCount;
    private OkDownload okDownload;

    /**
     * The course is stored under "courseBean", the key `initBundle` reads back.
     */
    public static VideoDownloadedFragment newInstance(CourseBean courseBean) {
        VideoDownloadedFragment fragment = new VideoDownloadedFragment();
        Bundle args = new Bundle();
        args.putSerializable("courseBean",courseBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_downloaded;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        courseBean = (CourseBean) bundle.getSerializable("courseBean");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setBackIconMargin(getActivity(), headTitleLayout, 1);
        headTitleLayout.setHeadBackGround(getResources().getColor(R.color.white));
        // Outside batch mode, the back button closes the activity. Inside it, the button clears
        // every selection, the summary text and select-all, and leaves batch mode without closing
        // the screen.
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBatchDelete){
                    getActivity().finish();
                }else {
                    for (DownloadTask downloadTask:mAdapter.getData()){
                        // The catch covers tasks whose `extra2` is null or not a `ContentBean`, so
                        // one bad row does not stop the others from being cleared.
                        try {
                            ContentBean contentBean = (ContentBean) downloadTask.progress.extra2;
                            contentBean.setSelected(false);
                            totalSize = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    tvSelectValue.setText("");
                    cbCheckAll.setChecked(false);
                    headTitleLayout.getBtnRight().setVisibility(View.VISIBLE);
                    isBatchDelete=false;
                    clBottom.setVisibility(View.GONE);
                }
                // The adapter's copy of the flag must match this one before redrawing, or
                // checkboxes would stay visible or hidden.
                mAdapter.setBatchDelete(isBatchDelete);
                mAdapter.notifyDataSetChanged();

            }
        });
        headTitleLayout.setTitle(courseBean.getTitle());
        // Entering batch mode hides this menu button and shows the bottom bar with select-all and
        // delete.
        headTitleLayout.setRightMenu(-1, "批量删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBatchDelete) {
                    headTitleLayout.getBtnRight().setVisibility(View.GONE);
                    isBatchDelete = true;
                    clBottom.setVisibility(View.VISIBLE);
                } else {
                    headTitleLayout.getBtnRight().setVisibility(View.VISIBLE);
                    isBatchDelete = false;
                    clBottom.setVisibility(View.GONE);
                }
                mAdapter.setBatchDelete(isBatchDelete);
                mAdapter.notifyDataSetChanged();
            }
        });

        // The shared download manager instance. It is kept so `onDestroy` can unregister the same
        // listeners.
        okDownload = OkDownload.getInstance();

        initRecycler();
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0, 0);

        // Listeners are registered on the shared OkDownload singleton; both are removed in onDestroy.
        okDownload.addOnAllTaskEndListener(this);
        okDownload.getThreadPool().getExecutor().addOnTaskEndListener(this);

        // Select-all applies the checkbox state to every item. When checked, it counts all items
        // and adds up their video sizes; when unchecked, it clears the total. For example, two
        // items with sizes "1000" and "2500" give a count of 2 and a total of 3500 bytes.
        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbCheckAll.setChecked(cbCheckAll.isChecked());
                List<DownloadTask> mData = mAdapter.getData();
                int num = 0;
                totalSize = 0;
                for (DownloadTask downloadTask : mData) {
                    try {
                        ContentBean contentBean = (ContentBean) downloadTask.progress.extra2;
                        contentBean.setSelected(cbCheckAll.isChecked());
                        if (cbCheckAll.isChecked()) {
                            // The count goes up before the size is parsed, so an item whose size
                            // fails to parse is still counted but adds no bytes.
                            num++;
                            AudioBean video = contentBean.getRadioFile().getVideo();
                            if (video!=null){
                                totalSize += Long.parseLong(video.getSize());
                            }
                        } else {
                            totalSize = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // With nothing selected the summary is blanked instead of showing a count of zero.
                if (num == 0) {
                    tvSelectValue.setText("");
                } else {
                    tvSelectValue.setText(String.format("已选%s条，共%s", num, Formatter.formatFileSize(getActivity(), totalSize)));
                }
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //在一些适配器上绘制之后，即可调用此方法
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                if (mPresenter != null) {
                    mPresenter.onRefreshing();
                }
            }
        });
    }

    public void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new VideoDownloadedAdapter(R.layout.item_video_downloaded);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // In normal mode a tap opens the player for the tapped item.
                if (!isBatchDelete){
                    BuryingPointUtils.Downloaded_Course_Listclick();
                    //跳转至播放页面
                    List<DownloadTask> mData = mAdapter.getData();

                    // Each task carries its course in `extra1` and its content in `extra2`. The
                    // course is marked as a download and pointed at this content's id before it is
                    // passed to the player.
                    CourseBean courseBean = (CourseBean) mData.get(position).progress.extra1;
                    ContentBean contentBean = (ContentBean) mData.get(position).progress.extra2;

                    courseBean.setDownload(true);
                    courseBean.setContentId(String.valueOf(contentBean.getId()));
                    // Any open player screens of either kind are finished and the player's views
                    // destroyed first, so only the newly started player remains.
                    Activity activity = AppManager.getInstance().findActivity(HaveBuyVideoActivity.class);
                    if (activity != null) {
                        activity.finish();
                    }
                    Activity activity1 = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
                    if (activity1 != null) {
                        activity1.finish();
                    }
                    AliyunPlayerProvide.get().destoryAllView();
                    // The course's playlist type decides which player activity opens.
                    if (21l == courseBean.getPlayListType()) {
                        HaveBuyVideoActivity.start(getActivity(), courseBean);
                    } else {
                        VideoPlayerActivity.start(getActivity(), courseBean);
                    }
                }else {
                    // In batch mode a tap flips the selection of every item whose content id
                    // equals the tapped one. The selected items are then recounted and their sizes
                    // summed.
                    List<DownloadTask> mData = mAdapter.getData();
                    ContentBean contentBeanItem = (ContentBean) mData.get(position).progress.extra2;
                    int num = 0;
                    totalSize = 0;
                    for (DownloadTask downloadTask : mData) {
                        ContentBean contentBean = (ContentBean) downloadTask.progress.extra2;
                        if (contentBeanItem.getId().equals(contentBean.getId())) {
                            contentBean.setSelected(!contentBean.isSelected());
                        }
                    }
                    for (DownloadTask downloadTask : mData) {
                        ContentBean contentBean = (ContentBean) downloadTask.progress.extra2;
                        if (contentBean.isSelected()){
                            num++;
                            try {
                                AudioBean video = contentBean.getRadioFile().getVideo();
                                if (video!=null){
                                    totalSize += Long.parseLong(video.getSize());
                                }else {
                                    // Items without video fall back to the audio size; a missing or
                                    // unparsable size is skipped by the catch.
                                    totalSize += Long.parseLong(contentBean.getRadioFile().getAudio().getSize());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (num == 0) {
                        tvSelectValue.setText("");
                    } else {
                        tvSelectValue.setText(String.format("已选%s条，共%s", num, Formatter.formatFileSize(getActivity(), totalSize)));
                    }
                    // Select-all is ticked only when every item is selected. For example, 3 of 3
                    // selected ticks it, and 2 of 3 unticks it.
                    if (num==mData.size()){
                        cbCheckAll.setChecked(true);
                    }else {
                        cbCheckAll.setChecked(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        // Load-more is turned off, so the whole list comes from one refresh.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Removes each selected task together with its files, then reloads the course's list from
     * stored finished records. If no records are left, it closes the activity.
     */
    @OnClick(R.id.tv_delete)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                if (courseBean != null && mAdapter != null) {
                    for (DownloadTask downloadTask : mAdapter.getData()) {
                        ContentBean contentBean = (ContentBean) downloadTask.progress.extra2;
                        if (contentBean != null) {
                            if (contentBean.isSelected()) {
                                //删除对应的任务和文件  参数为true的时候删除文件 false的时候不删除文件
                                downloadTask.remove(true);
                            }
                        }

                    }
                    // The list is rebuilt from persisted records rather than the adapter's data,
                    // so the removed tasks drop out.
                    List<DownloadTask> downloadTasks = updateData(courseBean.getCourseId());
                    if (downloadTasks != null && downloadTasks.size() > 0) {
                        mAdapter.setNewData(downloadTasks);
                    } else {
                        getActivity().finish();
                    }
                }
                break;
        }
    }

    /**
     * 当前不做过滤，直接返回传入的下载列表
     *
     * @param dataList 传入下载列表集合
     * @return 传入的下载列表集合
     */
    public List<Progress> filterUserIdData(List<Progress> dataList) {
        List<Progress> tempProgesses = new ArrayList<>();
        return dataList;
    }

    /**
     * 更新已下载数据
     *
     * @param courseBeanId 课程 id
     */
    public List<DownloadTask> updateData(long courseBeanId) {
        // Reads every finished download record, turns them back into tasks, and keeps only those
        // whose `extra1` course has the given id. Records without a course are dropped. The result
        // is never null but may be empty.
        List<Progress> finishedProgess = DownloadManager.getInstance().getFinished();
        //过滤
        List<DownloadTask> mData = new ArrayList<>();
        List<DownloadTask> restore = OkDownload.restore(filterUserIdData(finishedProgess));
        for (DownloadTask item : restore) {
            CourseBean courseBean1 = (CourseBean) item.progress.extra1;
            if (courseBean1 != null && courseBean1.getCourseId() == courseBeanId) {
                mData.add(item);
            }
        }
        return mData;
    }


    @Override
    public void onRefreshSuccess(List<DownloadTask> downloadBeans) {
        // Replaces the whole list. Selection flags come from the beans inside the new tasks.
        mAdapter.setNewData(downloadBeans);
    }

    @Override
    public void onLoadMoreSuccess(List<DownloadTask> downloadBeans) {
        mAdapter.addData(downloadBeans);
        //加载完成
        mAdapter.getLoadMoreModule().loadMoreComplete();
        // Appended rows start unselected, so select-all is unticked.
        cbCheckAll.setChecked(false);
    }

    @Override
    public void onLoadMoreFailed() {
        //加载失败
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showMoreMore() {
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void showNetworkError(int strId) {
    }

    @Override
    public void onComplete(boolean isLoadMore) {
        // Stops the spinner after both refresh and load-more.
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void setPresenter(DownloadContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        if (null != mPresenter) {
            mPresenter.onRefreshing();
        }
    }


    /**
     * 任务完成
     *
     * @param task
     */
    @Override
    public void onTaskEnd(Runnable task) {
        // Redraws every row each time any download task on the shared executor ends.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 所有任务完成
     */
    @Override
    public void onAllTaskEnd() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are removed here because the singleton would otherwise keep calling into,
        // and holding, a destroyed fragment.
        okDownload.removeOnAllTaskEndListener(this);
        okDownload.getThreadPool().getExecutor().removeOnTaskEndListener(this);

    }
}
