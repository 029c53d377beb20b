/*
 * Binds the activity's emptyLayout and headTitleLayout fields to views in a layout, and clears
 * them again. Binding looks up each view by id and casts it to the field's type. Unbinding nulls
 * both fields and drops the target.
 */
package com.jalvavik.app.fm.domain.profitkit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class ProfitKitActivity_ViewBinding implements Unbinder {
  private ProfitKitActivity target;

  @UiThread
  public ProfitKitActivity_ViewBinding(ProfitKitActivity target) {
    // With no root view given, the lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitKitActivity_ViewBinding(ProfitKitActivity target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitKitActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.headTitleLayout = null;
  }
}
