/*
 * Shows one live quiz question in a dialog with lettered options and a 30-second countdown. The
 * Builder puts a QuestionListBean into the arguments, and setView reads it back. setView turns
 * each option string into an OptionBean and gives the list to QuestionAdapter. Tapping a row
 * selects only that row and posts its 1-based number to the answer endpoint. A successful reply is
 * passed on to mDialogResultListener. The dialog closes from its close button or when the
 * countdown ends, and onDestroy cancels the timer.
 */
package com.jalvavik.app.fm.domain.live.jigoulive.question;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.OptionBean;
import com.jalvavik.app.fm.bean.QuestionListBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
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

public class QuestionDialogFragment extends NewBaseDialogFragment {

    private TextView tv_timer;
    private CountDownTimer countDownTimer;
    private QuestionAdapter questionAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Null when the dialog was built without a model; in that case no option rows are created.
     */
    private QuestionListBean questionListBean;

    /**
     * Backing list for the adapter. Each entry's pos equals its index, and the click handler
     * relies on this.
     */
    private List<OptionBean> tabBeans = new ArrayList<>();
    List<String> taglist = new ArrayList<>();

    public static QuestionDialogFragment.Builder newBuilder() {
        QuestionDialogFragment.Builder builder = new QuestionDialogFragment.Builder();
        return builder;
    }

    public static QuestionDialogFragment newInstance(QuestionDialogFragment.Builder builder) {
        QuestionDialogFragment dialog = new QuestionDialogFragment();
        Bundle bundle = getArgumentBundle(builder);
        // Uses the same key that setView reads, so the two must change together.
        bundle.putSerializable("QuestionListBean", builder.getModel());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_question_fragment, container, false);

        questionListBean = (QuestionListBean) getArguments().getSerializable("QuestionListBean");

        mRecyclerView = view.findViewById(R.id.recyclerView);
        tv_timer = view.findViewById(R.id.tv_timer);

        TextView tv_ques = view.findViewById(R.id.tv_ques);

        ImageView iv_bottom_close = view.findViewById(R.id.iv_bottom_close);
        mRecyclerView.setPadding(0,DensityUtil.dip2px(15),0,0);
        initRecycler();
        if (questionListBean != null) {
            tv_ques.setText(questionListBean.getQuestion());

            // i counts options in order. For options [x, y, z], the beans get pos 0, 1 and 2,
            // which match their adapter positions.
            int i = 0;
            for (String s : questionListBean.getOption()) {
                OptionBean optionBean = new OptionBean();
                optionBean.setSelected(false);
                optionBean.setPos(i);
                optionBean.setContent(s);
                tabBeans.add(optionBean);
                i++;
            }
        }
        // Set even when there is no model, which leaves the list empty.
        questionAdapter.setNewData(tabBeans);
        iv_bottom_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        // Starts a 30 000 ms countdown each time the view is created.
        timerCount(30 * 1000);
        return view;
    }

    public void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        questionAdapter = new QuestionAdapter(R.layout.item_question_selected, getActivity());
        // Paging is switched off because the option list is complete from the start.
        questionAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mRecyclerView.setAdapter(questionAdapter);

        questionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OptionBean optionBean=questionAdapter.getData().get(position);
                    // Selects the tapped row and clears every other row, so at most one stays
                    // selected. Tapping position 1 of three selects pos 1 and deselects 0 and 2.
                    for (OptionBean optionBean1 : questionAdapter.getData()) {
                        if (optionBean1.getPos()==position) {
                            optionBean1.setSelected(true);
                            continue;
                        }
                        optionBean1.setSelected(false);
                    }
                questionAdapter.notifyDataSetChanged();
                // Sends the answer as position + 1, so the first option goes as 1. Every tap sends
                // a new request, including a tap on a row that is already selected.
                optionQues(questionListBean.getId(), String.valueOf(position + 1));
            }
        });
    }

    /**
     * Posts the question id and the chosen option as form fields. On success it shows a toast and
     * hands the empty response to the dialog's result listener; errors go to the base callback.
     */
    public void optionQues(long id, String option) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("option", option);
        ApiService.postAsync(true, "/api/wxapp-live-answer/reply", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                ToastUtils.showToast("答案提交成功");
                QuestionDialogFragment.this.mDialogResultListener.result(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
        }, getActivity());
    }

    /**
     * Cancels any running timer before starting a new one, so only one countdown updates tv_timer.
     */
    public void timerCount(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds rounded down; for example, 5999 ms shows 5.
                tv_timer.setText(String.valueOf(millisUntilFinished / 1000));
                // At 6000 ms or less the badge turns red with the red circle; otherwise it uses
                // the theme color and theme circle.
                if (millisUntilFinished <= 6000) {
                    tv_timer.setTextColor(getResources().getColor(R.color.color_E6463C));
                    tv_timer.setBackground(getResources().getDrawable(R.drawable.red_circle_shape));
                } else {
                    tv_timer.setTextColor(getResources().getColor(R.color.color_ffd7af67));
                    tv_timer.setBackground(getResources().getDrawable(R.drawable.theme_circle_shape));
                }
            }

            @Override
            public void onFinish() {
                // Allowing state loss lets the countdown dismiss the dialog even after the host
                // has saved its state.
                QuestionDialogFragment.this.dismissAllowingStateLoss();
            }
        }.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no tick touches tv_timer or resources after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Fluent builder whose build() goes through newInstance, so the model set here ends up in the
     * arguments bundle.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<QuestionDialogFragment.Builder, QuestionDialogFragment> {

        private QuestionListBean questionListBean;

        public QuestionDialogFragment.Builder setModel(QuestionListBean questionListBean) {
            this.questionListBean = questionListBean;
            return this;
        }

        public QuestionListBean getModel() {
            return questionListBean;
        }

        @Override
        public QuestionDialogFragment build() {
            return QuestionDialogFragment.newInstance(this);
        }
    }

    /**
     * Implementing LoadMoreModule gives the adapter the load-more module that initRecycler then
     * switches off.
     */
    public class QuestionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> implements LoadMoreModule {
        private Context context;

        public QuestionAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, OptionBean item) {
            TextView tv_content = ((TextView) helper.getView(R.id.tv_content));
            TextView tv_number = ((TextView) helper.getView(R.id.tv_number));
            RelativeLayout rl_root = ((RelativeLayout) helper.getView(R.id.rl_root));
            tv_content.setText(item.getContent());
            // The letter comes from the adapter position. Positions 0 to 5 show A to F, and any
            // later row keeps whatever tv_number already held.
            int pos = helper.getAdapterPosition();
            switch (pos) {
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
            // Selection is shown through the root view's selected state. It is set from the bean
            // on every bind, so recycled rows do not keep an old state.
            rl_root.setSelected(item.isSelected());
        }
    }
}
