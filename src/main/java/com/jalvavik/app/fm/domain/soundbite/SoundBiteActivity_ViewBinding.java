/*
 * Connects SoundBiteActivity's three annotated view fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup fails at once if the view is missing or has the wrong type.
 */
package com.jalvavik.app.fm.domain.soundbite;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class SoundBiteActivity_ViewBinding implements Unbinder {
  private SoundBiteActivity target;

  public SoundBiteActivity_ViewBinding(SoundBiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundBiteActivity_ViewBinding(SoundBiteActivity target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SoundBiteActivity target = this.target;
    // unbind may run only once per binding. target is cleared before the fields, so a second call
    // throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.headTitleLayout = null;
    target.flContent = null;
  }
}
