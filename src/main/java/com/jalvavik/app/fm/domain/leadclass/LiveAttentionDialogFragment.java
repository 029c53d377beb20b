/*
 * A dialog fragment created through a Builder that carries an OpenClassLiveBean into the fragment
 * arguments under the "OpenClassLiveBean" key. Its view sends taps on the notify text to an
 * optional OnShareClick callback, and the back image dismisses the dialog.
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

public class LiveAttentionDialogFragment extends NewBaseDialogFragment {

    /**
     * Optional listener; while it is unset, taps on the notify text do nothing. It lives only in
     * this field, not in the arguments, so a recreated instance needs it set again.
     */
    private OnShareClick onShareClick;

    public static Builder newBuilder() {
        Builder builder = new Builder();
        return builder;
    }


    /**
     * Starts from the base builder's argument bundle and adds the model, so build() and a direct
     * newInstance call give the same fragment.
     */
    public static LiveAttentionDialogFragment newInstance(Builder builder) {
        LiveAttentionDialogFragment fragment = new LiveAttentionDialogFragment();
        Bundle args = getArgumentBundle(builder);
        args.putSerializable("OpenClassLiveBean", builder.getModel());
        fragment.setArguments(args);
        return fragment;
    }

    public static class Builder extends NewBaseDialogFragment.Builder<Builder, LiveAttentionDialogFragment> {
        private OpenClassLiveBean orderCourseBean;

        public Builder setModel(OpenClassLiveBean model) {
            orderCourseBean = model;
            return this;
        }

        public OpenClassLiveBean getModel() {
            return orderCourseBean;
        }

        @Override
        public LiveAttentionDialogFragment build() {
            return LiveAttentionDialogFragment.newInstance(this);
        }


    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_attention, container, false);
        OpenClassLiveBean openClassLiveBean = (OpenClassLiveBean) getArguments().getSerializable("OpenClassLiveBean");

        TextView tvNotify = view.findViewById(R.id.tv_notify);
        ImageView ivLiveBack = view.findViewById(R.id.iv_live_back);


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
                // dismissAllowingStateLoss lets the dismissal go ahead even after the host has
                // saved its state, though that change is then not restored.
                dismissAllowingStateLoss();
            }
        });

        return view;
    }

    /**
     * Lets a caller dismiss the dialog the same way the back image does.
     */
    public void dismisFragment() {
        dismissAllowingStateLoss();
    }

    public interface OnShareClick {
        void onClick();
    }

    public void setOnShareClick(OnShareClick onShareClick) {
        // Replaces any earlier listener, and a null value turns notify taps into no-ops.
        this.onShareClick = onShareClick;
    }

}
