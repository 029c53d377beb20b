/*
 * Shows the signed-in user's student card and lets the user share it as an image. initWidget
 * inflates a second, detached copy of the card layout, and setUI fills both the on-screen views
 * and that copy with the same QR bitmap, name, number and styled stats. The copy is then laid out
 * at the display's pixel size. Tapping share creates a tracking record and requests the
 * write-storage permission. Only when the permission is granted does sharePic save the detached
 * copy as an image and open the share dialog with its path.
 */
package com.jalvavik.app.fm.domain.mine.studentid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.ShareDialog;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.ImageUtils;
import com.jalvavik.app.fm.utils.QrCodeUtils;
import com.jalvavik.app.fm.view.PortaitView;

import java.util.List;

/**
 * Holds two parallel sets of card views: the bound on-screen fields, and the plain fields looked
 * up from shareOutView, which is the copy that gets saved.
 */
public class StudentIdCardActivity extends BaseActivity {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(com.jalvavik.app.fm.R.id.iv_qr)
    ImageView ivQr;
    /**
     * Not bound by annotation; it is assigned in initWidget from the detached share layout, so it
     * is null until initWidget runs.
     */
    ImageView ivQrView;
    @BindView(com.jalvavik.app.fm.R.id.iv_user)
    PortaitView ivUser;
    @BindView(com.jalvavik.app.fm.R.id.tv_today_learn)
    TextView tvTodayLearn;
    @BindView(com.jalvavik.app.fm.R.id.tv_continue_learn)
    TextView tvContinueLearn;
    @BindView(com.jalvavik.app.fm.R.id.tv_user_id_card)
    TextView tvUserIdCard;
    @BindView(com.jalvavik.app.fm.R.id.rl_share)
    RelativeLayout rlShare;
    /**
     * Inflated with no parent and never added to the window, so it is never visible and exists
     * only to be drawn to an image in sharePic.
     */
    private View shareOutView;
    private PortaitView ivUserOut;
    @BindView(com.jalvavik.app.fm.R.id.tv_user_name)
    TextView tvUserName;
    private TextView tvUserNameOut;
    private TextView tvUserIdCardOUt;
    private TextView tvTodayLearnOut;
    private TextView tvContinueLearnOut;
    @BindView(com.jalvavik.app.fm.R.id.tv_total_learn)
    TextView tvTotalLearn;
    private TextView tvTotalLearnOut;

    private static final int RC_EXTERNAL_STORAGE = 4;//动态访问存储功限的请求ID;


    /**
     * Starts this screen with a plain intent and no extras, because every value shown comes from
     * AccountHelper.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StudentIdCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_student_id_card;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; //宽度
        int height = metric.heightPixels; // 高度
        // A null root means the view is not attached anywhere, so it gets no size from a parent
        // and must be laid out by hand.
        shareOutView = LayoutInflater.from(this).inflate(com.jalvavik.app.fm.R.layout.student_id_card_share_out, null, false);
        ivQrView = shareOutView.findViewById(com.jalvavik.app.fm.R.id.iv_qr_view);
        ivUserOut = shareOutView.findViewById(com.jalvavik.app.fm.R.id.iv_user_out);
        tvUserNameOut = shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_user_name_out);
        tvUserIdCardOUt = shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_user_id_card_out);
        tvContinueLearnOut = shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_continue_learn_out);
        tvTodayLearnOut = shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_today_learn_out);
        tvTotalLearnOut = shareOutView.findViewById(com.jalvavik.app.fm.R.id.tv_total_learn_out);
        headTitleLayout.setTitle("我的学生证");
        setUI();
        ImageUtils.layoutView(shareOutView, width, height);
    }

    @OnClick({com.jalvavik.app.fm.R.id.tv_share})
    public void onClick(View view) {
        // Only tv_share is bound to this handler, so the id check always passes for bound clicks.
        if (view.getId() == com.jalvavik.app.fm.R.id.tv_share) {
            //点击分享埋点
            new BuryingPointBean().setBuryingPointType("My_ID_share");
            // Sharing does not happen here; it waits for the permission result in
            // requestExternalStorage.
            requestExternalStorage();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void setUI() {
        String str = "https://m.app-host.example/#/invite/%s/%s/%s/%s";
        // Fills the four slots in order with the user id, "stucard", 0 and "wx". For example, user
        // id 42 yields an invite path ending in /invite/42/stucard/0/wx.
        String newStr = String.format(str, AccountHelper.getUserId(),"stucard",0,"wx");
        try {
            // Builds a 91dp square QR code. If creation throws, both QR image views stay empty,
            // but the rest of setUI still runs.
            Bitmap bitmap = QrCodeUtils.Create2DCode(newStr, DensityUtil.dip2px(91), DensityUtil.dip2px(91));
            ivQr.setImageBitmap(bitmap);
            // The same Bitmap instance backs both the on-screen QR and the shared copy.
            ivQrView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user is dereferenced without a check, so a signed-in user must exist before this
        // screen opens.
        User user = AccountHelper.getUser();
        ivUser.setup(user);
        tvUserName.setText(String.valueOf(user.getName()));
        tvUserIdCard.setText("学号：" + user.getId());
        ivUser.setVisibility(View.VISIBLE);
        long reals_today;
        // The raw value is divided by 60 with integer division, so "125" becomes 2 and displays as
        // "2分钟". A null or empty value shows 0, while a non-numeric value throws out of setUI.
        if (!TextUtils.isEmpty(user.getReals_today())) {
            reals_today = Long.parseLong(user.getReals_today()) / 60;
        } else {
            reals_today = 0;
        }
        String todayStr = String.valueOf(reals_today + "分钟");
        SpannableString msp = new SpannableString(todayStr);
        // The unit is always appended, so it is always found; the span covers only the
        // two-character unit, not the number.
        int indTwo = msp.toString().indexOf("分钟");
        if (indTwo >= 0) {
            // A ClickableSpan is used only for its draw-state hook, and its click handler does
            // nothing.
            msp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Shrinks the unit to 10dp in a normal weight and a fixed color, and removes
                    // the underline and link color that ClickableSpan applies by default.
                    ds.setTextSize(DensityUtil.dip2px(10));
                    ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                    ds.setColor(XDJYApplication.context().getResources().getColor(com.jalvavik.app.fm.R.color.color_333333));
                    ds.setUnderlineText(false);
                }
            }, indTwo, indTwo + 2, 18);
        }
        String continueStr = String.valueOf(user.getDuration_login() + "天");
        SpannableString csp = new SpannableString(continueStr);
        // Same styling as the minutes unit, but over a one-character unit, so the span ends at
        // xIndex + 1.
        int xIndex = csp.toString().indexOf("天");
        if (xIndex >= 0) {
            csp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setTextSize(DensityUtil.dip2px(10));
                    ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                    ds.setColor(XDJYApplication.context().getResources().getColor(com.jalvavik.app.fm.R.color.color_333333));
                    ds.setUnderlineText(false);
                }
            }, xIndex, xIndex + 1, 18);
        }
        String totalStr = String.valueOf(user.getDuration_register() + "天");
        SpannableString tsp = new SpannableString(totalStr);
        int tIndex = tsp.toString().indexOf("天");
        if (tIndex >= 0) {
            tsp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setTextSize(DensityUtil.dip2px(10));
                    ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                    ds.setColor(XDJYApplication.context().getResources().getColor(com.jalvavik.app.fm.R.color.color_333333));
                    ds.setUnderlineText(false);
                }
            }, tIndex, tIndex + 1, 18);
        }
        // The same three styled strings are set on both card copies, so the saved image matches
        // the screen.
        tvTodayLearn.setText(msp);
        tvContinueLearn.setText(csp);
        tvTotalLearn.setText(tsp);
        ivUserOut.setup(user);
        tvUserNameOut.setText(String.valueOf(user.getName()));
        tvUserIdCardOUt.setText("学号：" + user.getId());
        ivUserOut.setVisibility(View.VISIBLE);
        tvContinueLearnOut.setText(csp);
        tvTodayLearnOut.setText(msp);
        tvTotalLearnOut.setText(tsp);

    }

    public void sharePic() {
        // The current time in milliseconds makes each saved file name distinct. An empty path
        // means nothing was saved, and then no dialog is shown and the user gets no message.
        String cacheImgPath = ImageUtils.viewSaveToImage(shareOutView, "studentIdCard" + System.currentTimeMillis(), this);
        if (!TextUtils.isEmpty(cacheImgPath)) {
            // Shares as an image with the saved file path, and passes course_default as the bitmap
            // resource.
            ShareDialog shareDialog = new ShareDialog(this, false)
                    .shareType("img")
                    .imageUrl(cacheImgPath)
                    .bitmapResID(com.jalvavik.app.fm.R.mipmap.course_default)
                    .with();
            shareDialog.show();
        }

    }

    /**
     * Requests only WRITE_EXTERNAL_STORAGE, so allGranted is true exactly when that single
     * permission is granted.
     */
    public void requestExternalStorage() {

        PermissionX.init(this)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        // Runs when the permission can no longer be requested in-app, and offers
                        // to open settings with the buttons 允许 and 取消.
                        scope.showForwardToSettingsDialog(deniedList, getString(com.jalvavik.app.fm.R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            sharePic();
                        } else {
                            Toast.makeText(StudentIdCardActivity.this, com.jalvavik.app.fm.R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
