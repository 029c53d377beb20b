/*
 * Binds UserCheckSuccessActivity.headTitleLayout to its view and clears it on unbind. The
 * one-argument constructor searches the activity window's decor view, and a missing or mistyped
 * view throws.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class UserCheckSuccessActivity_ViewBinding implements Unbinder {
  private UserCheckSuccessActivity target;

  public UserCheckSuccessActivity_ViewBinding(UserCheckSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCheckSuccessActivity_ViewBinding(UserCheckSuccessActivity target, View source) {
    this.target = target;

    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    UserCheckSuccessActivity target = this.target;
    // Nulling target first makes any later unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
  }
}
