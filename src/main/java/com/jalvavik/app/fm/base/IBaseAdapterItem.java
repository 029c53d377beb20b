/*
 * One adapter item type: its layout id and how to bind a `T` to a `BaseViewHolder`.
 */
package com.jalvavik.app.fm.base;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public interface IBaseAdapterItem<T> {
    int itemLayoutId();
    void itemData(BaseViewHolder holder, T t);
}
