/*
 * Base for the row binders of a multi-type list. It holds the Context for subclasses and offers
 * one helper that hides a row by collapsing its size as well as changing its visibility.
 */
package com.jalvavik.app.fm.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 多类型列表中每种条目的基类，保存 Context 并提供整行显示/隐藏。
 */
public class BaseAdapterItem {

    protected Context context;

    public BaseAdapterItem(Context context) {
        this.context = context;
    }

    /**
     * Shows or hides the whole row. A hidden row (GONE or INVISIBLE) is also given a size of 0 so
     * it takes no space in the list; VISIBLE restores match-parent width and wrap-content height.
     */
    public void setItemVisible(BaseViewHolder helper, int visibility) {
        View itemView = helper.itemView;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // A row with no layout params gets RecyclerView params here, so its size can still be set.
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (visibility == View.VISIBLE) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // INVISIBLE alone would still reserve the row's height; the zero size removes the gap.
            params.width = 0;
            params.height = 0;
        }
        itemView.setLayoutParams(params);
        itemView.setVisibility(visibility);
    }
}
