/*
 * Looks up headTitleLayout in the activity's view tree and assigns it to the activity's field, and
 * clears that field again on unbind.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class BindPhoneVerifyStepTwoActivity_ViewBinding implements Unbinder {
  private BindPhoneVerifyStepTwoActivity target;

  @UiThread
  public BindPhoneVerifyStepTwoActivity_ViewBinding(BindPhoneVerifyStepTwoActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneVerifyStepTwoActivity_ViewBinding(BindPhoneVerifyStepTwoActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the view is missing or of another type;
    // the text names the field in that message.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneVerifyStepTwoActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
  }
}
