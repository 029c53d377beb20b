// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.soundbite;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.PortaitView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the root layout, two recycler lists, the QR image, the avatar, the description, the cancel
 * and share text views, and the nested scroll view. Only cancel gets a click listener here.
 */
public class SoundBiteSelectedFragment_ViewBinding implements Unbinder {
  private SoundBiteSelectedFragment target;

  /**
   * Only the cancel view is kept, because it is the only one with a listener to remove.
   */
  private View view7f0902c5;

  @UiThread
  public SoundBiteSelectedFragment_ViewBinding(final SoundBiteSelectedFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the type differs, so every field
    // is non-null after construction.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrCode, "field 'ivQrCode'", ImageView.class);
    target.portaitView = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'portaitView'", PortaitView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // Cancel is looked up once and then cast, so one view serves both as the tvCancle field and as
    // a click source.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    view7f0902c5 = view;
    // Debounced cancel clicks go to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike cancel, tvShare gets no click listener from this binding; share taps here do not
    // reach target.onClick through it.
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.shareRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_recycler, "field 'shareRecyclerView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundBiteSelectedFragment target = this.target;
    // The first unbind nulls target, so repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.mRecyclerView = null;
    target.ivQrCode = null;
    target.portaitView = null;
    target.tvDes = null;
    target.tvCancle = null;
    target.tvShare = null;
    target.shareRecyclerView = null;
    target.nestedScrollView = null;

    // Cancel's listener is the only one to clear, matching the single kept view.
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
  }
}
