/*
 * Binds RegistsInfoActivity.headTitleLayout to the view with that id and clears it again in
 * unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class RegistsInfoActivity_ViewBinding implements Unbinder {
  private RegistsInfoActivity target;

  public RegistsInfoActivity_ViewBinding(RegistsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistsInfoActivity_ViewBinding(RegistsInfoActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or the view is not a HeadTitleLayout.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    RegistsInfoActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
  }
}
