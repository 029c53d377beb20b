// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.download;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.NoScrollViewPager;
import java.lang.IllegalStateException;
import java.lang.Override;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds a DownloadFragment's indicator, non-scrolling pager and title bar to views under a root,
 * and sends back-icon clicks to its onClick; unbind reverses this once.
 */
public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  /**
   * The back icon has no field on the fragment; this reference exists only so unbind can detach
   * its listener.
   */
  private View view7f0900d8;

  @UiThread
  public DownloadFragment_ViewBinding(final DownloadFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source or the view is not of the stated type.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.base_view_pager, "field 'mBaseViewPager'", NoScrollViewPager.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0900d8 = view;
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
    DownloadFragment target = this.target;
    // target is nulled just below, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mBaseViewPager = null;
    target.rlTitle = null;

    // Removing the listener stops the back icon from keeping the fragment reachable through the
    // captured target.
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
  }
}
