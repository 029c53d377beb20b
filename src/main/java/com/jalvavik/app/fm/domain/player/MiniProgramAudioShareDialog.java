/*
 * Shows a bottom sheet with a share card (user avatar and name, summary, description, code image,
 * cover) and a three-column grid of share targets. Callers chain setters that write into one
 * shared Share object; some setters also update the card views. Several setters load images on a
 * worker thread or through Glide and put scaled bitmaps on the Share only after they return.
 * Tapping a grid icon goes from the adapter's click handler to onItemClick, which logs analytics,
 * adjusts the Share for the chosen target and passes it to OpenBuilder with this dialog as the
 * callback. A progress dialog kept in mDialog is shown for the two WeChat targets and hidden on
 * cancel, dismiss, success or failure.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CrmBean;
import com.jalvavik.app.fm.common.AppOperator;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.utils.DensityUtil;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.openlibrary.bean.Share;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;
import com.jalvavik.app.fm.openlibrary.utils.BottomDialog;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.CrmUploadUtils;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.utils.ImageUtils;
import com.jalvavik.app.fm.utils.SimplexToast;
import com.jalvavik.app.fm.utils.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MiniProgramAudioShareDialog extends BottomDialog implements OpenBuilder.Callback,
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    private final RelativeLayout rlHead;
    private final TextView tvName;
    private final TextView tvLearnWhat;
    private final TextView tvTitle;
    private final TextView tvDes;
    private final ImageView ivUser;
    private final TextView textView;
    private final LinearLayout llRoot;
    private final ImageView ivZxing;
    private final ImageView ivShareImg;
    /**
     * Created once in the constructor and mutated by every setter. onItemClick passes this same
     * instance to OpenBuilder, so bitmaps that background loads set after a setter returns are
     * included only if they finish before the share starts.
     */
    private Share mShare;
    private boolean isShareTweet;
    private boolean isShareDetail;
    private ContentBean contentBean;
    private Activity mActivity;
    private long id;
    /**
     * Created lazily by showWaitDialog and set back to null by hideWaitDialog, so null means no
     * progress dialog is being tracked.
     */
    private ProgressDialog mDialog;
    private boolean isOnlyBitmap;

    /**
     * Inflates the card layout, fills the grid with the three fixed share items and sizes the card
     * root to the screen's pixel dimensions through ImageUtils.layoutView.
     */
    public MiniProgramAudioShareDialog(Activity activity) {
        super(activity, R.style.dialogTransparent);
        this.mActivity = activity;
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_miniprogram_share_main, null, false);
        RecyclerView mShareRecycle = root.findViewById(R.id.share_recycler);
        ivZxing = root.findViewById(R.id.iv_zxing);
        ivShareImg = root.findViewById(R.id.iv_share_img);
        rlHead = root.findViewById(R.id.rl_head);
        tvName = root.findViewById(R.id.tv_name);
        tvLearnWhat = root.findViewById(R.id.tv_lear_what);
        tvTitle = root.findViewById(R.id.tv_title);
        tvDes = root.findViewById(R.id.tv_des);
        ivUser = root.findViewById(R.id.iv_user);
        textView = root.findViewById(R.id.textView);
        llRoot = root.findViewById(R.id.ll_root);
        mShareRecycle.setAdapter(new ShareActionAdapter(getAdapterData()));
        mShareRecycle.setItemAnimator(new DefaultItemAnimator());
        mShareRecycle.setLayoutManager(new GridLayoutManager(getContext(), 3));
        setContentView(root);
        // Both listeners call hideWaitDialog, so closing the sheet by any path also cancels the
        // progress dialog.
        setOnCancelListener(this);
        setOnDismissListener(this);
        textView.setText(Html.fromHtml("<font color='#c09251'>赠送课程</font>给好友免费学习"));
        // Tapping the header area closes the sheet.
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mShare = new Share();
        mShare.setAppName("行动商学院");

        // Reads the activity's default display in pixels. These are the dimensions passed to
        // ImageUtils.layoutView for the card root.
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;
        //调整布局大小
        ImageUtils.layoutView(llRoot, width, height);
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
     * The order sets the grid positions only. onItemClick dispatches on iconId, not on position,
     * so reordering these entries does not change what a tap does.
     */
    private List<ShareItem> getAdapterData() {
        List<ShareItem> shareActions = new ArrayList<>();
        shareActions.add(new ShareItem(R.mipmap.icon_share_wechat, R.string.platform_wechat));
        shareActions.add(new ShareItem(R.mipmap.icon_share_timeline, R.string.platform_wechat_circle));
        shareActions.add(new ShareItem(R.mipmap.icon_share_dingding, R.string.platform_dingding));
        return shareActions;
    }

    /**
     * 默认分享图标
     */
    public MiniProgramAudioShareDialog with() {
        mShare.setAppShareIcon(R.mipmap.course_default);
        // The app share icon is always replaced, but the bitmap resource is set only while it is
        // still 0. A bitmapResID call made earlier in the chain is therefore kept.
        if (mShare.getBitmapResID() == 0) {
            mShare.setBitmapResID(R.mipmap.course_default);
        }
        return this;
    }

    /**
     * 标题
     */
    public MiniProgramAudioShareDialog title(String title) {
        mShare.setTitle(title);
        return this;
    }

    /**
     * 摘要
     */
    public MiniProgramAudioShareDialog summary(String summary) {
        mShare.setSummary(summary);
        // The summary goes both to the Share and to the card's title view.
        tvTitle.setText(summary);
        return this;
    }

    /**
     * id
     */
    public MiniProgramAudioShareDialog setId(long id) {
        this.id = id;
        return this;
    }

    /**
     * 路径
     */
    public MiniProgramAudioShareDialog pathUrl(String path) {
        mShare.setPath(path);
        return this;
    }

    /**
     * 网页端
     */
    public MiniProgramAudioShareDialog miniWebUrl(String miniWebUrl) {
        mShare.setMiniWebUrl(miniWebUrl);
        return this;
    }

    /**
     * 内容
     */
    public MiniProgramAudioShareDialog content(String content) {
        mShare.setContent(content);
        return this;
    }

    /**
     * 详情
     */
    public MiniProgramAudioShareDialog description(String description) {
        mShare.setDescription(description);
        // The description goes both to the Share and to the card's description view.
        tvDes.setText(description);
        return this;
    }

    /**
     * 用户头像与名字
     */
    public MiniProgramAudioShareDialog name(String name) {
        RequestOptions options1;
        // The avatar comes from the logged-in user's face URL, not from the name argument, with
        // the default head image as placeholder and on error. Any exception from the user lookup
        // is caught, so the name text is still set.
        try {
            options1 = new RequestOptions()
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default);
            Glide.with(BaseApplication.context()).load(AccountHelper.getUser().getFace()).apply(options1).into(ivUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvName.setText(name);
        return this;
    }

    /**
     * 我的描述
     */
    public MiniProgramAudioShareDialog mydes(String description) {
        tvLearnWhat.setText(description);
        return this;
    }

    /**
     * 分享类型
     */
    public MiniProgramAudioShareDialog shareType(String shareType) {
        mShare.setShareType(shareType);
        return this;
    }

    /**
     * 连接
     */
    public MiniProgramAudioShareDialog url(String url) {
        mShare.setUrl(url);
        return this;
    }

    /**
     * 图片
     */
    public MiniProgramAudioShareDialog miniImageUrl(String imageUrl) {
        mShare.setImageUrl(imageUrl);

        // The URL is only stored. When it is non-empty, the bundled share drawable (not the URL)
        // is loaded, and its size-capped bitmap becomes the mini-program bitmap once Glide
        // delivers it.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext())
                    .load(R.mipmap.pic_share_day_business)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Assumes Glide delivers a BitmapDrawable for this resource.
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            Bitmap newBitmap = Bitmap.createBitmap(bitmap);
                            mShare.setMiniProgramBitmap(imageZoom(newBitmap));
                        }
                    });
        }
        return this;
    }

    /**
     * Caps a bitmap near 128 KB of JPEG output at quality 100. Dividing both sides by sqrt(ratio)
     * divides the pixel area by the ratio. For example, a 512 KB encoding gives ratio 4, so a
     * 1000x800 bitmap becomes 500x400. At or below the cap, the same bitmap is returned.
     */
    private Bitmap imageZoom(Bitmap bitMap) {
        //图片允许最大空间   单位：KB
        double maxSize = 128.00;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        //将字节换成KB
        double mid = b.length / 1024;
        //判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            //获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            //开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍
            bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                    bitMap.getHeight() / Math.sqrt(i));
        }
        return bitMap;
    }

    /***
     * 图片的缩放方法
     *
     * @param bgimage   ：源图片资源
     * @param newWidth  ：缩放后宽度
     * @param newHeight ：缩放后高度
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth,
                            double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Separate x and y factors allow the aspect ratio to change. imageZoom divides both sides
        // by the same root, so it keeps the ratio.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Uses the whole source rectangle with filtering on. The result is about newWidth by
        // newHeight pixels.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * 内容数据
     */
    public MiniProgramAudioShareDialog content(ContentBean contentBean) {
        // Kept only for the CRM record in onItemClick. If it is never set, no CRM share event is
        // sent.
        this.contentBean = contentBean;
        return this;
    }

    public MiniProgramAudioShareDialog bitmapZxingCode(Bitmap bitmap) {
        // The same bitmap is stored on the Share and shown on the card, so an image rendered from
        // the card includes it.
        mShare.setZxingCodeBitmap(bitmap);
        ivZxing.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 图片资源
     */
    public MiniProgramAudioShareDialog bitmapResID(int bitmapResID) {
        mShare.setBitmapResID(bitmapResID);
        return this;
    }

    /**
     * 缩略图
     */
    public MiniProgramAudioShareDialog bitmap(Bitmap bitmap) {
        // Sets the Share thumbnail directly. A later imageUrl load or a timeline share replaces
        // it.
        mShare.setThumbBitmap(bitmap);
        return this;
    }

    /**
     * 路径
     */
    public MiniProgramAudioShareDialog musicUrl(String musicUrl) {
        mShare.setMusicUrl(musicUrl);
        return this;
    }

    /**
     * 路径
     */
    public MiniProgramAudioShareDialog miniProgram(String miniUrl) {
        mShare.setMiniProgramUrl(miniUrl);
        // Loads the full-size image at miniUrl with a blocking get on a worker thread. It then
        // posts the cover update to the main thread and stores a size-capped copy as the
        // mini-program bitmap.
        if (!TextUtils.isEmpty(miniUrl)) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap thumbBitmap = Glide.with(getContext()).asBitmap().load(miniUrl).submit().get();
                        AppOperator.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ivShareImg.setImageBitmap(thumbBitmap);
                                // 按屏幕宽度调整封面尺寸
                                int width = ScreenUtils.getWidth(BaseApplication.context()) - DensityUtil.dip2px(BaseApplication.context(), 38) * 2;
                                int height = (int) (ScreenUtils.getShareContentCoverHeight(BaseApplication.context()));
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivShareImg.getLayoutParams();
                                layoutParams.width = width;
                                layoutParams.height = height;
                                ivShareImg.setLayoutParams(layoutParams);
                            }
                        });
                        // Runs on the worker thread right after posting, so the Share may get this
                        // bitmap before or after the view updates. A failed load is only logged,
                        // and the mini-program bitmap stays unchanged.
                        mShare.setMiniProgramBitmap(imageZoom(thumbBitmap));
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
     * 连接
     */
    public MiniProgramAudioShareDialog imageUrl(String imageUrl) {
        mShare.setImageUrl(imageUrl);
        // Fetches the image scaled into 100x100 on a worker thread and stores it as the Share
        // thumbnail. A share started before the fetch ends uses whatever thumbnail was set
        // earlier.
        if (!TextUtils.isEmpty(imageUrl)) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap thumbBitmap = Glide.with(getContext())
                                .asBitmap()
                                .load(imageUrl)
                                .into(100, 100)
                                .get();

                        // A 100x100 JPEG stays well under 128 KB, so imageZoom keeps it at that
                        // size.
                        mShare.setThumbBitmap(imageZoom(thumbBitmap));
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

    public Share getShare() {
        return mShare;
    }

    @Override
    public void onFailed() {
        // This is the OpenBuilder callback. Both callbacks close the sheet and the progress
        // dialog, in opposite order.
        dismiss();
        hideWaitDialog();
    }

    @Override
    public void onSuccess() {
        hideWaitDialog();
        this.dismiss();
    }

    public void onItemClick(int position, ShareItem item) {
        // This is the same object as mShare, so changes through either name affect what is sent.
        Share share = getShare();
        //埋点
        if (null != contentBean) {
            if (AccountHelper.isLogin()) {
                CrmBean crmBean = new CrmBean();
                crmBean.setUid(AccountHelper.getUserId().intValue());
                crmBean.setName(AccountHelper.getUser().getName());
                crmBean.setOperate_time(String.valueOf(System.currentTimeMillis() / 1000));
                crmBean.setRadio_id(String.valueOf(contentBean.getId()));
                crmBean.setRadio_name(String.valueOf(contentBean.getTitle()));
                crmBean.setRadio_type("radio");
                crmBean.setWay("share");
                CrmUploadUtils.share(crmBean);
            }
        }

        new BuryingPointBean().setBuryingPointType("EMBA_Share_2");
        // Dispatches on the icon resource, matching the three items built in getAdapterData.
        if (R.mipmap.icon_share_timeline == item.iconId) {
            showWaitDialog(R.string.login_wechat_hint);
            BuryingPointUtils.Punchline_Share2("朋友圈");
            // Renders the card root to an image file and turns the Share into an image share with
            // no URL. The file is decoded through Glide, and the timeline share starts only in
            // that callback, after this method has returned.
            String picPath = ImageUtils.viewSaveToImage(llRoot, "share" + System.currentTimeMillis(), mActivity);
            share.setShareType("img");
            share.setImageUrl(picPath);
            share.setUrl(null);
            Glide.with(getContext())
                    .load(picPath)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            Bitmap newBitmap = Bitmap.createBitmap(bitmap);
                            mShare.setThumbBitmap(newBitmap);
                            OpenBuilder.with(mActivity).useWechat("YOUR_WECHAT_APP_ID").shareTimeLine(share, MiniProgramAudioShareDialog.this);
                        }
                    });
        } else if (R.mipmap.icon_share_wechat == item.iconId) {
            // The WeChat chat share sends the Share as configured, except that any mini-program
            // bitmap loaded earlier is cleared first.
            showWaitDialog(R.string.login_wechat_hint);
            BuryingPointUtils.Punchline_Share2("微信");
            mShare.setMiniProgramBitmap(null);
            OpenBuilder.with(mActivity).useWechat("YOUR_WECHAT_APP_ID").shareSession(share, this);
        } else if (R.mipmap.icon_share_dingding == item.iconId) {
            // The dingding item shows no progress dialog and forces the share type to music before
            // the session share.
            BuryingPointUtils.My_Signin_Share_2("钉钉");
            mShare.setShareType("music");
            OpenBuilder.with(mActivity).userDD("YOUR_DINGTALK_APP_ID").shareSession(share, this);
        }
        // Runs as soon as each branch has started its share (for the timeline, before the Glide
        // callback issues it). The progress dialog and sheet therefore close at once, and later
        // callbacks find mDialog already null.
        hideWaitDialog();
        dismiss();
    }

    /**
     * Saves the bitmap as a JPEG under Pictures/xdjy and asks the media scanner to index it. The
     * path is cleared when the write fails, so the success toast shows only after a completed write.
     */
    public static void saveShare(Activity context, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        String path = null;
        try {
            // If the folder cannot be created, the FileOutputStream constructor throws and the
            // catch clears path.
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The file name is the current time in milliseconds, for example 1700000000000.jpg.
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/" +
                    System.currentTimeMillis() + ".jpg";
            fileOutputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        } finally {
            StreamUtil.close(fileOutputStream);
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.fromFile(new File(path));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);
                SimplexToast.show(context, "保存成功");
            }
        }
    }

    public void hideWaitDialog() {
        if (mDialog == null)
            return;
        // The field is cleared before cancel, so a later call returns early even if cancel throws.
        ProgressDialog dlg = mDialog;
        mDialog = null;
        try {
            dlg.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private ProgressDialog showWaitDialog(int strResId) {
        // One ProgressDialog is reused across calls; only its message changes.
        if (mDialog == null) {
            mDialog = DialogHelper.getProgressDialog(mActivity);
        }
        mDialog.setMessage(mActivity.getResources().getString(strResId));
        mDialog.show();
        return mDialog;
    }

    /**
     * iconId also serves as the item's identity in onItemClick.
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
     * One listener instance handles every icon click. onBindViewHolder tags the icon with its
     * holder and the row with its ShareItem, and onClick follows those tags back to the item.
     */
    private class ShareActionAdapter extends RecyclerView.Adapter<ShareViewHolder> implements View.OnClickListener {

        private List<ShareItem> mShareActions;

        ShareActionAdapter(List<ShareItem> shareActions) {
            this.mShareActions = shareActions;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_share_item, parent, false);
            ShareViewHolder holder = new ShareViewHolder(root);
            holder.mIvIcon.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            ShareItem shareAction = mShareActions.get(position);
            holder.itemView.setTag(shareAction);

            holder.mIvIcon.setImageResource(shareAction.iconId);
            holder.mTvName.setText(shareAction.nameId);
            holder.mIvIcon.setTag(holder);
        }

        @Override
        public int getItemCount() {
            // A null list counts as an empty grid.
            return mShareActions == null ? 0 : mShareActions.size();
        }

        @Override
        public void onClick(View v) {
            // Exceptions, such as a click on an icon whose tag is not yet set, are logged and
            // ignored.
            try {
                ShareViewHolder holder = (ShareViewHolder) v.getTag();
                int position = holder.getAdapterPosition();
                final ShareItem item = (ShareItem) holder.itemView.getTag();
                onItemClick(position, item);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 取消等待
     */
    public void cancelLoading() {
        // cancel already triggers onCancel and dismissal. The whole step is skipped when the sheet
        // is not showing.
        if (this.isShowing()) {
            this.cancel();
            this.dismiss();
        }
    }

    /**
     * 调用系统分享
     *
     * @param url
     */
    private void shareSystemImage(String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The file must lie under a path configured for this FileProvider authority, or
        // getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(mActivity, "com.jalvavik.app.fm.provider", new File(url));
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        mActivity.startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }

    /**
     * 呼起系统分享
     *
     * @param title
     * @param url
     */
    private void showSystemShareOption(String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享：" + title);
        // The text is the title, a space, then the URL; for example, "A" and "b" give "A b".
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        getContext().startActivity(Intent.createChooser(intent, "选择分享"));
    }
}
