/*
 * Binds the activity's header field and clears it on unbind. The one-argument constructor searches
 * the window's decor view, so the content layout must already be set.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class UserCheckingActivity_ViewBinding implements Unbinder {
  private UserCheckingActivity target;

  public UserCheckingActivity_ViewBinding(UserCheckingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCheckingActivity_ViewBinding(UserCheckingActivity target, View source) {
    this.target = target;

    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    UserCheckingActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
  }
}
