package com.jalvavik.app.fm.domain.mine.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.widget.EmptyLayout;

/**
 * Hosts the follow list for a given user and list type, and also supplies the empty, error and
 * hidden-tip states for that list. The title depends on whether the user is the current account
 * and on the type. The activity builds the fragment and its presenter together, then adds the
 * fragment to the content container.
 */
public class FocusListActivity extends BaseActivity implements FocusContract.EmptyView {


    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    private long userId;
    private int type;// 1 关注我的人 2我关注的人

    public static void start(Context context, int type, long userId) {
        Intent intent = new Intent(context, FocusListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Started from a fragment with request code 10, so the result is routed back through that
     * fragment.
     */
    public static void start(Fragment context, int type, long userId) {
        Intent intent = new Intent(context.getActivity(), FocusListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        context.startActivityForResult(intent, 10);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_list;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Missing extras fall back to 0. A type of 0 then takes the "people followed" title
        // branch, and the presenter treats it as the followed list.
        type = bundle.getInt("type");
        userId = bundle.getLong("userId");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Four possible titles: followers or followed, each worded for the current user or for
        // another person.
        if (AccountHelper.getUserId() == userId) {
            if (type == 1) {
                headTitleLayout.setTitle("关注我的人");
            } else {
                headTitleLayout.setTitle("我关注的人");
            }

        } else {
            if (type == 1) {
                headTitleLayout.setTitle("关注TA的人");
            } else {
                headTitleLayout.setTitle("TA关注的人");
            }
        }

        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setBackIconMargin(this, headTitleLayout);
        FocusFragment fragment = FocusFragment.newInstance(type, userId);
        // The presenter registers itself on the fragment in its constructor, so the instance does
        // not need to be stored here.
        new FocusPresenterImp(this, fragment, this, type, userId);
        addFragment(R.id.fl_content, fragment);
    }

    /**
     * Called by the presenter when the first page is empty, and by FocusFragment when its last
     * followed row is removed.
     */
    @Override
    public void showEmptyLayout() {
        emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        emptyLayout.setErrorType(4);
    }
}
