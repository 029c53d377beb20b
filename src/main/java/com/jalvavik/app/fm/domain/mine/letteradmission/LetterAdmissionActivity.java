/*
 * Shows the signed-in user's admission letter and lets the user save it to storage or share it as
 * an image. initWidget fills the letter from AccountHelper's user: an underlined name, a
 * description ending in an underlined user id, a date from the term's pay time, an invitation line
 * and a QR code from getQrCode. The save and share buttons first run a write-external-storage
 * permission request; once it is granted, savePic or sharePic renders rlContent to an image file.
 * The runnable field, the share dialog's dismiss listener and onPause work together so that
 * rlLetterShare is revealed one second after the share dialog opens and hidden again when it
 * closes.
 */
package com.jalvavik.app.fm.domain.mine.letteradmission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.ShareDialog;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.ImageUtils;
import com.jalvavik.app.fm.utils.QrCodeUtils;

import java.io.File;

public class LetterAdmissionActivity extends BaseActivity {

    @BindView(R.id.iv_Head)
    ImageView ivHead;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.des)
    TextView tvDes;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_inside)
    RelativeLayout rlInside;
    @BindView(R.id.view_inside)
    View viewInside;
    @BindView(R.id.rl_essential)
    RelativeLayout rlEssential;
    @BindView(R.id.rl_letter_share)
    RelativeLayout rlLetterShare;
    @BindView(R.id.rl_content)
    ConstraintLayout rlContent;
    @BindView(R.id.tv_name_x)
    TextView tvNameX;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_name1)
    TextView tvName1;

    private static final int RC_EXTERNAL_STORAGE = 4;
    /**
     * Time in milliseconds of the previous share click, read and overwritten by onDoubClick; it
     * starts at 0, so the first click is always accepted.
     */
    private long lastTime;

    /**
     * No extras are passed, so everything on the screen comes from AccountHelper.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LetterAdmissionActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_letter_admission;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.showBackButton(v -> finish());
        headTitleLayout.setHeadBackGround(getResources().getColor(R.color.color_fff3f4f5));

        // The span ends four characters before the end, so it covers the leading spaces, the name
        // and two of the trailing spaces, leaving the last space and the suffix plain; for the
        // name "Li" the text has 11 characters and the span covers 0 to 7.
        SpannableString spannableString = new SpannableString("   " + AccountHelper.getUser().getName() + "   同学:");
        //文字点击事件
        ClickableSpan clickableSpanXieYi = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_707F64));
                ds.setUnderlineText(true);  //设置超链接
            }
        };
        // onClick is empty, so the span only restyles the text through updateDrawState with a
        // colour and an underline.
        spannableString.setSpan(clickableSpanXieYi,
                0,
                spannableString.length() - 4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvName.setText(spannableString);


        // Kept as a string because its length fixes where the underline in the description starts.
        String userId = String.valueOf(AccountHelper.getUserId());
        User user = AccountHelper.getUser();


        // Everything below needs a term; without one, the description, date, invitation line,
        // second name and QR code keep whatever the layout defines.
        if (user != null && user.getTerm() != null) {
            SpannableString spannableString1 = new SpannableString("恭喜您已经被晨星大学录取，成为" + user.getTerm().getName() + "学员，学号为" + AccountHelper.getUserId());
            //文字点击事件
            ClickableSpan clickableSpanXieYi1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_707F64));
                    ds.setUnderlineText(true);  //设置超链接
                }
            };
            // The description ends with the user id, so starting at the total length minus the
            // id's length underlines exactly the id; an id of 12345 gives the last five
            // characters.
            spannableString1.setSpan(clickableSpanXieYi1,
                    spannableString1.length() - userId.length(),
                    spannableString1.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvDes.setText(spannableString1);


            //获取格式化的时间
            try {
                // pay_time is read as seconds and multiplied by 1000 to get milliseconds; a null
                // or non-numeric value throws, which is caught, and tvTime stays unchanged.
                tvTime.setText(DateUtil.longToString(Long.parseLong(user.getTerm().getPay_time()) * 1000, "yyyy-MM-dd"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String str = "《在线EMBA》";
            SpannableString spannableSuccess = new SpannableString(String.format("邀请你加入 %s", str));

            // The prefix plus its space is six characters, so start is 6, and the span covers the
            // eight characters of the bracketed title, indexes 6 to 14.
            int start = spannableSuccess.toString().indexOf(str);

            ClickableSpan numClick = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(@org.jetbrains.annotations.NotNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(XDJYApplication.context().getResources().getColor(R.color.theme_text_color));
                    ds.setUnderlineText(false);
                }
            };
            spannableSuccess.setSpan(numClick, start, start + str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvName1.setText(spannableSuccess);
            tvNameX.setText(AccountHelper.getUser().getName());
            ivUser.setImageBitmap(getQrCode());
        }
    }

    //生成二维码
    public Bitmap getQrCode() {
        // The invite link is filled with the user id followed by three fixed segments; the QR
        // bitmap is 400dp square converted to pixels, and any exception makes the method return
        // null.
        String mInviteUrl = "https://m.campus.example/#/invite/%s/%s/%s/%s";
        String mQrUrl = String.format(mInviteUrl, AccountHelper.getUserId(), "offer", 0, "wx");

        Bitmap codeBitmap = null;
        try {
            codeBitmap = QrCodeUtils.Create2DCode(mQrUrl, DensityUtil.dip2px(400), DensityUtil.dip2px(400));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return codeBitmap;
    }


    /**
     * Both buttons log an analytics event first; only share is filtered by onDoubClick, so its
     * event is logged even when the click is then dropped.
     */
    @OnClick({R.id.tv_save, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                //录取通知书分享专用-保存
                BuryingPointUtils.My_AdmissionNotice_keep();
                requestExternalStorage();
                break;

            case R.id.tv_share:
                //录取通知书分享专用-分享
                BuryingPointUtils.My_AdmissionNotice_share();
                if (onDoubClick()) return;
                requestExternalStorage2();
                break;

        }
    }

    //防止多次点击
    public boolean onDoubClick() {
        // Returns true when no more than 1000 ms have passed since the previous call; lastTime is
        // updated on every call, even rejected ones, so with calls at 5000, 5800 and 6900 ms the
        // second is rejected (800) and the third accepted (1100).
        boolean flag;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastTime;
        if (timeD > 1000) {
            flag = false;
        } else {
            flag = true;
        }
        lastTime = currentTime;
        return flag;
    }



    /**
     * Kept as a field so the dismiss listener and onPause cancel the same pending reveal that
     * sharePic posted.
     */
    private Runnable runnable;

    /*
     * 分享录取通知书图片
     * */
    public void sharePic() {
        // The timestamp suffix gives each capture its own file name.
        String fileName = "letteradmission" + System.currentTimeMillis();


        // An empty or null path means the capture produced no file, and then no dialog is shown.
        String filePath = ImageUtils.viewSaveToImage(rlContent, fileName, this);
        if (!TextUtils.isEmpty(filePath)) {
            ShareDialog shareDialog = new ShareDialog(this, false)
                    .shareType("img")
                    .imageUrl(filePath)
                    .type("入学通知书")
                    .bitmapResID(R.mipmap.course_default)
                    .with();
            // The listener reads the runnable field when it runs, so it cancels the runnable
            // assigned below even though that assignment comes after this line.
            shareDialog.setOnDismissListener(dialog -> {
                rlLetterShare.removeCallbacks(runnable);
                rlLetterShare.setVisibility(View.INVISIBLE);
            });
            shareDialog.show();
            runnable = () -> {
                rlLetterShare.setVisibility(View.VISIBLE);
            };
            rlLetterShare.postDelayed(runnable, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field becomes null after the binding's unbind, so it is checked before removing the
        // pending reveal.
        if (rlLetterShare != null) {
            rlLetterShare.removeCallbacks(runnable);
        }
    }

    /*
     * 保存数据开始
     *
     *
     * */
    public void savePic() {
        // rlLetterShare is made visible only for the duration of the capture and hidden right
        // after, whether or not a file was written.
        rlLetterShare.setVisibility(View.VISIBLE);
        String fileName = "letteradmission" + System.currentTimeMillis();
        String filePath = ImageUtils.viewSaveToImage(rlContent, fileName, this);
        rlLetterShare.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            Uri uri = Uri.fromFile(file);
            // The media scanner broadcast lets media-indexing apps pick up the new image file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            XDJYApplication.showToast("保存成功");
        }
    }

    /*
     * 开启权限申请
     *
     *
     * */
    public void requestExternalStorage2() {
        // Same flow as requestExternalStorage but ends in sharePic; a permanently denied
        // permission leads to a settings dialog, and any other denial shows a toast.
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                })
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        sharePic();
                    } else {
                        Toast.makeText(LetterAdmissionActivity.this, R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void requestExternalStorage() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                })
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        savePic();
                    } else {
                        Toast.makeText(LetterAdmissionActivity.this, R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
