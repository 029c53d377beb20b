/*
 * Binds the activity's emptyLayout and headTitleLayout fields to views in a layout, and clears
 * them again. Each view is looked up by id and cast to its field's type. Unbinding nulls both
 * fields and releases the target.
 */
package com.jalvavik.app.fm.domain.purchased;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class EMBA1_0Activity_ViewBinding implements Unbinder {
  private EMBA1_0Activity target;

  @UiThread
  public EMBA1_0Activity_ViewBinding(EMBA1_0Activity target) {
    // With no root view given, the lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EMBA1_0Activity_ViewBinding(EMBA1_0Activity target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EMBA1_0Activity target = this.target;
    // The first unbind clears the target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.headTitleLayout = null;
  }
}
