/*
 * Hosts the graduation certificate page: a white title bar with a back button, plus one fragment
 * chosen by the current user's graduation flag. The title layout id comes from the imported UI-kit
 * R class. The content layout, colour and container ids are fully qualified with the app's own R
 * class.
 */
package com.jalvavik.app.fm.domain.mine.graduation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.account.AccountHelper;

public class GraduationCertificateActivity extends BaseActivity {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, GraduationCertificateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_graduation_certificate;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Adjusts the back icon's margin on the title bar.
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headTitleLayout.setHeadBackGround(getResources().getColor(com.jalvavik.app.fm.R.color.color_ffffff));
        // Only a flag equal to exactly 1 counts as graduated. Any other value, including 0, falls
        // through to the not-completed fragment.
        if (1 == AccountHelper.getUser().getGraduate()) {
            GraduatedFragment fragment = GraduatedFragment.newInstance();
            addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment);
        } else {
            GraduatedNoCompleteFragment fragment = GraduatedNoCompleteFragment.newInstance();
            addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment);
        }

    }
}
