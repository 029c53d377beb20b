/*
 * A bottom-sheet dialog that shows a ranking card for the current user and offers a four-button
 * share grid (WeChat chat, WeChat timeline, DingTalk, save to gallery). The constructor inflates
 * the card, fills it from the user account and the ranking bean, and creates an empty Share that
 * callers then fill through the chained setters before showing the dialog. A tap on a grid icon
 * goes through the adapter's click handler to onItemClick. That method shows a progress dialog and
 * either hands the Share to OpenBuilder or writes the thumbnail bitmap to public storage. The
 * progress dialog is closed by hideWaitDialog, which every cancel, dismiss, success and failure
 * path reaches.
 */
package com.jalvavik.app.fm.domain.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ScholarRankingBean;
import com.jalvavik.app.fm.constants.AppOperator;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.openlibrary.bean.Share;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;
import com.jalvavik.app.fm.openlibrary.utils.BottomDialog;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.utils.SimplexToast;
import com.jalvavik.app.fm.utils.StreamUtil;
import com.jalvavik.app.fm.view.FreeRoundImageView;
import com.jalvavik.app.fm.view.PortaitView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SholarShareDialog extends BottomDialog implements OpenBuilder.Callback,
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private Activity mActivity;
    /**
     * Filled by the chained setters below and read by onItemClick; it starts with only the app
     * name set.
     */
    private Share mShare;
    /**
     * Lazily created by showWaitDialog and set back to null by hideWaitDialog, so at most one
     * progress dialog is held at a time.
     */
    private ProgressDialog mDialog;
    private ScholarRankingBean scholarRankingBean;
    private final PortaitView ivUserTop;
    private final TextView tvName;
    private final TextView tvIntro;
    private final TextView tvTimeHead;
    private final TextView tvScoreHead;

    public SholarShareDialog(Activity activity,ScholarRankingBean scholarRankingBean) {
        super(activity, R.style.dialogTransparent);
        this.mActivity = activity;
        this.scholarRankingBean = scholarRankingBean;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.sholar_share_dialog, null, false);
        RecyclerView shareRecycle = (RecyclerView) contentView.findViewById(R.id.share_recycler);
        FreeRoundImageView roundImageView = (FreeRoundImageView) contentView.findViewById(R.id.backdrop);
        ConstraintLayout clRoot =  contentView.findViewById(R.id.cl_root);
        ConstraintLayout clHead =  contentView.findViewById(R.id.cl_head);

        ivUserTop =  contentView.findViewById(R.id.iv_user_top);
        tvName =  contentView.findViewById(R.id.tv_name);
        tvIntro =  contentView.findViewById(R.id.tv_intro);
        tvTimeHead =  contentView.findViewById(R.id.tv_time_head);
        tvScoreHead =  contentView.findViewById(R.id.tv_score_head);
        // This must run after the five card views above are assigned, because initSharePic writes
        // into them.
        initSharePic(scholarRankingBean);
        float dip2px = DensityUtil.dip2px(8);
        roundImageView.setRadius(dip2px,dip2px,0,0);
        TextView tvCancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The empty listener makes the card itself clickable, so a tap inside it is consumed there
        // and does not reach clRoot, which would dismiss the dialog.
        clHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shareRecycle.setAdapter(new ShareActionAdapter(getAdapterData()));
        shareRecycle.setItemAnimator(new DefaultItemAnimator());
        shareRecycle.setLayoutManager(new GridLayoutManager(getContext(), 4));

        setContentView(contentView);
        // Both listeners route to hideWaitDialog, so closing this dialog in any way also closes a
        // progress dialog that is still showing.
        setOnCancelListener(this);
        setOnDismissListener(this);

        mShare = new Share();
        mShare.setAppName("示例课堂");

    }



    /**
     * Fills the card: the avatar and name come from the logged-in account, and the time, score and
     * intro come from the ranking bean. The time and score text are skipped entirely when
     * getMyInfo() is null.
     */
    public void initSharePic(ScholarRankingBean scholarRankingBean){

        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default);
        if (!TextUtils.isEmpty(AccountHelper.getUser().getFace())) {
            Log.d("getUser",AccountHelper.getUser().getFace());
            Glide.with(BaseApplication.context()).load(AccountHelper.getUser().getFace()).apply(options).into(ivUserTop);
        }

        if (!TextUtils.isEmpty(AccountHelper.getUser().getName())) {
            tvName.setText(AccountHelper.getUser().getName());
        }

        if (scholarRankingBean.getMyInfo() != null) {
            try {
                // getTime() is multiplied by 1000L before DateUtil.toMinutes, so it is treated as
                // seconds, and 分钟 is appended to the result.
                String formateTimes = String.valueOf(DateUtil.toMinutes(scholarRankingBean.getMyInfo().getTime()*1000L)+"分钟");

                SpannableString spannableString = new SpannableString(formateTimes);
                // Because 分钟 is appended above, i is never negative; i2 is only non-negative if
                // the toMinutes text itself contains 小时.
                int i = spannableString.toString().indexOf("分钟");
                int i2 = spannableString.toString().indexOf("小时");
                if (i >= 0) {
                    // The ClickableSpan has an empty onClick and is used only for its
                    // updateDrawState hook, which draws the unit at 10dp in color_333333 with no
                    // underline so it stands apart from the number.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(DensityUtil.dip2px(10));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                            ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                            ds.setUnderlineText(false);
                        }

                    }, i, i + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                if (i2 >= 0) {
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(DensityUtil.dip2px(10));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                            ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                            ds.setUnderlineText(false);

                        }

                    }, i2, i2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                tvTimeHead.setText(spannableString);

                // Same styling for the score unit; for example, a score of 95 gives "95分", indexOf
                // returns 2, and the span covers 2 to 3, so only 分 is shrunk.
                String totalScore = String.valueOf(scholarRankingBean.getMyInfo().getScore()+"分");
                SpannableString spannableString1 = new SpannableString(totalScore);
                int i3 = spannableString1.toString().indexOf("分");
                if (i3 >= 0) {
                    spannableString1.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(DensityUtil.dip2px(10));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                            ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                            ds.setUnderlineText(false);

                        }

                    }, i3, i3 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                tvScoreHead.setText(spannableString1);
                // Builds text like 《title》｜第N期 · className. A null anywhere in this chain throws
                // into the catch, but the time and score set above stay on screen.
                tvIntro.setText( "《"+scholarRankingBean.getRadioInfo().getRadio().getTitle()+"》" +"｜第"+scholarRankingBean.getTermUserInfo().getTerm_id() +"期 · "+scholarRankingBean.getTermUserInfo().getTermClass().getName());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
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
     * The order here is the grid order, four per row. onItemClick picks the action by icon id
     * rather than by position, so items can be reordered as long as the icon ids stay unique.
     */
    private List<ShareItem> getAdapterData() {
        List<ShareItem> shareActions = new ArrayList<>();
        shareActions.add(new ShareItem(R.mipmap.icon_share_wechat, R.string.platform_wechat));
        shareActions.add(new ShareItem(R.mipmap.icon_share_timeline, R.string.platform_wechat_circle));
        shareActions.add(new ShareItem(R.mipmap.icon_share_dingding, R.string.platform_dingding));
        shareActions.add(new ShareItem(R.mipmap.icon_share_download, R.string.save_to));
        return shareActions;
    }


    /**
     * Sets the app share icon and falls back to course_default only when no bitmap resource id has
     * been set, so bitmapResID() called before with() is kept.
     */
    public SholarShareDialog with() {
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        mShare.setAppShareIcon(R.mipmap.course_default);

        // Zero is treated as "no resource id set", since resource ids are nonzero.
        if (mShare.getBitmapResID() == 0) {
            mShare.setBitmapResID(R.mipmap.course_default);
        }

        return this;
    }


    public SholarShareDialog title(String title) {
        mShare.setTitle(title);
        return this;
    }


    public SholarShareDialog summary(String summary) {
        mShare.setSummary(summary);
        return this;
    }


    public SholarShareDialog content(String content) {
        mShare.setContent(content);
        return this;
    }


    public SholarShareDialog description(String description) {
        mShare.setDescription(description);
        return this;
    }

    public SholarShareDialog userImage(String userImage) {
        mShare.setUserImg(userImage);
        return this;
    }

    public SholarShareDialog shareType(String shareType) {
        mShare.setShareType(shareType);
        return this;
    }

    public SholarShareDialog shareType(View view) {
        return this;
    }


    public SholarShareDialog url(String url) {
        mShare.setUrl(url);
        return this;
    }


    public SholarShareDialog bitmapZxingCode(Bitmap bitmap) {
        mShare.setZxingCodeBitmap(bitmap);
        return this;
    }


    public SholarShareDialog bitmapResID(int bitmapResID) {
        mShare.setBitmapResID(bitmapResID);
        return this;
    }


    public SholarShareDialog bitmap(Bitmap bitmap) {
        mShare.setThumbBitmap(bitmap);
        return this;
    }


    public SholarShareDialog musicUrl(String musicUrl) {
        mShare.setMusicUrl(musicUrl);
        return this;
    }


    /**
     * Stores the URL at once, while the thumbnail is loaded through Glide and set on mShare later
     * in the callback. Until that callback runs, getThumbBitmap() still returns whatever was there
     * before, which is what the save action will write.
     */
    public SholarShareDialog imageUrl(final String imageUrl) {
        mShare.setImageUrl(imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {

            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(SholarShareDialog.this.getContext()).load(imageUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Bitmap bitmap1 = ((BitmapDrawable) resource).getBitmap();
                            // Bitmap.createBitmap makes a bitmap from the decoded drawable's
                            // bitmap, and that result is what mShare holds as the thumbnail.
                            Bitmap bitmap = Bitmap.createBitmap(bitmap1);
                            mShare.setThumbBitmap(bitmap);
                        }
                    });
                }
            });


        }

        return this;
    }

    public Share getShare(){
        return mShare;
    }

    /**
     * OpenBuilder callback; on failure and on success both the share dialog and the progress
     * dialog are closed.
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
     * Shows the progress dialog first, records the chosen channel through BuryingPointUtils, then
     * dispatches on the tapped item's icon id. For the download item no OpenBuilder callback
     * fires, so the progress dialog is closed by the dismiss() call below via onDismiss.
     */
    public void onItemClick(int position, ShareItem shareData) {
        Share share = getShare();
        showWaitDialog(R.string.login_wechat_hint);

        if (R.mipmap.icon_share_timeline == shareData.iconId) {
            BuryingPointUtils.Rank_Share_2("朋友圈");
            OpenBuilder.with(mActivity).useWechat("YOUR_WECHAT_APP_ID").shareTimeLine(share, this);
        } else if (R.mipmap.icon_share_wechat == shareData.iconId) {
            BuryingPointUtils.Rank_Share_2("微信");
            OpenBuilder.with(mActivity).useWechat("YOUR_WECHAT_APP_ID").shareSession(share, this);
        } else if (R.mipmap.icon_share_dingding == shareData.iconId) {
            BuryingPointUtils.Rank_Share_2("钉钉");
            OpenBuilder.with(mActivity).userDD("YOUR_DINGTALK_APP_ID").shareSession(share, this);
        } else if (R.mipmap.icon_share_download == shareData.iconId) {
            BuryingPointUtils.Rank_Share_2("下载");
            // Writes the thumbnail bitmap rather than a view capture; if it is null the compress
            // call throws, saveShare catches it, and no toast is shown.
            saveShare(mActivity, mShare.getThumbBitmap());
        }
        dismiss();
    }

    /**
     * Saves the bitmap as a JPEG under the public Pictures directory in an xdjy folder, then asks
     * the media scanner to index it so it shows up in the gallery.
     */
    public static void saveShare(Activity activity, Bitmap bitmap) {
        FileOutputStream os = null;
        String url = null;
        try {
            // Assigning url inside this expression makes it non-empty unless the catch below
            // clears it. The finally block checks that.
            File dir = new File(url = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Each save gets a new name of the form <current millis>.jpg, so repeated saves do not
            // overwrite each other.
            url = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator +"xdjy/"+System.currentTimeMillis() + ".jpg";
            os = new FileOutputStream(url);
            // JPEG at quality 100; any exception from creating or writing the stream goes to the
            // catch.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            url = null;
        } finally {
            StreamUtil.close(os);
            // Only reached with a file path when the write succeeded, so the scan broadcast and
            // the success toast run only for a written file.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.fromFile(new File(url));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                activity.sendBroadcast(intent);
                SimplexToast.show(activity, "保存成功");
            }
        }
    }


    /**
     * The field is set to null before cancel() is called, so the nested calls this can trigger
     * (cancel leading to onCancel, then back here) see null and do nothing. An exception from
     * cancel() is printed and swallowed.
     */
    public void hideWaitDialog() {
        ProgressDialog dialog = mDialog;
        if (dialog != null) {
            mDialog = null;
            try {
                dialog.cancel();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Reuses one ProgressDialog and only replaces its message, so calling this twice shows a
     * single dialog with the newer text.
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
     * Does nothing when this dialog is not showing; otherwise cancel() fires onCancel and
     * dismiss() fires onDismiss, and both close the progress dialog.
     */
    public void cancelLoading() {
        if (isShowing()) {
            cancel();
            dismiss();
        }
    }




    /**
     * Shares an image file through the system chooser; the authority string must match a
     * FileProvider declared in the manifest, or getUriForFile throws.
     */
    private void shareSystemImage(String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(mActivity,
                "com.jalvavik.app.fm.provider", new File(url));
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mActivity.startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }
    /**
     * Sends plain text of the form "title url" with the subject 分享：title, started from this
     * dialog's context.
     */
    private void showSystemShareOption(String title,String url) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);// 设置分享行为
        share_intent.setType("text/plain");// 设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "分享："+title);// 添加分享内容标题
        share_intent.putExtra(Intent.EXTRA_TEXT,title+" "+url);// 添加分享内容
        share_intent = Intent.createChooser(share_intent, "选择分享");
        getContext().startActivity(share_intent);
    }


    /**
     * One grid entry: an icon drawable id, which also serves as the action key in onItemClick, and
     * a string id for the label.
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
            mIvIcon = itemView.findViewById(R.id.share_icon);
            mTvName = itemView.findViewById(R.id.share_name);
        }
    }

    /**
     * The adapter is its own click listener for every icon view; the listener is attached once per
     * holder and works with the tags set in onBindViewHolder.
     */
    private class ShareActionAdapter extends RecyclerView.Adapter<ShareViewHolder> implements android.view.View.OnClickListener {
        private List<ShareItem> shareActions;

        ShareActionAdapter(List<ShareItem> shareActions) {
            this.shareActions = shareActions;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_share_item, parent, false);
            ShareViewHolder viewHolder = new ShareViewHolder(rootView);
            // Only the icon is clickable, not the label or the item root.
            viewHolder.mIvIcon.setOnClickListener(this);

            return viewHolder;
        }

        /**
         * Tags are the link to onClick: the item root carries the ShareItem and the icon carries
         * its holder, and both are refreshed on every bind, so recycled views report the right
         * item.
         */
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            ShareItem shareAction = shareActions.get(position);
            holder.itemView.setTag(shareAction);
            holder.mIvIcon.setImageResource(shareAction.iconId);
            holder.mTvName.setText(shareAction.nameId);

            holder.mIvIcon.setTag(holder);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so a grid with no items still renders.
            return shareActions == null ? 0 : shareActions.size();
        }

        @Override
        public void onClick(View v) {
            try {
                // A view without a holder tag, or a tag of another type, throws here and is only
                // printed, so the tap is ignored.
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
     * Gives each item a left offset of space times its column index; for example, with space 10
     * and column 4, position 6 has mod 2 and gets a left offset of 20, while the first column gets
     * 0.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        	private final int space;
	        private final int column;
        	public SpaceItemDecoration(int space,int column) {
         	this.space = space;
	        this.column = column;
	    }
		 @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
         	int position = parent.getChildAdapterPosition(view);
	        int mod = position%column;
        	outRect.left = space * mod;
		}

    }

}
