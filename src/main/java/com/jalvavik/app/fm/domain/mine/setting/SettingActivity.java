/*
 * Settings screen. It shows the app version and the total size of the app's cache folders, and
 * each row leads to account binding, cache clearing, an update check, agreement text or logout.
 * onResume refreshes the logout button and the cache size every time the screen comes back to the
 * front. The update check is handed to CheckUpdateManager, which calls back into call() when a new
 * version is found; the dialog's result then starts installing the downloaded package. Cache
 * clearing does its file work on a background thread and posts the new size back to the UI thread,
 * while logout stops playback and clears account data before returning to the login flow.
 */
package com.jalvavik.app.fm.domain.mine.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.AgreementsBean;
import com.jalvavik.app.fm.bean.VersionBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.constant.EventConstant;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.ContentRedirectActivity;
import com.jalvavik.app.fm.domain.account.login.LoginRegistTransitActivity;
import com.jalvavik.app.fm.domain.mine.bindaccount.BindAccountActivity;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.update.CheckUpdateManager;
import com.jalvavik.app.fm.domain.update.UpdateDialogFragment;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AbScreenUtils;
import com.jalvavik.app.fm.utils.AppConfig;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.AppUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.widget.floatvideo.FloatVideoHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置：账号与安全、清除缓存、检查更新、服务使用协议和隐私政策，以及退出登录。
 */
public class SettingActivity extends BaseActivity implements CheckUpdateManager.RequestPermissions {

    /**
     * Butter Knife fields filled by SettingActivity_ViewBinding; they are null again after
     * unbinding.
     */
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.tv_setting_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_setting_version)
    TextView tvVersion;
    @BindView(R.id.tv_setting_logout)
    TextView tvLogout;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setTitle("设置");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The version name is shown with a "V" prefix.
        tvVersion.setText("V" + AppUtils.getAppVersionName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从登录页回来时可能已经登录
        tvLogout.setVisibility(AccountHelper.isLogin() ? View.VISIBLE : View.GONE);
        // The cache size is recomputed on every resume, so it reflects anything written while the
        // screen was in the background.
        showCacheSize();
    }

    @OnClick({R.id.rl_setting_account, R.id.rl_setting_cache, R.id.rl_setting_version,
            R.id.rl_setting_service, R.id.rl_setting_privacy, R.id.tv_setting_logout})
    public void onClick(View view) {
        // One handler serves all six views; the ids listed in @OnClick must match the cases here,
        // or a tap does nothing.
        switch (view.getId()) {
            case R.id.rl_setting_account:
                // When goToLogin returns true the method stops here, so account binding opens only
                // when it returns false.
                if (AppGoToUtils.goToLogin(this)) {
                    return;
                }
                BindAccountActivity.start(this, true);
                break;
            case R.id.rl_setting_cache:
                // Clearing starts only after the user confirms in the dialog.
                DialogHelper.getConfirmDialog(this, "确定清除缓存？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache();
                    }
                }).show();
                break;
            case R.id.rl_setting_version:
                // The manager gets this activity as its caller, so a newer version found by the
                // check comes back through call().
                CheckUpdateManager manager = new CheckUpdateManager(this, true);
                manager.setCaller(this);
                manager.checkUpdate(true);
                break;
            case R.id.rl_setting_service:
                openAgreement("290");
                break;
            case R.id.rl_setting_privacy:
                openAgreement("291");
                break;
            case R.id.tv_setting_logout:
                // Logout also asks for confirmation; the final null means no listener is attached
                // to the cancel button.
                DialogHelper.getConfirmDialog(this, "", "确定退出登录？", "退出", "取消", true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }, null).show();
                break;
            default:
                break;
        }
    }

    /**
     * 协议正文来自文章接口：290 服务使用协议，291 隐私政策
     */
    private void openAgreement(String articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        // Fetches the article with the given id. On a response, its title and content open in
        // ContentRedirectActivity; a null response shows a toast instead.
        ApiService.getNoTokenAsync(true, false, "/wap/article/info", params,
                new DialogNetCallBack<AgreementsBean>(new JsonGenericsSerializator(), this, true) {
                    @Override
                    public void onResponse(AgreementsBean response, boolean isCache, int id) {
                        if (response != null) {
                            // String.valueOf turns a null title or content into the text "null"
                            // instead of throwing.
                            ContentRedirectActivity.start(SettingActivity.this,
                                    String.valueOf(response.getTitle()), String.valueOf(response.getContent()));
                        } else {
                            XDJYApplication.showToast("暂无协议内容");
                        }
                    }
                }, this);
    }

    /**
     * 有新版本：弹出更新框，下载完成后安装
     */
    @Override
    public void call(VersionBean versionBean) {
        // The dialog is 366dp wide, converted to pixels, and three quarters of the screen height
        // tall; for example, a 2000px screen gives a height of 1500px.
        NewBaseDialogFragment dialog = UpdateDialogFragment.newBuilder()
                .setUpdateInfo(versionBean)
                .setSize(DensityUtil.dip2px(this, 366), AbScreenUtils.getScreenHeight(this, false) * 3 / 4)
                .setGravity(Gravity.CENTER)
                .build()
                .setDialogDismissListener(new DialogDismissListener() {
                    @Override
                    public void dismiss(DialogFragment df) {
                    }
                })
                .setDialogResultListener(new DialogResultListener<String>() {
                    @Override
                    public void result(String result) {
                        // Any result from the dialog starts installation; the result string itself
                        // is not read.
                        installApk();
                    }
                });
        dialog.show(getSupportFragmentManager(), "UpdateDialogFragment");
        // When the version's status equals "2", the dialog cannot be cancelled, so back or an
        // outside tap will not dismiss it.
        dialog.setCancelable(!"2".equals(versionBean.getStatus()));
    }

    private void installApk() {
        // Looks for the package under a fixed name in AppConfig.DEFAULT_SAVE_FILE_PATH; if the
        // file is not there, the method returns without any feedback.
        File file = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "xdjy.apk");
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.jalvavik.app.fm.provider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private void showCacheSize() {
        // Adds the internal and external cache directories. folderSize returns 0 for a null
        // external directory, for example when no external storage is available.
        long size = folderSize(getCacheDir()) + folderSize(getExternalCacheDir());
        // formatFileSize turns the byte count into a readable size whose unit depends on how large
        // it is.
        tvCacheSize.setText(Formatter.formatFileSize(this, size));
    }

    /**
     * 清掉内存和磁盘上的图片缓存以及应用缓存目录；磁盘部分在后台线程做，完成后刷新显示的大小
     */
    private void clearCache() {
        // Glide's memory cache is cleared here on the main thread, and its disk cache on the
        // worker thread below, because Glide requires each call on that kind of thread.
        Glide.get(this).clearMemory();
        // The worker thread uses the application context for Glide and the cache directories, not
        // the activity.
        final Context appContext = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
                deleteChildren(appContext.getCacheDir());
                deleteChildren(appContext.getExternalCacheDir());
                // The size label and toast must be updated on the main thread, so the result is
                // posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have closed while the files were being deleted; this
                        // check avoids touching its views in that case.
                        if (!isDestroy()) {
                            showCacheSize();
                            XDJYApplication.showToast("缓存已清除");
                        }
                    }
                });
            }
        }, "clear-cache").start();
    }

    /**
     * Recursive byte count: null or missing gives 0, a file gives its length, and a directory
     * gives the sum of its children. A directory whose listFiles returns null counts as 0.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything under dir but keeps dir itself, so the cache directories still exist
     * afterwards.
     */
    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete fails on a non-empty directory.
                // delete results are ignored, so any file that cannot be removed simply stays.
                deleteChildren(child);
            }
            child.delete();
        }
    }

    /**
     * 退出登录：停止播放，清除本机登录信息，通知各页面，回到登录页
     */
    private void logout() {
        // Order matters: audio, video and the floating window are stopped before the user cache is
        // cleared, then LOGIN_OUT is broadcast to other pages, and only then does the login flow
        // open and this screen close.
        AudioService audioService = AudioServiceManager.get().getService();
        if (audioService != null) {
            audioService.stop();
            audioService.clearData();
        }
        AliyunPlayerProvide.get().destoryAllView();
        FloatVideoHelper.closeWindow();
        AccountHelper.clearUserCache();
        EventBusUtil.sendEvent(new MessageEvent(EventConstant.LOGIN_OUT));
        LoginRegistTransitActivity.start(this);
        AppManager.getInstance().finishLoginActivity();
        finish();
    }
}
