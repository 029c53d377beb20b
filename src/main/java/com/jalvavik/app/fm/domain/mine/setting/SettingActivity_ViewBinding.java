// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.setting;

import android.view.View;
import android.widget.TextView;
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
 * Butter Knife binding for SettingActivity. The constructor fills four view fields and attaches
 * one shared click handler to six views; unbind reverses both and may be called only once.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The view7f09 fields keep each clicked view so unbind can detach its listener. view7f09037e
   * holds the logout view, and the others hold the five setting rows bound below.
   */
  private View view7f09037e;

  private View view7f09025b;

  private View view7f09025c;

  private View view7f09025f;

  private View view7f09025e;

  private View view7f09025d;

  /**
   * Convenience constructor that binds against the window's decor view, so it must run after the
   * activity's content view has been set.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache_size, "field 'tvCacheSize'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvVersion'", TextView.class);
    // The logout view is both a field and a click target, so it is looked up once and then cast.
    // castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_setting_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_setting_logout, "field 'tvLogout'", TextView.class);
    view7f09037e = view;
    // All six listeners call the same onClick, which branches on the view id; debouncing collapses
    // rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_account, "method 'onClick'");
    view7f09025b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_cache, "method 'onClick'");
    view7f09025c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_version, "method 'onClick'");
    view7f09025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_service, "method 'onClick'");
    view7f09025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_privacy, "method 'onClick'");
    view7f09025d = view;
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
    SettingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.tvCacheSize = null;
    target.tvVersion = null;
    target.tvLogout = null;

    // Each stored view drops its listener, so it no longer references the activity.
    view7f09037e.setOnClickListener(null);
    view7f09037e = null;
    view7f09025b.setOnClickListener(null);
    view7f09025b = null;
    view7f09025c.setOnClickListener(null);
    view7f09025c = null;
    view7f09025f.setOnClickListener(null);
    view7f09025f = null;
    view7f09025e.setOnClickListener(null);
    view7f09025e = null;
    view7f09025d.setOnClickListener(null);
    view7f09025d = null;
  }
}
