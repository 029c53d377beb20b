/*
 * Binds each Order to a row of the opened-orders list: the title comes from the order's term, the
 * amount is paid_money after a "¥" sign, and pay_time is shown as a full date and time. Every row
 * shows the same bundled cover picture. All rows share one Glide request manager, which
 * getImageLoader creates on first use.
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

public class OrderHaveOpenAdapter extends BaseQuickAdapter<Order, BaseViewHolder> implements
        LoadMoreModule {
    private RequestManager mImageLoader;

    public OrderHaveOpenAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvDes = helper.getView(R.id.tv_des);
        TextView tvOpenTime = helper.getView(R.id.tv_open_time);
        // When the term is null, the title view is not set during this bind.
        if (item.getTerm() != null) {
            tvTitle.setText(item.getTerm().getName());
        }
        tvDes.setText(String.valueOf("¥" + item.getPaid_money()));
        try {
            // pay_time is multiplied by 1000L to turn seconds into milliseconds, and the long
            // literal keeps the product from overflowing an int. On a ParseException the time text
            // is not updated.
            tvOpenTime.setText(DateUtil.longToString(item.getPay_time() * 1000L, "yyyy年MM月dd日 HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getImageLoader().load(R.mipmap.pic_emba).into(ivCover);
    }

    /**
     * This is a synchronized lazy initialiser. It is built on the application context, so the
     * manager follows the application's lifecycle rather than any one screen's.
     */
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(BaseApplication.context());
        }
        return mImageLoader;
    }
}
