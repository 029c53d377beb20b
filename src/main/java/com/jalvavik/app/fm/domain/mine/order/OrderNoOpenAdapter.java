/*
 * Binds each Order to a row of the not-yet-opened list. The title is the product, the amount is
 * pay_money after a "¥" sign, and create_time is shown as a date without a time. The row has a
 * bundled cover picture and an "open now" button. The button is registered in the constructor so
 * its clicks reach the hosting fragment's onItemChildClick.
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

import java.text.ParseException;

public class OrderNoOpenAdapter extends BaseQuickAdapter<Order, BaseViewHolder> implements
        LoadMoreModule {
    private RequestManager mImageLoader;

    public OrderNoOpenAdapter(int layoutResId) {
        super(layoutResId);
        // Without this registration, taps on the button are not dispatched as child clicks, and
        // OrderListFragment never sees them.
        addChildClickViewIds(R.id.tv_open_now);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvDes = helper.getView(R.id.tv_des);
        TextView tvBuyTime = helper.getView(R.id.tv_buy_time);
        tvTitle.setText(item.getProduct());
        tvDes.setText(String.valueOf("¥" + item.getPay_money()));
        try {
            // create_time is in seconds and is scaled to milliseconds with a long multiply. Only
            // the day is formatted here. A ParseException leaves the text as it was.
            tvBuyTime.setText(DateUtil.longToString(item.getCreate_time() * 1000L, "yyyy年MM月dd日"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getImageLoader().load(R.mipmap.pic_emba).into(ivCover);

    }

    /**
     * This works the same way as the loader in OrderHaveOpenAdapter: it is created once under the
     * lock and built on the application context.
     */
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(BaseApplication.context());
        }
        return mImageLoader;
    }
}
