/*
 * Binds DownloadedActivity's views in the manner of ButterKnife's generated bindings. The
 * constructor looks up the downloading row and the empty layout in the source view, assigns them
 * to the activity's fields and routes row clicks to OnClick through a debouncing listener. unbind
 * reverses this once, clearing the fields and the click listener.
 */
package com.jalvavik.app.fm.domain.download;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class DownloadedActivity_ViewBinding implements Unbinder {
  private DownloadedActivity target;

  private View rlDownloadingView;

  public DownloadedActivity_ViewBinding(DownloadedActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadedActivity_ViewBinding(final DownloadedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_downloading, "field 'rlDownloading' and method 'OnClick'");
    target.rlDownloading = Utils.castView(view, R.id.rl_downloading, "field 'rlDownloading'", RelativeLayout.class);
    // Kept so unbind can detach the listener from this same view.
    rlDownloadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    DownloadedActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDownloading = null;
    target.mEmptyLayout = null;

    rlDownloadingView.setOnClickListener(null);
    rlDownloadingView = null;
  }
}
