/*
 * Runs the payment confirmation screen. Both static launchers put a serializable PayBean into the
 * intent extras under the key "payBean" and start this activity for a result with REQUEST_CODE.
 * When a user is logged in, they also upload a CRM record with way "pay". initWidget reads the
 * PayBean back from the same key and sets up the title bar: a back button, and a right menu that
 * asks for microphone, camera and storage permissions. It then builds a PayFragment from the
 * PayBean, creates a PayPresenter with that fragment and the PayBean, and adds the fragment to the
 * content container.
 */
package com.jalvavik.app.fm.domain.pay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.bean.CrmBean;
import com.jalvavik.app.fm.bean.PayBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.CrmUploadUtils;

import java.util.HashMap;
import java.util.List;

public class PayActivity extends AccountBaseActivity {

    /**
     * Both launchers pass this request code to startActivityForResult, so the calling activity can
     * match it in onActivityResult to recognise this screen's result.
     */
    public static final int REQUEST_CODE = 11;
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    private PayPresenter mPresenter;

    /**
     * Filled in initWidget from the intent extra. It is null if the activity was started without
     * the "payBean" extra.
     */
    private PayBean payBean;

    private long courseId;//课程id

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. The
     * activity is launched before the CRM upload, and the upload happens only when AccountHelper
     * reports a login.
     */
    public static void start(Context context, PayBean payBean) {
        Intent intent = new Intent(context, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("payBean", payBean);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, REQUEST_CODE);
        if (AccountHelper.isLogin()) {
            CrmBean crmBean = new CrmBean();
            crmBean.setUid(AccountHelper.getUserId().intValue());
            crmBean.setName(AccountHelper.getUser().getName());
            // Integer division turns milliseconds into whole seconds, dropping the remainder:
            // 12345678 ms becomes "12345".
            crmBean.setOperate_time(String.valueOf(System.currentTimeMillis()/1000));
            crmBean.setWay("pay");
            CrmUploadUtils.payMoney(crmBean);
        }
    }

    /**
     * Does the same as start, but setFlags replaces every intent flag with FLAG_ACTIVITY_NEW_TASK
     * before launching.
     */
    public static void startA(Context context, PayBean payBean) {
        Intent intent = new Intent(context, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("payBean", payBean);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity)context).startActivityForResult(intent, REQUEST_CODE);
        if (AccountHelper.isLogin()) {
            CrmBean crmBean = new CrmBean();
            crmBean.setUid(AccountHelper.getUserId().intValue());
            crmBean.setName(AccountHelper.getUser().getName());
            crmBean.setOperate_time(String.valueOf(System.currentTimeMillis()/1000));
            crmBean.setWay("pay");
            CrmUploadUtils.payMoney(crmBean);
        }
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_pay;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The key must match the one the launchers use. This read must also come before
        // PayFragment.newInstance, which receives the result.
        payBean = (PayBean) getIntent().getSerializableExtra("payBean");
        headTitleLayout.setTitle("确认支付");
        headTitleLayout.setRightMenu(com.jalvavik.app.fm.R.mipmap.icon_kefu , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the right menu requests the three permissions through PermissionX. If
                // all are granted, the user's name, sex and phone are put into clientInfo, along
                // with a fixed source and className. Otherwise a short toast reports the refusal.
                PermissionX.init(PayActivity.this)
                        .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                            @Override
                            public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                                // beforeRequest is ignored, so the same reason dialog appears
                                // before and after the system prompt.
                                scope.showRequestReasonDialog(deniedList, "本功能需要相机、录音和存储权限", "允许", "取消");
                            }
                        })
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                                // Shown when the denied permissions can only be granted from the
                                // system settings, per PermissionX's forward-to-settings step.
                                scope.showForwardToSettingsDialog(deniedList, "本功能需要相机、录音和存储权限才能正常运行", "允许", "取消");
                            }
                        })
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {

                                if (allGranted) {
                                    HashMap<String, String> clientInfo = new HashMap<String, String>();
                                    clientInfo.put("name", AccountHelper.getUser().getName());
                                    clientInfo.put("source", "android");
                                    clientInfo.put("gender", AccountHelper.getUser().getSex());
                                    clientInfo.put("tel", AccountHelper.getUser().getPhone());
                                    clientInfo.put("className", "支付页面");
                                } else {
                                    Toast.makeText(PayActivity.this, "未给予所需权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        } );
        headTitleLayout.showBackButton( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // supportFinishAfterTransition runs any shared-element exit transition before
                // finishing, instead of closing at once.
                PayActivity.this.supportFinishAfterTransition();
            }
        });
        setBackIconMargin(this, headTitleLayout);
        // The fragment must be built from payBean before the presenter, because the presenter is
        // given that fragment twice and the same PayBean. The fragment is attached last.
        PayFragment fragment = PayFragment.newInstance(payBean);
        mPresenter = new PayPresenter(fragment, fragment, payBean);
        addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment);
    }

}
