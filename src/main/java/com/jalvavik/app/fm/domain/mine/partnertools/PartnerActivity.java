/*
 * Shows a menu page with a back header and three rows, each opening another screen. The rows are
 * bound through the OnClick annotation, so one onClick receives all three taps and picks the
 * screen by view id. The page never sets a result for the fragment that started it.
 */
package com.jalvavik.app.fm.domain.mine.partnertools;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.invite.InviteFriendActivity;
import com.jalvavik.app.fm.domain.mine.giveclass.GiveClassActivity;
import com.jalvavik.app.fm.domain.profitkit.ProfitKitActivity;

/**
 * 合伙人工具：赢利工具包、邀请好友、赠送课程的入口。
 */
public class PartnerActivity extends BaseActivity {

    /**
     * 与“我的”页打开的其他页面相同的请求码，返回时“我的”页刷新用户信息
     */
    private static final int REQUEST_CODE = 10;

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    /**
     * Started for result from a fragment so that the fragment's own onActivityResult sees
     * REQUEST_CODE. The fragment must be attached, because the Intent is built from getActivity().
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), PartnerActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_partner;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setTitle("合伙人工具");
        // Back only finishes this page, which returns to the fragment that started it.
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.rl_partner_profit_kit, R.id.rl_partner_invite, R.id.rl_partner_give_class})
    public void onClick(View view) {
        // Ids outside the three bound rows fall to default and do nothing.
        switch (view.getId()) {
            case R.id.rl_partner_profit_kit:
                ProfitKitActivity.start(this);
                break;
            case R.id.rl_partner_invite:
                InviteFriendActivity.start(this);
                break;
            case R.id.rl_partner_give_class:
                GiveClassActivity.start(this);
                break;
            default:
                break;
        }
    }
}
