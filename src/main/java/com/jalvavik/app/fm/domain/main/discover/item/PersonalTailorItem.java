/*
 * Binds the personal card at the top of the discover list from the login state held by
 * AccountHelper. A logged-in user's face image is loaded through Glide, with the default head as
 * placeholder and error image, and their name is shown. Otherwise the default head is loaded and
 * the name slot reads "请登录". The motto line is the same in both cases, and the MoudleInfo argument
 * is not read.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.account.AccountHelper;

/**
 * 个人定制
 */
public class PersonalTailorItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public PersonalTailorItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_personal_tailor;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        ImageView ivUser = helper.getView(R.id.iv_user);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tv_des = helper.getView(R.id.tv_des);
        if (AccountHelper.isLogin()) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default);
            // Glide is bound to the application context, so the load is not tied to any activity's
            // lifecycle.
            Glide.with(XDJYApplication.context())
                    .load(AccountHelper.getUser().getFace())
                    .apply(options)
                    .into(ivUser);
            // The string concatenation turns a null name into the text "null".
            tvUserName.setText(""+AccountHelper.getUser().getName() );
            tv_des.setText("  三人行，必有我师  ");
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default);
            Glide.with(XDJYApplication.context())
                    .load(R.mipmap.user_head_default)
                    .apply(options)
                    .into(ivUser);
            tvUserName.setText("请登录");
            tv_des.setText("  三人行，必有我师  ");
        }
    }
}
