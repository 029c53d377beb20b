/*
 * Fills one row of the general message list from the MessageBean nested in a MessageCenterBean:
 * title, content, formatted time and a tv_more action label. The label's text and visibility
 * depend on the message type and open type. Implementing LoadMoreModule lets BaseQuickAdapter add
 * paging at the end of the list.
 */
package com.jalvavik.app.fm.domain.mine.message;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.MessageBean;
import com.jalvavik.app.fm.bean.MessageCenterBean;
import com.jalvavik.app.fm.utils.DateUtil;

//消息中心列表适配器

/**
 * 普通的消息列表
 */
public class MessageListAdapter extends BaseQuickAdapter<MessageCenterBean, BaseViewHolder> implements LoadMoreModule{
    public MessageListAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, MessageCenterBean item) {
        MessageBean messageBean = item.getMessage();
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDes = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvMore = helper.getView(R.id.tv_more);
        tvTitle.setText(messageBean.getTitle());
        tvDes.setText(messageBean.getContent());
        // create_time is in seconds. Multiplying by 1000L promotes it to long milliseconds before
        // DateUtil formats it, so 1600000000 becomes 1600000000000 without int overflow.
        String timeDes = DateUtil.format(messageBean.getCreate_time() * 1000L);
        tvTime.setText(timeDes);
        String openType = messageBean.getOpen_type();
        String type = messageBean.getType();
        // A switch on a String throws NullPointerException when type is null. Types not listed
        // here, such as zan or comment, leave tv_more untouched, so it keeps whatever state the
        // reused holder last had.
        switch (type){
            case "notify":

                // The same null rule applies to openType. Open types that go straight to content
                // hide the label; every other open type shows the details text.
                switch (openType){
                    case "app":
                    case "column"://专栏，直接进播放页
                    case "article":
                    case "radio"://单集，直接进播放页
                        tvMore.setVisibility(View.GONE);
                        break;
                    default:
                        tvMore.setText("查看详情");
                        tvMore.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case "live":
                tvMore.setText("进入直播间");
                tvMore.setVisibility(View.VISIBLE);
                break;
            case "invite"://邀请
                tvMore.setVisibility(View.GONE);
                break;
            case "xzh"://校长汇
                if ("enroll".equals(openType)) {
                    tvMore.setVisibility(View.GONE);
                } else {
                    tvMore.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
}
