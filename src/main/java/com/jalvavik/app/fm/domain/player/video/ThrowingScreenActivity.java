/*
 * Loads activity_throwing_screen and offsets the back icon against rl_content. It is opened either
 * by a fragment for a result with request code 10 and no extras, or directly with a ContentBean
 * extra.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.ContentBean;

public class ThrowingScreenActivity extends BaseActivity {

    private ContentBean contentBean;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ThrowingScreenActivity.class);
        // Started through the fragment, so the fragment rather than its activity receives the
        // result for code 10.
        fragment.startActivityForResult(intent, 10);
    }

    public static void start(Context context, ContentBean contentBean) {
        Intent intent = new Intent(context, ThrowingScreenActivity.class);
        intent.putExtra("contentBean", contentBean);
        context.startActivity(intent);
    }


    @Override
    protected boolean initBundle(Bundle extras) {
        // From the fragment launch no extra is set, so contentBean stays null and the bundle is
        // still accepted.
        contentBean = (ContentBean) extras.getSerializable("contentBean");
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_throwing_screen;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, rlContent);


    }
}
