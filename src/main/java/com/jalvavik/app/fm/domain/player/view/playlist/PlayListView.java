/*
 * Builds a playlist panel entirely in code: a full-size transparent RelativeLayout that holds a
 * dark vertical panel with a title and a RecyclerView. setPlayList copies the items and the id to
 * highlight into fields that the inner adapter reads on every bind. show sizes and places the
 * panel for the screen mode and makes the whole layer visible. A tap on a row closes the layer and
 * reports the item. A lift anywhere else closes it through hide, which reports onHide.
 */
package com.jalvavik.app.fm.domain.player.view.playlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选集面板：列出当前播放列表，点一条就播放它。
 * <p>
 * In full screen the panel takes the right part of the player; in small mode it covers the player.
 * A tap outside the panel closes it and reports onHide. The panel is built in code, so it needs no
 * layout resource.
 */
public class PlayListView extends RelativeLayout {

    /**
     * Text colour of the row whose id equals mCurrentId; every other row is white.
     */
    private static final int SELECTED_COLOR = 0xFFC09251;
    /** Panel width in full screen, as a share of the player width. */
    private static final float FULL_WIDTH_RATIO = 0.4f;

    /**
     * The visible part of the panel. The RelativeLayout around it is a full-size backdrop whose
     * only job is to catch touches outside the panel.
     */
    private final LinearLayout mPanel;
    private final ListAdapter mAdapter = new ListAdapter();
    private final List<ContentBean> mData = new ArrayList<>();
    /**
     * null means no row is highlighted. Rows are matched with equals against ContentBean.getId().
     */
    private Long mCurrentId;
    private OnItemClickListener mOnItemClickListener;

    public PlayListView(Context context) {
        this(context, null);
    }

    public PlayListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layer starts gone; nothing shows until show() is called.
     */
    public PlayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(0xCC000000);
        // The panel swallows its own touches, so only touches outside it close the list.
        mPanel.setClickable(true);

        TextView title = new TextView(context);
        title.setText("选集");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(12);
        title.setPadding(padding, padding, padding, padding);
        mPanel.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        // A height of 0 with weight 1 lets the list take all the space below the title.
        mPanel.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Added at full size here; show() sets the real width before every display.
        addView(mPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 设置播放列表与当前播放的条目（按 id 高亮）
     */
    public void setPlayList(List<ContentBean> data, Long currentId) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mCurrentId = currentId;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * In full screen the width is 40% of this layer: a player 1000 px wide gets a 400 px panel.
     * Before the first layout, when getWidth() is 0, the screen width is used instead, so a 2400
     * px screen gives 960 px. In the small player the panel matches the parent. In every mode it
     * is aligned to the right.
     */
    public void show(AliyunScreenMode screenMode) {
        LayoutParams params = (LayoutParams) mPanel.getLayoutParams();
        if (screenMode == AliyunScreenMode.Full && getWidth() > 0) {
            params.width = (int) (getWidth() * FULL_WIDTH_RATIO);
        } else if (screenMode == AliyunScreenMode.Full) {
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * FULL_WIDTH_RATIO);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        params.addRule(ALIGN_PARENT_RIGHT);
        mPanel.setLayoutParams(params);
        setVisibility(VISIBLE);
    }

    /**
     * The visibility check makes onHide fire only once per opening, even if several lifts arrive.
     */
    private void hide() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onHide();
            }
        }
    }

    /**
     * While the layer is visible it consumes every touch, so nothing underneath reacts. Only the
     * lift closes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getVisibility() == VISIBLE) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                hide();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 2.625, 12 dp is 31.5 + 0.5 = 32 px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Reads mData and mCurrentId from the enclosing view, so both must be changed before the
     * adapter is notified.
     */
    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Rows are rebuilt from scratch on every bind, including colour and click listener, so
            // a recycled row carries nothing over from the item it last showed.
            final ContentBean item = mData.get(position);
            boolean current = mCurrentId != null && mCurrentId.equals(item.getId());
            holder.title.setText(item.getTitle());
            holder.title.setTextColor(current ? SELECTED_COLOR : Color.WHITE);
            holder.title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row becomes the highlight at once. The panel is then hidden with
                    // setVisibility rather than hide(), so a pick reports onItemClickListener but
                    // never onHide.
                    mCurrentId = item.getId();
                    notifyDataSetChanged();
                    setVisibility(GONE);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * A row is a single TextView, held directly as the item view.
         */
        class Holder extends RecyclerView.ViewHolder {
            final TextView title;

            Holder(TextView itemView) {
                super(itemView);
                title = itemView;
            }
        }
    }

    /**
     * 选集面板的回调
     */
    public interface OnItemClickListener {
        /** 点了一条 */
        void onItemClickListener(ContentBean contentBean);

        /** 面板被关掉 */
        void onHide();
    }
}
