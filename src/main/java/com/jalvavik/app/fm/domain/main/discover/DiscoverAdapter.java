/*
 * Binds a list of MoudleInfo rows to per-type item handlers in a multi-type RecyclerView adapter.
 * The constructor registers each IBaseAdapterItem under an integer view type. Registering stores
 * the handler in a lookup map and tells the base adapter which layout to inflate for that type.
 * convert later looks the handler up by the holder's view type and hands binding to it. Check
 * changes from the day-business item are relayed through the adapter to one outer listener, so a
 * screen only listens to the adapter.
 */
package com.jalvavik.app.fm.domain.main.discover;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.main.discover.item.ActionQuestionItem;
import com.jalvavik.app.fm.domain.main.discover.item.ArticleOnePicItem;
import com.jalvavik.app.fm.domain.main.discover.item.ArticleThreePicItem;
import com.jalvavik.app.fm.domain.main.discover.item.BannerAlumnaItem;
import com.jalvavik.app.fm.domain.main.discover.item.DiscoverDayBusinessItem;
import com.jalvavik.app.fm.domain.main.discover.item.EssentialKnowledgeItem;
import com.jalvavik.app.fm.domain.main.discover.item.FriendShowItem;
import com.jalvavik.app.fm.domain.main.discover.item.FuncationModleItem;
import com.jalvavik.app.fm.domain.main.discover.item.LimitedTimeFreeItem;
import com.jalvavik.app.fm.domain.main.discover.item.NewGiftBagItem;
import com.jalvavik.app.fm.domain.main.discover.item.OpenClassItem;
import com.jalvavik.app.fm.domain.main.discover.item.PersonalTailorItem;
import com.jalvavik.app.fm.domain.main.discover.item.ProfitKitItem;
import com.jalvavik.app.fm.domain.main.discover.item.ProfitLandingVideoItem;
import com.jalvavik.app.fm.domain.main.discover.item.ProfitReviewAudioItem;
import com.jalvavik.app.fm.domain.main.discover.item.TopicsItem;
import com.jalvavik.app.fm.domain.main.discover.item.TrialMyItem;
import com.jalvavik.app.fm.domain.main.home.item.NoVipListHomeItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverAdapter extends BaseMultiItemQuickAdapter<MoudleInfo, BaseViewHolder> implements DiscoverDayBusinessItem.OnCheckListener, LoadMoreModule {

    private Context context;

    /**
     * Lookup from view type to the handler that binds it. It is filled only through
     * addItemTypeItem, so each key also has a layout registered with the base adapter.
     */
    private Map<Integer , IBaseAdapterItem> mapItem = new HashMap<>();


    /**
     * Outer listener that receives the day-business check changes relayed by onCheckedChanged. It
     * may stay null.
     */
    private OnCheckListener onCheckListener;

    /**
     * Each call below pairs a view type with its handler. A row gets that handler only when its
     * item type equals the number used here. Registering the same type twice keeps the later
     * handler, because the map put replaces the earlier entry.
     */
    public DiscoverAdapter(List<MoudleInfo> data, Context context) {
        super(data);
        this.context = context;
        addItemTypeItem(1, new NoVipListHomeItem(context));
        addItemTypeItem(6, new BannerAlumnaItem(context));
        addItemTypeItem(33, new FuncationModleItem(context));
        addItemTypeItem(32, new NewGiftBagItem(context));
        addItemTypeItem(42, new TrialMyItem(context));
        addItemTypeItem(25, new OpenClassItem(context));
        addItemTypeItem(45, new ActionQuestionItem(context));
        addItemTypeItem(7, new DiscoverDayBusinessItem(context));
        addItemTypeItem(8, new EssentialKnowledgeItem(context));
        addItemTypeItem(46, new FriendShowItem(context));
        addItemTypeItem(34, new PersonalTailorItem(context));
        addItemTypeItem(35, new ArticleOnePicItem(context));
        addItemTypeItem(36, new ArticleThreePicItem(context));
        addItemTypeItem(37, new TopicsItem(context));
        addItemTypeItem(38, new ProfitKitItem(context));
        addItemTypeItem(39, new ProfitLandingVideoItem(context));
        addItemTypeItem(40, new ProfitReviewAudioItem(context));
        addItemTypeItem(41, new LimitedTimeFreeItem(context));

        // Registers child view ids so the base adapter sends taps on these views to its
        // child-click listener rather than the row click.
        addChildClickViewIds(R.id.iv_coure_pack, R.id.iv_coure_consulting, R.id.cl_root, R.id.tv_order, R.id.iv_pic_bag, R.id.iv_topics, R.id.cl_personal_tailor, R.id.cl_article_one, R.id.ll_article_three, R.id.cl_limited_time_free);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MoudleInfo moudleInfo) {
        // The view type comes from the base adapter. A type with no registered handler yields
        // null, and that row is hidden below instead of bound.
        int itemType = baseViewHolder.getItemViewType();
        IBaseAdapterItem iHomeItem = getItemHomeType(itemType);
        if(iHomeItem != null){
            addChildClickViewIds(R.id.item_root_layout);
            iHomeItem.itemData(baseViewHolder, moudleInfo);
            // The listener is set again on every bind, so the single shared day-business handler
            // always reports back to this adapter.
            if(iHomeItem instanceof DiscoverDayBusinessItem){
                ((DiscoverDayBusinessItem) iHomeItem).setOnCheckListener(this);
            }
            if(iHomeItem instanceof ArticleOnePicItem){
                ((ArticleOnePicItem) iHomeItem).setItemVisible(baseViewHolder, View.GONE);
            }
            if(iHomeItem instanceof ArticleThreePicItem){
                ((ArticleThreePicItem) iHomeItem).setItemVisible(baseViewHolder, View.GONE);
            }
            if(iHomeItem instanceof TopicsItem){
                ((TopicsItem) iHomeItem).setItemVisible(baseViewHolder, View.GONE);
            }
        }else{
            // Rows whose type was never registered are hidden rather than left empty.
            baseViewHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * 一天商学院切换类型
     */
    @Override
    public void onCheckedChanged() {
        // The null check lets the relay run before any screen has set a listener; in that case the
        // event is dropped.
        if(onCheckListener != null){
            onCheckListener.onCheckedChanged();
        }
    }

    public void addItemTypeItem(int type, IBaseAdapterItem iHomeItem){
        // Null handlers are ignored, so neither the map nor the base adapter learns that type.
        // Both updates happen together, which keeps the layout and the binder for a type in step.
        if(iHomeItem != null){
            mapItem.put(type, iHomeItem);
            addItemType(type, iHomeItem.itemLayoutId());
        }
    }


    public IBaseAdapterItem getItemHomeType(int type){
        // Returns null for a type that was never registered, which convert treats as the signal to
        // hide the row.
        if(mapItem.containsKey(type)){
            return mapItem.get(type);
        }
        return null;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void onCheckedChanged();
    }

}
