/*
 * Sets the fragment's pager and indicator fields from views looked up by id under the given root
 * view. A missing view or one of the wrong type makes the lookup throw. unbind clears both fields
 * and drops the target. A second call to unbind throws IllegalStateException.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mBaseViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseViewPager = null;
    target.mMagicIndicator = null;
  }
}
