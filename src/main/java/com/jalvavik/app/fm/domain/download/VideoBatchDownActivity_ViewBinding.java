/*
 * Binds the header and empty-layout views of VideoBatchDownActivity and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set.
 */
package com.jalvavik.app.fm.domain.download;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class VideoBatchDownActivity_ViewBinding implements Unbinder {
  private VideoBatchDownActivity target;

  public VideoBatchDownActivity_ViewBinding(VideoBatchDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoBatchDownActivity_ViewBinding(VideoBatchDownActivity target, View source) {
    this.target = target;

    // The header id is taken from a different R class than emptyLayout's id; both are looked up
    // under the same source view.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    VideoBatchDownActivity target = this.target;
    // Throws on a second unbind, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.emptyLayout = null;
  }
}
