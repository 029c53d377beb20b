/*
 * Drives the multi-type list of the EMBA content page. The constructor registers one binder per
 * view type, mapping the type number to both the binder and its layout id. convert looks up the
 * binder for a holder's view type and hands it the row's ModuleClassInfo, so each binder class
 * owns the views and clicks of its rows. Live-item clicks are forwarded to the listener set from
 * outside, when one is set.
 */
package com.jalvavik.app.fm.domain.main.emba.commontype;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ModuleClassInfo;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.main.emba.present.ContentTypePresenter;
import com.jalvavik.app.fm.interf.OnLiveItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentTypeAdapter extends BaseMultiItemQuickAdapter<ModuleClassInfo, BaseViewHolder> implements OnLiveItemClickListener {

    /**
     * Maps view type to binder. It is filled only through addItemTypeItem and read in convert.
     */
    private Map<Integer, IBaseAdapterItem> mapItem = new HashMap<>();

    private Context context;
    //点击事件
    private OnLiveItemClickListener onLiveItemClickListener;


    /**
     * The context must be a MainActivity, because the open-class binder is built with a cast; any
     * other context throws ClassCastException here.
     */
    public ContentTypeAdapter(List<ModuleClassInfo> data, Context context, ContentTypePresenter contentTypePresenter) {
        super(data);

        this.context = context;

        //轮播图
        addItemTypeItem(1,new BannerContentItem(context));

        //认证区域
        addItemTypeItem(2,new CertificationItem(context));

        //公开课
        addItemTypeItem(3,new OpenClassItem((MainActivity) context));

        //最新直播
        addItemTypeItem(4,new NewClassItem(context));

        //全部课程标题
        addItemTypeItem(7,new ContentTitleItem(context,"全部课程"));

        //全部课程
        addItemTypeItem(5,new AllClassItem(context));

        //直播回放标题
        addItemTypeItem(8,new ContentTitleItem(context,"直播回放"));

        //直播回放
        addItemTypeItem(6,new PlayBackClassItem(context));

        //底部
        addItemTypeItem(-101,new BottomStringItem(context,"没有更多数据"));

        // Registers these child view ids for the library's child click callback.
        addChildClickViewIds(R.id.rl_exam,R.id.rl_exercise);

    }

    /**
     * The view type comes from the holder and must match a type registered in the constructor, for
     * example type 5 for course rows.
     */
    @Override
    protected void convert(BaseViewHolder helper, ModuleClassInfo item) {
        //在这里写条目的逻辑
        int type = helper.getItemViewType();
        IBaseAdapterItem adapterItem = getItemHomeType(type);
        if (adapterItem != null) {
            adapterItem.itemData(helper, item);
        } else {
            ((BaseAdapterItem) adapterItem).setItemVisible(helper, View.GONE);
        }

    }

    /**
     * 增加类型
     */
    public void addItemTypeItem(int type, IBaseAdapterItem item) {
        // A null binder is ignored, so its type gets neither a map entry nor a layout. Registering
        // a type again replaces its map entry.
        if (item != null) {
            mapItem.put(type, item);
            addItemType(type, item.itemLayoutId());
        }
    }


    /**
     * 获取类型
     *
     * @param type
     * @return
     */
    private IBaseAdapterItem getItemHomeType(int type) {
        // Unregistered types return null rather than throwing.
        if (mapItem.containsKey(type)) {
            return mapItem.get(type);
        }
        return null;
    }


    @Override
    public void onLiveItemClick(String number) {
        // Clicks are dropped when no outside listener has been set.
        if(this.onLiveItemClickListener != null){
            onLiveItemClickListener.onLiveItemClick(number);
        }

    }
    public void setOnLiveItemClickListener(OnLiveItemClickListener onLiveItemClickListener) {
        this.onLiveItemClickListener = onLiveItemClickListener;
    }

}
