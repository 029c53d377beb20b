/*
 * Builds the daily-business module of a discover list: a vertical list of ContentBean audio
 * entries with a hide switch, a sort label, a see-all link and a play-all button. A tap on an
 * entry or on play-all builds a CourseBean with course id 3 and hands it to the running
 * AudioService together with the current hide flag. A tap on an entry's share control starts a
 * chain of steps: login check, storage permission, a request for a code image, a request for the
 * entry's audio files, and finally a share dialog. The hide flag, whether it just changed, and the
 * entry being shared are kept in fields between these callbacks.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jalvavik.app.fm.view.SwitchButton;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NewDayBusinessItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    /**
     * Recreated on every itemData call with content. It starts null, so setData needs itemData to
     * have run first, and it always writes to the adapter that was bound last.
     */
    private DayBusinessAdapter dayBusinessAdapter;
    /**
     * Current switch state, copied to the player manager before each playback and to the adapter
     * whenever the switch changes.
     */
    private boolean isHide;
    private DayBusinessDialog shareDialog;
    private OnCheckListener onCheckListener;
    private String type;
    /**
     * Captured at bind time so setSortStatus can restyle the label later; it stays null until the
     * module is first bound with content.
     */
    private TextView tvStatus;
    /**
     * Holds the entry chosen for sharing across the asynchronous permission request, whose result
     * callback reads it.
     */
    private ContentBean currentItemContentBean;
    /**
     * True when the latest switch event actually flipped isHide. It decides which AudioService
     * start path an entry tap takes and keeps its value until the next switch event.
     */
    private boolean isJustChangeHideStatus;
    private static final int RC_EXTERNAL_STORAGE = 0x04;

    /**
     * type is carried into the analytics calls, into every CourseBean built here and into the
     * share dialog.
     */
    public NewDayBusinessItem(Context context,String type) {
        super(context);
        this.type=type;
    }

    public interface OnCheckListener {
        void onCheckedChanged(boolean isChecked);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_day_business;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        // Null or empty content hides the whole module, and in that case no adapter or listeners
        // are set up.
        if (item.getContentBeans() != null && item.getContentBeans().size() > 0) {
            tvStatus=helper.getView(R.id.tv_status);
            RecyclerView classifyListRecycler=helper.getView(R.id.recyclerView);
            SwitchButton switchButton=helper.getView(R.id.switch_button);
            TextView tvAll=helper.getView(R.id.tv_all);
            // Opens the course detail screen for course id 3, the same course id used for playback
            // below.
            tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuryingPointUtils.DailyBusiness_Check_All_Free(type);
                    CourseDetailActivity.start(context,"每日商道",3L);
                }
            });
            TextView tvPlayAll=helper.getView(R.id.tv_play_all);
            tvPlayAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuryingPointUtils.DailyBusiness_Play_All_Free(type);
                    // Play-all starts from the first entry of the bound list; if that list has
                    // become empty the click returns without playing.
                    if (item.getContentBeans().size() <= 0) return;
                    ContentBean contentBean = item.getContentBeans().get(0);
                    AudioService audioService = AudioServiceManager.get().getService();
                    if (audioService != null && contentBean != null) {
                        CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(3L);
                        courseBean.setType(type);
                        courseBean.setPlayerType(2);
                        courseBean.setPlayListType(19L);
                        courseBean.setContentId(String.valueOf(contentBean.getId()));
                        courseBean.setTitle("每日商道");
                        audioService.getPlayerManager().setHide(isHide);
                        audioService.setCourseBean(courseBean);
                        audioService.initData();
                    }
                }
            });
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            classifyListRecycler.setLayoutManager(gridLayoutManager);
            dayBusinessAdapter=new DayBusinessAdapter(BaseApplication.context(),R.layout.item_alumna_day_business);
            dayBusinessAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the adapter's own data, which setData may have replaced
                    // since binding, so the entry is read from the adapter rather than from item.
                    ContentBean contentBean = (ContentBean) dayBusinessAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.item_root_layout:
                            BuryingPointUtils.DailyBusiness_Play_Audio(contentBean.getTitle(),String.valueOf(contentBean.getId()));
                            AudioService audioService = AudioServiceManager.get().getService();
                            // Without a running service the tap is dropped, after the analytics
                            // call has already been sent.
                            if (audioService == null|| contentBean == null){
                                return;
                            }
                            CourseBean courseBean=new CourseBean();
                            courseBean.setCourseId(3L);
                            courseBean.setPlayerType(2);
                            courseBean.setPlayListType(19L);
                            courseBean.setType(type);
                            courseBean.setContentId(String.valueOf(contentBean.getId()));
                            courseBean.setTitle("每日商道");
                            audioService.getPlayerManager().setHide(isHide);
                            // After a switch flip the course is set and the no-argument initData()
                            // is called; otherwise initData(courseBean) is used. Example: turning
                            // the switch on and then tapping an entry takes the first path, and
                            // later taps keep taking it until a switch event leaves isHide
                            // unchanged.
                            if (isJustChangeHideStatus) {
                                audioService.setCourseBean(courseBean);
                                audioService.initData();
                            } else {
                                audioService.initData(courseBean);
                            }
                            break;
                        case R.id.rl_share:
                            BuryingPointUtils.DailyBusiness_Play_Share(type);
                            // When goToLogin returns true the tap ends. Only a logged-in user's
                            // entry is stored, so the permission callback can find it.
                            if (AppGoToUtils.goToLogin(context)) {
                                return;
                            } else {
                                currentItemContentBean = contentBean;
                                requestExternalStorage();
                            }
                            break;
                    }
                }
            });
            classifyListRecycler.setAdapter(dayBusinessAdapter);
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the discover list.
            classifyListRecycler.setHasFixedSize(true);
            classifyListRecycler.setNestedScrollingEnabled(false);
            if (item != null) {
                dayBusinessAdapter.setNewData(item.getContentBeans());
            }
            // Restores the saved switch state on each bind, because the holder's views may be
            // reused for another bind.
            switchButton.setChecked(isHide);
            switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // This is computed before isHide is overwritten: with isHide false and
                    // isChecked true it gives true, and then isHide becomes true.
                    isJustChangeHideStatus = isHide != isChecked;
                    isHide = isChecked;
                    dayBusinessAdapter.setHide(isHide);
                    // The listener is optional; without one, only local state and the adapter
                    // change.
                    if (onCheckListener != null) {
                        onCheckListener.onCheckedChanged(isChecked);
                    }
                }
            });
            setItemVisible(helper,View.VISIBLE);
        } else {
            setItemVisible(helper,View.GONE);
        }
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    /**
     * Only "hot" and "asc" restyle the label. Any other value, or a call before the first bind,
     * leaves it as it is.
     */
    public void setSortStatus(String status) {
        if (tvStatus!=null){
            if ("hot".equals(status)) {
                tvStatus.setTextColor(context.getResources().getColor(R.color.color_FC5832));
                Drawable mDrawable = context.getResources().getDrawable(R.mipmap.find_icon_hot_sel);
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds are
                // first set to its minimum size.
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(mDrawable, null, null, null);
            } else if ("asc".equals(status)) {
                Drawable mDrawable1 = context.getResources().getDrawable(R.mipmap.find_icon_hot);
                mDrawable1.setBounds(0, 0, mDrawable1.getMinimumWidth(), mDrawable1.getMinimumHeight());
                tvStatus.setCompoundDrawables(mDrawable1, null, null, null);
                tvStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
            }
        }
    }

    public void setData(List<ContentBean> list) {
        dayBusinessAdapter.setNewData(list);
    }

    /**
     * 申请读写权限
     */
    @SuppressLint("CheckResult")
    public void requestExternalStorage() {
        // context must be the MainActivity instance, or this cast throws. Denials lead to a reason
        // dialog or a settings dialog, and only a full grant continues to sharePic with the stored
        // entry; otherwise a toast is shown.
        PermissionX.init((MainActivity) context)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, context.getString(R.string.WRITE_EXTERNAL_STORAGE), "允许", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, context.getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NotNull List<String> grantedList, @NotNull List<String> deniedList) {
                        if (allGranted) {
                            sharePic(currentItemContentBean);
                        } else {
                            Toast.makeText(context, R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 分享图片
     */
    public void sharePic(ContentBean contentBean) {
        if (contentBean != null) {
            // Asks the server for a code image tied to a scene string. The reply is Base64 text
            // that is decoded to a Bitmap and passed on to getMP3.
            String url = "/api/wxapp/wxacode";
            // scene joins the entry id and the user id with an ampersand, so entry 42 and user 7
            // give "42&7".
            String deviceId = String.format("%s&%s", contentBean.getId(), AccountHelper.getUserId());
            Map<String, String> params = new HashMap<>();
            params.put("page", "pages/daily/daily");
            params.put("scene", deviceId);
            ApiService.getAsync(true, false, url, params, new DialogNetCallBack<String>(new JsonGenericsSerializator(), context, true) {
                @Override
                public void onResponse(String response, boolean status, int callbackType) {
                    // An empty reply or a network error ends the chain here, so no dialog appears.
                    if (!TextUtils.isEmpty(response)) {
                        byte[] decode = Base64.decode(response, Base64.DEFAULT);
                        // decodeByteArray returns null for bytes that are not an image, and that
                        // null is then passed on as the code bitmap.
                        Bitmap resizeBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        getMP3(contentBean, resizeBitmap);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e, int callbackType) {

                }
            }, context);
        }
    }

    /**
     * 分享弹框
     *
     * @param contentBean
     * @param bitmapZxingCode
     */
    public void showShareDialog(String url, ContentBean contentBean, Bitmap bitmapZxingCode) {
        // The same path string is used for both url and pathUrl of the dialog. It carries the
        // entry id and the user id, so entry 42 and user 7 give rid=42&suid=7.
        String path = String.format("/pages/daily/daily?rid=%s&suid=%s", contentBean.getId(), AccountHelper.getUserId());
        String title = String.format("%s邀请你学习《每日商道》之%s", AccountHelper.getUser().getName(), contentBean.getTitle());
        String miniWebUrl=String.format("https://m.app-host.example/#/handouts?id=%s&showtitle=1&uid=%s",contentBean.getId(),AccountHelper.getUserId());
        // context must be an Activity for this cast. The window background is made transparent
        // after with() builds the dialog and before show().
        shareDialog = new DayBusinessDialog((Activity) context).title(title)
                .friendTitle(contentBean.getTitle())
                .url(path)
                .musicUrl(url)
                .content(contentBean)
                .pathUrl(path)
                .fromType(type)
                .bitmapZxingCode(bitmapZxingCode).miniProgram(contentBean.getShare_image())
                .miniImageUrl(contentBean.getImage()).miniWebUrl(miniWebUrl).name(AccountHelper.getUser().getName()).mydes("正在学习《每日商道》系列课程")
                .shareType("miniProgram")
                .description(contentBean.getDescribe())
                .summary("《每日商道》之"+contentBean.getTitle())
                .bitmapResID(R.mipmap.ic_launcher)
                .with();
        shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        shareDialog.show();
    }

    public void getMP3(ContentBean contentBean, Bitmap bitmapZxingCode) {
        // Fetches the audio files for the entry, filtered by the column type and id 3, which
        // matches the course id used for playback.
        String url = "/api/radio-file/list";
        Map<String, String> params = new HashMap<>();
        params.put("radio_id", String.valueOf(contentBean.getId()));
        params.put("type", "column");
        params.put("type_id", "3");
        ApiService.getAsync(true, false, url, params, new DialogNetCallBack<List<PlayRadioBean>>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(List<PlayRadioBean> response, boolean status, int callbackType) {
                if (response != null) {
                    // With two or more files the second file's URL is shared; with exactly one,
                    // the first file's URL is shared. For example, a list of three uses index 1. A
                    // null or empty list shows no dialog.
                    if (response.size() > 1) {
                        showShareDialog(response.get(1).getUrl(), contentBean, bitmapZxingCode);
                    } else if (response.size() > 0) {
                        showShareDialog(response.get(0).getUrl(), contentBean, bitmapZxingCode);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int callbackType) {
            }
        }, context);
    }
}
