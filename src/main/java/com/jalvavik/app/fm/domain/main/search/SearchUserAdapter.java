/*
 * Binds user search results to list rows: a rounded avatar, a name parsed from HTML, a follow
 * button and an optional identity line. The follow button is registered as a child click view, so
 * taps on it reach the host through the adapter's child-click listener, not through convert.
 * LoadMoreModule lets the host page further results into the same adapter.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.CourseSearchBean;
import com.jalvavik.app.fm.common.CircleImageView;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.utils.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchUserAdapter extends BaseQuickAdapter<CourseSearchBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;
    private long userId;

    public SearchUserAdapter(int layoutResId, Context context,long userId) {
        super( layoutResId);
        this.context = context;
        this.userId = userId;
        // Registering tv_focus here makes its taps go to the adapter's child-click listener.
        addChildClickViewIds(R.id.tv_focus);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSearchBean item) {
        // Any exception while binding is caught and printed, so a bad item leaves only that row
        // partly bound and the list keeps working.
        try {
            CircleImageView ivUser = helper.getView(R.id.iv_user);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvFocus = helper.getView(R.id.tv_focus);
            TextView tvDes = helper.getView(R.id.tv_des);
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_defaulthead).error(R.mipmap.icon_defaulthead);
            // The corner radius is 5 dp converted to pixels, with a margin of 0. The default head
            // image is shown while loading and on error.
            Glide.with(BaseApplication.context()).load(item.getFace())
                    .dontAnimate()
                    .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                    .apply(options)
                    .dontAnimate()
                    .into(ivUser);
            // The name is parsed as HTML, so markup in it becomes styled text.
            tvTitle.setText(Html.fromHtml(item.getName()));


            // The follow button is hidden on the row of the logged-in user and shown for everyone
            // else.
            if(item.getId() == AccountHelper.getUserId()){
                tvFocus.setVisibility(View.GONE);
            }else {
                tvFocus.setVisibility(View.VISIBLE);
                // Typeed 1 shows "已关注" in grey on the unselected background, and 2 shows "关注" in
                // the theme colour. Any other value leaves the text and style from the previous
                // bind.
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
            // The identity line is shown only when the text is not null or empty, and is otherwise
            // removed from the layout.
            if(!TextUtils.isEmpty(item.getStudent_identity())){
                tvDes.setVisibility(View.VISIBLE);
                tvDes.setText(item.getStudent_identity());
            }else {
                tvDes.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
