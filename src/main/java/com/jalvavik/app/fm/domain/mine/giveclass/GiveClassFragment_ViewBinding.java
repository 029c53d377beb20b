// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.giveclass;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a GiveClassFragment's recycler, description text and template pager to its fields. Only
 * the two-argument constructor exists, so the caller passes the fragment's inflated root view.
 */
public class GiveClassFragment_ViewBinding implements Unbinder {
  private GiveClassFragment target;

  @UiThread
  public GiveClassFragment_ViewBinding(GiveClassFragment target, View source) {
    this.target = target;

    // All three views are required, and a missing id or wrong type throws before any later field
    // is set.
    target.shareRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_recycler, "field 'shareRecyclerView'", RecyclerView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.viewpagerTemplate = Utils.findRequiredViewAsType(source, R.id.viewpager_template, "field 'viewpagerTemplate'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields after the views are destroyed lets the fragment outlive its views without
    // holding them.
    target.shareRecyclerView = null;
    target.tvDes = null;
    target.viewpagerTemplate = null;
  }
}
