/*
 * Fills the six view fields of a DownloadingAdapter row holder from its inflated row view, and
 * clears them again on unbind. The constructor must run before any of these fields is read, and
 * unbind may run only once per binding.
 */
package com.jalvavik.app.fm.domain.download;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.NumberProgressBar;

public class DownloadingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadingAdapter.ViewHolder target;

  /**
   * Looks up each view by id under source. A missing view, or one of another class, makes the
   * lookup throw, and the quoted field name appears in that error.
   */
  public DownloadingAdapter$ViewHolder_ViewBinding(DownloadingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", NumberProgressBar.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", Button.class);
    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
    target.tvSpeedStatus = Utils.findRequiredViewAsType(source, R.id.tv_speed_status, "field 'tvSpeedStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadingAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.pbProgress = null;
    target.remove = null;
    target.tvTotalSize = null;
    target.tvSpeedStatus = null;
  }
}
