/*
 * Provides the row layout for the discover page's category module, whose itemData only logs the
 * row position. The nested TagAdapter binds HomeClassifyBean entries into cells, setting each name
 * and loading each bean's resource id into an image through Glide, with a square default picture
 * as placeholder and error image. TagAdapter is an inner class, so it can only be created through
 * an instance of the outer item.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.HomeClassifyBean;
import com.jalvavik.app.fm.bean.MoudleInfo;

/**
 * 发现页分类
 */
public class DiscoverClassifyItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    public DiscoverClassifyItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_discover_classif;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        Log.d("ClassifyHomeItem", String.valueOf(helper.getLayoutPosition()));
    }


    public class TagAdapter extends BaseQuickAdapter<HomeClassifyBean, BaseViewHolder> implements LoadMoreModule {

        private boolean isLimitTextLength;

        public TagAdapter(Context context, int resLayoutId, boolean isLimitTextLength) {
            super(resLayoutId);
            this.isLimitTextLength = isLimitTextLength;
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeClassifyBean item) {
            Log.d("HomeTagAdapter", String.valueOf(helper.getLayoutPosition()));
            ImageView iv_classify = helper.getView(R.id.iv_classify);
            TextView tv_title = helper.getView(R.id.tv_title);
            tv_title.setText(item.getName());

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default);

            // The application context ties the load to the application's lifetime rather than to
            // the screen showing the cells.
            Glide.with(BaseApplication.context()).load(item.getResId()).apply(options).into(iv_classify);
        }
    }

}
