/*
 * Binds one schoolmate row: the avatar comes from Glide with a default head image used as both
 * placeholder and error image, and the row shows the name plus company and profession. The avatar
 * is registered as a child-click target, and the fragment handles that click through
 * onItemChildClick.
 */
package com.jalvavik.app.fm.domain.mine.addressbook;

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
import com.jalvavik.app.fm.bean.AddressBookBean;

public class AddressBookAdapter extends BaseQuickAdapter<AddressBookBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;



    public AddressBookAdapter(int layoutResId,  Context context) {
        super(layoutResId);
        this.context = context;
        // Registering iv_user lets avatar taps reach the fragment's onItemChildClick instead of
        // onItemClick.
        addChildClickViewIds(R.id.iv_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBookBean item) {
        ImageView ivUser    =   helper.getView(R.id.iv_user);
        TextView tvTitle    =   helper.getView(R.id.tv_title);
        TextView tvDes      =   helper.getView(R.id.tv_des);

        RequestOptions options = RequestOptions
                .placeholderOf(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default); //失败后显示图片

        if(item.getUser()!=null) {
            // Loads through the application context rather than the stored context field.
            Glide.with(BaseApplication.context())
                    .load(item.getUser().getFace())
                    .apply(options)
                    .into(ivUser);

            tvTitle.setText(item.getUser().getName());
            // Joins the two fields with two spaces, e.g. company "A" and profession "B" give "A
            // B".
            tvDes.setText(item.getUser().getCompany()+"  "+ item.getUser().getProfession());
        }
    }
}
