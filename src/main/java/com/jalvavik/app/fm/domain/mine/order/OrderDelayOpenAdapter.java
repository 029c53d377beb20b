/*
 * Binds Order rows for the order lists: term name as title, paid amount with a yuan prefix,
 * payment time formatted to the second, and a fixed local cover image. Images go through one
 * lazily created Glide RequestManager bound to the application context.
 */
package com.jalvavik.app.fm.domain.mine.order;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.Order;
import com.jalvavik.app.fm.utils.DateUtil;

public class OrderDelayOpenAdapter extends BaseQuickAdapter<Order, BaseViewHolder> implements LoadMoreModule {

    private RequestManager mImageLoader;

    public OrderDelayOpenAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order order) {
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvDes = (TextView) helper.getView(R.id.tv_des);
        TextView tvOpenTime = (TextView) helper.getView(R.id.tv_open_time);
        // The title is only written when the order has a term.
        if (order.getTerm() != null) {
            tvTitle.setText(order.getTerm().getName());
        }
        // The amount is shown as "¥" followed by the paid_money value's string form.
        tvDes.setText(String.valueOf("¥" + order.getPaid_money()));

        // pay_time is scaled from seconds to milliseconds. Any formatting failure is printed and
        // leaves the time view unchanged, so one bad row does not stop binding.
        try {
            tvOpenTime.setText(DateUtil.longToString(order.getPay_time() * 1000L, "yyyy年MM月dd日 HH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every row shows the same bundled drawable, whatever the order.
        getImageLoader().load(R.mipmap.pic_emba).into(ivCover);

    }

    /**
     * Creates the RequestManager on first use and reuses it afterwards. Synchronization makes sure
     * concurrent first calls end up with one instance.
     */
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(BaseApplication.context());
        }
        return mImageLoader;
    }
}
