/*
 * Shows a shareable learning clock-in card for the signed-in user and one course. initData starts
 * three independent requests. The user-info request fills the name, avatar, study hours and
 * registration days through setUI; the score request fills the score text; and the mini-program
 * code request decodes an image into ivProgram. Tapping the more icon asks for storage permission
 * and, once it is granted, renders the rlShare view to an image and opens a share dialog with it.
 */
package com.jalvavik.app.fm.domain.mine.rateoflearning;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.LearningProgressBean;
import com.jalvavik.app.fm.bean.ScoreBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.ShareDialog;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.ImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ClockInActivity extends BaseActivity {

    /**
     * Set in initBundle from the "courseBean" extra. getBitMap skips its request when this is
     * null, and setUI reads its classify and radio for the description line.
     */
    private LearningProgressBean learningProgressBean;

    /**
     * This id resolves through the imported UI kit R class, while the other bindings name the
     * app's own R class explicitly.
     */
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    @BindView(com.jalvavik.app.fm.R.id.iv_program)
    ImageView ivProgram;

    @BindView(com.jalvavik.app.fm.R.id.iv_user)
    ImageView ivUser;



    @BindView(com.jalvavik.app.fm.R.id.rl_share)
    RelativeLayout rlShare;

    @BindView(com.jalvavik.app.fm.R.id.tv_user_name)
    TextView tvUserName;
    @BindView(com.jalvavik.app.fm.R.id.tv_total_learn_value)
    TextView tvTotalLearnValue;
    @BindView(com.jalvavik.app.fm.R.id.tv_total_learn_cre_value)
    TextView tvTotalLearnCreVaule;
    @BindView(com.jalvavik.app.fm.R.id.tv_continue_learn_value)
    TextView tvContinueLearnVaule;
    @BindView(com.jalvavik.app.fm.R.id.tv_des)
    TextView tvDes;





    /**
     * Puts the bean under "courseBean", the key that initBundle reads back with getSerializable.
     */
    public static void start(Context context, LearningProgressBean learningProgressBean) {
        Intent intent = new Intent(context, ClockInActivity.class);
        intent.putExtra("courseBean", learningProgressBean);
        context.startActivity(intent);

    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_clock_in;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headTitleLayout.setTitle("在线商学院");
        setBackIconMargin(this, headTitleLayout);
    }


    @Override
    protected void initData() {
        super.initData();
        // These requests complete in no fixed order, so each callback updates only its own views.
        getScore();
        getBitMap();
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        learningProgressBean = (LearningProgressBean) bundle.getSerializable("courseBean");
        return true;
    }

    private static final int RC_EXTERNAL_STORAGE = 4;

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through the PermissionX builder. Sharing goes ahead only
     * when every requested permission is granted; otherwise a short toast names the missing
     * permission.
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

                        // For permissions that can only be granted from system settings, this
                        // offers a dialog leading there, with the app's storage explanation string
                        // and two button labels.
                        scope.showForwardToSettingsDialog(deniedList, getString(com.jalvavik.app.fm.R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            sharePic();
                        } else {
                            Toast.makeText(ClockInActivity.this, com.jalvavik.app.fm.R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void sharePic() {
        // Renders the rlShare card to an image whose name carries the current time in
        // milliseconds, so repeated shares get distinct names. If the returned path is empty, no
        // dialog opens.
        String strPic = ImageUtils.viewSaveToImage(rlShare, "clockInProgress" + System.currentTimeMillis(), this);
        if (!TextUtils.isEmpty(strPic)) {
            // The dialog shares the saved image path with type img, and passes the course_default
            // mipmap as its bitmap resource.
            ShareDialog shareDialog = new ShareDialog(ClockInActivity.this, false)
                    .shareType("img")
                    .imageUrl(strPic)
                    .bitmapResID(com.jalvavik.app.fm.R.mipmap.course_default)
                    .with();
            shareDialog.show();
        }
    }


    @OnClick({com.jalvavik.app.fm.R.id.iv_more})
    public void onClick(View v) {
        if (v.getId() == com.jalvavik.app.fm.R.id.iv_more) {


            requestExternalStorage();

        }
    }


    /**
     * Fires two independent GET requests. The user-info response refreshes the cached account
     * through AccountHelper before setUI fills the card.
     */
    public void getScore() {
        Map<String, String> map = new HashMap<>();
        //查询基本信息
        ApiService.getAsync(true, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), this, false) {
            @Override
            public void onResponse(User response, boolean cache, int id) {
                if (response != null) {
                    AccountHelper.updateUserCache(response);
                    setUI(response);
                }
            }
        }, ClockInActivity.this);
        //查询积分接口
        Map<String, String> map1 = new HashMap<>();
        ApiService.getAsync(true, "/api/personal/score-total", map1, new DialogNetCallBack<ScoreBean>(new JsonGenericsSerializator(), this, false) {
            @Override
            public void onResponse(ScoreBean response, boolean cache, int id) {
                if (response != null) {
                    long scores = response.getScore();
                    // Appends the suffix to the score. For example, a score of 120 gives the
                    // four-character text "120分"; indexOf finds index 3, so the span styles only
                    // the suffix at [3, 4).
                    String reals_score = String.valueOf(scores + "分");
                    SpannableString ss = new SpannableString(reals_score);
                    int index = ss.toString().indexOf("分");

                    if (index >= 0) {
                        // The ClickableSpan is used only for updateDrawState, and its onClick does
                        // nothing. The suffix is drawn at 10 dp converted to pixels, in the normal
                        // default typeface, in color_333333, and without the underline a clickable
                        // span normally gets.
                        ss.setSpan(new ClickableSpan() {    //设置点击事件
                            @Override
                            public void onClick(@NonNull View view) {
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint textPint) {
                                super.updateDrawState(textPint);
                                textPint.setTextSize(DensityUtil.dip2px( 10));
                                textPint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                                textPint.setColor(XDJYApplication.context().getResources().getColor(com.jalvavik.app.fm.R.color.color_333333));
                                textPint.setUnderlineText(false);    //取消下划线
                            }
                        }, index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    tvTotalLearnCreVaule.setText(ss);
                }

            }
        }, ClockInActivity.this);
    }


    public void getBitMap() {
        if (learningProgressBean == null) return;

        // The scene value joins the course radio id and the user id with an ampersand; for
        // example, radio 12 and user 34 give "12&34". The page parameter names the mini-program
        // page.
        String param = String.format("%s&%s", learningProgressBean.getRadio_id(), AccountHelper.getUserId());
        Map<String, String> map = new HashMap<>();
        map.put("page", "pages/detail/detail");
        map.put("scene", param);
        ApiService.getAsync(true, false, "/api/wxapp/wxacode", map, new DialogNetCallBack<String>(new JsonGenericsSerializator(), this, true) {
            // This empty override replaces the superclass's onError handling, so a failure leaves
            // ivProgram as it is and nothing else happens here.
            @Override
            public void onError(Call call, Response response, Exception error, int id) {
            }

            @Override
            public void onResponse(String response, boolean cache, int id) {
                if (!TextUtils.isEmpty(response)) {
                    // The response is read as Base64 image bytes. BitmapFactory returns null for
                    // bytes it cannot decode, and setImageBitmap(null) then leaves the view empty.
                    byte[] imageByte = Base64.decode(response, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                    ivProgram.setImageBitmap(bitmap);
                }
            }
        }, this);
    }

    public void setUI(User user) {
        tvUserName.setText(user.getName());
        RequestOptions options = RequestOptions.placeholderOf(com.jalvavik.app.fm.R.mipmap.user_head_default)
                .error(com.jalvavik.app.fm.R.mipmap.user_head_default);

        // Glide shows the default head image while loading, and also when the face URL fails to
        // load.
        Glide.with(this).load(user.getFace()).apply(options).into(ivUser);
        // Reads learningProgressBean's classify name and radio title, so setUI depends on the bean
        // passed in the intent.
        tvDes.setText(String.format("在线EMBA | %s | %s", learningProgressBean.getClassify().getName(), learningProgressBean.getRadio().getTitle()));


        //学习时长（小时）
        String loginDuration  = String.valueOf(Long.parseLong(TextUtils.isEmpty(user.getReals_total()) ? "0" : user.getReals_total()) / 3600) + "小时";
        // reals_total is read as seconds and integer-divided by 3600, with null or empty counted
        // as 0. For example, "7200" gives 2 and the text "2小时"; the suffix starts at index 1, and
        // the span covers its two characters [1, 3).
        SpannableString ss = new SpannableString(loginDuration);
        int index = ss.toString().indexOf("小时");

        if (index >= 0) {
            ss.setSpan(new ClickableSpan() {    //设置点击事件
                @Override
                public void onClick(@NonNull View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint textPint) {
                    super.updateDrawState(textPint);
                    textPint.setTextSize(DensityUtil.dip2px( 10));
                    textPint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                    textPint.setColor(XDJYApplication.context().getResources().getColor(com.jalvavik.app.fm.R.color.color_333333));
                    textPint.setUnderlineText(false);    //取消下划线
                }
            }, index, index + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        //注册天数
        String realTotal  = String.valueOf(user.getDuration_register() + "天");
        // The registration days get the same styling on their one-character suffix; for example,
        // 15 gives "15天" with the span at [2, 3).
        SpannableString ss2 = new SpannableString(realTotal);
        int index2 = ss2.toString().indexOf("天");

        if (index2 >= 0) {
            ss2.setSpan(new ClickableSpan() {    //设置点击事件
                @Override
                public void onClick(@NonNull View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint textPint) {
                    super.updateDrawState(textPint);
                    textPint.setTextSize(DensityUtil.dip2px( 10));
                    textPint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                    textPint.setColor(XDJYApplication.context().getResources().getColor(com.jalvavik.app.fm.R.color.color_333333));
                    textPint.setUnderlineText(false);    //取消下划线
                }
            }, index2, index2+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The day count goes to tvTotalLearnValue, and the hour count goes to
        // tvContinueLearnVaule.
        tvTotalLearnValue.setText(ss2);
        tvContinueLearnVaule.setText(ss);




    }

}
