/*
 * Butter Knife binding that finds the required EmptyLayout in the activity's decor view and stores
 * it in the activity's field; unbind clears that field and the target.
 */
package com.jalvavik.app.fm.domain.download;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class AudioDownloadedActivity_ViewBinding implements Unbinder {
  private AudioDownloadedActivity target;

  public AudioDownloadedActivity_ViewBinding(AudioDownloadedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioDownloadedActivity_ViewBinding(AudioDownloadedActivity target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    AudioDownloadedActivity target = this.target;
    // target is set to null on the first unbind, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
  }
}
