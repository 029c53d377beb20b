/*
 * Connects the activity's annotated view fields and its share-button click handler to views found
 * under a layout root, and undoes this in unbind. The one-argument constructor uses the window's
 * decor view as that root. Each required lookup fails when the id is missing or the view has
 * another type. ivQrView is not among these fields, since the activity fills it itself.
 */
package com.jalvavik.app.fm.domain.mine.studentid;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.view.PortaitView;

public class StudentIdCardActivity_ViewBinding implements Unbinder {
  private StudentIdCardActivity target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View tvShareView;

  public StudentIdCardActivity_ViewBinding(StudentIdCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentIdCardActivity_ViewBinding(final StudentIdCardActivity target, View source) {
    this.target = target;

    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", PortaitView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserIdCard = Utils.findRequiredViewAsType(source, R.id.tv_user_id_card, "field 'tvUserIdCard'", TextView.class);
    // This id comes from the other R class, matching the activity's @BindView on headTitleLayout.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.tvContinueLearn = Utils.findRequiredViewAsType(source, R.id.tv_continue_learn, "field 'tvContinueLearn'", TextView.class);
    target.tvTodayLearn = Utils.findRequiredViewAsType(source, R.id.tv_today_learn, "field 'tvTodayLearn'", TextView.class);
    target.tvTotalLearn = Utils.findRequiredViewAsType(source, R.id.tv_total_learn, "field 'tvTotalLearn'", TextView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    tvShareView = view;
    // The debouncing listener collapses rapid repeated taps into one onClick call, which keeps one
    // burst of taps from starting several permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentIdCardActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvUserName = null;
    target.tvUserIdCard = null;
    target.headTitleLayout = null;
    target.tvContinueLearn = null;
    target.tvTodayLearn = null;
    target.tvTotalLearn = null;
    target.ivQr = null;
    target.rlShare = null;

    // Removes the listener so the button no longer calls back into the activity after unbind.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
