// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.pay;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.RoundImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PayFragment's views from a given root view and sends clicks on three of them to the
 * fragment's single OnClick handler through debouncing listeners. The constructor assigns fields
 * in layout order and remembers each clickable view, so unbind can later null the fragment's view
 * fields and detach those listeners. Each binding can be unbound only once.
 */
public class PayFragment_ViewBinding implements Unbinder {
  private PayFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; their names carry
   * no other meaning.
   */
  private View view7f09007c;

  private View view7f0902d7;

  private View view7f09007d;

  @UiThread
  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the ID is missing or the view has another type,
    // so a layout change shows up as soon as the fragment binds.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvPayValue = Utils.findRequiredViewAsType(source, R.id.tv_pay_value, "field 'tvPayValue'", TextView.class);
    target.tvPayValue1 = Utils.findRequiredViewAsType(source, R.id.tv_pay_value1, "field 'tvPayValue1'", TextView.class);
    target.tvPayReduceValue1 = Utils.findRequiredViewAsType(source, R.id.tv_pay_reduce_value1, "field 'tvPayReduceValue1'", TextView.class);
    target.ivcover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivcover'", RoundImageView.class);
    target.rvPay = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'rvPay'", RecyclerView.class);
    // btnPay is both a field and a click source, so it is looked up once, cast, and then gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'OnClick'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    view7f09007c = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap on the pay button
    // cannot reach OnClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'OnClick'");
    target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
    view7f0902d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // btnPay_big only gets a click listener and is not stored on the fragment, yet it goes to the
    // same OnClick, which has to tell the views apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.btnPay_big, "method 'OnClick'");
    view7f09007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFragment target = this.target;
    // A second unbind throws rather than doing nothing, so double teardown is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after its view hierarchy is gone.
    target.tvTitle = null;
    target.line = null;
    target.tvPayValue = null;
    target.tvPayValue1 = null;
    target.tvPayReduceValue1 = null;
    target.ivcover = null;
    target.rvPay = null;
    target.btnPay = null;
    target.rlBottom = null;
    target.tvContact = null;

    // Listeners are detached so the views no longer reference the fragment through their click
    // handlers.
    view7f09007c.setOnClickListener(null);
    view7f09007c = null;
    view7f0902d7.setOnClickListener(null);
    view7f0902d7 = null;
    view7f09007d.setOnClickListener(null);
    view7f09007d = null;
  }
}
