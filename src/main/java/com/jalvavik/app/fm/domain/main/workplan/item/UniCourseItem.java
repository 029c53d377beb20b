/*
 * Renders one work-plan row for a course module. It binds the course radio's title and image and
 * the lecturer line, then fills a nested vertical list with a schedule row whose icons reflect the
 * user's learning, live, exercise and survey status. Taps on that row's action areas branch on the
 * row's weekday label and on the VIP check: they record a tracking event and open the player, a
 * web page or a live room, or ask the server for an exam or survey link. startLive and
 * getExamLinkByType are chained network calls that share the item's context field, which startLive
 * replaces before its request and which the redirects read.
 */
package com.jalvavik.app.fm.domain.main.workplan.item;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.CourseTimeBean;
import com.jalvavik.app.fm.bean.ExamInfoBean;
import com.jalvavik.app.fm.bean.LecturerBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.VerifyLiveBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.domain.player.PlayerGoToUtils;
import com.jalvavik.app.fm.interf.OnLiveButtonListener;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Adapter item that binds MoudleInfo rows into the item_uni_course layout and owns the nested
 * CourseAdapter and the two network helpers used by its click handler.
 */
public class UniCourseItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    private OnLiveButtonListener onLiveItemClickListener;

    public UniCourseItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_uni_course;
    }

    public void setOnLiveButtonClickListener(OnLiveButtonListener onLiveItemClickListener) {
        this.onLiveItemClickListener = onLiveItemClickListener;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        // A row with no course info, or a course without an id, is collapsed through
        // setItemVisible instead of being bound.
        if (item.getCourseInfo() == null || item.getCourseInfo().getId()==null) {
            setItemVisible(helper, View.GONE);
        } else {

            CourseInfo courseInfo = item.getCourseInfo();
            RoundedImageView ivImage = helper.getView(R.id.iv_head);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvDes = helper.getView(R.id.tv_des);
            // The same default picture serves as the placeholder while Glide loads and as the
            // fallback when the load fails.
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default);
            ContentBean contentBean = courseInfo.getRadio();
            // When the course has no radio content, the title text and head image are not set by
            // this bind.
            if (contentBean != null) {
                // The title joins radio title and description with a colon, so "Intro" and "Part
                // 1" show as "Intro:Part 1".
                tvTitle.setText(contentBean.getTitle() + ":" + contentBean.getDescribe());
                Glide.with(BaseApplication.context()).load(contentBean.getImage()).apply(options).into(ivImage);
            }
            LecturerBean lecturerBean = courseInfo.getLecturer();
            // The description puts the lecturer's name and position after a fixed prefix,
            // separated by a single space.
            tvDes.setText("导师：" + lecturerBean.getName() +
                    " " + lecturerBean.getPosition());
            // The nested list gets exactly one schedule row, labelled "周三". It carries the whole
            // CourseInfo so that convert and the click handler can read live, exercise and status
            // fields from the row itself.
            List<CourseTimeBean> courseTimeBeanList = new ArrayList<>();
            CourseTimeBean courseTimeBean2 = new CourseTimeBean();
            courseTimeBean2.setCourseInfo(courseInfo);
            courseTimeBean2.setWeekDay("周三");
            courseTimeBean2.setTitle1("开始课程学习");
            courseTimeBean2.setTitle2("进入案例课");
            courseTimeBean2.setTitle3("新课上新");
            // Three fixed time and title labels are set; convert shows only the first two of each,
            // and the third pair is not displayed by the shown code.
            courseTimeBean2.setTime1("19:00");
            courseTimeBean2.setTime2("20:00");
            courseTimeBean2.setTime3("22:00");
            courseTimeBeanList.add(courseTimeBean2);
            RecyclerView recyclerView = helper.getView(R.id.rv_course);
            // A new layout manager and adapter are built on every bind, so the nested list always
            // reflects the current course rather than a recycled one.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            CourseAdapter courseAdapter = new CourseAdapter(R.layout.item_item_uni_course, context);
            // Child clicks fire only for views the CourseAdapter constructor registers with
            // addChildClickViewIds.
            courseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any exception in the branches below is caught and printed. A failure partway
                    // leaves earlier steps, such as a tracking call, done and skips the rest of
                    // that tap.
                    try {
                        // The row is looked up by adapter position. This local item and courseInfo
                        // shadow the outer ones, so the handler uses the course stored in the
                        // tapped row.
                        CourseTimeBean item = courseAdapter.getData().get(position);
                        CourseInfo courseInfo = item.getCourseInfo();
                        switch (view.getId()) {
                            case R.id.rl_goto1://课程学习或课后练习
                                // The action is chosen by the row's weekday string; a null label
                                // throws inside the switch and ends in the catch below.
                                switch (item.getWeekDay()) {
                                    // The "周一" branch records a Course_learning event with the
                                    // radio title before deciding where to go.
                                    case "周一":
                                        //课程学习点击
                                        BuryingPointBean buryingPointBean=new BuryingPointBean();
                                        buryingPointBean.setBuryingPointType("Course_learning");
                                        buryingPointBean.setMedia_title(courseInfo.getRadio().getTitle());
                                        BuryingPointUtils.buryingPoint(buryingPointBean);

                                        // VIP users open the player with course id 0, the radio id
                                        // as content id, the course info id and player type 1.
                                        // Everyone else is sent to a fixed product page, whose
                                        // address is passed as both arguments.
                                        if (AccountHelper.isVip()) {
                                            CourseBean courseBean = new CourseBean();
                                            courseBean.setCourseId(0);
                                            String contentId = String.valueOf(courseInfo.getRadio().getId());
                                            courseBean.setContentId(contentId);
                                            courseBean.setTitle("在线EMBA");
                                            courseBean.setCourseInfoId(courseInfo.getId());
                                            courseBean.setPlayerType(1);
                                            PlayerGoToUtils.goToPlayer(context, courseBean);
                                        } else {
                                            UrlRedirectActivity.start(UniCourseItem.this.context, "https://store.shop.example/product/detail?id=9000&channel=wxapp",
                                                    "https://store.shop.example/product/detail?id=9000&channel=wxapp");
                                        }
                                        break;
                                    case "周三":
                                        // Tracking for the "周三" branch is skipped when the course
                                        // or its radio is null; it passes the radio title, the
                                        // radio id as text and a fixed source label.
                                        if (courseInfo != null && courseInfo.getRadio() != null) {
                                            BuryingPointUtils.Course_Learning(courseInfo.getRadio().getTitle(),
                                                    String.valueOf(courseInfo.getRadio().getId()), "学习计划");
                                        }

                                        if (AccountHelper.isVip()) {
                                            CourseBean courseBean2 = new CourseBean();
                                            courseBean2.setCourseId(0);
                                            courseBean2.setContentId(String.valueOf(courseInfo.getRadio().getId()));
                                            courseBean2.setTitle("在线EMBA");
                                            courseBean2.setCourseInfoId(courseInfo.getId());
                                            courseBean2.setPlayerType(1);
                                            PlayerGoToUtils.goToPlayer(context, courseBean2);
                                        } else {
                                            UrlRedirectActivity.start(UniCourseItem.this.context, "https://store.shop.example/product/detail?id=9000&channel=wxapp",
                                                    "https://store.shop.example/product/detail?id=9000&channel=wxapp");
                                        }
                                        break;
                                    // Any other weekday label is treated as the exercise step and
                                    // records a Course_practise event.
                                    default:
                                        BuryingPointBean buryingPointBean2=new BuryingPointBean();
                                        buryingPointBean2.setBuryingPointType("Course_practise");
                                        buryingPointBean2.setMedia_title(courseInfo.getRadio().getTitle());
                                        BuryingPointUtils.buryingPoint(buryingPointBean2);

                                        if (AccountHelper.isVip()) {
                                            // A VIP user with no exercise record gets a toast, and
                                            // the return ends the handler without opening
                                            // anything.
                                            if (courseInfo.getUserExercise() == null) {
                                                XDJYApplication.showToast(context.getResources().getString(R.string.exercise_no_tip));
                                                return;
                                            }
                                            // The exercise link is passed both as the page to load
                                            // and as the second redirect argument.
                                            UrlRedirectActivity.start(UniCourseItem.this.context, courseInfo.getUserExercise().getLink(), courseInfo.getUserExercise().getLink());
                                        } else {
                                            UrlRedirectActivity.start(UniCourseItem.this.context, "https://store.shop.example/product/detail?id=9000&channel=wxapp",
                                                    "https://store.shop.example/product/detail?id=9000&channel=wxapp");
                                        }
                                        break;
                                }
                                break;
                            // The second action area branches on the same weekday label as the
                            // first.
                            case R.id.rl_goto2://进对话课堂或测试考试
                                switch (item.getWeekDay()) {
                                    // The "周一" branch is the exam step: it records Course_exame,
                                    // then requires VIP and an existing exam record before opening
                                    // the exam link.
                                    case "周一":
                                        BuryingPointBean buryingPointBean=new BuryingPointBean();
                                        buryingPointBean.setBuryingPointType("Course_exame");
                                        buryingPointBean.setMedia_title(courseInfo.getRadio().getTitle());
                                        BuryingPointUtils.buryingPoint(buryingPointBean);
                                        if (AccountHelper.isVip()) {
                                            if (courseInfo.getUserExam() == null) {
                                                XDJYApplication.showToast("课后考试还未开始");
                                                return;
                                            }
                                            UrlRedirectActivity.start(UniCourseItem.this.context, courseInfo.getUserExam().getLink(), courseInfo.getUserExam().getLink());
                                        } else {
                                            UrlRedirectActivity.start(UniCourseItem.this.context, "https://store.shop.example/product/detail?id=9000&channel=wxapp",
                                                    "https://store.shop.example/product/detail?id=9000&channel=wxapp");
                                        }
                                        break;
                                    case "周三":
                                        if (courseInfo != null && courseInfo.getRadio() != null) {
                                            BuryingPointUtils.Course_DialogueClassroom(courseInfo.getRadio().getTitle(),
                                                    String.valueOf(courseInfo.getRadio().getId()), "学习计划");
                                        }
                                        // With a live session, the tap is handed to LiveHelper,
                                        // which needs this item's context to be an Activity; a
                                        // different context type makes the cast throw, caught
                                        // below. Without a live session, a survey link is
                                        // requested instead.
                                        if (courseInfo.getLive() != null) {
                                            String liveId = String.valueOf(courseInfo.getLive().getId());
                                            LiveHelper.getInstance().startItemLive((Activity) UniCourseItem.this.context, liveId, courseInfo);
                                        } else {
                                            // The course's question id is turned into text and
                                            // sent with type "survey"; a non-empty link in the
                                            // reply opens in UrlRedirectActivity.
                                            getExamLinkByType(String.valueOf(courseInfo.getQuestion_id()), "survey");
                                        }
                                        break;
                                    // Any other label is the satisfaction step. It records
                                    // Course_satisfaction, and startLive opens the "question" link
                                    // only once the live is reported as ended.
                                    default:
                                        BuryingPointBean buryingPointBean2=new BuryingPointBean();
                                        buryingPointBean2.setBuryingPointType("Course_satisfaction");
                                        buryingPointBean2.setMedia_title(courseInfo.getRadio().getTitle());
                                        BuryingPointUtils.buryingPoint(buryingPointBean2);
                                        // Both the live object and its id must be present;
                                        // otherwise a toast is shown and no request is made.
                                        if (courseInfo.getLive() != null && courseInfo.getLive().getId()!=null) {
                                            startLive(context, String.valueOf(courseInfo.getLive().getId()), courseInfo);
                                        } else {
                                            XDJYApplication.showToast("直播未开始");
                                        }
                                        break;
                                }
                                break;
                            // The third area only records a new-class tracking event and opens
                            // nothing.
                            case R.id.rl_goto3:
                                BuryingPointUtils.Course_NewClass("学习计划");
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The nested list is configured and its adapter attached before the data is set.
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(courseAdapter);
            recyclerView.setHasFixedSize(true);
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            // Data is set on the adapter after it is attached, and only then is the row made
            // visible.
            courseAdapter.setNewData(courseTimeBeanList);
            setItemVisible(helper, View.VISIBLE);
        }
    }

    //查询直播状态，直播已结束时打开课后问卷
    public void startLive(Context context, String liveId, CourseInfo courseInfo) {
        // Replaces the shared context field with the caller's context. getExamLinkByType and the
        // redirects in its callback read that field, so they use this context.
        this.context = context;
        Map<String, String> map = new HashMap<>();
        // The only request parameter is the live id under the key "id".
        map.put("id", liveId);
        ApiService.getAsync(true, false, "/api/live/info", map,
                new DialogNetCallBack<VerifyLiveBean>(new JsonGenericsSerializator(), context, true) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // Errors are left entirely to the base callback; no further step runs.
                        super.onError(call, response, e, id);
                    }

                    @Override
                    public void onResponse(VerifyLiveBean response, boolean isCache, int id) {
                        // Only the "ending" state leads on to getExamLinkByType with type
                        // "question". A null reply or any other state ends the chain without
                        // opening a page.
                        if (response != null) {
                            String state = response.getState();
                            if ("ending".equals(state)) {
                                getExamLinkByType(String.valueOf(courseInfo.getQuestion_id()), "question");
                            }
                        }
                    }
                }, context);
    }


    //获取课后问卷或者考试联接
    public void getExamLinkByType(String term_exam_id, String type) {
        // Both parameters go as query values, so getExamLinkByType("42", "survey") sends
        // term_exam_id=42 and type=survey.
        Map<String, String> map = new HashMap<>();
        map.put("term_exam_id", term_exam_id);
        map.put("type", type);
        ApiService.getAsync(true, false, "/api/term-radio/exam-info", map,
                new DialogNetCallBack<ExamInfoBean>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        // After the base error handling, the exception text is logged under the
                        // tag "onError".
                        Log.d("onError", e.toString());

                    }

                    @Override
                    public void onResponse(ExamInfoBean response, boolean isCache, int id) {
                        // A page opens only when the reply carries a non-empty link; an empty or
                        // missing link means the tap has no visible result.
                        if (response != null && !TextUtils.isEmpty(response.getLink())) {
                            UrlRedirectActivity.start(UniCourseItem.this.context, response.getLink(), response.getLink());
                        }
                    }
                }, context);
    }

    /**
     * Nested adapter for schedule rows. Each row's weekday label decides which status icons and
     * badges convert shows, using the CourseInfo stored in the row.
     */
    public class CourseAdapter extends BaseQuickAdapter<CourseTimeBean, BaseViewHolder> implements LoadMoreModule {
        private Context context;

        public CourseAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
            // Only the first two action areas are registered here, and the click handler above
            // receives taps only for registered views.
            addChildClickViewIds(R.id.rl_goto1, R.id.rl_goto2);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseTimeBean item) {
            CourseInfo courseInfo = item.getCourseInfo();
            TextView tvTime1 = helper.getView(R.id.time1);
            TextView tvTime2 = helper.getView(R.id.time2);
            TextView tvTitle1 = helper.getView(R.id.tv_title1);
            TextView tvTitle2 = helper.getView(R.id.tv_title2);
            TextView tvWeekDay = helper.getView(R.id.tv_week_day);
            ImageView ivImage1 = helper.getView(R.id.iv_image1);
            ImageView ivImage2 = helper.getView(R.id.iv_image2);
            ImageView ivLiving = helper.getView(R.id.iv_living);
            ImageView ivCliping = helper.getView(R.id.iv_cliping);
            ImageView ivTiming = helper.getView(R.id.iv_timing);
            ImageView ivSelect1 = helper.getView(R.id.iv_select_1);
            ImageView ivSelect2 = helper.getView(R.id.iv_select_2);
            ImageView ivSelect3 = helper.getView(R.id.iv_select_3);
            tvTime1.setText(item.getTime1());
            tvTime2.setText(item.getTime2());
            tvTitle1.setText(item.getTitle1());
            tvTitle2.setText(item.getTitle2());
            try {
                // The weekday label gets the live start time appended when the course has a live
                // session with a non-empty start time. Otherwise the label shows alone.
                if (courseInfo.getLive() == null || TextUtils.isEmpty(courseInfo.getLive().getStart_time())) {
                    tvWeekDay.setText(item.getWeekDay());
                } else {
                    // start_time is read as seconds and multiplied by 1000 before formatting, so
                    // "1000" becomes 1000000 ms. A non-numeric value throws, and the catch falls
                    // back to the bare label.
                    String stringliveStartTime = DateUtil.convertUnlock2Time(Long.parseLong(courseInfo.getLive().getStart_time()) * 1000L);
                    tvWeekDay.setText(item.getWeekDay() + " " + stringliveStartTime);
                }
            }catch (Exception e){
                tvWeekDay.setText(item.getWeekDay());
                e.printStackTrace();
            }
            // The icons are chosen by the same weekday label that drives the click handler.
            switch (item.getWeekDay()) {
                // The "周一" row hides the live and clip badges and shows the in-progress timing
                // icon.
                case "周一":
                    ivLiving.setVisibility(View.GONE);
                    ivCliping.setVisibility(View.GONE);
                    ivTiming.setImageResource(R.mipmap.plan_icon_emba_progress2);
                    ivLiving.setVisibility(View.GONE);
                    ivCliping.setVisibility(View.GONE);
                    break;
                case "周三":
                    if (courseInfo.getLive() != null) {
                        // Both badges stay hidden while the live countdown is anything but "0".
                        // Only at "0" is the live state consulted.
                        if (!"0".equals(courseInfo.getLive().getCountdown())) {
                            ivLiving.setVisibility(View.GONE);
                            ivCliping.setVisibility(View.GONE);
                        } else {
                            String state = courseInfo.getLive().getState();
                            switch (state) {
                                // "ongoing" shows the live badge alone.
                                case "ongoing":
                                    ivLiving.setVisibility(View.VISIBLE);
                                    ivCliping.setVisibility(View.GONE);
                                    break;
                                // For an ended live, the clip badge shows only when no playback
                                // exists; with playback, both badges are hidden.
                                case "ending":
                                    //如果有回放录像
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
                        }
                    } else {
                        ivLiving.setVisibility(View.GONE);
                        ivCliping.setVisibility(View.GONE);
                    }
                    // A learn value of 1 marks the first step finished with the finished point and
                    // start icons; any other value shows the unfinished pair.
                    if (1 == courseInfo.getUserLearnRadio()) {
                        ivSelect1.setImageResource(R.mipmap.plan_icon_emba_point_fin);
                        ivImage1.setImageResource(R.mipmap.plan_icon_emba_start_fin);
                    } else {
                        ivSelect1.setImageResource(R.mipmap.plan_icon_emba_point_nor);
                        ivImage1.setImageResource(R.mipmap.plan_icon_emba_study_unfinished);
                    }
                    // A live value of 1 marks the second step finished in the same way.
                    if (1 == courseInfo.getUserLive()) {
                        ivSelect2.setImageResource(R.mipmap.plan_icon_emba_point_fin);
                        ivImage2.setImageResource(R.mipmap.plan_icon_emba_live_fin);
                    } else {
                        ivSelect2.setImageResource(R.mipmap.plan_icon_emba_point_nor);
                        ivImage2.setImageResource(R.mipmap.plan_icon_emba_live_unfinished);
                    }
                    // Either step counting as finished switches the timing icon to finished. For
                    // example, learn 1 and live 0 still show the finished icon.
                    if (1 == courseInfo.getUserLearnRadio() || 1 == courseInfo.getUserLive()) {
                        ivTiming.setImageResource(R.mipmap.plan_icon_emba_finish);
                    } else {
                        ivTiming.setImageResource(R.mipmap.plan_icon_emba_progress2);
                    }
                    break;
                // Rows with other labels show exercise and satisfaction icons, and both badges
                // stay hidden.
                default:
                    ivLiving.setVisibility(View.GONE);
                    ivCliping.setVisibility(View.GONE);
                    // The exercise icon shows finished only when an exercise record exists and its
                    // status is 1; a missing record counts as unfinished.
                    if (courseInfo.getUserExercise() != null && 1 == courseInfo.getUserExercise().getStatus()) {
                        ivImage1.setImageResource(R.mipmap.plan_icon_emba_practice_finish);
                    } else {
                        ivImage1.setImageResource(R.mipmap.plan_icon_emba_practice_unfinished);
                    }
                    // The satisfaction icon follows the question record's status in the same way.
                    if (courseInfo.getUserQuestion() != null && 1 == courseInfo.getUserQuestion().getStatus()) {
                        ivImage2.setImageResource(R.mipmap.plan_icon_emba_satisfaction_finish);
                    } else {
                        ivImage2.setImageResource(R.mipmap.plan_icon_emba_satisfaction_unfinished);
                    }
                    // The timing icon for these rows depends only on the course's isZhou3Select
                    // flag.
                    if (courseInfo.isZhou3Select()) {
                        ivTiming.setImageResource(R.mipmap.plan_icon_emba_finish);
                    } else {
                        ivTiming.setImageResource(R.mipmap.plan_icon_emba_progress2);
                    }
                    break;
            }
        }
    }
}
