/*
 * Shows the end-of-playback overlay, which has a small and a full variant. Each variant has its
 * own exam and exercise buttons, and both buttons of a kind report to one shared
 * OnPlayOverViewClickListener. init builds every child in the constructor and wires the clicks.
 * setScreenModeStatus then picks which variant is visible, and setTheme recolours the buttons. A
 * cover image finishes the host Activity when it is tapped. The listener may be attached or
 * replaced at any time, because each click reads the field at the moment it fires.
 */
package com.jalvavik.app.fm.domain.player.view.tipsview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.domain.player.theme.ITheme;
import com.jalvavik.app.fm.domain.player.view.interfaces.Theme;
import com.jalvavik.app.fm.domain.player.widget.AliyunScreenMode;

/**
 * des:结束页面.
 */
public class PlayOverView extends RelativeLayout implements ITheme {

    /**
     * Two alternative containers. setScreenModeStatus makes exactly one of them visible for Small
     * or Full; until then, both keep the visibility the layout gives them.
     */
    private LinearLayout llPlayOverSmall;
    private LinearLayout llPlayOverFull;

    private TextView mReplayBtn;
    /**
     * The exam and exercise buttons come in small and full pairs, and both buttons of a pair raise
     * the same callback.
     */
    private TextView mTvExamSmall;
    private TextView mTvExamFull;
    private TextView tvExerciseSmall;
    private TextView tvExerciseFull;


    /**
     * Implemented by the host to react to the two actions; the view itself only forwards taps.
     */
    public  interface OnPlayOverViewClickListener {
        void onExam();
        void onExercise();
    }
    /**
     * Stays null until setOnPlayOverViewListener is called, and taps made while it is null are
     * dropped silently.
     */
    private OnPlayOverViewClickListener mOnPlayOverViewClickListener = null;
    /**
     * Last mode passed to setScreenModeStatus; it is read only inside that method.
     */
    private AliyunScreenMode mScreenMode;


    /**
     * Every constructor calls init after super, so setTheme and setScreenModeStatus can rely on
     * the child fields being non-null.
     */
    public PlayOverView(Context context) {
        super(context);
        init();
    }

    public PlayOverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayOverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化方法
     */
    private void init() {

        // The inflater comes from the application context, so the inflated views are created with
        // that context rather than this view's own context.
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        Resources resources = getContext().getResources();
        // With a null root, the XML root's layout attributes are not applied; the MATCH_PARENT
        // params passed to addView below size it to fill this view instead.
        View mRootView = inflater.inflate(R.layout.dialog_play_over, null);

        int errWidth = resources.getDimensionPixelSize(R.dimen.alivc_dialog_err_width);
        int errHeight = resources.getDimensionPixelSize(R.dimen.alivc_dialog_err_height);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(mRootView, params);

        llPlayOverSmall = (LinearLayout) mRootView.findViewById(R.id.ll_play_over_small);
        llPlayOverFull = (LinearLayout) mRootView.findViewById(R.id.ll_play_over_full);


        mTvExamSmall = mRootView.findViewById(R.id.tv_exam_small);
        // The null check is repeated at click time, so a listener set after construction still
        // takes effect.
        mTvExamSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayOverViewClickListener != null) {
                    mOnPlayOverViewClickListener.onExam();
                }
            }
        });

        mTvExamFull = mRootView.findViewById(R.id.tv_exam_full);
        mTvExamFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayOverViewClickListener != null) {
                    mOnPlayOverViewClickListener.onExam();
                }
            }
        });

        tvExerciseSmall = mRootView.findViewById(R.id.tv_exercise_small);
        tvExerciseSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayOverViewClickListener != null) {
                    mOnPlayOverViewClickListener.onExercise();
                }
            }
        });

        tvExerciseFull = mRootView.findViewById(R.id.tv_exercise_full);
        tvExerciseFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayOverViewClickListener != null) {
                    mOnPlayOverViewClickListener.onExercise();
                }
            }
        });

        // Tapping this image closes the screen only when the view's context is itself an Activity;
        // for any other context, such as a wrapper, the tap does nothing.
        ImageView ivBack = (ImageView) mRootView.findViewById(R.id.iv_play_cover);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getContext() instanceof Activity){
                    ((Activity) getContext()).finish();
                }

            }
        });
    }

    /**
     * Blue, Orange and Red restyle only the two exam buttons, using the matching coloured text.
     * Green and Gold restyle all four buttons with white text. For example, Theme.Green gives
     * tvExerciseFull the green rounded background and white text, while Theme.Blue leaves it as
     * inflated. Any other value, including null, matches no branch and changes nothing.
     */
    @Override
    public void setTheme(Theme theme) {
        if (theme == Theme.Blue) {
            mTvExamSmall.setBackgroundResource(R.drawable.alivc_rr_bg_blue);
            mTvExamSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_blue));
            mTvExamFull.setBackgroundResource(R.drawable.alivc_rr_bg_blue);
            mTvExamFull.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_blue));
        } else if (theme == Theme.Green) {
            mTvExamSmall.setBackgroundResource(R.drawable.alivc_rr_bg_green);
            mTvExamSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_white));

            mTvExamFull.setBackgroundResource(R.drawable.alivc_rr_bg_green);
            mTvExamFull.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_white));

            tvExerciseSmall.setBackgroundResource(R.drawable.alivc_rr_bg_green);
            tvExerciseSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_white));
            tvExerciseFull.setBackgroundResource(R.drawable.alivc_rr_bg_green);
            tvExerciseFull.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_white));

        } else if (theme == Theme.Orange) {
            mTvExamSmall.setBackgroundResource(R.drawable.alivc_rr_bg_orange);
            mTvExamSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_orange));

            mTvExamFull.setBackgroundResource(R.drawable.alivc_rr_bg_orange);
            mTvExamFull.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_orange));
        } else if (theme == Theme.Red) {
            mTvExamSmall.setBackgroundResource(R.drawable.alivc_rr_bg_red);
            mTvExamSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_red));

            mTvExamFull.setBackgroundResource(R.drawable.alivc_rr_bg_red);
            mTvExamFull.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_red));
        } else if (theme == Theme.Gold) {
            mTvExamSmall.setBackgroundResource(R.drawable.theme_btn_shape_4dp);
            mTvExamSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_white));

            mTvExamFull.setBackgroundResource(R.drawable.theme_btn_shape_4dp);
            mTvExamFull.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_white));


            tvExerciseSmall.setBackgroundResource(R.drawable.theme_btn_shape_4dp);
            tvExerciseSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_white));

            tvExerciseFull.setBackgroundResource(R.drawable.theme_btn_shape_4dp);
            tvExerciseFull.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_white));

        }
    }




    /**
     * 结束页面点击监听
     * @param l
     */
    public void setOnPlayOverViewListener(OnPlayOverViewClickListener l) {
        mOnPlayOverViewClickListener = l;
    }

    /**
     * For Small, hides the full container and shows the small one; for Full, the reverse. Any
     * other value, including null, is still stored but leaves both containers as they were.
     */
    public void setScreenModeStatus(AliyunScreenMode screenModeStatus) {
        this.mScreenMode = screenModeStatus;
        if (mScreenMode == AliyunScreenMode.Small) {
            llPlayOverFull.setVisibility(View.GONE);
            llPlayOverSmall.setVisibility(View.VISIBLE);
        }
        if (mScreenMode == AliyunScreenMode.Full) {
            llPlayOverSmall.setVisibility(View.GONE);
            llPlayOverFull.setVisibility(View.VISIBLE);
        }

    }

}
