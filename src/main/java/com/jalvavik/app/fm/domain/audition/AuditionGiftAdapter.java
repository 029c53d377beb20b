/*
 * Binds each AuditionBean to one list row: the name goes into tv_title, and the bean's selected
 * flag becomes the TextView's selected state, which drives any state-based styling on it.
 * LoadMoreModule adds the library's load-more support to this list.
 */
package com.jalvavik.app.fm.domain.audition;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.AuditionBean;

public class AuditionGiftAdapter extends BaseQuickAdapter<AuditionBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public AuditionGiftAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, AuditionBean item) {

        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getName());
        tv_title.setSelected(item.isSelected());
    }

}
