// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.redeemcode;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the fragment's redeem-code input and commit button onto the target and undoes that in
 * unbind; build it once the fragment's view is inflated, passing that view as source.
 */
public class RedeemCodeFragment_ViewBinding implements Unbinder {
  private RedeemCodeFragment target;

  /**
   * Kept only so unbind can detach the commit button's click listener; it is null after unbind.
   */
  private View view7f0902d2;

  @UiThread
  public RedeemCodeFragment_ViewBinding(final RedeemCodeFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no such id or the view is not an EditText, so a layout
    // change fails here rather than later.
    target.etRedeemCode = Utils.findRequiredViewAsType(source, R.id.et_redeem_code, "field 'etRedeemCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_redeem, "method 'onClick'");
    view7f0902d2 = view;
    // The debouncing listener drops rapid repeat taps before they reach target.onClick.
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
    RedeemCodeFragment target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRedeemCode = null;

    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;
  }
}
