/*
 * Binds CourseSearchBean search results into list rows showing a title, lecturer name, answer
 * text, read count and a rounded thumbnail. The adapter is built with a row layout id and
 * registers one child view for click dispatch. The base adapter calls convert for each visible
 * row, and convert picks the thumbnail source from the item's resource type. Load-more paging
 * comes from the LoadMoreModule interface.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.content.Context;
import android.text.Html;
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
import com.jalvavik.app.fm.utils.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchActionAdapter extends BaseQuickAdapter<CourseSearchBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    public SearchActionAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        // Registering this id makes the base adapter's child-click listener fire when that view
        // inside a row is tapped.
        addChildClickViewIds(R.id.item_root_layouta);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSearchBean item) {

        // Any exception thrown while binding is printed and swallowed, so one bad item leaves its
        // row partly filled instead of stopping the list.
        try {
            TextView tv_title = helper.getView(R.id.tv_title);
            ImageView ivImg = helper.getView(R.id.iv_img);
            ImageView ivVideo = helper.getView(R.id.iv_video);
            TextView tv_read_count = helper.getView(R.id.tv_read_count);
            TextView tvSuntitle = helper.getView(R.id.sub_title);
            TextView tvName = helper.getView(R.id.tv_name);

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_course16x9_default)
                    .error(R.mipmap.pic_course16x9_default);

            tv_title.setText(Html.fromHtml(item.getTitle()));

            // A null or empty lecturer name falls back to a fixed label, so the name view is not
            // left blank.
            if (item.getLecturer_name()==null||item.getLecturer_name().isEmpty()){
                tvName.setText("行动教育导师团");

            }else {
                tvName.setText(Html.fromHtml(item.getLecturer_name()));

            }


            // 设置播放量
            Object view_num = item.getView_num() == null ? 0 : item.getView_num();
            // A null count has already been replaced by 0, so null prints as 0; a count of 12 is
            // inserted at %s.
            tv_read_count.setText(String.format(" 回答·%s阅读", view_num));
            tvSuntitle.setText(Html.fromHtml(item.getAnswer()));
            // Image items load their resource URL and hide the video badge, while any other type
            // shows the badge and loads the preview image. Both branches set the badge visibility
            // because rows are recycled.
            if (item.getResource_type().equals("image")) {
                ivVideo.setVisibility(View.GONE);
                Glide.with(BaseApplication.context())
                        .load(item.getResource_url())
                        .dontAnimate()
                        .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                        .apply(options)
                        .dontAnimate().into(ivImg);
            } else {
                ivVideo.setVisibility(View.VISIBLE);
                Glide.with(BaseApplication.context())
                        .load(item.getResource_preview())
                        .dontAnimate()
                        .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                        .apply(options)
                        .dontAnimate().into(ivImg);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
