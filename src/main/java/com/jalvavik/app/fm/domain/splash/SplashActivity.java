/*
 * Runs the launch screen: on the first start it shows an agreement dialog, and afterwards it
 * prepares a default account, chat login and the path to the main screen. requestExternalStorage2
 * is the hub. If a storage or notification prompt was skipped or denied within the last 48 hours,
 * it goes straight on. If storage and notifications are both allowed, it fetches the launch
 * banner. Otherwise it shows a permission prompt that leads through requestPermission and
 * stroagePermission. A banner image is first downloaded and saved by saveShare; it is only shown
 * on a later launch whose first banner has the same id. Every path ends in jump, or a copy of it,
 * which opens MainActivity with the launch intent's data and finishes this screen.
 */
package com.jalvavik.app.fm.domain.splash;

import android.Manifest;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.BannerBean;
import com.jalvavik.app.fm.bean.TermBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.bean.UserSigBean;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.mine.AgreementsDialog;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.callback.TwoButtonclickCallBack;
import com.jalvavik.app.fm.permissionx.dialog.NotifyPermissionDialog;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;
import com.jalvavik.app.fm.utils.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 闪屏
 */
public class SplashActivity extends BaseActivity {
    private static final int RC_EXTERNAL_STORAGE2 = 1;
    private String TAG = "SplashActivity";

    /**
     * Shared by the notification prompt and the exit paths; jump, the banner path and the
     * permission result all dismiss it before leaving so the dialog is not left attached to a
     * finishing activity.
     */
    private NotifyPermissionDialog permissionDialog;
    /**
     * Assigned only when the banner view is inflated; the countdown writes its label into it.
     */
    private TextView tvAdJump;

    /**
     * Counts down 4000 ms in 1000 ms steps and shows whole seconds remaining, e.g. 2500 ms left
     * gives 2500 / 1000 = 2 and the label reads 2s; when it ends the screen moves on by itself.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvAdJump.setText("跳过(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            tvAdJump.setText("跳过(0s)");
            jump();
        }
    };

    @Override
    protected int getContentView() {
        // No layout id is supplied; every view in this class is attached later with
        // addContentView.
        return 0;
    }

    @Override
    protected void initBeforeView() {
        super.initBeforeView();

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Clears only the fullscreen bit with a bitwise AND of its complement and keeps every
        // other flag as it was.
        layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getWindow();
        window.setAttributes(layoutParams);
        // Dropping FLAG_LAYOUT_NO_LIMITS keeps the content below the status bar, which the light
        // status bar call then styles.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        NewStatusUtil.setLightStatusBar(this, true);
    }



    /**
     * Chooses between the banner, the permission prompt and leaving at once; both initData and the
     * agreement dialog call it after the agreement is stored.
     */
    public void requestExternalStorage2() {

        // permissionTime is written when the user skips the prompt or denies storage; 0 when never
        // written, so the first launch always passes the check.
        long permissionTime = XDJYApplication.get("permissionTime", 0l);
        long nowTime = System.currentTimeMillis();
        // 48 * 60 * 60 * 1000 = 172,800,000 ms; a skip or denial less than two days old sends the
        // user straight to jump with no prompt.
        if (nowTime - permissionTime > 48 * 60 * 60 * 1000) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);

            if (PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && managerCompat.areNotificationsEnabled()) {

                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }

                //获取最新开屏广告
                Map<String, String> args = new HashMap<>();
                args.put("type", "started");
                // Asks for banners of type started; any network error falls back to jump, so a
                // failed request never leaves the user on this screen.
                ApiService.getAsync(true, true, "/api/banner/list", args, new DialogNetCallBack<List<BannerBean>>(new JsonGenericsSerializator(), this, false) {

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        jump();
                    }

                    @Override
                    public void onResponse(List<BannerBean> response, boolean isCache, int id) {
                        // Only the first banner is used; an empty or null list goes straight on.
                        if (response != null && !response.isEmpty()) {
                            final BannerBean bannerBean = response.get(0);
                            final String image = bannerBean.getImage();
                            BannerBean localBannerBean = SharedPreferencesHelper.load(SplashActivity.this, BannerBean.class);
                            // The banner is shown only when its id matches the one saved by
                            // saveShare, so the image already on the device is the one displayed.
                            if (localBannerBean != null && localBannerBean.getId() != null && localBannerBean.getId().equals(bannerBean.getId())) {
                                //显示广告
                                final View adView = LayoutInflater.from(SplashActivity.this).inflate(R.layout.dialog_adv_splash, null);
                                ImageView ivCover = adView.findViewById(R.id.iv_cover);
                                ivCover.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Cancelling first stops onFinish from calling jump again
                                        // after this screen has opened the banner target and
                                        // finished.
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        // Opens the main screen with the banner's bind type and
                                        // value instead of the launch intent's data.
                                        MainActivity.startOpen(SplashActivity.this, bannerBean.getBind_type(), bannerBean.getBind_value());
                                        finish();
                                    }
                                });
                                tvAdJump = adView.findViewById(R.id.tv_jumpad);
                                tvAdJump.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        jump();
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                    }
                                });
                                //获取广告图片
                                if (bannerBean != null) {
                                    // Loads the locally saved file Uri stored by saveShare, not
                                    // the remote image address.
                                    Glide.with(BaseApplication.context()).load(localBannerBean.getImage()).into(ivCover);
                                }
                                addContentView(adView, layoutParams);
                                // Started only after the view is added, because onTick writes into
                                // tvAdJump, which was just assigned.
                                countDownTimer.start();
                            } else {
                                if (localBannerBean != null) {
                                    // A saved banner with another id is stale and is removed
                                    // before the new one is saved.
                                    SharedPreferencesHelper.remove(SplashActivity.this, BannerBean.class);
                                }
                                if (image != null) {
                                    //保存为本地广告开屏页
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Glide.with(SplashActivity.this)
                                                    .load(image)
                                                    .into(new SimpleTarget<Drawable>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                            //获取资源图片
                                                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                                            Bitmap map = Bitmap.createBitmap(bitmap);
                                                            saveShare(bannerBean.getId(), map);
                                                        }
                                                    });
                                        }
                                    }).start();
                                }
                                jump();
                            }
                        } else {
                            jump();
                        }
                    }
                }, this);

            } else {
                // Shown when storage or notifications are not yet allowed: the positive button
                // starts the request chain, and the skip button stores the time so the prompt
                // stays away for 48 hours.
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_splash, null, false);
                TextView positiveBtn = inflate.findViewById(R.id.positiveBtn);
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeFromParent(inflate);
                        requestPermission();
                    }
                });
                TextView tvJump = inflate.findViewById(R.id.tv_jump);
                tvJump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        XDJYApplication.set("permissionTime", System.currentTimeMillis());
                        jump();
                    }
                });
                // Fades the prompt in from 0.1 to full opacity over 500 ms; the animation is
                // cleared when it ends.
                Animation alphaAnimation = new AlphaAnimation(0.1f, 1f);
                alphaAnimation.setDuration(500);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        inflate.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                inflate.setAnimation(alphaAnimation);
                alphaAnimation.start();
                addContentView(inflate, layoutParams);
            }

        } else {
            jump();
        }

    }

    /**
     * Forwards the data Uri of the intent that started this screen, so a link that opened the app
     * still reaches MainActivity; finish keeps Back from returning here.
     */
    private void jump() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        Intent intent = new Intent(this, MainActivity.class);// app主页面
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    /**
     * Notifications come first: if they are off, a non-cancelable dialog offers the settings
     * screen (Ok) or goes straight to storage (Cancel); either way stroagePermission runs,
     * directly or from onActivityResult.
     */
    private void requestPermission() {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        if (managerCompat.areNotificationsEnabled()) {
            stroagePermission();
        } else {
            permissionDialog = new NotifyPermissionDialog(this);
            permissionDialog.setCancelable(false);
            permissionDialog.setOnNotifyClickListener(new TwoButtonclickCallBack() {
                @Override
                public void Cancel() {
                    stroagePermission();
                }

                @Override
                public void Ok() {
                    toNotify();
                }
            });
            permissionDialog.show();
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through PermissionX; the explain callback is left empty, and
     * a permanent denial offers a dialog pointing to the settings screen.
     */
    private void stroagePermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "Please allow following permissions in settings", "Allow", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }


                        //正常跳转页面
                        if (allGranted) {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);// app主页面
                            intent.setData(getIntent().getData());
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);// app主页面
                            intent.setData(getIntent().getData());
                            startActivity(intent);
                            finish();
                            XDJYApplication.set("permissionTime", System.currentTimeMillis());
                        }
                    }
                });
    }

    @Override
    protected boolean isNeedStatus() {
        return false;
    }

    protected void initWidget() {
        super.initWidget();
    }

    protected void initData() {
        super.initData();
        try {
            // 1332 is the value stored when the agreement is accepted; any other value, including
            // the default 0, shows the agreement dialog instead of starting up.
            int agreeState = XDJYApplication.get("agreeState", 0);
            if (agreeState != 1332) {
                onUserAgreementSuccess();
            } else {
                //初始化IMSDK
                getUserSig();
                requestExternalStorage2();
                intData();
            }
        } catch (Exception s) {
            // A database exception shows a toast asking for a restart; any other exception is
            // caught and ignored, so startup simply stops here.
            if (s instanceof SQLiteException) {
                XDJYApplication.showToast("数据库升级中，请稍候重新启动app");
            }
        }

    }

    /**
     * When no one is logged in, logs in a fixed default profile with id 8 and term id 15;
     * getUserSig treats id 8 as this account and skips the chat signature request.
     */
    private void intData() {
        AccountHelper.isLogin();
        if (!AccountHelper.isLogin()) {//如果未登录
            User user = new User();
            user.setId(8L);
            user.setHash("YOUR_GUEST_USER_HASH");
            user.setZip("86");
            user.setPhone("88888888888");
            user.setStatus("4");
            user.setStudent_identity("登录后，同步您的学习数据");
            TermBean termBean = new TermBean();
            termBean.setId(15L);
            user.setTerm(termBean);
            AccountHelper.login(user);
        }
    }

    private AgreementsDialog agreementsDialog;

    /**
     * Sizes the dialog from the screen: e.g. with a width of 1080 px and dip2px(44) returning 132,
     * the dialog width is 1080 - 132 = 948 px; the height subtracts dip2px(200) the same way.
     */
    public void onUserAgreementSuccess() {
        int dialogHeight = ScreenUtils.getHeight(this) - DensityUtil.dip2px(200);
        int dialogWidth = ScreenUtils.getWidth(this) - DensityUtil.dip2px(44);
        // Built once and reused, so repeated calls keep a single listener and dialog instance.
        if (agreementsDialog == null) {
            agreementsDialog = AgreementsDialog
                    .newBuilder()
                    .setSize(dialogWidth, dialogHeight)
                    .setGravity(Gravity.CENTER)
                    .setAgreementId("")
                    .build();
            agreementsDialog.setCancelable(false);
            agreementsDialog.setDialogResultListener(new DialogResultListener<String>() {
                @Override
                public void result(String isAgree1) {
                    if ("1".equals(isAgree1)) {//拒绝
                        agreementsDialog.dismiss();
                        finish();
                    } else {//同意
                        // The flag is stored before the rest of startup so the next launch takes
                        // the other branch of initData; initBase runs before the guest login and
                        // chat login that follow.
                        XDJYApplication.set("agreeState", 1332);
                        XDJYApplication.getInstance().initBase();
                        intData();//模拟登录
                        getUserSig();//登录聊天功能
                        requestExternalStorage2();
                        agreementsDialog.dismiss();
                    }
                }
            });
        }
        // Showing a DialogFragment that is already added would throw, so a second call while it is
        // visible does nothing.
        if (!agreementsDialog.isAdded()) {
            agreementsDialog.show(getSupportFragmentManager(), "AgreementsDialog");
        }

    }

    /**
     * Initializes OneKeyLoginManager on every call, then fetches a chat signature for the current
     * user unless it is the default id 8 account.
     */
    public void getUserSig() {
        OneKeyLoginManager.getInstance().setTimeOutForPreLogin(8);
        OneKeyLoginManager.getInstance().init(this.getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int i, String s) {
                Log.e("VVV", "初始化" + "code=" + i + "result==" + s);
            }
        });


        if (AccountHelper.getUserId() == 8) {
            return;
        }
        Map<String, String> args = new HashMap<String, String>();
        args.put("userId", String.valueOf(AccountHelper.getUserId()));
        ApiService.getAsync(true, "/wap/tencent-im/user-sig", args, new DialogNetCallBack<UserSigBean>(new JsonGenericsSerializator(), this, false) {

            @Override
            public void onResponse(UserSigBean response, boolean isCache, int id) {
                // The signature is saved into the cached user first, so login reads a user that
                // already carries it.
                if (response != null) {
                    User user = AccountHelper.getUser();
                    user.setUserSig(response.getUserSig());
                    AccountHelper.updateUserCache(user);
                    login(response.getUserSig());
                }
            }

        }, args);
    }

    /**
     * Logs into TUIKit with the user id as a string; failures are only logged, and a missing user
     * skips the login.
     */
    private void login(String sig) {
        User user = AccountHelper.getUser();
        if (user == null) {
            return;
        }
        TUIKit.login(String.valueOf(user.getId()), sig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                Log.i(TAG, "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
            }
        });
    }


    /**
     * Opens the app's notification settings with both the standard extras and the app_package and
     * app_uid extras; if that throws, it opens the app details screen instead, using request code
     * 10001 in both cases.
     */
    private void toNotify() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivityForResult(intent, 10001);
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常则跳转到应用设置界面
            Intent intent = new Intent();
            //下面这种方案是直接跳转到当前应用的设置界面。
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 10001);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and result, so returning from either settings screen moves on
        // to the storage request.
        stroagePermission();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named <current millis>.jpg under Pictures/xdjy,
     * creating the folder when absent. It then saves the banner id with the file Uri in
     * preferences for the id check on the next launch.
     */
    public void saveShare(String id, Bitmap bmp) {
        FileOutputStream os = null;
        String path = "";
        try {
            File appDir = new File(path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/" + fileName;
            os = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream again in finally, so it is released even when compress or flush
            // throws before the close inside try.
            StreamUtil.close(os);
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.fromFile(new File(path));
                final BannerBean bannerBean = new BannerBean();
                bannerBean.setId(id);
                bannerBean.setImage(uri + "");
                SharedPreferencesHelper.save(this, bannerBean);
            }
        }
    }
}
