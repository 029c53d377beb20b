/*
 * Shows a discover-page topic card as one image, taken from the first entry of a comma-separated
 * image string on the module's article. The card is hidden when the module has no discover bean.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;

public class TopicsItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    public TopicsItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_topics;
    }

    @Override
    public void itemData(final BaseViewHolder helper, final MoudleInfo item) {
        if (item.getDiscoverBean() != null) {
            ImageView iv_topics = helper.getView(R.id.iv_topics);
            // Placeholder and error both use the same default picture, shown while loading or when
            // the load fails.
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
            String img = item.getDiscoverBean().getArticle().getImage();
            if(null!=img){
                // Only the first comma-separated entry is used, e.g. "a.jpg,b.jpg" loads "a.jpg";
                // a string of only commas yields a zero-length array and nothing is loaded.
                String[] split = img.split(",");
                if (split.length>0){
                    Glide.with(XDJYApplication.context()).load(split[0]).apply(options).into(iv_topics);
                }
            }

            // The card is made visible even when the image string was null and no load was
            // started.
            setItemVisible(helper, View.VISIBLE);
        } else {
            setItemVisible(helper, View.GONE);
        }
    }


}
