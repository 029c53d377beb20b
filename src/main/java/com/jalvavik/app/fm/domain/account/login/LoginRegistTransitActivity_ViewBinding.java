// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills ivLogo and routes clicks on the three login buttons to onClick, which tells them apart by
 * view id.
 */
public class LoginRegistTransitActivity_ViewBinding implements Unbinder {
  private LoginRegistTransitActivity target;

  /**
   * The three view fields keep the clicked views only so that unbind can remove their listeners;
   * nothing else reads them.
   */
  private View view7f09034e;

  private View view7f09035b;

  private View view7f0903cb;

  @UiThread
  public LoginRegistTransitActivity_ViewBinding(LoginRegistTransitActivity target) {
    // Uses the window's decor view as the search root, so it works only after the content view is
    // set; a missing id fails the lookup immediately.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegistTransitActivity_ViewBinding(final LoginRegistTransitActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_one_key_login, "method 'onClick'");
    view7f09034e = view;
    // DebouncingOnClickListener passes a click to doClick only when it does not closely follow
    // another, so a quick double tap starts one login flow rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onClick'");
    view7f09035b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "method 'onClick'");
    view7f0903cb = view;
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
    LoginRegistTransitActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching the
    // views again. Removing the listeners stops the buttons from keeping a reference to this
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;

    view7f09034e.setOnClickListener(null);
    view7f09034e = null;
    view7f09035b.setOnClickListener(null);
    view7f09035b = null;
    view7f0903cb.setOnClickListener(null);
    view7f0903cb = null;
  }
}
