/*
 * Binds each CourseInfo to a row of a radio-course list: a title, a lecturer line, an unlock tag,
 * and either one large image or a pair of cards, with images loaded through Glide. Each convert
 * call reads the item's radio, playback, live and unlock fields and the account's VIP flag, then
 * picks visibility, text, backgrounds and selection state from them. Taps on the registered child
 * ids reach the base adapter's child-click listener, and LoadMoreModule lets the host attach
 * paging. Rows are recycled, so any view a branch does not set keeps the state left by an earlier
 * item.
 */
package com.jalvavik.app.fm.domain.catory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.LecturerBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.utils.DateUtil;

public class CatoryListAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> implements LoadMoreModule {
    /**
     * Supplies getResources() for tag backgrounds and text colours, and the Glide request for the
     * large single image. The other Glide calls use BaseApplication.context() instead.
     */
    private Context context;

    public CatoryListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        // Registers these child views so the base adapter forwards taps on them to its child-click
        // listener. The big-layout ids sit alongside the two-card ones because either layout may
        // be showing.
        addChildClickViewIds(R.id.rl_radio, R.id.rl_play_back, R.id.tv_come_in, R.id.rl_evaluate_before, R.id.rl_exam, R.id.rl_exercise
                , R.id.rl_exam_big, R.id.rl_exercise_big,R.id.iv_radio_big);
    }

    /**
     * A value of 0, which is View.VISIBLE, shows item_root_layout at full width with wrapped
     * height. Any other value makes it GONE and zeroes both sizes in its existing params. Nothing
     * happens when the holder has no such view, or when the view has no params yet.
     */
    public void setItemVisible(BaseViewHolder helper, int visible) {
        LinearLayout linear = helper.getView(R.id.item_root_layout);
        if (linear != null) {
            if (visible == 0) {
                linear.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params = linear.getLayoutParams();
                if (params != null) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                linear.setVisibility(View.GONE);

                ViewGroup.LayoutParams params = linear.getLayoutParams();
                if (params != null) {
                    params.width = 0;
                    params.height = 0;
                }
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseInfo item) {
       // Everything runs inside one try block. A non-numeric unlock_time, a null lecturer or a
       // null live state (a switch on a null String throws) stops binding at that point, and the
       // remaining views keep what an earlier item left in them.
       try {
           TextView tv_title = helper.getView(R.id.tv_title);
           TextView tv_auther = helper.getView(R.id.tv_auther);
           ImageView iv_radio = helper.getView(R.id.iv_radio);
           ImageView iv_play_back = helper.getView(R.id.iv_play_back);

           ImageView iv_radio_play = helper.getView(R.id.iv_radio_play);
           ImageView iv_play_back_play = helper.getView(R.id.iv_play_back_play);

           TextView tv_come_in = helper.getView(R.id.tv_come_in);
           TextView tv_time = helper.getView(R.id.tv_time);
           RelativeLayout rl_tag = helper.getView(R.id.rl_tag);

           TextView tv_top_right_title = helper.getView(R.id.tv_top_right_title);

           TextView tv_bottom = helper.getView(R.id.tv_bottom);

           ImageView iv_living = helper.getView(R.id.iv_living);
           ImageView iv_cliping = helper.getView(R.id.iv_cliping);

           LinearLayout ll_two = helper.getView(R.id.ll_two);
           ConstraintLayout clOne = helper.getView(R.id.cl_one);

           ImageView iv_radio_big = helper.getView(R.id.iv_radio_big);
           ImageView iv_radio_play_big = helper.getView(R.id.iv_radio_play_big);
           // Radio is optional. When it is null, the titles, the radio image and the back-card
           // poster are left untouched.
           ContentBean radio = item.getRadio();
           if (radio != null) {
               // The title reads "title:describe". A null describe appears as the text null
               // through string concatenation.
               tv_title.setText(radio.getTitle() + ":" + radio.getDescribe());
               tv_top_right_title.setText(radio.getTitle());

               RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default)
                       .error(R.mipmap.pic_course16x9_default);
               Glide.with(BaseApplication.context()).load(radio.getImage())
                       .dontAnimate()
                       .apply(options)
                       .into(iv_radio);
           }
           LecturerBean lecturerBean = item.getLecturer();
           // Reads the lecturer without a null check: the line is the prefix, then name, a space
           // and position.
           tv_auther.setText("导师：" + lecturerBean.getName()+" "+lecturerBean.getPosition());

           // 解锁时间（毫秒）
           long unLockTime = Long.parseLong(item.getUnlock_time()) * 1000;
           // unlock_time arrives as a string of seconds scaled to ms, so "1700000000" becomes
           // 1,700,000,000,000. Both unlock and playBack are formatted from this one instant and
           // are used by the live branches below.
           String unlock = DateUtil.convertUnlockTime(unLockTime);
           String playBack = DateUtil.convertPlaybackTime(Long.parseLong(item.getUnlock_time()) * 1000);
           // Only a VIP with unlock_status "1" gets the play icon, the emba_pic_tag_jin tag and
           // color_4E2306 text. All other cases get emba_pic_tag_yin and color_282D4C.
           if (AccountHelper.isVip()) {
               if ("1".equals(item.getUnlock_status())) {
                   iv_radio_play.setVisibility(View.VISIBLE);
                   rl_tag.setBackground(context.getResources().getDrawable(R.mipmap.emba_pic_tag_jin));
                   tv_time.setTextColor(context.getResources().getColor(R.color.color_4E2306));
                   tv_time.setText(DateUtil.convertUnlock2Time(unLockTime));
               } else {
                   // The span 1000L*60*60*24*60 is 5,184,000,000 ms, which is past the int range,
                   // so the long literal keeps it from overflowing. A VIP further than that from
                   // unlock sees the fixed locked text. A nearer time, or one already past, shows
                   // the formatted unlock time.
                   iv_radio_play.setVisibility(View.GONE);
                   // 距解锁超过 60 天
                   if (unLockTime - System.currentTimeMillis() > 1000L * 60 * 60 * 24 * 60) {
                       rl_tag.setBackground(context.getResources().getDrawable(R.mipmap.emba_pic_tag_yin));
                       tv_time.setTextColor(context.getResources().getColor(R.color.color_282D4C));
                       tv_time.setText("未解锁");
                   } else {
                       rl_tag.setBackground(context.getResources().getDrawable(R.mipmap.emba_pic_tag_yin));
                       tv_time.setTextColor(context.getResources().getColor(R.color.color_282D4C));
                       tv_time.setText(DateUtil.convertUnlock2Time(unLockTime));
                   }
               }
           } else {
               // Non-VIP rows always read 未解锁, whatever the unlock_status or distance.
               iv_radio_play.setVisibility(View.GONE);
               tv_time.setText("未解锁");
               tv_time.setTextColor(context.getResources().getColor(R.color.color_282D4C));
               rl_tag.setBackground(context.getResources().getDrawable(R.mipmap.emba_pic_tag_yin));
           }


           // When both are non-null and share an id, the large layout replaces the two-card row,
           // and its image uses the gray_bg placeholder.
           ContentBean playback = item.getPlayback();
           // 回放与小播是同一条内容时只显示单张大图
           if (radio != null && playback != null && Long.compare(playback.getId(), radio.getId()) == 0) {
               ll_two.setVisibility(View.GONE);
               clOne.setVisibility(View.VISIBLE);
               tv_title.setText(radio.getTitle() + ":" + radio.getDescribe());
               RequestOptions options = RequestOptions.placeholderOf(R.drawable.gray_bg)
                       .error(R.drawable.gray_bg);
               Glide.with(context).load(radio.getImage())
                       .dontAnimate()
                       .apply(options)
                       .into(iv_radio_big);
               // Returning here skips everything below. In this layout the top-right title's
               // visibility, the back-card poster and the living and clipping badges are not set
               // for this item.
               return;
           } else {
               // Two-card layout: the branches below set the back-card play icon, the come-in
               // button and the top-right and bottom texts. They choose these from whether
               // playback and live exist, the live countdown and the live state.
               ll_two.setVisibility(View.VISIBLE);
               clOne.setVisibility(View.GONE);

               if (item.getPlayback() != null) {
                   if (item.getLive() != null) {
                       // Any countdown other than the string "0", including null, takes this
                       // branch, with the home_live_tip background and the unlock text. Only "0"
                       // reaches the state switch.
                       if (!"0".equals(item.getLive().getCountdown())) {
                           iv_play_back_play.setVisibility(View.GONE);
                           tv_come_in.setBackground(context.getResources().getDrawable(R.drawable.home_live_come_in_selector));
                           tv_come_in.setSelected(false);
                           tv_come_in.setText("参与对话");
                           tv_top_right_title.setBackground(context.getResources().getDrawable(R.drawable.home_live_tip));
                           tv_come_in.setVisibility(View.GONE);
                           tv_bottom.setVisibility(View.GONE);
                           tv_bottom.setText(unlock);
                           if (unLockTime - System.currentTimeMillis() > 1000L * 60 * 60 * 24 * 60) {
                               tv_bottom.setVisibility(View.GONE);
                           } else {
                               tv_bottom.setVisibility(View.GONE);
                           }
                       } else {
                           // Only "ongoing" and "ending" are told apart. Every other state falls
                           // to default, which shows the play icon with the unlock text.
                           switch (item.getLive().getState()) {
                               case "ongoing"://直播中
                                   tv_come_in.setBackground(context.getResources().getDrawable(R.drawable.home_live_come_in_selector));
                                   iv_play_back_play.setVisibility(View.GONE);
                                   tv_bottom.setVisibility(View.GONE);
                                   tv_come_in.setText("参与对话");
                                   tv_come_in.setVisibility(View.GONE);
                                   tv_bottom.setText(unlock);
                                   tv_top_right_title.setBackground(context.getResources().getDrawable(R.drawable.home_live_tip));
                                   tv_come_in.setSelected(true);
                                   break;
                               // An ended live with playback shows the play icon, the
                               // home_no_live_top_tip background and the replay text playBack.
                               case "ending":
                                   iv_play_back_play.setVisibility(View.VISIBLE);
                                   tv_come_in.setVisibility(View.GONE);
                                   tv_top_right_title.setBackground(context.getResources().getDrawable(R.drawable.home_no_live_top_tip));
                                   tv_come_in.setSelected(false);
                                   tv_bottom.setVisibility(View.GONE);
                                   tv_bottom.setText(playBack);
                                   break;
                               default:
                                   iv_play_back_play.setVisibility(View.VISIBLE);
                                   tv_come_in.setVisibility(View.GONE);
                                   tv_come_in.setSelected(false);
                                   tv_bottom.setVisibility(View.GONE);
                                   tv_bottom.setText(unlock);
                                   if (unLockTime - System.currentTimeMillis() > 1000L * 60 * 60 * 24 * 60) {
                                       tv_bottom.setVisibility(View.GONE);
                                   } else {
                                       tv_bottom.setVisibility(View.GONE);
                                   }
                                   break;
                           }
                       }
                   } else {
                       // Playback with no live record shows the play icon, and the bottom text is
                       // fixed to 回放已上线.
                       iv_play_back_play.setVisibility(View.VISIBLE);
                       tv_top_right_title.setBackground(context.getResources().getDrawable(R.drawable.home_no_live_top_tip));
                       tv_come_in.setSelected(false);
                       tv_come_in.setVisibility(View.GONE);
                       tv_bottom.setText("回放已上线");
                       tv_bottom.setVisibility(View.GONE);

                   }
               } else {

                   // Without playback, the back-card play icon is hidden in every sub-case below.
                   iv_play_back_play.setVisibility(View.GONE);
                   if (item.getLive() != null) {
                       if (!"0".equals(item.getLive().getCountdown())) {
                           tv_come_in.setBackground(context.getResources().getDrawable(R.drawable.home_live_come_in_selector));
                           tv_come_in.setSelected(false);
                           tv_come_in.setVisibility(View.GONE);
                           tv_come_in.setText("参与对话");
                           tv_bottom.setVisibility(View.GONE);
                           tv_top_right_title.setBackground(context.getResources().getDrawable(R.drawable.home_live_tip));
                           // start_time is also a string of seconds scaled to ms. A null or
                           // non-numeric value throws and lands in the catch.
                           tv_bottom.setText(DateUtil.convertLiveTime(Long.parseLong(item.getLive().getStart_time()) * 1000));
                           if (unLockTime - System.currentTimeMillis() > 1000L * 60 * 60 * 24 * 60) {
                               tv_bottom.setVisibility(View.GONE);
                           } else {
                               tv_bottom.setVisibility(View.GONE);
                           }
                       } else {
                           switch (item.getLive().getState()) {
                               case "ongoing"://直播中
                                   tv_come_in.setBackground(context.getResources().getDrawable(R.drawable.home_live_come_in_selector));
                                   tv_come_in.setText("参与对话");
                                   tv_come_in.setVisibility(View.GONE);
                                   tv_bottom.setVisibility(View.GONE);
                                   tv_bottom.setText(unlock);
                                   tv_top_right_title.setBackground(context.getResources().getDrawable(R.drawable.home_live_tip));
                                   tv_come_in.setSelected(true);
                                   break;
                               case "ending":
                                   // After a live ends with no playback, VIP rows switch the
                                   // come-in button to the survey background, the 问卷调研 text and
                                   // the selected state. Non-VIP rows only hide it.
                                   if (AccountHelper.isVip()) {
                                       tv_come_in.setBackground(context.getResources().getDrawable(R.drawable.live_satisfaction_survey));
                                       tv_come_in.setText("问卷调研");
                                       tv_come_in.setSelected(true);
                                       tv_come_in.setVisibility(View.GONE);
                                   } else {
                                       tv_come_in.setVisibility(View.GONE);
                                   }
                                   tv_top_right_title.setBackground(context.getResources().getDrawable(R.drawable.home_no_live_top_tip));
                                   tv_bottom.setVisibility(View.GONE);

                                   tv_bottom.setText(playBack);
                                   if (unLockTime - System.currentTimeMillis() > 1000L * 60 * 60 * 24 * 60) {
                                       tv_bottom.setVisibility(View.GONE);
                                   } else {
                                       tv_bottom.setVisibility(View.GONE);
                                   }
                                   break;
                               default:
                                   tv_come_in.setSelected(false);
                                   tv_come_in.setVisibility(View.GONE);
                                   tv_bottom.setVisibility(View.GONE);
                                   tv_bottom.setText(unlock);
                                   if (unLockTime - System.currentTimeMillis() > 1000L * 60 * 60 * 24 * 60) {
                                       tv_bottom.setVisibility(View.GONE);
                                   } else {
                                       tv_bottom.setVisibility(View.GONE);
                                   }
                                   break;
                           }
                       }
                   } else {
                       // With neither playback nor live, the row uses the no-live tip background
                       // and the unlock text.
                       tv_top_right_title.setBackground(context.getResources().getDrawable(R.drawable.home_no_live_top_tip));
                       tv_bottom.setVisibility(View.GONE);
                       tv_come_in.setVisibility(View.GONE);
                       tv_come_in.setSelected(false);
                       tv_bottom.setText(unlock);
                       if (unLockTime - System.currentTimeMillis() > 1000L * 60 * 60 * 24 * 60) {
                           tv_bottom.setVisibility(View.GONE);
                       } else {
                           tv_bottom.setVisibility(View.GONE);
                       }
                   }
               }
           }

           // Only the two-card layout reaches this point, so the top-right title is hidden there
           // after the branches above set its background.
           tv_top_right_title.setVisibility(View.GONE);
           RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default)
                   .error(R.mipmap.pic_course16x9_default);
           if (radio != null) {
               // The back card shows the radio's poster rather than its image.
               Glide.with(BaseApplication.context()).load(radio.getPoster())
                       .dontAnimate()
                       .apply(options)
                       .into(iv_play_back);
           }

           // iv_living shows only for countdown "0" with state "ongoing". iv_cliping shows only
           // for countdown "0", state "ending" and no playback. Every other case hides both.
           if (item.getLive() != null) {
               if (!"0".equals(item.getLive().getCountdown())) {
                   iv_living.setVisibility(View.GONE);
                   iv_cliping.setVisibility(View.GONE);
               } else {
                   switch (item.getLive().getState()) {
                       case "ongoing"://直播中
                           iv_living.setVisibility(View.VISIBLE);
                           iv_cliping.setVisibility(View.GONE);
                           break;
                       case "ending":
                           if (item.getPlayback() != null) {
                               iv_living.setVisibility(View.GONE);
                               iv_cliping.setVisibility(View.GONE);
                           } else {
                               iv_living.setVisibility(View.GONE);
                               iv_cliping.setVisibility(View.VISIBLE);
                           }
                           break;
                       default:
                           iv_living.setVisibility(View.GONE);
                           iv_cliping.setVisibility(View.GONE);
                           break;
                   }
               }
           } else {
               iv_living.setVisibility(View.GONE);
               iv_cliping.setVisibility(View.GONE);
           }
       }catch (Exception e)

       {
           // Exceptions are only printed, so a bad item leaves a partly bound row instead of
           // stopping the list.
           e.printStackTrace();
       }
    }
}
