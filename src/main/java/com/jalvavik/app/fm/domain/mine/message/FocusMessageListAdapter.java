/*
 * Binds one follow notification row: the follower's name with a fixed suffix, and a follow button
 * whose visibility, text and style come from the row's user. The button id is registered for child
 * clicks so the owner of the list can react to taps; this adapter only draws the button's state.
 * Any exception while binding is printed, and the row keeps whatever was already set on it.
 */
package com.jalvavik.app.fm.domain.mine.message;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.MessageCenterBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.account.AccountHelper;

/**
 * 关注信息
 */
public class FocusMessageListAdapter extends BaseQuickAdapter<MessageCenterBean, BaseViewHolder>
        implements LoadMoreModule  {


    public FocusMessageListAdapter(int id) {
        super(id);
        // Registering tv_focus makes BaseQuickAdapter report taps on it through the child-click
        // listener rather than as a row click.
        addChildClickViewIds(R.id.tv_focus);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCenterBean item) {
        try {
            User user = item.getUser();
            ImageView ivUser = helper.getView(R.id.iv_user);
            TextView tvUserName = helper.getView(R.id.tv_user_name);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvFocus = helper.getView(R.id.tv_focus);
            // An empty name gives a span from 0 to 0, so nothing is styled; otherwise the span
            // covers exactly the name before the suffix.
            SpannableString spanableInfo = new SpannableString(user.getName() + " 关注了你");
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
            }, 0, TextUtils.isEmpty(user.getName()) ? "".length() : user.getName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvUserName.setText(spanableInfo);
            // The button is hidden when the row's user id equals AccountHelper.getUserId(), that
            // is, when the row is the signed-in account itself.
            if (item.getUser().getId() == AccountHelper.getUserId()) {
                tvFocus.setVisibility(View.GONE);
            } else {
                tvFocus.setVisibility(View.VISIBLE);
                // typeed 1 shows 已关注 in grey on focus_unselected; typeed 2 shows 关注 in the theme
                // color on focus_selected.
                if (item.getUser().getTypeed() == 1) {//已关注
                    tvFocus.setText("已关注");
                    tvFocus.setTextColor(BaseApplication.context().getResources().getColor(R.color.color_999999));
                    tvFocus.setBackground(BaseApplication.context().getResources().getDrawable(R.drawable.focus_unselected));
                } else if (item.getUser().getTypeed() == 2) {//未关注
                    tvFocus.setText("关注");//未关注
                    tvFocus.setTextColor(BaseApplication.context().getResources().getColor(R.color.theme_text_color));
                    tvFocus.setBackground(BaseApplication.context().getResources().getDrawable(R.drawable.focus_selected));
                }
            }

        } catch (Exception e) {
            // Catching here means a row with a null user or other bad data is left partly bound
            // instead of stopping the whole list.
            e.printStackTrace();
        }
    }


}
