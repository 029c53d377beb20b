/*
 * Binds one category row of the message center: the title, content and formatted time of that
 * category's latest message, an icon loaded from a drawable id, and an unread badge. The
 * right-hand area stays visible on every row; only the badge inside it is shown or hidden.
 */
package com.jalvavik.app.fm.domain.mine.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.MessageBean;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.StringUtils;

/**
 * 消息列表
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder>
        implements LoadMoreModule  {


    public MessageAdapter(int id) {
        super(id);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        ImageView ivMessage = helper.getView(R.id.iv_message);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDes = helper.getView(R.id.tv_des);
        TextView tvTime = helper.getView(R.id.tv_time);
        RelativeLayout rlRightMenu = helper.getView(R.id.rlRightMenu);
        TextView tvRightMenuOnBg = helper.getView(R.id.tvRightMenuOnBg);
        tvTitle.setText(item.getTitle());
        tvDes.setText(item.getContent());
        // The time is scaled by 1000 in long arithmetic before formatting, the same conversion the
        // other message adapters use.
        String timeDes = DateUtil.format(item.getCreate_time() * 1000L);
        tvTime.setText(timeDes);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default);
        // getResId holds a drawable resource id set by the presenter, so Glide loads a local icon
        // and crops it to fill the view.
        Glide.with(BaseApplication.context()).load(item.getResId()).dontAnimate().apply(options)
                .centerCrop().dontAnimate().into(ivMessage);

        // The badge shows only when number is a non-empty integer above zero: 5 shows 5, while 0,
        // abc, null or empty hide it.
        if (!TextUtils.isEmpty(item.getNumber())) {
            if (StringUtils.isInteger(item.getNumber())) {
                int count = Integer.parseInt(TextUtils.isEmpty(item.getNumber()) ? "0" : item.getNumber());
                if (count > 0) {
                    rlRightMenu.setVisibility(View.VISIBLE);
                    tvRightMenuOnBg.setVisibility(View.VISIBLE);
                    tvRightMenuOnBg.setText(item.getNumber());
                } else {
                    // Every hiding branch also clears the text and sets visibility explicitly,
                    // because a recycled holder may still carry the badge of an earlier row.
                    tvRightMenuOnBg.setText("");
                    tvRightMenuOnBg.setVisibility(View.GONE);
                    rlRightMenu.setVisibility(View.VISIBLE);
                }
            } else {
                tvRightMenuOnBg.setText("");
                tvRightMenuOnBg.setVisibility(View.GONE);
                rlRightMenu.setVisibility(View.VISIBLE);
            }
        } else {
            tvRightMenuOnBg.setText("");
            tvRightMenuOnBg.setVisibility(View.GONE);
            rlRightMenu.setVisibility(View.VISIBLE);
        }

    }


}
