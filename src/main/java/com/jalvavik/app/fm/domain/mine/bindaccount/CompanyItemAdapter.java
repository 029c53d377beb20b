/*
 * Binds CompanyList items into rows, showing each company's name and either a logo image or the
 * name's first character.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.CompanyList;

public class CompanyItemAdapter extends BaseQuickAdapter<CompanyList, BaseViewHolder> {

    private Context context;

    public CompanyItemAdapter(int layoutResId, Context context) {

        super(layoutResId);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, CompanyList item) {
        if (item != null) {
            ImageView ivCoin = baseViewHolder.findView(R.id.iv_icon);
            TextView tvTitle = baseViewHolder.findView(R.id.tv_title);
            TextView ivTitle = baseViewHolder.findView(R.id.iv_title);

            if (item != null) {

                tvTitle.setText(item.getName());

                // With a non-empty logo2 URL, the text badge is hidden and Glide loads the image
                // with a gray placeholder and error image. Otherwise the badge shows the first
                // character of the name, for example "A" for "Acme".
                if (item.getLogo2()!=null &&!item.getLogo2().isEmpty()){
                    ivTitle.setVisibility(View.GONE);
                    RequestOptions options = RequestOptions
                            .placeholderOf(R.drawable.gray_bg)
                            .error(R.drawable.gray_bg);
                    // Glide is tied to the application context rather than to the adapter's stored
                    // context.
                    Glide.with(XDJYApplication.context())
                            .load(item.getLogo2())
                            .apply(options)
                            .into(ivCoin);

                }else {
                    ivTitle.setVisibility(View.VISIBLE);
                    ivTitle.setText(item.getName().substring(0,1));
                }

            }
        }
    }

}
