/*
 * Shows a bottom share sheet with WeChat chat, WeChat Moments and DingTalk targets, and builds the
 * Share object those targets send. Callers chain the fluent setters. Most setters write straight
 * into mShare, while miniProgram, imageUrl and miniImageUrl also load bitmaps through Glide and
 * store them into mShare when the load finishes. A tap on a grid icon reaches onItemClick through
 * view tags set by the adapter. There it logs a CRM record when a ContentBean is set and the user
 * is logged in, adjusts mShare for the chosen platform and hands it to OpenBuilder with this
 * dialog as the callback. Static and private helpers also save a bitmap to the public Pictures
 * folder or open the system share chooser.
 */
package com.jalvavik.app.fm.domain.player;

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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CrmBean;
import com.jalvavik.app.fm.common.AppOperator;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.openlibrary.bean.Share;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;
import com.jalvavik.app.fm.openlibrary.utils.BottomDialog;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.CrmUploadUtils;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.utils.SimplexToast;
import com.jalvavik.app.fm.utils.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Acts as its own OpenBuilder callback and its own cancel and dismiss listener, so every way the
 * sheet closes ends in hideWaitDialog.
 */
public class DayBusinessDialog extends BottomDialog implements OpenBuilder.Callback, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    /**
     * Created once in the constructor. getShare returns this same object, so the setters and
     * onItemClick's per-platform changes all act on what OpenBuilder receives.
     */
    private Share mShare;
    private Activity mActivity;
    /**
     * Created lazily by showWaitDialog and set back to null by hideWaitDialog.
     */
    private ProgressDialog mDialog;
    private boolean isShareTweet;

    /**
     * Replaces mShare's title only on the Moments branch of onItemClick; null keeps the normal
     * title.
     */
    private String freindTitle;
    private boolean isShareDetail;
    /**
     * When non-null and the user is logged in, each item click uploads a CRM share record built
     * from its id and title.
     */
    private ContentBean contentBean;
    private boolean isOnlyBitmap;
    private String fromType ;

    public DayBusinessDialog(Activity activity) {
        super(activity, true);
        this.mActivity = activity;
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_main, null, false);
        RecyclerView shareRecycle = (RecyclerView) rootView.findViewById(R.id.share_recycler);
        TextView tvCancle = (TextView) rootView.findViewById(R.id.tv_cancle);
        ShareActionAdapter adapter = new ShareActionAdapter(getAdapterData());
        shareRecycle.setAdapter(adapter);
        shareRecycle.setItemAnimator(new DefaultItemAnimator());
        // Three columns, and getAdapterData returns three items, so the targets sit in one row.
        shareRecycle.setLayoutManager(new GridLayoutManager(getContext(), 3));
        setContentView(rootView);
        setOnCancelListener(this);
        setOnDismissListener(this);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Set before the constructor returns, so every builder method can use mShare without a
        // null check.
        mShare = new Share();
        mShare.setAppName("示例应用");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        hideWaitDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hideWaitDialog();
    }

    /**
     * The list order is the display order. onItemClick tells items apart by iconId, not by
     * position.
     */
    private List<ShareItem> getAdapterData() {
        List<ShareItem> shareActions = new ArrayList<>();

        shareActions.add(new ShareItem(R.mipmap.icon_share_wechat, R.string.platform_wechat));

        shareActions.add(new ShareItem(R.mipmap.icon_share_timeline, R.string.platform_wechat_circle));

        shareActions.add(new ShareItem(R.mipmap.icon_share_dingding, R.string.platform_dingding));

        return shareActions;
    }

    /**
     * The app share icon is always overwritten, but the fallback image is filled in only while the
     * resource id is still 0. Calling bitmapResID before this keeps the custom image.
     */
    public DayBusinessDialog with() {
        mShare.setAppShareIcon(R.mipmap.course_default);
        if (mShare.getBitmapResID() == 0) {
            mShare.setBitmapResID(R.mipmap.course_default);
        }
        return this;
    }

    public DayBusinessDialog title(final String title) {
        mShare.setTitle(title);
        return this;
    }

    public DayBusinessDialog friendTitle(String title) {
        this.freindTitle = title;
        return this;
    }

    public DayBusinessDialog summary(final String summary) {
        mShare.setSummary(summary);
        return this;
    }

    public DayBusinessDialog content(String content) {
        mShare.setContent(content);
        return this;
    }

    public DayBusinessDialog description(String description) {
        mShare.setDescription(description);
        return this;
    }

    public DayBusinessDialog name(String name) {
        return this;
    }

    public DayBusinessDialog mydes(String description) {
        return this;
    }

    /**
     * Unlike content(String), this overload leaves mShare alone and only supplies the item that
     * onItemClick logs to CRM.
     */
    public DayBusinessDialog content(ContentBean contentBean) {
        this.contentBean = contentBean;
        return this;
    }


    public DayBusinessDialog fromType(String fromType) {
        this.fromType  = fromType ;
        return this;
    }

    /**
     * onItemClick sets "music" for Moments and DingTalk, so the value set here only reaches the
     * WeChat chat share.
     */
    public DayBusinessDialog shareType(String shareType) {
        mShare.setShareType(shareType);
        return this;
    }

    public DayBusinessDialog url(String url) {
        mShare.setUrl(url);
        return this;
    }

    public DayBusinessDialog bitmapZxingCode(Bitmap bitmap) {
        mShare.setZxingCodeBitmap(bitmap);
        return this;
    }

    public DayBusinessDialog bitmapResID(int bitmapResID) {
        mShare.setBitmapResID(bitmapResID);
        return this;
    }

    public DayBusinessDialog bitmap(Bitmap bitmap) {
        mShare.setThumbBitmap(bitmap);
        return this;
    }

    public DayBusinessDialog musicUrl(String musicUrl) {
        mShare.setMusicUrl(musicUrl);
        return this;
    }

    /**
     * 微信小程序
     */
    public DayBusinessDialog miniProgram(final String miniUrl) {
        mShare.setMiniProgramUrl(miniUrl);
        // The URL is stored even when empty; the image fetch runs only for a non-empty URL.
        if (!TextUtils.isEmpty(miniUrl)) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        // submit().get() blocks until Glide has decoded the image, so the load
                        // sits inside the Runnable given to AppOperator.runOnThread. mShare gets
                        // the bitmap only after get() returns, and a failure leaves the previous
                        // value in place.
                        bitmap = Glide.with(getContext()).asBitmap().load(miniUrl).submit().get();
                        if (!bitmap.isRecycled()) {
                            mShare.setMiniProgramBitmap(imageZoom(bitmap));
                        }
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
     * 图片压缩
     */
    private Bitmap imageZoom(Bitmap bitMap) {
        //图片允许最大空间  单位：KB
        double maxSize = 128.00;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Size is measured as a quality-100 JPEG. b.length / 1024 is integer division, so 131,500
        // bytes gives mid = 128, which is not above maxSize, and the bitmap is returned unchanged.
        byte[] b = baos.toByteArray();
        //将字节换成KB
        double mid = b.length / 1024;
        //判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            //获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            //开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            return zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                    bitMap.getHeight() / Math.sqrt(i));
        }
        // Bitmaps at or under the limit come back as the same object they went in as.
        return bitMap;
    }

    /**
     * Scales x and y by separate factors, so target sizes in a different ratio stretch the image.
     * Example: 1000 x 500 scaled to 250 x 250 gives factors 0.25 and 0.5.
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
        // Applies the matrix to the whole source area, with filtering on for smoother scaling.
        // Worked through imageZoom: 600 KB gives i ≈ 4.69 and sqrt ≈ 2.17, so a 1080 x 1080 bitmap
        // becomes about 499 x 499, which cuts the area by i.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    public DayBusinessDialog miniWebUrl(String miniWebUrl) {
        mShare.setMiniWebUrl(miniWebUrl);
        return this;
    }

    /**
     * Stores the URL at once and fetches a 100 x 100 thumbnail. When the load ends, the thumbnail
     * replaces any bitmap set through bitmap().
     */
    public DayBusinessDialog imageUrl(final String imageUrl) {
        if (mShare != null) {
            mShare.setImageUrl(imageUrl);
            if (!TextUtils.isEmpty(imageUrl)) {
                AppOperator.runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap thumbBitmap = Glide.with(getContext()).asBitmap().load(imageUrl).into(100, 100).get();
                            if (mShare != null) {
                                mShare.setThumbBitmap(thumbBitmap);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        }
        return this;
    }

    public DayBusinessDialog pathUrl(String path) {
        mShare.setPath(path);
        return this;
    }

    public DayBusinessDialog miniImageUrl(String imageUrl) {
        mShare.setImageUrl(imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            // The URL only decides whether the load runs. The image loaded is the bundled
            // pic_share_day_business resource, delivered through Glide's target callback.
            Glide.with(getContext()).load(R.mipmap.pic_share_day_business).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // The cast assumes Glide delivers a BitmapDrawable; any other drawable type
                    // would throw inside this callback.
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap);
                    mShare.setMiniProgramBitmap(imageZoom(newBitmap));
                }
            });
        }
        return this;
    }

    public Share getShare() {
        return mShare;
    }

    /**
     * Both outcomes close the sheet and the wait dialog. The order of the two calls differs, but
     * dismiss also reaches hideWaitDialog through onDismiss.
     */
    @Override
    public void onFailed() {
        dismiss();
        hideWaitDialog();
    }

    @Override
    public void onSuccess() {
        hideWaitDialog();
        dismiss();
    }

    /**
     * Pairs an icon and a label resource. iconId also serves as the platform key in onItemClick.
     */
    private static class ShareItem {
        int iconId;
        int nameId;

        ShareItem(int iconId, int nameId) {
            this.iconId = iconId;
            this.nameId = nameId;
        }
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvName;

        public ShareViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.share_icon);
            mTvName = (TextView) itemView.findViewById(R.id.share_name);
        }
    }

    /**
     * Called from the adapter after a tap. It runs the optional CRM upload, then platform-specific
     * setup and dispatch, then closes the sheet.
     */
    public void onItemClick(int position, ShareItem shareItem) {
        Share share = getShare();

        if (contentBean != null && AccountHelper.isLogin()) {
            CrmBean crmBean = new CrmBean();
            crmBean.setUid(AccountHelper.getUserId().intValue());
            crmBean.setName(AccountHelper.getUser().getName());
            // Unix time in seconds.
            crmBean.setOperate_time(String.valueOf(System.currentTimeMillis() / 1000));
            crmBean.setRadio_id(String.valueOf(contentBean.getId()));
            crmBean.setRadio_name(String.valueOf(contentBean.getTitle()));
            crmBean.setRadio_type("radio");
            crmBean.setWay("share");
            CrmUploadUtils.share(crmBean);
        }


        // The platform is chosen by comparing icon resources, so items sharing an icon would all
        // take the first matching branch.
        if (R.mipmap.icon_share_timeline == shareItem.iconId) {
            BuryingPointUtils.AudioDetails_share2("朋友圈");

            // The new title is written into mShare itself, so it stays for any later share made
            // from this dialog.
            if (freindTitle != null) {
                mShare.setTitle(freindTitle);
            }
            share.setShareType("music");
            OpenBuilder.with(mActivity).useWechat("YOUR_WECHAT_APP_ID").shareTimeLine(share, this);
        } else if (R.mipmap.icon_share_wechat == shareItem.iconId) {
            BuryingPointUtils.AudioDetails_share2("微信");
            // Chat shares clear the mini-program bitmap that miniProgram or miniImageUrl stored.
            // Like the Moments title change, this persists in mShare.
            mShare.setMiniProgramBitmap(null);
            OpenBuilder.with(mActivity).useWechat("YOUR_WECHAT_APP_ID").shareSession(share, this);

        } else if (R.mipmap.icon_share_dingding == shareItem.iconId) {
            BuryingPointUtils.My_Signin_Share_2("钉钉");
            mShare.setShareType("music");
            OpenBuilder.with(mActivity).userDD("YOUR_DINGTALK_APP_ID").shareSession(share, this);
        }

        // Closes the sheet right after the hand-off. The OpenBuilder callback later calls dismiss
        // again on success or failure.
        dismiss();
    }

    /**
     * 图片保存系统相册
     *
     * @param act    Activity
     * @param bitmap 保存的图片
     */
    public static void saveShare(Activity act, Bitmap bitmap) {
        FileOutputStream fos = null;
        String absolutePath = null;
        try {
            // The assignment gives absolutePath a value early. The catch clears it, so the finally
            // block sends the media scan and the "saved" toast only when the write completed.
            File screenDir = new File(absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/");
            if (!screenDir.exists()) {
                screenDir.mkdirs();
            }

            // A millisecond timestamp names each file, so repeated saves add new images instead of
            // overwriting one.
            absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/" + System.currentTimeMillis() + ".jpg";
            fos = new FileOutputStream(absolutePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            absolutePath = null;
        } finally {
            // Also runs on the exception path, where compress or flush threw before the explicit
            // close above.
            StreamUtil.close(fos);
            if (!TextUtils.isEmpty(absolutePath)) {
                Uri uri = Uri.fromFile(new File(absolutePath));
                // The media-scan broadcast asks the system to index the new JPEG so it appears in
                // the gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                act.sendBroadcast(intent);
                SimplexToast.show(act, "保存成功");
            }
        }
    }

    /**
     * Clears the field before cancelling, so a later call, even after cancel() throws, finds null
     * and does nothing. The next showWaitDialog then builds a fresh dialog.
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
     * Reuses a single ProgressDialog and only changes its message between calls.
     */
    private ProgressDialog showWaitDialog(int msg_res) {
        if (mDialog == null) {
            mDialog = DialogHelper.getProgressDialog(mActivity);
        }
        mDialog.setMessage(mActivity.getResources().getString(msg_res));
        mDialog.show();
        return mDialog;
    }

    /**
     * cancel() fires onCancel, and so hideWaitDialog, and closes the sheet. The dismiss after it
     * then finds the sheet already closed.
     */
    public void cancelLoading() {
        if (isShowing()) {
            cancel();
            dismiss();
        }
    }

    private void shareSystemImage(String bitmapPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The authority must match a FileProvider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(mActivity, "com.jalvavik.app.fm.provider", new File(bitmapPath));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        mActivity.startActivity(Intent.createChooser(intent, "分享图片"));
    }

    /**
     * Sends the title and URL as one plain-text body, with the title also prefixed into the
     * subject.
     */
    private void showSystemShareOption(String title, String url) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享：" + title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        getContext().startActivity(Intent.createChooser(intent, "选择分享"));
    }


    /**
     * A non-static inner class, so its click handler can call the enclosing dialog's onItemClick.
     */
    private class ShareActionAdapter extends RecyclerView.Adapter<ShareViewHolder> implements View.OnClickListener {

        private List<ShareItem> mShareActions;

        ShareActionAdapter(List<ShareItem> shareActions) {
            mShareActions = shareActions;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View rootView = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_share_item, parent, false);
            ShareViewHolder holder = new ShareViewHolder(rootView);
            // One listener instance serves every holder; it finds the tapped item through the tags
            // set in onBindViewHolder.
            holder.mIvIcon.setOnClickListener(this);

            return holder;
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            ShareItem shareAction = mShareActions.get(position);
            // Tags are reset on every bind, so a recycled holder reports the item it now shows.
            // The icon's tag points to the holder, and the holder's itemView tag holds the
            // ShareItem.
            holder.itemView.setTag(shareAction);

            holder.mIvIcon.setImageResource(shareAction.iconId);
            holder.mTvName.setText(shareAction.nameId);
            holder.mIvIcon.setTag(holder);
        }

        @Override
        public int getItemCount() {
            return mShareActions == null ? 0 : mShareActions.size();
        }

        @Override
        public void onClick(View v) {
            // Any failure in the tag lookup or in onItemClick is printed and swallowed, and the
            // sheet stays open.
            try {
                ShareViewHolder holder = (ShareViewHolder) v.getTag();
                // 当前适配器的所属位置
                int position = holder.getAdapterPosition();
                // 分享的数据
                ShareItem shareAction = (ShareItem) holder.itemView.getTag();
                DayBusinessDialog.this.onItemClick(position, shareAction);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
