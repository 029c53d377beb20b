/*
 * Binds and releases the activity's emptyLayout field: the constructors look the view up by id
 * under the given root, the window's decor view by default, and fail if it is absent or of the
 * wrong type; unbind clears the field once and throws if called again.
 */
package com.jalvavik.app.fm.domain.catory;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class CatoryActivity_ViewBinding implements Unbinder {
  private CatoryActivity target;

  public CatoryActivity_ViewBinding(CatoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CatoryActivity_ViewBinding(CatoryActivity target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    CatoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
  }
}
