/*
 * Lets the user pick audio items of one course from a paged, pull-to-refresh list and queue the
 * picked ones for download. A presenter supplies pages through the BatchDownContract.View
 * callbacks. Row taps and the check-all box toggle each item's selected flag and rebuild the
 * summary text, which shows the selected count and total size. The download button asks for
 * storage permission, then creates one OkDownload task per selected item and opens
 * DownloadActivity. From initWidget until onDestroy the fragment listens to the shared OkDownload
 * instance and its executor, redrawing rows whenever a task ends.
 */
package com.jalvavik.app.fm.domain.download;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.download.DownloadTask;
import com.jalvavik.app.fm.down.task.XExecutor;
import com.jalvavik.app.fm.okhttp.OkHttpUtils;
import com.jalvavik.app.fm.okhttp.builder.GetBuilder;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.AppUtils;
import com.jalvavik.app.fm.utils.DensityUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * @description 批量下载页
 */
public class BatchDownFragment extends BaseFragment implements BatchDownContract.View, SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener,XExecutor.OnTaskEndListener,XExecutor.OnAllTaskEndListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private BatchDownAdapter mAdapter;
    private BatchDownContract.Presenter mPresenter;
    /**
     * Course read from the arguments in initBundle. Its id forms part of every task tag, and
     * requestExternalStorage briefly swaps it for a per-task copy.
     */
    private CourseBean courseBean;
    @BindView(R.id.cb_select)
    CheckBox cbCheckAll;
    @BindView(R.id.tv_select_value)
    TextView tvSelectValue;
    /**
     * Byte sum of the selected items' audio sizes. It is recomputed from zero on every check-all
     * or row click rather than updated incrementally.
     */
    private long totalSize;
    private long totalCount;
    private OkDownload okDownload;
    private static final int RC_EXTERNAL_STORAGE = 4;
    /**
     * Items queued by the last granted download request; it is cleared before each batch is built.
     */
    private List<ContentBean> downloadList =new ArrayList<>();

    /**
     * The course travels as a Serializable argument under "courseBean", the same key initBundle
     * reads back.
     */
    public static BatchDownFragment newInstance(CourseBean courseBean) {
        BatchDownFragment batchDownFragment = new BatchDownFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", courseBean);
        batchDownFragment.setArguments(bundle);
        return batchDownFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_batch_down;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        courseBean = (CourseBean) bundle.getSerializable("courseBean");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Kept in a field so that onDestroy removes the listeners from the same instance they were
        // added to.
        okDownload = OkDownload.getInstance();

        // initRecycler creates mAdapter, which the check-all handler and onTaskEnd dereference.
        initRecycler();
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0, 0);

        //增加所有任务的监听
        okDownload.addOnAllTaskEndListener(this);
        okDownload.getThreadPool().getExecutor().addOnTaskEndListener(this);

        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbCheckAll.setChecked(cbCheckAll.isChecked());
                // Items whose existing task has progress status 5 are left untouched, and every
                // other item takes the box's new state. Count and size are accumulated only when
                // checking, e.g. sizes "1048576" and "2048" give count 2 and totalSize 1050624.
                // When unchecking, count stays 0, so the summary text is cleared.
                List<ContentBean> mData = mAdapter.getData();
                int count = 0;
                totalSize = 0;
                for (ContentBean item : mData) {
                    try {
                        // The tag layout matches downloadResource, so the lookup finds any task an
                        // earlier batch created for this course and item.
                        String tag = String.format("%s_%s_%s", courseBean.getCourseId(), item.getId(),
                                2);

                        DownloadTask task = OkDownload.getInstance().getTask(tag);
                        if(task!= null &&  task.progress.status == 5){
                            continue;
                        }

                        item.setSelected(cbCheckAll.isChecked());
                        if(cbCheckAll.isChecked()){
                            ++count;
                            // The count is raised before parsing. An item with no radio file or a
                            // non-numeric size is therefore still selected and counted, but its
                            // size is skipped once the exception is caught.
                            totalSize += Long.parseLong(item.getRadioFile().getAudio().getSize());
                        }else {
                            totalSize =0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (count == 0) {
                    tvSelectValue.setText("");
                } else {
                    tvSelectValue.setText(String.format("已选%s条，共%s", count, Formatter.formatFileSize(getActivity(), totalSize)));
                }

                // Full redraw so every row shows its changed selected flag.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Posting defers the work until the view is attached, so the refresh spinner can show. If
        // setPresenter has not run yet, the spinner starts but nothing is loaded.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                if (mPresenter != null)
                    mPresenter.onRefreshing();
            }
        });
    }

    public void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new BatchDownAdapter(R.layout.item_batch_down);
        mAdapter.setCourseBean(courseBean);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on an item whose task has progress status 5 is ignored, using the same tag
                // lookup as the check-all handler.
                ContentBean item = mAdapter.getData().get(position);
                String tag = String.format("%s_%s_%s", courseBean.getCourseId(), item.getId(),
                        2);

                DownloadTask task = OkDownload.getInstance().getTask(tag);
                if(task!= null && task.progress.status == 5){
                    return;
                }

                List<ContentBean> mData = mAdapter.getData();
                ContentBean contentBean = mData.get(position);
                int count = 0;
                totalSize = 0;
                // Every row with the tapped item's id is toggled, so duplicate ids flip together.
                // The totals are then rebuilt by a full pass over all selected rows.
                for (ContentBean item2 : mData) {
                    if (contentBean.getId().equals(item2.getId())) {
                        item2.setSelected(!item2.isSelected());
                    }
                }
                for (ContentBean item3 : mData) {
                    if (item3.isSelected()) {
                        ++count;
                        try {
                            // Items without a radio file count toward the selection but add
                            // nothing to the size, and a size that fails to parse is skipped the
                            // same way.
                            if (item3.getRadioFile() != null)
                                totalSize += Long.parseLong(item3.getRadioFile().getAudio().getSize());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (count == 0) {
                    tvSelectValue.setText("");
                } else {
                    tvSelectValue.setText(String.format("已选%s条，共%s", count, Formatter.formatFileSize(getActivity(), totalSize)));
                }
                // The check-all box mirrors whether every loaded row is selected, e.g. 10 of 10
                // checks it and 9 of 10 clears it.
                if (count == mData.size()) {
                    cbCheckAll.setChecked(true);
                } else {
                    cbCheckAll.setChecked(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Reaching the list end calls onLoadMore, which forwards to the presenter for the next
        // page.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    public void requestExternalStorage() {
        // Asks for WRITE_EXTERNAL_STORAGE. The explain-reason callback does nothing, and a denial
        // that needs the system settings goes through a dialog with allow and cancel buttons.
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE),
                                "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            // On grant, each selected row gets its own task in list order. The
                            // download screen then opens at position 1 even if nothing was
                            // selected.
                            downloadList.clear();

                            List<ContentBean> contentBeans = mAdapter.getData();
                            for (ContentBean item : contentBeans) {
                                if (item.isSelected()) {
                                    // The shared courseBean is changed for each selected item,
                                    // and each task receives its own copy of it as extra1.
                                    courseBean.setCoverImage(item.getImage());
                                    courseBean.setDownload(true);
                                    courseBean.setType("发现页");

                                    // Swapping the field lets downloadResource keep reading
                                    // courseBean while it receives a snapshot, so the next item's
                                    // cover image cannot overwrite this task's extra1. The
                                    // original is put back right after.
                                    CourseBean sharedCourseBean = courseBean;
                                    courseBean = copyCourseBean(sharedCourseBean);
                                    downloadResource(item);
                                    courseBean = sharedCourseBean;

                                    downloadList.add(item);
                                }
                            }
                              DownloadActivity.start(getActivity(), 1L);
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    /**
     * Deep copy through in-memory Java serialization, so CourseBean and its fields must be
     * serializable. If writing or reading fails, the error is logged and the same instance is
     * returned, so that task shares the bean with later items.
     */
    private static CourseBean copyCourseBean(CourseBean source) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (CourseBean) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * Items without a radio file, or whose audio URL HttpUrl cannot parse, are skipped without
     * notice.
     */
    public void downloadResource(ContentBean contentBean) {
        if(contentBean.getRadioFile() == null){
            return;
        }
        HttpUrl httpUrl = HttpUrl.parse(contentBean.getRadioFile().getAudio().getUrl());
        if (httpUrl == null) return;
        GetBuilder getBuilder = OkHttpUtils.get().url(httpUrl.toString());

        // A missing token only produces a toast; the request is still queued, just without the
        // hash header.
        String hash = AccountHelper.getToken();
        if(!TextUtils.isEmpty(hash)){
            getBuilder.addHeader("hash", hash);
        }else {
            Toast.makeText(XDJYApplication.context(),"用户信息失效,请重新登录!", 0).show();
        }

        // The tag joins the course id, the content id and 2 with underscores, e.g. course 7 and
        // item 42 give "7_42_2". The file name is the MD5 of the title, and the course and content
        // beans go along as extras. save() runs before start().
        OkDownload.request(String.format("%s_%s_%s", courseBean.getCourseId(), contentBean.getId(),
                2), getBuilder)
                .fileName(AppUtils.md5(contentBean.getTitle()))
                .priority(0)
                .extra1(courseBean)
                .extra2(contentBean)
                .save()
                .start();
    }

    /**
     * Only the download button is bound, and it goes through the permission request before
     * anything is queued.
     */
    @OnClick({R.id.tv_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_download:
                requestExternalStorage();
                break;
        }
    }

    @Override
    public void onRefreshSuccess(List<ContentBean> data) {
        // Replaces the whole list; the selection summary and the check-all box are not touched
        // here.
        mAdapter.setNewData(data);
    }

    @Override
    public void onLoadMoreSuccess(List<ContentBean> data) {
        // Appended rows mean the earlier all-selected state no longer covers the whole list, so
        // the check-all box is cleared while the summary text stays.
        mAdapter.addData(data);
        mAdapter.getLoadMoreModule().loadMoreComplete();
        cbCheckAll.setChecked(false);
    }

    @Override
    public void onLoadMore() {
        mPresenter.onLoadMore();
    }

    @Override
    public void onLoadMoreFailed() {
        // Marks the page as failed. The presenter then rolls its page number back, so the next
        // attempt asks for the same page.
        mAdapter.getLoadMoreModule().loadMoreFail();

    }

    @Override
    public void showMoreMore() {
        // Called when a page comes back empty; it ends load-more so no further pages are
        // requested.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void showNetworkError(int strId) {

    }

    @Override
    public void onComplete(boolean isLoadMore) {
        // Stops the spinner after both refresh and load-more, since isLoadMore is not consulted.
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void setPresenter(BatchDownContract.Presenter presenter) {
        // Called from BatchDownPresenter's constructor, which is how mPresenter becomes non-null.
        this.mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null)
            mPresenter.onRefreshing();
    }

    @Override
    public void onTaskEnd(Runnable r) {
        // Runs for each task the executor finishes, redrawing all rows so their task state is read
        // again.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAllTaskEnd() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the all-task-end listener and the executor's task-end listener added in
        // initWidget are removed here.
        mAdapter.unRegister();
        okDownload.removeOnAllTaskEndListener(this);
        okDownload.getThreadPool().getExecutor().removeOnTaskEndListener(this);
    }
}
