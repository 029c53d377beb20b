/*
 * Renders a module of category entries as a grid of icon tiles inside the holder's nested
 * RecyclerView. On every bind, itemData picks the column count and tile layout from the number of
 * entries and installs a fresh GridLayoutManager and a new HomeTagAdapter. The gap decoration and
 * animator setting are added only when no HomeTagAdapter was attached yet. Tapping a tile reports
 * the category name and opens the category screen with the tapped id and the full list, and any
 * exception thrown while binding is caught and printed.
 */
package com.jalvavik.app.fm.domain.main.home.item;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.HomeClassifyBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.common.GridAverageGapItemDecoration;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.catory.CatoryActivity;
import com.jalvavik.app.fm.domain.main.home.HomeTagAdapter;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;

import java.util.List;

public class ClassifyHomeItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    private List<HomeClassifyBean> homeClassifyBeansNew;
    public ClassifyHomeItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_home_classify;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        Log.d("ClassifyHomeItem", String.valueOf(helper.getLayoutPosition()));
        try {
            setItemVisible(helper, View.VISIBLE);
            List<HomeClassifyBean> homeClassifyBeans = item.getHomeClassifyBeans();
            RelativeLayout rlTitle = helper.getView(R.id.rl_title);
            if (AccountHelper.isVip()) {
                rlTitle.setVisibility(View.VISIBLE);
            }else {
                rlTitle.setVisibility(View.VISIBLE);
            }
            //并列的尺寸，默认3个并列
            int columNum = 3;
            // A null category list throws here, and the catch below ends the bind with the row
            // already made visible.
            int size = homeClassifyBeans.size();
            // Sizes below 4, and sizes 6 and 9, keep 3 columns; sizes 4, 7, 8, 11, 12 and 16 use 4
            // columns; every other size uses 5. For example, 6 entries fill two rows of 3, 8
            // entries fill two rows of 4 and 10 entries fill two rows of 5.
            if (size >= 4 && size != 6 && size != 9) {
                if (size == 4 || size == 7 || size == 8 || size == 11 || size == 12 || size == 16) {
                    columNum = 4;
                } else {
                    columNum = 5;
                }
            }
            RecyclerView classifyListRecycler = helper.getView(R.id.book_tag_list);
            RecyclerView.Adapter adapter = classifyListRecycler.getAdapter();
            HomeTagAdapter classifyTypeAdapter = null;
            if (adapter instanceof HomeTagAdapter) {
                classifyTypeAdapter = (HomeTagAdapter) adapter;
            }
            // A new layout manager is set on each bind because the column count can differ from
            // the module last bound to this recycled holder.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columNum, RecyclerView.VERTICAL, false);
            classifyListRecycler.setLayoutManager(gridLayoutManager);


            // The decoration is added only when no HomeTagAdapter is attached, which keeps a
            // recycled RecyclerView from collecting a second set of gaps on later binds.
            if (classifyTypeAdapter == null) {
                classifyListRecycler.setFocusableInTouchMode(false);
                classifyListRecycler.addItemDecoration(    //条目装饰类-----添加分隔线
                        new GridAverageGapItemDecoration(        //设置分割线
                                DensityUtil.dip2px(2), DensityUtil.dip2px(1), DensityUtil.dip2px(1)));
                RecyclerView.ItemAnimator itemAnimator = classifyListRecycler.getItemAnimator();
                if (itemAnimator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
            }
            // Fewer than 4 entries use the item_home_classify_type2 tile layout; 4 or more use
            // item_home_classify_type.
            if (4 > size) {
                classifyTypeAdapter = new HomeTagAdapter(context, R.layout.item_home_classify_type2,  true);
            } else {
                classifyTypeAdapter = new HomeTagAdapter(context, R.layout.item_home_classify_type,  true);
            }
            classifyTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped entry comes from the callback adapter's data, and that same list
                    // is passed to CatoryActivity along with the tapped entry's id.
                    HomeClassifyBean homeClassifyBean = (HomeClassifyBean) adapter.getData().get(position);
                    BuryingPointUtils.Icon_Click(homeClassifyBean.getName());
                    List<HomeClassifyBean> mData = adapter.getData();
                    CatoryActivity.start(context, mData.get(position).getId(), mData);
                }
            });
            //设置适配器
            classifyListRecycler.setAdapter(classifyTypeAdapter);
            //设置固定大小
            classifyListRecycler.setHasFixedSize(true);

            classifyListRecycler.setNestedScrollingEnabled(false);

            classifyTypeAdapter.setNewData(homeClassifyBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
