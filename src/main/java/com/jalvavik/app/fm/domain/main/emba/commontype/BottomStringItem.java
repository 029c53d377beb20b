/*
 * Shows a footer text fixed at construction in the item_bottom_string layout. The bound
 * ModuleClassInfo is never read.
 */
package com.jalvavik.app.fm.domain.main.emba.commontype;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ModuleClassInfo;

/**
 * 底部标题
 */
public class BottomStringItem extends BaseAdapterItem implements IBaseAdapterItem<ModuleClassInfo> {
    private final String title;
    public BottomStringItem(Context context,String title) {
        super(context);
        this.title = title;
    }
    @Override
    public int itemLayoutId() {
        return R.layout.item_bottom_string;
    }

    @Override
    public void itemData(BaseViewHolder helper, ModuleClassInfo item) {
        TextView tvTtitl = helper.getView(R.id.tv_title_all);
        // A null title leaves the layout's own text in place, and so does a recycled holder's
        // earlier text.
        if(title != null){
            tvTtitl.setText(title);
        }
    }
}
