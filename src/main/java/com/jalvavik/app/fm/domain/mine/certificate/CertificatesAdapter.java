/*
 * Binds one CertificatesBean per list row. Glide loads the bean's resource id into the image using
 * the application context, and the title goes into the title text. The description depends on
 * which of the presenter's three titles the bean carries.
 */
package com.jalvavik.app.fm.domain.mine.certificate;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.CertificatesBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;

public class CertificatesAdapter extends BaseQuickAdapter<CertificatesBean, BaseViewHolder> implements LoadMoreModule {

    public CertificatesAdapter( int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CertificatesBean item) {
        ImageView ivCeritfiactes = helper.getView(R.id.iv_certifiactes);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDes = helper.getView(R.id.tv_des);
        Glide.with(BaseApplication.context()).load(item.getResId()).into(ivCeritfiactes);
        tvTitle.setText(item.getTitle());
        // The first presenter title shows the user id as a string, and the other two known titles
        // clear the text. Any other title leaves tvDes as it was, so a reused row keeps its
        // earlier text.
        if ("我的学生证".equals(item.getTitle())) {
            tvDes.setText(String.valueOf(AccountHelper.getUserId()));
        } else if ("入学通知书".equals(item.getTitle())) {
            tvDes.setText("");
        } else if ("毕业证书".equals(item.getTitle())) {
            tvDes.setText("");
        }

    }
}
