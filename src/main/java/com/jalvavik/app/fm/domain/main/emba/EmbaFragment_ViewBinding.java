// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.main.emba;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.tencent.qcloud.tim.uikit.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds EmbaFragment's title bar, pager, indicator and search views into its fields, and nulls
 * them in unbind. Nothing here attaches listeners, so unbind only clears fields and target.
 */
public class EmbaFragment_ViewBinding implements Unbinder {
  private EmbaFragment target;

  /**
   * All seven lookups are required against the fragment's inflated root. One missing id or
   * mismatched class throws and aborts the binding.
   */
  @UiThread
  public EmbaFragment_ViewBinding(EmbaFragment target, View source) {
    this.target = target;

    // In this file the unqualified R is com.tencent.qcloud.tim.uikit.R, so only headTitleLayout
    // resolves through it. The other ids are written out against the app's R.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.viewpager, "field 'mBaseViewPager'", ViewPager.class);
    // The indicator must be a MagicIndicator in the layout, or the type check fails.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.rlContent = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_searchtext_search, "field 'tvSearch'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmbaFragment target = this.target;
    // Guards against unbinding twice: the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's hold on views that belong to a destroyed view tree.
    target.headTitleLayout = null;
    target.mBaseViewPager = null;
    target.mMagicIndicator = null;
    target.rlContent = null;
    target.rlSearch = null;
    target.tvSearch = null;
    target.llSearch = null;
  }
}
