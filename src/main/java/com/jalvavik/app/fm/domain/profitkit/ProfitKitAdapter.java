/*
 * Fills each profit kit list row from a ProfitKitListBean with a title line, a page count and an
 * icon. LoadMoreModule gives the adapter the paging support that the list fragment turns on.
 */
package com.jalvavik.app.fm.domain.profitkit;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ProfitKitListBean;

public class ProfitKitAdapter extends BaseQuickAdapter<ProfitKitListBean, BaseViewHolder>
        implements LoadMoreModule {
    private Context context;

    public ProfitKitAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfitKitListBean data) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_page = helper.getView(R.id.tv_page);
        ImageView iv_img = helper.getView(R.id.iv_img);
        // The title is the name and type joined by a dot, so name "plan" and type "pdf" give
        // "plan.pdf". The page line adds 页 after the number, as in "12页".
        tv_title.setText(String.format("%s.%s",data.getName(),data.getType()));
        tv_page.setText(String.format("%s页",data.getNumber()));
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default);
        // The same placeholder shows while the icon loads and when the load fails. Loading is tied
        // to the application context, not the adapter's stored context.
        Glide.with(BaseApplication.context()).load(data.getIcon()).apply(options).into(iv_img);
    }
}
