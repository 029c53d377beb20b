/*
 * Binds SchoolFriendFragment's views from the inflated layout and routes the rl_taglist tap to its
 * click method through a debouncing listener. The constructor looks up the pager, indicator and
 * empty layout by id and fails, naming the quoted field, if a view is missing or of the wrong
 * type. unbind works once: it clears the fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.jalvavik.app.fm.domain.schoolfriend.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.EmptyLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SchoolFriendFragment_ViewBinding implements Unbinder {
  private SchoolFriendFragment target;

  private View rlTaglistView;

  public SchoolFriendFragment_ViewBinding(final SchoolFriendFragment target, View source) {
    this.target = target;

    View view;
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mBaseViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_taglist, "method 'click'");
    // Kept so unbind can detach the click listener.
    rlTaglistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SchoolFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseViewPager = null;
    target.mMagicIndicator = null;
    target.emptyLayout = null;

    rlTaglistView.setOnClickListener(null);
    rlTaglistView = null;
  }
}
