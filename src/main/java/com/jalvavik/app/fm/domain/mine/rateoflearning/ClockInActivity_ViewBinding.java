/*
 * Connects a ClockInActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and routes taps on the iv_more view to the activity's
 * onClick through a debouncing listener. unbind() reverses this by clearing those fields and the
 * listener, and it may run only once per binding.
 */
package com.jalvavik.app.fm.domain.mine.rateoflearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class ClockInActivity_ViewBinding implements Unbinder {
  private ClockInActivity target;

  private View ivMoreView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * before this runs.
   */
  public ClockInActivity_ViewBinding(ClockInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockInActivity_ViewBinding(final ClockInActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing under source or the view has
    // another type, so a layout that drops one of these ids fails here at bind time.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.tvTotalLearnValue = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_total_learn_value, "field 'tvTotalLearnValue'", TextView.class);
    target.tvContinueLearnVaule = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_continue_learn_value, "field 'tvContinueLearnVaule'", TextView.class);
    target.tvTotalLearnCreVaule = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_total_learn_cre_value, "field 'tvTotalLearnCreVaule'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.ivProgram = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_program, "field 'ivProgram'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_des, "field 'tvDes'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.iv_more, "method 'onClick'");
    // Kept so that unbind can detach the listener later.
    ivMoreView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClockInActivity target = this.target;
    // Clearing this.target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.tvTotalLearnValue = null;
    target.tvContinueLearnVaule = null;
    target.tvTotalLearnCreVaule = null;
    target.ivUser = null;
    target.ivProgram = null;
    target.tvUserName = null;
    target.tvDes = null;
    target.rlShare = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
