/*
 * Binds an activity card with an invite button, a points button and a vertically scrolling marquee
 * of goods taken from the row's goods list. Every click first calls AppGoToUtils.goToUnKnow and
 * stops there if it returns true. Otherwise the invite screen opens, or UrlRedirectActivity opens
 * a shop page built from the current user id. For marquee taps, that page also includes the id of
 * the tapped goods entry.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.GoodsBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.invite.InviteFriendActivity;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.view.marqueeview.MarqueeView;

import java.util.List;

public class ActivityItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo>{

    public ActivityItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_activity;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo data) {
        MarqueeView marqueeView = helper.getView(R.id.marqueeView);
        helper.getView(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGoToUtils.goToUnKnow(context)) return;
                InviteFriendActivity.start(context);
            }
        });
        helper.getView(R.id.iv_integral).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGoToUtils.goToUnKnow(context)) return;
                UrlRedirectActivity.start(context, "", "https://m.shop.example/#/pointsHome/"+ AccountHelper.getUserId());
            }
        });
        List<GoodsBean> goodsBeans = data.getGoodsBeans();
        // The marquee switches entries with the bottom-in and top-out animations. The click
        // listener below captures this same list, so marquee positions index straight into it.
        marqueeView.startWithList(goodsBeans, R.anim.anim_bottom_in, R.anim.anim_top_out);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (AppGoToUtils.goToUnKnow(context)) return;
                // The try block guards the lookup by position. Any exception, such as an
                // out-of-range index, is printed and the tap does nothing.
                try {
                    if (goodsBeans != null && !goodsBeans.isEmpty()){
                        UrlRedirectActivity.start(context, "", "https://m.shop.example/#/pointsGoods/"+ AccountHelper.getUserId()+"/"+goodsBeans.get(position).getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
