/*
 * Renders the open-class row of the work plan. When the module carries open-class beans, it shows
 * the row, writes the first class's day and HH:mm start time into tv_day, and fills a nested
 * vertical RecyclerView through PlanOpenClassAdapter with a one-element slice of the list. The
 * adapter binds the title, subscriber count, cover, lecturer and a status badge chosen from the
 * user status and the live status. A tap on rl_item sends a tracking event and then opens
 * LeadClassLiveActivity with the class id. A null or empty list hides the row instead.
 */
package com.jalvavik.app.fm.domain.main.workplan.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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
 * Implements the item contract: itemLayoutId supplies the row layout, and itemData fills that
 * layout from one MoudleInfo each time the row is bound.
 */
public class PlanOpenClassItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public PlanOpenClassItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_plan_open_class;
    }

    @Override
    public void itemData(BaseViewHolder holder, MoudleInfo data) {
        // A null list and an empty list are handled the same way: both fall to the else branch and
        // hide the row, so the code below runs only when there is at least one bean.
        if (data.getOpenClassBeans() != null && !data.getOpenClassBeans().isEmpty()) {
            setItemVisible(holder, View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // A new layout manager and adapter are built on every bind, so the listener below
            // reads the data of the adapter that is attached to this row's list at that moment.
            PlanOpenClassAdapter openClassAdapter = new PlanOpenClassAdapter(R.layout.item_work_open_class, context);
            openClassAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes this adapter's own data, which holds only the first
                    // bean, so in practice it is 0.
                    OpenClassBean openClassBean = openClassAdapter.getData().get(position);
                    // The tracking call runs before the id check. rl_item is the only id the
                    // adapter constructor registers, so each registered child click both logs the
                    // event and opens the live room.
                    BuryingPointUtils.Freelive_Click(openClassBean.getName(), String.valueOf(openClassBean.getId()));
                    if (view.getId() == R.id.rl_item) {
                        LeadClassLiveActivity.start(context, openClassBean.getId());
                    }
                }
            });
            TextView tvDay = (TextView) holder.getView(R.id.tv_day);
            try {
                // start_time is multiplied by 1000L because the DateUtil calls take milliseconds,
                // so the value is treated as seconds. The long literal keeps the product in long
                // range; for example, 1700000000 becomes 1700000000000 instead of overflowing int.
                // The label is the prefix, the day text, a space and the HH:mm time.
                tvDay.setText("公开课·" + DateUtil.convertPlanOpenClassTime(data.getOpenClassBeans().get(0).getStart_time() * 1000L) +
                        " " + DateUtil.longToString(data.getOpenClassBeans().get(0).getStart_time() * 1000L, "HH:mm"));
            } catch (Exception e) {
                // A formatting failure is only printed, and tv_day keeps whatever text the
                // recycled view already had.
                e.printStackTrace();
            }
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(openClassAdapter);
            recyclerView.setHasFixedSize(true);
            // Nested scrolling is turned off so the inner list does not scroll separately inside
            // the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            // only the first open class is shown
            if (data.getOpenClassBeans().size() > 0) {
                // subList returns a view over the module's list, not a copy, and it covers index 0
                // only.
                List<OpenClassBean> dataSource = data.getOpenClassBeans().subList(0, 1);
                openClassAdapter.setNewData(dataSource);
            }
        } else {
            setItemVisible(holder, View.GONE);
        }
    }

    /**
     * Binds each OpenClassBean to item_work_open_class. Because it is a non-static inner class,
     * each instance keeps a reference to the enclosing PlanOpenClassItem.
     */
    public class PlanOpenClassAdapter extends BaseQuickAdapter<OpenClassBean, BaseViewHolder> implements LoadMoreModule {
        private Context context;

        public PlanOpenClassAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
            // Registering rl_item here is what lets its taps reach the child click listener that
            // itemData attaches.
            addChildClickViewIds(R.id.rl_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, final OpenClassBean data) {
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            RoundedImageView ivUser = (RoundedImageView) holder.getView(R.id.iv_user);
            TextView tvDes = (TextView) holder.getView(R.id.tv_des);
            TextView liveStatus = (TextView) holder.getView(R.id.tv_live_status);
            tvTitle.setText(data.getName());
            TextView tvNum = (TextView) holder.getView(R.id.tv_num);
            // The count is inserted with %s as it is; for example, 25 gives 25人已预约.
            tvNum.setText(String.format("%s人已预约", data.getSubscribersNum()));
            // The same default image is the placeholder while loading and the fallback when
            // loading fails.
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default).error(R.mipmap.pic_1x1_default);
            Glide.with(BaseApplication.context()).load(data.getImage()).centerCrop()
                    .apply(options).into(ivUser);
            tvDes.setText("导师：" + data.getLecturer().getName());

            // Only the waiting case depends on userStatus: a status of 1 shows 已预约, and any other
            // value shows 立即预约. ongoing and ending use white text on the filled shape in both
            // branches. Any other or null liveStatus shows 立即预约 on the outline shape, because
            // equals on a literal returns false for null.
            if (1L == data.getUserStatus()) {
                if ("ongoing".equals(data.getLiveStatus())) {
                    liveStatus.setText("进入教室");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_16dp_shape));
                } else if ("ending".equals(data.getLiveStatus())) {
                    liveStatus.setText("直播结束");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_16dp_shape));
                } else if ("waiting".equals(data.getLiveStatus())) {
                    liveStatus.setText("已预约");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.theme_text_color));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_line_16dp_shape));
                } else {
                    liveStatus.setText("立即预约");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.theme_text_color));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_line_16dp_shape));
                }
            } else {
                if ("ongoing".equals(data.getLiveStatus())) {
                    liveStatus.setText("进入教室");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_16dp_shape));
                } else if ("ending".equals(data.getLiveStatus())) {
                    liveStatus.setText("直播结束");
                    liveStatus.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    liveStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_16dp_shape));
                } else if ("waiting".equals(data.getLiveStatus())) {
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
