/*
 * Shows a bottom sheet with a share poster (QR code, cover image, the user's avatar and name,
 * course text) and two share targets in a grid, then hands one Share object to OpenBuilder when a
 * target is tapped. Callers chain the builder methods: each one writes into mShare, and several
 * also fill a poster view. miniProgram and imageUrl download bitmaps on a worker thread through
 * AppOperator and store them in mShare later, so the content of mShare depends on when the tap
 * happens. A tap runs onItemClick, which asks for storage permission, sends reports, and starts
 * either an image share built from a snapshot of llRoot or a session share of mShare as it stands.
 * mDialog is the shared progress dialog, and every close path clears it.
 */
package com.jalvavik.app.fm.domain.player;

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
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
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
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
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

/**
 * Serves as its own OpenBuilder callback and as its own cancel and dismiss listener, so every way
 * the sheet or the share ends goes through hideWaitDialog.
 */
public class MiniProgramShareDialog extends BottomDialog implements OpenBuilder.Callback,
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    /**
     * Created lazily by showWaitDialog; hideWaitDialog sets it back to null, so the next show
     * builds a new dialog.
     */
    private ProgressDialog mDialog;
    private final ImageView ivZxing;
    private final ImageView ivShareImg;
    private final RelativeLayout rlHead;
    private final TextView tvName;
    private final TextView tvLearnWhat;
    private final TextView tvTitle;
    private final TextView tvDes;
    private final TextView tvDes2;
    private final ImageView ivUser;
    private boolean isShareDetail;
    private boolean isOnlyBitmap;
    private boolean isShareTweet;
    /**
     * Sent as a string in the ranking report in onItemClick.
     */
    private long id;
    private final TextView textView;
    /**
     * Holds the last value passed to shareSort(); only "adshare" also changes the poster text.
     */
    private String shareSort;
    /**
     * The poster layout that is rendered to an image file for the timeline share; the constructor
     * sizes it to the screen.
     */
    private final LinearLayout llRoot;
    /**
     * When not null and the user is logged in, its id and title are sent in the CRM share report.
     */
    private ContentBean contentBean;//课程信息

    /**
     * Pairs an icon resource with a label resource; onItemClick compares iconId to decide which
     * share target runs.
     */
    private static class ShareItem {
        int iconId;
        int nameId;

        ShareItem(int iconId, int nameId) {
            this.iconId = iconId;
            this.nameId = nameId;
        }
    }

    private Share mShare;
    private FragmentActivity mActivity;

    /**
     * Builds the sheet, finds the poster views and sets up the two-item grid; the poster content
     * stays empty until the builder methods run.
     */
    public MiniProgramShareDialog(FragmentActivity activity) {
        super(activity, R.style.dialogTransparent);
        mActivity = activity;

        // Inflated with no parent, so the root's layout params come from setContentView below.
        final View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_miniprogram_share_main, null, false);
        final RecyclerView shareRecycle = (RecyclerView) contentView.findViewById(R.id.share_recycler);
        ivZxing = contentView.findViewById(R.id.iv_zxing);//二维码
        ivShareImg = contentView.findViewById(R.id.iv_share_img);//分享路径后给的图片
        rlHead = contentView.findViewById(R.id.rl_head);//整个的头部背景
        tvName = contentView.findViewById(R.id.tv_name);//用户姓名
        tvLearnWhat = contentView.findViewById(R.id.tv_lear_what);//用户正在学习课程
        tvTitle = contentView.findViewById(R.id.tv_title);//课程标题
        tvDes = contentView.findViewById(R.id.tv_des);//课程描述
        tvDes2 = contentView.findViewById(R.id.tv_des2);//文字提醒
        ivUser = contentView.findViewById(R.id.iv_user);//用户头像
        textView = contentView.findViewById(R.id.textView);//分享引导文字
        llRoot = contentView.findViewById(R.id.ll_root);//只是截图的布局
        shareRecycle.setAdapter(new ShareActionAdapter(getAdapterData()));
        shareRecycle.setItemAnimator(new DefaultItemAnimator());
        // Two columns, so the two items from getAdapterData sit side by side.
        shareRecycle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        setContentView(contentView);
        // Both listeners point at this class, so cancelling or dismissing the sheet also closes
        // any wait dialog.
        setOnCancelListener(this);
        setOnDismissListener(this);
        // Html.fromHtml colors only the first phrase; shareSort("adshare") replaces this text.
        textView.setText(Html.fromHtml("<font color='#c09251'>赠送课程</font>给好友免费学习"));
        // Tapping the poster header closes the sheet.
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Starts empty; the builder methods below fill it before a target is tapped.
        mShare = new Share();
        mShare.setAppName("示例应用");
        // Reads the full screen size in pixels and passes it to ImageUtils.layoutView for llRoot,
        // the view that is later saved as the poster image.
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        ImageUtils.layoutView(llRoot,width,height);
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
     * The order is timeline first, then friend. onItemClick picks the target by iconId, not by
     * position.
     */
    private List<ShareItem> getAdapterData() {
        List<ShareItem> list = new ArrayList<>();
        list.add(new ShareItem(R.mipmap.ic_action_moments, R.string.platform_wechat_circle));//分享到朋友圈
        list.add(new ShareItem(R.mipmap.ic_login_3party_wechat, R.string.platform_wechat));//发送给好友
        return list;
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
     * One adapter instance handles clicks for every icon; it finds the row through the tags set in
     * onBindViewHolder.
     */
    private class ShareActionAdapter extends RecyclerView.Adapter<ShareViewHolder>
            implements View.OnClickListener {
        private List<ShareItem> mShareActions;

        ShareActionAdapter(List<ShareItem> shareActions) {
            this.mShareActions = shareActions;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View rootView = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_share_item, parent, false);
            ShareViewHolder viewHolder = new ShareViewHolder(rootView);
            // Only the icon receives clicks; tapping the label text does nothing.
            viewHolder.mIvIcon.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            ShareItem item = mShareActions.get(position);
            // The item is stored on itemView and the holder on the icon; onClick reads both tags
            // back.
            holder.itemView.setTag(item);
            holder.mIvIcon.setImageResource(item.iconId);
            holder.mTvName.setText(item.nameId);
            holder.mIvIcon.setTag(holder);
        }

        @Override
        public int getItemCount() {
            // Treats a null list as empty, so the grid shows no items.
            return mShareActions == null ? 0 : mShareActions.size();
        }

        /**
         * Goes from the icon's tag to the holder, then from the holder's itemView tag to the item.
         * Any exception, such as a failed cast, is printed and the click is ignored.
         */
        @Override
        public void onClick(View v) {
            try {
                ShareViewHolder viewHolder = (ShareViewHolder) v.getTag();
                int position = viewHolder.getAdapterPosition();
                ShareItem item = (ShareItem) viewHolder.itemView.getTag();
                onItemClick(position, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the app icon every time, but sets the default picture only while bitmapResID is still
     * 0. For example, bitmapResID(X) followed by with() keeps X.
     */
    public MiniProgramShareDialog with() {
        mShare.setAppShareIcon(R.mipmap.course_default);
        if (mShare.getBitmapResID() == 0){
            mShare.setBitmapResID(R.mipmap.course_default);
        }
        return this;
    }

    public MiniProgramShareDialog title(String title) {
        mShare.setTitle(title);
        return this;
    }

    /**
     * The summary, not the title, is what appears in the poster's title view.
     */
    public MiniProgramShareDialog summary(String summary) {
        mShare.setSummary(summary);
        tvTitle.setText(summary);
        return this;
    }

    public MiniProgramShareDialog setId(long id) {
        this.id = id;
        return this;
    }

    public MiniProgramShareDialog pathUrl(String path) {
        mShare.setPath(path);
        return this;
    }

    public MiniProgramShareDialog miniWebUrl(String miniWebUrl) {
        mShare.setMiniWebUrl(miniWebUrl);
        return this;
    }

    public MiniProgramShareDialog content(String content) {
        mShare.setContent(content);
        return this;
    }

    /**
     * Stored in the Share and also shown in the course description view.
     */
    public MiniProgramShareDialog description(String description) {
        mShare.setDescription(description);
        tvDes.setText(description);
        return this;
    }

    /**
     * The avatar always comes from the logged-in user's face URL, whatever name is passed; the
     * placeholder and error image cover loading and failure. An exception such as a missing user
     * is printed, and the name is still set.
     */
    public MiniProgramShareDialog name(String name) {
        try {
            RequestOptions requestOptions = RequestOptions
                    .placeholderOf(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default);
            Glide.with(BaseApplication.context()).load(AccountHelper.getUser().getFace()).apply(requestOptions).into(ivUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvName.setText(name);
        return this;
    }

    /**
     * Only fills the "learning what" line on the poster; nothing is written into mShare.
     */
    public MiniProgramShareDialog mydes(String description) {
        tvLearnWhat.setText(description);
        return this;
    }

    public MiniProgramShareDialog shareType(String shareType) {
        mShare.setShareType(shareType);
        return this;
    }

    public MiniProgramShareDialog shareSort(String shareType) {
        shareSort = shareType;
        // Only the exact string "adshare" replaces the reminder and guide text; any other value is
        // just stored.
        if (shareType != null && "adshare".equals(shareType)) {
            tvDes2.setText("多堂EMBA课程限时领取！");
            textView.setText(Html.fromHtml("<font color='#c09251'>多堂EMBA课程限时领取！</font>"));
        }
        return this;
    }

    public MiniProgramShareDialog url(String url) {
        mShare.setUrl(url);
        return this;
    }

    /**
     * This overload takes the course bean used for the CRM report, unlike content(String), which
     * writes into mShare.
     */
    public MiniProgramShareDialog content(ContentBean contentBean) {
        this.contentBean = contentBean;
        return this;
    }

    /**
     * The same bitmap goes into the Share and onto the poster's QR view.
     */
    public MiniProgramShareDialog bitmapZxingCode(Bitmap bitmap) {
        mShare.setZxingCodeBitmap(bitmap);
        ivZxing.setImageBitmap(bitmap);
        return this;
    }

    public MiniProgramShareDialog bitmapResID(int bitmapResID) {
        mShare.setBitmapResID(bitmapResID);
        return this;
    }

    public MiniProgramShareDialog bitmap(Bitmap bitmap) {
        mShare.setThumbBitmap(bitmap);
        return this;
    }

    public MiniProgramShareDialog musicUrl(String musicUrl) {
        mShare.setMusicUrl(musicUrl);
        return this;
    }

    /**
     * Stores the URL in every case. Only a non-empty URL starts a blocking Glide download on a
     * worker thread: the poster update is posted to the main thread, and a size-reduced copy
     * becomes the mini program bitmap.
     */
    public MiniProgramShareDialog miniProgram(final String miniUrl) {
        mShare.setMiniProgramUrl(miniUrl);
        if (!TextUtils.isEmpty(miniUrl)) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap bitmap = Glide.with(getContext())
                                .asBitmap()
                                .load(miniUrl)
                                .submit()
                                .get();
                        AppOperator.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ivShareImg.setImageBitmap(bitmap);
                                // The width is the screen width minus a 38dp margin on each side.
                                // For example, with a 114px margin on a 1080px screen it is 852px;
                                // the height comes from ScreenUtils' share cover height.
                                int margin = DensityUtil.dip2px(BaseApplication.context(), 38);
                                int width = ScreenUtils.getWidth(BaseApplication.context()) - margin * 2;
                                int height = (int) ScreenUtils.getShareContentCoverHeight(BaseApplication.context());
                                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ivShareImg.getLayoutParams();
                                params1.width = width;
                                params1.height = height;
                                ivShareImg.setLayoutParams(params1);
                            }
                        });
                        // Runs on the worker thread, right after posting the UI update and without
                        // waiting for it.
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
     * 按尺寸压缩图片
     *
     * @param bitMap   bitMap对象
     * @return Bitmap
     */
    private static Bitmap imageZoom(Bitmap bitMap) {
        double maxSize = 128.00;
        //将bitmap放至数组中，意在求bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; the byte count only serves as
        // the size estimate.
        bitMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        //将字节换成KB
        double mid = b.length / 1024;
        //判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
        if (mid >= maxSize) {
            //获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            //开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍
            // （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                    bitMap.getHeight() / Math.sqrt(i));
        }
        return bitMap;
    }

    /**
     * @param bgimage   原图片
     * @param newWidth  缩放后宽度
     * @param newHeight 缩放后高度
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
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
        // The crop covers the whole source, so only the matrix changes the size of the result.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }


    /**
     * A non-empty URL is fetched at 100x100 on a worker thread and set as the thumbnail. A
     * timeline share replaces this thumbnail with the poster snapshot.
     */
    public MiniProgramShareDialog imageUrl(final String imageUrl) {
        mShare.setImageUrl(imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = Glide.with(getContext())
                                .asBitmap()
                                .load(imageUrl)
                                .into(100, 100)
                                .get();
                        // Set from the worker thread whenever the load finishes; a tap before then
                        // shares whatever thumbnail mShare already holds.
                        mShare.setThumbBitmap(bitmap);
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
     * Returns the same Share instance this dialog keeps editing, not a copy.
     */
    public Share getShare() {
        return mShare;
    }

    /**
     * Called by OpenBuilder; both outcomes close the wait dialog and the sheet.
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
     * Requests storage write permission first, and shares only if every requested permission is
     * granted. The target is chosen by item.iconId.
     */
    public void onItemClick(int position, ShareItem item) {
        PermissionX.init(mActivity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(final ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        // Shown by PermissionX when the request needs explaining; the two button
                        // texts mean allow and cancel.
                        scope.showRequestReasonDialog(deniedList, mActivity.getString(R.string.WRITE_EXTERNAL_STORAGE), "允许", "取消");
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                // Shown when the permission has been permanently denied and must be enabled in
                // settings.
                scope.showForwardToSettingsDialog(deniedList, "本功能需要相机、录音和存储权限才能正常运行", "允许", "取消");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {

                if (allGranted) {
                    Share share = getShare();
                    //分享量上报
                    if (contentBean != null) {
                        if (AccountHelper.isLogin()) {
                            CrmBean crmBean = new CrmBean();
                            // intValue() keeps only the low 32 bits of the Long user id.
                            crmBean.setUid(AccountHelper.getUserId().intValue());
                            crmBean.setName(AccountHelper.getUser().getName());
                            crmBean.setOperate_time(String.valueOf(System.currentTimeMillis() / 1000));
                            crmBean.setRadio_id(String.valueOf(contentBean.getId()));
                            crmBean.setRadio_name(String.valueOf(contentBean.getTitle()));
                            crmBean.setRadio_type("video");
                            crmBean.setWay("share");
                            CrmUploadUtils.share(crmBean);
                        }
                    }
                    //new 埋点上报
                    BuryingPointBean buryingPointBean = new BuryingPointBean();
                    buryingPointBean.setBuryingPointType("EMBA_Share_2");
                    String type = null;
                    // Timeline share: saves a snapshot of llRoot to a file and switches the Share
                    // to an image share of that path with the URL cleared. The actual share starts
                    // only after Glide loads the saved file, and the loaded bitmap becomes the
                    // thumbnail.
                    if (R.mipmap.ic_action_moments == item.iconId) {
                        showWaitDialog(R.string.login_wechat_hint);
                        BuryingPointUtils.Punchline_Share2("朋友圈");
                        String path = ImageUtils.viewSaveToImage(llRoot, "share" + System.currentTimeMillis(), mActivity);
                        share.setShareType("img");
                        share.setImageUrl(path);
                        share.setUrl(null);
                        Glide.with(getContext())
                                .load(path)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        // The cast expects Glide to deliver a BitmapDrawable for
                                        // the saved file.
                                        Bitmap drawable = ((BitmapDrawable) resource).getBitmap();
                                        Bitmap bitmap = Bitmap.createBitmap(drawable);
                                        mShare.setThumbBitmap(bitmap);
                                        OpenBuilder.with(mActivity).useWechat("YOUR_WECHAT_APP_ID").shareTimeLine(share, MiniProgramShareDialog.this);
                                    }
                                });
                        type = "朋友圈";

                    } else if (R.mipmap.ic_login_3party_wechat == item.iconId) {
                        showWaitDialog(R.string.login_wechat_hint);
                        BuryingPointUtils.Punchline_Share2("微信");
                        OpenBuilder.with(mActivity).useWechat("YOUR_WECHAT_APP_ID").shareSession(share, MiniProgramShareDialog.this);
                        type = "微信";
                    }
                    // Sent for every granted tap; type stays null if iconId matches neither
                    // target.
                    BuryingPointUtils.Rank_Share2(mShare.getTitle(), String.valueOf(id), AccountHelper.getUserId().toString(), type);
                    // Closes the wait dialog and the sheet right after the share is started; the
                    // OpenBuilder callbacks later call hideWaitDialog and dismiss again.
                    hideWaitDialog();
                    dismiss();
                } else {
                    // Shown when any requested permission is denied; nothing is shared or
                    // reported.
                    Toast.makeText(mActivity, "未给予所需权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 另存到图库
     */
    public static void saveShare(Activity activity, Bitmap shareBitmap) {
        FileOutputStream out = null;
        String fileName = null;
        try {
            //文件路径
            fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/";
            File dir = new File(fileName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/" + System.currentTimeMillis() + ".jpg";
            out = new FileOutputStream(fileName);
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The stream is closed here, and StreamUtil.close gets it again in finally, including
            // after a failure.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the name on any failure makes the finally block skip the scan broadcast and
            // the toast.
            fileName = null;
        } finally {
            StreamUtil.close(out);
            //通知系统相册刷新
            if (!TextUtils.isEmpty(fileName)) {
                Uri uri = Uri.fromFile(new File(fileName));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                activity.sendBroadcast(intent);
                SimplexToast.show(activity, "保存成功");
            }

        }
    }


    /**
     * Clears the field before cancelling, so a later call (for example onSuccess and then
     * onDismiss) does nothing. An exception from cancel is printed instead of thrown.
     */
    public void hideWaitDialog() {
        if (mDialog != null) {
            ProgressDialog dialog = mDialog;
            mDialog = null;
            try {
                dialog.cancel();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reuses the existing progress dialog, resets its message to the given string resource, and
     * shows it.
     */
    private ProgressDialog showWaitDialog(int resId) {
        if (mDialog == null) {
            mDialog = DialogHelper.getProgressDialog(mActivity);
        }

        mDialog.setMessage(mActivity.getResources().getString(resId));
        mDialog.show();

        return mDialog;
    }

    /**
     * Does nothing if the sheet is not showing. cancel() also fires onCancel, so the wait dialog
     * is closed too.
     */
    public void cancelLoading() {
        if (this.isShowing()) {
            this.cancel();
            this.dismiss();
        }
    }

    private void shareSystemImage(String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The authority string must match a FileProvider declared for the app; url is a local file
        // path.
        Uri imageUri = FileProvider.getUriForFile(mActivity, "com.jalvavik.app.fm.provider", new File(url));
        // 设置分享类型为图片
        shareIntent.setType("image/*");
        // 添加图片到分享内容中
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // 启动分享
        mActivity.startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }

    /**
     * Sends plain text through the system chooser: the subject is the text with a share prefix,
     * and the body is the text and description joined by a space.
     */
    private void showSystemShareOption(String text,String description) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享：" + text);
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + description);
        getContext().startActivity(Intent.createChooser(intent, "选择分享"));
    }

}
