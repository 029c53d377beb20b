/*
 * Binds each course row of the booking list: cover image, rank, title, lecturer line and a
 * learners-and-score line. Images load through one Glide manager created lazily on the application
 * context.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.OrderCourseBean;

public class ChooseCourseAdapter extends BaseQuickAdapter<OrderCourseBean, BaseViewHolder> implements LoadMoreModule {
    private RequestManager mImageLoader;

    public ChooseCourseAdapter(int layoutResId) {
        super(layoutResId);
        // Taps on tv_order go to the item-child-click listener, where the list fragment starts a
        // booking.
        addChildClickViewIds(R.id.tv_order);

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCourseBean item) {

        try {
            RoundedImageView ivNo = (RoundedImageView) helper.getView(R.id.iv_no);
            TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
            TextView tvDes = (TextView) helper.getView(R.id.tv_des);
            TextView tvRank = (TextView) helper.getView(R.id.tv_rank);
            TextView tvReadCount = (TextView) helper.getView(R.id.tv_read_count);

            RequestOptions options = RequestOptions
                    .placeholderOf(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default);
            getImageLoader().load(item.getImage()).apply(options).into(ivNo);
            // The adapter position counts header views; with the one header the list fragment
            // adds, the first course reads NO.1.
            tvRank.setText("NO."+helper.getAdapterPosition());
            tvTitle.setText(item.getTitle());
            // A missing lecturer leaves the name blank.
            tvDes.setText("导师：" + (item.getLecturer() == null ? "" : item.getLecturer().getName()));
            String readCount;
            // Counts under 10000 are shown as is, e.g. 9999; larger ones are divided by 10000 and
            // suffixed with 万.
            if (item.getLearn_num() < 10000L) {
                readCount = item.getLearn_num() + "";
            } else {
                readCount = (item.getLearn_num() / 10000) + "万";
            }
            // A score of 0 is shown as 5.
            tvReadCount.setText(String.format("%s人次 ｜ %s分", readCount, (item.getScore() == 0 ? 5 : item.getScore())));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(BaseApplication.context());
        }
        return mImageLoader;
    }
}
