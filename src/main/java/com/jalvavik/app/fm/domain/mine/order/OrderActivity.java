/*
 * Hosts the order list screen. It sets the header title and back button, then places an
 * OrderFragment into the content frame, which holds the actual tabbed lists.
 */
package com.jalvavik.app.fm.domain.mine.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    private OrderPresenter mPresenter;

    /**
     * Launches this screen from any context with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_order_list;
    }


    @Override
    protected void initWidget() {
        super.initWidget();

        headTitleLayout.setTitle("我的订单");

        setBackIconMargin(this, headTitleLayout);

        OrderFragment fragment = OrderFragment.newInstance();

        // The fragment holding the order tabs is added into the fl_content container of
        // activity_order_list.
        addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment);

        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes through supportFinishAfterTransition, so any shared-element transition
                // is reversed before the activity closes.
                supportFinishAfterTransition();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

    }
}
