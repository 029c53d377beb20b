/*
 * Looks up the activity's headTitleLayout view and clears it again, so the activity can use the
 * field between binding and unbind. The one-argument constructor searches from the window's decor
 * view. The two-argument one sets the field.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class BindPhoneVerifyStepTwoTwoActivity_ViewBinding implements Unbinder {
  private BindPhoneVerifyStepTwoTwoActivity target;

  public BindPhoneVerifyStepTwoTwoActivity_ViewBinding(BindPhoneVerifyStepTwoTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneVerifyStepTwoTwoActivity_ViewBinding(BindPhoneVerifyStepTwoTwoActivity target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is not in the layout or the view is
    // not a HeadTitleLayout.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    BindPhoneVerifyStepTwoTwoActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
  }
}
