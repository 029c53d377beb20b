/*
 * Drives the screen for one live class. It reads a class id from the launch intent, fetches the
 * class details, and switches the page between three states according to the returned status: a
 * countdown with a booking button, a playing stream, or an ended panel. The player view is either
 * created here or taken over from a floating window, and it can be handed back to one; exitFlag
 * keeps onPause and onDestroy from touching a player that has moved there. Event-bus messages
 * drive goods popups, goods refreshes and the end-of-class dialog. Two CountDownTimers run the
 * start countdown and poll the online count.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.Manifest;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.source.LiveShift;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.tencent.qcloud.tim.uikit.utils.PermissionUtils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.GoodsDetailBean;
import com.jalvavik.app.fm.bean.JIGouLiveInfo;
import com.jalvavik.app.fm.bean.LearnNum;
import com.jalvavik.app.fm.bean.OneBean;
import com.jalvavik.app.fm.bean.OpenClassLiveBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.constant.EndContentBean;
import com.jalvavik.app.fm.constant.LiveGoodsBean;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.ContentRedirectFragment;
import com.jalvavik.app.fm.domain.audition.ChartRoomEndDialog;
import com.jalvavik.app.fm.domain.audition.ChartRoomGoodsDialog;
import com.jalvavik.app.fm.domain.live.jigoulive.LiveContract;
import com.jalvavik.app.fm.domain.live.jigoulive.SalesLivePlayerView;
import com.jalvavik.app.fm.domain.player.MiniProgramShareDialog;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.view.interfaces.OnChangeModelClickListener;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;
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
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.JumpUtils;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.utils.StatusBarUtil;
import com.jalvavik.app.fm.utils.ToastUtils;
import com.jalvavik.app.fm.view.CaImagview;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.MEIZU;
import com.jalvavik.app.fm.widget.floatvideo.MIUI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 领航课直播界面
 */
public class LeadClassLiveActivity extends BaseActivity implements LiveContract.View {

    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    /**
     * Latest class details from getLiveDetail. It is null until the first successful response, and
     * most click handlers, analytics calls and updatePlayerViewMode read it.
     */
    OpenClassLiveBean openClassLiveBean;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_time4)
    TextView tvTime4;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.iv_cover)
    CaImagview ivCover;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.live_player_view)
    FrameLayout flPlayerView;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;//商品
    @BindView(R.id.tv_back_home)
    TextView tv_back_home;//返回官网主页
    @BindView(R.id.ll_live_end)
    LinearLayout ll_live_end;//直播已结束
    @BindView(R.id.rl_live_player)
    RelativeLayout rlLivePlayer;
    @BindView(R.id.iv_ranking)
    ImageView iv_ranking;//排行榜按钮
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Player hosted in flPlayerView. initWidget either adopts it from the floating window or
     * creates it, and showVideo moves it out again.
     */
    private SalesLivePlayerView livePlayerView;
    /**
     * Class id from the intent extras. It is 0 when the extra is missing, which makes initWidget
     * finish the activity.
     */
    private long liveId;
    /**
     * Countdown to the class start. Each timerCount call replaces it, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer commentCountDownTimer;
    /**
     * Set by setGoodsData so that updatePlayerViewMode can bring the goods button back when the
     * screen returns to portrait.
     */
    private boolean showGoods;
    private String goodsTitle;
    private ChartRoomEndDialog chartRoomEndDialog;
    /**
     * Polling timer for the online count. getNumTimer creates it and onDestroy cancels it.
     */
    private CountDownTimer countNumTimer;
    private MiniProgramShareDialog shareDialog;
    private ContentRedirectFragment fragment;
    @BindView(R.id.ll_gif)
    LinearLayout llGif;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Target handed to JumpUtils.goToWEIXIN when iv_gif is tapped. It is set together with
     * wxapp_image from the class details whenever wxapp is not 2.
     */
    private String appPath;
    private ChartRoomGoodsDialog chartRoomGoodsDialog;
    private String wxapp_image;
    /**
     * Set true by the landscape layout, which hides llGif. The portrait layout shows llGif again
     * only while this is true, then clears it. The login redirects in the click handlers also
     * clear it, so the next portrait layout will not re-show llGif.
     */
    private boolean islogin = false;
    /**
     * True once the user asks to move playback into a floating window. While it is set, onPause
     * and onDestroy leave the player alone; onResume clears it.
     */
    private boolean exitFlag = false;
    /**
     * True when the player was adopted from the floating window. getLiveDetail then skips
     * playVideo so playback is not started a second time.
     */
    private boolean fromFloat;
    /**
     * Makes the online-count polling skip its first response. It is never reset, so every later
     * response updates tvNum.
     */
    private boolean isFirst = false;
    /**
     * Kept so that a second end event updates the open dialog instead of stacking another one.
     */
    private LiveCloseDialogFragment liveCloseDialogFragment = null;//直播结束后弹框

    /**
     * Goods pushed by a code-9 event. iv_goods clicks read it through getLiveGoodsBean and do
     * nothing while it is null.
     */
    private LiveGoodsBean liveGoodsBean;

    public void setLiveGoodsBean(LiveGoodsBean liveGoodsBean) {
        this.liveGoodsBean = liveGoodsBean;
    }

    public LiveGoodsBean getLiveGoodsBean() {
        return liveGoodsBean;
    }

    /**
     * Stores the fetched goods detail and drives iv_goods. A non-null detail records its name for
     * analytics, loads its image and shows the button; null hides the button. showGoods remembers
     * the outcome so a later rotation back to portrait can restore the button.
     */
    public void setGoodsData(GoodsDetailBean detailBean) {
        goodsDetailBean = detailBean;
        if (detailBean != null) {
            goodsTitle = detailBean.getName();
            // Shown only in portrait, because the landscape layout keeps every overlay hidden.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                iv_goods.setVisibility(View.VISIBLE);
            }
            showGoods = true;
            //加载商品图片
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default);
            // Loading through the application context ties the request to the application
            // lifecycle rather than to this activity.
            Glide.with(BaseApplication.context())
                    .load(detailBean.getImage()).dontAnimate()
                    .apply(options)
                    .dontAnimate()
                    .into(iv_goods);

        } else {
            showGoods = false;
            iv_goods.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_leading_class_live;
    }

    /**
     * Opens the screen for a class id. initBundle reads the id back under the same "liveId" key.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, LeadClassLiveActivity.class);
        intent.putExtra("liveId", id);
        context.startActivity(intent);
    }

    /**
     * Same as start, but adds FLAG_ACTIVITY_NEW_TASK, which Android requires when launching from a
     * context that is not an activity.
     */
    public static void startFromFloat(Context context, long id) {
        Intent intent = new Intent(context, LeadClassLiveActivity.class);
        intent.putExtra("liveId", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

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
    protected boolean initBundle(Bundle bundle) {
        // Bundle.getLong returns 0 for a missing key, and initWidget finishes the activity when
        // liveId is 0.
        liveId = bundle.getLong("liveId");
        return true;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        if (event.getCode() == 9) {//更新商品
            LiveGoodsBean data = (LiveGoodsBean) event.getData();
            // Stored even when null; only a non-null payload triggers the detail fetch through
            // loadGoods.
            liveGoodsBean = data;
            if (data != null) {
                loadGoods(data.getContent());
            }
        } else if (event.getCode() == 10) {//直播结束 课程结束
            //横竖屏
            Configuration mConfiguration = this.getResources().getConfiguration();
            // In landscape the player is switched to AliyunScreenMode.Small before endShow runs.
            // In portrait endShow runs directly.
            if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //切换为竖屏
                livePlayerView.changeScreenMode(AliyunScreenMode.Small, false);
                endShow(event);
            } else {
                endShow(event);
            }

        } else if (event.getCode() == 14) {//显示商品详情
            //横竖屏
            Configuration mConfiguration = this.getResources().getConfiguration();
            // Goods popups are dropped, not queued, while the screen is in landscape.
            if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //当前为横屏
                return;
            }
            // This local shadows the field, so the popup works on the event's goods, not on the
            // stored ones.
            LiveGoodsBean liveGoodsBean = (LiveGoodsBean) event.getData();
            String url = liveGoodsBean.getImage();
            // When the event carries no image, the product detail is fetched first and its image
            // and name are used. Otherwise the event image is shown at once, and analytics record
            // the name as "未获取" (not fetched) because no detail was loaded.
            if (url == null || url.isEmpty()) {
                Map<String, String> params = new HashMap<>();
                params.put("id", liveGoodsBean.getContent());
                params.put("user_id", String.valueOf(AccountHelper.getUserId()));
                // The product request sends the goods id from getContent and the current user id.
                ApiService.getAsync(true, "/wap/point/product-info", params, new DialogNetCallBack<GoodsDetailBean>(new JsonGenericsSerializator(), this, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(GoodsDetailBean response, boolean isCache, int id) {
                        if (response != null) {
                            String url = response.getImage();
                            // If the popup is already showing, only its image and listeners are
                            // swapped. A new push therefore replaces the picture instead of
                            // opening a second dialog.
                            if (chartRoomGoodsDialog != null && chartRoomGoodsDialog.isAdded()) {
                                chartRoomGoodsDialog.setNewUrl(url);
                                chartRoomGoodsDialog.setDialogResultListener(new DialogResultListener() {
                                    @Override
                                    public void result(Object result) {
                                        //商品pop_进入商品详情页
                                        BuryingPointUtils.Goods_Pop(openClassLiveBean.getName(), String.valueOf(liveId), response.getName(), liveGoodsBean.getContent());
                                        // Tapping the picture opens the bottom goods sheet, and
                                        // showBottomGoods closes this popup.
                                        showBottomGoods(liveGoodsBean);
                                    }
                                }).setDialogDismissListener(new DialogDismissListener() {
                                    @Override
                                    public void dismiss(DialogFragment dialog) {
                                        //商品pop_关闭
                                        BuryingPointUtils.Goods_PopClose(openClassLiveBean.getName(), String.valueOf(liveId), response.getName(), liveGoodsBean.getContent());
                                        // Closing logs a close event before dismissing. Because
                                        // the popup is not cancelable, this listener is one of the
                                        // few ways it goes away.
                                        dialog.dismissAllowingStateLoss();
                                    }
                                });
                            } else {
                                // Not cancelable, so back presses and outside taps leave it open.
                                // It closes only through its dismiss listener, a code-15 event or
                                // showBottomGoods.
                                chartRoomGoodsDialog = ChartRoomGoodsDialog.newBuilder()
                                        .setGravity(Gravity.CENTER)
                                        .setSize(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT)
                                        .setUrl(url)
                                        .build();
                                chartRoomGoodsDialog.setCancelable(false);
                                chartRoomGoodsDialog.setDialogResultListener(new DialogResultListener() {
                                    @Override
                                    public void result(Object result) {
                                        //商品pop_进入商品详情页
                                        BuryingPointUtils.Goods_Pop(openClassLiveBean.getName(), String.valueOf(liveId), response.getName(), liveGoodsBean.getContent());
                                        showBottomGoods(liveGoodsBean);
                                    }
                                }).setDialogDismissListener(new DialogDismissListener() {
                                    @Override
                                    public void dismiss(DialogFragment dialog) {
                                        //商品pop_关闭
                                        BuryingPointUtils.Goods_PopClose(openClassLiveBean.getName(), String.valueOf(liveId), response.getName(), liveGoodsBean.getContent());
                                        dialog.dismissAllowingStateLoss();
                                    }
                                });

                                // Prevents showing the same fragment instance twice.
                                if (!chartRoomGoodsDialog.isAdded()) {
                                    chartRoomGoodsDialog.show(getSupportFragmentManager(), "chartRoomGoodsDialog");
                                }

                            }
                        }

                    }
                }, this);
            } else {

                if (chartRoomGoodsDialog != null && chartRoomGoodsDialog.isAdded()) {
                    // Only the picture changes here; the listeners set when the dialog was built
                    // stay in place.
                    chartRoomGoodsDialog.setNewUrl(url);
                } else {
                    chartRoomGoodsDialog = ChartRoomGoodsDialog.newBuilder()
                            .setGravity(Gravity.CENTER)
                            .setSize(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT)
                            .setUrl(url)
                            .build();
                    chartRoomGoodsDialog.setCancelable(false);
                    chartRoomGoodsDialog.setDialogResultListener(new DialogResultListener() {
                        @Override
                        public void result(Object result) {
                            //商品pop_进入商品详情页
                            BuryingPointUtils.Goods_Pop(openClassLiveBean.getName(), String.valueOf(liveId), "未获取", liveGoodsBean.getContent());
                            showBottomGoods(liveGoodsBean);
                        }
                    }).setDialogDismissListener(new DialogDismissListener() {
                        @Override
                        public void dismiss(DialogFragment dialog) {
                            //商品pop_关闭
                            BuryingPointUtils.Goods_PopClose(openClassLiveBean.getName(), String.valueOf(liveId), "未获取", liveGoodsBean.getContent());
                        }
                    });
                }

                // Prevents showing the same fragment instance twice.
                if (!chartRoomGoodsDialog.isAdded()) {
                    chartRoomGoodsDialog.show(getSupportFragmentManager(), "chartRoomGoodsDialog");
                }
            }
        } else if (event.getCode() == 15) {//隐藏商品弹框
            // Reset to null so the next code-14 event builds a fresh dialog.
            if (chartRoomGoodsDialog != null && chartRoomGoodsDialog.isAdded()) {
                chartRoomGoodsDialog.dismiss();
                chartRoomGoodsDialog = null;
            }
        }
    }

    /**
     * Shows the end-of-class dialog with the event's EndContentBean. Separately, 1000 ms later on
     * the player view's handler, it fetches the details again and destroys the player. With the
     * "ending" status, that refresh switches the page to the ended panel.
     */
    private void endShow(MessageEvent<EndContentBean> event) {
        livePlayerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLiveDetail(liveId);
                livePlayerView.onDestory();
            }
        }, 1000);
        EndContentBean endContentBean = event.getData();
        // An already open dialog only receives the new content.
        if (liveCloseDialogFragment != null && liveCloseDialogFragment.isAdded()) {
            liveCloseDialogFragment.setModel(endContentBean);
        } else {
            liveCloseDialogFragment = LiveCloseDialogFragment.newBuilder()
                    .setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setGravity(Gravity.CENTER)
                    .setModel(endContentBean)
                    .build();
            // Back presses and outside taps do not close it; only the button callback below does.
            liveCloseDialogFragment.setCancelable(false);
            liveCloseDialogFragment.setOnShareClick(new LiveCloseDialogFragment.OnShareClick() {
                @Override
                public void onClick(int type, String nextId) {
                    // Type 1 just closes the screen. Any other type first posts event 17 carrying
                    // nextId, leaving the next class to whatever handles code 17, and then closes.
                    if (type == 1) {//返回首页
                        liveCloseDialogFragment.dismissAllowingStateLoss();
                        LeadClassLiveActivity.this.finish();
                    } else {//下期预告
                        liveCloseDialogFragment.dismissAllowingStateLoss();
                        MessageEvent message = new MessageEvent(17);
                        message.setData(nextId);
                        EventBusUtil.sendEvent(message);
                        LeadClassLiveActivity.this.finish();
                    }

                }
            });
            liveCloseDialogFragment.setDialogResultListener(new DialogResultListener() {
                @Override
                public void result(Object result) {
                }
            }).setDialogDismissListener(new DialogDismissListener() {
                @Override
                public void dismiss(DialogFragment dialog) {

                }
            }).show(getSupportFragmentManager(), "chooseCourseDialogFragment");
        }

    }

    /*
     * 屏幕适配
     * */
    public void updatePlayerViewMode() {
        // Lays the page out for the current orientation. Landscape hides every overlay and
        // stretches the player container over the whole screen. Portrait restores overlays from
        // saved state and sizes the container to 16:9 of the screen width. Nothing happens while
        // rlLivePlayer is still null.
        if (rlLivePlayer != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //直播播放器全屏样式
                //设置标题栏全屏
                setScreenStatusBar(true);
                // Records that llGif was hidden here so the portrait branch can bring it back.
                islogin = true;
                iv_goods.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                llGif.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = rlLivePlayer.getLayoutParams();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                rlLivePlayer.setLayoutParams(layoutParams);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //直播播放器窗口样式
                //设置状态栏
                setScreenStatusBar(false);
                if (showGoods) {
                    iv_goods.setVisibility(View.VISIBLE);
                }
                // llGif returns only when the details supplied appPath and a non-empty image and
                // this portrait layout follows a landscape one.
                if (appPath != null && wxapp_image != null && !wxapp_image.isEmpty() && islogin) {
                    islogin = false;
                    llGif.setVisibility(View.VISIBLE);
                }

                // The ranking button is visible only when loaded details have ranking 1; with no
                // details it stays hidden.
                if (openClassLiveBean != null) {
                    if (1 == openClassLiveBean.getRanking()) {
                        iv_ranking.setVisibility(View.VISIBLE);
                    } else {
                        iv_ranking.setVisibility(View.GONE);
                    }
                } else {
                    iv_ranking.setVisibility(View.GONE);
                }
                // llBottom stays hidden in both orientations.
                llBottom.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = rlLivePlayer.getLayoutParams();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Height is width × 9 / 16, truncated to int. A 1080-pixel-wide screen gives
                // 607.5, which is cast to 607.
                layoutParams.height = (int) (ScreenUtils.getWidth(XDJYApplication.context()) * 9.0f / 16);
                rlLivePlayer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Logs the share for analytics when details are loaded, then asks for storage permission. The
     * share dialog appears only after the permission is granted and the QR code arrives.
     */
    public void share() {
        if (openClassLiveBean != null) {//分享
            BuryingPointUtils.PublicClass_Share1(openClassLiveBean.getName(), String.valueOf(liveId));
        }
        requestExternalStorage();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("");
        headTitleLayout.setRightMenu(R.mipmap.icon_live_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from goToLogin ends the handler without sharing.
                if (AppGoToUtils.goToLogin(LeadClassLiveActivity.this)) {
                    islogin = false;
                    return;
                }
                share();
            }
        });
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setHeadBackGround(getResources().getColor(R.color.trans));
        headTitleLayout.setBackButton(R.mipmap.abc_icon_back_nav_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Adopting the floating player keeps the stream going without a reload. Its window is
        // closed, and fromFloat stops getLiveDetail from calling playVideo.
        SalesLivePlayerView floatLivePlayerView = FloatLeadClassVideoHelper.getFloatLivePlayerView();
        if (floatLivePlayerView != null) {

            livePlayerView = floatLivePlayerView;
            FloatLeadClassVideoHelper.closeWindow();
            fromFloat = true;
        } else {
            // Created with the application context rather than this activity, so the view holds no
            // reference to this activity once it moves to a floating window.
            livePlayerView = new SalesLivePlayerView(XDJYApplication.getInstance());
            fromFloat = false;
        }

        // If the view cannot be attached, for example because it still has a parent, the screen
        // closes.
        try {
            flPlayerView.addView(livePlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            finish();
        }
        // Both the page and the player view apply the current orientation before the first detail
        // request.
        updatePlayerViewMode();
        if (livePlayerView != null) {
            livePlayerView.updatePlayerViewMode();
        }
        livePlayerView.showFloatVideoCover(false);
        livePlayerView.setOnChangeModelClickListener(new OnChangeModelClickListener() {
            @Override
            public void onClick() {
                // Moving to a floating window is allowed only while the stream plays. exitFlag is
                // set first so that the pause caused by the settings screen, or by finishing,
                // leaves the player running.
                if (livePlayerView.isPlaying()) {
                    exitFlag = true;
                    // From API 23 onward, drawing over other apps needs the user's grant, checked
                    // with Settings.canDrawOverlays. Without it the overlay settings screen opens,
                    // and the user must tap again after returning.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0才用动态权限
                        if (!Settings.canDrawOverlays(LeadClassLiveActivity.this)) {
                            Toast.makeText(LeadClassLiveActivity.this, "请开启悬浮窗权限", Toast.LENGTH_LONG).show();
                            if (!MEIZU.isMeizuFlymeOS()) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 0);
                            } else {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                startActivityForResult(intent, 0);
                            }
                        } else {
                            showVideo();
                        }
                    } else {
                        if (MIUI.rom()) {
                            if (PermissionUtils.hasPermission(LeadClassLiveActivity.this)) {
                                showVideo();
                            } else {
                                MIUI.req(LeadClassLiveActivity.this);
                            }
                        } else {
                            showVideo();
                        }
                    }
                } else {
                    Toast.makeText(LeadClassLiveActivity.this, "直播还未正式播放", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The cover uses the same 16:9 height as the portrait player, so switching between cover
        // and stream does not shift the layout.
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (ScreenUtils.getWidth(XDJYApplication.context()) * 9.0f / 16);
        ivCover.setLayoutParams(layoutParams);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Without a class id nothing can be loaded, so the screen closes.
        if (liveId != 0) {
            getLiveDetail(liveId);
        } else {
            finish();
        }

    }

    /**
     * Detaches the player from this layout before handing it over, since a view can have only one
     * parent, then closes the screen. The exitFlag set by the caller keeps onPause and onDestroy
     * from pausing or destroying the player.
     */
    private void showVideo() {
        flPlayerView.removeView(livePlayerView);
        FloatLeadClassVideoHelper.showFloatVideo(livePlayerView);
        LeadClassLiveActivity.this.finish();
    }

    /**
     * Single handler for the bound buttons. Most branches first call AppGoToUtils.goToLogin and
     * stop, clearing islogin, when it returns true.
     */
    @OnClick({R.id.rl_ask, R.id.iv_goods, R.id.iv_ranking, R.id.tv_buy, R.id.tv_order, R.id.iv_gif, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order://预约
                if (AppGoToUtils.goToLogin(this)) {
                    islogin = false;
                    return;
                }
                // Booking is skipped when the button already reads "已预约" (booked).
                if (tvOrder.getText().equals("已预约")) {
                    return;
                }
                if (openClassLiveBean != null) {
                    BuryingPointUtils.PublicClassAppoint(openClassLiveBean.getName(), String.valueOf(liveId), String.valueOf(AccountHelper.getUserId()));
                    // Booking goes through getUserInfo, which either books at once or first asks
                    // for missing profile data.
                    getUserInfo();
                }
                break;
            case R.id.rl_ask:
                if (AppGoToUtils.goToLogin(this)) {
                    islogin = false;
                    return;
                }
                if (openClassLiveBean != null) {
                    BuryingPointUtils.Freelive_Chat(openClassLiveBean.getName(), String.valueOf(liveId));
                    // Tapping this entry also books the class, with both extra ids sent as "0".
                    orderOpenClass(String.valueOf(liveId), String.valueOf(0), String.valueOf(0));
                }
                HashMap<String, String> clientInfo = new HashMap<>();
                clientInfo.put("name", AccountHelper.getUser().getName());
                clientInfo.put("source", "android");
                clientInfo.put("gender", AccountHelper.getUser().getSex());
                clientInfo.put("tel", AccountHelper.getUser().getPhone());
                clientInfo.put("className", "公开课直播立即购买");
                break;
            case R.id.tv_buy:
                if (AppGoToUtils.goToLogin(this)) {
                    islogin = false;
                    return;
                }
                // Opens a fixed product page in UrlRedirectActivity.
                UrlRedirectActivity.start(this, "https://store.edu-platform.example/product/detail?id=9000&channel=wxapp", "https://store.edu-platform.example/product/detail?id=9000&channel=wxapp");
                break;
            case R.id.iv_goods:
                if (AppGoToUtils.goToLogin(this)) {
                    islogin = false;
                    return;
                }
                // Nothing to show until an event has pushed goods.
                if (getLiveGoodsBean() == null) {
                    return;
                }
                if (openClassLiveBean != null) {
                    //查看商品
                    BuryingPointUtils.Goods_Sale(openClassLiveBean.getName(), String.valueOf(liveId), goodsTitle, getLiveGoodsBean().getContent());
                }

                // Opens the sheet with the pushed goods, which also closes a centered goods popup
                // if one is open.
                showBottomGoods(getLiveGoodsBean());
                break;
            case R.id.iv_gif:
                //点击小程序入口
                BuryingPointUtils.OpenClass_Lion(openClassLiveBean.getName(), String.valueOf(liveId));
                JumpUtils.goToWEIXIN(LeadClassLiveActivity.this, appPath);
                break;
            case R.id.iv_close:
                // Only hides the entry. A detail refresh with an image, or the next portrait
                // layout after landscape, can show it again.
                llGif.setVisibility(View.GONE);
                break;
            case R.id.iv_ranking:
                if (AppGoToUtils.goToLogin(this)) {
                    islogin = false;
                    return;
                }
                if (openClassLiveBean == null) {
                    return;
                }
                BuryingPointUtils.OpenClass_Rank(openClassLiveBean.getName(), String.valueOf(liveId));
                // The ranking address takes the user id, the live id, a fixed 1 and the status bar
                // height divided by 6 with integer division; for example, 75 px gives 12.
                String url = String.format("https://m.edu-platform.example/#/invitation/ranking/%s/%s/%s?barheight=%s", AccountHelper.getUserId(), liveId, 1, StatusBarUtil.getStatusBarHeight(LeadClassLiveActivity.this) / 6);
                UrlRedirectActivity.start(this, "", url, openClassLiveBean);
                break;
            default:
                break;

        }
    }

    /**
     * Fetches the profile and books the class only when real name, profession and company are all
     * non-empty, with nulls counting as empty. Otherwise EditUserInfoActivity opens with the
     * current values under request code 10121, and onActivityResult books the class when that
     * screen returns result code 3.
     */
    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();

        ApiService.getAsync(true, false, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), this, false) {

            @Override
            public void onResponse(User response, boolean isCache, int id) {
                if (response != null) {
                    String realname = response.getRealname();
                    String profession = response.getProfession();
                    String company = response.getCompany();
                    realname = (realname == null ? "" : realname);
                    profession = (profession == null ? "" : profession);
                    company = (company == null ? "" : company);
                    if (!TextUtils.isEmpty(realname) && !TextUtils.isEmpty(profession) && !TextUtils.isEmpty(company)) {
                        orderOpenClass(String.valueOf(liveId), String.valueOf(0), String.valueOf(0));
                    } else {
                        Intent intent = new Intent(LeadClassLiveActivity.this, EditUserInfoActivity.class);
                        intent.putExtra("name", response.getRealname());
                        intent.putExtra("commpany", response.getCompany());
                        intent.putExtra("profession", response.getProfession());
                        // The title extra falls back to an empty string while details are not yet
                        // loaded.
                        if(openClassLiveBean !=null) {
                            intent.putExtra("title", openClassLiveBean.getName());
                        }else {
                            intent.putExtra("title","");
                        }
                        intent.putExtra("title_id",liveId);
                        startActivityForResult(intent, 10121);
                    }
                }
            }
        }, this);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the profile editor's result is handled. Result code 3 books the class; any other
        // result leaves it unbooked.
        if (requestCode == 10121) {
            if (resultCode == 3) {
                orderOpenClass(String.valueOf(liveId), String.valueOf(0), String.valueOf(0));
            }
        }

    }

    /**
     * Last goods detail passed to setGoodsData, possibly null.
     */
    private GoodsDetailBean goodsDetailBean;
    /**
     * Bottom goods sheet, reused while it is attached.
     */
    private GoodsDetailDialogFragment goodsDetailDialogFragment;

    /**
     * Shows the goods in a bottom sheet, or swaps the model of the sheet already open. In both
     * cases it closes the centered goods popup, so only one goods view is visible.
     */
    private void showBottomGoods(LiveGoodsBean liveGoodsBean) {
        if (goodsDetailDialogFragment != null && goodsDetailDialogFragment.isAdded()) {
            goodsDetailDialogFragment.setNewModel(liveGoodsBean);
            if (chartRoomGoodsDialog != null && chartRoomGoodsDialog.isAdded()) {
                chartRoomGoodsDialog.dismiss();
                chartRoomGoodsDialog = null;
            }
        } else {
            // The sheet height is the screen height minus 200 dp. If dip2px(200) returns 600 on a
            // 2340-pixel screen, the sheet is 1740 pixels tall.
            int height = ScreenUtils.getHeight(LeadClassLiveActivity.this) - DensityUtil.dip2px(200);
            goodsDetailDialogFragment = GoodsDetailDialogFragment.newBuilder()
                    .setSize(ActionBar.LayoutParams.MATCH_PARENT, height)
                    .setGravity(Gravity.BOTTOM)
                    .setModel(liveGoodsBean)
                    .setType(1)
                    .setLiveId(liveId)
                    .build();
            goodsDetailDialogFragment.setCancelable(true);
            goodsDetailDialogFragment.setDialogResultListener(new DialogResultListener() {
                @Override
                public void result(Object result) {
                    // Any result from the sheet closes it.
                    goodsDetailDialogFragment.dismissAllowingStateLoss();
                }
            }).setDialogDismissListener(new DialogDismissListener() {
                @Override
                public void dismiss(DialogFragment dialog) {
                    dialog.dismissAllowingStateLoss();
                }
            }).show(getSupportFragmentManager(), "goodsDetailDialogFragment");
            if (chartRoomGoodsDialog != null && chartRoomGoodsDialog.isAdded()) {
                chartRoomGoodsDialog.dismiss();
                chartRoomGoodsDialog = null;
            }
        }
    }

    /**
     * Books the class for the user; every caller passes "0" for form_id and share_user_id. On
     * success the button reads booked, a LiveAttentionDialogFragment offers the follow step, the
     * details are refreshed and event 5 is broadcast. On failure the base error handling runs and
     * the details are refreshed.
     */
    public void orderOpenClass(String live_id, String form_id, String share_user_id) {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", live_id);
        map.put("form_id", form_id);
        map.put("share_user_id", share_user_id);
        ApiService.getAsync(true, "/api/wxapp-live/user", map, new DialogNetCallBack<OneBean>(new JsonGenericsSerializator(), this, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                getLiveDetail(liveId);
            }

            @Override
            public void onResponse(OneBean response, boolean isCache, int id) {
                try {
                    // The return below exits onResponse entirely, so event 5 is not sent while
                    // details have not loaded.
                    tvOrder.setText("已预约");
                    if (openClassLiveBean == null) {
                        return;
                    }
                    // The dialog is centered, with a width of the screen width minus 108 dp.
                    int width = ScreenUtils.getWidth(LeadClassLiveActivity.this) - DensityUtil.dip2px(108);
                    LiveAttentionDialogFragment chooseCourseDialogFragment = LiveAttentionDialogFragment.newBuilder()
                            .setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setGravity(Gravity.CENTER)
                            .setModel(openClassLiveBean)
                            .build();
                    chooseCourseDialogFragment.setCancelable(true);
                    chooseCourseDialogFragment.setOnShareClick(new LiveAttentionDialogFragment.OnShareClick() {
                        @Override
                        public void onClick() {
                            // Passes the response's wxserver value to AttentionActivity, then
                            // closes this dialog.
                            goToAttentionActivity(response.wxserver);
                            LiveAttentionDialogFragment fragment = chooseCourseDialogFragment;
                            if (fragment != null) fragment.dismisFragment();
                        }
                    });
                    chooseCourseDialogFragment.setDialogResultListener(new DialogResultListener() {
                        @Override
                        public void result(Object result) {
                        }
                    }).setDialogDismissListener(new DialogDismissListener() {
                        @Override
                        public void dismiss(DialogFragment dialog) {
                            dialog.dismissAllowingStateLoss();
                        }
                    }).show(getSupportFragmentManager(), "LiveAttentionDialogFragment");

                    // Refreshes the details so the page reflects the new booking.
                    getLiveDetail(liveId);
                } catch (Exception e) {
                    // Exceptions are printed and swallowed, and event 5 is still sent afterwards.
                    e.printStackTrace();
                }
                MessageEvent messageEvent = new MessageEvent(5);
                EventBusUtil.sendEvent(messageEvent);
            }
        }, this);
    }

    private void goToAttentionActivity(int num) {
        AttentionActivity.start(this, num);
    }

    /**
     * Fetches the class details and rebuilds the page from them. With userStatus 1, liveStatus
     * picks the layout: "ongoing" plays the stream, "ending" shows the ended panel, "waiting"
     * shows a booked countdown, and any other value shows a bookable countdown. Other userStatus
     * values show a bookable countdown when countdown is above 0, and a "立即观看" (watch now) button
     * otherwise. A null body closes the screen; exceptions are printed and dropped.
     */
    public void getLiveDetail(long liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(liveId));

        ApiService.getAsync(true, false, "/api/wxapp-live/index", map, new DialogNetCallBack<OpenClassLiveBean>(new JsonGenericsSerializator(), this, false) {

            @Override
            public void onError(Call call, Response response, Exception exception, int id) {
                super.onError(call, response, exception, id);
            }

            @Override
            public void onResponse(OpenClassLiveBean response, boolean isCache, int id) {
                try {
                    if (response != null) {
                        // Stored first so that click handlers and updatePlayerViewMode see the
                        // newest details.
                        openClassLiveBean = response;
                        if (1 == response.getRanking()) {
                            iv_ranking.setVisibility(View.VISIBLE);
                        } else {
                            iv_ranking.setVisibility(View.GONE);
                        }
                        // A wxapp value of 2 hides the entry. Otherwise the path and image are
                        // kept, and a non-empty image shows the entry with a loader chosen by file
                        // extension.
                        if (2 == response.getWxapp()) {
                            llGif.setVisibility(View.GONE);
                        } else {
                            appPath = response.getWxapp_path();
                            wxapp_image = response.getWxapp_image();
                            if (response.getWxapp_image() != null && !response.getWxapp_image().isEmpty()) {
                                llGif.setVisibility(View.VISIBLE);
                                String goods_url = response.getWxapp_image();
                                if (goods_url != null) {
                                    // 清除之前的加载
                                    Glide.with(LeadClassLiveActivity.this)
                                            .clear(ivGif);

                                    // Names ending in "gif" load through Glide as animated GIFs.
                                    // Names ending in "png", which also covers "apng", load
                                    // through ApngImageLoader. Anything else loads as a still
                                    // image with a placeholder.
                                    if (goods_url.endsWith("gif")) {
                                        RequestOptions options = new RequestOptions()
                                                .placeholder(R.mipmap.pic_1x1_default)
                                                .error(R.mipmap.pic_1x1_default);
                                        Glide.with(LeadClassLiveActivity.this).asGif().load(goods_url).apply(options)
                                                .into(ivGif);
                                    } else if (goods_url.endsWith("png") || goods_url.endsWith("apng")) {
                                        ApngImageLoader.getInstance().displayApng(response.getWxapp_image(), ivGif, new ApngImageLoader.ApngConfig(10000, true));
                                    } else {
                                        RequestOptions options = new RequestOptions()
                                                .placeholder(R.mipmap.pic_1x1_default)
                                                .error(R.mipmap.pic_1x1_default);
                                        Glide.with(BaseApplication.context())
                                                .load(goods_url).dontAnimate()
                                                .apply(options)
                                                .dontAnimate()
                                                .into(ivGif);
                                    }
                                }
                            }
                        }
                        // The learn count is shown at once; later values come from the polling
                        // timer.
                        tvNum.setText(response.getLearn_num());
                        if (1 == response.getUserStatus()) {
                            if ("ongoing".equals(response.getLiveStatus())) {
                                //直播中
                                tvNum.setVisibility(View.VISIBLE);
                                rlOrder.setVisibility(View.GONE);
                                ivCover.setVisibility(View.GONE);
                                ll_live_end.setVisibility(View.GONE);
                                JIGouLiveInfo jiGouLiveInfo = new JIGouLiveInfo();
                                jiGouLiveInfo.setRoomId("2020");
                                jiGouLiveInfo.setAnchorID(String.valueOf(2));
                                jiGouLiveInfo.setPullUrl(response.getLive_url());
                                jiGouLiveInfo.setLiveId(String.valueOf(response.getId()));


                                // The live URL serves as both the stream URL and the time-line URL
                                // of the LiveShift.
                                LiveShift liveShift = new LiveShift();
                                liveShift.setUrl(response.getLive_url());
                                liveShift.setTimeLineUrl(response.getLive_url());
                                liveShift.setTitle(response.getName());
                                if (!fromFloat) {
                                    livePlayerView.playVideo(liveShift, liveId);
                                }

                                // The back icon is hidden while the class is live and shown again
                                // once it has ended.
                                headTitleLayout.getJustBackIcon().setVisibility(View.GONE);

                                getLearnNum(liveId);//获取在线人数
                            } else if ("ending".equals(response.getLiveStatus())) {
                                //直播结束
                                loadImage(response.getImage());
                                rlOrder.setVisibility(View.GONE);
                                tvNum.setVisibility(View.GONE);
                                ivCover.setVisibility(View.VISIBLE);
                                ll_live_end.setVisibility(View.VISIBLE);
                                // The ended state releases the player, since there is nothing more
                                // to play.
                                if (livePlayerView != null) {
                                    livePlayerView.onDestory();
                                }
                                tvOrder.setText("直播结束");
                                headTitleLayout.getJustBackIcon().setVisibility(View.VISIBLE);
                            } else if ("waiting".equals(response.getLiveStatus())) {
                                loadImage(response.getImage());
                                rlOrder.setVisibility(View.VISIBLE);
                                ivCover.setVisibility(View.VISIBLE);
                                ll_live_end.setVisibility(View.GONE);
                                tvOrder.setText("已预约");
                                // countdown is in seconds; 90 becomes 90 000 ms.
                                timerCount(response.getCountdown() * 1000L);
                            } else {
                                timerCount(response.getCountdown() * 1000L);
                                loadImage(response.getImage());
                                tvOrder.setText("立即预约");
                                rlOrder.setVisibility(View.VISIBLE);
                                ivCover.setVisibility(View.VISIBLE);
                                ll_live_end.setVisibility(View.GONE);
                            }
                        } else {
                            // For these users the choice rests on countdown alone; liveStatus is
                            // not read.
                            if (response.getCountdown() > 0) {
                                timerCount(response.getCountdown() * 1000L);
                                loadImage(response.getImage());
                                tvOrder.setText("立即预约");
                                rlOrder.setVisibility(View.VISIBLE);
                                ivCover.setVisibility(View.VISIBLE);
                                ll_live_end.setVisibility(View.GONE);
                            } else {
                                loadImage(response.getImage());
                                tvOrder.setText("立即观看");
                                rlOrder.setVisibility(View.VISIBLE);
                                ivCover.setVisibility(View.VISIBLE);
                                ll_live_end.setVisibility(View.GONE);
                                getLearnNum(liveId);//获取在线人数
                            }
                        }
                    } else {
                        // A null body means there is nothing to show, so a toast says the class
                        // has not started and the screen closes.
                        ToastUtils.showCommonToast("课程未开始,请先观看其他视频");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * The first count request is used only for its interval, which starts the polling timer; its
     * count is not displayed. A null response leaves polling off.
     */
    private void getLearnNum(long liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(liveId));
        ApiService.getAsync(true, false, "/api/wxapp-live/info-num", map, new DialogNetCallBack<LearnNum>(new JsonGenericsSerializator(), this, false) {

            @Override
            public void onResponse(LearnNum response, boolean isCache, int id) {
                if (response != null) {
                    getNumTimer(response.getInterval(), liveId);
                }
            }
        }, this);

    }

    /**
     * Polls the online count every interval seconds for up to ten days, replacing any earlier
     * timer. The total is 10 × 24 × 3600 × 1000 = 864 000 000 ms, and with interval 5 a request
     * goes out every 5000 ms. CountDownTimer runs its first tick right after start, and isFirst
     * makes that first response go unused.
     */
    private void getNumTimer(long interval, long l) {

        if (countNumTimer != null) {
            countNumTimer.cancel();
        }
        countNumTimer = new CountDownTimer(10L * 24 * 3600 * 1000, interval * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Map<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(l));
                ApiService.getAsync(true, false, "/api/wxapp-live/info-num", map, new DialogNetCallBack<LearnNum>(new JsonGenericsSerializator(), LeadClassLiveActivity.this, false) {

                    @Override
                    public void onResponse(LearnNum response, boolean isCache, int id) {
                        if (response != null) {
                            if (isFirst) {
                                tvNum.setText(response.getLearn_num());
                            }
                            isFirst = true;
                        }

                    }
                }, LeadClassLiveActivity.this);

            }

            @Override
            public void onFinish() {

            }
        };
        countNumTimer.start();
    }


    /**
     * Loads the class cover into ivCover through the application context, falling back to the 16:9
     * default picture while loading or on error.
     */
    public void loadImage(String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_course16x9_default)
                .error(R.mipmap.pic_course16x9_default);
        Glide.with(BaseApplication.context())
                .load(url)
                .apply(options)
                .into(ivCover);
    }

    /**
     * Runs the start countdown, replacing any earlier one, and ticks every 1000 ms. A time of 0 or
     * less makes CountDownTimer finish at once, which triggers the finish handling immediately.
     */
    public void timerCount(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The formatted text is split on ":" and indexes 0 to 3 are read, so it must
                // contain four fields.
                String time = DateUtil.formatLongToTimeStr1(millisUntilFinished);
                Log.d("onTick", time + "==" + millisUntilFinished);
                tvTime1.setText(time.split(":")[0]);
                tvTime2.setText(time.split(":")[1]);
                tvTime3.setText(time.split(":")[2]);
                tvTime4.setText(time.split(":")[3]);
                //输出倒计时
                Log.d("TEST", "onTick - " + time.split(":")[0] + "=" + time.split(":")[1] + "=" + time.split(":")[2] + "=");
            }

            @Override
            public void onFinish() {
                tvTime1.setText("00");
                tvTime2.setText("00");
                tvTime3.setText("00");
                tvTime4.setText("00");
                tvOrder.setText("直播开始");
                tvNum.setVisibility(View.VISIBLE);
                rlOrder.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                if (openClassLiveBean != null) {
                    getLiveDetail(liveId);
                }
                Log.i("TEST", "onFinish" + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void initData() {
        super.initData();

        // Hosts LeadClassLiveFragment for this class in fl_content.
        LeadClassLiveFragment fragment = LeadClassLiveFragment.newInstance(liveId);
        addFragment(R.id.fl_content, fragment);
    }

    /**
     * The LiveContract.View callbacks here are empty; this screen takes no action on any of them.
     */
    @Override
    public void setPresenter(LiveContract.Presenter presenter) {

    }

    @Override
    public void onApplyJoinLiveResult(boolean result) {

    }

    @Override
    public void onEndJoinLiveResult(boolean result) {

    }

    @Override
    public void onHandRaiseResult(boolean result) {

    }

    @Override
    public void onHandDownResult(boolean result) {

    }

    @Override
    public void onCamearOpenResult(boolean result) {

    }

    @Override
    public void onCamearCloseResult(boolean result) {

    }

    @Override
    public void onMicOpenResult(boolean result) {

    }

    @Override
    public void onMicCloseResult(boolean result) {

    }

    @Override
    public void showNetworkError(int strId) {

    }

    /**
     * Portrait (false) sets a dark, non-light status bar with color_000000 and passes 1 to
     * setBackIconMargin. Full screen (true) makes the bar transparent, sets color_10_black and
     * passes 0.
     */
    public void setScreenStatusBar(boolean isFullScreen) {
        if (!isFullScreen) {
            NewStatusUtil.setLightStatusBar(LeadClassLiveActivity.this, false);
            NewStatusUtil.setStatusBarColor(LeadClassLiveActivity.this, R.color.color_000000);
            setBackIconMargin(LeadClassLiveActivity.this, rlLivePlayer, 1);
        } else {
            NewStatusUtil.transparencyBar(LeadClassLiveActivity.this);
            NewStatusUtil.setStatusBarColor(LeadClassLiveActivity.this, R.color.color_10_black);
            setBackIconMargin(LeadClassLiveActivity.this, rlLivePlayer, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations rerun the page and player layout; the only difference is the online
        // count, which is hidden in landscape.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updatePlayerViewMode();
            if (livePlayerView != null) {
                livePlayerView.updatePlayerViewMode();
            }
            tvNum.setVisibility(View.GONE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
            updatePlayerViewMode();
            if (livePlayerView != null) {
                livePlayerView.updatePlayerViewMode();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing exitFlag restores normal pause handling for a user who came back from the
        // overlay settings without switching to a floating window.
        exitFlag = false;
        updatePlayerViewMode();
        if (livePlayerView != null) {
            livePlayerView.updatePlayerViewMode();
            // Reapplies the layout for the current orientation, then resumes the player.
            livePlayerView.onVideoonRsume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped while playback is moving to a floating window, so the stream keeps running
        // there.
        if (!exitFlag) {
            if (livePlayerView != null) {
                livePlayerView.onVideoPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed only when it is not moving to a floating window. The timers are
        // cancelled in both cases, so no tick touches this activity's views after it is gone.
        if(!exitFlag){
            if (livePlayerView != null) {
                livePlayerView.onDestory();
            }
        }
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countNumTimer != null) {
            countNumTimer.cancel();
        }

        // An APNG drawable on ivGif is stopped and its bitmaps recycled. The check on appPath
        // limits this to pages where the entry was set up.
        if (ivGif != null && appPath != null) {
            ApngDrawable ad = ApngDrawable.getFromView(ivGif);
            if (ad != null) {
                //stop animation and recycle
                ad.stop();
                ad.recycleBitmaps();
            }
        }

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onUserInfoResult(String userAvatar) {

    }

    @Override
    public void onAudienceInfoResult(String user) {

    }

    @Override
    public void onPlayStateUpdate() {

    }


    /**
     * Requests a QR code image for the given page and scene, decodes the Base64 body into a Bitmap
     * and opens the share dialog with it. A failed request, an empty body or missing details shows
     * nothing.
     */
    public void createZxingCode(String page, String scene) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("scene", scene);
        ApiService.getAsync(true, false, "/api/wxapp/wxacode", map, new DialogNetCallBack<String>(new JsonGenericsSerializator(), this, true) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }


            @Override
            public void onResponse(String response, boolean cache, int id) {
                if (!TextUtils.isEmpty(response)) {
                    if (openClassLiveBean != null) {
                        byte[] bytes = Base64.decode(response, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        showShareDialog(openClassLiveBean, bitmap);
                    }
                }

            }
        }, this);
    }

    /**
     * Builds the share dialog from the details. The in-app path carries the class id plus the user
     * id as suid, and the title combines the user's name and the class name. Any exception is
     * printed and no dialog appears.
     */
    public void showShareDialog(OpenClassLiveBean openClassLiveBean, Bitmap zxingBitmap) {
        try {
            String url = String.format("/pages/live/live?id=%s&suid=%s", openClassLiveBean.getId(), AccountHelper.getUserId());
            String title = String.format("%s邀请你学习%s", AccountHelper.getUser().getName(), openClassLiveBean.getName());
            String miniWebUrl = String.format("https://m.edu-platform.example/#/handouts?id=%s&showtitle=1&uid=%s", openClassLiveBean.getId(), AccountHelper.getUserId());

            shareDialog = new MiniProgramShareDialog(this)
                    .title(title)
                    .url(url)
                    .bitmapZxingCode(zxingBitmap)
                    .miniProgram(openClassLiveBean.getShare_image())
                    .pathUrl(url)
                    .imageUrl(openClassLiveBean.getShare_image())
                    .miniWebUrl(miniWebUrl)
                    .name(AccountHelper.getUser().getName())
                    .mydes("正在学习《在线EMBA》系列课程")
                    .shareType("miniProgram")
                    .description(openClassLiveBean.getName())
                    .summary(openClassLiveBean.getName())
                    .bitmapResID(R.mipmap.ic_launcher)
                    .with();
            // A transparent window background leaves only the dialog's own layout visible.
            shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            shareDialog.setCancelable(true);
            // Back closes the dialog, but touches outside it do not.
            shareDialog.setCanceledOnTouchOutside(false);
            shareDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scene is "classId&userId"; for example, class 42 and user 7 give "42&7". Nothing happens
     * before details load.
     */
    public void sharePic() {
        if (openClassLiveBean != null) {
            String param = String.format("%s&%s", openClassLiveBean.getId(), AccountHelper.getUserId());
            createZxingCode("pages/live/live", param);
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through PermissionX. A full grant builds the share picture;
     * otherwise a toast appears. Denials routed to onForwardToSettings get a dialog offering the
     * settings screen, and no reason is shown before asking.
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
                            sharePic();
                        } else {
                            Toast.makeText(LeadClassLiveActivity.this, R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches the goods detail for an id and passes it to setGoodsData. A null body or a failed
     * request only shows a "商品信息错误" (goods info error) toast, leaving the goods button as it was.
     */
    public void loadGoods(String goodsId) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a null id into the text "null".
        params.put("id", String.valueOf(goodsId));
        params.put("user_id", String.valueOf(AccountHelper.getUserId()));
        ApiService.getAsync(true, "/wap/point/product-info", params, new DialogNetCallBack<GoodsDetailBean>(new JsonGenericsSerializator(), this, false) {
            @Override
            public void onResponse(GoodsDetailBean response, boolean isCache, int id) {
                if (response != null) {
                    setGoodsData(response);
                } else {
                    XDJYApplication.showToast("商品信息错误");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                XDJYApplication.showToast("商品信息错误");
            }
        }, this);
    }

}
