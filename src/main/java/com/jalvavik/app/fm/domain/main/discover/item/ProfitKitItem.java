/*
 * Binds the wealth-tool module. It is shown only when the module carries a profit bean with a
 * positive id. That single bean is wrapped in a one-element list and handed to a one-column grid.
 * Tapping any row opens ProfitKitActivity. The inner adapter only loads a picture into each row's
 * iv_pic.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.ProfitBean;
import com.jalvavik.app.fm.domain.profitkit.ProfitKitActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 创富工具
 */
public class ProfitKitItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public ProfitKitItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_profit_kit;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        // A missing bean, or an id of 0 or below, hides the module; e.g. id 5 shows it and id 0
        // does not.
        if (item.getProfitBean() != null && item.getProfitBean().getId() > 0) {
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            // A grid with span count 1 lays the rows out as a single vertical column, like a
            // linear list.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 属于纵向
            // The context argument is not stored by ProfitAdapter, and false is only kept in its
            // field.
            ProfitAdapter profitAdapter = new ProfitAdapter(context, R.layout.item_item_profitkit, false);
            // The position is ignored; every row opens the same screen with no extra data.
            profitAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    ProfitKitActivity.start(context);
                }
            });
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(profitAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            // A new list is built on each bind, so the adapter never shares a list with the
            // module.
            List<ProfitBean> profitBeans = new ArrayList<>();
            ProfitBean profitBean = item.getProfitBean();
            profitBeans.add(profitBean);
            profitAdapter.setNewData(profitBeans);
            // 0 is View.VISIBLE, restoring a module hidden by an earlier bind of a recycled view.
            setItemVisible(helper, 0);
        } else {
            setItemVisible(helper, View.GONE);
        }
    }

    /**
     * Adapter for the single wealth-tool row; rows show only an image, with no text fields bound.
     */
    public class ProfitAdapter extends BaseQuickAdapter<ProfitBean, BaseViewHolder> {
        private boolean isLimitTextLength;

        public ProfitAdapter(Context context, int resLayoutId, boolean isLimitTextLength) {
            super(resLayoutId);
            this.isLimitTextLength = isLimitTextLength;
        }

        @Override
        protected void convert(BaseViewHolder helper, ProfitBean item) {
            // Logs the row's layout position under the tag HomeTagAdapter on every bind.
            Log.d("HomeTagAdapter", String.valueOf(helper.getLayoutPosition()));
            ImageView iv_pic = helper.getView(R.id.iv_pic);
            // Placeholder and error image are the same icon, so it shows both while loading and
            // when the load fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_item_pic)
                    .error(R.mipmap.icon_item_pic);
            Glide.with(BaseApplication.context())
                    .load("")
                    .apply(options)
                    .into(iv_pic);
        }
    }
}
