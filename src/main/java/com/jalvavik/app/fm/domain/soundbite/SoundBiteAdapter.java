/*
 * Binds each SoundBiteBean to one row by writing its text into tv_title and its selected flag into
 * the cb_select checkbox. The flag itself is flipped by the adapter's click listener, which
 * SoundBiteFragment supplies.
 */
package com.jalvavik.app.fm.domain.soundbite;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.SoundBiteBean;

/**
 * 金句
 */
public class SoundBiteAdapter extends BaseQuickAdapter<SoundBiteBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    public SoundBiteAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundBiteBean item) {

        CheckBox checkBox = helper.getView(R.id.cb_select);
        TextView tv_title = helper.getView(R.id.tv_title);

        tv_title.setText(item.getSountBiteDes());
        // The checkbox only mirrors the bean and is set on every bind, so a recycled row never
        // keeps an earlier item's check.
        checkBox.setChecked(item.isSelected());
    }

}
