/*
 * Binds the open-class module of the discover list. When the module holds at least one open class,
 * the first class alone drives everything shown. It sets the label of the header button tv_order
 * from that class's user status and live status, and writes a date line into tv_day. It then fills
 * a nested vertical list with a one-element slice holding that same class. An empty or null list
 * hides the whole module instead. Tapping the header button, or the rl_item child of the row,
 * opens LeadClassLiveActivity with the class id. The inner adapter renders the row with its own
 * status badge.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.OpenClassBean;
import com.jalvavik.app.fm.domain.leadclass.LeadClassLiveActivity;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;

import java.util.List;

/**
 * 公开课
 */
public class OpenClassItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    /**
     * List from the last bind whose list was non-empty; null until such a bind happens, and an
     * empty bind afterwards does not clear it.
     */
    private List<OpenClassBean> mData;

    public OpenClassItem(Context context) {
        super(context);
    }

    /**
     * Returns the list kept by itemData, or null if no module with open classes has been bound
     * yet.
     */
    public List<OpenClassBean> getData() {
        return mData;
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_open_class;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        // Null and empty lists both fall to the else branch and hide the module, so the get(0)
        // calls below cannot go out of bounds.
        if (item.getOpenClassBeans() != null && !item.getOpenClassBeans().isEmpty()) {
            mData = item.getOpenClassBeans();
            // Only the first class is used for the header and the row; any later entries are never
            // displayed.
            OpenClassBean openClassBean = item.getOpenClassBeans().get(0);
            TextView liveStatus = helper.getView(R.id.tv_order);
            // A new listener replaces the old one on every bind and captures this bind's first
            // class. It opens the live screen whatever the live status is, after logging the
            // public-class click.
            liveStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuryingPointUtils.PublicClass_Click();
                    LeadClassLiveActivity.start(context, openClassBean.getId());
                }
            });
            // The label depends on both fields. "ongoing", "ending" and an unknown or null live
            // status show the same label in both branches. Only "waiting" differs: user status 1
            // shows "已预约", and any other value, e.g. 0, shows "立即预约". Colour and background are
            // identical in every case. The constant comes first in each equals call, so a null
            // live status reaches the final else without throwing.
            if (1 == openClassBean.getUserStatus()) {
                if ("ongoing".equals(openClassBean.getLiveStatus())) {
                    liveStatus.setText("进入教室");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.theme_btn_shape_13dp));
                } else if ("ending".equals(openClassBean.getLiveStatus())) {
                    liveStatus.setText("直播结束");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.theme_btn_shape_13dp));
                } else if ("waiting".equals(openClassBean.getLiveStatus())) {
                    liveStatus.setText("已预约");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.theme_btn_shape_13dp));
                } else {
                    liveStatus.setText("立即预约");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.theme_btn_shape_13dp));
                }
            } else {
                if ("ongoing".equals(openClassBean.getLiveStatus())) {
                    liveStatus.setText("进入教室");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.theme_btn_shape_13dp));
                } else if ("ending".equals(openClassBean.getLiveStatus())) {
                    liveStatus.setText("直播结束");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.theme_btn_shape_13dp));
                } else if ("waiting".equals(openClassBean.getLiveStatus())) {
                    liveStatus.setText("立即预约");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.theme_btn_shape_13dp));
                } else {
                    liveStatus.setText("立即预约");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.theme_btn_shape_13dp));
                }
            }
            // A fresh layout manager and adapter are built on each bind, so nothing from a
            // recycled view's earlier bind carries over.
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//listview 的方向是属于纵向
            PlanOpenClassAdapter openClassAdapter = new PlanOpenClassAdapter(R.layout.item_item_open_class, context);
            // Only rl_item is registered as a child-click view in the adapter constructor, so this
            // fires just for that view. The position indexes the adapter's one-element data, so it
            // is always 0 here.
            openClassAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    OpenClassBean openClassBean = openClassAdapter.getData().get(position);
                    if (view.getId() == R.id.rl_item) {
                        LeadClassLiveActivity.start(context, openClassBean.getId());
                    }
                }
            });

            TextView tvDay = helper.getView(R.id.tv_day);
            // If either DateUtil call throws, setText is skipped and tv_day keeps whatever text it
            // had before. The stack trace is printed and binding carries on.
            try {
                // The L suffix makes the multiplication long, so a start time of 1,700,000,000
                // becomes 1,700,000,000,000 instead of overflowing int. The same scaled value
                // feeds both the day text and the HH:mm time.
                tvDay.setText("公开课·" + DateUtil.convertPlanOpenClassTime(item.getOpenClassBeans().get(0).getStart_time() * 1000L) + " " + DateUtil.longToString(item.getOpenClassBeans().get(0).getStart_time() * 1000L, "HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(openClassAdapter);
            // Nested scrolling is off so the enclosing list handles scrolling. The fixed-size flag
            // tells RecyclerView that content changes do not resize it.
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            // Always true after the guard above. subList(0, 1) is a view of the module's list
            // holding only its first class.
            if (item.getOpenClassBeans().size() > 0) {
                List<OpenClassBean> openClassBeans = item.getOpenClassBeans().subList(0, 1);
                openClassAdapter.setNewData(openClassBeans);
            }
            // 0 is the value of View.VISIBLE, which undoes an earlier GONE from a recycled view.
            setItemVisible(helper, 0);
        } else {
            setItemVisible(helper, View.GONE);
        }
    }

    /**
     * Row adapter for the nested list; as an inner class it can reach the outer item, and it keeps
     * its own context for resource lookups.
     */
    public class PlanOpenClassAdapter extends BaseQuickAdapter<OpenClassBean, BaseViewHolder> implements LoadMoreModule {
        private Context context;

        public PlanOpenClassAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
            // Registering rl_item is what lets the item-child-click listener set in itemData
            // receive clicks from that view.
            addChildClickViewIds(R.id.rl_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, OpenClassBean item) {
            TextView tvTitle = helper.getView(R.id.tv_title);
            RoundedImageView ivUser = helper.getView(R.id.iv_user);
            TextView tvDes = helper.getView(R.id.tv_des);
            TextView tvNum = helper.getView(R.id.tv_num);
            TextView liveStatus = helper.getView(R.id.tv_live_status);
            tvTitle.setText(item.getName());
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_course16x9_default)
                    .error(R.mipmap.pic_course16x9_default);
            Glide.with(BaseApplication.context())
                    .load(item.getImage())
                    .centerCrop()
                    .apply(options)
                    .into(ivUser);
            // The count goes in through %s, so any value type prints via its string form, e.g. 12
            // gives "12人已预约".
            tvNum.setText(String.format("%s人已预约", item.getSubscribersNum()));
            // A missing lecturer still shows the "导师：" prefix, with nothing after it.
            if (item.getLecturer() != null) {
                tvDes.setText(String.format("导师：%s", item.getLecturer().getName()));
            } else {
                tvDes.setText(String.format("导师：%s", ""));
            }
            // Same label table as the header, but the style splits by state. "ongoing" and
            // "ending" get white text on ffd7af67_16dp_shape. "waiting" and unknown states get
            // theme_text_color on the outlined ffd7af67_line_16dp_shape. E.g. user status 1 with
            // "waiting" shows "已预约" outlined.
            if (1 == item.getUserStatus()) {
                if ("ongoing".equals(item.getLiveStatus())) {
                    liveStatus.setText("进入教室");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_16dp_shape));
                } else if ("ending".equals(item.getLiveStatus())) {
                    liveStatus.setText("直播结束");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_16dp_shape));
                } else if ("waiting".equals(item.getLiveStatus())) {
                    liveStatus.setText("已预约");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.theme_text_color));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_line_16dp_shape));
                } else {
                    liveStatus.setText("立即预约");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.theme_text_color));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_line_16dp_shape));
                }
            } else {
                if ("ongoing".equals(item.getLiveStatus())) {
                    liveStatus.setText("进入教室");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_16dp_shape));
                } else if ("ending".equals(item.getLiveStatus())) {
                    liveStatus.setText("直播结束");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_16dp_shape));
                } else if ("waiting".equals(item.getLiveStatus())) {
                    liveStatus.setText("立即预约");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.theme_text_color));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_line_16dp_shape));
                } else {
                    liveStatus.setText("立即预约");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.theme_text_color));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_line_16dp_shape));
                }
            }
        }
    }
}
