/*
 * Hosts the profile page for the user id it is started with. It creates the fragment and its
 * presenter together and keeps both. Whenever a result comes back from a started activity, it
 * reloads the profile data.
 */
package com.jalvavik.app.fm.domain.mine.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;

/**
 * 个人主页
 */

public class PersonHomePageActivtiy extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private long userId;
    private PersonHomePageFragment fragment;
    private PersonHomePagePresenter presenterImp;

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, PersonHomePageActivtiy.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_person_home_page;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        userId = bundle.getLong("userId");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        fragment = PersonHomePageFragment.newInstance(userId);
        // The presenter is kept so that onActivityResult can reload data.
        presenterImp = new PersonHomePagePresenter(this, fragment, userId);
        addFragment(R.id.fl_content, fragment);
    }

    public PersonHomePageFragment getFragment() {
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter is only set in initWidget. Once it is set, every request and result code
        // triggers a reload.
        if (presenterImp != null) {
            presenterImp.loadData();
        }
    }

}
