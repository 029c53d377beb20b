/*
 * Renders a home list of MoudleInfo entries whose view type selects both a row layout and an
 * IBaseAdapterItem binder. The constructor registers the binders, and convert hands each holder to
 * the binder matching its type. Types with no binder get their row hidden. Live-item clicks raised
 * by the banner binder pass through this adapter to the listener set from outside.
 */
package com.jalvavik.app.fm.domain.main.home;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.main.home.item.BannerHomeItem;
import com.jalvavik.app.fm.domain.main.home.item.ClassifyHomeItem;
import com.jalvavik.app.fm.domain.main.home.item.EMBAChangeItem;
import com.jalvavik.app.fm.domain.main.home.item.LatestHomeItem;
import com.jalvavik.app.fm.domain.main.home.item.ListHomeItem;
import com.jalvavik.app.fm.interf.OnLiveItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends BaseMultiItemQuickAdapter<MoudleInfo, BaseViewHolder> implements OnLiveItemClickListener, LoadMoreModule {
    /**
     * Keys are the same view types passed to addItemType, so the layout chosen for a row and the
     * binder that fills it stay paired.
     */
    private Map<Integer, IBaseAdapterItem> mapItem = new HashMap<>();
    private Context context;

    public HomeAdapter(List<MoudleInfo> data, Context context, HomePresenter presenter) {
        super(data);
        this.context = context;
        // Types 4 and 5 each get their own ListHomeItem instance, so the two share a class but not
        // binder state.
        addItemTypeItem(1, new BannerHomeItem(context));
        addItemTypeItem(2, new ClassifyHomeItem(context));
        addItemTypeItem(3, new LatestHomeItem(context));
        addItemTypeItem(31, new EMBAChangeItem(context));
        addItemTypeItem(4, new ListHomeItem(context));
        addItemTypeItem(5, new ListHomeItem(context));
        // Clicks on these child ids are reported through the base adapter's child-click callback,
        // but only for views that exist in the bound row's layout.
        addChildClickViewIds(R.id.rl_emba_audio, R.id.rl_radio, R.id.rl_play_back, R.id.tv_come_in, R.id.rl_evaluate_before, R.id.rl_exam, R.id.rl_exercise, R.id.rl_exam_big, R.id.rl_exercise_big, R.id.iv_radio_big, R.id.rl_change, R.id.tv_apply, R.id.ll_title,R.id.rl_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoudleInfo homeInfoBean) {
        int adapterType = helper.getItemViewType();
        IBaseAdapterItem iHomeItem = getItemHomeType(adapterType);
        if (iHomeItem != null) {
            iHomeItem.itemData(helper, homeInfoBean);
            // The listener is set again on every banner bind, which only replaces it with this
            // same adapter.
            if (iHomeItem instanceof BannerHomeItem)
                ((BannerHomeItem) iHomeItem).setOnLiveItemClickListener(this);
        } else {
            // A type with no registered binder hides its row instead of leaving stale content
            // visible.
            new BaseAdapterItem(context).setItemVisible(helper, View.GONE);
        }
    }

    /**
     * A null binder is ignored, and no layout is registered for that key. Reusing a key replaces
     * the binder stored in the map.
     */
    public void addItemTypeItem(int key, IBaseAdapterItem adapterItem) {
        if (adapterItem != null) {
            mapItem.put(key, adapterItem);
            addItemType(key, adapterItem.itemLayoutId());
        }
    }

    private OnLiveItemClickListener onLiveItemClickListener;

    @Override
    public void onLiveItemClick(String url) {
        if (onLiveItemClickListener != null)
            onLiveItemClickListener.onLiveItemClick(url);
    }

    public void setOnLiveItemClickListener(OnLiveItemClickListener onLiveItemClickListener) {
        this.onLiveItemClickListener = onLiveItemClickListener;
    }

    /**
     * Checking containsKey before get gives the same result as get alone, because addItemTypeItem
     * never stores null values.
     */
    private IBaseAdapterItem getItemHomeType(int key) {
        if (mapItem.containsKey(key))
            return mapItem.get(key);
        return null;
    }
}
