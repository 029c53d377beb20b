/*
 * ButterKnife binding for DeviceTestFragment. It finds nine views in the fragment's root view and
 * stores them in the fragment's fields, and unbind sets those fields back to null. Construction
 * must come after the view is inflated, and unbind may run only once per binding.
 */
package com.jalvavik.app.fm.domain.main.workplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.NoScrollViewPager;

public class DeviceTestFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null marks a binding that is already cleared.
   */
  private DeviceTestFragment target;

  public DeviceTestFragment_ViewBinding(DeviceTestFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in the message, when the id is missing or the
    // view has another type. Binding therefore fails at once, not later on first use.
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.iFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'iFour'", ImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    DeviceTestFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind sees null.
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.iFour = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.mViewPager = null;
  }
}
