/*
 * Binds one course search result to a list row. It loads the cover image and renders the title,
 * content and lecturer line from HTML markup. It also supports load-more paging.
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

public class SearchCourseAdapter extends BaseQuickAdapter<CourseSearchBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;


    public SearchCourseAdapter(int layoutId, Context context) {
        super(layoutId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSearchBean item) {
        ImageView iconIv = helper.getView(R.id.iv_cover);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTip = helper.getView(R.id.tv_tip);

        // The same default image serves as placeholder while loading and as fallback when loading
        // fails.
        RequestOptions options = RequestOptions
                .placeholderOf(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default);
        Glide.with(BaseApplication.context())
                .load(item.getImage())
                .dontAnimate()
                .apply(options)
                .into(iconIv);

        tvTitle.setText(Html.fromHtml(item.getTitle()));
        // Rows are recycled, so the content view is hidden and its text cleared when an item has
        // no content, so it cannot show an earlier row's text.
        if (!TextUtils.isEmpty(item.getContent())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(Html.fromHtml(item.getContent()));
        } else {
            tvContent.setVisibility(View.GONE);
            tvContent.setText("");
        }
        // Lecturer name and position are joined with one space after a fixed label and parsed as
        // HTML, like the title.
        tvTip.setText(Html.fromHtml("导师：" + item.getLecturer_name() + " " + item.getLecturer_position()));
    }
}
