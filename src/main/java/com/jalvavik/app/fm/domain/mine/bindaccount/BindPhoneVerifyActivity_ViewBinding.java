/*
 * Binds and clears the single headTitleLayout field of BindPhoneVerifyActivity, looking the view
 * up by its UI kit id. No click listeners are attached.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class BindPhoneVerifyActivity_ViewBinding implements Unbinder {
  private BindPhoneVerifyActivity target;

  public BindPhoneVerifyActivity_ViewBinding(BindPhoneVerifyActivity target) {
    // Searches from the window's decor view, so the whole activity layout is the root.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneVerifyActivity_ViewBinding(BindPhoneVerifyActivity target, View source) {
    this.target = target;

    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    BindPhoneVerifyActivity target = this.target;
    // A second unbind throws here rather than clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
  }
}
