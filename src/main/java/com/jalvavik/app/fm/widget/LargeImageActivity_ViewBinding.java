// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.widget;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.Loading;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LargeImageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private LargeImageActivity target;

  /**
   * The save view is kept here only so that unbind can detach its click listener.
   */
  private View view7f09014f;

  @UiThread
  public LargeImageActivity_ViewBinding(LargeImageActivity target) {
    // Binds against the activity's decor view, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargeImageActivity_ViewBinding(final LargeImageActivity target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", SubsamplingScaleImageView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", Loading.class);
    // A required lookup: a missing view raises an exception whose message names both the field and
    // the click method bound to it.
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'mImageSave' and method 'saveToFileByPermission'");
    target.mImageSave = Utils.castView(view, R.id.iv_save, "field 'mImageSave'", ImageView.class);
    view7f09014f = view;
    // Clicks on the save view call saveToFileByPermission on the activity through Butter Knife's
    // debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveToFileByPermission();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeImageActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mLoading = null;
    target.mImageSave = null;

    // Removing the listener drops the anonymous class, which holds the activity through the
    // captured target.
    view7f09014f.setOnClickListener(null);
    view7f09014f = null;
  }
}
