/*
 * Edit-profile screen for the logged-in user. It fills the form from the cached User, lets the
 * user pick a sex from a two-item list, and on save posts the trimmed fields to the server. A
 * successful save is followed by a second request that reads the user back and updates the cached
 * copy before the screen closes with RESULT_OK. The sex text view also holds the chosen value:
 * whatever the chooser writes there is what save sends.
 */
package com.jalvavik.app.fm.domain.mine.userInforevise;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.KeyBordUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改个人资料：昵称、真实姓名、性别、公司和职位。保存后重新读取用户信息更新本机缓存。
 */
public class UserInfoReviseActivity extends BaseActivity {

    /**
     * The chooser items. The sex value sent on save is exactly one of these, or empty.
     */
    private static final String[] SEX_ITEMS = {"男", "女"};

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.iv_revise_face)
    RoundedImageView ivFace;
    @BindView(R.id.et_revise_name)
    EditText etName;
    @BindView(R.id.et_revise_realname)
    EditText etRealName;
    @BindView(R.id.tv_revise_sex)
    TextView tvSex;
    @BindView(R.id.et_revise_company)
    EditText etCompany;
    @BindView(R.id.et_revise_profession)
    EditText etProfession;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoReviseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_info_revise;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // 只有登录用户有资料可改
        return AccountHelper.getUser() != null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setTitle("编辑资料");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headTitleLayout.setRightMenu("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        ivFace.setOval(true);
        // Fills the form from the cached user; showUser returns early if it gets null.
        showUser(AccountHelper.getUser());
    }

    private void showUser(User user) {
        if (user == null) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_defaulthead)
                .error(R.mipmap.icon_defaulthead);
        Glide.with(this).load(user.getFace()).apply(options).into(ivFace);
        setTextKeepCursor(etName, user.getName());
        setTextKeepCursor(etRealName, user.getRealname());
        // A null sex or the value "未知" leaves the field blank, so no list item is preselected and
        // save sends an empty sex unless the user picks one.
        tvSex.setText(user.getSex() == null || "未知".equals(user.getSex()) ? "" : user.getSex());
        setTextKeepCursor(etCompany, user.getCompany());
        setTextKeepCursor(etProfession, user.getProfession());
    }

    /**
     * Null becomes "" and the cursor moves to the end; for example, "Tom" places the cursor at
     * index 3.
     */
    private static void setTextKeepCursor(EditText editText, String text) {
        String value = text == null ? "" : text;
        editText.setText(value);
        editText.setSelection(value.length());
    }

    @OnClick(R.id.tv_revise_sex)
    public void onClick(View view) {
        // @OnClick binds only this id, so the check only matters for other callers.
        if (view.getId() != R.id.tv_revise_sex) {
            return;
        }
        KeyBordUtils.hideKeyboard(this);
        // Preselects the item that matches the current text; -1 means none is selected, as when
        // the field is blank.
        int checked = -1;
        for (int i = 0; i < SEX_ITEMS.length; i++) {
            if (SEX_ITEMS[i].equals(tvSex.getText().toString())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle("性别")
                .setSingleChoiceItems(SEX_ITEMS, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is written straight into tvSex and the dialog closes; nothing
                        // is sent to the server until save.
                        tvSex.setText(SEX_ITEMS[which]);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void save() {
        String name = etName.getText().toString().trim();
        // Only the nickname is required; the other fields may be sent empty. Because of the trim,
        // a name of only spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            XDJYApplication.showToast("昵称不能为空");
            return;
        }
        KeyBordUtils.hideKeyboard(this);
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("realname", etRealName.getText().toString().trim());
        map.put("sex", tvSex.getText().toString().trim());
        map.put("company", etCompany.getText().toString().trim());
        map.put("profession", etProfession.getText().toString().trim());
        ApiService.postAsync(true, "/api/user/edit", map,
                new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), this, true) {
                    @Override
                    public void onResponse(EmptyBean response, boolean isCache, int id) {
                        // The edit response body is not used; success only triggers reading the
                        // user back.
                        refreshUser();
                    }
                }, this);
    }

    /**
     * 保存成功后读回服务端的用户信息，更新缓存后关闭
     */
    private void refreshUser() {
        ApiService.getAsync(true, "/api/user/info", new HashMap<String, String>(),
                new DialogNetCallBack<User>(new JsonGenericsSerializator(), this, false) {
                    @Override
                    public void onResponse(User response, boolean isCache, int id) {
                        // If the read-back is null the old cache is kept, but the screen still
                        // reports success and closes, because the edit itself succeeded.
                        if (response != null) {
                            AccountHelper.updateUserCache(response);
                        }
                        XDJYApplication.showToast("保存成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, this);
    }
}
