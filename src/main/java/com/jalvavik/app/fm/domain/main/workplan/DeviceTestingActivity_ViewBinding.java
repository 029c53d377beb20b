/*
 * ButterKnife binding for DeviceTestingActivity that finds the header layout and the start button,
 * then sets both fields back to null on unbind.
 */
package com.jalvavik.app.fm.domain.main.workplan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class DeviceTestingActivity_ViewBinding implements Unbinder {
  private DeviceTestingActivity target;

  public DeviceTestingActivity_ViewBinding(DeviceTestingActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceTestingActivity_ViewBinding(DeviceTestingActivity target, View source) {
    this.target = target;

    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.tvBegin = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_begin, "field 'tvBegin'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceTestingActivity target = this.target;
    // Unbinding a second time throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.tvBegin = null;
  }
}
