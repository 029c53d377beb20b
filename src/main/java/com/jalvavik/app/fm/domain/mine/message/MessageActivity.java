/*
 * Hosts the message center: a title bar with a back button, an EmptyLayout for empty, error and
 * hidden states, and a MessageFragment placed in fl_content. The activity wires a
 * MessageCenterPresenter to the fragment as its list view and to itself as both the empty-state
 * view and the context. Whenever any activity it launched returns a result, it asks the presenter
 * to load the counts again.
 */
package com.jalvavik.app.fm.domain.mine.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class MessageActivity extends BaseActivity implements MessageContract.EmptyView {

    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private MessageContract.MessageCenterPresenter mPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only this entry point calls BuryingPointUtils.Message(); the launch goes through the
     * fragment with request code 10, so the result is delivered to that fragment.
     */
    public static void startForResult(Fragment context) {
        BuryingPointUtils.Message();
        Intent intent = new Intent(context.getActivity(), MessageActivity.class);
        context.startActivityForResult(intent, 10);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_assignment_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headTitleLayout.setTitle("消息中心");
        MessageFragment fragment = MessageFragment.newInstance();
        // The presenter is built before the fragment is added, and its constructor calls
        // setPresenter on the fragment, so the fragment already holds it when it is attached.
        mPresenter = new MessageCenterPresenter(fragment, this, this);
        addFragment(R.id.fl_content, fragment);
    }

    @Override
    protected void initData() {
        super.initData();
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, whatever its request or result code, triggers a reload, so the
        // counts are fetched again after a launched screen closes.
        if (mPresenter != null) {
            mPresenter.onRefreshing();
        }
    }
}
