/*
 * Lists a course's items for offline caching and starts downloads for one item or for all of them.
 * The course arrives in the arguments, and the presenter fills the adapter through
 * onRefreshSuccess. A tap on a row, or the all button, first asks for storage-write permission and
 * then calls downloadResource, which saves and starts an OkDownload task under the key the adapter
 * looks up. refreshDownloadData recomputes the free-space label, the badge of ongoing downloads
 * and the all-button state after data loads, download requests, finished tasks and returns from
 * other screens. Listeners added to OkDownload in initWidget are removed in onDestroy.
 */
package com.jalvavik.app.fm.domain.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.jalvavik.app.fm.bean.AudioBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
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
import com.jalvavik.app.fm.utils.IOUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class VideoBatchDownFragment extends BaseFragment implements BatchDownContract.View, SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener, XExecutor.OnTaskEndListener, XExecutor.OnAllTaskEndListener {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_available_size)
    TextView tvAvailableSize;
    @BindView(R.id.tvRightMenuOnBg)
    TextView tvRightMenuOnBg;
    @BindView(R.id.rl_status_all)
    RelativeLayout rlStatusAll;
    @BindView(R.id.tv_status_all)
    TextView tvStatusAll;

    private VideoBatchDownAdapter mAdapter;
    private OkDownload okDownload;
    /**
     * Read from the arguments in initBundle and passed to the adapter; its course id is part of
     * every task key built here.
     */
    private CourseBean courseBean;
    /**
     * Both are recomputed on each refreshDownloadData call; totalSize sums the file sizes of all
     * listed items, finished or not.
     */
    private List<Progress> progressList;
    private long totalSize;

    private BatchDownContract.Presenter mPresenter;

    /**
     * Stores the course under "courseBean", the key initBundle reads back.
     */
    public static VideoBatchDownFragment newInstance(CourseBean courseBean) {
        VideoBatchDownFragment fragment = new VideoBatchDownFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", courseBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_batch_down;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        courseBean = (CourseBean) bundle.getSerializable("courseBean");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        okDownload = OkDownload.getInstance();
        // The adapter must exist before refreshDownloadData reads its data, so initRecycler runs
        // first.
        initRecycler();
        // Both listeners are removed in onDestroy; through onTaskEnd, the list is redrawn whenever
        // the pool's executor finishes a task.
        okDownload.addOnAllTaskEndListener(this);
        okDownload.getThreadPool().getExecutor().addOnTaskEndListener(this);
        refreshDownloadData();
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0, 0);
    }

    /**
     * Returns the given list itself, so callers see DownloadManager's list as it was returned.
     */
    public  List<Progress> filterUserIdData(List<Progress> list){
        List<Progress> result = new ArrayList<>();
        return list;
    }

    @Override
    protected void initData() {
        super.initData();
        // Posted so the spinner is shown once the view is attached. If setPresenter has not run
        // yet, no load starts here.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                VideoBatchDownFragment.this.mSwipeRefresh.setRefreshing(true);
                if (mPresenter != null) {
                    mPresenter.onRefreshing();
                }
            }
        });
    }

    public void initRecycler() {
        //给RecyclerView设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 创建Adapter，并指定数据集
        mAdapter = new VideoBatchDownAdapter(R.layout.item_video_batch_down);
        mAdapter.setCourseBean(courseBean);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is kept in a field because the permission result arrives later;
                // a second tap before that result replaces it.
                item = mAdapter.getData().get(position);
                requestsingleExternalStorage();//写入sd卡权限
            }
        });
        // With load-more off, scrolling to the end does not ask for more pages.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        //给RecyclerView设置适配器
        mRecyclerView.setAdapter(mAdapter);
        //下拉刷新
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @OnClick({R.id.rl_status_all, R.id.rl_check_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_status_all:
                requestExternalStorage();
                break;
            case R.id.rl_check_ll:
                // Turns the ongoing downloads into tasks, then opens the download screen with 1
                // when any exist and 0 otherwise.
                List<DownloadTask> taskList = OkDownload.restore(filterUserIdData(DownloadManager.getInstance().getDownloading()));
                if (taskList != null && taskList.size() > 0) {
                    DownloadActivity.start(this, (long) 1);
                } else {
                    DownloadActivity.start(this, (long) 0);
                }
                break;
        }
    }

    private static final int RC_EXTERNAL_STORAGE = 4;
    private static final int RC_EXTERNAL_STORAGESINGLE = 5;

    private ContentBean item;

    //权限请求
    public void requestsingleExternalStorage() {
        // Asks for storage-write permission. No reason is shown before asking, and after a
        // permanent denial a dialog offers to open the settings.
        PermissionX.init(this).
                permissions("android.permission.WRITE_EXTERNAL_STORAGE").
                onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                    }
                }).
                onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList,
                                getString(R.string.WRITE_SETTING_STORAGE),
                                "\u5141\u8bb8",
                                "\u53d6\u6d88");
                    }
                }).
                request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // Downloads first, then recounts and redraws, so the new task's row and
                        // the all button reflect it.
                        if (allGranted) {
                            downloadResource(item);
                            refreshDownloadData();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //权限请求
    public void requestExternalStorage() {
        // Same permission flow as the single-item request, but a grant queues every listed item.
        PermissionX.init(this).
                permissions("android.permission.WRITE_EXTERNAL_STORAGE").
                onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                    }
                }).
                onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList,
                                getString(R.string.WRITE_SETTING_STORAGE),
                                "\u5141\u8bb8",
                                "\u53d6\u6d88");
                    }
                }).
                request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            XDJYApplication.showToast("\u5df2\u5168\u90e8\u52a0\u5165\u4e0b\u8f7d\u961f\u5217");
                            List<ContentBean> data = mAdapter.getData();
                            // Each item gets its own task; downloadResource skips items without a
                            // file or with a URL it cannot parse.
                            for (ContentBean contentBean : data) {
                                downloadResource(contentBean);
                            }
                            mAdapter.notifyDataSetChanged();
                            refreshDownloadData();
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void downloadResource(ContentBean contentBean) {
        if (contentBean == null) return;
        if (contentBean.getRadioFile() == null) return;
        HttpUrl baseUrl = null;
        // A video file is chosen over audio, and the audio URL is used only when there is no
        // video. HttpUrl.parse returns null for a malformed URL, which ends the call.
        AudioBean video = contentBean.getRadioFile().getVideo();
        if (video != null) {
            baseUrl = HttpUrl.parse(video.getUrl());
        } else {
            baseUrl = HttpUrl.parse(contentBean.getRadioFile().getAudio().getUrl());
        }
        if (baseUrl == null) return;
        GetBuilder getBuilder = OkHttpUtils.get().url(baseUrl.toString());
        String token = AccountHelper.getToken();
        // The token goes in a "hash" header. Without a token, a toast is shown, but the download
        // is still queued without the header.
        if (!TextUtils.isEmpty(token)) getBuilder.addHeader("hash", token);else Toast.makeText(XDJYApplication.context(),"\u7528\u6237\u4fe1\u606f\u5931\u6548,\u8bf7\u91cd\u65b0\u767b\u5f55!",Toast.LENGTH_SHORT).show();
        // Same key format as the adapter's lookup and refreshDownloadData; for example, course 12
        // and item 34 give 12_34_1.
        String mTag = String.format("%s_%s_%s", courseBean.getCourseId(), contentBean.getId(), 1);
        // The file is named by the MD5 of the title. extra1 and extra2 carry the course and the
        // item, and the adapter's bind reads the item back from extra2. save persists the task
        // before start runs it.
        OkDownload.request(mTag, getBuilder)
                .fileName(AppUtils.md5(contentBean.getTitle()))
                .priority(0)
                .extra1(courseBean)
                .extra2(contentBean)
                .save()
                .start();
    }

    @Override
    public void onRefreshSuccess(List<ContentBean> childBean) {
        // Replaces the rows first so the recount below covers the new list.
        mAdapter.setNewData(childBean);
        refreshDownloadData();
    }

    @Override
    public void onLoadMoreSuccess(List<ContentBean> childBean) {
        // Appends the page and ends the load-more indicator.
        mAdapter.addData(childBean);
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onLoadMoreFailed() {
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showMoreMore() {
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void showNetworkError(int str_id) {

    }

    @Override
    public void onComplete(boolean loadMore) {
        // Stops the spinner after both refresh and load-more results.
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void setPresenter(BatchDownContract.Presenter presenter) {
        // Until this is called from outside, initData and onRefresh start no load.
        this.mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        if (this.mPresenter != null) {
            mPresenter.onRefreshing();
        }
        // Runs at once on the current rows; onRefreshSuccess recounts again when the new data
        // arrives.
        refreshDownloadData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here stops finished tasks from calling back into this destroyed fragment.
        mAdapter.unRegister();
        okDownload.removeOnAllTaskEndListener(this);
        okDownload.getThreadPool().getExecutor().removeOnTaskEndListener(this);
    }

    @Override
    public void onTaskEnd(Runnable runnable) {
        // Called once per finished task, so a batch of downloads redraws once for each.
        refreshDownloadData();
        mAdapter.notifyDataSetChanged();
    }

    public void refreshDownloadData() {
        try {
            String size = IOUtils.getTotalAvailableSize();
            String content = "\u5269\u4f59" + size + "\u53ef\u7528\u7a7a\u95f4";
            SpannableString spannableString = new SpannableString(content);
            int start = spannableString.toString().indexOf(size);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.theme_text_color));
                    ds.setUnderlineText(false);
                }
            };
            // The span starts at the size text and runs two characters past its end, so it also
            // colours the two characters that follow. Its empty onClick makes it colour-only.
            spannableString.setSpan(clickableSpan, start, start + size.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvAvailableSize.setText(spannableString);
            // The badge shows how many downloads DownloadManager reports as ongoing, and it is
            // hidden when there are none.
            progressList = DownloadManager.getInstance().getDownloading();
            progressList = filterUserIdData(progressList);
            if (progressList != null && progressList.size() > 0) {
                tvRightMenuOnBg.setVisibility(View.VISIBLE);
                tvRightMenuOnBg.setText(String.valueOf(progressList.size()));
            } else {
                tvRightMenuOnBg.setVisibility(View.GONE);
            }
            int cacheCount = 0;
            totalSize = 0;
            for (ContentBean contentBean : mAdapter.getData()) {
                String mTag = String.format("%s_%s_%s", courseBean.getCourseId(), contentBean.getId(), 1);
                DownloadTask task = okDownload.getTask(mTag);
                // Status 5 is the finished state in the adapter's refresh, so cacheCount is the
                // number of fully cached items.
                if (task != null && task.progress.status == 5) {
                    cacheCount++;
                }
                // Sizes are parsed as long. An item with no file or a non-numeric size throws here
                // and adds nothing; for example, sizes "1000" and "2500" give 3500 bytes.
                try {
                    AudioBean videoBean = contentBean.getRadioFile().getVideo();
                    if (videoBean != null) {
                        AudioBean videoBean1 = videoBean;
                        totalSize += Long.parseLong(videoBean1.getSize());
                    } else {
                        totalSize += Long.parseLong(contentBean.getRadioFile().getAudio().getSize());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When every item is cached, the button is disabled. An empty list also matches, since
            // 0 equals 0.
            if (cacheCount == mAdapter.getData().size()) {
                tvStatusAll.setEnabled(false);
                rlStatusAll.setEnabled(false);
                tvStatusAll.setText(String.format("\u5df2\u5168\u90e8\u7f13\u5b58"));
            } else {
                tvStatusAll.setEnabled(true);
                rlStatusAll.setEnabled(true);
                // Formatter turns the byte total into readable units such as kB or MB for the
                // button text.
                tvStatusAll.setText(String.format("\u5168\u90e8\u7f13\u5b58\uff08%s\uff09", Formatter.formatFileSize(getActivity(), totalSize)));
            }
        } catch (Exception e) {
            // Any failure above is only printed and leaves the remaining labels as they were.
            e.printStackTrace();
        }
    }


    @Override
    public void onAllTaskEnd() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the download screen may have changed task states, so the rows and counts
        // are redrawn.
        mAdapter.notifyDataSetChanged();
        refreshDownloadData();
    }
}
