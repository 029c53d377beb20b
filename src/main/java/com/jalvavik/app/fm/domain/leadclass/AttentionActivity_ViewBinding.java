/*
 * Butter Knife binder that fills AttentionActivity's five view fields from a view tree and clears
 * them again. The one-argument constructor uses the window's decor view as the source. Each lookup
 * goes through findRequiredViewAsType, which receives a description naming the field. unbind may
 * run only once: it nulls target, so a second call throws IllegalStateException.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class AttentionActivity_ViewBinding implements Unbinder {
  private AttentionActivity target;

  @UiThread
  public AttentionActivity_ViewBinding(AttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionActivity_ViewBinding(AttentionActivity target, View source) {
    this.target = target;

    // headTitleLayout resolves against the R class imported from the Tencent UI kit, matching the
    // @BindView id in AttentionActivity. The other four ids use the app's own R.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.ivState = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_state, "field 'ivState'", ImageView.class);
    target.ivJump = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_jump, "field 'ivJump'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_head, "field 'rlHead'", ConstraintLayout.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_qr_code, "field 'ivQrCode'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.ivState = null;
    target.ivJump = null;
    target.rlHead = null;
    target.ivQrCode = null;
  }
}
