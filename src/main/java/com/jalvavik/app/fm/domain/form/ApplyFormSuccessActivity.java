/*
 * Confirmation screen shown after an application succeeds. Its back-home button finishes a running
 * UrlRedirectActivity when AppManager finds one, and then closes itself.
 */
package com.jalvavik.app.fm.domain.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;

public class ApplyFormSuccessActivity extends BaseActivity {

    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;

    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyFormSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_apply_form_success;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        setBackIconMargin(this, clRoot, Color.WHITE);

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.trans;
    }

    @OnClick({R.id.tv_back_home})
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back_home) {
            // instanceof is false for null as well as for other types, so finish is called only on
            // an actual UrlRedirectActivity.
            Activity findActivity = AppManager.getInstance().findActivity(UrlRedirectActivity.class);
            if (findActivity instanceof UrlRedirectActivity) {
                findActivity.finish();
            }

            // This screen closes whether or not a UrlRedirectActivity was found.
            finish();
        }
    }
}
