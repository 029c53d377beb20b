// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.soundbite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.PortaitView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the list, the cancel and share buttons, the PortaitView avatar, the description text and
 * the QR image. Cancel and share are both stored in target fields and also send debounced clicks
 * to target.onClick.
 */
public class SoundBiteFragment_ViewBinding implements Unbinder {
  private SoundBiteFragment target;

  /**
   * Cancel view, kept so unbind can remove its listener.
   */
  private View view7f0902c5;

  /**
   * Share view, kept for the same reason.
   */
  private View view7f090380;

  @UiThread
  public SoundBiteFragment_ViewBinding(final SoundBiteFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The view is looked up once and then cast, because it serves both as a field and as a click
    // source; the description covers both uses if the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    // castView throws if the found view is not a TextView.
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    view7f0902c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same find-then-cast pattern as cancel, so tvShare is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    view7f090380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three are plain fields with no listeners.
    target.portaitView = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'portaitView'", PortaitView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrCode, "field 'ivQrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundBiteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvCancle = null;
    target.tvShare = null;
    target.portaitView = null;
    target.tvDes = null;
    target.ivQrCode = null;

    // Listeners are removed after the fields are nulled; the kept references still point at the
    // views at this point.
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
    view7f090380.setOnClickListener(null);
    view7f090380 = null;
  }
}
