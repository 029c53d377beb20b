/*
 * Shows one category's courses as a load-more list and routes taps on each row's child views to
 * the player, a live room or an exam link from the presenter. initBundle stores the category id,
 * and initWidget installs the adapter's empty view, finds the EmptyLayout inside it and builds a
 * CatoryPresenter with this fragment as both list view and empty view. onItemChildClick first
 * stops if AppGoToUtils.goToLogin reports true, then picks a branch by the tapped view's id; most
 * branches send non-VIP accounts to an external product page and show a toast for courses whose
 * unlock_status is not "1". The shared LiveHelper instance is torn down when the fragment is
 * destroyed.
 */
package com.jalvavik.app.fm.domain.catory;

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
import com.jalvavik.app.fm.bean.ClassfiyHeadBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.LiveBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.domain.player.PlayerGoToUtils;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.widget.EmptyLayout;
import com.jalvavik.app.fm.zoom.AuthConstants;

/**
 * 增长研究院子页面
 */
public class CatoryChildFragment extends BaseRecyclerViewFragment<CatoryContract.Presenter, CourseInfo> implements CatoryContract.View, CatoryContract.EmptyView, AuthConstants {
    private String classifyId;
    private EmptyLayout emptyLayout;
    private CourseInfo courseInfo;
    private String liveId;

    /**
     * Stores the id in the fragment arguments under "classifyId", the key initBundle reads, so the
     * id survives the fragment being recreated.
     */
    public static CatoryChildFragment newInstance(String classifyId){
        CatoryChildFragment catoryChildFragment = new CatoryChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classifyId",classifyId);
        catoryChildFragment.setArguments(bundle);
        return catoryChildFragment;
    }

    @Override
    protected BaseQuickAdapter<CourseInfo, BaseViewHolder> getAdapter() {
        return new CatoryListAdapter(R.layout.item_course_list,getActivity());
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        classifyId = bundle.getString("classifyId");
    }

    @Override
    protected void initWidget(View root) {
        // Set before super.initWidget runs, so the flag is already in place for any setup the base
        // class does there.
        setEnableLoadMore(true);
        super.initWidget(root);
        // The empty view has to be installed before the lookup below, because emptyLayout is found
        // inside the adapter's empty-view container, not in the fragment's root view.
        mAdapter.setEmptyView(R.layout.empty_view_root);
        emptyLayout = (EmptyLayout) mAdapter.getEmptyLayout().findViewById(R.id.emptyLayout);
        // The presenter receives this fragment twice, as list view and as empty view, plus the
        // classifyId read in initBundle, so initBundle must have run before this line.
        mPresenter = new CatoryPresenter(getActivity(),this,this,classifyId);
    }



    /**
     * Header info is not shown by this list, so the callback does nothing.
     */
    @Override
    public void onCatoryHeadInfoSuccess(ClassfiyHeadBean catoryHeadBean) {
    }

    /**
     * emptyLayout is only assigned in initWidget, so calling any of the three tip methods before
     * that throws a NullPointerException.
     */
    @Override
    public void showEmptyLayout() {
        emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        emptyLayout.setErrorType(4);
    }

    /**
     * Left empty so this list adds no item decoration between rows.
     */
    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Row taps do nothing; only the child views handled in onItemChildClick react.
     */
    @Override
    protected void onItemClick(CourseInfo data, int position) {

    }

    /**
     * Any exception in the body, for example from a null radio, playback or exam object being
     * dereferenced, is caught, printed and answered with a generic error toast, so such a row does
     * not crash the screen.
     */
    @Override
    protected void onItemChildClick(View view, CourseInfo data, int position) {
        try {
            courseInfo = data;
            // is_locked is true exactly when unlock_status equals the string "1"; a null status
            // gives false because the literal is the receiver of equals.
            boolean is_locked;
            if ("1".equals(data.getUnlock_status())){
                is_locked = true;
            }else {
                is_locked = false;
            }
            // When goToLogin returns true, no branch below runs.
            if (AppGoToUtils.goToLogin(getBaseActivity())) {
                return;
            }
            BuryingPointBean buryingPointBean = new BuryingPointBean();
            switch (view.getId()) {
                //录播
                case R.id.iv_radio_big:
                // Recorded radio tap: for a VIP user and an unlocked course it opens the player
                // with a CourseBean whose courseId is 0, playerType is 1 and contentId is the
                // radio id as text, e.g. radio id 42 gives contentId "42".
                case R.id.rl_radio:
                    if (AccountHelper.isVip()) {
                        buryingPointBean.setMedia_title(data.getRadio().getTitle());
                        buryingPointBean.setMedia_id(data.getRadio().getId());
                        buryingPointBean.setIs_locked(is_locked);
                        buryingPointBean.setType("研究院页");
                        buryingPointBean.setBuryingPointType("EMBA_KnowledgeClick");
                        if ("1".equals(data.getUnlock_status())){
                            CourseBean courseBean = new CourseBean();
                            courseBean.setCourseId(0L);
                            courseBean.setContentId(String.valueOf(data.getRadio().getId()));
                            courseBean.setTitle("在线EMBA");
                            courseBean.setCourseInfoId(data.getId());
                            courseBean.setPlayerType(1);
                            PlayerGoToUtils.goToPlayer(getActivity(), courseBean);
                        }else {
                            Toast.makeText(BaseApplication.context(),"该课程尚未解锁，请耐心等待",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        UrlRedirectActivity.start(getActivity(), "https://store.shop.example/product/detail?id=9000&channel=wxapp", "https://store.shop.example/product/detail?id=9000&channel=wxapp");
                    }
                    break;
                // Playback tap: an unlocked course with a playback object opens the player on the
                // playback id; without playback it falls back to the live room when a live object
                // exists, and does nothing when neither exists.
                case R.id.rl_play_back:
                    if (AccountHelper.isVip()) {
                        if ("1".equals(data.getUnlock_status())) {
                            if (data.getPlayback() != null) {
                                buryingPointBean.setMedia_title(data.getPlayback().getTitle());
                                buryingPointBean.setMedia_id(data.getPlayback().getId());
                                buryingPointBean.setIs_locked(is_locked);
                                buryingPointBean.setType("研究院页");
                                buryingPointBean.setBuryingPointType("EMBA_LiveClick");
                                if ("1".equals(data.getUnlock_status())) {
                                    if (data.getPlayback() != null) {
                                        CourseBean courseBean = new CourseBean();
                                        courseBean.setCourseId(0L);
                                        courseBean.setContentId(String.valueOf(data.getPlayback().getId()));
                                        courseBean.setTitle("在线EMBA");
                                        courseBean.setCourseInfoId(data.getId());
                                        courseBean.setPlayerType(1);
                                        PlayerGoToUtils.goToPlayer(getActivity(), courseBean);
                                    }
                                }
                            } else {
                                //调往直播
                                LiveBean liveBean = data.getLive();
                                if (liveBean != null) {
                                    // liveId is kept in a field as the decimal text of the live
                                    // id, e.g. id 15 becomes "15", and passed together with the
                                    // whole row to LiveHelper.
                                    liveId = data.getLive().getId() + "";
                                    LiveHelper.getInstance().startLive(getActivity(), liveId,data);
                                }
                            }
                        } else {
                            Toast.makeText(BaseApplication.context(), "该课程尚未解锁，请耐心等待", Toast.LENGTH_SHORT).show();
                        }
                    } else{
                        UrlRedirectActivity.start(getActivity(), "https://store.shop.example/product/detail?id=9000&channel=wxapp", "https://store.shop.example/product/detail?id=9000&channel=wxapp");
                    }
                    break;
                // Enter tap: unlike the other branches it returns early for non-VIP users and does
                // not check unlock_status; with a live object it opens the live room, otherwise it
                // asks the presenter for the "survey" link keyed by question_id.
                case R.id.tv_come_in:
                    if (!AccountHelper.isVip()) {
                        UrlRedirectActivity.start(getActivity(), "https://store.shop.example/product/detail?id=9000&channel=wxapp", "https://store.shop.example/product/detail?id=9000&channel=wxapp");
                        return;
                    }
                    buryingPointBean.setBuryingPointType("Live_Enter");
                    if (data.getLive() != null) {
                        liveId = data.getLive().getId() + "";
                        LiveHelper.getInstance().startLive(getActivity(), liveId,data);
                    } else {
                        mPresenter.getExamLinkByType(String.valueOf(data.getQuestion_id()), "survey");
                    }
                    break;
                // Pre-study evaluation: needs VIP and an unlocked course; if the exam holder has
                // no evaluate entry a toast says it has not started, otherwise the presenter
                // fetches the "evaluate" link for that entry's id.
                case R.id.rl_evaluate_before:
                    if (AccountHelper.isVip()) {
                        if ("1".equals(data.getUnlock_status())) {
                            // The title comes from the radio object even for exams; a course
                            // without a radio leaves it unset.
                            if (data.getRadio() != null) {
                                buryingPointBean.setMedia_title(data.getRadio().getTitle());
                            }
                            buryingPointBean.setIs_locked(is_locked);
                            buryingPointBean.setBuryingPointType("Practice_Test");
                            if (data.getExam().getEvaluate() == null) {
                                XDJYApplication.showToast("学前测评还未开始");
                                return;
                            }
                            mPresenter.getExamLinkByType(String.valueOf(data.getExam().getEvaluate().getId()), "evaluate");
                        } else {
                            Toast.makeText(BaseApplication.context(), "该课程尚未解锁，请耐心等待", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        UrlRedirectActivity.start(getActivity(),"https://store.shop.example/product/detail?id=9000&channel=wxapp","https://store.shop.example/product/detail?id=9000&channel=wxapp");
                    }
                    break;
                // Post-course exam: same gating as the evaluation branch, but reads
                // getExam().getExam() and requests the "exam" link type.
                case R.id.rl_exam:
                case R.id.rl_exam_big:
                    if (AccountHelper.isVip()) {
                        if ("1".equals(data.getUnlock_status())) {
                            if (data.getRadio() != null) {
                                buryingPointBean.setMedia_title(data.getRadio().getTitle());
                            }
                            buryingPointBean.setIs_locked(is_locked);
                            buryingPointBean.setBuryingPointType("Practice_Exam_Out");
                            if (data.getExam().getExam() == null) {
                                XDJYApplication.showToast("课后考试还未开始");
                                return;
                            }
                            mPresenter.getExamLinkByType(String.valueOf(data.getExam().getExam().getId()), "exam");
                        } else {
                            Toast.makeText(BaseApplication.context(), "该课程尚未解锁，请耐心等待", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        UrlRedirectActivity.start(getActivity(),"https://store.shop.example/product/detail?id=9000&channel=wxapp","https://store.shop.example/product/detail?id=9000&channel=wxapp");
                    }
                    break;
                // Exercise: same gating again, with the not-ready message taken from string
                // resources and the "exercise" link type.
                case R.id.rl_exercise:
                case R.id.rl_exercise_big:
                    if (AccountHelper.isVip()) {
                        if ("1".equals(data.getUnlock_status())) {
                            if (data.getRadio() != null) {
                                buryingPointBean.setMedia_title(data.getRadio().getTitle());
                            }
                            buryingPointBean.setIs_locked(is_locked);
                            buryingPointBean.setBuryingPointType("Practice_BlankFilling");
                            if (data.getExam().getExercise() == null) {
                                XDJYApplication.showToast(getResources().getString(R.string.exercise_no_tip));
                                return;
                            }
                            mPresenter.getExamLinkByType(String.valueOf(data.getExam().getExercise().getId()), "exercise");
                        } else {
                            Toast.makeText(BaseApplication.context(), "该课程尚未解锁，请耐心等待", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        UrlRedirectActivity.start(getActivity(),"https://store.shop.example/product/detail?id=9000&channel=wxapp","https://store.shop.example/product/detail?id=9000&channel=wxapp");
                    }
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
            XDJYApplication.showToast("数据错误");
        }
    }

    /**
     * LiveHelper is a shared instance from getInstance, so every destroyed child fragment calls
     * its onDestory, including fragments that never opened a live room.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveHelper.getInstance().onDestory();
    }
}
