/*
 * Shows a success dialog whose button opens the video player for the content id supplied through
 * the builder. The id goes from Builder.setContentId into the argument Bundle under "contentId",
 * by way of getAgreementId. It is read back in setView, where the click handler builds a
 * CourseBean from it.
 */
package com.jalvavik.app.fm.domain.audition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

public class NewBagSucessDialog extends NewBaseDialogFragment {

    private String contentId;

    public static NewBagSucessDialog.Builder newBuilder() {
        return new NewBagSucessDialog.Builder();
    }

    public static NewBagSucessDialog newInstance(NewBagSucessDialog.Builder builder) {
        NewBagSucessDialog dialog = new NewBagSucessDialog();
        Bundle b = getArgumentBundle(builder);
        b.putString("contentId", builder.getAgreementId());
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_bag_success, container, false);
        // The click handler captures this local copy read from the arguments.
        String contentId = getArguments().getString("contentId");
        RelativeLayout rl_btn = view.findViewById(R.id.rl_btn);
        rl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryingPointUtils.Get_Gift_LearnNow();
                // The course is built with course id 0, the content id as text, a fixed title and
                // player type 1.
                CourseBean courseBean = new CourseBean();
                courseBean.setCourseId(0L);
                courseBean.setContentId(String.valueOf(contentId));
                courseBean.setTitle("在线EMBA");
                courseBean.setPlayerType(1);
                VideoPlayerActivity.start(getActivity(), courseBean);
                // The dialog does not dismiss itself here; the listener receives an empty string
                // after the player activity has been started.
                if (mDialogResultListener != null) {
                    mDialogResultListener.result("");
                }
            }
        });
        return view;
    }


    public static class Builder extends NewBaseDialogFragment.Builder<NewBagSucessDialog.Builder, NewBagSucessDialog> {
        private String contentId;

        public NewBagSucessDialog.Builder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        /**
         * Returns the value stored by setContentId; newInstance reads it to fill the "contentId"
         * argument.
         */
        public String getAgreementId() {
            return contentId;
        }

        @Override
        public NewBagSucessDialog build() {
            return NewBagSucessDialog.newInstance(this);
        }
    }
}
