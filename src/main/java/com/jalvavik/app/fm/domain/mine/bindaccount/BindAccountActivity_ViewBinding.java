/*
 * Connects BindAccountActivity's annotated fields and click handler to the views of its layout,
 * and clears them again. The constructor looks up each required view, stores it in the target's
 * field and attaches a debouncing click listener that forwards to target.onClick. unbind then
 * nulls those fields and detaches the listeners, and it may run only once.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  private View rlBindPhoneView;

  private View rlBindWechatView;

  private View rlUnbindView;

  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_bind_phone, "field 'rlBindPhone' and method 'onClick'");
    target.rlBindPhone = Utils.castView(view, R.id.rl_bind_phone, "field 'rlBindPhone'", RelativeLayout.class);
    rlBindPhoneView = view;
    // The debouncing listener ignores a click that follows another before the main thread runs its
    // next posted task, so a double tap does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bind_wechat, "field 'rlBindWechat' and method 'onClick'");
    target.rlBindWechat = Utils.castView(view, R.id.rl_bind_wechat, "field 'rlBindWechat'", RelativeLayout.class);
    rlBindWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhoneBindValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_bind_value, "field 'tvPhoneBindValue'", TextView.class);
    target.tvWechatBindValue = Utils.findRequiredViewAsType(source, R.id.tv_wechat_bind_value, "field 'tvWechatBindValue'", TextView.class);
    // This id comes from the UI kit's R class, matching the @BindView on the field, while the
    // other ids come from the app's R class.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    // rl_unbind has no field, only the click handler, so only its view is kept, for detaching the
    // listener later.
    view = Utils.findRequiredView(source, R.id.rl_unbind, "method 'onClick'");
    rlUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    // A second unbind call fails here instead of running on with cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBindPhone = null;
    target.rlBindWechat = null;
    target.tvPhoneBindValue = null;
    target.tvWechatBindValue = null;
    target.headTitleLayout = null;

    // The views are kept in this class because the target fields are already null by now, and
    // rl_unbind never had a field at all.
    rlBindPhoneView.setOnClickListener(null);
    rlBindPhoneView = null;
    rlBindWechatView.setOnClickListener(null);
    rlBindWechatView = null;
    rlUnbindView.setOnClickListener(null);
    rlUnbindView = null;
  }
}
