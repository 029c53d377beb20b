/*
 * Full-screen viewer for one image whose path or URL arrives as the "image" extra. initData has
 * the image loader download the file and reads only its header to get the pixel width. It then
 * opens the file in the subsampling view at a starting scale that fits that width to the screen,
 * and reveals the save button. Tapping the image finishes the activity. The save button first asks
 * for external-storage write permission, then fetches the original-size file again on a worker
 * thread and copies it into the public Pictures folder under "xdjy". The outcome is reported on
 * the UI thread through callSaveStatus.
 */
package com.jalvavik.app.fm.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.Loading;
import com.jalvavik.app.fm.constants.AppOperator;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.BitmapUtil;
import com.jalvavik.app.fm.utils.StreamUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 大图
 */
public class LargeImageActivity extends BaseActivity {

    /**
     * Starts the viewer with the single string stored under the "image" key, which initData reads
     * back, so both keys must stay identical.
     */
    public static void show(Context context, String images) {
        Intent intent = new Intent(context, LargeImageActivity.class);
        intent.putExtra("image", images);
        context.startActivity(intent);
    }


    @BindView(R.id.imageView)
    SubsamplingScaleImageView mImageView;
    @BindView(R.id.loading)
    Loading mLoading;
    @BindView(R.id.iv_save)
    ImageView mImageSave;

    /**
     * Source path or URL taken from the intent; saveToFile reuses it to fetch the same image
     * again, and the rotation lookup reads it when the image is displayed.
     */
    private String mPath;

    private static final int PERMISSION_ID = 0x01;


    @Override
    protected int getContentView() {
        return R.layout.activity_large_image;
    }


    @Override
    protected void initWidget() {
        super.initWidget();

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Caps zoom-in at 15 times the source pixel size.
        mImageView.setMaxScale(15);
        mImageView.setZoomEnabled(true);
        mImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        // A tap anywhere on the image closes the viewer.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPath = getIntent().getStringExtra("image");
        //2. 根据正确的文件，和屏幕的尺寸，进行计算最小范围，再进行赋值
        getImageLoader().load(mPath).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {


                // The download completes asynchronously, so the activity may already be destroyed;
                // its views are then left untouched.
                if (isDestroyed()) {
                    return;
                }
                //1. 预取出大图的宽高
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;                          //的true时就可以读取图片大小和类型，而却又不分配内存
                // With inJustDecodeBounds set, decodeFile returns no bitmap but fills outWidth and
                // outHeight, so even a very large image costs no pixel memory here.
                BitmapFactory.decodeFile(resource.getPath(), options);

                //2. 根据输出的信息，进行正确的范围赋值
                int w = options.outWidth;

                int sw = ScreenUtils.getWidth(LargeImageActivity.this);

                // Starting scale that makes the image exactly screen-wide: a 1080 px screen and a
                // 2160 px wide image give 0.5, and a 540 px wide image gives 2.0.
                float s = (float) sw / w;

                mImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                // The initial view state carries that scale, a center point of (0, 0) and the
                // rotation that BitmapUtil.readPictureDegree returns for mPath, so the image opens
                // at screen width instead of the view's default fit.
                mImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(s, new PointF(0, 0), BitmapUtil.readPictureDegree(mPath)));
                // The save button is made visible only on this success path, after the file exists
                // on disk.
                mImageSave.setVisibility(View.VISIBLE);
                mLoading.stop();
                mLoading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (isDestroyed()) {
                    return;
                }
                mLoading.stop();
                mLoading.setVisibility(View.GONE);
                Toast.makeText(LargeImageActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @OnClick(R.id.iv_save)
    public void saveToFileByPermission() {
        // The explain-reason callback has an empty body, so nothing is shown to the user at that
        // step.
        PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
            @Override
            public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
            }
        }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                // When the permission can only be granted in system settings, a dialog offers to
                // go there, using the WRITE_SETTING_STORAGE text with Allow and Cancel buttons.
                String targetPermission = getString(R.string.WRITE_SETTING_STORAGE);
                scope.showForwardToSettingsDialog(deniedList, targetPermission, "允许", "取消");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                // With one permission requested, allGranted is true exactly when
                // WRITE_EXTERNAL_STORAGE was granted.
                if (allGranted) {
                    saveToFile();
                } else {
                    Toast.makeText(LargeImageActivity.this, R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Copies the original image to public storage off the main thread; it is reached only after
     * the write permission has been granted.
     */
    private void saveToFile() {
        // Checking the mount state first means no download or copy starts while external storage
        // is unavailable.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 无SD卡，请检查
            Toast.makeText(this, R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }
        // 获取原图文件
        final Future<File> future = getImageLoader()
                .load(mPath)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        // 在子线程中复制保存
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // future.get() blocks this worker thread until the original-size file is
                    // ready; a failed or interrupted load throws, and the catch block reports that
                    // as a failed save.
                    File originFile = future.get();
                    // A null or missing file returns without calling callSaveStatus, so no toast
                    // appears in that case.
                    if (originFile == null || !originFile.exists()) {
                        return;
                    }
                    // The copy's extension comes from the cached file's path through
                    // BitmapUtil.getExtension.
                    String ext = BitmapUtil.getExtension(originFile.getAbsolutePath());

                    String destFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            .getAbsolutePath() + File.separator + "xdjy";

                    File destFileDirFile = new File(destFileDir);
                    // mkdirs also creates any missing parent folders; if it fails, the save is
                    // reported as failed and no copy is attempted.
                    if (!destFileDirFile.exists()) {
                        // 不存在的时候，创建一个出来
                        boolean mkdir = destFileDirFile.mkdirs();
                        if (!mkdir) {
                            callSaveStatus(false, null);
                            return;
                        }
                    }

                    // The name follows the pattern IMG_<current millis>.<ext>, so repeated saves
                    // of the same image get separate files.
                    File file = new File(destFileDirFile, String.format("IMG_%s.%s", System.currentTimeMillis(), ext));

                    // The boolean from copyFile decides which toast appears; the destination file
                    // is passed along so a successful save can be media-scanned.
                    boolean copyResult = StreamUtil.copyFile(originFile, file);
                    callSaveStatus(copyResult, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    callSaveStatus(false, null);
                }
            }
        });
    }

    /**
     * Posts to the UI thread because saveToFile calls it from a worker thread; savePath must be
     * non-null whenever success is true.
     */
    private void callSaveStatus(final boolean success, final File savePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    if (isDestroyed()) {
                        return;
                    }
                    Uri uri = Uri.fromFile(savePath);
                    // The media-scanner broadcast for the new file lets gallery apps index it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toast.makeText(LargeImageActivity.this, R.string.gallery_save_file_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LargeImageActivity.this, R.string.gallery_save_file_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
