/*
 * Shows per-course learning progress as a load-more list with a header giving the study expiry
 * date. Taps on a row's step views become actions: opening the video or live-playback player,
 * asking the presenter for an exam or exercise link, or opening the clock-in screen. The tapped
 * bean is stored in a field so that VerifyLiveInfoViewSuccess, a presenter callback, can later
 * build a playback request from it or join an ongoing session through LiveHelper. LiveHelper is
 * released when the fragment is destroyed.
 */
package com.jalvavik.app.fm.domain.mine.rateoflearning;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.LearningProgressBean;
import com.jalvavik.app.fm.bean.VerifyLiveBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.zoom.AuthConstants;

import java.text.ParseException;

public class RateOfLearningFragment extends BaseRecyclerViewFragment<MineContract.RateOfLearingPresenter, LearningProgressBean>
        implements MineContract.RateOfLearingView, AuthConstants {


    /**
     * Passed to LiveHelper together with the meeting id when joining an ongoing session.
     */
    private String liveId;
    /**
     * Meeting id taken from the last VerifyLiveBean whose session was ongoing with a zero
     * countdown.
     */
    private String meetingNumber;

    public RateOfLearningFragment() {
    }

    /**
     * The arguments are an empty Bundle; this fragment reads no parameters.
     */
    public static RateOfLearningFragment newInstance() {
        RateOfLearningFragment fragment = new RateOfLearningFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<LearningProgressBean, BaseViewHolder> getAdapter() {
        return new RateOfLearningAdapter(R.layout.item_rate_of_learing, getActivity());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getBaseActivity());
    }


    @Override
    protected void initWidget(View root) {
        // The flag is set before the base setup in super.initWidget runs, and mRecyclerView and
        // mAdapter are used only after that call.
        setEnableLoadMore(true);
        super.initWidget(root);

        // Adds 15dp of top padding above the header and rows, converted to pixels for the screen
        // density.
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0, 0);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.learn_progress_top, null, false);
        tvDeadLine = view.findViewById(R.id.tv_deadline_time);
        try {
            // expire_time is in seconds, so it is cast to long before being multiplied by 1000 to
            // get milliseconds without int overflow; with no user or term, the header keeps its
            // layout text.
            if (AccountHelper.getUser() != null && AccountHelper.getUser().getTerm() != null) {
                tvDeadLine.setText("·学习有效期至 " + DateUtil.longToString((long) AccountHelper.getUser().getTerm().getExpire_time() * 1000, "yyyy-MM-dd"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mAdapter.addHeaderView(view);

    }

    private TextView tvDeadLine;

    /**
     * Left empty so this list adds no item decoration.
     */
    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }

    /**
     * Taps on a row outside its registered child views do nothing.
     */
    @Override
    protected void onItemClick(LearningProgressBean bean, int position) {

    }

    /**
     * The row most recently tapped that has a non-null radio; the live-verification callback reads
     * its playback_id, so that callback relies on a child click having happened first.
     */
    private LearningProgressBean rateOfLearingBean;

    @Override
    protected void onItemChildClick(View view, LearningProgressBean rateOfLearingBean, int position) {
        try {
            // Rows without radio data are ignored; the branches below read its title.
            if (rateOfLearingBean.getRadio() == null) {
                return;
            }
            this.rateOfLearingBean = rateOfLearingBean;
            CourseBean courseBean = new CourseBean();
            // Defaults to the radio_id as content with player type 1; the live branch replaces the
            // content id with playback_id.
            courseBean.setCourseId(0l); //课ID
            courseBean.setContentId(String.valueOf(rateOfLearingBean.getRadio_id()));
            courseBean.setTitle("在线EMBA");
            courseBean.setPlayerType(1); //直播还是回看
            switch (view.getId()) {
                // The pre-class test step has no action.
                case R.id.ll_schedule_test://课前测试
                    break;
                case R.id.ll_schedule_video://课程视频
                    //回看
                    BuryingPointUtils.Schedule_Video(rateOfLearingBean.getRadio().getTitle(), String.valueOf(rateOfLearingBean.getRadio_id()));
                    VideoPlayerActivity.start(getBaseActivity(), courseBean);
                    break;
                case R.id.ll_schedule_live://课堂对话
                    BuryingPointUtils.Schedule_Dialogue(rateOfLearingBean.getRadio().getTitle());
                    courseBean.setContentId(String.valueOf(rateOfLearingBean.getPlayback_id()));
                    // A playback_id of 0 or less shows the not-started toast instead of opening
                    // the player.
                    if (this.rateOfLearingBean.getPlayback_id() > 0) {
                        VideoPlayerActivity.start(getBaseActivity(), courseBean);
                    } else {
                        BaseApplication.showToast("直播未开始");
                    }
                    break;
                case R.id.ll_schedule_exam://课程考试
                    BuryingPointUtils.Schedule_Exam(rateOfLearingBean.getRadio().getTitle());
                    // The exam and practice steps pass their own id and the type string "exam" or
                    // "exercise" to the presenter.
                    mPresenter.getExamLinkByType(String.valueOf(rateOfLearingBean.getExam_id()), "exam");
                    break;
                case R.id.ll_schedule_precept://课程实践
                    BuryingPointUtils.Schedule_Blankfilling(rateOfLearingBean.getRadio().getTitle());
                    mPresenter.getExamLinkByType(String.valueOf(rateOfLearingBean.getExercise_id()), "exercise");
                    break;
                case R.id.tv_status://打卡
                    // Only reachable when the adapter shows tv_status, which happens only for a
                    // four-step row at 100%.
                    ClockInActivity.start(getActivity(), rateOfLearingBean);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void VerifyLiveInfoViewSuccess(VerifyLiveBean data) {
        // The state "ongoing" joins or previews the session; "ending" and every other state open
        // playback of the stored row's playback_id.
        switch (data.getState()) {
            case "ongoing":
                // A countdown of "0" with a non-empty meeting id starts the session through
                // LiveHelper; a missing id shows a still-preparing toast.
                if ("0".equals(data.getCountdown())) {
                    if (data.getMeeting_info() != null
                            && !TextUtils.isEmpty(data.getMeeting_info().getMeeting_id())) {
                        meetingNumber = data.getMeeting_info().getMeeting_id();
                        LiveHelper.getInstance().initZoomSDK(getActivity(), meetingNumber, liveId);
                    } else {
                        BaseApplication.showToast("直播间筹备中，请稍后再试");
                    }
                } else {
                    try {
                        String start_time = data.getStart_time();
                        // start_time is seconds held as text; multiplying by 1000 gives
                        // milliseconds, e.g. "120" becomes 120000.
                        long startTime = Long.parseLong(start_time) * 1000;
                        String unlockTime = DateUtil.convertUnlockTime(startTime);
                        // Both dialog buttons have empty listeners, so neither does anything
                        // beyond the dialog's own handling.
                        DialogHelper.getConfirmDialog(getActivity(), "对话未开始",
                                "对话将于" + unlockTime + "，您可以提前向老师提问，老师会选择部分问题在课堂内现场解答。",
                                "向老师提问", "继续等待",
                                true,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "ending":
                //直播结束,跳往回看
                CourseBean courseBean = new CourseBean();
                courseBean.setCourseId(0l); //课ID
                // Requires rateOfLearingBean to have been set by an earlier onItemChildClick.
                courseBean.setContentId(String.valueOf(rateOfLearingBean.getPlayback_id()));
                courseBean.setTitle("在线EMBA");
                courseBean.setPlayerType(1); //直播还是回看
                VideoPlayerActivity.start(getActivity(), courseBean);
                break;
            default:
                CourseBean courseBean2 = new CourseBean();
                courseBean2.setCourseId(0l); //课ID
                courseBean2.setContentId(String.valueOf(rateOfLearingBean.getPlayback_id()));
                courseBean2.setTitle("在线EMBA");
                courseBean2.setPlayerType(1); //直播还是回看
                VideoPlayerActivity.start(getActivity(), courseBean2);
                break;
        }
    }

    @Override
    public void VerifyLiveInfoViewFailed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls onDestory on the shared LiveHelper instance after the base teardown.
        LiveHelper.getInstance().onDestory();
    }
}
