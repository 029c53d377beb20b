/*
 * Connects PhoneVerifyStepTwoActivity's headTitleLayout field to its view. The one-argument
 * constructor searches the window's decor view. unbind clears both the field and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class PhoneVerifyStepTwoActivity_ViewBinding implements Unbinder {
  private PhoneVerifyStepTwoActivity target;

  public PhoneVerifyStepTwoActivity_ViewBinding(PhoneVerifyStepTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneVerifyStepTwoActivity_ViewBinding(PhoneVerifyStepTwoActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists in the source tree or if it is not a HeadTitleLayout.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    PhoneVerifyStepTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
  }
}
