/*
 * Takes an array of image addresses from the Intent, cleans it in initBundle, builds the window in
 * code in initWindow and wires up the pager in initWidget. Each pager page is created on demand
 * with a zoomable image, a spinner and a failure message. Its download target is kept on the page
 * so destroyItem can cancel it. A touch listener on each image uses pagerMayTake to decide, per
 * event, whether the pager may take the drag. mPosition tracks the page on screen, and that is the
 * image the save button stores after a storage permission request.
 */
package com.jalvavik.app.fm.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.constants.AppOperator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.BitmapUtil;
import com.jalvavik.app.fm.utils.StreamUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 图集：网页里点图片时打开，左右滑动浏览一组图片，从被点的那张开始。
 * 每张图可以双指缩放；放大后先在图内拖动，拖到图的左右边缘再继续拖才翻页。
 * 顶部显示“当前 / 总数”，单击图片关闭，右下角“保存”把当前图片原图存到 Pictures/xdjy。
 * 界面在代码里搭建，不用布局文件。
 */
public class ImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String KEY_IMAGES = "images";
    private static final String KEY_POSITION = "position";

    /**
     * Holds only non-blank, trimmed addresses, and is never empty once initBundle has returned
     * true.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * Always a valid index into mImages, kept current by onPageSelected.
     */
    private int mPosition;

    private PreviewerViewPager mViewPager;
    private TextView mIndexText;

    /**
     * @param images   图片地址，空地址会被跳过
     * @param position 先显示第几张（从 0 开始），超出范围时按边界处理
     */
    public static void show(Context context, String[] images, int position) {
        // Nothing starts for a null context or an empty array.
        if (context == null || images == null || images.length == 0) {
            return;
        }
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra(KEY_IMAGES, images);
        intent.putExtra(KEY_POSITION, position);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String[] images = bundle.getStringArray(KEY_IMAGES);
        mImages.clear();
        if (images != null) {
            for (String image : images) {
                // Null and whitespace-only entries are dropped, so indices refer to the filtered
                // list, not the original array.
                if (image != null && !TextUtils.isEmpty(image.trim())) {
                    mImages.add(image.trim());
                }
            }
        }
        if (mImages.isEmpty()) {
            return false;
        }
        // Clamps the requested index: with three usable images, 7 becomes 2 and -1 becomes 0.
        // Because blanks were removed first, the index counts only usable images.
        mPosition = Math.max(0, Math.min(bundle.getInt(KEY_POSITION, 0), mImages.size() - 1));
        return true;
    }

    @Override
    protected int getContentView() {
        // 界面由 initWindow 在代码里创建
        return 0;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected boolean isUserLightMode() {
        return false;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        mViewPager = new PreviewerViewPager(this);
        // Keeps one page alive on each side; pages further away go through destroyItem, which
        // cancels their download and recycles the image.
        mViewPager.setOffscreenPageLimit(1);
        root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndexText = new TextView(this);
        mIndexText.setTextColor(Color.WHITE);
        mIndexText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indexParams.topMargin = dp(36);
        root.addView(mIndexText, indexParams);

        TextView save = new TextView(this);
        save.setText("保存");
        save.setTextColor(Color.WHITE);
        save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        save.setGravity(Gravity.CENTER);
        save.setPadding(dp(16), dp(6), dp(16), dp(6));
        GradientDrawable saveBackground = new GradientDrawable();
        saveBackground.setColor(0x66000000);
        saveBackground.setStroke(Math.max(1, dp(1)), 0x99FFFFFF);
        saveBackground.setCornerRadius(dp(16));
        save.setBackground(saveBackground);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToFileByPermission();
            }
        });
        FrameLayout.LayoutParams saveParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        saveParams.rightMargin = dp(20);
        saveParams.bottomMargin = dp(36);
        root.addView(save, saveParams);

        setContentView(root);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mViewPager.setAdapter(new GalleryAdapter());
        mViewPager.addOnPageChangeListener(this);
        // Jumps without animation; calling updateIndex directly sets the first label whether or
        // not onPageSelected fires for the starting item.
        mViewPager.setCurrentItem(mPosition, false);
        updateIndex();
    }

    private int dp(float value) {
        // Converts dp to px, rounded to the nearest pixel: 16dp at density 3 is 48.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void updateIndex() {
        // Shows a 1-based index, e.g. mPosition 0 of 5 images displays 1/5.
        mIndexText.setText(String.format("%s/%s", mPosition + 1, mImages.size()));
        // 只有一张时不显示序号
        mIndexText.setVisibility(mImages.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        updateIndex();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 图片放大后，只有当它的左（右）边缘已经露出、手指还在向右（左）拖时，才允许 ViewPager 拦截去翻页。
     */
    private boolean pagerMayTake(SubsamplingScaleImageView image, float dx) {
        // Before the image is loaded or laid out, the pager is always allowed to turn the page.
        if (!image.isReady() || image.getWidth() == 0) {
            return true;
        }
        // Maps the view's left and right edges to source-image pixels. At the CENTER_INSIDE
        // minimum the whole width is visible, so both edges count as shown.
        PointF left = image.viewToSourceCoord(0, 0);
        PointF right = image.viewToSourceCoord(image.getWidth(), 0);
        if (left == null || right == null) {
            return true;
        }
        int orientation = image.getAppliedOrientation();
        // Source dimensions are unrotated, so for an applied orientation of 90 or 270 the visible
        // horizontal extent is the source height.
        float sourceWidth = orientation == 90 || orientation == 270 ? image.getSHeight() : image.getSWidth();
        // Half a pixel of tolerance absorbs rounding at the edge.
        boolean leftEdgeShown = left.x <= 0.5f;
        boolean rightEdgeShown = right.x >= sourceWidth - 0.5f;
        // A finger moving right pans toward the left edge, so paging is allowed only once that
        // edge already shows. Example: with source width 2000 and the view edges at source x 300
        // and 1300, paging is blocked in both directions.
        if (dx > 0) {
            return leftEdgeShown;
        }
        if (dx < 0) {
            return rightEdgeShown;
        }
        // With no movement yet, as on ACTION_DOWN, paging is allowed only when the image fits
        // horizontally.
        return leftEdgeShown && rightEdgeShown;
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());

            final SubsamplingScaleImageView image = new SubsamplingScaleImageView(container.getContext());
            // EXIF orientation is honoured, which is why pagerMayTake checks the applied
            // orientation.
            image.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            image.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
            image.setMaxScale(15);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            image.setOnTouchListener(new View.OnTouchListener() {
                private float mLastX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // mLastX holds the previous event's x, so each move passes its own
                            // small dx to pagerMayTake.
                            mLastX = event.getX();
                            mViewPager.isInterceptable(pagerMayTake(image, 0));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (event.getPointerCount() > 1) {
                                // 双指缩放时不翻页
                                mViewPager.isInterceptable(false);
                            } else {
                                mViewPager.isInterceptable(pagerMayTake(image, event.getX() - mLastX));
                            }
                            mLastX = event.getX();
                            break;
                        default:
                            break;
                    }
                    // 事件仍交给图片自己处理缩放和拖动
                    return false;
                }
            });
            // The image must stay child 0, because destroyItem finds it by that index to recycle
            // it.
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            final ProgressBar progressBar = new ProgressBar(container.getContext());
            page.addView(progressBar, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER));

            final TextView failedText = new TextView(container.getContext());
            failedText.setText("图片加载失败");
            failedText.setTextColor(Color.WHITE);
            failedText.setVisibility(View.GONE);
            page.addView(failedText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            // Downloads to a file rather than a bitmap, and the zoomable view decodes the file
            // itself, so large images can be shown in tiles.
            CustomTarget<File> target = new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    // The download can finish after the activity has closed, and the views are
                    // then left untouched.
                    if (isDestroyed()) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    image.setImage(ImageSource.uri(Uri.fromFile(resource)));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (isDestroyed()) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    failedText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            };
            // 页面被回收时用它取消还没完成的下载
            page.setTag(target);
            // Loads by position in the filtered mImages list.
            getImageLoader().load(mImages.get(position)).downloadOnly(target);

            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View page = (View) object;
            // Cancels a download still running for a page that has scrolled out of range, so its
            // callbacks no longer reach the discarded views.
            if (page.getTag() instanceof CustomTarget) {
                getImageLoader().clear((CustomTarget<?>) page.getTag());
            }
            // Releases the image's decoded tiles and bitmap before the page is dropped.
            if (page instanceof ViewGroup && ((ViewGroup) page).getChildAt(0) instanceof SubsamplingScaleImageView) {
                ((SubsamplingScaleImageView) ((ViewGroup) page).getChildAt(0)).recycle();
            }
            container.removeView(page);
        }
    }

    /**
     * 保存要写外部存储的权限；永久拒绝时引导去设置，其他拒绝时提示。
     */
    private void saveToFileByPermission() {
        // Only WRITE_EXTERNAL_STORAGE is requested; the result decides between saving and showing
        // a toast.
        PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
            @Override
            public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
            }
        }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    // Saves whichever image is on screen when the permission request resolves,
                    // since mPosition follows onPageSelected.
                    saveToFile(mImages.get(mPosition));
                } else {
                    Toast.makeText(ImageGalleryActivity.this, R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 在子线程取原图文件，复制到 Pictures/xdjy 下以时间戳命名，结果回到主线程提示。
     */
    private void saveToFile(String path) {
        // Without mounted external storage nothing is downloaded.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(this, R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }
        // Requests the full-size original file; future.get() blocks until it is ready, so it is
        // called only inside the Runnable.
        final Future<File> future = getImageLoader()
                .load(path)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File originFile = future.get();
                    // A missing file counts as a failure rather than an exception.
                    if (originFile == null || !originFile.exists()) {
                        callSaveStatus(false, null);
                        return;
                    }
                    String ext = BitmapUtil.getExtension(originFile.getAbsolutePath());
                    File destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xdjy");
                    // mkdirs is tried only when the folder is missing, and failing to create it
                    // reports a failure.
                    if (!destDir.exists() && !destDir.mkdirs()) {
                        callSaveStatus(false, null);
                        return;
                    }
                    // Named IMG_<current millis>.<extension of the cached file>, so repeated saves
                    // of the same image produce separate files.
                    File file = new File(destDir, String.format("IMG_%s.%s", System.currentTimeMillis(), ext));
                    callSaveStatus(StreamUtil.copyFile(originFile, file), file);
                } catch (Exception e) {
                    e.printStackTrace();
                    callSaveStatus(false, null);
                }
            }
        });
    }

    private void callSaveStatus(final boolean success, final File savePath) {
        // The toasts and the broadcast run on the main thread and are skipped if the activity
        // closed while saving.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                // Success needs both the copy result and a destination file; every failure path
                // passes null.
                if (success && savePath != null) {
                    // 通知媒体库收录，图库里能看到
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savePath)));
                    Toast.makeText(ImageGalleryActivity.this, R.string.gallery_save_file_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ImageGalleryActivity.this, R.string.gallery_save_file_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
