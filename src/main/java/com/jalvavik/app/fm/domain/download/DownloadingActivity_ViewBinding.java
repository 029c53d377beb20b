/*
 * Binds DownloadingActivity's title bar and empty layout from the source view into its fields,
 * with no click bindings, and clears both fields on unbind.
 */
package com.jalvavik.app.fm.domain.download;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class DownloadingActivity_ViewBinding implements Unbinder {
  private DownloadingActivity target;

  public DownloadingActivity_ViewBinding(DownloadingActivity target) {
    // Looks views up from the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadingActivity_ViewBinding(DownloadingActivity target, View source) {
    this.target = target;

    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
    // Takes the id from the same R class that DownloadingActivity's BindView uses for
    // headTitleLayout.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    DownloadingActivity target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.headTitleLayout = null;
  }
}
