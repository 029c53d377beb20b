/*
 * Multi-type adapter for the work plan list. Each numeric item type is mapped to an
 * IBaseAdapterItem that supplies both the row layout and the bind logic, and convert passes each
 * row to the item registered for its view type. The adapter also acts as a listener for its row
 * items and forwards their live clicks to listeners the host sets. All types are registered in the
 * constructor, before any row is created.
 */
package com.jalvavik.app.fm.domain.main.workplan;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.main.discover.item.NewDayBusinessItem;
import com.jalvavik.app.fm.domain.main.home.item.BannerHomeItem;
import com.jalvavik.app.fm.domain.main.home.item.LeadingClassItem;
import com.jalvavik.app.fm.domain.main.home.item.NoVipListHomeItem;
import com.jalvavik.app.fm.domain.main.workplan.item.PlanOpenClassItem;
import com.jalvavik.app.fm.domain.main.workplan.item.PurchasedItem;
import com.jalvavik.app.fm.domain.main.workplan.item.SelectiveCourseTitleItem;
import com.jalvavik.app.fm.domain.main.workplan.item.UniCourseItem;
import com.jalvavik.app.fm.interf.OnLiveButtonListener;
import com.jalvavik.app.fm.interf.OnLiveItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkPlanAdapter extends BaseMultiItemQuickAdapter<MoudleInfo, BaseViewHolder>
        implements OnLiveItemClickListener, OnLiveButtonListener, LoadMoreModule {
    /**
     * Maps each item type to its delegate. The same key is given to addItemType with the
     * delegate's layout id.
     */
    private Map<Integer,IBaseAdapterItem> mapItem = new HashMap<>();
    private Context context;
    private OnLiveItemClickListener onLiveItemClickListener;
    private OnLiveButtonListener onLiveButtonListener;

    public WorkPlanAdapter(List<MoudleInfo> data, Context context, WorkPlanPresenter workPlanPresenter) {
        super( data);
        this.context = context;
        // The delegates are keyed 1, 24, 3, 25, 7, 29 and 28. An item's type has to match one of
        // these keys to get a delegate in convert.
        addItemTypeItem(1,new NoVipListHomeItem(context));
        addItemTypeItem(24,new LeadingClassItem(context, workPlanPresenter));
        addItemTypeItem(3,new UniCourseItem(context));
        addItemTypeItem(25,new PlanOpenClassItem(context));
        addItemTypeItem(7,new NewDayBusinessItem(context,"学习计划"));
        addItemTypeItem(29,new SelectiveCourseTitleItem(context));
        addItemTypeItem(28,new PurchasedItem(context));
        // Taps on these child views go to the adapter's child-click listener set by the host.
        addChildClickViewIds(R.id.iv_order,R.id.tv_status,R.id.tv_open_now,R.id.rl_btn,R.id.rl_item,R.id.tv_play,R.id.cl_purchased);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoudleInfo item) {
        int itemViewType = helper.getItemViewType();
        // A view type with no registered delegate returns null here and reaches the else branch,
        // which hides the row.
        IBaseAdapterItem baseAdapterItem = getItemHomeType(itemViewType);
        if(baseAdapterItem!=null){
            baseAdapterItem.itemData(helper,item);
            if(baseAdapterItem instanceof BannerHomeItem){
                ((BannerHomeItem) baseAdapterItem).setOnLiveItemClickListener(this);
            }
            // When a purchased row is bound, item_root_layout is also registered as a child click
            // id, so taps on it reach the child-click listener.
            if(baseAdapterItem instanceof PurchasedItem){
                addChildClickViewIds(R.id.item_root_layout);
            }
            // Live button clicks from UniCourseItem come back to this adapter, which forwards them
            // through onLiveItemClick(String, CourseInfo).
            if(baseAdapterItem instanceof UniCourseItem){
                ((UniCourseItem) baseAdapterItem).setOnLiveButtonClickListener(this);
            }
        }else {
            new BaseAdapterItem(context).setItemVisible(helper, View.GONE);
        }
    }


    /**
     * A null delegate is ignored. Registering the same type again replaces the earlier map entry.
     */
    public void addItemTypeItem(int type,IBaseAdapterItem iHomeItem){
        if(iHomeItem!=null) {
            mapItem.put(type, iHomeItem);
            addItemType(type, iHomeItem.itemLayoutId());
        }
    }

    public IBaseAdapterItem getItemHomeType(int type){
        // Returns null for any type that was not registered.
        if(mapItem.containsKey(type)){
            return mapItem.get(type);
        }
        return null;
    }

    /**
     * Forwards only when a listener is set, and otherwise drops the click.
     */
    @Override
    public void onLiveItemClick(String number) {
        if(onLiveItemClickListener!=null){
            onLiveItemClickListener.onLiveItemClick(number);
        }
    }


    public void setOnLiveItemClickListener(OnLiveItemClickListener onLiveItemClickListener) {
        this.onLiveItemClickListener = onLiveItemClickListener;
    }

    public void setOnLiveButtonClickListener(OnLiveButtonListener onLiveButtonClickListener) {
        this.onLiveButtonListener = onLiveButtonClickListener;
    }

    /**
     * Forwards a live button click with its course only when a button listener is set.
     */
    @Override
    public void onLiveItemClick(String liveId, CourseInfo courseInfo) {
        if(onLiveButtonListener!=null){
            onLiveButtonListener.onLiveItemClick(liveId,courseInfo);
        }
    }
}
