/*
 * Shows one message list for a given message type. The type arrives as an intent extra, picks the
 * header title, and is handed to a MessageListFragment, which is placed in fl_content together
 * with a MessagePresenter. The activity also implements the empty-view callbacks. When told to
 * show the empty, error or no-tip state, it drives the EmptyLayout through setErrorType.
 */
package com.jalvavik.app.fm.domain.mine.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class MessageListActivity extends BaseActivity implements MessageContract.EmptyView {
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private String messageType;
    private MessageContract.Presenter mPresenter;

    /**
     * Uses the same "messageType" extra key that initBundle reads back. A null type is accepted:
     * the title stays unset and the fragment falls back to the plain adapter.
     */
    public static void start(Context context, String messageType) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("messageType", messageType);
        context.startActivity(intent);
    }

    /**
     * context must be an Activity, otherwise the cast throws ClassCastException. Request code 10
     * is what the caller's onActivityResult will receive for this screen.
     */
    public static void startForResult(Context context, String messageType) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("messageType", messageType);
        ((Activity) context).startActivityForResult(intent, 10);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // getString returns null when the extra is missing. initWidget reads messageType for both
        // the title and the fragment, so this value has to be set first.
        messageType = bundle.getString("messageType");
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_list;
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
        // A null or unlisted type matches no branch and leaves the title as the layout provides
        // it.
        if ("notify".equals(messageType)) {
            headTitleLayout.setTitle("官方通知");
        } else if ("live".equals(messageType)) {
            headTitleLayout.setTitle("直播消息");
        } else if ("invite".equals(messageType)) {
            headTitleLayout.setTitle("邀请记录");
        } else if ("zan".equals(messageType)) {
            headTitleLayout.setTitle("赞");
        } else if ("comment".equals(messageType)) {
            headTitleLayout.setTitle("评论");
        } else if ("subscribe".equals(messageType)) {
            headTitleLayout.setTitle("关注");
        } else if ("xzh".equals(messageType)) {
            headTitleLayout.setTitle("校长汇消息");
        }
        // The fragment gets its own copy of the type through its arguments. The presenter receives
        // the fragment and this activity in two argument positions, and the reference is kept in
        // mPresenter.
        MessageListFragment fragment = MessageListFragment.newInstance(messageType);
        mPresenter = new MessagePresenter(fragment, this, this, messageType);
        addFragment(R.id.fl_content, fragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void showEmptyLayout() {
        // The no-message image is set before the type, so the empty state shows that picture.
        emptyLayout.setErrorImag(R.mipmap.ic_no_msg);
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
