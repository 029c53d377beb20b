/*
 * Renders the limited-time-free module of a discover list as a single card, using only the first
 * TimeFreeBean in the module's list. itemData fills the cover image, title, lecturer line and a
 * struck-through price, then shows the card. A null or empty list hides the card through
 * setItemVisible instead.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.TimeFreeBean;

public class LimitedTimeFreeItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    public LimitedTimeFreeItem(Context context) {
        super(context);
    }


    @Override
    public int itemLayoutId() {
        return R.layout.item_limited_time_free;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        // Null and empty lists both take the hidden branch, so views are looked up only when there
        // is a bean to show; any beans after the first are ignored.
        if (item.getTimeFreeBeans() != null && item.getTimeFreeBeans().size() > 0) {
            TimeFreeBean timeFreeBean = item.getTimeFreeBeans().get(0);
            RoundedImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_price = helper.getView(R.id.tv_price);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_author = helper.getView(R.id.tv_author);

            // The same default image serves as the placeholder while loading and as the fallback
            // when the load fails.
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default);
            Glide.with(BaseApplication.context()).load(timeFreeBean.getImage_align())
                    .apply(options)
                    .into(iv_img);

            tv_title.setText(timeFreeBean.getTitle());
            tv_author.setText(String.format("导师：%s", timeFreeBean.getLecturer()));
            tv_price.setText("¥" + timeFreeBean.getPrice());
            // setFlags replaces the paint's whole flag set, so anti-aliasing is passed along with
            // strike-through to keep it on; a price of 9.9 shows as ¥9.9 crossed out.
            tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  // 中划线
            setItemVisible(helper,View.VISIBLE);
        } else {
            setItemVisible(helper,View.GONE);
        }

    }



}
