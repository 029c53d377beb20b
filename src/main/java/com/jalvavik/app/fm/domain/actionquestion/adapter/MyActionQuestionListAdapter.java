/*
 * Multi-type list adapter for the user's own questions that sends each row to a per-type renderer
 * stored in mapItem. The constructor registers MyImageItemAdapter, MyVideoItemAdapter and
 * MyQuestionItemAdapter for types 2, 3 and 4. convert looks up the renderer by the row's view type
 * to fill the row.
 */
package com.jalvavik.app.fm.domain.actionquestion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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

public class MyActionQuestionListAdapter extends BaseMultiItemQuickAdapter<ActionQuestionListBean, BaseViewHolder> implements LoadMoreModule {

    public MyActionQuestionListAdapter(List<ActionQuestionListBean> data, Context context) {
        super(data);
        this.context = context;
        // Field initializers run before the constructor body, so mapItem already exists when these
        // registrations use it.
        addItemTypeItem(2, new MyImageItemAdapter(context));
        addItemTypeItem(3, new MyVideoItemAdapter(context));
        addItemTypeItem(4, new MyQuestionItemAdapter(context));
    }


    private Map<Integer, IBaseAdapterItem> mapItem = new HashMap<>();
    private Context context;
    @Override
    protected void convert(BaseViewHolder helper, ActionQuestionListBean item) {
        int viewType = helper.getItemViewType();
        IBaseAdapterItem iHomeItem = getItemHomeType(viewType);
        if (iHomeItem != null) {
            // Each bind registers item_root_layout as a child-click id, then the renderer fills
            // the row.
            addChildClickViewIds(R.id.item_root_layout);
            iHomeItem.itemData(helper, item);
        } else {
            // Unregistered types are hidden. When layout params exist, their height is also set to
            // 0 so the row takes no vertical space in the list.
            helper.itemView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
            if (params != null) {
                params.height = 0;
                helper.itemView.setLayoutParams(params);
            }
        }
    }

    /**
     * @param type       BaseMultiItemQuickAdapter需要指定的类型
     */
    public void addItemTypeItem(int type, IBaseAdapterItem iHomeItem) {
        // A null renderer registers nothing, leaving its type without a map entry or layout.
        if (iHomeItem != null) {
            mapItem.put(type, iHomeItem);
            addItemType(type, iHomeItem.itemLayoutId());
        }
    }

    /**
     * 获取指定类型的 IBaseAdapterItem 对象
     */
    public IBaseAdapterItem getItemHomeType(int type) {
        if (mapItem.containsKey(type)) {
            return mapItem.get(type);
        }
        return null;
    }
}
