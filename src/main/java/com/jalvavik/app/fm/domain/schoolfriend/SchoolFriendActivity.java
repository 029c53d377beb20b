/*
 * Shows a titled screen whose content area holds one SchoolFriendFragment. start opens the screen
 * with an Intent that carries no extras. initWidget sets up the title bar, wires its right search
 * icon to SearchActivity and its back button to finish, then adds the fragment to the fl_content
 * container.
 */
package com.jalvavik.app.fm.domain.schoolfriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.main.search.SearchActivity;
import com.jalvavik.app.fm.domain.schoolfriend.fragment.SchoolFriendFragment;

public class SchoolFriendActivity extends BaseActivity {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    /**
     * The Intent carries no extras, so initBundle gets nothing from this launch path.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SchoolFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Accepts any bundle, including one with no extras, without checking it.
        return true;
    }

    @Override
    protected int getContentView() {
        // Uses the app's own R class for the layout, not the uikit R imported above.
        return com.jalvavik.app.fm.R.layout.activity_school_friend;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setTitle("校友风采");
        headTitleLayout.setRightMenu(com.jalvavik.app.fm.R.mipmap.icon_serch_black,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the fixed argument "4" to SearchActivity, which decides what it
                        // means.
                        SearchActivity.start(SchoolFriendActivity.this, "4");
                    }
                });
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A new fragment is created and added on each initWidget call.
        SchoolFriendFragment fragment = SchoolFriendFragment.newInstance();
        addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment);

    }

    @Override
    protected void initData() {
        super.initData();
    }

}
