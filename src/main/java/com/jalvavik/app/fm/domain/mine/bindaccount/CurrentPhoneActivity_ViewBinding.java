/*
 * Connects CurrentPhoneActivity's annotated fields to views in a layout and routes clicks on the
 * verify-code view to its OnClick method. unbind reverses both.
 */
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class CurrentPhoneActivity_ViewBinding implements Unbinder {
  private CurrentPhoneActivity target;

  private View tvVerfiyCodeView;

  public CurrentPhoneActivity_ViewBinding(CurrentPhoneActivity target) {
    // Uses the window's decor view as the root, so it must be called after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CurrentPhoneActivity_ViewBinding(final CurrentPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain every bound view.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_verfiy_code, "field 'tvVerfiyCode' and method 'OnClick'");
    target.tvVerfiyCode = Utils.castView(view, R.id.tv_verfiy_code, "field 'tvVerfiyCode'", TextView.class);
    tvVerfiyCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which limits
    // repeated code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  /**
   * Clears the fields and the click listener so the views no longer reference the activity. A
   * second call throws because target is already null.
   */
  @Override
  public void unbind() {
    CurrentPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvVerfiyCode = null;
    target.headTitleLayout = null;

    tvVerfiyCodeView.setOnClickListener(null);
    tvVerfiyCodeView = null;
  }
}
