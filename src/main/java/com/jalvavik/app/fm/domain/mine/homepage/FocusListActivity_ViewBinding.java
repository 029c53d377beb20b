package com.jalvavik.app.fm.domain.mine.homepage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

/**
 * Binds the follow-list activity's empty layout and title bar from the view tree, and clears both
 * on unbind. The title bar id comes from the UI-kit R class, matching the activity's annotation.
 */
public class FocusListActivity_ViewBinding implements Unbinder {
  private FocusListActivity target;

  public FocusListActivity_ViewBinding(FocusListActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FocusListActivity_ViewBinding(FocusListActivity target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    FocusListActivity target = this.target;
    // A second unbind is rejected, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.headTitleLayout = null;
  }
}
