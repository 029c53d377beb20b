/*
 * A dialog fragment that shows a live course's name, start time and lecturer from an
 * OpenClassLiveBean passed through a Builder into its arguments. Both the send-to-friend and
 * notify texts report to the same optional OnShareClick callback, and the back image dismisses the
 * dialog.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.OpenClassLiveBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.utils.DateUtil;

public class LiveOrderDialogFragment extends NewBaseDialogFragment {

    private OnShareClick onShareClick;

    public static Builder newBuilder() {
        Builder builder = new Builder();
        return builder;
    }


    /**
     * Adds the model to the base builder's argument bundle under the key that setView reads back.
     */
    public static LiveOrderDialogFragment newInstance(Builder builder) {
        LiveOrderDialogFragment fragment = new LiveOrderDialogFragment();
        Bundle args = getArgumentBundle(builder);
        args.putSerializable("OpenClassLiveBean", builder.getModel());
        fragment.setArguments(args);
        return fragment;
    }

    public static class Builder extends NewBaseDialogFragment.Builder<Builder, LiveOrderDialogFragment> {
        private OpenClassLiveBean orderCourseBean;

        public Builder setModel(OpenClassLiveBean model) {
            orderCourseBean = model;
            return this;
        }

        public OpenClassLiveBean getModel() {
            return orderCourseBean;
        }

        @Override
        public LiveOrderDialogFragment build() {
            return LiveOrderDialogFragment.newInstance(this);
        }


    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_order, container, false);
        OpenClassLiveBean openClassLiveBean = (OpenClassLiveBean) getArguments().getSerializable("OpenClassLiveBean");

        TextView tvCourseTime = view.findViewById(R.id.tv_course_time);
        TextView tvCourseName = view.findViewById(R.id.tv_course_name);
        TextView tvSendFriend = view.findViewById(R.id.tv_send_friend);


        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvNotify = view.findViewById(R.id.tv_notify);
        ImageView ivLiveBack = view.findViewById(R.id.iv_live_back);
        // All three texts are filled in one try block. A null bean or lecturer therefore stops at
        // the first failing line and leaves the remaining texts as the layout defines them.
        try {
            tvCourseName.setText("课程：" + openClassLiveBean.getName());
            // start_time is multiplied by 1000L before formatting; for example, 90 becomes 90000.
            // The long literal keeps the product in long arithmetic.
            tvCourseTime.setText("时间：" + DateUtil.longToString(openClassLiveBean.getStart_time() * 1000L, "yyyy-MM-dd HH:mm"));
            tvName.setText("导师：" + openClassLiveBean.getLecturer().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Both texts call the same no-argument callback, so the listener cannot tell which one was
        // tapped.
        tvSendFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClick != null) {
                    onShareClick.onClick();
                }
            }
        });

        tvNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClick != null) {
                    onShareClick.onClick();
                }
            }
        });

        ivLiveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses even if the host has already saved its state.
                dismissAllowingStateLoss();
            }
        });

        return view;
    }

    public interface OnShareClick {
        void onClick();
    }

    /**
     * Must be set before the user taps; with no listener both texts do nothing, and the value is
     * not kept if the fragment is recreated.
     */
    public void setOnShareClick(OnShareClick onShareClick) {
        this.onShareClick = onShareClick;
    }

}
