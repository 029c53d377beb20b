// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.paypal;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.tencent.qcloud.tim.uikit.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PayPalActivity's title layout and four clickable rows, either from the activity's window
 * or from a given root view, and sends every row click to the activity's single onClick through
 * debouncing listeners. Each row is kept here only so unbind can later detach its listener and
 * clear the activity's field. Each binding can be unbound only once.
 */
public class PayPalActivity_ViewBinding implements Unbinder {
  private PayPalActivity target;

  private View view7f0901fc;

  private View view7f09024f;

  private View view7f0901fd;

  private View view7f090261;

  @UiThread
  public PayPalActivity_ViewBinding(PayPalActivity target) {
    // With only the activity given, the window's decor view is the root, so every ID below must be
    // in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPalActivity_ViewBinding(final PayPalActivity target, View source) {
    this.target = target;

    View view;
    // headTitleLayout is resolved through the UI kit library's R class, while the rows use the
    // app's R class, so both ID sets must be present in the layout.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    // The four rows are click-only: none is stored on the activity, and all share onClick, which
    // must tell them apart from the view passed in.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_10, "method 'onClick'");
    view7f0901fc = view;
    // Debouncing suppresses rapid repeated taps on a row, so one tap does not start the same
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_rule, "method 'onClick'");
    view7f09024f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_5, "method 'onClick'");
    view7f0901fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_single, "method 'onClick'");
    view7f090261 = view;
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
    PayPalActivity target = this.target;
    // Unbinding twice throws, rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only one activity field exists to clear; the rows are released through their listeners
    // below.
    target.headTitleLayout = null;

    // Detaching each listener breaks the link from the views back to the activity.
    view7f0901fc.setOnClickListener(null);
    view7f0901fc = null;
    view7f09024f.setOnClickListener(null);
    view7f09024f = null;
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;
    view7f090261.setOnClickListener(null);
    view7f090261 = null;
  }
}
