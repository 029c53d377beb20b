/*
 * Lets the user type a room number for a demo class. The input must be non-empty and consist of
 * digits with an optional leading sign; it is then passed unchanged to DeviceTestingActivity.
 * Empty or malformed input gets its own toast. The fields are wired by ButterKnife through
 * DemoEnterActivity_ViewBinding.
 */
package com.jalvavik.app.fm.domain.mine.otheractivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.main.workplan.DeviceTestingActivity;
import com.jalvavik.app.fm.utils.ToastUtils;

import java.util.regex.Pattern;

public class DemoEnterActivity extends BaseActivity {
    /**
     * This id comes from the chat UI kit's R class, not the app's R. The binding class looks it up
     * the same way.
     */
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.text_input)
    EditText editText;


    public static void start(Context activity) {
        Intent intent = new Intent(activity, DemoEnterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_demoe;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("Demo课");
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = editText.getText().toString();
                // The empty check must come before isInteger, because the pattern's digit part may
                // repeat zero times and so matches an empty string.
                if (id == null || id.isEmpty()) {
                    ToastUtils.showToast("请输入房间号");
                    return;
                }
                // For example, "123" and "-7" pass, while "12a" fails and shows the retry toast.
                if (isInteger(id)) {
                    DeviceTestingActivity.start(DemoEnterActivity.this, id);
                } else {
                    ToastUtils.showToast("请输入正确的房间号");
                }

            }
        });
    }

    public static boolean isInteger(String str) {
        // The pattern is compiled again on every call. It allows one optional '+' or '-' followed
        // by any number of digits.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }


}
