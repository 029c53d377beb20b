/*
 * Binds one discover-page module to two stacked vertical lists of daily audio entries and handles
 * their play and share taps. itemData splits the module's content list across two adapters and
 * gives both the same child-click handling. A row tap hands a CourseBean to the running
 * AudioService. A share tap stores the entry in currentItemContentBean and starts a chain of
 * asynchronous steps: storage permission, mini-program code fetch, audio file lookup, then the
 * share dialog. The stored entry is the only state carried between those steps.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.PlayRadioBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.course.CourseDetailActivity;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.player.DayBusinessDialog;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DiscoverDayBusinessItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    private OnCheckListener onCheckListener;
    private boolean isPlusAnimalEnd = false;
    /**
     * Holds the entry from the latest share tap in either list. It is written before the
     * permission request because the permission result arrives later and reads it from here, so a
     * second share tap before that result replaces the entry that gets shared.
     */
    private ContentBean currentItemContentBean;

    public DiscoverDayBusinessItem(Context mContext) {
        super(mContext);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_day_business_new;
    }

    /**
     * Creates new adapters and listeners on every bind, and setAdapter replaces whatever the
     * recycled views held, so rows from an earlier MoudleInfo are not kept.
     */
    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {

        LinearLayout item_root_layout = helper.findView(R.id.item_root_layout);
        TextView tv_hot = helper.findView(R.id.tv_hot);
        TextView tv_all = helper.getView(R.id.tv_all);
        HorizontalScrollView hs_view = (HorizontalScrollView) helper.getView(R.id.hs_view);
        RecyclerView listview = (RecyclerView) helper.getView(R.id.list_view1);
        RecyclerView listview2 = (RecyclerView) helper.getView(R.id.list_view2);
        // The first list receives at most the first three content entries.
        DayBusinessNewAdapter2 dayBusinessAdapter2 = new DayBusinessNewAdapter2(BaseApplication.context(), R.layout.item_alumna_day_businessnew2);
        LinearLayoutManager gridLayoutManager2 = new LinearLayoutManager(context);
        gridLayoutManager2.setOrientation(RecyclerView.VERTICAL);

        listview.setLayoutManager(gridLayoutManager2);
        listview.setAdapter(dayBusinessAdapter2);
        listview.setHasFixedSize(true);

        dayBusinessAdapter2.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes this adapter's own data, which is a subList of the module's
                // content, so position 0 here is content index 0.
                ContentBean contentBean = dayBusinessAdapter2.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_root_layout:
                        BuryingPointUtils.DailyBusiness_Play_Audio(contentBean.getTitle(), String.valueOf(contentBean.getId()));
                        // Playback starts only when AudioServiceManager already holds a service;
                        // otherwise the tap ends after the tracking call above.
                        AudioService audioService2 = AudioServiceManager.get().getService();
                        if (audioService2 == null || contentBean == null) {
                            return ;
                        }
                        // Course id 3 is also the id the tv_all link opens below, and the content
                        // id picks which entry in that course is loaded.
                        CourseBean courseBean2 = new CourseBean();
                        courseBean2.setCourseId(3L);
                        courseBean2.setPlayerType(2);
                        courseBean2.setPlayListType(19L);
                        courseBean2.setType("发现页");
                        courseBean2.setContentId(String.valueOf(contentBean.getId()));
                        courseBean2.setTitle("每日商道");
                        audioService2.initData(courseBean2);
                        break;
                    case R.id.rl_share:
                        BuryingPointUtils.DailyBusiness_Play_Share("发现页");
                        // When goToLogin returns true the tap stops here and no share flow begins.
                        if (AppGoToUtils.goToLogin(context)) {
                            return;
                        }
                        // Must be set before requestExternalStorage, because the asynchronous
                        // permission result passes this field to sharePic.
                        currentItemContentBean = contentBean;
                        requestExternalStorage();
                        break;
                }
            }
        });
        // The second list uses DayBusinessNewAdapter with the same row layout as the first list
        // and receives content entries from index 3 on.
        DayBusinessNewAdapter dayBusinessAdapter3 = new DayBusinessNewAdapter(BaseApplication.context(), R.layout.item_alumna_day_businessnew2, true, 2);
        LinearLayoutManager gridLayoutManager3 = new LinearLayoutManager(context);
        gridLayoutManager3.setOrientation(RecyclerView.VERTICAL);

        listview2.setLayoutManager(gridLayoutManager3);
        listview2.setAdapter(dayBusinessAdapter3);
        listview2.setHasFixedSize(true);

        dayBusinessAdapter3.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Here position 0 maps to content index 3, since this adapter holds the subList
                // that starts at 3.
                ContentBean contentBean = dayBusinessAdapter3.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_root_layout:
                        BuryingPointUtils.DailyBusiness_Play_Audio(contentBean.getTitle(), String.valueOf(contentBean.getId()));
                        AudioService audioService2 = AudioServiceManager.get().getService();
                        if (audioService2 == null || contentBean == null) {
                            return ;
                        }
                        CourseBean courseBean2 = new CourseBean();
                        courseBean2.setCourseId(3L);
                        courseBean2.setPlayerType(2);
                        courseBean2.setPlayListType(19L);
                        courseBean2.setType("发现页");
                        courseBean2.setContentId(String.valueOf(contentBean.getId()));
                        courseBean2.setTitle("每日商道");
                        audioService2.initData(courseBean2);
                        break;
                    case R.id.rl_share:
                        if (AppGoToUtils.goToLogin(context)) {
                            return;
                        }
                        currentItemContentBean = contentBean;
                        requestExternalStorage();
                        break;
                }
            }
        });

        // Example: 8 entries put indices 0 to 2 in the first list and 3 to 5 in the second, and
        // indices 6 and 7 are not shown; 5 entries split as 3 and 2.
        if (item != null) {
            List<ContentBean> contentBeans = item.getContentBeans();
            if (contentBeans.size() > 3) {
                dayBusinessAdapter2.setNewData(item.getContentBeans().subList(0, 3));
                // The first test is always true inside this branch. With exactly six entries both
                // branches produce the same subList from 3 to 6.
                if (contentBeans.size() > 3 && contentBeans.size() > 6) {
                    dayBusinessAdapter3.setNewData(item.getContentBeans().subList(3, 6));
                } else {
                    dayBusinessAdapter3.setNewData(item.getContentBeans().subList(3, item.getContentBeans().size()));
                }
            } else {
                // With three or fewer entries the second adapter is given no data, so the second
                // list stays empty.
                dayBusinessAdapter2.setNewData(contentBeans);
            }
        }

        // Runs on every bind whatever the data: the hot tab is marked selected and the scroll view
        // is shown.
        tv_hot.setSelected(true);
        hs_view.setVisibility(View.VISIBLE);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for course 3, the same course id used for playback
                // above.
                CourseDetailActivity.start(context, "每日商道", 3L);
            }
        });
    }


    public void setOnCheckListener(OnCheckListener listener) {
        this.onCheckListener = listener;
    }

    /**
     * 自定义回调
     */
    public interface OnCheckListener {
        void onCheckedChanged();
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through PermissionX. Only a full grant continues into
     * sharePic with the stored entry; a denial shows a toast and ends the flow. The context is
     * cast to MainActivity here, so this item must be built with a MainActivity context.
     */
    public void requestExternalStorage() {
        PermissionX.init((MainActivity) context)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        // Both PermissionX dialogs use the string resources for their messages and
                        // the literals "允许" and "取消" as the positive and negative buttons.
                        scope.showRequestReasonDialog(deniedList, context.getString(R.string.WRITE_EXTERNAL_STORAGE), "允许", "取消");
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList, context.getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    sharePic(currentItemContentBean);
                } else {
                    Toast.makeText(context, R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private DayBusinessDialog shareDialog;

    /**
     * Returns without doing anything for a null entry. Otherwise it requests the wxacode image
     * with scene "id&userId". For example, entry 42 and user 7 give "42&7". The response text is
     * treated as Base64 image data.
     */
    public void sharePic(ContentBean contentBean) {
        if (contentBean != null) {
            String soleStr = String.format("%s&%s", contentBean.getId(), AccountHelper.getUserId());

            Map<String, String> parameterMap = new HashMap<>();
            parameterMap.put("page", "pages/daily/daily");
            parameterMap.put("scene", soleStr);
            ApiService.getAsync(true, false, "/api/wxapp/wxacode", parameterMap, new DialogNetCallBack<String>(new JsonGenericsSerializator(), context, true) {
                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, boolean cache, int id) {
                    // An empty response ends the chain, so no dialog appears.
                    if (!TextUtils.isEmpty(response)) {
                        byte[] imageByte = Base64.decode(response, Base64.DEFAULT);
                        // If the decoded bytes are not an image, decodeByteArray returns null, and
                        // that null is passed on as the code bitmap.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                        getMP3(contentBean, bitmap);
                    }
                }
            }, context);
        }
    }

    /**
     * Formats the mini-program path, a share title that joins the user's name with the entry
     * title, and a web address carrying the entry id and user id. It then configures
     * DayBusinessDialog with these, the audio URL and the code bitmap. The context must be an
     * Activity because of the cast below.
     */
    public void showShareDialog(String musicUrl, ContentBean contentBean, Bitmap bitmapZxingCode) {
        String pathUrl = String.format("/pages/daily/daily?rid=%s&suid=%s", contentBean.getId(), AccountHelper.getUserId());
        String title = String.format("%s邀请你学习《每日商道》之%s", AccountHelper.getUser().getName(), contentBean.getTitle());
        String url = String.format("https://m.sample-site.example/#/handouts?id=%s&showtitle=1&uid=%s", contentBean.getId(), AccountHelper.getUserId());
        shareDialog = new DayBusinessDialog((Activity) context).title(title).friendTitle(contentBean.getTitle()).url(pathUrl).musicUrl(musicUrl).content(contentBean).pathUrl(pathUrl).fromType("发现页").bitmapZxingCode(bitmapZxingCode).miniProgram(contentBean.getShare_image()).miniImageUrl(contentBean.getImage()).miniWebUrl(url)
                .name(AccountHelper.getUser().getName()).mydes("正在学习《每日商道》系列课程").shareType("miniProgram").description(contentBean.getDescribe()).summary("《每日商道》之" + contentBean.getTitle()).bitmapResID(R.mipmap.ic_launcher).with();
        // Clears the window's default background so only the dialog's own layout is drawn.
        shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        shareDialog.show();
    }

    /**
     * Looks up the audio files for the entry using the column type and type_id 3, the same course
     * id used for playback, and passes the result, with the code bitmap from sharePic, to
     * showShareDialog.
     */
    public void getMP3(ContentBean contentBean, Bitmap bitmapZxingCode) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("radio_id", String.valueOf(contentBean.getId()));
        parameterMap.put("type", "column");
        parameterMap.put("type_id", "3");
        ApiService.getAsync(true, false, "/api/radio-file/list", parameterMap, new DialogNetCallBack<List<PlayRadioBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
            }

            @Override
            public void onResponse(List<PlayRadioBean> response, boolean cache, int id) {
                if (response == null) {
                    return;
                }
                // With two or more files the second file's URL is shared, and with exactly one the
                // first file's URL is used. A null or empty list opens no dialog.
                if (response.size() > 1) {
                    showShareDialog(response.get(1).getUrl(), contentBean, bitmapZxingCode);
                } else if (response.size() > 0) {
                    showShareDialog(response.get(0).getUrl(), contentBean, bitmapZxingCode);
                }
            }
        }, context);
    }
}
