/*
 * Binds each follow-list row: a rounded avatar loaded with Glide, the person's name, and a follow
 * button. The button is hidden when the list belongs to the current user. Otherwise its text,
 * colour and background reflect the row's state (1 = followed, 2 = not followed). Clicks on that
 * button are sent to the hosting fragment as child clicks.
 */
package com.jalvavik.app.fm.domain.mine.homepage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.FocusListBean;
import com.jalvavik.app.fm.common.CircleImageView;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.utils.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 关注或我关注的
 */
public class FocusListAdapter extends BaseQuickAdapter<FocusListBean, BaseViewHolder> implements LoadMoreModule {

    private long userId;
    /**
     * Used for resources when the follow button is styled. Images load through the application
     * context instead.
     */
    private Context context;

    public FocusListAdapter(int layoutResId, Context context, long userId) {
        super(layoutResId);
        this.userId = userId;
        this.context = context;
        // Registers the follow button so its taps reach onItemChildClick instead of the row click.
        addChildClickViewIds(R.id.tv_focus);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusListBean item) {
        try {
            CircleImageView ivUser = helper.getView(R.id.iv_user);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvFocus = helper.getView(R.id.tv_focus);
            // Rows without type info are left as they are: no image, name or button state is set.
            if (item.getTypeInfo() == null) {
                return;
            }
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
            Glide.with(BaseApplication.context())
                    .load(item.getTypeInfo().getFace())
                    .dontAnimate()
                    .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                    .apply(options)
                    .dontAnimate()
                    .into(ivUser);
            tvTitle.setText(item.getTypeInfo().getName());
            // Compares the list owner with the logged-in account; on your own lists every follow
            // button is hidden.
            if (userId == AccountHelper.getUserId()) {
                tvFocus.setVisibility(View.GONE);
            } else {
                //1已关注 2关注
                tvFocus.setVisibility(View.VISIBLE);
                if (item.getTypeed() == 1) {
                    tvFocus.setText("已关注");
                    tvFocus.setTextColor(context.getResources().getColor(R.color.color_999999));
                    tvFocus.setBackground(context.getResources().getDrawable(R.drawable.focus_unselected));
                } else if (item.getTypeed() == 2) {
                    tvFocus.setText("关注");
                    tvFocus.setTextColor(context.getResources().getColor(R.color.theme_text_color));
                    tvFocus.setBackground(context.getResources().getDrawable(R.drawable.focus_selected));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
