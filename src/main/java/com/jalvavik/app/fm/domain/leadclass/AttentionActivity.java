/*
 * A screen that shows a QR code image fetched from the server and can save a snapshot of its
 * header area, then launch another installed app. start passes an integer state under the
 * "wxserver" extra. initWidget reads it back, and when it is 2, it makes ivState a button that
 * opens BindAccountActivity for a result and makes ivJump refuse to go further. initData requests
 * the QR link and loads it through Glide into ivQrCode. onActivityResult sets the state to 1 when
 * the binding screen answers with request 1001, result 1002 and state 1, which unblocks ivJump.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.QrCodeBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.constants.AppOperator;
import com.jalvavik.app.fm.domain.mine.bindaccount.BindAccountActivity;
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
import com.jalvavik.app.fm.utils.ImageUtils;
import com.jalvavik.app.fm.utils.ToastUtils;
import com.jalvavik.app.fm.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionActivity extends BaseActivity {

    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.iv_jump)
    ImageView ivJump;
    @BindView(R.id.rl_head)
    ConstraintLayout rlHead;
    @BindView(R.id.iv_qr_code)
    RoundedImageView ivQrCode;

    private static final int RC_EXTERNAL_STORAGE = 4;
    /**
     * Request code for the binding screen. onActivityResult compares against the literal 1001, so
     * the two values must stay equal.
     */
    private static final int REQUESTCODE = 1001;
    /**
     * Binding state taken from the launching intent. 2 blocks ivJump and enables the bind button,
     * and 1 is assigned after a successful bind. It is 0 when the extra is absent.
     */
    private int wxserver;

    /**
     * The state passed here is read back by initWidget under the same "wxserver" key.
     */
    public static void start(Context context, int wxserverState) {
        Intent intent = new Intent(context, AttentionActivity.class);
        intent.putExtra("wxserver", wxserverState);
        context.startActivity(intent);

    }

    @Override
    protected int getContentView() {
        return R.layout.layout_about_weixin;
    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, String> map = new HashMap<>();
        // The request carries an empty parameter map. Only onResponse is overridden here, and a
        // null body leaves the QR image unset.
        ApiService.getAsync(true, "/api/user/wxserver-qrcode", map, new DialogNetCallBack<QrCodeBean>(new JsonGenericsSerializator(), this, false) {
            @Override
            public void onResponse(QrCodeBean response, boolean isCache, int id) {
                if (response != null) {
                    String link = response.getLink();
                    // Glide is started from the runnable handed to AppOperator.runOnThread; the
                    // image is set on ivQrCode on the main thread, from onResourceReady.
                    AppOperator.runOnThread(new Runnable() {
                        @Override
                        public void run() {

                            Glide.with(AttentionActivity.this)
                                    .load(link)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            // The cast requires Glide to deliver a BitmapDrawable
                                            // for this link. The bitmap is posted to the main
                                            // thread because views may only be changed there.
                                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();

                                            AppOperator.runOnMainThread(() -> ivQrCode.setImageBitmap(bitmap));
                                        }
                                    });


                        }
                    });

                }
            }
        }, this);

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        headTitleLayout.setTitle("");
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The state is read before the listeners below are attached, since both listeners depend
        // on it. With the default 0, ivState keeps its layout image and ivJump is not blocked.
        wxserver = getIntent().getIntExtra("wxserver", 0);
        if (wxserver == 2) {
            ivState.setImageResource(R.mipmap.openclass_btn_bindwechat);
            ivState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click listener stays attached after a successful bind, so this guard
                    // makes further taps do nothing once onActivityResult has set the state to 1.
                    if (wxserver == 1) {
                        return;
                    }
                    BuryingPointUtils.Account();
                    Intent intent = new Intent(AttentionActivity.this, BindAccountActivity.class);
                    // Started for a result so that onActivityResult can learn whether binding
                    // succeeded.
                    startActivityForResult(intent, REQUESTCODE);
                }
            });
        }

        ivJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the state is 2, a tap only shows a toast and skips the other checks and
                // the permission request.
                if (wxserver == 2) {
                    ToastUtils.showCommonToast("请先绑定微信");
                    return;
                }
                // When AppGoToUtils.goToUnKnow returns true, the click ends before any permission
                // is requested.
                if (AppGoToUtils.goToUnKnow(AttentionActivity.this)) {
                    return;
                }
                requestExternalStorage();
            }
        });
    }
    /**
     * Asks for write access to external storage through PermissionX. Only when every requested
     * permission is granted does it snapshot rlHead to a file, load that file back, pass a bitmap
     * to Utils.saveShare and, if that returns true, start the launcher activity of package
     * com.tencent.mm.
     */
    public void requestExternalStorage() {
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
                        // For permissions denied permanently, this offers a dialog that leads to
                        // the app settings, with the storage-settings string as its message and
                        // the two given button labels.
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            // The current time in milliseconds is appended to the file name, so
                            // each save gets a new name, for example "save" plus 1700000000000
                            // gives save1700000000000.
                            final String picUrl = ImageUtils.viewSaveToImage(rlHead, "save" + System.currentTimeMillis(), AttentionActivity.this);
                            // The saved file is loaded back through Glide so that a Drawable, and
                            // from it a Bitmap, can be handed to Utils.saveShare.
                            Glide.with(AttentionActivity.this)
                                    .load(picUrl)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                            Bitmap newBitmap = Bitmap.createBitmap(bitmap);
                                            boolean b = Utils.saveShare(AttentionActivity.this, newBitmap);
                                            if (b) {
                                                PackageManager manager = getPackageManager();
                                                // Only the component is taken from the package's
                                                // launch intent. A fresh MAIN/LAUNCHER intent is
                                                // built around it, and NEW_TASK starts the target in
                                                // its own task.
                                                Intent lan = manager.getLaunchIntentForPackage("com.tencent.mm");
                                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.setComponent(lan.getComponent());
                                                startActivity(intent);
                                            }
                                        }
                                    });
                        } else {
                            // If any permission is denied, this toast is the only result and
                            // nothing is saved.
                            Toast.makeText(AttentionActivity.this, R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int resultCode1 = resultCode;
        int requestCode1 = requestCode;
        Log.i("resultCode1: ", "" + resultCode1);
        Log.i("requestCode1: ", "" + requestCode1);

        // Only this pair of codes is handled. Any other request or result leaves the state and
        // image unchanged.
        if (requestCode == 1001 && resultCode == 1002) {
            int state = data.getIntExtra("state", 0);
            if (state == 1) {
                Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                // Setting 1 makes later taps on ivState do nothing and lets ivJump pass its
                // binding check.
                wxserver = 1;
                ivState.removeCallbacks(null);
                // Replaces the bind button image with the bound-state image.
                ivState.setImageResource(R.mipmap.openclass_img_binded);
            }
        }
    }

}
