/*
 * Binds each MessageCenterBean into a praise-notification row: the user's name and avatar, a fixed
 * description, the formatted creation time and the cover of the related radio item. Implementing
 * LoadMoreModule turns on the adapter's load-more support, so the list can grow page by page.
 */
package com.jalvavik.app.fm.domain.mine.message;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.MessageCenterBean;
import com.jalvavik.app.fm.bean.RadioBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PraiseMessageListAdapter extends BaseQuickAdapter<MessageCenterBean, BaseViewHolder> implements LoadMoreModule {

    public PraiseMessageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCenterBean item) {
        User user = item.getUser();
        RadioBean radioBean = item.getRadio();

        ImageView ivUser = (ImageView) helper.getView(R.id.iv_user);
        TextView tvUserName = (TextView) helper.getView(R.id.tv_user_name);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);

        TextView tvDes = (TextView) helper.getView(R.id.tv_des);
        ImageView ivCover = (ImageView) helper.getView(R.id.iv_cover);

        // A missing user shows an empty name instead of the previous row's text.
        tvUserName.setText(user == null ? "" : user.getName());

        // Every row gets the same fixed label, whatever the item holds.
        tvDes.setText("赞了我的评论");

        // create_time is treated as seconds and scaled to milliseconds. The long literal keeps the
        // multiplication in long arithmetic, so large second counts do not wrap.
        String timeDes = DateUtil.format(item.getCreate_time() * 1000L);
        tvTime.setText(timeDes);

        // The same default square image is used as both placeholder and error image for the cover.
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default).error(R.mipmap.pic_1x1_default);
        // Loads the cover with corners rounded to 5 dp and a margin of 0, with animation turned
        // off.
        Glide.with(BaseApplication.context())
                .load(radioBean.getImage())
                .dontAnimate()
                .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                .apply(options)
                .dontAnimate()
                .into(ivCover);

        options = RequestOptions.placeholderOf(R.mipmap.user_head_default).error(R.mipmap.user_head_default);
        // The load is still issued when there is no user, with a null model. This way the avatar
        // slot is reset to the default head image and does not keep a recycled row's picture.
        Glide.with(BaseApplication.context())
                .load(user == null ? null : user.getFace())
                .dontAnimate()
                .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                .apply(options)
                .dontAnimate()
                .into(ivUser);
    }
}
