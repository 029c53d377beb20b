/*
 * Links SchoolFriendActivity's headTitleLayout field to its view and releases it again. The
 * one-argument constructor searches the activity's decor view. unbind drops both references and
 * can only run once.
 */
package com.jalvavik.app.fm.domain.schoolfriend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class SchoolFriendActivity_ViewBinding implements Unbinder {
  private SchoolFriendActivity target;

  public SchoolFriendActivity_ViewBinding(SchoolFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolFriendActivity_ViewBinding(SchoolFriendActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists in source or it is not a HeadTitleLayout.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    SchoolFriendActivity target = this.target;
    // A second unbind call fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
  }
}
