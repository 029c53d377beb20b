/*
 * Binds each chosen SoundBiteBean to a row by writing only its text into tv_title. Unlike
 * SoundBiteAdapter, this adapter has no checkbox, so the bean's selected flag is not shown.
 */
package com.jalvavik.app.fm.domain.soundbite;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.SoundBiteBean;

/**
 * 金句
 *
 */
public class SoundBiteSelectedAdapter extends BaseQuickAdapter<SoundBiteBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    public SoundBiteSelectedAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundBiteBean item) {

        TextView tv_title = helper.getView(R.id.tv_title);

        // Only the sentence text is bound, so each row shows exactly the sentence that was chosen
        // on the previous screen.
        tv_title.setText(item.getSountBiteDes());
    }

}
