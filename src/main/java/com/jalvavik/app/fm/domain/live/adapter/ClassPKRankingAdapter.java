/*
 * Binds each class PK ranking entry to a row. The rank comes from the row's adapter position, so
 * the order of the data decides the ranks. The top three show a medal image instead of a number.
 * The divider is hidden under the last row. The score shows the class percentage with a smaller
 * grey percent sign, drawn through a span.
 */
package com.jalvavik.app.fm.domain.live.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.PkClassInfo;
import com.jalvavik.app.fm.utils.DensityUtil;

/**
 * 贡献榜单
 */
public class ClassPKRankingAdapter extends BaseQuickAdapter<PkClassInfo.RankingInfoBean, BaseViewHolder> {

    public ClassPKRankingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PkClassInfo.RankingInfoBean rankingInfoBean) {
        // Positions are 0-based and ranks 1-based: position 0 is rank 1.
        int ranking = helper.getAdapterPosition()+1;
        ImageView iv_ranking = helper.getView(R.id.iv_ranking);
        TextView tv_ranking = helper.getView(R.id.tv_ranking);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        TextView tv_score = helper.getView(R.id.tv_score);
        View view11 = helper.getView(R.id.view11);
        // With 5 items, the row at position 4 has rank 5, which equals getItemCount(), so its
        // divider is hidden.
        if(ranking==getItemCount()){
            view11.setVisibility(View.GONE);
        }else {
            view11.setVisibility(View.VISIBLE);
        }
        // Ranks 1 to 3 swap the number text for a medal image. Every other rank hides the image
        // and shows its number.
        switch (String.valueOf(ranking)) {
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
        if (rankingInfoBean != null) {
            // getTermClass() must not be null here, or this line throws.
            tv_user_name.setText(rankingInfoBean.getTermClass().getName());
            tv_ranking.setText(String.valueOf(ranking
            ));

            // Appending "%" turns a percentage of 85 into "85%". The span below covers only that
            // sign.
            SpannableString spannableString =new SpannableString(rankingInfoBean.getPercentage()+""+"%");
            // The sign was just appended, so indexOf finds it and the guard passes.
            int i = spannableString.toString().indexOf("%");
            if(i>=0) {
                // The ClickableSpan is used for its updateDrawState hook; onClick does nothing.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The dip value is converted to pixels, since TextPaint sizes are in
                        // pixels.
                        ds.setTextSize(DensityUtil.dip2px(15));//设置字体大小

                        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                        ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_999999));//设置字体颜色

                        ds.setUnderlineText(false);//去掉下划线
                    }
                }, i, i + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // Setting the spannable rather than a plain string keeps the percent-sign styling.
            tv_score.setText(spannableString);

        }
    }

}
