/*
 * Binds the activity's two annotated view fields by looking up their ids in a source view, and
 * clears them again in unbind.
 */
package com.jalvavik.app.fm.domain.mine.giveclass;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class GiveClassActivity_ViewBinding implements Unbinder {
  private GiveClassActivity target;

  /**
   * With no source given, views are looked up from the window's decor view.
   */
  public GiveClassActivity_ViewBinding(GiveClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiveClassActivity_ViewBinding(GiveClassActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both views.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    GiveClassActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.headTitleLayout = null;
  }
}
