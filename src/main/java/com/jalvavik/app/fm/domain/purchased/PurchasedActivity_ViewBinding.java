/*
 * Binds PurchasedActivity's title bar and empty layout fields to views found in the activity, and
 * clears them on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument form takes any root view.
 */
package com.jalvavik.app.fm.domain.purchased;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class PurchasedActivity_ViewBinding implements Unbinder {
  private PurchasedActivity target;

  public PurchasedActivity_ViewBinding(PurchasedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchasedActivity_ViewBinding(PurchasedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is absent or of another type.
    // The title bar id comes from the imported tim uikit R, while the empty layout uses the app's
    // own R.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    PurchasedActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.emptyLayout = null;
  }
}
