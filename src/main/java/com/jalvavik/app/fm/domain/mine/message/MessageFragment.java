/*
 * Shows the message center list: a header with three fixed entries for praise, comment and follow,
 * each with a count badge, followed by one row per category drawn by MessageAdapter. The presenter
 * fills the rows through the base list's refresh callbacks and the header through headMessageView.
 * Tapping a header entry or a row opens MessageListActivity for that message type.
 */
package com.jalvavik.app.fm.domain.mine.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.MessageBean;
import com.jalvavik.app.fm.bean.MessageRootBean;

/**
 * 消息列表
 */
public class MessageFragment extends BaseRecyclerViewFragment<MessageContract.MessageCenterPresenter, MessageBean>
        implements MessageContract.MessageCenterView {


    /**
     * Badge and entry views of the header, kept so headMessageView can update them; they are null
     * until initWidget has run.
     */
    private TextView tvRightMenuOnBgPraise;
    private TextView tvRightMenuOnBgComment;
    private TextView tvRightMenuOnBgFocus;
    private RelativeLayout rlPraise;
    private RelativeLayout rlComment;
    private RelativeLayout rlFocus;

    /**
     * The arguments bundle is empty; it is set so that the fragment always has one.
     */
    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<MessageBean, BaseViewHolder> getAdapter() {
        return new MessageAdapter(R.layout.item_message_center);
    }

    @Override
    protected void initWidget(android.view.View root) {
        // Load more is switched off before the base setup runs; the center is a single page, and
        // the presenter's onLoadMore does nothing.
        setEnableLoadMore(false);
        super.initWidget(root);
        // Inflated with no parent and not attached; addHeaderView at the end places it above the
        // rows, so it scrolls with the list.
        android.view.View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_message_head, null, false);
        tvRightMenuOnBgPraise = inflate.findViewById(R.id.tvRightMenuOnBg_praise);
        tvRightMenuOnBgComment = inflate.findViewById(R.id.tvRightMenuOnBg_comment);
        tvRightMenuOnBgFocus = inflate.findViewById(R.id.tvRightMenuOnBg_focus);
        rlPraise = inflate.findViewById(R.id.rl_praise);
        rlComment = inflate.findViewById(R.id.rl_comment);
        rlFocus = inflate.findViewById(R.id.rl_focus);
        // The three header entries pass the types zan, comment and subscribe, matching the praise,
        // comment and follow counts that headMessageView shows.
        rlPraise.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                MessageListActivity.startForResult(getActivity(), "zan");
            }
        });

        rlComment.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                MessageListActivity.startForResult(getActivity(), "comment");
            }
        });

        rlFocus.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                MessageListActivity.startForResult(getActivity(), "subscribe");
            }
        });
        mAdapter.addHeaderView(inflate);
    }


    /**
     * Left empty so the list is drawn without dividers or other decoration.
     */
    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onItemClick(MessageBean messageBean, int position) {
        // The row's type, as the server sent it, is passed on unchanged, so a notify row opens the
        // list for notify.
        String msgType = messageBean.getType();
        BuryingPointBean buryingPointBean = new BuryingPointBean();
        if ("notify".equals(msgType)) {
            buryingPointBean.setBuryingPointType("My_Message_inform");
        } else if ("live".equals(msgType)) {
            buryingPointBean.setBuryingPointType("My_Message_live");
        } else if ("invite".equals(msgType)) {
            buryingPointBean.setBuryingPointType("My_Message_invite");
        }
        MessageListActivity.startForResult(getActivity(), msgType);
    }

    @Override
    public void headMessageView(MessageRootBean messageRootBean ) {
        // Each badge is shown only for a count above zero, but its text is set in every case, so a
        // count of 0 leaves a hidden 0 and a count of 3 shows 3.
        if(messageRootBean.getZanNum()>0){
            tvRightMenuOnBgPraise.setVisibility(android.view.View.VISIBLE);
        }else{
            tvRightMenuOnBgPraise.setVisibility(android.view.View.GONE);
        }
        if(messageRootBean.getCommentNum()>0){
            tvRightMenuOnBgComment.setVisibility(android.view.View.VISIBLE);
        }else{
            tvRightMenuOnBgComment.setVisibility(android.view.View.GONE);
        }

        if(messageRootBean.getSubscribeNum()>0){
            tvRightMenuOnBgFocus.setVisibility(android.view.View.VISIBLE);
        }else{
            tvRightMenuOnBgFocus.setVisibility(android.view.View.GONE);
        }

        tvRightMenuOnBgPraise.setText(String.valueOf(messageRootBean.getZanNum()));
        tvRightMenuOnBgComment.setText(String.valueOf(messageRootBean.getCommentNum()));
        tvRightMenuOnBgFocus.setText(String.valueOf(messageRootBean.getSubscribeNum()));

    }

    @Override
    protected void onItemChildClick(android.view.View view, MessageBean contentBean, int intposition) {

    }

}
