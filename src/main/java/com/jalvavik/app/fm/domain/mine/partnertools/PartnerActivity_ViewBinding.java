// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.partnertools;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the header of a PartnerActivity and attaches one debounced listener to each of its three
 * rows, all calling the same onClick. unbind removes them again.
 */
public class PartnerActivity_ViewBinding implements Unbinder {
  private PartnerActivity target;

  /**
   * These three fields hold the row views only so unbind can detach their listeners. The activity
   * has no fields for them.
   */
  private View view7f090240;

  private View view7f09023f;

  private View view7f09023e;

  @UiThread
  public PartnerActivity_ViewBinding(PartnerActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerActivity_ViewBinding(final PartnerActivity target, View source) {
    this.target = target;

    View view;
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    // Each row is required: a layout missing any of the three ids throws here, before the later
    // rows get listeners.
    view = Utils.findRequiredView(source, R.id.rl_partner_profit_kit, "method 'onClick'");
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_partner_invite, "method 'onClick'");
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_partner_give_class, "method 'onClick'");
    view7f09023e = view;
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
    PartnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.headTitleLayout = null;

    // Detaching the listeners drops each view's reference to the activity through the anonymous
    // class.
    view7f090240.setOnClickListener(null);
    view7f090240 = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
  }
}
