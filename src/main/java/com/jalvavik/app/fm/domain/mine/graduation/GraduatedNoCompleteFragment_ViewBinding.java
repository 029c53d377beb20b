// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.graduation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the five views a GraduatedNoCompleteFragment reads and sends taps on the
 * R.id.rv_learn_rate view to its onClick.
 */
public class GraduatedNoCompleteFragment_ViewBinding implements Unbinder {
  private GraduatedNoCompleteFragment target;

  /**
   * Kept only so unbind can detach the click listener from that view.
   */
  private View view7f090279;

  @UiThread
  public GraduatedNoCompleteFragment_ViewBinding(final GraduatedNoCompleteFragment target,
      View source) {
    this.target = target;

    View view;
    // tvDes again maps to R.id.des, and viewInside is taken as a plain View without a type check.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'tvDes'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_Head, "field 'ivHead'", ImageView.class);
    target.viewInside = Utils.findRequiredView(source, R.id.view_inside, "field 'viewInside'");
    target.rlInside = Utils.findRequiredViewAsType(source, R.id.rl_inside, "field 'rlInside'", RelativeLayout.class);
    // Found without a cast because only its click is bound. A missing id throws here.
    view = Utils.findRequiredView(source, R.id.rv_learn_rate, "method 'onClick'");
    view7f090279 = view;
    // Debounced, so a fast double tap reaches onClick once.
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
    GraduatedNoCompleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.tvNumber = null;
    target.ivHead = null;
    target.viewInside = null;
    target.rlInside = null;

    // Removing the listener breaks the view's reference to the fragment. A second unbind throws
    // before it reaches this line.
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
  }
}
