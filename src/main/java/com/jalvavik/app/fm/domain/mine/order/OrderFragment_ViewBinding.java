/*
 * Connects OrderFragment's ViewPager and MagicIndicator fields to views found under the fragment's
 * root, and clears them on unbind. Lookups are required, so a missing or wrongly typed view throws
 * during binding.
 */
package com.jalvavik.app.fm.domain.mine.order;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  /**
   * source is the fragment's inflated root, and both ids are searched under it.
   */
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mBaseViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // Unbinding works only once: after target is cleared, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseViewPager = null;
    target.mMagicIndicator = null;
  }
}
