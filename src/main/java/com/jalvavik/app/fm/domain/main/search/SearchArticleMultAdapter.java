/*
 * Renders article search results whose rows come in several layouts, handing each row to a
 * renderer object chosen by view type. The constructor registers three renderers, and each one
 * supplies its own layout id. convert then looks up the renderer from the row's view type and
 * passes it the holder and the bean.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.SearchArticleBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchArticleMultAdapter extends BaseMultiItemQuickAdapter<SearchArticleBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Maps each registered view type to its renderer; it is filled only through addItemTypeItem.
     */
    private Map<Integer,IBaseAdapterItem> mapItem=new HashMap<>();

    public SearchArticleMultAdapter(List<SearchArticleBean> data, Context context) {
        super(data);

        addItemTypeItem(SearchArticleBean.ONE_PIC,new SearchArticleOnePicItem(context));
        addItemTypeItem(SearchArticleBean.THREE_PIC,new SearchArticleThreePicItem(context));
        addItemTypeItem(SearchArticleBean.TOPIC_PIC,new SearchTopicsItem(context));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchArticleBean searchArticleBean) {
        int itemViewType = baseViewHolder.getItemViewType();
        IBaseAdapterItem iHomeItem = getItemHomeType(itemViewType);
        if (iHomeItem != null) {
            iHomeItem.itemData(baseViewHolder, searchArticleBean);
        } else {
            ((BaseAdapterItem) iHomeItem).setItemVisible(baseViewHolder, View.GONE);
        }
    }

    /**
     * Keeps this map and the base adapter's type-to-layout table in step. A null item is ignored,
     * so its type gets neither a renderer nor a layout.
     */
    public void addItemTypeItem(int itemType, IBaseAdapterItem item) {
        if (item != null) {
            mapItem.put(itemType, item);
            addItemType(itemType, item.itemLayoutId());
        }
    }

    public IBaseAdapterItem getItemHomeType(int itemType) {
        if (mapItem.containsKey(itemType)) {
            return mapItem.get(itemType);
        }
        return null;
    }
}
