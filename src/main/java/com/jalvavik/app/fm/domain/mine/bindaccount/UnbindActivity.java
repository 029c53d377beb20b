/*
 * Shows one of three account-deletion screens, chosen by an int mode taken from the Intent, and
 * every later step branches on that mode. initBundle reads the mode and an optional JSON company
 * list, initWidget fills the title, body and button for that mode, and initData clears the local
 * login in the done mode. The confirm button and the back key are routed by mode: apply sends an
 * SMS code to the bound phone and opens the verification page with "logout", corp just closes the
 * page, and done goes to login. Any mode other than corp or done behaves as apply.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.bean.CompanyList;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.constant.EventConstant;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.LoginRegistTransitActivity;
import com.jalvavik.app.fm.domain.account.login.PhoneVerifyStepTwoActivity;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注销账号。mode：
 * <ul>
 * <li>{@link #MODE_APPLY}：注销说明，确认后向绑定的手机号发送验证码，进入验证码页（"logout"）；</li>
 * <li>{@link #MODE_CORP}：账号关联了企业，列出这些企业，需企业解除关联后才能注销；</li>
 * <li>{@link #MODE_DONE}：注销完成，清除本机登录信息，确认后回到登录页。</li>
 * </ul>
 */
public class UnbindActivity extends AccountBaseActivity {

    public static final int MODE_APPLY = 1;
    public static final int MODE_CORP = 2;
    public static final int MODE_DONE = 3;

    /**
     * Intent keys shared by the start() methods and initBundle().
     */
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_COMPANIES = "companies";

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.tv_unbind_title)
    TextView tvTitle;
    @BindView(R.id.tv_unbind_content)
    TextView tvContent;
    @BindView(R.id.recyclerView_company)
    RecyclerView recyclerViewCompany;
    @BindView(R.id.tv_unbind_confirm)
    TextView tvConfirm;

    /**
     * Set in initBundle, so that must run before initWidget, initData, onClick and onBackPressed
     * read it.
     */
    private int mode;
    /**
     * Never null once initBundle has returned true; it is empty when no list was passed.
     */
    private List<CompanyList> companies;

    /**
     * Passes no company list, so the page ends up with an empty list; in corp mode it would show
     * no companies.
     */
    public static void start(Activity activity, int mode) {
        Intent intent = new Intent(activity, UnbindActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivity(intent);
    }

    /**
     * 企业列表以 json 随 Intent 传递
     */
    public static void start(Activity activity, int mode, List<CompanyList> companies) {
        Intent intent = new Intent(activity, UnbindActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        // A null list is sent as "[]", so the receiving page always parses a list.
        intent.putExtra(EXTRA_COMPANIES, new Gson().toJson(companies == null ? new ArrayList<CompanyList>() : companies));
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_unbind;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Returns false without reading anything when there are no extras.
        if (bundle == null) {
            return false;
        }
        // A missing mode defaults to MODE_APPLY.
        mode = bundle.getInt(EXTRA_MODE, MODE_APPLY);
        String json = bundle.getString(EXTRA_COMPANIES);
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken carries the full List<CompanyList> type, which erasure would otherwise
            // lose, so Gson builds CompanyList elements.
            companies = new Gson().fromJson(json, new TypeToken<List<CompanyList>>() {
            }.getType());
        }
        // Covers both an absent extra and JSON that parses to null.
        if (companies == null) {
            companies = new ArrayList<>();
        }
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setTitle("注销账号");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        switch (mode) {
            case MODE_CORP:
                tvTitle.setText("暂时无法注销");
                tvContent.setText("您的账号已关联以下企业，请联系企业管理员解除关联后再申请注销。");
                recyclerViewCompany.setVisibility(View.VISIBLE);
                recyclerViewCompany.setLayoutManager(new LinearLayoutManager(this));
                // The company list is made visible and filled only in this branch.
                CompanyItemAdapter adapter = new CompanyItemAdapter(R.layout.item_unbind_company, this);
                recyclerViewCompany.setAdapter(adapter);
                adapter.setNewData(companies);
                tvConfirm.setText("我知道了");
                break;
            case MODE_DONE:
                tvTitle.setText("账号已注销");
                tvContent.setText("您的账号已注销成功，感谢您的陪伴。");
                tvConfirm.setText("确定");
                break;
            // Unknown mode values share this branch, in the same way as in onClick.
            case MODE_APPLY:
            default:
                tvTitle.setText("注销账号前请确认");
                tvContent.setText("1. 注销后，账号的学习记录、学分、证书和已购课程将被清除且无法恢复；\n"
                        + "2. 注销需要验证当前绑定的手机号；\n"
                        + "3. 关联了企业的账号，需企业解除关联后才能注销。");
                tvConfirm.setText("申请注销");
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (mode == MODE_DONE) {
            // 服务端已注销，本机的登录信息和播放立即清除，返回键也只能回到登录页
            clearLocalAccount();
        }
    }

    @OnClick(R.id.tv_unbind_confirm)
    public void onClick(View view) {
        // Only the confirm button is handled; any other view passed in is ignored.
        if (view.getId() != R.id.tv_unbind_confirm) {
            return;
        }
        switch (mode) {
            case MODE_CORP:
                finish();
                break;
            case MODE_DONE:
                goToLogin();
                break;
            case MODE_APPLY:
            default:
                sendVerifyCode();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In done mode, back goes to login instead of the previous page, because the local login
        // has already been cleared.
        if (mode == MODE_DONE) {
            goToLogin();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 向当前绑定的手机号发短信验证码，发送成功后进入验证码页
     */
    private void sendVerifyCode() {
        final User user = AccountHelper.getUser();
        // Without a user or a bound phone, no request is sent and only a toast is shown.
        if (user == null || TextUtils.isEmpty(user.getPhone())) {
            XDJYApplication.showToast("当前账号没有绑定手机号");
            return;
        }
        // An empty zip falls back to "86".
        final String zip = TextUtils.isEmpty(user.getZip()) ? "86" : user.getZip();
        Map<String, String> map = new HashMap<>();
        map.put("zip", zip);
        map.put("phone", user.getPhone());
        map.put("type", "message");
        // The request is sent without a token and with type "message". Only the success path is
        // handled here, and it opens the next step.
        ApiService.getNoTokenAsync(true, "/api/common/get-phone-code", map,
                new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), this, true) {
                    @Override
                    public void onResponse(EmptyBean response, boolean isCache, int id) {
                        // zip and user are final so this callback can use them; the phone is read
                        // again from the same user object.
                        PhoneVerifyStepTwoActivity.start(UnbindActivity.this, "logout", zip, user.getPhone());
                    }
                }, this);
    }

    private void clearLocalAccount() {
        // Playback is stopped and its data cleared only if the audio service exists.
        AudioService audioService = AudioServiceManager.get().getService();
        if (audioService != null) {
            audioService.stop();
            audioService.clearData();
        }
        AliyunPlayerProvide.get().destoryAllView();
        AccountHelper.clearUserCache();
        // The logout event is sent last, after the player and the cached user have been cleared.
        EventBusUtil.sendEvent(new MessageEvent(EventConstant.LOGIN_OUT));
    }

    /**
     * Login is started before the other pages are closed, so a page is still open once they are
     * gone.
     */
    private void goToLogin() {
        LoginRegistTransitActivity.start(this);
        // 关闭登录页以外的所有页面（包括本页）
        AppManager.getInstance().finishLoginActivity();
        finish();
    }
}
