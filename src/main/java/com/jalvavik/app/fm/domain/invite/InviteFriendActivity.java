/*
 * Hosts the invite-friends screen, with a title bar that has a back button and a right menu, a
 * content fragment, and an empty layout used as a tip overlay. In initWidget it builds the
 * fragment and passes it, with the activity, to a new InviteFriendPresenter. It then adds the
 * fragment to fl_content and hides the tip layout. Each of the three EmptyView methods only passes
 * a different code to the empty layout.
 */
package com.jalvavik.app.fm.domain.invite;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.widget.EmptyLayout;

/**
 * 邀请好友页面
 */
public class InviteFriendActivity extends BaseActivity implements MineContract.EmptyView {

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;



    /**
     * Starts the screen with request code 10 through the fragment, so the result goes to that
     * fragment's onActivityResult.
     */
    public static void start(Fragment context) {
        Intent intent = new Intent(context.getActivity(), InviteFriendActivity.class);
        context.startActivityForResult(intent, 10);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("邀请好友");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headTitleLayout.setTextOnRightMenu(0, "学分记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setBackIconMargin(this, headTitleLayout);

        // The presenter reference is not kept here. The fragment is built first, handed to the
        // presenter, and only added to the layout afterwards.
        InviteFriendFragment presenterFragment = InviteFriendFragment.newInstance();
        // Create the presenter
        new InviteFriendPresenter(this, presenterFragment);
        addFragment(R.id.fl_content, presenterFragment);
        hideTipLayout();

    }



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
