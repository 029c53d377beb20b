/*
 * Shows a bottom sheet of share targets built from a JSON flag string, and collects what to share
 * in a Share object through chained setters. The constructor parses the flags into a three-column
 * grid of ShareItem cells, and callers then fill mShare with title, url, images and so on before
 * showing the sheet. Tapping a cell goes through ShareActionAdapter.onClick to onItemClick, which
 * sets the share type and hands mShare to OpenBuilder with this dialog as callback. A
 * ProgressDialog shown during the share is closed through hideWaitDialog from the success,
 * failure, cancel and dismiss paths.
 */
package com.jalvavik.app.fm.domain.schoolmaster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.jalvavik.app.fm.constants.AppOperator;
import com.jalvavik.app.fm.openlibrary.bean.Share;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;
import com.jalvavik.app.fm.openlibrary.utils.BottomDialog;
import com.jalvavik.app.fm.utils.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享的Dialog
 */
public class SchoolMasterPicShareDialog extends BottomDialog implements OpenBuilder.Callback, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    //分享的内容实体
    private Share mShare;
    private Activity mActivity;
    /**
     * Raw JSON flag string read by getAdapterData; it has to be assigned before that call in the
     * constructor.
     */
    private String mData;
    /**
     * Progress indicator created lazily by showWaitDialog and reset to null by hideWaitDialog, so
     * at most one is held at a time.
     */
    private ProgressDialog mDialog;

    public SchoolMasterPicShareDialog(Activity activity, String data) {
        super(activity, true);
        mActivity = activity;
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_share_new_main, null, false);
        RecyclerView shareRecycle = (RecyclerView) rootView.findViewById(R.id.share_recycler);
        TextView tvCancle = (TextView) rootView.findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Must stay above the adapter line, since getAdapterData parses mData and would see null
        // otherwise.
        mData = data;
        shareRecycle.setAdapter(new ShareActionAdapter(getAdapterData()));
        shareRecycle.setItemAnimator(new DefaultItemAnimator());
        // Three columns, matching the at most three share items getAdapterData can produce.
        shareRecycle.setLayoutManager(new GridLayoutManager(getContext(),3));
        setContentView(rootView);
        // Registering this object for both cancel and dismiss makes each way the sheet closes hide
        // the wait dialog.
        setOnCancelListener(this);
        setOnDismissListener(this);
        // Created after the adapter but before any builder method or click can read it.
        mShare = new Share();
        mShare.setAppName("示范应用");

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
     * Builds the visible share items from flags in mData. optLong yields 0 for a missing key, so
     * only keys set to 1 count; when all is 1 the other flags are ignored and all three items
     * appear in fixed order. For example {"wx":1,"ex":1} gives the WeChat and Excel items, in that
     * order. Malformed JSON returns null, which the adapter shows as an empty grid.
     */
    private List<ShareItem> getAdapterData() {
        List<ShareItem> shareActions = null;
        try {
            JSONObject jsonObject = new JSONObject(mData);
            long all = jsonObject.optLong("all");
            long wx = jsonObject.optLong("wx");
            long pyq = jsonObject.optLong("pyq");
            long ex = jsonObject.optLong("ex");
            shareActions = new ArrayList<>();
            if (1==all){
                shareActions.add(new SchoolMasterPicShareDialog.ShareItem(R.mipmap.icon_share_wechat, R.string.platform_wechat));//微信
                shareActions.add(new SchoolMasterPicShareDialog.ShareItem(R.mipmap.icon_share_timeline, R.string.platform_wechat_circle));//朋友圈
                shareActions.add(new SchoolMasterPicShareDialog.ShareItem(R.mipmap.icon_share_excel, R.string.platform_wechat_excel));
            }else{
                if (wx == 1)shareActions.add(new SchoolMasterPicShareDialog.ShareItem(R.mipmap.icon_share_wechat, R.string.platform_wechat));//微信
                if (pyq == 1) shareActions.add(new SchoolMasterPicShareDialog.ShareItem(R.mipmap.icon_share_timeline, R.string.platform_wechat_circle));//朋友圈
                if (ex == 1) shareActions.add(new SchoolMasterPicShareDialog.ShareItem(R.mipmap.icon_share_excel, R.string.platform_wechat_excel));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareActions;
    }

    /**
     * Sets the app icon to the default course image and uses the same image for the content bitmap
     * only when no resource ID was set earlier, so call bitmapResID before this to keep a custom
     * one.
     */
    public SchoolMasterPicShareDialog with() {
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        mShare.setAppShareIcon(R.mipmap.course_default);
        if (mShare.getBitmapResID() == 0)
            mShare.setBitmapResID(R.mipmap.course_default);
        return this;
    }

    /**
     * 标题
     */
    public SchoolMasterPicShareDialog title(String title) {
        mShare.setTitle(title);
        return this;
    }

    /**
     * 分享的内容
     */
    public SchoolMasterPicShareDialog summary(String summary) {
        mShare.setSummary(summary);
        return this;
    }

    /**
     * 标题section-title
     */
    public SchoolMasterPicShareDialog content(String content) {
        mShare.setContent(content);
        return this;
    }

    /**
     * 标题描述---备注
     */
    public SchoolMasterPicShareDialog description(String description) {
        mShare.setDescription(description);
        return this;
    }

    /**
     * 用户头像
     */
    public SchoolMasterPicShareDialog userImage(String userImage) {
        mShare.setUserImg(userImage);
        return this;
    }

    /**
     * 分享类型
     */
    public SchoolMasterPicShareDialog shareType(String shareType) {
        mShare.setShareType(shareType);
        return this;
    }

    /**
     * 分享类型
     */
    public SchoolMasterPicShareDialog shareType(View view) {
        return this;
    }

    public SchoolMasterPicShareDialog url(String url) {
        mShare.setUrl(url);
        return this;
    }


    public SchoolMasterPicShareDialog bitmapZxingCode(Bitmap bitmap) {
        mShare.setZxingCodeBitmap(bitmap);
        return this;
    }


    /**
     * 分享的内容默认的图标的资源ID
     */
    public SchoolMasterPicShareDialog bitmapResID(int genericResID) {
        mShare.setBitmapResID(genericResID);
        return this;
    }

    /**
     * 用于分享的bitmap
     */
    public SchoolMasterPicShareDialog bitmap(Bitmap bitmap) {
        mShare.setThumbBitmap(bitmap);
        return this;
    }

    public SchoolMasterPicShareDialog musicUrl(String musicUrl) {
        mShare.setMusicUrl(musicUrl);
        return this;
    }

    /**
     * Stores the URL at once but fills the thumbnail later: the Glide load is started inside
     * AppOperator.runOnThread, and the bitmap reaches mShare only when the load completes, so a
     * share started before then uses whatever thumbnail was set earlier. An empty or null URL
     * skips loading.
     */
    public SchoolMasterPicShareDialog imageUrl(final String imageUrl) {
        mShare.setImageUrl(imageUrl);
        //赋值图片
        if (!TextUtils.isEmpty(imageUrl)) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(getContext())
                            .load(imageUrl)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                    Bitmap newBitmap = Bitmap.createBitmap(bitmap);
                                    mShare.setThumbBitmap(newBitmap);
                                }

                            });
                }
            });
        }
        return this;
    }

    /**
     * getter
     */
    public Share getShare() {
        return mShare;
    }


    /**
     * 某个分享平台的分享成功失败
     */
    @Override
    public void onFailed() {
        // Closes the sheet and the progress indicator; dismiss also leads to hideWaitDialog
        // through onDismiss, and the second call finds mDialog null.
        dismiss();
        hideWaitDialog();
    }

    @Override
    public void onSuccess() {
        hideWaitDialog();
        dismiss();
        //分享完成的回调
    }


    /**
     * Chooses the platform by comparing the tapped item's icon resource ID, not its position. The
     * chat and timeline items send the share as type img; the Excel item sends it to a chat as
     * type webpage. Because the shared mShare is changed in place, the type set here replaces any
     * given through shareType(String). The sheet is dismissed right after the request is handed
     * off, which runs onDismiss and hides the wait dialog.
     */
    public void onItemClick(int position, ShareItem item) {
        Share share = getShare();
        showWaitDialog(R.string.login_wechat_hint);
        if (R.mipmap.icon_share_wechat == item.iconId) {
            share.setShareType("img");
            OpenBuilder.with(mActivity)
                    .useWechat("YOUR_WECHAT_APP_ID")
                    .shareSession(share, this);
        } else if (R.mipmap.icon_share_timeline == item.iconId) {
            share.setShareType("img");
            OpenBuilder.with(mActivity)
                    .useWechat("YOUR_WECHAT_APP_ID")
                    .shareTimeLine(share, this);
        } else if (R.mipmap.icon_share_excel == item.iconId) {
            share.setShareType("webpage");
            OpenBuilder.with(mActivity)
                    .useWechat("YOUR_WECHAT_APP_ID")
                    .shareSession(share, this);
        }
        dismiss();
    }

    /**
     * One grid cell as drawable and string resource IDs; iconId is also the key onItemClick
     * branches on.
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
     * Clears mDialog before cancelling so a repeat call, such as onCancel followed by onDismiss,
     * finds null and returns; any exception from cancel is only logged.
     */
    public void hideWaitDialog() {
        ProgressDialog dialog = mDialog;
        if (dialog != null) {
            mDialog = null;
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses a held indicator and only updates its message, so repeated calls don't stack dialogs.
     */
    private ProgressDialog showWaitDialog(int resId) {

        if (mDialog == null) {
            mDialog = DialogHelper.getProgressDialog(mActivity);
        }
        mDialog.setMessage(mActivity.getResources().getString(resId));
        mDialog.show();
        return mDialog;
    }

    //取消加载
    public void cancelLoading() {
        // cancel runs the onCancel listener before the sheet closes; nothing happens when it isn't
        // showing.
        if (isShowing()) {
            cancel();
            dismiss();
        }
    }

    /**
     * 分享单个图片到其它应用.系统弹窗
     */
    private void shareSystemImage(String pictureUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The authority must match a FileProvider declared for this app, and pictureUrl is treated
        // as a local file path.
        Uri uri = FileProvider.getUriForFile(mActivity, "com.jalvavik.app.fm.provider", new File(pictureUrl));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        mActivity.startActivity(Intent.createChooser(intent, "分享图片"));
    }

    private void showSystemShareOption(String shareTitle, String shareUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享：" + shareTitle);
        // The body is the title and URL joined by one space; the subject carries the title with a
        // prefix.
        intent.putExtra(Intent.EXTRA_TEXT, shareTitle + " " + shareUrl);
        getContext().startActivity(Intent.createChooser(intent, "选择分享"));
    }

    /**
     * One shared click listener on every icon finds the tapped cell through view tags set at bind
     * time.
     */
    private class ShareActionAdapter extends RecyclerView.Adapter<ShareViewHolder>
            implements View.OnClickListener {
        private List<ShareItem> mShareActions;

        ShareActionAdapter(List<ShareItem> shareActions) {
            mShareActions = shareActions;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_share_item, parent, false);
            ShareViewHolder holder = new ShareViewHolder(root);
            // Only the icon responds to taps; the name text below it does not.
            holder.mIvIcon.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            // Tags are set again on each bind, so a recycled holder always carries its current
            // item.
            ShareItem shareAction = mShareActions.get(position);

            // 设置内容数据
            holder.itemView.setTag(shareAction);

            holder.mIvIcon.setImageResource(shareAction.iconId);
            holder.mTvName.setText(shareAction.nameId);

            // 为点击板块设置一个标识
            holder.mIvIcon.setTag(holder);

        }

        @Override
        public int getItemCount() {
            // A null list, from a JSON parse failure, gives an empty grid.
            return mShareActions == null ? 0 : mShareActions.size();
        }

        @Override
        public void onClick(View v) {
            try {
                // Reads the holder from the icon's tag and the item from the holder's itemView
                // tag; any failure, such as a missing tag, is logged and the tap ignored.
                ShareViewHolder holder = (ShareViewHolder) v.getTag();
                int position = holder.getAdapterPosition();
                ShareItem shareAction = (ShareItem) holder.itemView.getTag();
                onItemClick(position, shareAction);
            } catch (Exception e) {
                e.printStackTrace();
            }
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
     * Shifts each cell right by space times its column index: with space 10 and column 3, position
     * 4 falls in column 1 and gets a left offset of 10.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * 间距
         */
        private final int space;

        /**
         * 列数
         */
        private final int column;

        /**
         * 设置item的间隔距离
         *
         * @param space  间距
         * @param column 列
         */
        public SpaceItemDecoration(int space, int column) {
            this.space = space;
            this.column = column;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //第几个列展示项
            int index = parent.getChildAdapterPosition(view) % column; // 项索引
            // 设置项的x轴偏移量
            outRect.left = space * index;

        }
    }
}
