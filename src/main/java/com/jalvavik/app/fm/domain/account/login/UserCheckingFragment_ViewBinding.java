// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;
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
 * Binds three text fields of the review-in-progress page. It wires tv_just_look and tv_refresh as
 * click-only views that both call target.onClick.
 */
public class UserCheckingFragment_ViewBinding implements Unbinder {
  private UserCheckingFragment target;

  private View view7f09031e;

  private View view7f09036f;

  @UiThread
  public UserCheckingFragment_ViewBinding(final UserCheckingFragment target, View source) {
    this.target = target;

    View view;
    // The three text fields are display only and get no listeners.
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The fragment has no field for this view. onClick must identify it by id.
    view = Utils.findRequiredView(source, R.id.tv_just_look, "method 'onClick'");
    view7f09031e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second click-only view shares the same handler, so onClick has to branch between the two
    // ids.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view7f09036f = view;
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
    // Throws on a second unbind because target is nulled here.
    UserCheckingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContact = null;
    target.tvIdCard = null;
    target.tvStatus = null;

    // Both stored views lose their listeners before their references are dropped.
    view7f09031e.setOnClickListener(null);
    view7f09031e = null;
    view7f09036f.setOnClickListener(null);
    view7f09036f = null;
  }
}
