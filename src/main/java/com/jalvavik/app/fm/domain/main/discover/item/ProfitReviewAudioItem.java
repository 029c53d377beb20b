/*
 * Shows a discover-page card holding one course, built as a nested single-column list so the row
 * can be tapped. itemData hides the card unless the module carries a course with a positive id.
 * Otherwise it wraps that course in a one-element list, hands it to a fresh
 * ProfitReviewAudioAdapter and makes the card visible. A tap on the row logs an analytics event
 * and opens the course detail screen for that row's course.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.CourseMiniInfo;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.course.CourseDetailActivity;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfitReviewAudioItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    public ProfitReviewAudioItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_profit_review_audio;
    }

    @Override
    public void itemData(final BaseViewHolder helper, final MoudleInfo item) {
        // A null course, or an id of zero or below, hides the whole card; for example, an id of 0
        // takes the else branch.
        if (item.getCourseMiniInfo() != null && item.getCourseMiniInfo().getId() > 0) {
            RecyclerView recyclerView = helper.getView(R.id.profit_recyclerview);
            // A grid with span 1 lays rows out like a vertical list; a new manager and adapter are
            // built on every bind.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ProfitReviewAudioAdapter profitAdapter = new ProfitReviewAudioAdapter(context, R.layout.item_item_profit_review_audio, false);
            profitAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked course is read back from the adapter's own data by position, so
                    // it matches what the row shows.
                    CourseMiniInfo courseMiniInfo = profitAdapter.getData().get(position);
                    BuryingPointUtils.ProfitAudio_AudioClick(courseMiniInfo.getTitle(), String.valueOf(courseMiniInfo.getId()), "发现页");
                    CourseDetailActivity.start(context, courseMiniInfo.getTitle(), courseMiniInfo.getId());
                }
            });
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(profitAdapter);
            recyclerView.setHasFixedSize(true);
            // Nested scrolling is switched off so the outer list handles scrolling for this inner
            // list.
            recyclerView.setNestedScrollingEnabled(false);
            CourseMiniInfo courseMiniInfo = item.getCourseMiniInfo();
            // The adapter takes a list, so the single course is wrapped and the card always shows
            // exactly one row.
            List<CourseMiniInfo> courseMiniInfos = new ArrayList<>();
            courseMiniInfos.add(courseMiniInfo);
            profitAdapter.setNewData(courseMiniInfos);
            setItemVisible(helper, View.VISIBLE);
        } else {
            setItemVisible(helper, View.GONE);
        }
    }

    public class ProfitReviewAudioAdapter extends BaseQuickAdapter<CourseMiniInfo, BaseViewHolder> {
        private boolean isLimitTextLength;

        public ProfitReviewAudioAdapter(Context context, int resLayoutId, boolean isLimitTextLength) {
            super(resLayoutId);
            this.isLimitTextLength = isLimitTextLength;
        }

        /**
         * Binds each row by copying the course's title and description into the two text views.
         */
        @Override
        protected void convert(BaseViewHolder helper, CourseMiniInfo item) {
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_des = helper.getView(R.id.tv_des);
            tv_title.setText(item.getTitle());
            tv_des.setText(item.getDescribe());
        }
    }
}
