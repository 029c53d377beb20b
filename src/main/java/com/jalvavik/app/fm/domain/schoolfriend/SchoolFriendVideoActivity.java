/*
 * Plays one alumni video in a shared player view attached inside this screen, shows its title,
 * play count, tag and like count, and lists four recommended videos in a two-column grid that
 * switch playback when tapped. The item passed in the launch intent is played at once; a detail
 * request then refreshes the like state, and a recommendation request fills the grid. The
 * videoContent and videoId fields hold the current item and are read by the like, unlike and share
 * handlers, so each tap or detail response changes what those actions target. Sharing first asks
 * for storage permission, then fetches a code image from the server and opens a share dialog with
 * it.
 */
package com.jalvavik.app.fm.domain.schoolfriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.FriendClass;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.MiniProgramShareDialog;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;
import com.jalvavik.app.fm.domain.schoolfriend.adpter.VideoCommondListAdapter;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.netcallback.NetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.widget.EmptyLayout;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatVideoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Gets its layout and status-bar behaviour from BaseActivity overrides; initBundle runs before
 * initWidget, which must attach the player before getFirstVideoInfo and initData send their
 * requests.
 */
public class SchoolFriendVideoActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_auther)
    TextView tvAuthor;
    @BindView(R.id.tv_soundbite)
    TextView tvSub;
    @BindView(R.id.video_view)
    FrameLayout mAliyunFramlayout;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;

    @BindView(R.id.ll_video)
    LinearLayout llVideo;


    /**
     * Holds FriendClass items, not ContentBean, and marks the playing item through each bean's
     * select flag.
     */
    private VideoCommondListAdapter mAdapter;

    /**
     * Taken from AliyunPlayerProvide in initWidget rather than built here, and released in
     * onDestroy.
     */
    private AliyunVodPlayerView mAliyunVodPlayerView;

    /**
     * The item now shown; it is replaced by the detail response and by grid taps, and its
     * ContentBean like count and state are edited in place after like or unlike calls.
     */
    private FriendClass videoContent;

    /**
     * String form of the item id, or null when no item came with the intent; the like handlers
     * return early while it is null.
     */
    private String videoId;
    private MiniProgramShareDialog shareDialog;

    /**
     * The context must be an Activity, since it is cast for the transition animation after
     * startActivity; any other context throws ClassCastException at that point.
     */
    public static void start(Context context, FriendClass courseBean) {
        Intent intent = new Intent(context, SchoolFriendVideoActivity.class);
        intent.putExtra("friendClass", courseBean);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_up, R.anim.in_from_up);
    }

    @Override
    protected boolean isNeedStatus() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.trans;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_schoolfriend_video;
    }

    /**
     * A missing extra leaves videoContent null and only skips playback, while a failed cast calls
     * finish; true is returned in both cases.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        try {
            videoContent = (FriendClass) bundle.getSerializable("friendClass");
        } catch (Exception e) {
            finish();
        }
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Keeps the screen on during playback, and FLAG_SECURE below keeps the window out of
        // screenshots and screen recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        // 关闭引导界面视屏浮框
        FloatLeadClassVideoHelper.onDestoryV();
        // The other floating-video helpers are closed and the provider's view is cleared before a
        // player view is taken from the same provider, so the view used here is not still shown in
        // another window.
        FloatTempAudienceVideoHelper.onDestoryV();
        AliyunPlayerProvide.get().clearAliyunPlayerView();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        mAdapter = new VideoCommondListAdapter(R.layout.item_recommondvideo_list);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Floating controls and the float button are hidden so the player stays embedded in
        // mAliyunFramlayout.
        mAliyunVodPlayerView = AliyunPlayerProvide.get().getAliyunPlayerView();
        mAliyunVodPlayerView.hideFloatControlview();
        mAliyunVodPlayerView.setIsEmba(true);
        FloatVideoHelper.closeWindow();
        // 隐藏视频框全局按钮
        mAliyunVodPlayerView.setFloatButtonHide();
        // Any exception while attaching the view or starting playback is ignored, and the detail
        // request below still runs.
        try {
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mAliyunFramlayout.addView(mAliyunVodPlayerView,param);
            if (videoContent != null) {
                ContentBean contentBean = videoContent.getRadio();
                // Play type 1 is set on the bean before playback, matching the same step in
                // onItemClick.
                contentBean.setCurrentPlayType(1);
                videoId = String.valueOf(videoContent.getId());
                mAliyunVodPlayerView.setAutoPlay(true);
                mAliyunVodPlayerView.playCurrentData(contentBean, String.valueOf(contentBean.getId()));
                setContent(contentBean);
                BuryingPointUtils.Case_media(contentBean.getTitle(), contentBean.getId() + "");

            }
        } catch (Exception e) {

        }
        // Runs after videoId is set above, so the request carries the id of the launched item, or
        // null if none was passed.
        this.getFirstVideoInfo();
    }

    /**
     * Sends videoId as witnessId and, on a non-null reply, replaces videoContent with the server
     * copy and redraws only the like icon and like count; title and play-count text stay as set
     * from the intent.
     */
    private void getFirstVideoInfo() {

        Map<String, String> params = new HashMap<>();
        params.put("witnessId",videoId);

        ApiService.getAsync(true, "/api/witness/video-info", params, new DialogNetCallBack<FriendClass>(new JsonGenericsSerializator(), this, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }

            @Override
            public void onResponse(FriendClass response, boolean cache, int id) {
                if (response != null) {

                    ContentBean contentBean = response.getRadio();

                    videoContent = response;
                    if ("1".equals(contentBean.getLike_state())) {
                        ivLike.setSelected(true);
                    } else {
                        ivLike.setSelected(false);
                    }
                    // The count must be a decimal integer string, since parseInt throws on
                    // anything else; "0" shows the fixed label instead of a number.
                    if ("0".equals(contentBean.getLike_num())) {
                        tvLike.setText("点赞");
                    } else {
                        String num = contentBean.getLike_num();
                        int number = Integer.parseInt(num);
                        if (number < 1000) {
                            tvLike.setText(String.valueOf(number));
                        } else {
                            // Counts from 1000 up are shown in thousands with one decimal, less
                            // 0.05 before rounding so the figure is not rounded up: 1999 gives
                            // 1.949 and shows "1.9K", 1234 gives 1.184 and shows "1.2K".
                            double d = number * 1.0;
                            d = d / 1000;
                            d = d - 0.05;
                            String s = String.format("%.1f", d);
                            s = s + "K";
                            tvLike.setText(s);
                        }
                    }

                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        }, this);
    }

    /**
     * 设置课程相关内容
     */
    private void setContent(ContentBean contentBean) {
        // Writes the title, description, play count with the first tag's title if any, and the
        // like state and count; videoContent must already point at the bean's owner, because the
        // tag is read from it.
        if (contentBean == null) return;

        tvTitle.setText(contentBean.getTitle());
        tvAuthor.setText(contentBean.getDescribe());

        if (videoContent != null) {
            if (videoContent.getTag() != null && videoContent.getTag().size() > 0) {
                tvSub.setText(contentBean.getLearn_num() + " 播放 · " + videoContent.getTag().get(0).getTitle());
            } else {
                tvSub.setText(contentBean.getLearn_num() + " 播放");
            }
        }

        // Only state "1" selects the icon; any other value, including null, clears it.
        if ("1".equals(contentBean.getLike_state())) {
            ivLike.setSelected(true);
        } else {
            ivLike.setSelected(false);
        }

        if ("0".equals(contentBean.getLike_num())) {
            tvLike.setText("点赞");
        } else {
            String num = contentBean.getLike_num();
            // Same formatting as in getFirstVideoInfo: under 1000 shown as the number, otherwise
            // thousands less 0.05 with one decimal and a K suffix.
            int number = Integer.parseInt(num);
            if (number < 1000) {
                tvLike.setText(String.valueOf(number));
            } else {
                double d = number * 1.0;
                d = d / 1000;
                d = d - 0.05;
                String s = String.format("%.1f", d);
                s = s + "K";
                tvLike.setText(s);
            }
        }
    }

    /**
     * Requests page 1 of the recommended list, four items, and hands the FriendClass list to the
     * adapter.
     */
    @Override
    protected void initData() {
        super.initData();

        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("size", "4");
        params.put("type", "recommend");
        ApiService.getAsync(true, "/api/witness/video", params, new DialogNetCallBack<List<FriendClass>>(new JsonGenericsSerializator(), this, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }

            @Override
            public void onResponse(List<FriendClass> response, boolean cache, int id) {
                // A non-null reply hides the empty layout even when the list holds no items.
                if (response != null) {
                    List<ContentBean> data = new ArrayList<>();
                    emptyLayout.setVisibility(View.GONE);
                    for (FriendClass bean:response){
                        data.add(bean.getRadio());
                    }
                    mAdapter.setNewData(response);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        }, this);
    }



    /**
     * Plays the tapped item in the same player view, makes it the target of like and share, and
     * marks only beans with the same id as selected before redrawing the grid.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FriendClass data = mAdapter.getData().get(position);
        videoContent = data;
        // The item is stored in videoContent before this null check, so a null item also clears
        // the current target.
        if (videoContent == null) return;

        ContentBean contentBean = videoContent.getRadio();

        videoId = String.valueOf(videoContent.getId());

        if (mAliyunVodPlayerView != null) {
            contentBean.setCurrentPlayType(1);
            mAliyunVodPlayerView.playCurrentData(contentBean, videoId);
            BuryingPointUtils.Case_media(contentBean.getTitle(), contentBean.getId() + "");
        }
        setContent(data.getRadio());
        for (FriendClass bean : mAdapter.getData()) {
            if (data.getId() == bean.getId()) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Like state "2" sends a like request; any other state, including "1", null or an unknown
     * value, sends an unlike request.
     */
    @OnClick({R.id.rl_like, R.id.rl_share})
    public void click(View v) {

        switch (v.getId()) {
            case R.id.rl_like:
                if (videoContent != null) {
                    ContentBean contentBean = videoContent.getRadio();

                    if (contentBean != null) {
                        String likeState = contentBean.getLike_state();

                        if ("2".equals(likeState)) {
                            clickLike();
                        } else {
                            clickunLike();
                        }
                    }
                }

                break;
            case R.id.rl_share:
                requestExternalStorage();
                break;
        }

    }

    /**
     * The orientation may have changed while paused, so the player size and bars are reapplied
     * each time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updatePlayerViewMode();
    }

    /**
     * Stops the shared player and removes it from the frame so the view is no longer attached to
     * this destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.vodOnDestroy();
        }
        mAliyunFramlayout.removeAllViews();
        overridePendingTransition(R.anim.anim_bottom_out, R.anim.anim_bottom_out);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    /**
     * 根据屏幕方向调整播放器尺寸和状态栏
     */
    public void updatePlayerViewMode() {
        // Landscape fills the screen with the player; portrait uses full width and a 16:9 height,
        // so a 1080-pixel width gives 1080 * 9 / 16 = 607.5, cast to 607. Other orientation values
        // change neither the size nor the bars, but the grid is still redrawn.
        if (mAliyunVodPlayerView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setScreenStatusBar(true);
                ViewGroup.LayoutParams layoutParams = mAliyunVodPlayerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.setLayoutParams(layoutParams);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setScreenStatusBar(false);
                ViewGroup.LayoutParams layoutParams = mAliyunVodPlayerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) (ScreenUtils.getWidth(XDJYApplication.context()) * 9.0f / 16.0f);
                mAliyunVodPlayerView.setLayoutParams(layoutParams);
                // Portrait also moves the player back to its small screen mode, which the
                // landscape branch leaves unchanged.
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fullscreen sets a translucent bar, FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; non-fullscreen
     * clears both flags and uses a black bar. The margin argument passed to setBackIconMargin is 0
     * for fullscreen and 1 otherwise.
     */
    public void setScreenStatusBar(boolean fullscreen) {

        if (fullscreen) {
            NewStatusUtil.transparencyBar(this);
            NewStatusUtil.setStatusBarColor(this, R.color.color_10_black);
            setBackIconMargin(this, mAliyunFramlayout, 0);
        } else {
            NewStatusUtil.setLightStatusBar(this, false);
            NewStatusUtil.setStatusBarColor(this, R.color.color_000000);
            setBackIconMargin(this, mAliyunFramlayout, 1);
        }
        if (!fullscreen) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    //点赞
    private void clickLike() {
        // Sends the radio id, not videoId, as type_id, so videoContent and its radio must be
        // non-null.
        if (videoId == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", "radio");
        map.put("type_id", "" + videoContent.getRadio().getId());


        ApiService.postAsync(true, "/api/user-like/create", map, new DialogNetCallBack<CourseInfo>(new JsonGenericsSerializator(), this, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(CourseInfo response, boolean cache, int id) {
                //点赞成功

                String like = getLikeNum();
                tvLike.setText(like);
                tvLike.setSelected(true);
                ivLike.setSelected(true);
                ContentBean contentBean = videoContent.getRadio();
                // 保存实际数量而不是显示文本，以便之后还能解析
                contentBean.setLike_num(String.valueOf(Integer.parseInt(contentBean.getLike_num()) + 1));
                contentBean.setLike_state("1");
                videoContent.setRadio(contentBean);
            }
        }, this);
    }

    //取消点赞
    private void clickunLike() {
        if (videoId == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", "radio");
        map.put("type_id", "" + videoContent.getRadio().getId());


        ApiService.postAsync(true, "/api/user-like/remove", map, new DialogNetCallBack<CourseInfo>(new JsonGenericsSerializator(), this, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(CourseInfo response, boolean cache, int id) {
                // Reads the stored count before it is lowered; when it returns the fixed label,
                // meaning the count would fall to zero, "0" is stored directly, otherwise the
                // stored count drops by one.
                String like = getUnLikeNum();
                tvLike.setText(like);
                tvLike.setSelected(false);
                ivLike.setSelected(false);

                ContentBean contentBean = videoContent.getRadio();

                if (like.equals("点赞")) {
                    contentBean.setLike_num("0");
                } else {
                    contentBean.setLike_num(String.valueOf(Integer.parseInt(contentBean.getLike_num()) - 1));
                }
                // State "2" marks the item as not liked, so the next tap on the like area sends a
                // like request.
                contentBean.setLike_state("2");
                videoContent.setRadio(contentBean);
            }
        }, this);

    }

    /**
     * Returns the display text for the stored count plus one, using the thousands format from 1000
     * up; the stored value is not changed here.
     */
    private String getLikeNum() {
        String num = videoContent.getRadio().getLike_num();
        int n = Integer.parseInt(num) + 1;
        if (n < 1000) {
            return String.valueOf(n);
        } else {
            double d = n * 1.0;
            d = d / 1000;
            d = d - 0.05;
            String s = String.format("%.1f", d);
            s = s + "K";
            return s;
        }
    }

    /**
     * Returns the display text for the stored count minus one, with the fixed label at exactly
     * zero; a stored "0" would give -1, which is shown as a plain number.
     */
    private String getUnLikeNum() {
        String num = videoContent.getRadio().getLike_num();
        int n = Integer.parseInt(num) - 1;
        if (n == 0) {
            return "点赞";
        } else if (n < 1000) {
            return String.valueOf(n);
        } else {
            double d = n * 1.0;
            d = d / 1000;
            d = d - 0.05;
            String s = String.format("%.1f", d);
            s = s + "K";
            return s;
        }
    }

    /**
     * Sharing only continues when storage permission is granted; the explain callback is empty, so
     * no reason dialog is shown before the request, while permanent denial offers a dialog that
     * leads to the app settings.
     */
    public void requestExternalStorage() {

        PermissionX.init(this)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList,
                                getString(R.string.WRITE_SETTING_STORAGE),
                                "允许",
                                "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            // Shares the radio of whatever item is current when the permission
                            // result arrives.
                            sharePic(videoContent.getRadio());

                        } else {
                            Toast.makeText(
                                    SchoolFriendVideoActivity.this,
                                    R.string.gallery_save_file_not_have_external_storage_permission,
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
                });
    }

    /**
     * The scene value joins the content id and the user id with "&", for example content 42 and
     * user 7 give "42&7".
     */
    public void sharePic(ContentBean contentBean) {
        if (contentBean != null) {

            String param = String.format("%s&%s", contentBean.getId(), AccountHelper.getUserId());

            Map<String, String> params = new HashMap<>();
            params.put("page", "pages/freedetail/freedetail");
            params.put("scene", param);

            ApiService.getAsync(true, false, "/api/wxapp/wxacode", params, new NetCallBack<String>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Response response, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, boolean cache, int id) {
                    // The reply is a Base64 image; an empty reply opens no dialog, while bytes
                    // that are not an image make decodeByteArray return null, which is still
                    // passed to the dialog.
                    if (!TextUtils.isEmpty(response)){
                        byte[] bytes = Base64.decode(response,Base64.DEFAULT);
                        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                        showShareDialog(contentBean,bmp);
                    }
                }
            }, this);

            // The share event is logged when the request is sent, before any reply, so it is
            // counted even if no dialog opens.
            BuryingPointUtils.Case_mediashare(contentBean.getTitle(), contentBean.getId() + "", "detail");
        }
    }

    /**
     * Builds the mini-program path and the web path from the content id and user id, and a title
     * from the user's name and the content title; AccountHelper.getUser must be non-null here.
     */
    public void showShareDialog(ContentBean contentBean,Bitmap zxingBitmap) {

        String url = String.format("/pages/freedetail/freedetail?rid=%s&suid=%s", contentBean.getId(), AccountHelper.getUserId());
        String title = String.format("%s给您分享了%s", AccountHelper.getUser().getName(), contentBean.getTitle());
        String miniPath = String.format("https://m.app.example/#/handouts?id=%s&showtitle=1&uid=%s", contentBean.getId(), AccountHelper.getUserId());

        shareDialog =  new MiniProgramShareDialog(this)
                .title(title)
                .url(url)
                .content(contentBean)
                .bitmapZxingCode(zxingBitmap)
                .miniProgram(contentBean.getShare_image())
                .imageUrl(contentBean.getImage())
                .pathUrl(url)
                .miniWebUrl(miniPath)
                .name(AccountHelper.getUser().getName())
                .mydes("正在观看《" + contentBean.getTitle() + "》")
                .shareType("miniProgram")
                .description(contentBean.getDescribe())
                .summary("《校友风采》之" + contentBean.getTitle())
                .bitmapResID(R.mipmap.ic_launcher)
                .with();

        // The transparent background lets the dialog's own layout show; back closes it, but a tap
        // outside does not.
        shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

}
