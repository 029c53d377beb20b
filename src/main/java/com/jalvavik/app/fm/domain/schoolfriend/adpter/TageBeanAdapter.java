/*
 * Shows tags as fixed-size labels, three to a row, and highlights the one whose id matches the
 * tagId given at construction.
 */
package com.jalvavik.app.fm.domain.schoolfriend.adpter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.TagBean;
import com.jalvavik.app.fm.utils.AbScreenUtils;

import java.util.List;

/**
 * Description://标签adapter
 */

public class TageBeanAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    /**
     * Compared with each TagBean id converted to a string; it must be non-null because equals is
     * called on it.
     */
    private String tagId;

    public TageBeanAdapter(int layoutResId,  List<TagBean> data, String tagId) {
        super(layoutResId, data);
        this.tagId = tagId;
        // Only the label is registered for child clicks, so the owner's child-click listener
        // receives taps on tv_name.
        addChildClickViewIds(R.id.tv_name);

    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, TagBean tagBean) {
        if (tagBean != null) {
            TextView tvName = (TextView) baseViewHolder.findView(R.id.tv_name);
            // Example: on a 1080 px screen where 36 dp converts to 108 px, each label is (1080 -
            // 108) / 3 = 324 px wide.
            int width = (AbScreenUtils.getScreenWidth(getContext()) - AbScreenUtils.dp2px(getContext(), 36)) / 3;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, AbScreenUtils.dp2px(getContext(), 52));
            tvName.setLayoutParams(layoutParams);
            tvName.setText(tagBean.getTitle());

            // Both branches set the state because holders are recycled and may still carry the
            // selection from an earlier row.
            if (tagId.equals(String.valueOf(tagBean.getId()))) {
                tvName.setSelected(true);
            } else {
                tvName.setSelected(false);
            }
        }
    }
}
