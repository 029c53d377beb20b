/*
 * Shows the account-and-security screen, where the user sees the bound phone and WeChat account
 * and can change the phone, bind or unbind WeChat, or open the unbind screen. initWidget reads the
 * needResult extra and registers a broadcast receiver. initData then requests the third-party
 * bindings and fills the phone label from the cached user. The isWechatBind flag and the WeChat
 * label are shared by loadData, unBind and the receiver, and the flag decides whether a WeChat tap
 * asks to bind or to unbind. onDestroy unregisters the receiver.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.BindBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;
import com.jalvavik.app.fm.utils.DialogHelper;

import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends BaseActivity {


    @BindView(com.jalvavik.app.fm.R.id.rl_bind_phone)
    RelativeLayout rlBindPhone;
    @BindView(com.jalvavik.app.fm.R.id.rl_bind_wechat)
    RelativeLayout rlBindWechat;
    @BindView(com.jalvavik.app.fm.R.id.tv_phone_bind_value)
    TextView tvPhoneBindValue;
    @BindView(com.jalvavik.app.fm.R.id.tv_wechat_bind_value)
    TextView tvWechatBindValue;
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    /**
     * Read from the launch intent in initWidget. It only matters in the bind success callback,
     * which sets a result and finishes when this is false.
     */
    private boolean needResult = false;
    /**
     * Starts false and is set by loadData, unBind and BindResultReceiver. onClick reads it to
     * choose between the unbind and the bind dialog.
     */
    private boolean isWechatBind;

    /**
     * Uses startActivity, so the caller never gets this screen's result through onActivityResult.
     * The flag travels under the "needResult" key that initWidget reads.
     */
    public static void start(Context context, boolean needResult) {
        Intent starter = new Intent(context, BindAccountActivity.class);
        starter.putExtra("needResult", needResult);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_bind_account;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("账号与安全");
        // A missing extra reads as false.
        needResult = getIntent().getBooleanExtra("needResult", false);
        // The receiver has to be registered before a WeChat bind can report back through the
        // broadcast. onDestroy unregisters it.
        registWeChatPayListener();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The request is asynchronous, so the WeChat label keeps its layout text until the
        // response arrives, while the phone label below is set at once.
        loadData();

        // Taken from the locally cached user, not from the list request. Concatenating with an
        // empty string turns whatever getPhone returns into a String.
        tvPhoneBindValue.setText(AccountHelper.getUser().getPhone() + "");
    }

    @OnClick({com.jalvavik.app.fm.R.id.rl_bind_phone, com.jalvavik.app.fm.R.id.rl_bind_wechat, com.jalvavik.app.fm.R.id.rl_unbind})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.jalvavik.app.fm.R.id.rl_bind_phone:
                CurrentPhoneActivity.start(this);
                break;
            case com.jalvavik.app.fm.R.id.rl_bind_wechat:
                // Uses the last known binding state. Until loadData answers it is still false, so
                // a tap at that point offers to bind.
                if (isWechatBind) {
                    DialogHelper.getConfirmDialog(this, "", "确定解绑？", "确定", "取消",
                            true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //确定
                                    unBind();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    DialogHelper.getConfirmDialog(this, "", "确定绑定？", "确定", "取消",
                            true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //确定
                                    OpenBuilder.with(BindAccountActivity.this)
                                            .useWechat("YOUR_WECHAT_APP_ID")
                                            .bind(new OpenBuilder.Callback() {
                                                @Override
                                                public void onFailed() {
                                                    Toast.makeText(BindAccountActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onSuccess() {
                                                    // With needResult false, success returns result code
                                                    // 1002 with state 1 and closes the screen. With it
                                                    // true the screen stays open.
                                                    if (!needResult) {
                                                        Intent i = new Intent();
                                                        i.putExtra("state", 1);
                                                        setResult(1002, i);
                                                        finish();
                                                    }
                                                }
                                            });
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
            case com.jalvavik.app.fm.R.id.rl_unbind:
                UnbindActivity.start(this, 1);
                break;
        }
    }


    //解除微信绑定
    public void unBind() {
        // Sends type=weixin to the unbind endpoint. Any response that reaches onResponse clears
        // the flag and resets the label to the unbound text, whatever its body, without reloading
        // the list.
        Map<String, String> map = new HashMap<>();
        map.put("type", "weixin");
        ApiService.getAsync(true, "/api/user-third/unbind", map, new DialogNetCallBack<User>
                (new JsonGenericsSerializator(), this, false) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {

                isWechatBind = false;
                tvWechatBindValue.setText("去绑定/微信名");

            }

        }, this);
    }

    //获取绑定的信息
    public void loadData() {
        Map<String, String> map = new HashMap<>();
        // The request has no parameters, and the bound-accounts list comes back as a BindBean.
        ApiService.getAsync(true, "/api/user-third/list", map, new DialogNetCallBack<BindBean>
                (new JsonGenericsSerializator(), this, false) {
            @Override
            public void onResponse(BindBean response, boolean isCache, int id) {

                // A null body leaves the flag and label as they were.
                if(null != response) {

                    // Only the weixin entry is checked. If it is present, the account is bound and
                    // its nickname is shown; if it is absent, the label goes back to the unbound
                    // text.
                    if (null != response.getWeixin()) {
                        isWechatBind = true;
                        tvWechatBindValue.setText(response.getWeixin().getNickname());
                    } else {
                        isWechatBind = false;
                        tvWechatBindValue.setText("去绑定/微信名");
                    }
                }
            }

        }, this);
    }

    //更新手机号
    public void updatePhone() {
        Map<String, String> map = new HashMap<>();
        ApiService.postAsync(true, "/api/personal/update-phone", map, new DialogNetCallBack<User>
                (new JsonGenericsSerializator(), this, false) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {

            }

        }, this);
    }


    /**
     * Listens for the WECHAT_BIND_RESULT action. registerReceiver without a handler delivers
     * onReceive on the main thread, so the receiver can touch views directly.
     */
    private void registWeChatPayListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WECHAT_BIND_RESULT");
        this.bindResultReceiver = new BindResultReceiver();
        registerReceiver(bindResultReceiver, intentFilter);
    }


    private class BindResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras read as false and null. On success the message extra is shown as the
            // nickname in the WeChat label; on failure only a toast appears and the flag is left
            // unchanged.
            boolean isSucces = intent.getBooleanExtra("isSuccess", false);
            String nickName = intent.getStringExtra("message");
            if (isSucces) {
                Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                tvWechatBindValue.setText(nickName);
                isWechatBind = true;
            } else {
                Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Set in registWeChatPayListener. It stays null if initWidget never ran, a case the check in
     * onDestroy allows for.
     */
    private BindResultReceiver bindResultReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, hence the null guard.
        if (null != bindResultReceiver) {
            unregisterReceiver(bindResultReceiver);
        }
    }

    /**
     * Fetches the current user and replaces the AccountHelper cache when the response is non-null.
     * It does not update any label itself.
     */
    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/user/info", map, new DialogNetCallBack<User>
                (new JsonGenericsSerializator(), this, false) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {
                if (response != null) {
                    AccountHelper.updateUserCache(response);
                }
            }

        }, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        // Runs for every request and result code, rereading the phone from the AccountHelper cache
        // so a change saved elsewhere shows here.
        tvPhoneBindValue.setText(AccountHelper.getUser().getPhone() + "");

    }
}
