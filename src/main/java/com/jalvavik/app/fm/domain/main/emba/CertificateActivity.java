/*
 * Shows a certificate screen for one term and lets the user save or share an image of it. The
 * intent's type picks one of two layouts, and each layout fetches a certificate by term id and
 * fills its own text views. Both fetches can call setBottomContent, which fills a hidden
 * invitation panel and makes a QR bitmap that is kept in a field. Save and share only proceed once
 * that bitmap exists. They then briefly show the panel and capture clRoom to an image file, and
 * onDestroy recycles the bitmap.
 */
package com.jalvavik.app.fm.domain.main.emba;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.CertificateBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.ShareDialog;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.mine.rateoflearning.RateOfLearningActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.ImageUtils;
import com.jalvavik.app.fm.utils.QrCodeUtils;
import com.jalvavik.app.fm.utils.ToastUtils;
import com.jalvavik.app.fm.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 证书
 */
public class CertificateActivity extends BaseActivity {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.cl_enter)
    ConstraintLayout clEnter;
    @BindView(R.id.cl_out)
    ConstraintLayout clOut;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_desc3)
    TextView tvDesc3;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.ll_bt)
    LinearLayout llBt;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.rl_letter_share)
    RelativeLayout rlLetterShare;
    @BindView(R.id.tv_name_x)
    TextView tvNameX;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.cl_room)
    ConstraintLayout clRoom;
    @BindView(R.id.tv_invite_desc)
    TextView tvInviteDesc;
    @BindView(R.id.no)
    TextView no;
    @BindView(R.id.no1)
    TextView no1;
    /**
     * Intent extras read in initWidget; initData calls equals on type, so type must not be null.
     */
    private String type;
    private String title;
    private String listId;

    /**
     * Sends a user who is not logged in to the login screen and opens nothing; otherwise passes
     * the three values under the same keys that initWidget reads.
     */
    public static void start(Context con, String type, String title, String listId) {
        if (!AccountHelper.isLogin()) {
            AppGoToUtils.goToLogin(con);
            return;
        }
        Intent intent = new Intent(con, CertificateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("listId", listId);
        con.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        listId = getIntent().getStringExtra("listId");
        headTitleLayout.setTitle(title);
        headTitleLayout.showBackButton(v -> finish());
        setBackIconMargin(this, headTitleLayout);
    }
    /**
     * QR bitmap set by getQrCode; it stays null until a fetch reaches setBottomContent, so save
     * and share do nothing before then.
     */
    private Bitmap bitmap;

    /**
     * One handler for three buttons, routed by the id of the clicked view.
     */
    @OnClick({R.id.tv_save, R.id.tv_look, R.id.tv_share})
    public void clickBt(View view) {
        int id = view.getId();
        // The progress button needs no certificate data, so it works even if the bitmap is
        // missing.
        if (id == R.id.tv_look) {//看看进度

            new BuryingPointBean().setBuryingPointType("My_Diploma_schedule");

            RateOfLearningActivity.start(this);
        } else if (id == R.id.tv_save) {
            // Without the QR bitmap the invitation image would be incomplete, so save is skipped.
            if (bitmap == null) {
                return;
            }
            requestExternalStorage();
        } else if (id == R.id.tv_share) {
            if (bitmap == null) {
                return;
            }
            sharePic();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Type "101" shows the cl_enter layout and fetches from the offer endpoint; any other
        // value shows cl_out and fetches from the diploma2 endpoint.
        if (type.equals("101")) {
            clEnter.setVisibility(View.VISIBLE);
            clOut.setVisibility(View.GONE);
            getEnterOffer();
        } else {
            clEnter.setVisibility(View.GONE);
            clOut.setVisibility(View.VISIBLE);
            getOutOffer();
        }
    }

    private void getOutOffer() {
        Map<String, String> map = new HashMap<>();
        map.put("termId", listId);
        // Both boolean flags and the callback are passed through to ApiService unchanged; the
        // response is parsed into a CertificateBean.
        ApiService.getAsync(true, true, "/api/term-user/diploma2", map, new DialogNetCallBack<CertificateBean>(new JsonGenericsSerializator(),this ,false) {
            @Override
            public void onResponse(CertificateBean response, boolean isCache, int id) {
                if (response != null) {
                    // In this branch setBottomContent is not called and the share/save row is
                    // hidden, so no QR bitmap is made and save/share stay inactive.
                    if (response.getStatus() == 2) {//结业未毕业
                        tvName2.setVisibility(View.GONE);
                        tvDesc2.setVisibility(View.GONE);
                        tvTime2.setText("/");
                        tvTime2.setPadding(50,0,0,0);
                        tvDesc3.setVisibility(View.VISIBLE);
                        llBt.setVisibility(View.GONE);
                        tvLook.setVisibility(View.GONE);
                        no1.setText("证书编号："+response.getNo());
                    } else {
                        tvName2.setText(response.getName());
                        // The time is formatted as a long date inside the HTML sentence and as
                        // yyyy.MM.dd in tvTime2 below.
                        String desc = "<p><font size=\"4\" color=\"#645642\">于<u>" + DateUtil.getStrTime2(response.getTime(), "yyyy年MM月dd") + "</u>完成学习了示例网校 《" + response.getTerm() + "》</font></p>";
                        tvDesc2.setText(Html.fromHtml(desc));
                        tvTime2.setText(DateUtil.getStrTime2(response.getTime(), "yyyy.MM.dd"));
                        no1.setText("证书编号："+response.getNo());
                        setBottomContent(response.getName(), response.getTerm());
                        llBt.setVisibility(View.VISIBLE);
                        tvLook.setVisibility(View.GONE);
                    }
                } else {
                    tvName2.setText("示例学堂");
                    tvDesc2.setText("");
                    tvTime2.setText("");
                }
            }
        }, this);
    }

    private void getEnterOffer() {
        Map<String, String> map = new HashMap<>();
        map.put("termId", listId);
        ApiService.getAsync(true, true, "/api/term-user/offer", map, new DialogNetCallBack<CertificateBean>(new JsonGenericsSerializator(),this ,false) {
            @Override
            public void onResponse(CertificateBean response, boolean isCache, int id) {
                if (response != null) {
                    tvName.setText(response.getName());
                    // The student number shown is the logged-in user's id, not a value from the
                    // response.
                    String desc = "<p><font size=\"4\" color=\"#645642\">&nbsp; &nbsp;&nbsp; &nbsp;恭喜您已经被示例网校录取，成为《" + response.getTerm() + "》学员，学号为<u>" + AccountHelper.getUserId() + "</u></font></p>";
                    tvDesc.setText(Html.fromHtml(desc));
                    tvTime.setText(DateUtil.getStrTime2(response.getDate(), "yyyy.MM.dd"));
                    no.setText("证书编号："+response.getNo());
                    setBottomContent(response.getName(), response.getTerm());
                } else {
                    tvName.setText("示例学堂");
                    tvDesc.setText("");
                    tvTime.setText("");
                }
            }
        }, this);
    }

    /**
     * Fills the invitation panel, which is the content captured for saving and sharing. It also
     * regenerates the QR bitmap, replacing the field's value.
     */
    private void setBottomContent(String name, String term) {
        tvNameX.setText(name);
        String des = "《" + term + "》";
        SpannableString spannableString1 = new SpannableString(String.format("邀请你加入 %s", des));
        // Finds where the bracketed term starts. For term "A", des is "《A》", the text is "邀请你加入
        // 《A》", j is 6, and the span covers 6 to 9.
        int j = spannableString1.toString().indexOf(des);
        // The click handler is empty; the span is used only to recolor the term in the theme text
        // color without an underline.
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(XDJYApplication.context().getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);
            }
        }, j, j + des.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvName1.setText(spannableString1);
        tvInviteDesc.setText("与我一起学习8堂绩效增长课");
        ivUser.setImageBitmap(getQrCode());
    }

    /**
     * Makes a square QR code 400dp on each side and stores it in the bitmap field. On failure it
     * logs the exception, returns null and leaves the field unchanged.
     */
    public Bitmap getQrCode() {
        String url = "http://app-host.example/a19?channel=app";
        String str = String.format(url, AccountHelper.getUserId(), "offer", 0, "wx");
        try {
            //根据url地址生成二维码图片
            bitmap = QrCodeUtils.Create2DCode(str, DensityUtil.dip2px(400), DensityUtil.dip2px(400));
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final int RC_EXTERNAL_STORAGE = 4;

    /**
     * 请求存储权限
     */
    public void requestExternalStorage() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList,
                                getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            savePic();
                        } else {
                            Toast.makeText(CertificateActivity.this, R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Path of the last image captured by savePic, or null if the capture failed.
     */
    private String picUrl;

    private void savePic() {
        // The letter panel is made visible only for the capture and hidden again right after, so
        // it never stays on screen.
        rlLetterShare.setVisibility(View.VISIBLE);
        picUrl = ImageUtils.viewSaveToImage(clRoom, "save" + System.currentTimeMillis(), this);
        rlLetterShare.setVisibility(View.GONE);
        if (picUrl != null) {
            // Loads the captured file back as a drawable. A bitmap made from it is handed to
            // Utils.saveShare, and a toast confirms only when that returns true.
            Glide.with(this)
                    .load(picUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            Bitmap retBitmap = Bitmap.createBitmap(bitmap);
                            boolean ret = Utils.saveShare(CertificateActivity.this, retBitmap);
                            if (ret) {
                                ToastUtils.showCommonToast("已保存");
                            }
                        }
                    });
        }
    }

    public void sharePic() {
        // Unlike savePic, the panel stays visible while the share dialog is open and is hidden in
        // its dismiss listener.
        rlLetterShare.setVisibility(View.VISIBLE);
        String picPath = ImageUtils.viewSaveToImage(clRoom, "letteradmission" + System.currentTimeMillis(), this);
        if (!TextUtils.isEmpty(picPath)) {
            ShareDialog shareDialog = new ShareDialog(this, false)
                    .shareType("img")
                    .imageUrl(picPath)//图片分享的地址
                    .bitmapResID(R.mipmap.course_default)//失败默认显示的图片 文件
                    .with();
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rlLetterShare.setVisibility(View.GONE);
                }
            });
            shareDialog.show();
        }
    }

    @Override
     protected void onDestroy() {
        super.onDestroy();
        // Recycles the QR bitmap that ivUser shows and clears the field, so any later save or
        // share click is ignored.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
