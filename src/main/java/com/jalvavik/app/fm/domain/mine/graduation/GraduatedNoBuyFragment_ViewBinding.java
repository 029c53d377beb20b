/*
 * Connects GraduatedNoBuyFragment's annotated fields to views found by id in the root view.
 * Sign-up clicks pass through a debouncing listener to the fragment's onClick. unbind reverses
 * this once, nulling the fields and detaching the listener.
 */
package com.jalvavik.app.fm.domain.mine.graduation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;

public class GraduatedNoBuyFragment_ViewBinding implements Unbinder {
  private GraduatedNoBuyFragment target;

  private View tvSignUpView;

  @UiThread
  public GraduatedNoBuyFragment_ViewBinding(final GraduatedNoBuyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the layout, and its message names the field
    // involved.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_Head, "field 'ivHead'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'tvDes'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlInside = Utils.findRequiredViewAsType(source, R.id.rl_inside, "field 'rlInside'", RelativeLayout.class);
    target.viewInside = Utils.findRequiredView(source, R.id.view_inside, "field 'viewInside'");
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tvSiginUp' and method 'onClick'");
    target.tvSiginUp = Utils.castView(view, R.id.tv_sign_up, "field 'tvSiginUp'", TextView.class);
    // Kept so that unbind can remove the click listener from this view.
    tvSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GraduatedNoBuyFragment target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvDes = null;
    target.tvName = null;
    target.rlInside = null;
    target.viewInside = null;
    target.tvSiginUp = null;

    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;
  }
}
