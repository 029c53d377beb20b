/*
 * Binds EvaluateActvity's two view fields by id when constructed and sets them back to null on
 * unbind.
 */
package com.jalvavik.app.fm.domain.mine.exam;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class EvaluateActvity_ViewBinding implements Unbinder {
  private EvaluateActvity target;

  /**
   * The one-argument form searches the activity's whole window decor view.
   */
  public EvaluateActvity_ViewBinding(EvaluateActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateActvity_ViewBinding(EvaluateActvity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another class,
    // so both views must exist in the content layout.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    EvaluateActvity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.headTitleLayout = null;
  }
}
