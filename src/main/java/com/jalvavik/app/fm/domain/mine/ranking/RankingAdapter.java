/*
 * Binds one RankingBean to each list row. The rank string chooses between a medal image for ranks
 * "1" to "3" and plain number text for every other rank. The avatar loads through Glide with a
 * default head image, and the name and total fill the remaining text views. Load-more support
 * comes from LoadMoreModule, which RankingFragment switches off.
 */
package com.jalvavik.app.fm.domain.mine.ranking;

import android.content.Context;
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
import com.jalvavik.app.fm.bean.RankingBean;

public class RankingAdapter extends BaseQuickAdapter<RankingBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public RankingAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingBean item) {
        ImageView iv_ranking = (ImageView) helper.getView(R.id.iv_ranking);
        TextView tv_ranking = (TextView) helper.getView(R.id.tv_ranking);
        ImageView iv_user = (ImageView) helper.getView(R.id.iv_user);
        TextView tv_user_name = (TextView) helper.getView(R.id.tv_user_name);
        TextView tv_score = (TextView) helper.getView(R.id.tv_score);

        // The rank arrives as a string, so the switch compares text: "01" falls to default and
        // shows as a number. Every branch sets the visibility of both views, because a recycled
        // row otherwise keeps the previous row's state.
        switch (item.getRanking()) {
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

        //个人头像
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.user_head_default).error(R.mipmap.user_head_default);
        // The placeholder shows while the image loads, and the same default head replaces a failed
        // load. The application context is used rather than the row's.
        Glide.with(BaseApplication.context()).load(item.getUser().getFace()).apply(options).into(iv_user);


        // The number text is set on every row, including medal rows where it is hidden.
        tv_ranking.setText(String.valueOf(item.getRanking()));
        tv_user_name.setText(item.getUser().getName());
        tv_score.setText(String.valueOf(item.getTotal()));
    }
}
