/*
 * Connects LetterAdmissionActivity's annotated fields and its click handler to the views of its
 * layout, in ButterKnife's binding form. The constructor looks up each view by id and fails when a
 * required one is missing or has the wrong type. It then routes clicks on tv_save and tv_share
 * through debouncing listeners to target.onClick and keeps those two views. unbind can run only
 * once: it nulls every bound field and detaches both listeners.
 */
package com.jalvavik.app.fm.domain.mine.letteradmission;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class LetterAdmissionActivity_ViewBinding implements Unbinder {
    private LetterAdmissionActivity target;

    /**
     * Both click views are kept so that unbind can remove their listeners.
     */
    private View view7f0b0430;
    private View view7f0b0497;

    @UiThread
    public LetterAdmissionActivity_ViewBinding(LetterAdmissionActivity target) {
        // Binding against the window's decor view means the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LetterAdmissionActivity_ViewBinding(final LetterAdmissionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text only names the field in that error.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_Head, "field 'ivHead'", ImageView.class);
        target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'tvDes'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.rlInside = Utils.findRequiredViewAsType(source, R.id.rl_inside, "field 'rlInside'", RelativeLayout.class);
        target.viewInside = Utils.findRequiredView(source, R.id.view_inside, "field 'viewInside'");
        target.rlEssential = Utils.findRequiredViewAsType(source, R.id.rl_essential, "field 'rlEssential'", RelativeLayout.class);
        target.rlLetterShare = Utils.findRequiredViewAsType(source, R.id.rl_letter_share, "field 'rlLetterShare'", RelativeLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", ConstraintLayout.class);
        target.tvNameX = Utils.findRequiredViewAsType(source, R.id.tv_name_x, "field 'tvNameX'", TextView.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
        target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        view7f0b0430 = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous
        // handled click has re-enabled clicks on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        view7f0b0497 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LetterAdmissionActivity target = this.target;
        // A second call finds target already null and throws, so unbind must be called at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.headTitleLayout = null;
        target.tvName = null;
        target.tvDes = null;
        target.tvTime = null;
        target.rlInside = null;
        target.viewInside = null;
        target.rlEssential = null;
        target.rlLetterShare = null;
        target.rlContent = null;
        target.tvNameX = null;
        target.ivUser = null;
        target.tvName1 = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // classes after unbinding.
        view7f0b0430.setOnClickListener(null);
        view7f0b0430 = null;
        view7f0b0497.setOnClickListener(null);
        view7f0b0497 = null;
    }
}
