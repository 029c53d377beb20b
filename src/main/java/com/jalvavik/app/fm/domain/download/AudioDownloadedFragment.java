/*
 * Shows the finished downloads of one course as a list of DownloadTask rows, where each task's
 * progress carries the course in extra1 and the lesson as a ContentBean in extra2. The presenter
 * fills the list through onRefreshSuccess. Tapping a row marks it as playing and hands the course
 * to the audio service. A header toggle switches to a batch-delete mode, where taps select rows,
 * the header shows the count and total size, and delete removes the chosen tasks before reloading
 * from the finished-download store. The share icon asks for storage permission, fetches a Base64
 * code image, then an audio URL, then opens a share dialog.
 */
package com.jalvavik.app.fm.domain.download;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.PlayRadioBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.DayBusinessDialog;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadTask;
import com.jalvavik.app.fm.down.task.XExecutor;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as the View of DownloadContract, with the presenter injected through setPresenter. The
 * selected and playing state lives in the ContentBean flags of each task rather than in this
 * class, so every handler changes those flags and then redraws the whole adapter.
 */
public class AudioDownloadedFragment extends BaseFragment implements DownloadContract.View, SwipeRefreshLayout.OnRefreshListener, XExecutor.OnTaskEndListener, XExecutor.OnAllTaskEndListener {
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private AudioDownloadedAdapter mAdapter;
    /**
     * Null until setPresenter is called; each load path checks it, so no load starts without a
     * presenter.
     */
    private DownloadContract.Presenter mPresenter;
    /**
     * Read from the arguments in initBundle. The item-click handler later changes it in place
     * before passing it to the audio service, so those changes stay on this field for later taps.
     */
    private CourseBean courseBean;
    /**
     * 下载任务
     */
    private OkDownload okDownload;
    @BindView(R.id.cb_select)
    CheckBox cbCheckAll;
    @BindView(R.id.tv_select_value)
    TextView tvSelectValue;
    /**
     * True while batch-delete mode is on. It decides what a row tap does, what the back button
     * does, and whether the bottom bar is shown.
     */
    private boolean isBatchDelete;
    /**
     * The course is stored under the key "courseBean", which is the same key initBundle reads
     * back, so the two strings must match.
     */
    public static AudioDownloadedFragment newInstance(CourseBean courseBean) {
        AudioDownloadedFragment fragment = new AudioDownloadedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", courseBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_downloaded;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // initWidget calls getTitle on this value, so the fragment expects the argument set by
        // newInstance.
        courseBean = (CourseBean) bundle.getSerializable("courseBean");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        setBackIconMargin(getActivity(), headTitleLayout, 1);
        headTitleLayout.setHeadBackGround(getResources().getColor(R.color.white));
        // In normal mode the back button closes the activity. In batch mode it only leaves the
        // mode: it clears every selection, the header text and the check-all box, shows the menu
        // button again and hides the bottom bar.
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBatchDelete) {
                    getActivity().finish();
                } else {
                    //不选中任何子项目
                    for (DownloadTask item : mAdapter.getData()) {
                        try {
                            ContentBean contentBean = (ContentBean) item.progress.extra2;
                            contentBean.setSelected(false);
                            // Reset inside the loop because the total must be zero once nothing is
                            // selected, however many rows there are.
                            totalSize = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //更新头部
                    tvSelectValue.setText("");
                    cbCheckAll.setChecked(false);
                    headTitleLayout.getBtnRight().setVisibility(View.VISIBLE);
                    isBatchDelete = false;
                    clBottom.setVisibility(View.GONE);
                }
                // Both branches end by telling the adapter the current mode and redrawing every
                // row, so the per-row checkboxes appear or disappear together.
                mAdapter.setBatchDelete(isBatchDelete);
                mAdapter.notifyDataSetChanged();
            }
        });
        headTitleLayout.setTitle(courseBean.getTitle());
        // Toggles batch-delete mode. Entering it hides this menu button and shows the bottom bar
        // that holds the check-all box and the delete action.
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
        // Must be assigned before the listeners below are registered, because onDestroy removes
        // them through this same field.
        okDownload = OkDownload.getInstance();
        initRecycler();
        // A top gap of 15 dp is converted to pixels, since setPadding takes pixels.
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0, 0);
        // Both the all-tasks-end and per-task-end listeners are registered with the shared
        // OkDownload instance. Both are removed in onDestroy.
        okDownload.addOnAllTaskEndListener(this);
        //注册全局监听
        okDownload.getThreadPool().getExecutor().addOnTaskEndListener(this);
        // By the time this runs, the click has already toggled the box. Every row's selected flag
        // is copied from the box, and the count and size are rebuilt from zero. For example,
        // checking with sizes "1024" and "2048" gives a count of 2 and a total of 3072 bytes. A
        // size that fails to parse still counts the row, because the increment runs before the
        // parse, but its bytes are left out.
        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbCheckAll.setChecked(cbCheckAll.isChecked());
                List<DownloadTask> data=mAdapter.getData();
                int selectCount=0;
                totalSize = 0;

                for(DownloadTask item:data){
                    try {
                        ContentBean contentBean = (ContentBean) item.progress.extra2;
                        contentBean.setSelected(cbCheckAll.isChecked());
                        if(cbCheckAll.isChecked()){
                            selectCount++;
                            totalSize = totalSize+Long.parseLong(contentBean.getRadioFile().getAudio().getSize());
                        }else{
                            totalSize = 0;
                        }




                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //更新头部
                if(selectCount==0){
                    tvSelectValue.setText("");
                }else{
                    // formatFileSize turns the byte total into a readable unit using the activity
                    // context.
                    tvSelectValue.setText(String.format("已选%s条，共%s", selectCount, Formatter.formatFileSize(getActivity(), totalSize)));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Posted so that the spinner is set after the view is laid out, and the first load starts
        // with the spinner showing.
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
    /**
     * 初始化RecyclerView
     */
    public void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new AudioDownloadedAdapter(R.layout.item_audio_downloaded);
        // A tap has two meanings. In normal mode it starts playback of the tapped lesson. In batch
        // mode it flips that lesson's selection and recounts.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isBatchDelete) {
                    List<DownloadTask> data = mAdapter.getData();
                    ContentBean item = (ContentBean) data.get(position).progress.extra2;
                    BuryingPointUtils.Downloaded_Course_Listclick();
                    try {
                       AudioService audioService= AudioServiceManager.get().getService();
                        // Rows are matched by comparing lesson ids with equals, so only rows
                        // sharing the tapped id get the playing flag and all others lose it.
                        for(DownloadTask task: mAdapter.getData()){
                          ContentBean itemContentBean= (ContentBean) task.progress.extra2;
                          if(itemContentBean.getId().equals(item.getId())){
                              itemContentBean.setPlaying(true);
                          }else{
                              itemContentBean.setPlaying(false);
                          }
                        }
                        mAdapter.notifyDataSetChanged();
                        // The content id, the download flag and the list type are set on the
                        // shared course before initData, so the service receives the tapped lesson
                        // inside this course.
                        courseBean.setContentId(String.valueOf(item.getId()));
                        courseBean.setDownload(true);
                        courseBean.setPlayListType(22L);
                        audioService.initData(courseBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    List<DownloadTask> data = mAdapter.getData();
                    ContentBean item = (ContentBean) data.get(position).progress.extra2;
                    int selectCount = 0;
                    totalSize = 0;
                    // The first pass flips the selection of every row whose id matches the tapped
                    // one. The second pass recounts the selected rows over the whole list.
                    for (DownloadTask item1 : data) {
                        ContentBean item2 = (ContentBean) item1.progress.extra2;
                        if (item.getId().equals(item2.getId())) {
                                item2.setSelected(!item2.isSelected());
                        }

                    }
                    for (DownloadTask item1 : data) {
                        ContentBean item2 = (ContentBean) item1.progress.extra2;
                        if(item2.isSelected()){
                            selectCount++;
                            // As in the check-all handler, a size that is not a number is left
                            // out of the total.
                            try {
                                totalSize = totalSize+Long.parseLong(item2.getRadioFile().getAudio().getSize());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //更新头部
                    if(selectCount==0){
                        tvSelectValue.setText("");
                    }else{
                        tvSelectValue.setText(String.format("已选%s条，共%s", selectCount, Formatter.formatFileSize(getActivity(), totalSize)));
                    }
                    // The check-all box mirrors whether every row is selected. For example, with
                    // three rows, two already selected, tapping the third makes the count 3, which
                    // equals the size, so the box becomes checked.
                    if (selectCount == data.size()) {
                        cbCheckAll.setChecked(true);
                    } else {
                        cbCheckAll.setChecked(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // The article icon opens the handout page for the lesson and user in UrlRedirectActivity,
        // passing the course and content ids. The share icon saves the lesson in
        // currentItemContentBean first, because the permission result callback reads it from
        // there.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ContentBean data = (ContentBean) mAdapter.getData().get(position).progress.extra2;

                if (view.getId() == R.id.iv_article) {
                    String url = String.format("https://m.course-portal.example/#/handouts?id=%s&showtitle=1&uid=%s", data.getId(), AccountHelper.getUserId());
                    Log.d("rl_article", url);
                    UrlRedirectActivity.start(getActivity(), "", url,courseBean.getCourseId(),String.valueOf( data.getId()));
                } else if (view.getId() == R.id.iv_share) {
                    currentItemContentBean = data;
                    requestExternalStorage();
                }
            }
        });
        // Paging is switched off. The load-more callbacks below still update the module's state if
        // the presenter calls them.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    private static final int RC_EXTERNAL_STORAGE = 0X4;
    /**
     * Holds the lesson between the share tap and the permission result. Each share tap overwrites
     * it.
     */
    private ContentBean currentItemContentBean;

    /**
     * When the request is denied for good, a dialog offers to open the settings. When all
     * permissions are granted, the share chain continues in sharePic. Otherwise a toast reports
     * the missing permission.
     */
    public void requestExternalStorage() {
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
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            sharePic(currentItemContentBean);
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Sends the scene text "lessonId&userId" to request a code image. The reply body is Base64
     * text, which is decoded to bytes and then to a Bitmap, and the result is passed on to getMP3.
     * An empty reply stops the chain, and the error callback does nothing. A null lesson makes the
     * call a no-op.
     */
    public void sharePic(ContentBean contentBean) {
        if (contentBean != null) {
            String text = String.format("%s&%s", contentBean.getId(), AccountHelper.getUserId());
            Map<String, String> params = new HashMap<>();
            params.put("page", "pages/daily/daily");
            params.put("scene", text);
            ApiService.getAsync(true, false, "/api/wxapp/wxacode", params, new DialogNetCallBack<String>(
                    new JsonGenericsSerializator(), getActivity(), true) {
                @Override
                public void onError(Call call, Response response, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, boolean isFromCache, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        byte[] decode = Base64.decode(response, Base64.DEFAULT);
                        // decodeByteArray returns null when the bytes are not an image, and that
                        // null is passed on unchanged.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        getMP3(contentBean, bitmap);
                    }

                }


            }, getActivity());
        }

    }

    private DayBusinessDialog shareDialog;

    /**
     * Builds the share texts and links from the lesson and the logged-in user. pathUrl is used as
     * the share url, the image url and the path. The dialog is kept in shareDialog, and each call
     * replaces it.
     */
    public void showShareDialog(String audioUrl, ContentBean contentBean, Bitmap bitmapZxingCode) {
        String hashUrl;
        String title;
        String mp3Url;
        String contentUrl;
        String mydes;
        String content;
        String summary;
        String pathUrl = String.format("/pages/daily/daily?rid=%s&suid=%s", contentBean.getId(), AccountHelper.getUserId());
        hashUrl = pathUrl;
        title = String.format("%s邀请你学习《每日商道》之%s", AccountHelper.getUser().getName(), contentBean.getTitle());
        mp3Url = audioUrl;
        contentUrl = String.format("https://m.course-portal.example/#/handouts?id=%s&showtitle=1&uid=%s", contentBean.getId(), AccountHelper.getUserId());
        mydes = "正在学习《每日商道》系列课程";
        content = contentBean.getDescribe();
        summary = "《每日商道》之" + contentBean.getTitle();
        shareDialog = new DayBusinessDialog(getActivity()).title(title).url(hashUrl).musicUrl(mp3Url)
                .imageUrl(hashUrl).content(contentBean)
                .pathUrl(pathUrl)
                .bitmapZxingCode(bitmapZxingCode)
                .miniProgram(contentBean.getShare_image())
                .miniImageUrl(contentBean.getImage())
                .miniWebUrl(contentUrl)
                .name(AccountHelper.getUser().getName()).mydes(mydes)
                .shareType("miniProgram")
                .description(content).summary(summary)
                .bitmapResID(R.mipmap.ic_launcher)
                .with();
        // A transparent window background lets the dialog's own layout set its shape instead of
        // the default window frame.
        shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        shareDialog.show();
    }

    /**
     * Requests the audio file list for this lesson and takes the URL of the second entry when
     * there is more than one, otherwise the first. For example, a list of three entries uses index
     * 1. A null or empty list opens no dialog.
     */
    public void getMP3(ContentBean item, Bitmap bitmapZxingCode) {
        Map<String, String> params = new HashMap<>();
        params.put("radio_id", String.valueOf(item.getId()));
        params.put("type", "column");
        params.put("type_id", "3");
        ApiService.getAsync(true, false, "/api/radio-file/list", params, new DialogNetCallBack<List<PlayRadioBean>>(
                new JsonGenericsSerializator(), getActivity(), true) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }

            @Override
            public void onResponse(List<PlayRadioBean> response, boolean isFromCache, int id) {
                if (response == null) {
                    return;
                }
                if (response.size() > 1) {
                    showShareDialog(response.get(1).getUrl(), item, bitmapZxingCode);

                } else if (response.size() > 0) {
                    showShareDialog(response.get(0).getUrl(), item, bitmapZxingCode);

                }


            }
        }, getActivity());
    }

    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    /**
     * Sum in bytes of the parsed sizes of the selected rows. Each handler resets it to zero before
     * recounting, so it never carries over between recounts.
     */
    private long totalSize;

    /**
     * Removes every selected task with remove(true), then reloads this course's finished tasks
     * from storage instead of editing the adapter list in place. When nothing is left for the
     * course, the activity is closed.
     */
    @OnClick(R.id.tv_delete)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_delete) {
            if (courseBean != null && mAdapter != null) {
                for (DownloadTask item : mAdapter.getData()) {
                    ContentBean contentBean = (ContentBean) item.progress.extra2;
                    if (contentBean != null&&contentBean.isSelected()) {
                        item.remove(true);
                    }
                }
                List<DownloadTask> data = updateData(courseBean.getCourseId());
                if (data != null && data.size() > 0) {
                    mAdapter.setNewData(data);
                } else {
                    getActivity().finish();
                }


            }
        }
    }


    public List<Progress> filterUserIdData(List<Progress> finished) {
        List<Progress> finishedCopy = new ArrayList<>();
        return finished;
    }


    /**
     * Restores tasks from every finished progress record and keeps only those whose extra1 course
     * has the same id. The ids are long values compared with ==. Records with no course are
     * dropped, and an empty list is returned when nothing matches.
     */
    public List<DownloadTask> updateData(long courseId) {

        List<DownloadTask> data = new ArrayList<>();
        List<Progress> finished = DownloadManager.getInstance().getFinished();
        finished = filterUserIdData(finished);
        List<DownloadTask> tasks = OkDownload.restore(finished);
        for (DownloadTask item : tasks) {
            CourseBean course = (CourseBean) item.progress.extra1;
            if (course != null && course.getCourseId() == courseId) {
                data.add(item);
            }

        }
        return data;

    }


    /**
     * Before the new rows are shown, the lesson the player is currently on is flagged as playing,
     * matched by id. If there is no service or no current audio, the flags that came with the rows
     * are kept.
     */
    @Override
    public void onRefreshSuccess(List<DownloadTask> items) {
        AudioService service = AudioServiceManager.get().getService();
        if (service != null) {
            ContentBean audioContent = service.getPlayerManager().getCurrentAudio();
            if (service != null&& audioContent!=null) {
                for (DownloadTask item1 : items) {
                    ContentBean item2 = (ContentBean) item1.progress.extra2;
                    if (audioContent.getId().equals(item2.getId())) {
                        item2.setPlaying(true);
                    } else {
                        item2.setPlaying(false);
                    }

                }
            }
        }
        mAdapter.setNewData(items);
    }

    /**
     * The check-all box is cleared after appending, so it no longer claims that every row is
     * selected.
     */
    @Override
    public void onLoadMoreSuccess(List<DownloadTask> items) {
        mAdapter.addData(items);
        mAdapter.getLoadMoreModule().loadMoreComplete();
        //更新头部
        cbCheckAll.setChecked(false);

    }

    @Override
    public void onLoadMoreFailed() {
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * Tells the load-more module that no further pages exist.
     */
    @Override
    public void showMoreMore() {
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void showNetworkError(int resID) {

    }

    /**
     * Stops the spinner whether or not more data exists, which ends both the first load from
     * initData and a swipe refresh.
     */
    @Override
    public void onComplete(boolean hasMoreData) {
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void setPresenter(DownloadContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * A swipe uses the same presenter path as the first load in initData.
     */
    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.onRefreshing();
        }
    }

    /**
     * Called by the shared executor when any download task ends. Redrawing lets rows reflect the
     * finished state.
     */
    @Override
    public void onTaskEnd(Runnable task) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAllTaskEnd() {
    }

    /**
     * OkDownload is a singleton that outlives this fragment. Without this removal, it would keep
     * calling into this fragment's adapter after the view is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        okDownload.removeOnAllTaskEndListener(this);
        okDownload.getThreadPool().getExecutor().removeOnTaskEndListener(this);
    }


    /**
     * Delivered because isRegisterEventBus returns true. Events arriving before the adapter
     * exists, or while no audio service is running, are ignored.
     */
    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // 1: playing audio changed, refresh the playing marks
        if (event.getCode() == 1) {
            if (mAdapter != null) {
                AudioService audioService= AudioServiceManager.get().getService();
                if (audioService == null) {
                    return;
                }
                ContentBean audioContent= audioService.getPlayerManager().getCurrentAudio();
                if(audioContent!=null){
                   updateData(audioContent);
                }
            }
        }
    }


    /**
     * Shares its name with the course-id overload but only updates the playing flags. It flags
     * rows whose lesson id equals the current audio's id, clears the flag on all others, then
     * redraws.
     */
    public void updateData(ContentBean audioContent) {
        for(DownloadTask task: mAdapter.getData()){
            ContentBean itemContentBean= (ContentBean) task.progress.extra2;
            if(itemContentBean.getId().equals(audioContent.getId())){
                itemContentBean.setPlaying(true);
            }else{
                itemContentBean.setPlaying(false);
            }
        }
        mAdapter.notifyDataSetChanged();

    }
}
