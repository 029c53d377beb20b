/*
 * Connects OrderActivity's headTitleLayout field to its view and clears it again on unbind.
 * Binding looks the view up by id and casts it to HeadTitleLayout.
 */
package com.jalvavik.app.fm.domain.mine.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target) {
    // With no source view given, the activity's decor view is searched, so the whole window is in
    // scope.
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // A required lookup: if the id is missing or of another type, findRequiredViewAsType throws
    // instead of leaving the field null.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // Unbinding is one-time: a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
  }
}
