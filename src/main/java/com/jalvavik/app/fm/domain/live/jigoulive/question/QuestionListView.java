/*
 * Shows one multiple-choice question as an overlay panel, lets the user pick an option, submits
 * the choice and hides itself again after a countdown. The caller hands in the question with
 * setModel and then calls show. show starts a 30-second timer, sizes the panel to this view,
 * builds one OptionBean per option string and plays the show animation; with no model set, nothing
 * is shown. Tapping an option marks it selected and posts its 1-based number with the question id;
 * a successful post hides the panel, and so does the end of the timer. The animation listeners
 * control the panel's visibility and animEnd, and a global layout listener sizes the panel again
 * when the screen mode changes while it is visible.
 */
package com.jalvavik.app.fm.domain.live.jigoulive.question;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cicada.player.utils.Logger;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.OptionBean;
import com.jalvavik.app.fm.bean.QuestionListBean;
import com.jalvavik.app.fm.domain.player.view.playlist.PlayListView;
import com.jalvavik.app.fm.domain.player.view.speed.SpeedView;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 提问列表
 */
public class QuestionListView extends RelativeLayout implements com.chad.library.adapter.base.listener.OnItemClickListener {


    public interface OnItemClickListener {
        void onItemClickListener(ContentBean contentBean) ;
        void onHide() ;
    }

    /**
     * Log tag used by setScreenMode.
     */
    private static final String TAG = SpeedView.class.getSimpleName();

    /**
     * Inner root panel; show, hide and the close button change its visibility, not this view's.
     */
    private View mMainView;
    private QuestionAdapter  mAdapter;
    private AliyunScreenMode mScreenMode;
    private Animation showAnim;
    private Animation hideAnim;
    private View ivClose;
    private TextView tv_timer;
    private TextView tv_ques;
    /**
     * Question set by setModel; show and onItemClick read it, so it must be set before any option
     * can be tapped.
     */
    QuestionListBean questionListBean;
    /**
     * Option rows rebuilt by show, where the row at index i holds option i with pos i.
     */
    private List<OptionBean> tabBeans ;

    private PlayListView.OnItemClickListener onItemClickListener;

    /**
     * Only one countdown runs at a time: timerCount cancels the previous timer and
     * onDetachedFromWindow cancels the last one.
     */
    private CountDownTimer countDownTimer;

    public QuestionListView(Context context) {
        super(context);
        init();
    }

    public QuestionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * False while a show or hide animation is running; only the animation listeners change it.
     */
    private boolean animEnd = true;

    private void init() {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // RelativeLayout and the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.question_list_view, this, true);
        mMainView = findViewById(R.id.ll_root);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_ques = findViewById(R.id.tv_ques);
        tv_timer = findViewById(R.id.tv_timer);

        mRecyclerView.setPadding(0, DensityUtil.dip2px(10), 0, 0);
        // 关闭按钮
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the panel at once, without the hide animation, and leaves the countdown
                // running; its later hide() call does nothing because the panel is no longer
                // VISIBLE.
                mMainView.setVisibility(INVISIBLE);
            }
        });

        // Starts hidden; INVISIBLE keeps the panel in the layout, so its size can still be set
        // before it is shown.
        mMainView.setVisibility(INVISIBLE);//默认隐藏
        mAdapter = new QuestionAdapter(R.layout.item_question_list_view_selected,getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Taps on option rows go to this view's onItemClick.
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.view_speed_show);
        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.view_speed_hide);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The panel is made visible when the animation starts, so it appears together with
                // the slide-in.
                animEnd = false;
                mMainView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animEnd = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animEnd = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is dropped only at the end of the hide animation, so the panel stays
                // drawn for the whole slide-out.
                mMainView.setVisibility(INVISIBLE);
                animEnd = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(new MyLayoutListener());


    }

    /**
     * Counts down `times` milliseconds in one-second ticks and shows the whole seconds left. For
     * example, show passes 30000, so the first tick shows 30. A tick with 5995 ms left shows
     * 5995/1000 = 5 and, because 5995 is at most 6000, is drawn in red.
     */
    public void timerCount(long times) {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(times, 1000) {
            @Override
            public void onTick(long l) {
                tv_timer.setText(String.valueOf(l / 1000));
                if (l <= 6000) {
                    tv_timer.setTextColor(getResources().getColor(R.color.color_E6463C));
                    tv_timer.setBackground(getResources().getDrawable(R.drawable.red_circle_shape));

                } else {
                    tv_timer.setTextColor(getResources().getColor(R.color.color_ffd7af67));
                    tv_timer.setBackground(getResources().getDrawable(R.drawable.theme_circle_shape));
                }
            }

            @Override
            public void onFinish() {
                // When time runs out the panel hides with its animation, whether or not an option
                // was picked.
                hide();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Exactly the tapped row ends up selected, because show gives every bean a pos equal to
        // its list index.
        final OptionBean data = mAdapter.getData().get(position);
        for (OptionBean bean : mAdapter.getData()) {
            if (bean.getPos() == position) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        // The server's option number is 1-based: tapping the first row (position 0) sends "1".
        optionQues(questionListBean.getId(), String.valueOf(position + 1));
        // A full refresh rebinds both the newly selected row and the row that was selected before.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs after every layout pass. While the panel is visible it calls setScreenMode only when
     * mScreenMode differs from the mode last applied here. setScreenMode sets layout params and so
     * causes another layout, and this check keeps that from repeating on every pass. Because
     * lastLayoutMode starts as null, the first visible layout always sizes the panel, which also
     * covers a show() that ran before this view had a size.
     */
    private class MyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private AliyunScreenMode lastLayoutMode = null;

        @Override
        public void onGlobalLayout() {
            if(mMainView.getVisibility() == View.VISIBLE){
                if(lastLayoutMode != mScreenMode){
                    setScreenMode(mScreenMode);
                    lastLayoutMode = mScreenMode;
                }
            }

        }
    }

    /**
     * Posts the chosen option with the question id. On success it shows a toast and hides the
     * panel; on error only the base callback's handling runs.
     */
    public void optionQues(long id, String option) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("option", option);
        ApiService.postAsync(true, "/api/wxapp-live-answer/reply", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), getContext(), false) {
            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                ToastUtils.showToast("答案提交成功");
                hide();
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
        }, getContext());
    }

    /**
     * The Small and Full modes both size the panel to this view's current width and height, which
     * are 0 before this view is first laid out. Any other mode leaves the size as it is but is
     * still stored in mScreenMode.
     */
    public void setScreenMode(AliyunScreenMode screenMode) {
        ViewGroup.LayoutParams speedViewParam = mMainView.getLayoutParams();
        if (screenMode == AliyunScreenMode.Small) {
            speedViewParam.width = this.getWidth();
            speedViewParam.height = this.getHeight();
        } else if (screenMode == AliyunScreenMode.Full) {
            speedViewParam.width = this.getWidth();
            speedViewParam.height = this.getHeight();
        }

        // screenMode must not be null, because name() is called on it here.
        Logger.d(TAG, "setScreenModeStatus screenMode = " + screenMode.name() + " , width = " + speedViewParam.width + " , height = " + speedViewParam.height);

        mScreenMode = screenMode;
        mMainView.setLayoutParams(speedViewParam);

    }


    public void setOnItemClickListener(PlayListView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Any speed value just hides the panel; the argument is not read.
     */
    public void setSpeed(SpeedView.SpeedValue speedValue) {
        hide();
    }

    private void updateSpeedCheck() {
        updateBtnTheme();
    }

    private void updateBtnTheme() {
    }


    public void show(AliyunScreenMode screenMode) {
        // The countdown starts before the model check, so it runs even when no question is set;
        // its later hide() then does nothing on the hidden panel.
        timerCount(30000L);
        setScreenMode(screenMode);
        if (null != questionListBean) {
            // A new list each time, so any selection from an earlier showing is dropped.
            tabBeans = new ArrayList<>();
            int i = 0;
            for (String s : questionListBean.getOption()) {
                OptionBean optionBean = new OptionBean();
                optionBean.setSelected(false);
                optionBean.setPos(i);
                optionBean.setContent(s);
                tabBeans.add(optionBean);
                i++;
            }
            tv_ques.setText(questionListBean.getQuestion());
            mAdapter.setNewData(tabBeans);
            mMainView.startAnimation(showAnim);
        }
    }


    private View.OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };


    /**
     * Animates out only while the panel is VISIBLE, so calling it on a hidden panel does nothing.
     */
    private void hide() {
        if (mMainView.getVisibility() == View.VISIBLE) {
            mMainView.startAnimation(hideAnim);
        }
    }

    /**
     * Still true during a hide animation, because visibility only drops when that animation ends.
     */
    public boolean getMainViewVisibility(){
        return mMainView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setModel(QuestionListBean questionListBean) {
        this.questionListBean = questionListBean;
    }

    /**
     * Option row adapter: each row shows the option text, a letter label taken from its position,
     * and the bean's selected state set on rl_root.
     */
    public class QuestionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> implements LoadMoreModule {
        private Context context;
        public QuestionAdapter(int layoutResId,Context context){
            super(layoutResId);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, OptionBean item) {
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_number = helper.getView(R.id.tv_number);
            RelativeLayout rl_root = helper.getView(R.id.rl_root);

            tv_content.setText(item.getContent());

            // Positions 0 to 5 are labelled A to F; a row at position 6 or later keeps whatever
            // text its view already had.
            switch (helper.getAdapterPosition()) {
                case 0:
                    tv_number.setText("A");
                    break;
                case 1:
                    tv_number.setText("B");
                    break;
                case 2:
                    tv_number.setText("C");
                    break;
                case 3:
                    tv_number.setText("D");
                    break;
                case 4:
                    tv_number.setText("E");
                    break;
                case 5:
                    tv_number.setText("F");
                    break;
            }

            rl_root.setSelected(item.isSelected());

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown so that its ticks and its hide() call end once the view leaves the
        // window.
        if(null != countDownTimer){
            countDownTimer.cancel();
        }
    }
}
