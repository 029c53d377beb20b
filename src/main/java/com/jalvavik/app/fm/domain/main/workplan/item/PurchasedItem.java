/*
 * Fills the purchased-course row of the work plan from the module's PurchasedCourseBean. When the
 * bean is present, the row is shown, the column's title, description and lecturer go into the text
 * views, and the column's poster is loaded into iv_cover with rounded corners. When the bean is
 * absent, the row is hidden.
 */
package com.jalvavik.app.fm.domain.main.workplan.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.PurchasedCourseBean;
import com.jalvavik.app.fm.utils.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 已购点播
 */
public class PurchasedItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public PurchasedItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_purchased_work_plan;
    }

    @Override
    public void itemData(BaseViewHolder holder, MoudleInfo data) {
        // The whole bind is wrapped, so any exception is only printed. Views set before the
        // failure keep their new values, and views after it keep their old ones.
        try {
            PurchasedCourseBean bean = data.getPurchasedCourseBean();
            // A null bean is the only case that hides the row here.
            if (null != bean) {
                setItemVisible(holder, View.VISIBLE);
                ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                TextView tvIntro = (TextView) holder.getView(R.id.tv_intro);
                TextView tvLearnNUmber = (TextView) holder.getView(R.id.tv_learn_number);
                tvTitle.setText(bean.getColumn().getTitle());
                tvIntro.setText(bean.getColumn().getDescribe());
                tvLearnNUmber.setText("导师：" + bean.getColumn().getLecturer());
                if (null != bean.getColumn()) {
                    RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default).error(R.mipmap.pic_1x1_default);
                    Glide.with(BaseApplication.context())
                            .load(bean.getColumn().getImage_poster()).dontAnimate()
                            .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                            .apply(options)
                            .dontAnimate()
                            .into(ivCover);
                }
            } else {
                setItemVisible(holder, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
