/*
 * Binds scholar-ranking rows whose content depends on the ExtraRankBean title given at
 * construction: a study-time board, a study-score board or a class board. The rank comes from the
 * row's adapter position, not from the data, and is written back into the item on each bind. Each
 * board fills the name and score views in its own way. The time and class boards style single unit
 * characters with spans. If the ExtraRankBean is null or its title matches none of the three, only
 * the rank icon and number visibility are set.
 */
package com.jalvavik.app.fm.domain.mine.ranking;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ExtraRankBean;
import com.jalvavik.app.fm.bean.ScholarRankingChildBean;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;

/**
 * 学霸榜单
 */
public class ScholarRankingChildAdapter extends BaseQuickAdapter<ScholarRankingChildBean, BaseViewHolder> {

    /**
     * Fixed for the life of the adapter; showing a different board needs a new adapter.
     */
    private ExtraRankBean extraRankBean;

    public ScholarRankingChildAdapter(int layoutResId, ExtraRankBean extraRankBean) {
        super(layoutResId);
        this.extraRankBean = extraRankBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScholarRankingChildBean item) {
        // The adapter position is zero-based, so the first row gets rank 1. A row with no position
        // (-1) gets 0 and falls to the number branch. The item's rank is rewritten every time the
        // row binds.
        int adapterPosition = helper.getAdapterPosition() + 1;
        item.setRank(adapterPosition);
        ImageView iv_ranking = (ImageView) helper.getView(R.id.iv_ranking);
        TextView tv_ranking = (TextView) helper.getView(R.id.tv_ranking);
        ImageView iv_user = (ImageView) helper.getView(R.id.iv_user);
        TextView tv_user_name = (TextView) helper.getView(R.id.tv_user_name);
        TextView tv_score = (TextView) helper.getView(R.id.tv_score);

        // Converting the position to a string reuses the same switch as the other ranking
        // adapters. Positions 1 to 3 show medal images, and all other positions show the number.
        switch (String.valueOf(adapterPosition)) {
            case "1":
                iv_ranking.setImageResource(R.mipmap.mine_icon_performance_top1);
                iv_ranking.setVisibility(View.VISIBLE);
                tv_ranking.setVisibility(View.GONE);
                break;
            case "2":
                iv_ranking.setImageResource(R.mipmap.mine_icon_performance_top2);
                iv_ranking.setVisibility(View.VISIBLE);
                tv_ranking.setVisibility(View.GONE);
                break;
            case "3":
                iv_ranking.setImageResource(R.mipmap.mine_icon_performance_top3);
                iv_ranking.setVisibility(View.VISIBLE);
                tv_ranking.setVisibility(View.GONE);
                break;
            default:
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setVisibility(View.VISIBLE);
                break;
        }

        if (extraRankBean != null) {
            // Titles are matched as exact text. Any other title leaves the avatar, name and score
            // views as they were.
            if ("学习时长".equals(extraRankBean.getTitle())) {


                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.user_head_default).error(R.mipmap.user_head_default);
                // The avatar needs only the user. The name also needs the term class and is
                // written as the class name, a " · " separator, then the user name.
                if (item.getUser() != null) {
                    Glide.with(BaseApplication.context()).load(item.getUser().getFace()).apply(options).into(iv_user);

                    if (item.getTermClass() != null) {
                        tv_user_name.setText(item.getTermClass().getName() + " · " + item.getUser().getName());
                    }
                }


                tv_ranking.setText(String.valueOf(adapterPosition));

                // The formatted time is searched for the hour and minute unit characters. indexOf
                // returns -1 for a missing one, so that span is skipped.
                String minutes = DateUtil.formatLongToTimeStr(item.getTimes());
                SpannableString spannableString = new SpannableString(minutes);

                int hour = spannableString.toString().indexOf("时");
                int minute = spannableString.toString().indexOf("分");
                //设置小时文本的大小
                if (hour >= 0) {
                    // ClickableSpan is used here for its updateDrawState hook. It draws the unit
                    // character at 10dp converted to pixels, in a normal default typeface and
                    // color_333333 with no underline, so the unit stands apart from the digits.
                    // onClick does nothing.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(DensityUtil.dip2px(10));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                            ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                            ds.setUnderlineText(false);
                        }
                    };
                    // The span covers exactly one character, from hour to hour + 1. The inclusive
                    // flags extend it over text inserted at either edge.
                    spannableString.setSpan(clickableSpan, hour, hour + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                //设置分钟文本的大小
                if (minute >= 0) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(DensityUtil.dip2px(10));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                            ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                            ds.setUnderlineText(false);
                        }
                    };
                    // Same styling as the hour span, applied to the first minute character.
                    spannableString.setSpan(clickableSpan, minute, minute + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                tv_score.setText(spannableString);
            } else if ("学习成绩".equals(extraRankBean.getTitle())) {

                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.user_head_default).error(R.mipmap.user_head_default);
                if (item.getUser() != null) {
                    Glide.with(BaseApplication.context()).load(item.getUser().getFace()).apply(options).into(iv_user);

                    if (item.getTermClass() != null) {
                        tv_user_name.setText(item.getTermClass().getName() + " · " + item.getUser().getName());
                    }
                }

                tv_ranking.setText(String.valueOf(adapterPosition));
                // The score is padded with one space on each side, for example 88 gives " 88 ".
                tv_score.setText(String.valueOf(" " + item.getScore() + " "));
            } else if ("班级排名".equals(extraRankBean.getTitle())) {
                // Only the class name is shown here, and no avatar is loaded on this board.
                if (item.getTermClass() != null) {
                    tv_user_name.setText(item.getTermClass().getName());
                }
                tv_ranking.setText(String.valueOf(adapterPosition));

                // A total of 95 gives " 95分". indexOf then finds 分 at index 3, and the span covers
                // index 3 to 4.
                SpannableString spannableString = new SpannableString(String.valueOf(" " + item.getTotal() + "分"));

                int minute = spannableString.toString().indexOf("分");
                //设置“分”字的样式
                if (minute >= 0) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(DensityUtil.dip2px(10));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                            ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                            ds.setUnderlineText(false);
                        }
                    };
                    spannableString.setSpan(clickableSpan, minute, minute + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                // The rank number was set above, so each class row shows its position and its
                // styled total.
                tv_score.setText(spannableString);
            }
        }

    }
}
