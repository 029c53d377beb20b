/*
 * Binds headTitleLayout by id from the activity's decor view, or from a given root, into the
 * activity's field. unbind clears both that field and the stored target, so a second call to
 * unbind throws IllegalStateException.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class HaveBuyVideoActivity_ViewBinding implements Unbinder {
  private HaveBuyVideoActivity target;

  @UiThread
  public HaveBuyVideoActivity_ViewBinding(HaveBuyVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaveBuyVideoActivity_ViewBinding(HaveBuyVideoActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a HeadTitleLayout.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveBuyVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
  }
}
