/*
 * Binds one home-list row from a MoudleInfo's CourseInfo. The row gets an optional section header,
 * the radio title and image, the lecturer line, and an unlock tag whose look depends on
 * AccountHelper.isVip(), unlock_status and openState. It then shows a single large card when the
 * playback and radio share an id, or else the two-part layout. The play icon, top tip, bottom text
 * and live or clip badges follow from whether a playback and a live exist, the live countdown and
 * the live state. Views come from a recycled holder, so most views get a visibility on each path
 * instead of keeping a default.
 */
package com.jalvavik.app.fm.domain.main.home.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.LecturerBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.utils.DateUtil;

/**
 * Row binder for course modules; it uses the inherited context field for resources and one of its
 * Glide loads.
 */
public class ListHomeItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public ListHomeItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        // Every view id looked up in itemData must exist in this layout with the cast type used
        // there.
        return R.layout.item_home_list;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo moudleInfo) {
        // The whole bind sits in one try block. A null courseInfo or lecturer, a non-numeric
        // unlock_time, or a null live state in the String switch throws, and binding stops at that
        // point.
        try {
            CourseInfo courseInfo = moudleInfo.getCourseInfo();
            // A view whose layout type differs from its cast throws ClassCastException, which the
            // surrounding catch absorbs.
            TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
            TextView tvAuthor = (TextView) helper.getView(R.id.tv_auther);
            RelativeLayout rlHead = (RelativeLayout) helper.getView(R.id.rl_head);
            ImageView ivRadio = (ImageView) helper.getView(R.id.iv_radio);
            ImageView ivPlayBack = (ImageView) helper.getView(R.id.iv_play_back);
            ImageView ivRadioPlay = (ImageView) helper.getView(R.id.iv_radio_play);
            ImageView ivPlayBackPlay = (ImageView) helper.getView(R.id.iv_play_back_play);
            TextView tvAlltitle = (TextView) helper.getView(R.id.tv_all_title);
            TextView tvComeIn = (TextView) helper.getView(R.id.tv_come_in);
            TextView tvTime = (TextView) helper.getView(R.id.tv_time);
            RelativeLayout rlTag = (RelativeLayout) helper.getView(R.id.rl_tag);
            TextView tvTopRightTitle = (TextView) helper.getView(R.id.tv_top_right_title);
            TextView tvBottom = (TextView) helper.getView(R.id.tv_bottom);
            ImageView ivLiving = (ImageView) helper.getView(R.id.iv_living);
            ImageView ivCliping = (ImageView) helper.getView(R.id.iv_cliping);
            LinearLayout llTwo = (LinearLayout) helper.getView(R.id.ll_two);
            ConstraintLayout clOne = (ConstraintLayout) helper.getView(R.id.cl_one);
            ImageView ivRadioBig = (ImageView) helper.getView(R.id.iv_radio_big);
            ImageView ivRadioPlayBig = (ImageView) helper.getView(R.id.iv_radio_play_big);

            // isFirstHead marks the row that carries the section header; for VIP users the
            // header's title text is also replaced.
            if(moudleInfo.isFirstHead()){
                helper.getView(R.id.rl_novip_head).setVisibility(View.VISIBLE);
                if(AccountHelper.isVip()){
                    tvAlltitle.setText("全部课程");
                }
                rlHead.setVisibility(View.VISIBLE);
            }else {
                rlHead.setVisibility(View.GONE);
            }

            // Radio is optional. When it is null, the title, top-right title and thumbnail are not
            // written in this block.
            ContentBean radioBean = courseInfo.getRadio();
            if(radioBean!=null){
                tvTitle.setText(radioBean.getTitle()+":"+radioBean.getDescribe());
                tvTopRightTitle.setText(radioBean.getTitle());
                // Glide shows the placeholder while loading and the same image if the load fails;
                // the application context ties the request to the app rather than to a screen.
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default)
                        .error(R.mipmap.pic_course16x9_default);
                Glide.with(BaseApplication.context()).load(radioBean.getImage()).dontAnimate().apply(options).into(ivRadio);
            }
            LecturerBean lecturerBean = courseInfo.getLecturer();
            // The lecturer is not null-checked; a null lecturer throws here, before the tag and
            // time views are set.
            tvAuthor.setText("导师："+lecturerBean.getName()+" "+lecturerBean.getPosition());

            // unlock_time is a string of seconds scaled to milliseconds, e.g. "1700000000" gives
            // 1700000000000. The same value feeds the later comparisons against
            // System.currentTimeMillis().
            long starTime = Long.parseLong(courseInfo.getUnlock_time())*1000;
            String stringStartTime = DateUtil.convertUnlockTime(starTime);
            // Both labels come from the same unlock time. stringStartTime is used only when there
            // is neither playback nor live, and stringPlayBackTime only in the "ending" cases.
            String stringPlayBackTime = DateUtil.convertPlaybackTime(Long.parseLong(courseInfo.getUnlock_time())*1000);
//            1 已解锁
            if(AccountHelper.isVip()){
                // For VIP users, unlock_status "1" shows the radio play icon, the first tag
                // background and the unlock time in the first text colour.
                if("1".equals(courseInfo.getUnlock_status())){
                    ivRadioPlay.setVisibility(View.VISIBLE);
                    rlTag.setBackground(context.getResources().getDrawable(R.mipmap.emba_pic_tag_jin));
                    tvTime.setTextColor(context.getResources().getColor(R.color.color_4E2306));
                    tvTime.setText(DateUtil.convertUnlock2Time(starTime));
                }else {
                    // Not unlocked hides the play icon; both sub-cases share the second tag
                    // background and colour and differ only in the text.
                    ivRadioPlay.setVisibility(View.GONE);
                    // openState 2 replaces the time with a fixed label; any other state still
                    // shows the formatted unlock time.
                    if(moudleInfo.getOpenState()==2){
                        rlTag.setBackground(context.getResources().getDrawable(R.mipmap.emba_pic_tag_yin));
                        tvTime.setTextColor(context.getResources().getColor(R.color.color_282D4C));
                        tvTime.setText("未解锁");
                    }else {
                        rlTag.setBackground(context.getResources().getDrawable(R.mipmap.emba_pic_tag_yin));
                        tvTime.setTextColor(context.getResources().getColor(R.color.color_282D4C));
                        tvTime.setText(DateUtil.convertUnlock2Time(starTime));
                    }
                }
            }else {
                // Non-VIP users get a fixed label and the second tag style whatever the unlock
                // status is.
                ivRadioPlay.setVisibility(View.GONE);
                tvTime.setText("未开通");
                tvTime.setTextColor(context.getResources().getColor(R.color.color_282D4C));
                rlTag.setBackground(context.getResources().getDrawable(R.mipmap.emba_pic_tag_yin));
            }

                // When the playback and the radio have the same id, one content item is shown as a
                // single large card. The early return skips the poster, play icon, top tip and
                // badge updates below for this row.
                ContentBean playback = courseInfo.getPlayback();
            if(radioBean!=null&&  playback!=null &&Long.compare(playback.getId(),radioBean.getId())==0){
                llTwo.setVisibility(View.GONE);
                clOne.setVisibility(View.VISIBLE);
                tvTitle.setText(radioBean.getTitle()+":"+radioBean.getDescribe());
                // The big card uses its own gray placeholder and error image, and loads through
                // the item context rather than the application context.
                RequestOptions options = RequestOptions.placeholderOf(R.drawable.gray_bg)
                        .error(R.drawable.gray_bg);
                Glide.with(context).load(radioBean.getImage()).dontAnimate().apply(options).into(ivRadioBig);
                return;
            }else {
                // Both containers get a visibility so that a recycled row that last showed the big
                // card switches back.
                llTwo.setVisibility(View.VISIBLE);
                clOne.setVisibility(View.GONE);
            }

            // The state is chosen from three inputs: whether a playback exists, whether a live
            // exists, and the live countdown. The live state is read only when the countdown
            // equals "0"; any other value, including null, takes the countdown branch because
            // "0".equals(null) is false.
            if(courseInfo.getPlayback()!=null){
                if(courseInfo.getLive()!=null){

                    // This label is built from the unlock time, not from the live's own
                    // start_time.
                    String stringStartTimes = DateUtil.convertLiveTime(starTime);
                    if (!"0".equals(courseInfo.getLive().getCountdown())) {
                        ivPlayBackPlay.setVisibility(View.GONE);
                        tvComeIn.setBackground(context.getResources().getDrawable(R.drawable.home_live_come_in_selector));
                        // The selected flag drives the selector background of tvComeIn; it is true
                        // only in the "ongoing" cases and in the VIP survey case.
                        tvComeIn.setSelected(false);
                        tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_live_tip));
                        tvComeIn.setVisibility(View.GONE);
                        tvComeIn.setText("参与对话");
                        tvBottom.setVisibility(View.GONE);
                        tvBottom.setText(stringStartTimes);
                        if((starTime-System.currentTimeMillis())>(60L*24*60*60*1000)){
                            tvBottom.setVisibility(View.GONE);
                        }else {
                            tvBottom.setVisibility(View.GONE);
                        }
                    } else {
                        // A switch on a null String throws NullPointerException, so a live with
                        // countdown "0" but no state ends binding in the catch.
                        switch (courseInfo.getLive().getState()) {
                            case "ongoing":
                                ivPlayBackPlay.setVisibility(View.GONE);
                                tvBottom.setVisibility(View.GONE);
                                tvComeIn.setBackground(context.getResources().getDrawable(R.drawable.home_live_come_in_selector));
                                tvComeIn.setText("参与对话");
                                tvComeIn.setVisibility(View.GONE);
                                tvBottom.setText(stringStartTimes);
                                tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_live_tip));
                                tvComeIn.setSelected(true);
                                break;
                            case "ending":
                                // A finished live with a playback shows the playback play icon and
                                // switches the top tip to the non-live background.
                                ivPlayBackPlay.setVisibility(View.VISIBLE);
                                tvComeIn.setVisibility(View.GONE);
                                tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_no_live_top_tip));
                                tvComeIn.setSelected(false);
                                tvBottom.setVisibility(View.GONE);
                                tvBottom.setText(stringPlayBackTime);
                                break;
                            default:
                                // Any state other than "ongoing" or "ending" also shows the
                                // playback play icon.
                                ivPlayBackPlay.setVisibility(View.VISIBLE);
                                tvComeIn.setVisibility(View.GONE);
                                tvComeIn.setSelected(false);
                                tvBottom.setVisibility(View.VISIBLE);
                                tvBottom.setText(stringStartTimes);
                                if((starTime-System.currentTimeMillis())>(60L*24*60*60*1000)){
                                    tvBottom.setVisibility(View.GONE);
                                }else {
                                    tvBottom.setVisibility(View.GONE);
                                }

                                break;
                        }
                    }
                }else {
                    // Playback without any live: the play icon is shown and the non-live top tip
                    // is used.
                    ivPlayBackPlay.setVisibility(View.VISIBLE);
                    tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_no_live_top_tip));
                    tvComeIn.setSelected(false);
                    tvComeIn.setVisibility(View.GONE);
                    tvBottom.setText("回放已上线");
                    tvBottom.setVisibility(View.GONE);
                }
            }else {
                // Without a playback, the playback play icon is hidden in every sub-case below.
                ivPlayBackPlay.setVisibility(View.GONE);
                if(courseInfo.getLive()!=null){

                    String stringStartTimes = DateUtil.convertLiveTime(starTime);
                    if (!"0".equals(courseInfo.getLive().getCountdown())) {
                        tvComeIn.setBackground(context.getResources().getDrawable(R.drawable.home_live_come_in_selector));
                        tvComeIn.setSelected(false);
                        tvComeIn.setText("参与对话");
                        tvComeIn.setVisibility(View.GONE);
                        tvBottom.setVisibility(View.GONE);
                        tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_live_tip));
                        // Here the bottom text comes from the live's own start_time, also seconds
                        // scaled by 1000, so a non-numeric value throws into the catch.
                        tvBottom.setText(DateUtil.convertLiveTime(Long.parseLong(courseInfo.getLive().getStart_time())*1000));
                        if((starTime-System.currentTimeMillis())>(60L*24*60*60*1000)){
                            tvBottom.setVisibility(View.GONE);
                        }else {
                            tvBottom.setVisibility(View.GONE);
                        }
                    } else {
                        switch (courseInfo.getLive().getState()) {
                            case "ongoing":

                                tvComeIn.setBackground(context.getResources().getDrawable(R.drawable.home_live_come_in_selector));
                                tvComeIn.setText("参与对话");
                                tvComeIn.setVisibility(View.GONE);
                                tvBottom.setVisibility(View.GONE);
                                tvBottom.setText(stringStartTimes);
                                tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_live_tip));
                                tvComeIn.setSelected(true);

                                break;
                            case "ending":
                                // A finished live without a playback gives VIP users the survey
                                // background and text with the selected state; non-VIP users keep
                                // the previous text and background.
                                if (AccountHelper.isVip()) {
                                    tvComeIn.setBackground(context.getResources().getDrawable(R.drawable.live_satisfaction_survey));
                                    tvComeIn.setText("满意度调研");
                                    tvComeIn.setSelected(true);
                                    tvComeIn.setVisibility(View.GONE);
                                } else {
                                    tvComeIn.setVisibility(View.GONE);
                                }

                                // A finished live uses the non-live top tip, the same as the
                                // playback cases.
                                tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_no_live_top_tip));
                                tvBottom.setVisibility(View.VISIBLE);
                                tvBottom.setText(stringPlayBackTime);
                                if((starTime-System.currentTimeMillis())>(60L*24*60*60*1000)){
                                    tvBottom.setVisibility(View.GONE);
                                }else {
                                    tvBottom.setVisibility(View.GONE);
                                }
                                break;
                            default:

                                tvComeIn.setSelected(false);
                                tvComeIn.setVisibility(View.GONE);
                                tvBottom.setVisibility(View.GONE);
                                tvBottom.setText(stringStartTimes);
                                if((starTime-System.currentTimeMillis())>(60L*24*60*60*1000)){
                                    tvBottom.setVisibility(View.GONE);
                                }else {
                                    tvBottom.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                }else {
                    // With neither playback nor live, the bottom text is the formatted unlock
                    // time.
                    tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_no_live_top_tip));
                    tvBottom.setVisibility(View.GONE);
                    tvComeIn.setVisibility(View.GONE);
                    tvComeIn.setSelected(false);
                    tvBottom.setText(stringStartTime);

                    if((starTime-System.currentTimeMillis())>(60L*24*60*60*1000)){
                        tvBottom.setVisibility(View.GONE);
                    }else {
                        tvBottom.setVisibility(View.GONE);
                    }
                }
            }


            // These options are shared by the poster load below; the radio thumbnail load above
            // builds its own identical options.
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default)
                    .error(R.mipmap.pic_course16x9_default);

            // The poster, not the image field used for ivRadio, goes into ivPlayBack, and only
            // when a radio exists.
            if(radioBean!=null){
                Glide.with(BaseApplication.context()).load(radioBean.getPoster()).dontAnimate().apply(options).into(ivPlayBack);
            }
            // The top-right title is hidden for every row that reaches this point, after its
            // background was chosen above.
            tvTopRightTitle.setVisibility(View.GONE);
            // Badges: the living badge shows only for countdown "0" with state "ongoing". The
            // clipping badge shows only for "ending" with no playback. Every other combination,
            // including no live, hides both.
            if(courseInfo.getLive()!=null) {
                if ("0".equals(courseInfo.getLive().getCountdown())) {
                    switch (courseInfo.getLive().getState()) {
                        case "ongoing":
                            ivLiving.setVisibility(View.VISIBLE);
                            ivCliping.setVisibility(View.GONE);
                            break;
                        case "ending":
                            if (courseInfo.getPlayback() != null) {
                                ivLiving.setVisibility(View.GONE);
                                ivCliping.setVisibility(View.GONE);
                            } else {
                                ivLiving.setVisibility(View.GONE);
                                ivCliping.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            ivLiving.setVisibility(View.GONE);
                            ivCliping.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    ivLiving.setVisibility(View.GONE);
                    ivCliping.setVisibility(View.GONE);
                }
            }else {
                    ivLiving.setVisibility(View.GONE);
                    ivCliping.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The stack trace is printed and the rest of the bind is skipped; views not yet
            // reached keep the values the recycled holder already had.
            e.printStackTrace();
        }
    }
}
