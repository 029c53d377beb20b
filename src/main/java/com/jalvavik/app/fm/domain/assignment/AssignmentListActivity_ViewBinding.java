/*
 * Binds the activity's two view fields: the constructor looks them up under the source view, which
 * is the window's decor view when only the activity is given, and assigns them. unbind clears both
 * fields and is allowed only once.
 */
package com.jalvavik.app.fm.domain.assignment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class AssignmentListActivity_ViewBinding implements Unbinder {
  private AssignmentListActivity target;

  public AssignmentListActivity_ViewBinding(AssignmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssignmentListActivity_ViewBinding(AssignmentListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the strings
    // name the field in that error.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    AssignmentListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.emptyLayout = null;
  }
}
