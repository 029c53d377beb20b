/*
 * Builds the two ShanYanUIConfig layouts for the one-key login authorization page:
 * getDialogUiConfig gives a dialog-style page and getCJSConfig a full-screen one. Each method
 * creates its own views from the given Context, attaches click handlers, registers an
 * ActionListener on the OneKeyLoginManager singleton and returns a built config. Both share the
 * static isChecked flag. They reset it to 0, and the listener copies in the code of each action
 * whose type is 2. The WeChat icon starts a login only while that code is 1; otherwise it shows a
 * toast asking the user to tick the agreement.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.PhoneVerifyActivity;
import com.jalvavik.app.fm.domain.account.login.PhoneVerifyDialogFragment;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;

public class ConfigUtilss {
    /**
     * Static, and reset by each builder, so a value set while one auth page was open is not
     * seen the next time a page is built.
     */
    private static int isChecked;
    /**
     * Holds only static builders; the constructor sets no state.
     */
    public ConfigUtilss() {
    }

    /**
     * The Context is used both to create views and to load resources, and it must be a
     * BaseActivity for the phone icon's dialog to be shown.
     */
    public static ShanYanUIConfig getDialogUiConfig(Context context){
        // Starts unticked, matching setPrivacyState(false) below, until the listener reports a
        // code of 1.
        isChecked = 0;
        //提示文字
        TextView tip = new TextView(context);
        tip.setText("登录注册解锁更多精彩内容");	//设置内容
        tip.setTextColor(0xff333333);//设置颜色
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);	//设置大小
        tip.getPaint().setFakeBoldText(true); //是否字体加粗
        RelativeLayout.LayoutParams mLayoutParamsTip = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Top margin of 15 dp converted to pixels and centred horizontally, so the prompt sits at
        // the top of the dialog.
        mLayoutParamsTip.setMargins(0, AbScreenUtils.dp2px(context, 15), 0, 0);
        mLayoutParamsTip.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tip.setLayoutParams(mLayoutParamsTip);//设置自定义按钮的布局参数

        //第三方登录布局
        TextView otherTV = new TextView(context);
        otherTV.setText("其他方式登录");
        otherTV.setTextColor(0xff3A404C);
        otherTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams1.setMargins(0, AbScreenUtils.dp2px(context, 270), 0, 0);
        mLayoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherTV.setLayoutParams(mLayoutParams1);//设置自定义按钮的布局参数

        //加载等待框
        RelativeLayout view_dialog = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_loading_dialog, null);
        RelativeLayout.LayoutParams layoutParamsDialog = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view_dialog.setLayoutParams(layoutParamsDialog);
        view_dialog.setVisibility(View.GONE);


        //关闭按钮
        Button close = new Button(context);
        // The close icon is looked up by name as a mipmap in the app's own package; getIdentifier
        // returns 0 when no such resource exists.
        close.setBackgroundResource(context.getResources().getIdentifier("icon_back_close", "mipmap", context.getPackageName()));
        RelativeLayout.LayoutParams mLayoutParamsClose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 22 dp square placed 15 dp from the top and right edges and aligned to the parent's
        // right side.
        mLayoutParamsClose.setMargins(0, AbScreenUtils.dp2px(context, 15), AbScreenUtils.dp2px(context, 15), 0);
        mLayoutParamsClose.width = AbScreenUtils.dp2px(context, 22);
        mLayoutParamsClose.height = AbScreenUtils.dp2px(context, 22);
        mLayoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(mLayoutParamsClose);

        // The inflated row holds the WeChat and phone icons and a title; it is placed 240 dp from
        // the top and centred.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.relative_item_view, null);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOther.setMargins(0, AbScreenUtils.dp2px(context, 240), 0, 0);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParamsOther);

        ImageView weixin = relativeLayout.findViewById(R.id.weixin);
        ImageView phone = relativeLayout.findViewById(R.id.phone);

        TextView title = relativeLayout.findViewById(R.id.title);
        //设置监听
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int act, int code, String body) {
                if (act == 2) {
                    isChecked= code;
                }
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The tracking event is sent on every tap, before the agreement check, so taps
                 // rejected because the box is unticked are counted too.
                 BuryingPointUtils.Login_Wechat("登录页");
                if (isChecked ==1){
                    // Starts a WeChat login through OpenBuilder; on failure a hint toast is shown,
                    // and on success the cached user data is cleared.
                    OpenBuilder
                            .with(context)
                            .useWechat("YOUR_WECHAT_APP_ID")
                            .login(new OpenBuilder.Callback() {
                                @Override
                                public void onFailed() {
                                    BaseApplication.showToast(R.string.login_hint);
                                }
                                @Override
                                public void onSuccess() {
                                    AccountHelper.clearUserCache();
                                }
                            });
                }else{
                    Toast.makeText(context,"请勾选协议",Toast.LENGTH_SHORT).show();
                }

            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The auth page is finished first so that the phone verification sheet is shown
                // over the calling activity.
                OneKeyLoginManager.getInstance().finishAuthActivity();
                // Opens full width at the bottom with verify type login; the cast means context
                // must be a BaseActivity, or a ClassCastException is thrown on tap.
                PhoneVerifyDialogFragment.newBuilder()
                        .setVerifyType("login")
                        .setSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        .setGravity(Gravity.BOTTOM)
                        .build()
                        .setDialogResultListener(new DialogResultListener() {
                            @Override
                            public void result(Object o) {

                            }
                        })
                        .show(((BaseActivity)context).getSupportFragmentManager(), "PhoneVerifyDialogFragment");
            }
        });


        //授权页弹窗
        ShanYanUIConfig uiConfig ;
        // Despite its name, this drawable becomes the page background through setAuthBGImgPath.
        Drawable authNavHidden = context.getResources().getDrawable(R.drawable.sysdk_login_bg);

        // These drawables are handed to the builder for the login button and for the two checkbox
        // states.
        Drawable logBtnImgPath = context.getResources().getDrawable(R.drawable.theme_btn_shape_4dp);
        //登录按钮背景图片路径

        Drawable uncheckedImgPath = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        //未勾选状态时，勾选框图片路径

        Drawable checkedImgPath = context.getResources().getDrawable(R.drawable.umcsdk_check_image);
//勾选状态时，勾选框图片路径

        uiConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, AbScreenUtils.getScreenWidth(context, true) + 5, 370, 0, 0,true)                                      //弹窗式授权页配置为弹窗宽度和高度

                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setNavReturnImgHidden(false)
                .setAuthNavHidden(true)
                .setAuthBGImgPath(authNavHidden)
                .setLogoWidth(108).setLogoHeight(45).setLogoOffsetY(65).setLogoHidden(true)
                .setNumberColor(0xff333333)//手机号掩码字体颜色
                .setNumFieldOffsetY(71)//号码栏顶部相对导航栏底部偏移量
                .setNumberSize(22)//手机号字体大小
                .setLogBtnText("本机号码一键登录").setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath(logBtnImgPath)
                .setLogBtnOffsetY(179)//登录按钮顶部相对导航栏底部偏移量
                .setLogBtnTextSize(18)//登录按钮字体大小
                .setLogBtnWidth(250)//登录按钮宽度
                .setLogBtnHeight(40)//登录按钮高度
                .setCheckedImgPath(checkedImgPath)
                .setUncheckedImgPath(uncheckedImgPath)
                .setCheckBoxWH(10, 10)//CheckBox图片宽高
                .setcheckBoxOffsetXY(0, 6)
                .setAppPrivacyOne("隐私政策", "https://m.app.example/#/article?id=291&showtitle=0")
                .setAppPrivacyTwo("服务使用协议", "https://m.app.example/#/article?id=290&showtitle=0")
                .setAppPrivacyColor(0xff666666, context.getResources().getColor(R.color.theme_text_color))

                .setPrivacyOffsetY(130)//协议栏顶部相对导航栏底部偏移量
                .setCheckBoxHidden(false)
                .setPrivacyState(false)//check box是否默认勾选
                .setPrivacyGravityHorizontalCenter(true)//协议栏是否水平居中
                .setPrivacyTextSize(10)//协议栏文字大小
                .setSloganTextColor(0xff999999)//slogan字体颜色
                .setSloganOffsetY(295)
                .setSloganTextSize(9)//slogan字体大小
                .setSloganHidden(true)//slogan是否隐藏

                .addCustomView(close, true,false, new ShanYanCustomInterface() {
                    // Clicks on the close button run this empty handler, so no app code reacts to
                    // them.
                    @Override
                    public void onClick(Context context, View view) {

                    }
                }).addCustomView(tip, false,false,null)
                .addCustomView(relativeLayout, false,false,null)
                .build();


        // The config is a dialog whose width is the screen width plus 5 and whose height is 370,
        // with the nav bar and logo hidden. It shows the masked number at offset 71, a 250 by 40
        // login button at 179, and an unticked checkbox with two agreement links at 130. The close
        // button, the tip and the icon row are added as custom views.
        return uiConfig;
    }


    /**
     * serviceAgreementContent becomes the link of the first agreement entry, labelled as the user
     * agreement, and secretsAgreementContent the link of the second, labelled as the privacy
     * policy.
     */
    public static ShanYanUIConfig getCJSConfig(String secretsAgreementContent,String serviceAgreementContent, Context context){
        // Unlike the dialog variant, this page shows a logo, sized 67 by 67 at offset 82 below.
        Drawable logoImgPath = context.getResources().getDrawable(R.mipmap.log_icon_logo);
        //logo图片路径

        Drawable logBtnImgPath = context.getResources().getDrawable(R.drawable.theme_btn_shape_23dp);
        //登录按钮背景图片路径

        Drawable uncheckedImgPath = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        //未勾选状态时，勾选框图片路径

        Drawable checkedImgPath = context.getResources().getDrawable(R.drawable.umcsdk_check_image);
//勾选状态时，勾选框图片路径

        //其他方式登录
        TextView otherTV = new TextView(context);
        otherTV.setText("其他号码登录");
        otherTV.setTextColor(0xff3A404C);
        otherTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        otherTV.setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10));
        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams1.setMargins(0, AbScreenUtils.dp2px(context, 420), 0, 0);
        mLayoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherTV.setLayoutParams(mLayoutParams1);//设置自定义按钮的布局参数

        //关闭按钮
        Button close = new Button(context);
        // The close icon is looked up by name among drawables here, not among mipmaps as in the
        // dialog variant.
        close.setBackgroundResource(context.getResources().getIdentifier("close", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams mLayoutParamsClose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsClose.setMargins(0, AbScreenUtils.dp2px(context, 10), AbScreenUtils.dp2px(context, 10), 0);
        // A 15 dp square placed 10 dp from the top and right, but centred horizontally rather than
        // aligned to the right.
        mLayoutParamsClose.width = AbScreenUtils.dp2px(context, 15);
        mLayoutParamsClose.height = AbScreenUtils.dp2px(context, 15);
        mLayoutParamsClose.addRule(RelativeLayout.CENTER_HORIZONTAL);
        close.setLayoutParams(mLayoutParamsClose);

        // Uses the same row layout as the dialog variant, placed 300 dp from the top; only its
        // WeChat icon and title get handlers here.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.relative_item_view, null);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOther.setMargins(0, AbScreenUtils.dp2px(context, 300), 0, 0);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParamsOther);

        ImageView weixin = relativeLayout.findViewById(R.id.weixin);
        TextView title = relativeLayout.findViewById(R.id.title);
        // WeChat login here is gated on the privacy checkbox state, as in the dialog variant.
        isChecked = 0;
        // The flag was reset just above, so this page starts unticked; type 2 actions then store
        // their code.
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int act, int code, String body) {
                if (act == 2) {
                    isChecked= code;
                }
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryingPointUtils.Login_Wechat("登录页");
                // Any code other than 1, including the initial 0, shows the toast and returns
                // before the login starts.
                if (isChecked != 1) {
                    Toast.makeText(context,"请勾选协议",Toast.LENGTH_SHORT).show();
                    return;
                }
                OpenBuilder
                        .with(context)
                        .useWechat("YOUR_WECHAT_APP_ID")
                        .login(new OpenBuilder.Callback() {
                            @Override
                            public void onFailed() {
                                BaseApplication.showToast(R.string.login_hint);
                            }
                            @Override
                            public void onSuccess() {
                                AccountHelper.clearUserCache();
                            }
                        });
            }
        });
        // A tap sends a tracking event and opens PhoneVerifyActivity in login mode, without
        // finishing the auth page first as the dialog variant's phone icon does.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryingPointUtils.Login_Phone_Other();
                PhoneVerifyActivity.start(context, "login");
            }
        });


        // Built as a full page: setDialogTheme false with the screen width and 364, the close icon
        // as the nav return image, the number field at 166, a 45-high button at 238 spanning the
        // screen width minus 40, and the agreement bar 30 from the bottom.
        ShanYanUIConfig uiConfig;

        uiConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(false, AbScreenUtils.getScreenWidth(context, true), 364, 0, 0,true)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setNavReturnImgPath(context.getResources().getDrawable(R.mipmap.icon_back_close))
                .setLogoImgPath(logoImgPath)
                .setLogoWidth(67)
                .setLogoHeight(67)
                .setLogoOffsetY(82)
                .setLogoHidden(false)
                .setNumberColor(0xff333333)//手机号掩码字体颜色
                .setNumFieldOffsetY(166)//号码栏顶部相对导航栏底部偏移量
                .setNumberSize(22)//手机号字体大小
                .setLogBtnText("本机号码一键登录").setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath(logBtnImgPath)
                .setLogBtnOffsetY(238)//登录按钮顶部相对导航栏底部偏移量
                .setLogBtnTextSize(14)//登录按钮字体大小
                .setLogBtnHeight(45)//登录按钮高度
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(context, true) - 40)

                .setAppPrivacyOne("用户协议",serviceAgreementContent
                       )
                .setAppPrivacyTwo("隐私政策",
                        secretsAgreementContent)
                .setAppPrivacyColor(0xff757575, 0xffc09251)

                .setPrivacyOffsetBottomY(30)
                //协议栏底部偏移量
                .setCheckBoxHidden(false)//check box是否隐藏
                .setPrivacyState(false)//check box是否默认勾选
                .addCustomView(close,true,false,new ShanYanCustomInterface() {
                    // Shows an exit toast using the Context the SDK passes in, which shadows the
                    // method's own context parameter.
                    @Override
                    public void onClick(Context context, View view) {

                        Toast.makeText(context, "退出页面", Toast.LENGTH_SHORT).show();
                    }
                })
                .addCustomView(relativeLayout, false, false, null)


                .build();


        // Only the close button and the icon row are added as custom views to this config.
        return uiConfig;
    }
}
