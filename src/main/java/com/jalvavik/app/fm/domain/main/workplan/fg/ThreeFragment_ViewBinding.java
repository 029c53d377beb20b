/*
 * Connects ThreeFragment's annotated fields and its click method to views in an inflated layout,
 * using ButterKnife helpers. The constructor looks up each view, fills the target's fields and
 * installs click listeners that call target.click. unbind reverses this once, clearing the fields
 * and listeners.
 */
package com.jalvavik.app.fm.domain.main.workplan.fg;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;

public class ThreeFragment_ViewBinding implements Unbinder {
  private ThreeFragment target;

  /**
   * The four click-target views are kept here only so unbind can detach their listeners.
   */
  private View tvNoView;

  private View tvOkView;

  private View tvBeginView;

  private View tvAgainView;

  /**
   * Each required lookup throws when the id is missing from source, and its description string
   * names the field or method in that error.
   */
  public ThreeFragment_ViewBinding(final ThreeFragment target, View source) {
    this.target = target;

    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
    // tv_no is both a field and a click target, so it is looked up as a plain View first and then
    // cast for the field.
    View view = Utils.findRequiredView(source, R.id.tv_no, "field 'tvNo' and method 'click'");
    target.tvNo = Utils.castView(view, R.id.tv_no, "field 'tvNo'", TextView.class);
    tvNoView = view;
    // ButterKnife's debouncing listener drops a second click posted before the first one has been
    // handled, then forwards the view to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'click'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llTest = Utils.findRequiredViewAsType(source, R.id.ll_test, "field 'llTest'", LinearLayout.class);
    // llState is declared as a plain View, so no type cast is applied.
    target.llState = Utils.findRequiredView(source, R.id.ll_state, "field 'llState'");
    target.ivPermission = Utils.findRequiredViewAsType(source, R.id.iv_permission, "field 'ivPermission'", ImageView.class);
    target.ttView = Utils.findRequiredViewAsType(source, R.id.tt_view, "field 'ttView'", SurfaceView.class);
    target.llLook = Utils.findRequiredViewAsType(source, R.id.ll_look, "field 'llLook'", LinearLayout.class);
    // tv_begin and tv_again have no fields in the fragment and are bound for click handling only.
    view = Utils.findRequiredView(source, R.id.tv_begin, "method 'click'");
    tvBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "method 'click'");
    tvAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * A second call throws, because target is nulled on the first; fields are cleared before the
   * listeners are detached.
   */
  @Override
  public void unbind() {
    ThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJump = null;
    target.tvNo = null;
    target.tvOk = null;
    target.llTest = null;
    target.llState = null;
    target.ivPermission = null;
    target.ttView = null;
    target.llLook = null;

    tvNoView.setOnClickListener(null);
    tvNoView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvBeginView.setOnClickListener(null);
    tvBeginView = null;
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
  }
}
