/*
 * Builds a bottom-sheet dialog that shows the user's daily sign-in card (avatar, name, dates,
 * quote, day count, action rate, weekly study time) and shares that card as an image. Every card
 * value is written twice: once to the visible dialog views and once to a second, never-attached
 * layout (shareOutView) that is rendered to an image file when a share target is tapped. Callers
 * build the dialog by chaining the builder-style setters (clockBean, imageUrl, bitmapZxingCode,
 * miniProgram, with, ...), which fill both layouts and the shared Share object mShare. A tap on a
 * grid item requests storage permission, renders shareOutView, reloads the image through Glide and
 * hands it to OpenBuilder or saveShare. A progress dialog covers the share, and cancel, dismiss
 * and the OpenBuilder callbacks all close it through hideWaitDialog.
 */
package com.jalvavik.app.fm.domain;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ClockInBean;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.constants.AppOperator;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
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
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.utils.ImageUtils;
import com.jalvavik.app.fm.utils.LunarCalender;
import com.jalvavik.app.fm.utils.SimplexToast;
import com.jalvavik.app.fm.utils.StreamUtil;
import com.jalvavik.app.fm.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

/**
 * Acts as its own OpenBuilder.Callback and as its own cancel and dismiss listener, so every way
 * the share can end goes through hideWaitDialog.
 */
public class ClockInShareDialog extends BottomDialog implements OpenBuilder.Callback, DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener {

    /**
     * Share payload that the builder methods fill in and onItemClick hands to OpenBuilder; its
     * thumb bitmap is replaced with the rendered card just before sharing.
     */
    private Share mShare;
    private FragmentActivity mActivity;
    /**
     * Progress dialog created lazily by showWaitDialog and set back to null by hideWaitDialog, so
     * a null value means no wait dialog is open.
     */
    private ProgressDialog mDialog;
    private static final int RC_EXTERNAL_STORAGE = 4;

    private RoundedImageView ivShareImg;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvLunarTime;
    private ImageView ivUser;
    private TextView textView;
    private TextView tvContent;
    private TextView tvAuthor;
    private TextView tvTitle;
    private View circleBg;
    private TextView tvCountClock;
    private TextView tvActionMore;
    private TextView tvWeekLearn;
    private View shareOutView;//截屏布局
    private ImageView ivUserTopOut;
    private ImageView ivShareImgOut;
    private TextView tvNameOut;
    private TextView tvContentOut;
    private TextView tvAuthorOut;
    private TextView tvTitleOut;
    private TextView tvTimeOut;
    private TextView tvLunarTimeOut;
    private TextView tvCountClockOut;
    private TextView tvActionMoreOut;
    private TextView tvWeekLearnOut;
    private View circleBgOut;
    private ImageView ivUserTop;
    ClockInBean clockInBean;
    private boolean isShareTweet;
    private boolean isShareDetail;
    private boolean isOnlyBitmap;
    private TextView tvSubject;
    private ImageView ivZingOut;

    public ClockInShareDialog(final FragmentActivity context) {
        super(context, com.jalvavik.app.fm.R.style.dialogTransparent);

        mActivity = context;
        // Inflated with a null parent and then passed to setContentView, so the root's layout
        // params come from the dialog window rather than from a parent view.
        final View contentView = LayoutInflater.from(getContext()).inflate(com.jalvavik.app.fm.R.layout.mine_clockin_share_main, null, false);

        RecyclerView shareRecycle = (RecyclerView) contentView.findViewById(com.jalvavik.app.fm.R.id.share_recycler);
        ivShareImg = (RoundedImageView) contentView.findViewById(com.jalvavik.app.fm.R.id.iv_share_img);
        tvName = (TextView) contentView.findViewById(com.jalvavik.app.fm.R.id.tv_name);
        tvTime = (TextView) contentView.findViewById(com.jalvavik.app.fm.R.id.tv_time);
        tvLunarTime = (TextView) contentView.findViewById(com.jalvavik.app.fm.R.id.tv_lunar_time);
        ivUser = (ImageView) contentView.findViewById(com.jalvavik.app.fm.R.id.iv_user);
        textView = (TextView) contentView.findViewById(com.jalvavik.app.fm.R.id.textView);
        tvContent = (TextView) contentView.findViewById(com.jalvavik.app.fm.R.id.tv_des1);
        tvAuthor = (TextView) contentView.findViewById(com.jalvavik.app.fm.R.id.tv_des2);
        tvTitle = (TextView) contentView.findViewById(com.jalvavik.app.fm.R.id.tv_des3);
        circleBg = contentView.findViewById(com.jalvavik.app.fm.R.id.cicle_bg);
        tvCountClock = (TextView) contentView.findViewById(com.jalvavik.app.fm.R.id.tv_count_clock);
        tvActionMore = (TextView) contentView.findViewById(com.jalvavik.app.fm.R.id.tv_action_more);
        tvWeekLearn = (TextView) contentView.findViewById(com.jalvavik.app.fm.R.id.tv_week_learn);
        ivUserTop = (ImageView) contentView.findViewById(com.jalvavik.app.fm.R.id.iv_user_top);
        ConstraintLayout clRoot = (ConstraintLayout) contentView.findViewById(com.jalvavik.app.fm.R.id.cl_root);
        ConstraintLayout rlHead = (ConstraintLayout) contentView.findViewById(com.jalvavik.app.fm.R.id.rl_head);
        // Off-screen copy of the card that is never added to a window; with() lays it out at
        // screen size and onItemClick renders it to a file, so the shared image is drawn from
        // these *Out views and not from the dialog on screen.
        shareOutView = LayoutInflater.from(mActivity).inflate(com.jalvavik.app.fm.R.layout.clock_share_dialog, null, false);
        ivShareImgOut = (ImageView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.iv_share_img_out);
        tvNameOut = (TextView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_name_out);
        tvContentOut = (TextView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_des1_out);
        tvAuthorOut = (TextView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_des2_out);
        tvTitleOut = (TextView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_des3_out);
        tvTimeOut = (TextView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_time_out);
        tvLunarTimeOut = (TextView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_lunar_time_out);
        tvCountClockOut = (TextView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_count_clock_out);
        tvActionMoreOut = (TextView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_action_more_out);
        tvWeekLearnOut = (TextView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_week_learn_out);
        ivUserTopOut = (ImageView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.iv_user_top_out);
        circleBgOut = shareOutView.findViewById(com.jalvavik.app.fm.R.id.cicle_bg_out);
        tvSubject = (TextView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_subject);
        ivZingOut = (ImageView) shareOutView.findViewById(com.jalvavik.app.fm.R.id.iv_qrCode);

        TextView tvCancle = (TextView) contentView.findViewById(com.jalvavik.app.fm.R.id.tv_cancle);
        // The cancel text logs an analytics event before it closes the dialog.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryingPointUtils.My_Signin_Cancel();
                dismiss();
            }
        });

        // The adapter gets the four fixed targets from getAdapterData, and the four-column grid
        // puts them all on one row.
        shareRecycle.setAdapter(new ShareActionAdapter(getAdapterData()));
        shareRecycle.setItemAnimator(new DefaultItemAnimator());
        shareRecycle.setLayoutManager(new GridLayoutManager(getContext(), 4));
        setContentView(contentView);
        // Registering this instance for both cancel and dismiss means the wait dialog is hidden
        // however the sheet closes, including the dismiss() at the end of a share.
        setOnCancelListener(this);
        setOnDismissListener(this);

        // An empty listener still makes the header clickable, so taps on it are consumed there and
        // are not passed up to a parent view.
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A tap on the root area outside the consumed header closes the sheet.
        clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        textView.setText("分享");
        // mShare is created here, so every builder method can write to it immediately after
        // construction.
        mShare = new Share();
        mShare.setAppName("晨光书院");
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
     * Pairs an icon resource with a label resource; onItemClick picks the share target by
     * comparing iconId, so each icon must stay unique in the list.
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
     * The order of these entries sets their place in the grid; a new target also needs a matching
     * iconId branch in onItemClick, or tapping it only renders the image and dismisses.
     */
    private List<ShareItem> getAdapterData() {
        List<ShareItem> shareActions = new ArrayList<>();
        shareActions.add(new ShareItem(com.jalvavik.app.fm.R.mipmap.icon_share_wechat, com.jalvavik.app.fm.R.string.platform_wechat));
        shareActions.add(new ShareItem(com.jalvavik.app.fm.R.mipmap.icon_share_timeline, com.jalvavik.app.fm.R.string.platform_wechat_circle));
        shareActions.add(new ShareItem(com.jalvavik.app.fm.R.mipmap.icon_share_dingding, com.jalvavik.app.fm.R.string.platform_dingding));
        shareActions.add(new ShareItem(com.jalvavik.app.fm.R.mipmap.icon_share_download, com.jalvavik.app.fm.R.string.save_to));
        return shareActions;
    }

    /**
     * One listener instance serves every icon; it finds the item through view tags that
     * onBindViewHolder sets, not through captured variables.
     */
    private class ShareActionAdapter extends RecyclerView.Adapter<ShareViewHolder> implements View.OnClickListener {
        private List<ShareItem> mShareActions;

        ShareActionAdapter(List<ShareItem> shareActions) {
            mShareActions = shareActions;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View rootView = LayoutInflater.from(context).inflate(com.jalvavik.app.fm.R.layout.dialog_share_item, parent, false);
            ShareViewHolder viewHolder = new ShareViewHolder(rootView);
            // Only the icon is clickable; a tap on the label text starts no share.
            viewHolder.mIvIcon.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            ShareItem shareAction = mShareActions.get(position);
            // Storing the item on itemView and the holder on the icon lets onClick go from the
            // tapped icon to the holder and then to the bound ShareItem, and both tags are
            // refreshed on each rebind.
            holder.itemView.setTag(shareAction);
            holder.mIvIcon.setImageResource(shareAction.iconId);
            holder.mTvName.setText(shareAction.nameId);
            holder.mIvIcon.setTag(holder);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid shows no items instead of throwing.
            return mShareActions == null ? 0 : mShareActions.size();
        }

        @Override
        public void onClick(View v) {
            try {
                ShareViewHolder viewHolder = (ShareViewHolder) v.getTag();
                // position is passed on to onItemClick, which chooses the target from item.iconId,
                // so a stale or -1 adapter position does not change which target runs; any
                // exception while reading the tags is printed and the tap is dropped.
                int position = viewHolder.getAdapterPosition();
                ShareItem item = (ShareItem) viewHolder.itemView.getTag();
                onItemClick(position, item);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Looks up the icon and label once per inflated item view so binding does no further searches.
     */
    static class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvName;

        public ShareViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(com.jalvavik.app.fm.R.id.share_icon);
            mTvName = (TextView) itemView.findViewById(com.jalvavik.app.fm.R.id.share_name);
        }
    }

    // 签到
    public void sign(ShareItem item) {
        // Sends the sign request with an empty parameter map through ApiService.getAsync; the
        // callback ignores the EmptyBean response, so success shows nothing in this dialog.
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/sign-today/sign", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), getContext(), false) {
            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
            }
        }, getContext());
    }

    /**
     * Reads the real display size in pixels and lays out shareOutView at that size so the detached
     * view has dimensions before it is rendered in onItemClick.
     */
    public ClockInShareDialog with() {
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        ImageUtils.layoutView(shareOutView, width, height);
        mShare.setAppShareIcon(com.jalvavik.app.fm.R.mipmap.course_default);
        // A bitmap resource id set earlier with bitmapResID is kept; only the unset value 0 falls
        // back to the default course image, while the app share icon is always overwritten.
        if (mShare.getBitmapResID() == 0) {
            mShare.setBitmapResID(com.jalvavik.app.fm.R.mipmap.course_default);
        }
        return this;
    }

    public ClockInShareDialog title(String title) {
        mShare.setTitle(title);
        return this;
    }

    /**
     * Returns the quote text color from clockInBean; a null value or one that is not "#" plus 3 or
     * 6 hex digits falls back to #333333, so "#abc" gives #aabbcc and "red" gives #333333.
     * clockBean must be set first.
     */
    public int parseFontColor() {
        Pattern pattern = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$");
        boolean isColor;
        int fontColor;
        isColor = pattern.matcher(clockInBean.getFont_color() == null ? "#333333" : clockInBean.getFont_color()).matches();
        if (isColor && clockInBean.getFont_color() != null) {
            // Color.parseColor handles only the 6- and 8-digit forms, so a 3-digit value is
            // expanded to 6 digits first.
            String color = clockInBean.getFont_color();
            if (color.length() == 4) {
                color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                        + color.charAt(3) + color.charAt(3);
            }
            fontColor = Color.parseColor(color);
        } else {
            fontColor = Color.parseColor("#333333");
        }
        return fontColor;
    }

    public int parseCircleColor() {
        Pattern pattern = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$");
        boolean isColor;
        int fontColor;
        // The pattern accepts only 3 or 6 hex digits, so the 8-digit null fallback never matches
        // and null, like any 8-digit or other non-matching value, takes the else branch and yields
        // fully transparent; "#f00" expands to #ff0000.
        isColor = pattern.matcher(clockInBean.getCircle_color() == null ? "#00000000" : clockInBean.getCircle_color()).matches();
        if (isColor && clockInBean.getCircle_color() != null) {
            String color = clockInBean.getCircle_color();
            if (color.length() == 4) {
                color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                        + color.charAt(3) + color.charAt(3);
            }
            fontColor = Color.parseColor(color);
        } else {
            fontColor = Color.parseColor("#00000000");
        }
        return fontColor;
    }

    /**
     * Stores the bean and fills both the visible and the Out views from it and from
     * AccountHelper's current user. All of it runs inside one try block, so the first exception
     * (no user, a background that is not a GradientDrawable, a non-numeric study total) is printed
     * and every later field keeps its old text.
     */
    public ClockInShareDialog clockBean(final ClockInBean clockInBean) {
        this.clockInBean = clockInBean;
        try {
            // Both avatar views use the default head image as placeholder and on error, so a
            // missing or failed face URL still shows a head.
            RequestOptions options = RequestOptions.placeholderOf(com.jalvavik.app.fm.R.mipmap.user_head_default).error(com.jalvavik.app.fm.R.mipmap.user_head_default);
            Glide.with(BaseApplication.context()).load(AccountHelper.getUser().getFace()).apply(options).into(ivUserTop);
            RequestOptions requestOptions = RequestOptions.placeholderOf(com.jalvavik.app.fm.R.mipmap.user_head_default).error(com.jalvavik.app.fm.R.mipmap.user_head_default);
            Glide.with(BaseApplication.context()).load(AccountHelper.getUser().getFace()).apply(requestOptions).into(ivUserTopOut);
            tvName.setText(AccountHelper.getUser().getName());
            tvNameOut.setText(AccountHelper.getUser().getName());
            // tv_des2 receives getContent and tv_des1 receives getAuthor, and each Out view
            // mirrors its visible twin.
            tvAuthor.setText(clockInBean.getContent());
            tvAuthorOut.setText(clockInBean.getContent());
            tvContent.setText(clockInBean.getAuthor());
            tvContentOut.setText(clockInBean.getAuthor());
            tvAuthor.setTextColor(parseFontColor());
            tvContent.setTextColor(parseFontColor());
            tvTitle.setTextColor(parseFontColor());
            tvAuthorOut.setTextColor(parseFontColor());
            tvContentOut.setTextColor(parseFontColor());
            tvTitleOut.setTextColor(parseFontColor());
            // These casts require the title and circle backgrounds to be GradientDrawable shapes;
            // the title gets a 1dp stroke in the font color and the circle is filled with the
            // circle color.
            GradientDrawable drawable = (GradientDrawable) tvTitle.getBackground();
            drawable.setStroke(DensityUtil.dip2px(1), parseFontColor());
            GradientDrawable shape = (GradientDrawable) circleBg.getBackground();
            shape.setColor(parseCircleColor());
            GradientDrawable drawableout = (GradientDrawable) tvTitleOut.getBackground();
            drawableout.setStroke(DensityUtil.dip2px(1), parseFontColor());
            GradientDrawable shapeout = (GradientDrawable) circleBgOut.getBackground();
            shapeout.setColor(parseCircleColor());

            // Today's date is formatted yyyy/MM/dd and followed by the weekday text from
            // StringUtils.formatWeek.
            String currentTimestr = DateUtil.longToString(System.currentTimeMillis(), "yyyy/MM/dd");
            LunarCalender lunarCalender = new LunarCalender();
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added before the month goes to LunarCalender.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            tvTime.setText(currentTimestr + "    " + StringUtils.formatWeek(calendar));
            tvTimeOut.setText(currentTimestr + "    " + StringUtils.formatWeek(calendar));

            // The two LunarCalender strings are joined with "年" and two spaces and shown in both
            // lunar date views.
            String llunarAnimal = lunarCalender.cyclical(year, month, day) + "年";
            String lunarString = lunarCalender.getLunarString(year, month, day);
            tvLunarTime.setText(llunarAnimal + "  " + lunarString);
            tvLunarTimeOut.setText(llunarAnimal + "  " + lunarString);
            tvSubject.setText("晨光书院\n高效提升企业家能力");

            // The day count is followed by "天"; the span styles just that one character at 10dp in
            // #333333 without underline, so the number keeps the layout's own style.
            String formateTimes = clockInBean.getDuration_register() + "天";
            SpannableString spannableString = new SpannableString(formateTimes);
            int dayIndex = spannableString.toString().indexOf("天");
            // The indexOf check keeps setSpan from getting a negative start; the same span object
            // is then set on both views.
            if (dayIndex >= 0) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(DensityUtil.dip2px(10));
                        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                        ds.setColor(XDJYApplication.context().getResources().getColor(com.jalvavik.app.fm.R.color.color_333333));
                        ds.setUnderlineText(false);
                    }
                }, dayIndex, dayIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tvCountClock.setText(spannableString);
            tvCountClockOut.setText(spannableString);

            // The span covers the four characters of "%的同学" after the rate number, so the whole
            // suffix is drawn smaller while the number keeps the layout style.
            String rate = clockInBean.getAction() + "%的同学";
            SpannableString spannableCenter = new SpannableString(rate);
            int rateIndex = spannableCenter.toString().indexOf("%的同学");
            if (rateIndex >= 0) {
                spannableCenter.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(DensityUtil.dip2px(10));
                        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                        ds.setColor(XDJYApplication.context().getResources().getColor(com.jalvavik.app.fm.R.color.color_333333));
                        ds.setUnderlineText(false);
                    }
                }, rateIndex, rateIndex + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tvActionMore.setText(spannableCenter);
            tvActionMoreOut.setText(spannableCenter);

            // getStudayTime gives text ending in either "分钟" or "小时"; scoreIndex finds that
            // two-character unit so only the unit is shrunk.
            String score = getStudayTime(clockInBean.getReals_total());
            SpannableString spannableScore = new SpannableString(score);
            int scoreIndex;
            if (score.contains("分钟")) {
                scoreIndex = spannableScore.toString().indexOf("分钟");
            } else {
                scoreIndex = spannableScore.toString().indexOf("小时");
            }
            if (scoreIndex >= 0) {
                spannableScore.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(DensityUtil.dip2px(10));
                        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                        ds.setColor(XDJYApplication.context().getResources().getColor(com.jalvavik.app.fm.R.color.color_333333));
                        ds.setUnderlineText(false);
                    }
                }, scoreIndex, scoreIndex + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tvWeekLearn.setText(spannableScore);
            tvWeekLearnOut.setText(spannableScore);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Turns a total in seconds into display text: under 60 shows "1分钟", under 3600 rounds up to
     * whole minutes, and otherwise rounds up to whole hours capped at 999. Long.parseLong throws
     * on null or non-numeric input, which clockBean's catch absorbs.
     */
    private String getStudayTime(String reals_total) {
        long realTime = Long.parseLong(reals_total);
        String score;
        if (realTime >= 60) {
            // Integer division gives whole hours, so time < 1 means fewer than 3600 seconds.
            long time = realTime / 3600;
            if (time < 1) {
                BigDecimal b1 = new BigDecimal(Double.toString(realTime));
                BigDecimal b2 = new BigDecimal(Double.toString(60));
                // ROUND_UP with scale 0 is a ceiling: 61 seconds gives 61/60 = 1.016..., shown as
                // "2分钟", and 3599 seconds gives "60分钟".
                int minutes = b1.divide(b2, 0, BigDecimal.ROUND_UP).intValue();
                score = minutes + "分钟";
            } else {
                // More than 999 whole hours skips the division; the ceiling below can still reach
                // 1000 (for example 3,596,401 seconds is 999.0003 hours, rounded up to 1000), so
                // the result is capped again.
                if (time > 999) {
                    score = "999小时";
                } else {
                    BigDecimal b1 = new BigDecimal(Double.toString(realTime));
                    BigDecimal b2 = new BigDecimal(Double.toString(3600));
                    int time2 = b1.divide(b2, 0, BigDecimal.ROUND_UP).intValue();
                    if (time2 <= 999) {
                        score = time2 + "小时";
                    } else {
                        score = "999小时";
                    }
                }
            }
        } else {
            // Values under 60, including 0 and negatives, all show the one-minute minimum.
            score = "1分钟";
        }

        return score;
    }

    /**
     * Overrides the share type for mShare, though onItemClick sets it to "img" before every share.
     */
    public ClockInShareDialog shareType(String shareType) {
        mShare.setShareType(shareType);
        return this;
    }

    /**
     * Takes a view but changes nothing, returning this only so it fits in a call chain.
     */
    public ClockInShareDialog shareType(View view) {
        return this;
    }

    public ClockInShareDialog url(String url) {
        mShare.setUrl(url);
        return this;
    }

    /**
     * Besides storing the QR bitmap in mShare, this draws it into the off-screen card so it is
     * part of the rendered share image.
     */
    public ClockInShareDialog bitmapZxingCode(Bitmap bitmap) {
        mShare.setZxingCodeBitmap(bitmap);
        ivZingOut.setImageBitmap(bitmap);
        return this;
    }

    public ClockInShareDialog bitmapResID(@DrawableRes int bitmapResID) {
        mShare.setBitmapResID(bitmapResID);
        return this;
    }

    public ClockInShareDialog bitmap(Bitmap bitmap) {
        mShare.setThumbBitmap(bitmap);
        return this;
    }

    public ClockInShareDialog musicUrl(String musicUrl) {
        mShare.setMusicUrl(musicUrl);
        return this;
    }

    /**
     * Stores the mini-program URL and, when it is not empty, loads its image on a worker thread;
     * the view update is posted to the main thread while the reduced copy is stored directly from
     * the worker.
     */
    public ClockInShareDialog miniProgram(String miniUrl) {
        mShare.setMiniProgramUrl(miniUrl);
        if (!TextUtils.isEmpty(miniUrl)) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap thumbBitmap;
                    try {
                        // submit().get() blocks the worker thread until Glide has decoded the
                        // bitmap, and interruption or load failure is printed and leaves mShare
                        // unchanged.
                        thumbBitmap = Glide.with(getContext()).asBitmap().load(miniUrl).submit().get();
                        AppOperator.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ivShareImg.setImageBitmap(thumbBitmap);
                            }
                        });
                        // imageZoom keeps the mini-program bitmap at roughly 128 KB of JPEG or
                        // less.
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
     * Stores the image URL and, when it is not empty, loads it into both card image views and
     * keeps a copy as mShare's thumb bitmap.
     */
    public ClockInShareDialog imageUrl(String imageUrl) {
        mShare.setImageUrl(imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(getContext()).load(imageUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The cast assumes Glide delivers a BitmapDrawable; the same bitmap
                            // fills the visible and Out image views.
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            ivShareImg.setImageBitmap(bitmap);
                            ivShareImgOut.setImageBitmap(bitmap);
                            // This thumb is replaced in onItemClick by the rendered card before
                            // any share is sent.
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
     * Returns the shared Share object itself, so later changes through mShare are seen by anyone
     * holding it.
     */
    public Share getShare() {
        return mShare;
    }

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
     * Runs the share for one grid item: asks for WRITE_EXTERNAL_STORAGE through PermissionX,
     * showing a reason dialog or a settings prompt when it is denied, and continues only when it
     * is granted. position is not used.
     */
    public void onItemClick(int position, ShareItem item) {

        PermissionX.init(mActivity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, mActivity.getString(com.jalvavik.app.fm.R.string.WRITE_EXTERNAL_STORAGE),
                                "允许", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, mActivity.getString(com.jalvavik.app.fm.R.string.WRITE_SETTING_STORAGE),
                                "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            // The wait dialog stays up until the share ends through onSuccess or
                            // onFailed, or through the dismiss() below.
                            showWaitDialog(com.jalvavik.app.fm.R.string.loading_share);
                            final Share share = getShare();
                            // Renders the laid-out off-screen card to a uniquely named image file
                            // and returns its path, which is why with() must have laid out
                            // shareOutView first.
                            String picUrl = ImageUtils.viewSaveToImage(shareOutView, "share" + System.currentTimeMillis(), mActivity);
                            // The rendered file is reloaded through Glide so the bitmap sent to
                            // the share targets is decoded from the saved image rather than from
                            // the live view.
                            Glide.with(getContext()).load(picUrl).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                    Bitmap newBitmap = Bitmap.createBitmap(bitmap);
                                    // Every target shares an image; share and mShare are the same
                                    // object, so the thumb set in each branch is what OpenBuilder
                                    // receives.
                                    mShare.setShareType("img");
                                    if (com.jalvavik.app.fm.R.mipmap.icon_share_timeline == item.iconId) {
                                        BuryingPointUtils.My_Signin_Share_2("朋友圈");
                                        mShare.setThumbBitmap(newBitmap);
                                        OpenBuilder.with(mActivity)
                                                .useWechat("YOUR_WECHAT_APP_ID")
                                                .shareTimeLine(share, ClockInShareDialog.this);
                                    } else if (com.jalvavik.app.fm.R.mipmap.icon_share_wechat == item.iconId) {
                                        BuryingPointUtils.My_Signin_Share_2("微信");
                                        mShare.setThumbBitmap(newBitmap);
                                        OpenBuilder.with(mActivity)
                                                .useWechat("YOUR_WECHAT_APP_ID")
                                                .shareSession(share, ClockInShareDialog.this);
                                    } else if (com.jalvavik.app.fm.R.mipmap.icon_share_dingding == item.iconId) {
                                        BuryingPointUtils.My_Signin_Share_2("钉钉");
                                        // Only this target gets the reduced bitmap from imageZoom;
                                        // the other branches pass the full-size copy.
                                        newBitmap = imageZoom(bitmap);
                                        mShare.setThumbBitmap(newBitmap);
                                        OpenBuilder.with(mActivity)
                                                .userDD("YOUR_DINGTALK_APP_ID")
                                                .shareSession(share, ClockInShareDialog.this);
                                    } else if (com.jalvavik.app.fm.R.mipmap.icon_share_download == item.iconId) {
                                        BuryingPointUtils.My_Signin_Share_2("下载");
                                        mShare.setThumbBitmap(newBitmap);
                                        // The download target writes the rendered card to the
                                        // public Pictures folder instead of calling OpenBuilder.
                                        saveShare(mActivity, mShare.getThumbBitmap());
                                    }
                                    // Runs after any of the branches, and its dismiss listener
                                    // hides the wait dialog even when OpenBuilder has not called
                                    // back yet.
                                    dismiss();
                                }
                            });
                        } else {
                            // Any denial ends here with a short toast and no wait dialog is shown.
                            Toast.makeText(mActivity,
                                    com.jalvavik.app.fm.R.string.gallery_save_file_not_have_external_storage_permission,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Returns the bitmap unchanged when its quality-100 JPEG is at most 128 KB, or else a copy
     * scaled down by the same factor on both sides.
     */
    private Bitmap imageZoom(Bitmap bitMap) {
        //压缩到不大于128kb  缩略图不能大于128

        double maxSize = 128.00;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // Integer division gives whole kilobytes, so 131,071 bytes counts as 127 KB and passes
        // unscaled; at 512 KB the ratio is 4, the square root is 2, and a 1000x800 bitmap becomes
        // 500x400, about a quarter of the pixels.
        double mid = bytes.length / 1024;
        //判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            //获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            //开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍
            // （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                    bitMap.getHeight() / Math.sqrt(i));
        }
        // Scaling shrinks the pixel count by the size ratio, but the encoded size is not checked
        // again, so the result is only expected to land near the limit.
        return bitMap;
    }

    /***
     * 图片的缩放方法
     *
     * @param bgimage
     *            ：源图片资源
     * @param newWidth
     *            ：缩放后宽度
     * @param newHeight
     *            ：缩放后高度
     * @return
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth,
                            double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // Width and height are read as floats so the scale factors below are computed without
        // integer truncation.
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Separate factors allow non-uniform scaling; imageZoom passes sizes in the source's own
        // ratio, so both factors there are equal.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The whole source rectangle is scaled by the matrix with filtering enabled, and the new
        // bitmap's size comes from the matrix, not from these width and height arguments.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Saves the bitmap as a quality-100 JPEG named after the current time in milliseconds under
     * the public Pictures folder's xdjy subfolder, then asks the media scanner to index it and
     * shows a success toast.
     */
    public static void saveShare(final Activity activity, final Bitmap bitmap) {
        // 首先保存图片
        FileOutputStream fos = null;
        String file_path = null;
        try {
            // 文件
            file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/";
            File file = new File(file_path);
            if (!file.exists()) {
                file.mkdirs();
            }

            // The directory path is rebuilt with the file name; two saves in the same millisecond
            // would use the same name and the second would overwrite the first.
            file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/" + System.currentTimeMillis() + ".jpg";
            fos = new FileOutputStream(file_path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the path on any failure makes the finally block skip the scan broadcast and
            // the success toast.
            file_path = null;
        } finally {
            // The stream is closed again here so it is also closed when compress or flush throws;
            // on success it was already closed above.
            StreamUtil.close(fos);
            // 通知图库更新
            if (!TextUtils.isEmpty(file_path)) {
                File file = new File(file_path);
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                activity.sendBroadcast(intent);
                SimplexToast.show(activity, "保存成功");
            }
        }
    }

    /**
     * Can be called any number of times; it does nothing once mDialog is null.
     */
    public void hideWaitDialog() {
        if (mDialog != null) {
            ProgressDialog dialog = mDialog;
            // The field is cleared before cancel so a listener that calls back into this method
            // during cancel finds nothing to close, and a failed cancel leaves no stale reference.
            mDialog = null;
            try {
                dialog.cancel();
            } catch (Exception e) {
                // 在cancel中失败
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses the existing progress dialog when there is one and only updates its message, so
     * repeated calls never stack dialogs.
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
     * Closes the sheet only while it is showing; cancel fires onCancel and the following dismiss
     * is a no-op on a dialog that is already gone.
     */
    public void cancelLoading() {
        if (isShowing()) {
            cancel();
            dismiss();
        }
    }

    /**
     * Adds a left offset equal to space times the item's column, so the first column gets none and
     * each further column moves right by one more space.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space; //水平间距
        private final int column; //每行显示条目数

        public SpaceItemDecoration(int space, int column) {
            this.space = space;
            this.column = column;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            // With column 4, position 6 is in column 2 and gets a left offset of 2 * space; a
            // removed view's -1 position gives an offset of -1 * space.
            int offset = itemPosition % column;
            outRect.left = space * offset;
        }
    }

    /***
     * 分享原生图片
     *
     * @param url              图片的url
     */
    private void shareSystemImage(String url) {
        // 由文件得到uri 把File转换为Uri
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        // The authority string must match a FileProvider declared in the manifest, or
        // getUriForFile throws; the content URI lets the receiving app read the file.
        Uri uri = FileProvider.getUriForFile(mActivity, "com.jalvavik.app.fm.provider", new File(url));
        share_intent.setType("image/*");//设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
        mActivity.startActivity(Intent.createChooser(share_intent, "分享图片"));
    }

    /**
     * 调用系统分享
     *
     * @param title 文字任务
     * @param url   链接
     */
    private void showSystemShareOption(final String title, final String url) {  //分享
        // Sends plain text through the system chooser: the subject gets a "分享：" prefix and the
        // body is the title and URL joined by one space.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享：" + title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        getContext().startActivity(Intent.createChooser(intent, "选择分享"));
    }
}
