/*
 * Multi-type list adapter for questions that hands each row to a per-type renderer. The
 * constructor registers ImageItem for type 2 and VideoItem for type 3, storing each in mapItem and
 * registering its layout with the base adapter. convert looks up the renderer by the row's view
 * type and lets it fill the row.
 */
package com.jalvavik.app.fm.domain.actionquestion.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ActionQuestionListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionQuestionListAdapter extends BaseMultiItemQuickAdapter<ActionQuestionListBean, BaseViewHolder> implements LoadMoreModule {

    public ActionQuestionListAdapter(List<ActionQuestionListBean> data, Context context) {
        super(data);
        this.context = context;
        // Field initializers run before the constructor body, so mapItem already exists when these
        // registrations use it.
        addItemTypeItem(2, new ImageItem(context));
        addItemTypeItem(3, new VideoItem(context));
    }


    private Map<Integer, IBaseAdapterItem> mapItem = new HashMap<>();
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, ActionQuestionListBean item) {
        int viewType = helper.getItemViewType();
        IBaseAdapterItem iHomeItem = getItemHomeType(viewType);
        if (iHomeItem != null) {
            // Registers item_root_layout as a child-click id with the base adapter on every bind.
            addChildClickViewIds(R.id.item_root_layout);
            iHomeItem.itemData(helper, item);
            if (iHomeItem instanceof VideoItem) {
                VideoItem videoItem = (VideoItem) iHomeItem;
                // When the video renderer asks for a refresh, every row is rebound through
                // notifyDataSetChanged.
                videoItem.addItemChangeListener(new VideoItem.setRefreshItemChangedListeners() {
                    @Override
                    public void refreshItem() {
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            // Types without a registered renderer (anything other than 2 or 3) are hidden; only
            // the visibility changes here.
            helper.itemView.setVisibility(View.GONE);
        }
    }


    /**
     * @param type       BaseMultiItemQuickAdapter需要指定的类型
     */
    public void addItemTypeItem(int type, IBaseAdapterItem iHomeItem) {
        // A null renderer is skipped, so its type gets neither a map entry nor a layout.
        if (iHomeItem != null) {
            mapItem.put(type, iHomeItem);
            addItemType(type, iHomeItem.itemLayoutId());
        }
    }

    /**
     * 获取指定类型的 IBaseAdapterItem 对象
     */
    public IBaseAdapterItem getItemHomeType(int type) {
        // Unregistered types return null, which convert treats as a row to hide.
        if (mapItem.containsKey(type)) {
            return mapItem.get(type);
        }
        return null;
    }


}
