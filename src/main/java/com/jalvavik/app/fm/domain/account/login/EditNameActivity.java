/*
 * First step of an application form, where the user enters a name. The header's right "next"
 * button starts grey and disabled, and the text watcher enables it while the field holds text.
 * Pressing it passes the trimmed name, a country code and a phone number to RegistsInfoActivity.
 * The phone and code come from start's extras. The keyboard opens in initData and is hidden in
 * onDestroy.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.utils.KeyBordUtils;

public class EditNameActivity extends AccountBaseActivity {

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    private String phoneNumber;
    private String zipCode;

    /**
     * Takes zipCode before phoneNumber, but stores them under "phone" and "zip", which initBundle
     * reads back.
     */
    public static void start(Context context,String zipCode, String phoneNumber) {
        Intent intent = new Intent(context, EditNameActivity.class);
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("zip", zipCode);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        phoneNumber = bundle.getString("phone");

        zipCode = bundle.getString("zip");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setTitle("入学申请");
        // Disabled at first because the field starts empty; onTextChanged switches it as text
        // appears or is removed.
        headTitleLayout.getBtnRight().setTextColor(getResources().getColor(R.color.color_c5c5c5));
        headTitleLayout.getBtnRight().setEnabled(false);
        headTitleLayout.setRightMenu(-1, "下一步", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is checked here, while the watcher counts untrimmed length. A
                // name of only spaces therefore enables the button but is rejected here with a
                // toast.
                if (etUserName.getText().toString().trim().length() > 0) {
                    // With no phone passed in, it falls back to the logged-in user's phone and the
                    // fixed code "86" instead of the passed zip.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        RegistsInfoActivity.start(EditNameActivity.this, etUserName.getText().toString().trim(), zipCode, phoneNumber);
                    } else {
                        RegistsInfoActivity.start(EditNameActivity.this, etUserName.getText().toString().trim(), "86", AccountHelper.getUser().getPhone());
                    }
                } else {
                    XDJYApplication.showToast("请输入您的姓名哦");
                }
            }
        });
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters. A length above 5 only shows a toast on each change;
                // whether the button is enabled depends only on the length being zero or not.
                int length = s.length();
                if(length > 0){
                    if (length > 5) {
                        XDJYApplication.showToast("名字需在1～5个字符");
                    }
                    headTitleLayout.getBtnRight().setTextColor(getResources().getColor(R.color.theme_text_color));
                    headTitleLayout.getBtnRight().setEnabled(true);
                }else {
                    headTitleLayout.getBtnRight().setTextColor(getResources().getColor(R.color.color_c5c5c5));
                    headTitleLayout.getBtnRight().setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after the widgets are bound, so etUserName exists when the keyboard is requested.
        KeyBordUtils.showKeyboard(etUserName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard as the page goes away, so it does not stay up over the previous
        // screen.
        KeyBordUtils.hideKeyboard(this);
    }
}
