/*
 * Binds WaitCheckingFragment's contact TextView from the given root view and nulls it on unbind.
 * findRequiredViewAsType throws if the view is missing or not a TextView, and a second unbind
 * throws IllegalStateException.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;

public class WaitCheckingFragment_ViewBinding implements Unbinder {
  private WaitCheckingFragment target;

  public WaitCheckingFragment_ViewBinding(WaitCheckingFragment target, View source) {
    this.target = target;

    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
  }

  @Override
  public void unbind() {
    WaitCheckingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContact = null;
  }
}
