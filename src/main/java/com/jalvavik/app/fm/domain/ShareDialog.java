/*
 * Bottom sheet that gathers share data into one Share object through chained setters and shows a
 * four-column grid of share targets. Tapping a tile first asks for external-storage write
 * permission. If it is granted, the Share is handed to OpenBuilder for a timeline or session
 * share, with this dialog as the callback, or the thumbnail is written to the public Pictures
 * folder. Image setters load bitmaps asynchronously, so thumbnails and mini-program images land on
 * the Share only when loading ends. OpenBuilder results, cancel and dismiss all close the optional
 * progress dialog held in mDialog.
 */
package com.jalvavik.app.fm.domain;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.AppOperator;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.openlibrary.bean.Share;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;
import com.jalvavik.app.fm.openlibrary.utils.BottomDialog;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.utils.SimplexToast;
import com.jalvavik.app.fm.utils.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ShareDialog extends BottomDialog implements OpenBuilder.Callback, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /**
     * The one Share filled by the builder methods and read back by onItemClick through getShare().
     * It is created in the constructor so every setter can write to it at once.
     */
    private Share mShare;
    /**
     * Kept as the hosting activity because PermissionX.init, OpenBuilder.with, the storage save
     * and the string lookups all take it rather than the dialog context.
     */
    private FragmentActivity mActivity;
    private boolean isShareDetail;
    private boolean isShareTweet;
    private boolean isOnlyBitmap;
    private boolean hideDownload = false;

    /**
     * hideDownload drops the save tile, leaving three targets; with four grid columns the tiles
     * fit in one row either way.
     */
    public ShareDialog(FragmentActivity activity, boolean hideDownload) {
        super(activity, true);
        mActivity = activity;
        View root = LayoutInflater.from(getContext())
                .inflate(com.jalvavik.app.fm.R.layout.dialog_share_main, null, false);
        RecyclerView shareRecycle = root.findViewById(com.jalvavik.app.fm.R.id.share_recycler);
        shareRecycle.setAdapter(new ShareActionAdapter(getAdapterData(hideDownload)));
        shareRecycle.setItemAnimator(new DefaultItemAnimator());
        shareRecycle.setLayoutManager(new GridLayoutManager(getContext(), 4));
        setContentView(root);
        // Both listeners route to hideWaitDialog, so the progress dialog is closed however this
        // sheet closes.
        setOnCancelListener(this);
        setOnDismissListener(this);

        // The cancel text only calls dismiss(), which fires onDismiss but not onCancel.
        TextView tvCancle = root.findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Every dialog starts from a fresh Share that carries only a fixed app name until the
        // builder methods fill it.
        mShare = new Share();
        mShare.setAppName("示例应用");
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        hideWaitDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        hideWaitDialog();
    }

    /**
     * 添加分享的图标
     *
     * @param hideDownload 是否隐藏下载
     * @return 分享的数据
     */
    private List<ShareItem> getAdapterData(boolean hideDownload) {
        // The icon resource ids here double as the keys onItemClick compares against, so a new
        // tile needs a matching branch there.
        List<ShareItem> shareActions = new ArrayList<>();
        shareActions.add(new ShareItem(com.jalvavik.app.fm.R.mipmap.icon_share_wechat, com.jalvavik.app.fm.R.string.platform_wechat));
        shareActions.add(new ShareItem(com.jalvavik.app.fm.R.mipmap.icon_share_timeline, com.jalvavik.app.fm.R.string.platform_wechat_circle));
        shareActions.add(new ShareItem(com.jalvavik.app.fm.R.mipmap.icon_share_dingding, com.jalvavik.app.fm.R.string.platform_dingding));
        // The save tile is added last, so hiding it removes only the fourth cell.
        if (!hideDownload) {
            shareActions.add(new ShareItem(com.jalvavik.app.fm.R.mipmap.icon_share_download, com.jalvavik.app.fm.R.string.save_to));
        }
        return shareActions;
    }

    /**
     * Sets the share icon and uses the same image as the picture only when no bitmap resource id
     * is set yet (0), so a bitmapResID call made earlier survives.
     */
    public ShareDialog with() {
        mShare.setAppShareIcon(com.jalvavik.app.fm.R.mipmap.course_default);
        if (mShare.getBitmapResID() == 0) {
            mShare.setBitmapResID(com.jalvavik.app.fm.R.mipmap.course_default);
        }
        return this;
    }

    /**
     * Same as with(), but the launcher icon becomes both the share icon and the fallback picture.
     */
    public ShareDialog withXing() {
        mShare.setAppShareIcon(com.jalvavik.app.fm.R.mipmap.ic_launcher);
        if (mShare.getBitmapResID() == 0) {
            mShare.setBitmapResID(com.jalvavik.app.fm.R.mipmap.ic_launcher);
        }
        return this;
    }

    public ShareDialog title(String title) {
        mShare.setTitle(title);
        return this;
    }

    public ShareDialog setContentId(String id) {
        mShare.setArticleId(id);
        return this;
    }

    public ShareDialog summary(String summary) {
        mShare.setSummary(summary);
        return this;
    }

    /**
     * Copies one text into content, summary and description; a later summary or description call
     * replaces only its own field.
     */
    public ShareDialog content(String content) {
        mShare.setContent(content);
        summary(content);
        description(content);
        return this;
    }

    public ShareDialog description(String description) {
        mShare.setDescription(description);
        return this;
    }

    public ShareDialog shareType(String shareType) {
        mShare.setShareType(shareType);
        return this;
    }

    public ShareDialog url(String url) {
        mShare.setUrl(url);
        return this;
    }

    public ShareDialog bitmapZxingCode(Bitmap bitmapZxingCode) {
        mShare.setZxingCodeBitmap(bitmapZxingCode);
        return this;
    }

    public ShareDialog bitmapResID(int bitmapResID) {
        mShare.setBitmapResID(bitmapResID);
        return this;
    }


    public ShareDialog bitmap(Bitmap bitmap) {
        mShare.setThumbBitmap(bitmap);
        return this;
    }

    public ShareDialog type(String type) {
        mShare.setType(type);
        return this;
    }

    public ShareDialog musicUrl(String musicUrl) {
        mShare.setMusicUrl(musicUrl);
        return this;
    }

    /**
     * For a non-empty url the image is fetched on a worker thread, because Glide's submit().get()
     * blocks until the load ends. The result is shrunk by imageZoom before it is stored. On
     * interruption or load failure the stack trace is printed and the Share gets no mini-program
     * bitmap. An empty url only stores the string.
     */
    public ShareDialog miniProgram(final String miniProgramUrl) {
        mShare.setMiniProgramUrl(miniProgramUrl);
        if (!TextUtils.isEmpty(miniProgramUrl)) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = Glide
                                .with(getContext())
                                .asBitmap()
                                .load(miniProgramUrl)
                                .submit()
                                .get();
                        // Runs on the worker thread after the load, so a tap made before this
                        // point shares without the bitmap.
                        mShare.setMiniProgramBitmap(imageZoom(bitmap));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return this;
    }

    /**
     * Glide loads asynchronously and calls onResourceReady on the main thread. Until then the
     * thumbnail stays whatever was set before, for example through bitmap().
     */
    public ShareDialog imageUrl(final String imageUrl) {
        mShare.setImageUrl(imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext())
                    .load(imageUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            Bitmap newBitmap = Bitmap.createBitmap(bitmap);
                            // Only urls containing "http" go through imageZoom; any other source
                            // keeps the full-size bitmap.
                            if (imageUrl.contains("http")) {
                                mShare.setThumbBitmap(imageZoom(newBitmap));
                            } else {
                                mShare.setThumbBitmap(newBitmap);
                            }
                        }
                    });
        }
        return this;
    }

    public Share getShare() {
        return mShare;
    }

    /**
     * OpenBuilder reports back here. Success and failure end the same way: the wait dialog and
     * this sheet both close.
     */
    @Override
    public void onFailed() {
        this.hideWaitDialog();
        dismiss();
    }

    @Override
    public void onSuccess() {
        this.hideWaitDialog();
        dismiss();
    }

    /**
     * Encodes the bitmap as a quality-100 JPEG only to measure its size in whole KB. At 128 KB or
     * more, both sides are divided by sqrt(size/128), so the pixel count shrinks by the size
     * ratio. Example: 512 KB gives i = 4 and sqrt 2, so 1080x1920 becomes 540x960. A 100 KB image
     * is returned unchanged.
     */
    private Bitmap imageZoom(Bitmap bitMap) {
        //图片允许最大空间   单位：KB
        double maxSize = 128.00;
        // 创建一个字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 将bitmap放入数组流
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 将字节数组输出流转化为字节数组byte[]
        byte[] imageByte = baos.toByteArray();
        // Integer division truncates, so 131071 bytes gives 127 and skips scaling.
        int length = imageByte.length / 1024;
        if (length >= maxSize) {
            double i = length / maxSize;
            // Dividing each side by sqrt(i) rather than by i keeps the aspect ratio while cutting
            // the area by i.
            double width = bitMap.getWidth() / Math.sqrt(i);
            double height = bitMap.getHeight() / Math.sqrt(i);
            bitMap = zoomImage(bitMap, width, height);
        }
        return bitMap;
    }



    /**
     * Builds a scale matrix from the requested size over the current size and lets createBitmap
     * apply it to the whole source with filtering on. Example: scaling 1080 wide to 540 gives
     * scaleWidth 0.5. The double sizes are narrowed to float first.
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    public void onItemClick(int pos, final ShareItem item) {
        PermissionX.init(mActivity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList,
                                mActivity.getString(R.string.WRITE_EXTERNAL_STORAGE),
                                "允许", "取消");
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                // Asks the user to grant the permission from the app settings screen, with the
                // same two button labels.
                scope.showForwardToSettingsDialog(deniedList, mActivity.getString(R.string.WRITE_SETTING_STORAGE),
                        "允许", "取消");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                // Any denial skips the share entirely and only shows a long toast; the sheet stays
                // open.
                if (allGranted) {
                    // getShare() returns mShare itself, so share and mShare are the same object in
                    // every branch below.
                    Share share = getShare();
                    // Stays null for the save tile, and then Article_Share2 receives null as the
                    // target.
                    String shareTo = null;
                    // Each branch logs an analytics event with the target's name for two known
                    // types, admission notice and comment share, and then dispatches. Shares of
                    // other types are only dispatched.
                    if (R.mipmap.icon_share_timeline == item.iconId) {
                        if ("入学通知书".equals(share.getType())) {
                            //我的入学通知书分享朋友圈

                            BuryingPointUtils.My_AdmissionNotice_shahe2("朋友圈");
                        } else if ("分享评论".equals(share.getType())) {
                            //音频分享朋友圈
                            BuryingPointUtils.Audio_Share2("朋友圈");
                        }

                        mShare.setThumbBitmap(share.getThumbBitmap());
                        // This dialog is passed as the callback, so onSuccess or onFailed later
                        // closes the wait dialog.
                        OpenBuilder.with(mActivity)
                                .useWechat("WECHAT_APP_ID")
                                .shareTimeLine(share, ShareDialog.this);
                        shareTo = "朋友圈";
                    } else if (R.mipmap.icon_share_wechat == item.iconId) {
                        if ("入学通知书".equals(share.getType())) {
                            //我的入学通知书分享微信
                            BuryingPointUtils.My_AdmissionNotice_shahe2("微信");
                        } else if ("分享评论".equals(share.getType())) {
                            //音频分享微信好友
                            BuryingPointUtils.Audio_Share2("微信");
                        }


                        mShare.setThumbBitmap(share.getThumbBitmap());
                        OpenBuilder.with(mActivity)
                                .useWechat("WECHAT_APP_ID")
                                .shareSession(share, ShareDialog.this);
                        shareTo = "微信";
                    } else if (R.mipmap.icon_share_dingding == item.iconId) {
                        if ("入学通知书".equals(share.getType())) {
                            //我的入学通知书分享钉钉
                            BuryingPointUtils.My_AdmissionNotice_shahe2("钉钉");
                        } else if ("分享评论".equals(share.getType())) {
                            //音频分享钉钉
                            BuryingPointUtils.Audio_Share2("钉钉");
                        }
                        mShare.setThumbBitmap(share.getThumbBitmap());
                        OpenBuilder.with(mActivity)
                                .userDD("DINGTALK_APP_ID")
                                .shareSession(share, ShareDialog.this);
                        shareTo = "钉钉";
                    } else if (R.mipmap.icon_share_download == item.iconId) {
                        if ("入学通知书".equals(share.getType())) {
                            //我的入学通知书下载图片到本地
                            BuryingPointUtils.My_AdmissionNotice_shahe2("下载");
                        } else if ("分享评论".equals(share.getType())) {
                            //音频下载图片到本地
                            BuryingPointUtils.Audio_Share2("下载");
                        }
                        mShare.setThumbBitmap(share.getThumbBitmap());
                        // Saving runs directly here and reports through its own toast; no
                        // OpenBuilder callback follows.
                        saveShare(mActivity, mShare.getThumbBitmap());
                    }

                    // Article analytics fire after whichever branch ran, and only when an article
                    // id was set through setContentId and the type is the article-share type.
                    if (share.getArticleId() != null) {
                        if ("分享文章".equals(share.getType())) {
                            //文章分享到某个平台
                            BuryingPointUtils.Article_Share2(share.getTitle(), share.getArticleId(),
                                    AccountHelper.getUserId().toString(), shareTo);
                        }
                    }
                    // Dismisses right after dispatch without waiting for the OpenBuilder callback.
                    dismiss();
                } else {
                    Toast.makeText(mActivity, R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 静态方法保存
     *
     * @param mContext 上下文
     * @param bitmap   要保存的图片
     */
    public static void saveShare(Activity mContext, Bitmap bitmap) {
        // Saves into a xdjy folder under the public Pictures directory, naming the file by the
        // current time in milliseconds. path holds the directory first and then the file path.
        FileOutputStream fileOutputStream = null;
        String path = null;
        try {
            //1.先创建一个目录
            File file = new File(path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/");
            // If the directory cannot be created, the FileOutputStream constructor throws and the
            // catch clears path, so nothing is announced.
            if (!file.exists()) {
                file.mkdirs();
            }
            //2.创建文件
            String imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/" + System.currentTimeMillis() + ".jpg";
            path = imgPath;
            fileOutputStream = new FileOutputStream(imgPath);
            //3.压缩图片  ，质量为100
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        } finally {
            // The scan broadcast and the "saved" toast fire in finally only when the file was
            // written, since any exception clears path.
            StreamUtil.close(fileOutputStream);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                // The media-scanner broadcast lets the gallery index the new file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                mContext.sendBroadcast(intent);
                SimplexToast.show(mContext, "保存成功");
            }
        }
    }



    /**
     * 对dialog进行管理
     */
    private ProgressDialog mDialog;

    /**
     * Clears the field before cancelling, so repeated calls from onCancel, onDismiss and the
     * OpenBuilder callbacks do nothing. A throwing cancel still leaves no stale reference.
     */
    public void hideWaitDialog() {
        if (mDialog != null) {
            ProgressDialog dialog = mDialog;
            mDialog = null;
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses one ProgressDialog, created lazily by DialogHelper, and replaces its message with the
     * given string resource on each show.
     */
    private ProgressDialog showWaitDialog(int resid) {
        if (mDialog == null) {
            mDialog = DialogHelper.getProgressDialog(mActivity);
        }
        mDialog.setMessage(mActivity.getResources().getString(resid));
        mDialog.show();
        return mDialog;
    }

    /**
     * Acts only while the sheet is showing; cancel() fires onCancel, which in turn calls
     * hideWaitDialog.
     */
    public void cancelLoading() {
        if (this.isShowing()) {
            this.cancel();
            this.dismiss();
        }
    }


    /**
     * 调用系统分享图片
     *
     * @param url 图片文件路径
     */
    private void shareSystemImage(String url) {
        // Shares an image file through a chooser. The authority string must match a FileProvider
        // the app declares, or getUriForFile throws.
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri imgUri = FileProvider.getUriForFile(mActivity, "com.jalvavik.app.fm.provider", new File(url));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imgUri);
        mActivity.startActivity(Intent.createChooser(intent, "分享图片"));
    }


    /**
     * 调用系统分享文本
     *
     * @param title 标题
     * @param url   链接
     */
    private void showSystemShareOption(String title, String url) {
        // Plain-text chooser share: the subject is "分享：" plus the title, and the body is the
        // title, a space and the url.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享：" + title);
        intent.putExtra(Intent.EXTRA_TEXT, "" + title + " " + url);
        getContext().startActivity(Intent.createChooser(intent, "选择分享"));
    }

    /**
     * One grid tile; iconId is both the drawn icon and the key that onItemClick matches on.
     */
    private static class ShareItem {
        int iconId;
        int nameId;

        ShareItem(int iconId, int nameId) {
            this.iconId = iconId;
            this.nameId = nameId;
        }
    }

    /**
     * The click listener is set on the icon views only, so taps on the name text do nothing.
     */
    private class ShareActionAdapter extends RecyclerView.Adapter<ShareViewHolder>
            implements View.OnClickListener {
        private List<ShareItem> mShareActions;

        ShareActionAdapter(List<ShareItem> shareActions) {
            mShareActions = shareActions;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final Context context = parent.getContext();
            View root = LayoutInflater.from(context).inflate(
                    com.jalvavik.app.fm.R.layout.dialog_share_item, parent, false);
            ShareViewHolder holder = new ShareViewHolder(root);
            // One listener, the adapter itself, serves every icon; onClick finds the holder later
            // through the view tag.
            holder.mIvIcon.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            ShareItem item = mShareActions.get(position);
            // 设置tag
            holder.itemView.setTag(item);

            holder.mIvIcon.setImageResource(item.iconId);
            holder.mTvName.setText(item.nameId);
            // The item is stored on itemView and the holder on the icon, so onClick can reach both
            // from the clicked icon.
            holder.mIvIcon.setTag(holder);
        }

        @Override
        public int getItemCount() {
            return mShareActions == null ? 0 : mShareActions.size();
        }

        @Override
        public void onClick(View v) {
            try {
                ShareViewHolder holder = (ShareViewHolder) v.getTag();
                // The position is read from the holder at click time rather than captured at bind
                // time.
                int position = holder.getAdapterPosition();
                ShareItem item = (ShareItem) holder.itemView.getTag();
                onItemClick(position, item);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Holds the icon and name views, looked up once for each inflated item layout.
     */
    static class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvName;

        public ShareViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(com.jalvavik.app.fm.R.id.share_icon);
            mTvName = itemView.findViewById(com.jalvavik.app.fm.R.id.share_name);
        }
    }
}
