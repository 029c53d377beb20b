/*
 * Binds each class participation entry to a row with avatar, name and joined status. A present
 * live record marks the user as joined and shows black text. The signed-in user's name turns gold
 * when they joined. Otherwise the row is grey. A null entry, or one without a user, leaves the
 * row's views untouched.
 */
package com.jalvavik.app.fm.domain.live.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.RankJoinBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;

/**
 * 参与情况榜单
 */
public class ClassJoinRankingAdapter extends BaseQuickAdapter<RankJoinBean, BaseViewHolder> {

    public ClassJoinRankingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankJoinBean rankingInfoBean) {
        ImageView ivUser = helper.getView(R.id.iv_user);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvScore = helper.getView(R.id.tv_score);
        if (rankingInfoBean != null) {
            // The default head image shows while the avatar loads and if the load fails.
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default);
            if (rankingInfoBean.getUser()!=null){
                tvUserName.setText(rankingInfoBean.getUser().getName());
                // The live record alone decides joined or not joined.
                if (rankingInfoBean.getUserLive()!=null){
                    tvScore.setText("已参与");
                    // The account id is a string, so the numeric user id is concatenated onto an
                    // empty string before equals; id 42 becomes "42".
                    if (AccountHelper.getUserId().equals(""+rankingInfoBean.getUser().getId())){
                        tvUserName.setTextColor(Color.parseColor("#C09251"));
                    }else {
                        tvUserName.setTextColor(Color.parseColor("#333333"));
                    }
                    tvScore.setTextColor(Color.parseColor("#333333"));
                }else {
                    tvScore.setText("未参与");
                    tvUserName.setTextColor(Color.parseColor("#999999"));
                    tvScore.setTextColor(Color.parseColor("#999999"));
                }
                // Glide loads through the application context, so the request is not tied to an
                // activity's lifecycle.
                Glide.with(BaseApplication.context()).load(rankingInfoBean.getUser().getFace())
                        .apply(options).into(ivUser);
            }

        }
    }

}
