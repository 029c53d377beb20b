/*
 * Binds one comment notification row in a pageable list: the commenter's name with a fixed suffix,
 * the comment text, a formatted time, the radio's cover and the commenter's avatar. Both images go
 * through Glide with a 5dp rounded-corner transform and a default picture shown while loading or
 * on error.
 */
package com.jalvavik.app.fm.domain.mine.message;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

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

/**
 * 评论信息
 */
public class CommentMessageListAdapter extends BaseQuickAdapter<MessageCenterBean, BaseViewHolder>
        implements LoadMoreModule {


    /**
     * The layout resource id is passed straight to BaseQuickAdapter, which inflates it for each
     * row.
     */
    public CommentMessageListAdapter(int id) {
        super(id);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCenterBean item) {
        item.getMessage();
        User user = item.getUser();
        RadioBean radioBean = item.getRadio();
        ImageView ivUser = helper.getView(R.id.iv_user);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvDes = helper.getView(R.id.tv_des);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        // The span covers only the name: for a name abc the text is abc 评论了我 and the span runs
        // from 0 to 3, so the suffix keeps the view's own style.
        SpannableString spanableInfo = new SpannableString(user.getName() + " 评论了我");
        //设置点击事件
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(BaseApplication.context().getResources().getColor(R.color.color_333333));
                ds.setUnderlineText(false);  //去除超链接的下划线
            }
        }, 0, user.getName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvUserName.setText(spanableInfo);
        tvDes.setText(item.getContent());
        // create_time is scaled from seconds to milliseconds before formatting, e.g. 90 becomes
        // 90000; the long literal keeps the product in long arithmetic so large values do not wrap
        // as int.
        String timeDes = DateUtil.format(item.getCreate_time() * 1000L);
        tvTime.setText(timeDes);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default);
        // RoundedCornersTransformation takes a radius in pixels and a margin, so dip2px(5) turns
        // 5dp into this screen's pixels and the margin is 0.
        Glide.with(BaseApplication.context()).load(radioBean.getImage()).dontAnimate()
                .transform(
                        new RoundedCornersTransformation(DensityUtil.dip2px(5),
                                0)).apply(options).dontAnimate().into(ivCover);
        RequestOptions options1 = new RequestOptions()
                .placeholder(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default);
        // The avatar uses its own options so a missing or failed face URL falls back to
        // user_head_default rather than the cover placeholder.
        Glide.with(BaseApplication.context()).load(user.getFace()).dontAnimate()
                .transform(
                        new RoundedCornersTransformation(DensityUtil.dip2px(5),
                                0)).apply(options1).dontAnimate().into(ivUser);
    }


}
