/*
 * Shows an app-update dialog built from a VersionBean and, on request, downloads the new package
 * to a local file while showing progress. A Builder carries the bean into newInstance, which
 * stores it in the argument bundle under "updateBean". setView reads the bean back, fills in the
 * text and wires up the buttons. Tapping update may first ask for confirmation when wifi is off,
 * then calls requestExternalStorage, which gates on install and storage permissions before
 * downloadUpdateFile runs. The view fields set in setView are shared by the permission and
 * download callbacks, so setView must have run before either of them fires.
 */
package com.jalvavik.app.fm.domain.update;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.VersionBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.okhttp.OkHttpUtils;
import com.jalvavik.app.fm.okhttp.callback.FileCallBack;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.AppConfig;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.utils.TDevice;
import com.jalvavik.app.fm.utils.ToastUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class UpdateDialogFragment extends NewBaseDialogFragment {

    /**
     * Read from the arguments in setView; its getLast() supplies the download address, the version
     * label and the release notes.
     */
    private VersionBean mVersion;
    private ProgressBar progressBar;
    private Button btnUpdate;
    private Button btnNotShow;
    private ImageView ivClose;
    private String path;
    /**
     * Original label of the dismiss button, kept so onError can restore it after the download flow
     * replaced it with a progress message.
     */
    private CharSequence notShowText;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static UpdateDialogFragment newInstance(Builder builder) {
        UpdateDialogFragment dialog = new UpdateDialogFragment();
        // Starts from the bundle holding the base builder's shared settings, then adds the version
        // bean so it is restored with the fragment's arguments.
        Bundle bundle = getArgumentBundle(builder);
        bundle.putSerializable("updateBean", builder.getInfo());
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Binds views and listeners only when arguments exist; without arguments the inflated layout
     * is returned without text or click handling.
     */
    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_update, container, false);
        if (getArguments() != null) {
            mVersion = (VersionBean) getArguments().getSerializable("updateBean");
            ivClose = view.findViewById(R.id.btn_close);
            TextView tvVersion = view.findViewById(R.id.tv_version);
            TextView tvUpdateInfo = view.findViewById(R.id.tv_update_info);
            progressBar = view.findViewById(R.id.progress);
            btnUpdate = view.findViewById(R.id.btn_update);
            btnNotShow = view.findViewById(R.id.btn_not_show);
            // Captured before any text change, so the failure path can put back exactly what the
            // layout defined.
            notShowText = btnNotShow.getText();
            if (mVersion != null && mVersion.getLast() != null) {
                path = mVersion.getLast().getPath();
                tvVersion.setText("最新版本V." + mVersion.getLast().getVersion());
                tvUpdateInfo.setText(mVersion.getLast().getContent());
                // Status "2" hides both ways of closing, so the user cannot skip the update; any
                // other status, including null, leaves them visible.
                if ("2".equals(mVersion.getStatus())) {
                    ivClose.setVisibility(View.GONE);
                    btnNotShow.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                    btnNotShow.setVisibility(View.VISIBLE);
                }
            }
            btnNotShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // If the layout has no update button, the dialog closes and no view is returned.
            if (btnUpdate == null) {
                dismiss();
                return null;
            }
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Off wifi, the permission flow starts only from the confirm dialog's click
                    // listener; on wifi it starts at once.
                    if (!TDevice.isWifiOpen()) {
                        DialogHelper.getConfirmDialog(getActivity(), "当前非wifi环境，是否升级？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestExternalStorage();
                            }
                        }).show();
                    } else {
                        requestExternalStorage();
                    }
                }
            });
        }
        return view;
    }

    /**
     * Two-stage gate before downloading. On API 26 and later, the per-app install permission must
     * already be granted; otherwise this tap only offers the settings screen and nothing is
     * downloaded. Once that holds, or directly on older releases, WRITE_EXTERNAL_STORAGE is
     * requested through PermissionX.
     */
    public void requestExternalStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls exists only from Android O, which is why the version check
            // wraps this call.
            boolean hasInstallPermission = getActivity().getPackageManager().canRequestPackageInstalls();

            if (!hasInstallPermission) { //没有开启允许安装未知来源应用软件权限
                DialogHelper.getConfirmDialog(getActivity(), "温馨提示", "需要开启行动教育安装app权限，是否现在开启", "去开启", "取消", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startInstallPermissionSettingActivity();
                    }
                }, null).show();
            } else { //有开启允许安装未知来源应用软件权限
                PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                            @Override
                            public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                                // Gives the reason for storage access while the permission can
                                // still be requested again in-app.
                                scope.showRequestReasonDialog(deniedList, "下载app，需要存储权限", "允许","取消");
                            }
                        })
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                                // Used when the denial can no longer be reversed in-app, so the
                                // user is pointed to the system settings instead.
                                scope.showForwardToSettingsDialog(deniedList, "下载app，需要存储权限", "允许","取消");
                            }
                        })
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                // On full grant the UI switches to download mode: the progress bar
                                // is shown, the update button is hidden and disabled, close is
                                // disabled and the dismiss label is replaced; onError undoes each
                                // of these steps.
                                if (allGranted) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    btnUpdate.setEnabled(false);
                                    ivClose.setEnabled(false);
                                    btnUpdate.setVisibility(View.GONE);
                                    btnNotShow.setText("努力更新中，请稍后...");
                                    downloadUpdateFile();
                                } else {
                                    ToastUtils.showCommonToast("未正常给予所需权限，不能更新");
                                }
                            }
                        });
            }
        } else { //Android版本小于Android O版本
            // Below Android O no install-source check is made; the storage request and its result
            // handling match the branch above.
            PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                        @Override
                        public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                            scope.showRequestReasonDialog(deniedList, "下载app，需要存储权限", "允许","取消");
                        }
                    })
                    .onForwardToSettings(new ForwardToSettingsCallback() {
                        @Override
                        public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                            scope.showForwardToSettingsDialog(deniedList, "下载app，需要存储权限", "允许","取消");
                        }
                    })
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            if (allGranted) {
                                progressBar.setVisibility(View.VISIBLE);
                                btnUpdate.setEnabled(false);
                                ivClose.setEnabled(false);
                                btnUpdate.setVisibility(View.GONE);
                                btnNotShow.setText("努力更新中，请稍后...");
                                downloadUpdateFile();
                            } else {
                                ToastUtils.showCommonToast("未正常给予所需权限，不能更新");
                            }
                        }
                    });
        }
    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    public void startInstallPermissionSettingActivity() {
        // The "package:" URI targets this app's own entry; on O and later it opens the
        // unknown-sources toggle, while older releases get the general security settings.
        Intent intent = new Intent();
        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
        intent.setData(packageURI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        } else {
            intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
        }
        startActivity(intent);
    }


    private void downloadUpdateFile() {
        // Re-reads the address from the bean, so mVersion and its getLast() must be non-null here.
        String downloadUrl = mVersion.getLast().getPath();
        // An address OkHttp cannot parse as an HTTP or HTTPS URL ends the method without sending
        // any request.
        if (HttpUrl.parse(downloadUrl) == null) {
            return;
        }
        OkHttpUtils.get()
                .url(downloadUrl)
                .build()
                .execute(new FileCallBack(AppConfig.DEFAULT_SAVE_FILE_PATH, "xdjy.apk") {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // Resets the bar to 0 and restores every control changed when the download
                        // started, including the saved label, so the user can retry.
                        Log.d("downloadUpdateFile", e.toString());
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.GONE);
                        btnUpdate.setEnabled(true);
                        ivClose.setEnabled(true);
                        btnUpdate.setVisibility(View.VISIBLE);
                        btnNotShow.setText(notShowText);
                        ToastUtils.showCommonToast("下载失败，请重试");
                    }

                    @Override
                    public void onResponse(File response, boolean cache, int id) {
                        Log.d("downloadUpdateFile", "下载完成");
                        // The caller learns of completion only through mDialogResultListener, with
                        // an empty string as the result; the dialog then closes.
                        if (mDialogResultListener != null) {
                            mDialogResultListener.result("");
                        }
                        dismiss();
                    }

                    @Override
                    public void inProgress(final float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Progress arrives as a fraction and is scaled to a percentage; for
                        // example, 0.42 becomes 42.0 and the bar is set to 42. Values of 100 or
                        // more are skipped, so the bar keeps its last lower value until onResponse
                        // closes the dialog.
                        float rate = progress * 100.0F;
                        Log.d("#####", progress + ": " + rate);
                        if (rate < 100.0F) {
                            progressBar.setProgress((int) rate);
                        }
                    }
                });
    }

    /**
     * Extends the shared dialog builder with the version bean; build() goes through newInstance so
     * the bean ends up in the fragment arguments.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<Builder, UpdateDialogFragment> {
        private VersionBean info;

        public Builder setUpdateInfo(VersionBean info) {
            this.info = info;
            return this;
        }

        public VersionBean getInfo() {
            return info;
        }

        @Override
        public UpdateDialogFragment build() {
            return UpdateDialogFragment.newInstance(this);
        }
    }
}
