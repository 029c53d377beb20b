/*
 * Binds each question record to a chat-bubble style row in a recycler list, with one layout for
 * the current user's own questions and another for other people's. The base adapter calls convert
 * for every row it shows. From item.isSelf() it picks the avatar side, the bottom bar height, the
 * divider colour, the bubble background, the margins and the name label. For other people's
 * questions it also styles the ask button from item.getAsked(). Taps on that button reach the list
 * owner through the child-click callback registered in the constructor.
 */
package com.jalvavik.app.fm.domain.live.jigoulive.question;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.QuestionBean;
import com.jalvavik.app.fm.utils.DensityUtil;

public class QuestionListAdapter
        extends BaseQuickAdapter<QuestionBean, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * layoutResId is the row layout; it must contain every view id that convert looks up.
     */
    public QuestionListAdapter(int layoutResId) {
        super(layoutResId);
        // Registers only the ask button, so taps on it go to the adapter's child-click listener
        // instead of the row click.
        addChildClickViewIds(R.id.tv_ask_quest);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionBean item) {
        final RoundedImageView leftUserIcon = helper.getView(R.id.left_user_icon_view);
        final RoundedImageView rightUserIcon = helper.getView(R.id.right_user_icon_view);
        final RelativeLayout rlContent = helper.getView(R.id.rl_content);
        final RelativeLayout rl_bottom = helper.getView(R.id.rl_bottom);
        // The params object is edited in place in the branches below and applied again after both
        // of them, so the new bottom bar height takes effect.
        final ViewGroup.LayoutParams rl_bottomLayoutParams = rl_bottom.getLayoutParams();
        final TextView usernameText = helper.getView(R.id.user_name_tv);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_count = helper.getView(R.id.tv_count);
        TextView tv_ask_quest = helper.getView(R.id.tv_ask_quest);
        View line = helper.getView(R.id.line);

        tv_title.setText(item.getContent());
        // The value from getNum() is inserted through %s, so it is printed in its string form
        // whatever its type.
        tv_count.setText(String.format("有%s人想问", item.getNum()));
        // Own question: the avatar goes on the right, the ask button is hidden and the bottom bar
        // is 42dp; dip2px turns dp into pixels for this screen.
        if (item.isSelf()) {
            rl_bottomLayoutParams.height = DensityUtil.dip2px(42);
            line.setBackground(getContext().getResources().getDrawable(R.color.color_15_black));
            tv_ask_quest.setVisibility(View.GONE);
            leftUserIcon.setVisibility(View.GONE);
            rightUserIcon.setVisibility(View.VISIBLE);
            RequestOptions options = RequestOptions
                    .placeholderOf(R.mipmap.round_user_head_default)
                    .error(R.mipmap.round_user_head_default);
            // Loads the author's face image, showing the same default head while it loads and if
            // it fails; getUser() must not be null here.
            Glide.with(BaseApplication.context()).load(item.getUser().getFace()).apply(options).into(rightUserIcon);
        } else {
            line.setBackground(getContext().getResources().getDrawable(R.color.color_E8E8E8));
            rl_bottomLayoutParams.height = DensityUtil.dip2px(50);
            // An asked value of 1 gives the greyed outline button with grey text; any other value
            // gives the filled theme button with white text.
            if (1 == item.getAsked()) {
                tv_ask_quest.setText("我已问");
                tv_ask_quest.setBackground(getContext().getResources().getDrawable(R.drawable.theme_btn_unselected_shape_15dp));
                tv_ask_quest.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            } else {
                tv_ask_quest.setText("我也想问");
                tv_ask_quest.setBackground(getContext().getResources().getDrawable(R.drawable.theme_btn_shape_15dp));
                tv_ask_quest.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            // Rows are recycled, so every property hidden in the own-question branch is set back
            // here.
            tv_ask_quest.setVisibility(View.VISIBLE);
            leftUserIcon.setVisibility(View.VISIBLE);
            rightUserIcon.setVisibility(View.GONE);
            RequestOptions options = RequestOptions
                    .placeholderOf(R.mipmap.round_user_head_default)
                    .error(R.mipmap.round_user_head_default);
            Glide.with(BaseApplication.context()).load(item.getUser().getFace()).apply(options).into(leftUserIcon);
        }
        // Applies the edited height; setLayoutParams also requests a new layout.
        rl_bottom.setLayoutParams(rl_bottomLayoutParams);
        if (item.isSelf()) {
            // 展示我的
            rlContent.setBackgroundResource(R.drawable.test);
            // The cast assumes rlContent sits in a LinearLayout. Own bubbles get a 46dp left
            // margin and others get a 46dp right margin, with a 22dp gap below in both cases.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dip2px(46);
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = DensityUtil.dip2px(22);
        } else {
            // 他人
            rlContent.setBackgroundResource(R.drawable.left);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dip2px(46);
            layoutParams.leftMargin = 0;
            layoutParams.bottomMargin = DensityUtil.dip2px(22);
        }

        if (item.isSelf()) {
            // 隐藏信息
            usernameText.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled row does not keep another
            // user's name.
            usernameText.setText("");
        } else {
            usernameText.setVisibility(View.VISIBLE);
            usernameText.setText(item.getUser().getName());
        }
    }
}
