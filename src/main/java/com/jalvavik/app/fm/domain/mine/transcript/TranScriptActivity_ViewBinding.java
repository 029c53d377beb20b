/*
 * Copies the activity's empty layout and title bar views into its fields, and clears them again on
 * unbind. Each lookup is required and typed, so a missing view or a view of another class fails at
 * bind time.
 */
package com.jalvavik.app.fm.domain.mine.transcript;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class TranScriptActivity_ViewBinding implements Unbinder {
  private TranScriptActivity target;

  public TranScriptActivity_ViewBinding(TranScriptActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TranScriptActivity_ViewBinding(TranScriptActivity target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    TranScriptActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.headTitleLayout = null;
  }
}
