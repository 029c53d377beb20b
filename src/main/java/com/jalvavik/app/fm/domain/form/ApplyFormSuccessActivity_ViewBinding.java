// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.form;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds an ApplyFormSuccessActivity's root layout and sends back-home clicks to its OnClick;
 * unbind undoes both once.
 */
public class ApplyFormSuccessActivity_ViewBinding implements Unbinder {
  private ApplyFormSuccessActivity target;

  /**
   * The back-home view has no field; this reference exists only so unbind can detach its listener.
   */
  private View view7f0902bc;

  @UiThread
  public ApplyFormSuccessActivity_ViewBinding(ApplyFormSuccessActivity target) {
    // The window's decor view is the search root for the two-argument constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyFormSuccessActivity_ViewBinding(final ApplyFormSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'OnClick'");
    view7f0902bc = view;
    // The debouncing base class ignores a click that comes while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyFormSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target is already null.
    this.target = null;

    target.clRoot = null;

    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
  }
}
