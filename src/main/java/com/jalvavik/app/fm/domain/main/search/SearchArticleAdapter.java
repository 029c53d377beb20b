/*
 * Binds article search results, also CourseSearchBean items, into rows with a cover image, a
 * title, an optional content line and a tip built from the column name and read count. The base
 * adapter calls convert for each visible row, and load-more paging comes through LoadMoreModule.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.CourseSearchBean;

public class SearchArticleAdapter extends BaseQuickAdapter<CourseSearchBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    public SearchArticleAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSearchBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTip = helper.getView(R.id.tv_tip);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default);

        // Without a column image, the bundled course_default picture is loaded. Both branches
        // issue a load, so a recycled row does not keep the previous item's cover.
        if (!TextUtils.isEmpty(item.getColumn_image())) {
            Glide.with(BaseApplication.context())
                    .load(item.getColumn_image())
                    .dontAnimate()
                    .apply(options)
                    .into(ivCover);
        } else {
            Glide.with(BaseApplication.context())
                    .load(R.mipmap.course_default)
                    .dontAnimate()
                    .apply(options)
                    .into(ivCover);
        }

        tvTitle.setText(Html.fromHtml(item.getTitle()));
        // Empty content hides the line and clears its text, so a recycled row does not show the
        // previous item's content.
        if(!TextUtils.isEmpty(item.getContent())){
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(Html.fromHtml(item.getContent()));
        }else {
            tvContent.setVisibility(View.GONE);
            tvContent.setText("");
        }

        // For example, column name X and learn count 12 give "X 12阅读".
        tvTip.setText(item.getColumn_name() + " " + item.getLearn_num() + "阅读");
    }
}
