/*
 * Binds the home-list row for the latest course, built from the CourseInfo inside a MoudleInfo: a
 * radio entry, an optional playback and an optional live session. itemData first fills the header
 * tag from the unlock time, the VIP status and whether the module is the head. It then shows one
 * large card when the radio entry and the playback share an id. Otherwise it shows a two-part
 * layout whose button, bottom text and corner title depend on whether playback and live exist, on
 * the live countdown and on the live state. Last, it loads the poster and sets the live and
 * clipping badges. The whole bind sits in one try block, so any failure stops it partway.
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
import com.bumptech.glide.RequestBuilder;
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
 * 首页中电台直播和回放
 */
public class LatestHomeItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public LatestHomeItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_latest_list_home;
    }

    /**
     * Row holders are recycled, so any view that a path leaves untouched keeps what a previous
     * bind gave it. One example is the tag background for a non-VIP user outside the head module.
     */
    @Override
    public void itemData(final BaseViewHolder helper, MoudleInfo item1) {
        // The bind throws inside this block on a null CourseInfo, lecturer or live state, or on a
        // non-numeric time string. The catch prints the exception and returns, leaving the views
        // that were set before the failure.
        try {
            final CourseInfo item = item1.getCourseInfo();
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvAuther = helper.getView(R.id.tv_auther);
            RelativeLayout rlTag = helper.getView(R.id.rl_tag);
            ImageView ivRadio = helper.getView(R.id.iv_radio);
            ImageView ivPlayBack = helper.getView(R.id.iv_play_back);
            ImageView ivRadioPlay = helper.getView(R.id.iv_radio_play);
            ImageView ivPlayBackPlay = helper.getView(R.id.iv_play_back_play);
            ImageView ivLiving = helper.getView(R.id.iv_living);
            ImageView ivCliping = helper.getView(R.id.iv_cliping);
            TextView tvComeIn = helper.getView(R.id.tv_come_in);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvTopRightTitle = helper.getView(R.id.tv_top_right_title);
            //底部开课时间
            TextView tvBottom = helper.getView(R.id.tv_bottom);
            TextView tvLastTitle = helper.getView(R.id.tv_last_title);
            TextView tvClock = helper.getView(R.id.tv_clock_time);

            LinearLayout llTwo = helper.getView(R.id.ll_two);
            // llTwo and clOne are alternative layouts; the same-id check below makes exactly one
            // of them visible.
            ConstraintLayout clOne = helper.getView(R.id.cl_one);

            ImageView ivRadioBig = helper.getView(R.id.iv_radio_big);
            ImageView view = helper.getView(R.id.iv_radio_play_big);

            //标题
            ContentBean radioBean = item.getRadio();
            //电台解锁是秒
            final long starTime = Long.parseLong(item.getUnlock_time()) * 1000;
            //头部电台模块判断是否解锁
            if (item1.isFirstHead()) {
                // starTime converts unlock_time from seconds to milliseconds; for example,
                // 1,700,000 s becomes 1,700,000,000 ms. The head module always shows it as an
                // expected start time, with the tag and text colour used for locked courses.
                tvLastTitle.setText("即将开课");
                //未解锁
                tvClock.setVisibility(View.VISIBLE);
                tvClock.setText("预计开课时间：" + DateUtil.convertUnlock2Time(starTime));
                rlTag.setBackground(context.getResources().getDrawable(R.mipmap.emba_pic_tag_yin));
                tvTime.setTextColor(context.getResources().getColor(R.color.color_282D4C));
                tvTime.setText("未解锁");
            } else {

                // Outside the head module the clock line is hidden and the tag is shown, but the
                // tag's style is chosen only for VIP users, from unlock_status.
                tvLastTitle.setText("最新课程");
                tvClock.setVisibility(View.GONE);
                rlTag.setVisibility(View.VISIBLE);
                //Vip判断 UNLOCK_STATUS:1 已解锁
                if (AccountHelper.isVip()) {
                    // Only the string "1" counts as unlocked: it shows the play icon and the
                    // unlocked tag style. Any other value, null included, hides the icon and uses
                    // the locked style. Both cases show the same date text.
                    if ("1".equals(item.getUnlock_status())) {
                        //解锁了
                        ivRadioPlay.setVisibility(View.VISIBLE);
                        rlTag.setBackground(context.getResources().getDrawable(R.mipmap.emba_pic_tag_jin));
                        tvTime.setTextColor(context.getResources().getColor(R.color.color_4E2306));
                        tvTime.setText(DateUtil.convertUnlock2Time(starTime));
                    } else {
                        ivRadioPlay.setVisibility(View.GONE);
                        rlTag.setBackground(context.getResources().getDrawable(R.mipmap.emba_pic_tag_yin));
                        tvTime.setTextColor(context.getResources().getColor(R.color.color_282D4C));
                        tvTime.setText(DateUtil.convertUnlock2Time(starTime));
                    }
                }
            }
            //回放与电台是同一内容时，只显示大图
            ContentBean playback = item.getPlayback();
            // The ids are compared by numeric value, and equal ids select the single large card.
            if (radioBean != null && playback != null && Long.compare(playback.getId(), radioBean.getId()) == 0) {
                llTwo.setVisibility(View.GONE);
                clOne.setVisibility(View.VISIBLE);
                //标题
                tvTitle.setText(radioBean.getTitle() + ":" + radioBean.getDescribe());
                //讲师
                LecturerBean lecturerBean = item.getLecturer();
                // The lecturer must be present; a null one throws and aborts the bind.
                tvAuther.setText("导师：" + lecturerBean.getName() + " " + lecturerBean.getPosition());
                RequestOptions options = RequestOptions.placeholderOf(R.drawable.gray_bg)
                        .error(R.drawable.gray_bg);
                Glide.with(context)
                        .load(radioBean.getImage())
                        .dontAnimate()
                        .apply(options)
                        .into(ivRadioBig);
                // Returning here skips the status branches, the poster load and the badge updates,
                // which apply only to the two-part layout.
                return;
            } else {
                llTwo.setVisibility(View.VISIBLE);
                clOne.setVisibility(View.GONE);
            }
            //标题
            if (radioBean != null) {
                // With no radio entry, the title, corner title and radio image keep their previous
                // contents.
                tvTitle.setText(radioBean.getTitle() + ":" + radioBean.getDescribe());
                //右边的电台标题
                tvTopRightTitle.setText(radioBean.getTitle());
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default)
                        .error(R.mipmap.pic_course16x9_default);
                Glide.with(BaseApplication.context())
                        .load(radioBean.getImage())
                        .dontAnimate()
                        .apply(options)
                        .into(ivRadio);
            }
            //讲师
            LecturerBean lecturerBean = item.getLecturer();
            // The lecturer line and the two time strings below are built before any status branch.
            // So a null lecturer or a non-numeric playback_time aborts the bind even when no
            // playback exists; playback_time is also converted from seconds.
            tvAuther.setText("导师：" + lecturerBean.getName() + " " + lecturerBean.getPosition());
            //未解锁时间
            String stringStartTime = DateUtil.convertUnlockTime(starTime);
            //回放时间
            String stringPlayBackTime = DateUtil.convertPlaybackTime(Long.parseLong(item.getPlayback_time()) * 1000);

            /**
             * 回放为null，和回放不为null
             * 直播为null，和直播不为null
             * 倒计时非0，和倒计时为0，
             */
            if (item.getPlayback() != null) {
                //有回放
                if (item.getLive() != null) {
                    //有直播
                    String stringliveStartTime = DateUtil.convertLiveTime(Long.parseLong(item.getLive().getStart_time()) * 1000);

                    // Any countdown value other than the string "0", null included, means the live
                    // session has not reached its start, and the state is not consulted.
                    if (!"0".equals(item.getLive().getCountdown())) {

                        // While the countdown runs and a playback exists, the playback icon and
                        // the button are hidden and the corner title gets the live background.
                        ivPlayBackPlay.setVisibility(View.GONE);
                        tvComeIn.setBackground(context.getResources().getDrawable(R.drawable.home_live_come_in_selector));
                        //没有直播
                        tvComeIn.setSelected(false);
                        tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_live_tip));
                        tvComeIn.setVisibility(View.GONE);
                        // The test below compares the time left until unlock with 60L * 1000 * 60
                        // * 24 * 60 = 5,184,000,000 ms, which is sixty days. The long literal
                        // keeps the product from overflowing int, whose limit is 2,147,483,647.
                        tvComeIn.setText("参与对话");

                        //还未开始
                        if ((starTime - System.currentTimeMillis()) > 60L * 1000 * 60 * 24 * 60) {
                            tvBottom.setVisibility(View.GONE);
                        } else {
                            tvBottom.setVisibility(View.GONE);
                        }
                        tvBottom.setText(stringliveStartTime);
                    } else {
                        //倒计时等于0的时候
                        //根据执行各种状态,还可以根据有无回放，显示不同界面

                        switch (item.getLive().getState()) {
                            //正在直播
                            case "ongoing":

                                // Only this case marks the button selected; the countdown and
                                // ending cases clear it, and the default case leaves it as it was.
                                tvComeIn.setBackground(context.getResources().getDrawable(R.drawable.home_live_come_in_selector));
                                ivPlayBackPlay.setVisibility(View.GONE);
                                tvBottom.setVisibility(View.GONE);
                                tvComeIn.setVisibility(View.GONE);
                                tvComeIn.setText("参与对话");

                                tvBottom.setText(stringStartTime);
                                tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_live_tip));
                                //在直播中
                                tvComeIn.setSelected(true);
                                break;
                            //直播结束
                            case "ending":
                                //显示回放
                                ivPlayBackPlay.setVisibility(View.VISIBLE);
                                // After the live session ends, the playback play icon is shown and
                                // the corner title takes the no-live background.
                                tvComeIn.setVisibility(View.GONE);
                                tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_no_live_top_tip));
                                //没有直播
                                tvComeIn.setSelected(false);
                                tvBottom.setVisibility(View.GONE);
                                tvBottom.setText(stringliveStartTime);
                                break;
                            //其他情况(未预约未开始、错误情况)
                            default:
                                //显示回放
                                ivPlayBackPlay.setVisibility(View.VISIBLE);
                                tvComeIn.setVisibility(View.GONE);
                                tvBottom.setVisibility(View.GONE);
                                //没有直播
                                tvBottom.setText(stringliveStartTime);
                                //还未开始
                                if ((starTime - System.currentTimeMillis()) > 60L * 1000 * 60 * 24 * 60) {
                                    tvBottom.setVisibility(View.GONE);
                                } else {
                                    tvBottom.setVisibility(View.GONE);
                                }

                                break;
                        }
                    }
                }
                // 无直播
                else {
                    //显示回放
                    ivPlayBackPlay.setVisibility(View.VISIBLE);
                    // A playback without any live session shows the playback icon and sets the
                    // bottom text to a ready message.
                    tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_no_live_top_tip));
                    tvComeIn.setSelected(false);
                    tvComeIn.setVisibility(View.GONE);
                    //没有直播
                    tvBottom.setText("回放已上线");
                    tvBottom.setVisibility(View.GONE);
                }
            } else {
                //无回放
                ivPlayBackPlay.setVisibility(View.GONE);
                //有直播
                if (item.getLive() != null) {
                    //有直播
                    String stringliveStartTime = DateUtil.convertLiveTime(Long.parseLong(item.getLive().getStart_time()) * 1000);

                    // Without a playback the same countdown rule applies, and the playback play
                    // icon stays hidden on every path below.
                    if (!"0".equals(item.getLive().getCountdown())) {

                        tvComeIn.setSelected(false);
                        tvComeIn.setBackground(context.getResources().getDrawable(R.drawable.home_live_come_in_selector));
                        tvComeIn.setVisibility(View.GONE);
                        tvComeIn.setText("参与对话");
                        tvBottom.setVisibility(View.GONE);
                        //还未开始
                        if ((starTime - System.currentTimeMillis()) > 60L * 1000 * 60 * 24 * 60) {
                            tvBottom.setVisibility(View.GONE);
                        } else {
                            tvBottom.setVisibility(View.GONE);
                        }
                        tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_live_tip));
                        tvBottom.setText(stringliveStartTime);

                    } else {

                        //倒计时等于0的时候
                        //根据执行各种状态,还可以根据有无回放，显示不同界面
                        switch (item.getLive().getState()) {

                            //正在直播
                            case "ongoing":
                                // A switch on a null state throws NullPointerException, which the
                                // outer block catches.
                                tvBottom.setVisibility(View.GONE);
                                tvBottom.setText(stringliveStartTime);
                                tvComeIn.setVisibility(View.GONE);
                                break;
                            //直播结束
                            case "ending":
                                //会员，直播结束，显示满意度调研
                                if (AccountHelper.isVip()) {
                                    // For VIP users the button for an ended live session is
                                    // restyled as a survey entry and marked selected; for other
                                    // users it is only hidden.
                                    tvComeIn.setBackground(context.getResources().getDrawable(R.drawable.live_satisfaction_survey));
                                    tvComeIn.setText("满意度调研");
                                    tvComeIn.setSelected(true);
                                    tvComeIn.setVisibility(View.GONE);
                                }
                                //非会员
                                else {
                                    tvComeIn.setVisibility(View.GONE);
                                }
                                tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_no_live_top_tip));
                                tvBottom.setVisibility(View.GONE);
                                // Here the bottom text uses the playback time instead of the live
                                // start time.
                                tvBottom.setText(stringPlayBackTime);
                                //还未开始
                                if ((starTime - System.currentTimeMillis()) > 60L * 1000 * 60 * 24 * 60) {
                                    tvBottom.setVisibility(View.GONE);
                                } else {
                                    tvBottom.setVisibility(View.GONE);
                                }
                                break;
                            // Any other state hides the button and sets the bottom text to the
                            // live start time.
                            default:
                                tvComeIn.setVisibility(View.GONE);
                                tvBottom.setVisibility(View.GONE);
                                tvBottom.setText(stringliveStartTime);
                                //还未开始
                                if ((starTime - System.currentTimeMillis()) > 60L * 1000 * 60 * 24 * 60) {
                                    tvBottom.setVisibility(View.GONE);
                                } else {
                                    tvBottom.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                } else {

                    // With neither playback nor live, the bottom text falls back to the unlock
                    // time string.
                    tvTopRightTitle.setBackground(context.getResources().getDrawable(R.drawable.home_no_live_top_tip));
                    tvBottom.setVisibility(View.GONE);
                    //没有直播
                    tvComeIn.setVisibility(View.GONE);
                    tvComeIn.setSelected(false);
                    tvBottom.setText(stringStartTime);
                    //还未开始
                    if ((starTime - System.currentTimeMillis()) > 60L * 1000 * 60 * 24 * 60) {
                        tvBottom.setVisibility(View.GONE);
                    } else {
                        tvBottom.setVisibility(View.GONE);
                    }
                }

            }
            // The placeholder and the error image are the same default course picture, so a
            // pending or failed load looks like an empty course cover.
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default)
                    .error(R.mipmap.pic_course16x9_default);
            if (radioBean != null) {
                // The playback image shows the radio entry's poster, not an image from the
                // playback object, and the load is skipped when there is no radio entry.
                Glide.with(BaseApplication.context())
                        .load(radioBean.getPoster())
                        .dontAnimate()
                        .apply(options)
                        .into(ivPlayBack);
            }

            //直播右上角不显示
            tvTopRightTitle.setVisibility(View.GONE);
            //有直播
            if (item.getLive() != null) {
                // The live badge appears only when the countdown is "0" and the state is ongoing.
                // The clipping badge appears only when the live session has ended and there is no
                // playback. Every other case hides both badges.
                if (!"0".equals(item.getLive().getCountdown())) {
                    ivLiving.setVisibility(View.GONE);
                    ivCliping.setVisibility(View.GONE);
                } else {
                    switch (item.getLive().getState()) {
                        case "ongoing":
                            ivLiving.setVisibility(View.VISIBLE);
                            ivCliping.setVisibility(View.GONE);
                            break;
                        case "ending":
                            if (item.getPlayback() != null) {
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
                }
            }
            //无直播
            else {
                ivLiving.setVisibility(View.GONE);
                ivCliping.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
