/*
 * Shows search-history strings as rows, each with a title and a clear icon, and sends taps on that
 * icon through the adapter's child-click listener. When the show-all flag is off, only the rows at
 * adapter positions 0 and 1 are shown. Every later row is set to GONE and sized to zero. convert
 * reads the flag on each bind, so a change only shows on rows that are bound again after it.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;

public class SearchOldDataAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    private Context context;
    /**
     * Read in convert for every bind. The setter does not refresh the list, so the caller must
     * notify the adapter after changing it.
     */
    private boolean isShowAllSearchHistory;
    public boolean isShowAllSearchHistory() {
        return isShowAllSearchHistory;
    }
    public void setShowAllSearchHistory(boolean showAllSearchHistory) {
        isShowAllSearchHistory = showAllSearchHistory;
    }
    public SearchOldDataAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        // Registers the clear icon so its taps reach the child-click listener instead of counting
        // as a tap on the whole row.
        addChildClickViewIds(R.id.iv_clear);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_clear = helper.getView(R.id.iv_clear);

        tv_title.setText(item);
        if (!isShowAllSearchHistory){
            // Positions 0 and 1 stay visible. For example, the third history entry has position 2
            // and is collapsed.
            if (helper.getAdapterPosition() >= 2){
                setItemVisible(helper,View.GONE);
            }else {
                setItemVisible(helper,View.VISIBLE);
            }
        }else {
            setItemVisible(helper,View.VISIBLE);
        }
    }
    /**
     * Sets both visibility and layout size because rows are recycled. A row collapsed to 0x0
     * earlier must get full width and wrapped height back when it is bound at a visible position.
     * Any type other than View.VISIBLE hides the row. Nothing happens if the row has no ll_root
     * view.
     */
    public void setItemVisible(BaseViewHolder helper,int type) {
        LinearLayout rlRoot = helper.getView(R.id.ll_root);
        if (rlRoot != null) {
            if(type==View.VISIBLE){
                rlRoot.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }else{
                rlRoot.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = 0;
                    layoutParams.height =  0;
                }
            }
        }
    }
}
