/*
 * Shows a paged list of CourseInfo rows for an EMBA term, with load-more, and turns taps on each
 * row's child views into actions. A presenter supplies pages through onRefreshSuccess and the base
 * list class. The fragment itself only picks the adapter and layout manager and handles child
 * clicks. Child clicks first check VIP status and send non-VIP users to a store page. VIP users
 * then open the player, start a live room, or ask the presenter for an exam or survey link, which
 * the presenter opens itself.
 */
package com.jalvavik.app.fm.domain.purchased;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.catory.CatoryListAdapter;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.domain.player.PlayerGoToUtils;

import java.util.List;

public class EMBA1_0Fragment extends BaseRecyclerViewFragment<EMBA1_0Contract.Presenter, CourseInfo> implements EMBA1_0Contract.View {


    /**
     * Holds the row most recently handled by onItemChildClick; each child click replaces it.
     */
    CourseInfo courseInfo;


    /**
     * Creates the fragment with an empty argument Bundle, since nothing is read from it here; the
     * presenter attaches itself later through setPresenter in its constructor.
     */
    public static EMBA1_0Fragment newInstance() {
        EMBA1_0Fragment recommendFragment = new EMBA1_0Fragment();
        Bundle arguments = new Bundle();
        recommendFragment.setArguments(arguments);
        return recommendFragment;
    }

    @Override
    protected BaseQuickAdapter<CourseInfo, BaseViewHolder> getAdapter() {
        // Each row uses item_course_list, rendered by CatoryListAdapter, which is also given the
        // hosting activity.
        return new CatoryListAdapter(R.layout.item_course_list, getBaseActivity());
    }

    /**
     * Returns the adapter's current list, so callers see the rows loaded so far by refresh and
     * load-more.
     */
    public List<CourseInfo> getData() {
        return mAdapter.getData();
    }

    @Override
    protected void initWidget(View root) {
        // Load-more is switched on before the base setup in super.initWidget runs.
        setEnableLoadMore(true);
        super.initWidget(root);
    }


    @Override
    public void onRefreshSuccess(List<CourseInfo> data) {
        // Passes the first page straight to the base list handling with no extra processing.
        super.onRefreshSuccess(data);
    }

    /**
     * Left empty, so rows get no divider or spacing decoration.
     */
    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }

    /**
     * Whole-row taps do nothing; only the child views handled in onItemChildClick react.
     */
    @Override
    protected void onItemClick(CourseInfo contentBean, int position) {

    }

    /**
     * Id of the live room last opened from the tv_come_in button, kept as a string for LiveHelper.
     */
    private String liveId;

    /**
     * Most branches read nested objects (radio, exam) without null checks, so a missing field
     * throws and is caught below, showing "数据错误". The BuryingPointBean is filled but never sent
     * from here.
     */
    @Override
    protected void onItemChildClick(View view, CourseInfo courseInfo, int position) {
        try {
            this.courseInfo = courseInfo;
            // An unlock_status of "1" is the same value that lets the audio and playback branches
            // open the player; the result of this test is recorded on the tracking bean as
            // is_locked.
            boolean is_locked = "1".equals(courseInfo.getUnlock_status());
            BuryingPointBean buryingPointBean = new BuryingPointBean();
            // Several view ids share a branch (the small and big variants of radio, exercise and
            // exam), so either view in a pair behaves the same.
            switch (view.getId()) {
                case R.id.iv_radio_big:
                case R.id.rl_radio://音频
                    // VIP users go on toward the player; anyone else is redirected to the store
                    // product page and the method returns.
                    if (AccountHelper.isVip()) {
                        buryingPointBean.setMedia_title(courseInfo.getRadio().getTitle());
                        buryingPointBean.setMedia_id(courseInfo.getRadio().getId());
                        buryingPointBean.setIs_locked(is_locked);
                        buryingPointBean.setType("研究院页");
                        buryingPointBean.setBuryingPointType("EMBA_KnowledgeClick");


                        // A locked lesson only gets a toast. An unlocked one builds a CourseBean
                        // for the player, using the radio id as content id, course id 0, player
                        // type 1 and the row's id as course info id.
                        if ("1".equals(courseInfo.getUnlock_status())) {
                            CourseBean courseBean = new CourseBean();
                            courseBean.setCourseId(0);
                            courseBean.setContentId(String.valueOf(courseInfo.getRadio().getId()));
                            courseBean.setTitle("在线EMBA");
                            courseBean.setCourseInfoId(courseInfo.getId());
                            courseBean.setPlayerType(1);
                            PlayerGoToUtils.goToPlayer(getActivity(), courseBean);
                        } else {
                            Toast.makeText(BaseApplication.context(), "该课程尚未解锁，请耐心等待", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        UrlRedirectActivity.start(getActivity(), "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
                        return;
                    }
                    break;
                case R.id.rl_evaluate_before://学前测评
                    // The three exam branches share one shape: record tracking fields, stop with a
                    // toast if that exam part is null, otherwise ask the presenter for the link;
                    // here the evaluate part's id is sent with type "evaluate".
                    if (AccountHelper.isVip()) {
                        if (courseInfo.getRadio() != null) {
                            buryingPointBean.setMedia_title(courseInfo.getRadio().getTitle());
                        }
                        buryingPointBean.setIs_locked(is_locked);
                        buryingPointBean.setBuryingPointType("Practice_Test");

                        // Without an evaluate entry there is nothing to fetch, so a not-started
                        // toast is shown and no request is made. The presenter call that follows
                        // casts mPresenter to EMBA1_0Presenter; any other type throws
                        // ClassCastException, which is caught below.
                        if (courseInfo.getExam().getEvaluate() == null) {
                            XDJYApplication.showToast("学前测评还未开始");
                            return;
                        }
                        ((EMBA1_0Presenter) mPresenter).getExamLinkByType(String.valueOf(courseInfo.getExam().getEvaluate().getId()), "evaluate");
                    } else {
                        UrlRedirectActivity.start(getActivity(), "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
                    }
                    break;
                case R.id.rl_exercise://随堂练习
                case R.id.rl_exercise_big:
                    if (AccountHelper.isVip()) {
                        if (courseInfo.getRadio() != null) {
                            buryingPointBean.setMedia_title(courseInfo.getRadio().getTitle());
                        }
                        buryingPointBean.setIs_locked(is_locked);
                        buryingPointBean.setBuryingPointType("Practice_BlankFilling");

                        // Exercise reads its not-ready toast from a string resource; otherwise the
                        // exercise id is sent with type "exercise".
                        if (courseInfo.getExam().getExercise() == null) {
                            XDJYApplication.showToast(getResources().getString(R.string.exercise_no_tip));
                            return;
                        }

                        ((EMBA1_0Presenter) mPresenter).getExamLinkByType(String.valueOf(courseInfo.getExam().getExercise().getId()), "exercise");
                    } else {
                        UrlRedirectActivity.start(getActivity(), "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
                    }
                    break;
                case R.id.rl_exam://课后考试
                case R.id.rl_exam_big:
                    if (AccountHelper.isVip()) {
                        if (courseInfo.getRadio() != null) {
                            buryingPointBean.setMedia_title(courseInfo.getRadio().getTitle());
                        }
                        buryingPointBean.setIs_locked(is_locked);
                        buryingPointBean.setBuryingPointType("Practice_Exam_Out");

                        // Same pattern for the after-class exam, which sends the exam id with type
                        // "exam".
                        if (courseInfo.getExam().getExam() == null) {
                            XDJYApplication.showToast("课后考试还未开始");
                            return;
                        }
                        ((EMBA1_0Presenter) mPresenter).getExamLinkByType(String.valueOf(courseInfo.getExam().getExam().getId()), "exam");
                    } else {
                        UrlRedirectActivity.start(getActivity(), "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
                    }
                    break;
                case R.id.rl_play_back://回放
                    if (AccountHelper.isVip()) {
                        // Rows without a playback object are ignored silently, before any tracking
                        // fields are set.
                        if (courseInfo.getPlayback() == null) {
                            return;
                        }
                        buryingPointBean.setMedia_title(courseInfo.getPlayback().getTitle());
                        buryingPointBean.setMedia_id(courseInfo.getPlayback().getId());
                        buryingPointBean.setIs_locked(is_locked);
                        buryingPointBean.setType("研究院页");
                        buryingPointBean.setBuryingPointType("EMBA_LiveClick");

                        // Only an unlocked row opens the player, with the playback id as content
                        // id. A locked one does nothing, unlike the audio branch, which shows a
                        // toast.
                        if ("1".equals(courseInfo.getUnlock_status())) {
                            if (courseInfo.getPlayback() != null) {
                                CourseBean courseBean = new CourseBean();
                                courseBean.setCourseId(0);
                                courseBean.setContentId(String.valueOf(courseInfo.getPlayback().getId()));
                                courseBean.setTitle("在线EMBA");
                                courseBean.setCourseInfoId(courseInfo.getId());
                                courseBean.setPlayerType(1);
                                PlayerGoToUtils.goToPlayer(getActivity(), courseBean);
                            }
                        }
                    } else {
                        UrlRedirectActivity.start(getActivity(), "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
                    }
                    break;
                case R.id.tv_come_in://进入直播间

                    // The live-room button checks VIP first and returns early for non-VIP users,
                    // the reverse of the order the other branches use.
                    if (!AccountHelper.isVip()) {
                        UrlRedirectActivity.start(getActivity(), "https://store.example/product/detail?id=9000&channel=wxapp", "https://store.example/product/detail?id=9000&channel=wxapp");
                        return;
                    }
                    buryingPointBean.setBuryingPointType("Live_Enter");

                    // With a live object, the room opens through LiveHelper and is given the row
                    // itself. Without one, the row's question_id is sent to the presenter as a
                    // "survey" link request instead.
                    if (courseInfo.getLive() != null) {
                        liveId = String.valueOf(courseInfo.getLive().getId());
                        LiveHelper.getInstance().startLive(getActivity(), liveId, courseInfo);
                    } else {
                        ((EMBA1_0Presenter) mPresenter).getExamLinkByType(String.valueOf(courseInfo.getQuestion_id()), "survey");
                    }

                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            XDJYApplication.showToast("数据错误");
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A plain LinearLayoutManager, so rows stack vertically in a single column.
        return new LinearLayoutManager(getBaseActivity());
    }

}
