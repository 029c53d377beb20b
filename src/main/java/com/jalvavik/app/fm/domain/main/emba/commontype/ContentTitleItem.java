/*
 * Shows a section heading, fixed at construction, in the item_left_title layout. The adapter
 * builds one instance per heading, for view types 7 and 8.
 */
package com.jalvavik.app.fm.domain.main.emba.commontype;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ModuleClassInfo;

/**
 * 左边标题选项
 */
public class ContentTitleItem extends BaseAdapterItem implements IBaseAdapterItem<ModuleClassInfo> {

    private final String title;

    public ContentTitleItem(Context context, String title) {
        super(context);
        this.title = title;
    }
    @Override
    public int itemLayoutId() {
        return R.layout.item_left_title;
    }

    @Override
    public void itemData(BaseViewHolder helper, ModuleClassInfo item) {
        TextView tvChanage = helper.getView(R.id.tv_change);
        TextView tvTtitl = helper.getView(R.id.tv_title_all);
        // The change text is hidden on every bind, so a recycled holder never shows it.
        tvChanage.setVisibility(View.GONE);
        // A null title keeps the layout's default heading text.
        if(title != null){
            tvTtitl.setText(title);
        }
    }
}
