/*
 * Renders a gift-bag image card in a discover list. When the module carries a NewBagBean that has
 * a gift, the gift's icon3x image is loaded into the card and the item is shown; otherwise the
 * item is hidden through setItemVisible.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.NewBagBean;

public class NewGiftBagItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    public NewGiftBagItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_course_bag;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        // Both the bag and its gift must be non-null. If either is missing, the item is hidden
        // without touching the image view.
        if (item.getNewBagBean() != null&&item.getNewBagBean().getGift()!=null) {
            NewBagBean.GiftBean giftBean=item.getNewBagBean().getGift();
            ImageView iv_pic_bag=helper.getView(R.id.iv_pic_bag);
            // The same wide default image covers both loading and failure, and centerCrop fills
            // the view by trimming whatever overflows it.
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default)
                    .error(R.mipmap.pic_course16x9_default);
            ((RequestBuilder) Glide.with(BaseApplication.context())
                    .load(giftBean.getIcon3x())
                    .centerCrop())
                    .apply(options)
                    .into(iv_pic_bag);
            setItemVisible(helper,View.VISIBLE);
        } else {
            setItemVisible(helper,View.GONE);
        }

    }
}
